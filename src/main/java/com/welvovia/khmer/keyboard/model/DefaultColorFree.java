/*
 * Mutable record for one colour choice: id, colour code, type and paid flag as strings, plus a
 * boolean selected flag that defaults to false.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class DefaultColorFree {

    private String id;
    private String color_code;
    private String type;
    private String isPaid;
    /**
     * No method here clears the selection on other instances, so keeping a single selected entry
     * is up to the caller.
     */
    private boolean selected;

    public String getColor_code() {
        return color_code;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored string unparsed, or null if it was never set.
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
