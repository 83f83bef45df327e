/*
 * Bundles four content groups (colours, fonts, sounds and wallpapers) as DefaultColor, Fonts,
 * Sound and Wallpaper objects.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class ResponseData {

    /**
     * All four fields start null, so a group must be checked before its lists are read.
     */
    private DefaultColor color;
    private Fonts fonts;
    private Sound sound;
    private Wallpaper wallpaper;

    public DefaultColor getColor() {
        return color;
    }

    public Fonts getFonts() {
        return fonts;
    }

    public Sound getSound() {
        return sound;
    }

    public Wallpaper getWallpaper() {
        return wallpaper;
    }

    public void setColor(DefaultColor color) {
        this.color = color;
    }

    public void setFonts(Fonts fonts) {
        this.fonts = fonts;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }

    public void setWallpaper(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }
}
