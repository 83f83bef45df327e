/*
 * Groups fonts into a free list and a paid list, both typed as FontsPaid.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class Fonts {

    private ArrayList<FontsPaid> free;
    /**
     * Starts as an empty list while free starts null, so getPaid returns null only if setPaid was
     * given null.
     */
    private ArrayList<FontsPaid> paid = new ArrayList<>();

    public ArrayList<FontsPaid> getFree() {
        return free;
    }

    public ArrayList<FontsPaid> getPaid() {
        return paid;
    }

    public void setFree(ArrayList<FontsPaid> free) {
        this.free = free;
    }

    public void setPaid(ArrayList<FontsPaid> paid) {
        this.paid = paid;
    }
}
