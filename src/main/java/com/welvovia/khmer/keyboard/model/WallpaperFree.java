/*
 * Holds the free wallpaper lists, one of Color entries and one of Textual entries. Both start
 * null, and the getters hand back the stored lists themselves.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class WallpaperFree {

    private ArrayList<Color> color;
    private ArrayList<Textual> textual;

    public ArrayList<Color> getColor() {
        return color;
    }

    public ArrayList<Textual> getTextual() {
        return textual;
    }

    public void setColor(ArrayList<Color> color) {
        this.color = color;
    }

    public void setTextual(ArrayList<Textual> textual) {
        this.textual = textual;
    }
}
