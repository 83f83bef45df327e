/*
 * Same shape as WallpaperFree, but holds the paid wallpaper lists of Color and Textual entries.
 * Both start null, and the getters return the stored lists, not copies.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class WallpaperPaid {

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
