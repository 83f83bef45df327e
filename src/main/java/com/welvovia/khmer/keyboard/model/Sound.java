/*
 * Holds two sound lists, both starting null. Free entries are Free objects, which carry paid and
 * selected state; paid entries are Paid objects, which do not.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class Sound {

    private ArrayList<Free> free;
    private ArrayList<Paid> paid;

    public ArrayList<Free> getFree() {
        return free;
    }

    public ArrayList<Paid> getPaid() {
        return paid;
    }

    public void setFree(ArrayList<Free> free) {
        this.free = free;
    }

    public void setPaid(ArrayList<Paid> paid) {
        this.paid = paid;
    }
}
