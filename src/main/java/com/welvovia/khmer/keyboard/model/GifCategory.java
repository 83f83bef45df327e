/*
 * Names a GIF category and records whether it is selected.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class GifCategory {
    String category = "";
    /**
     * This is a boxed Boolean, so the constructor or setSelected can store null despite the false
     * default. Unboxing a null value from getSelected throws a NullPointerException.
     */
    Boolean isSelected = false;

    public GifCategory(String category,Boolean isSelected) {
        this.category = category;
        this.isSelected = isSelected;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
