/*
 * Mutable record for one key background colour choice: id, colour code, type and paid flag as
 * strings, and a boolean selected flag.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class KeyBgColorFree {

    private String id;
    private String color_code;
    private String type;
    private String isPaid;
    /**
     * Defaults to false and only setSelected changes it.
     */
    private boolean selected;

    public String getColor_code() {
        return color_code;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw paid string, or null if it was never set; callers compare its text
     * themselves.
     */
    public String isPaid() {
        return isPaid;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaid(String paid) {
        isPaid = paid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
