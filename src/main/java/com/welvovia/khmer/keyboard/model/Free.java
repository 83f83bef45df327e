/*
 * Mutable record for one sound entry: an id, a sound URL, a title, a string paid flag and a
 * boolean selected flag. Some fields are declared after the methods that use them, which Java
 * allows, and each accessor touches only its own field.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class Free {

    private String id;

    private String sound_url;
    private String title;

    /**
     * Returns the stored string, not a boolean, and null if it was never set.
     */
    public String isPaid() {
        return isPaid;
    }

    public void setPaid(String paid) {
        isPaid = paid;
    }

    private String isPaid;

    public String getId() {
        return id;
    }

    public String getSound_url() {
        return sound_url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Defaults to false; nothing here keeps only one sound selected.
     */
    private boolean isSelected;


    public void setId(String id) {
        this.id = id;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
