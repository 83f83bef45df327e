/*
 * Mutable record for one wallpaper entry: an id, a title, a paid flag, an image and a thumbnail.
 * Each image is kept both in a plain string field and in a separate base64-named string field. The
 * getters and setters only read and write their own fields, so nothing keeps the two forms of an
 * image in step.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class Color {

    private String id;
    private String image;

    /**
     * Independent of image: setting one never changes the other.
     */
    private String imageBase64;

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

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
     * Returns the paid flag as the raw string that was set, not a boolean, and null if it was
     * never set.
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
