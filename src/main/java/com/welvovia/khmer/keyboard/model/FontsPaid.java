/*
 * Mutable record for one font entry: id, title, font URL and a string paid flag, plus a boolean
 * selection flag.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class FontsPaid {

    private String id;
    private String title;
    private String font_url;
    /**
     * Kept as a string; isPaid returns it unparsed, and null if it was never set.
     */
    private String isPaid;
    /**
     * Defaults to false and only setSelected changes it; nothing here unselects other fonts.
     */
    private boolean isSelected;

    public String getFont_url() {
        return font_url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setFont_url(String font_url) {
        this.font_url = font_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String isPaid() {
        return isPaid;
    }

    public void setPaid(String paid) {
        isPaid = paid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
