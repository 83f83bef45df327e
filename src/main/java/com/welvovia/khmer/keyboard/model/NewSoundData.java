/*
 * Pairs an int resource id with a selected flag.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class NewSoundData {
    boolean selected;
    /**
     * A plain int with no check; 0 is stored like any other value.
     */
    int resourceId;

    /**
     * The arguments come as resource id then selected, the reverse of the field declarations.
     */
    public NewSoundData(int resourceId, boolean selected) {
        this.selected = selected;
        this.resourceId = resourceId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
