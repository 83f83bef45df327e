/*
 * Mutable record for one textual wallpaper entry, with the same fields as Color: id, title, a
 * string paid flag, and an image and a thumbnail. Each image is stored both in a plain string
 * field and in a separate base64-named string field, and the two forms are independent.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class Textual {

    private String id;
    private String image;

    /**
     * imageBase64 has a setter but no getter here, so a stored value can only be read through the
     * field inside this class.
     */
    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    private String imageBase64;

    public String getThumbImageBase64() {
        return thumbImageBase64;
    }

    public void setThumbImageBase64(String thumbImageBase64) {
        this.thumbImageBase64 = thumbImageBase64;
    }

    private String thumbImageBase64;

    private String thumb_image;
    private String title;
    private String isPaid;


    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the raw paid string, not a boolean, and null if it was never set.
     */
    public String isPaid() {
        return isPaid;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPaid(String paid) {
        isPaid = paid;
    }

}
