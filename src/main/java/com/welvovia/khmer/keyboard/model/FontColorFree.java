/*
 * Mutable record for one font colour choice, with the same five fields as DefaultColorFree: id,
 * colour code, type, a string paid flag and a boolean selected flag.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class FontColorFree {

    private String id;
    private String color_code;
    private String type;
    private String isPaid;
    /**
     * Defaults to false and changes only through setSelected; other instances are never touched.
     */
    private boolean selected;

    public String getColor_code() {
        return color_code;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the stored string as it is; it is not parsed into a boolean.
     */
    public String isPaid() {
        return isPaid;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setPaid(String paid) {
        isPaid = paid;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
