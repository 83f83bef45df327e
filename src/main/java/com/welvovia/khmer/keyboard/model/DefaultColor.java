/*
 * Pairs two lists of DefaultColorFree entries, one under free and one under paid. Both start null,
 * and the getters return the stored lists themselves, so changes made through them alter this
 * object.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class DefaultColor {

    private ArrayList<DefaultColorFree> free;
    private ArrayList<DefaultColorFree> paid;

    public ArrayList<DefaultColorFree> getFree() {
        return free;
    }

    public ArrayList<DefaultColorFree> getPaid() {
        return paid;
    }

    public void setFree(ArrayList<DefaultColorFree> free) {
        this.free = free;
    }

    public void setPaid(ArrayList<DefaultColorFree> paid) {
        this.paid = paid;
    }
}
