/*
 * Splits wallpapers into a free group and a paid group, each holding its own Color and Textual
 * lists; both groups are null until set.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class Wallpaper {

    private WallpaperFree free;
    private WallpaperPaid paid;

    public WallpaperFree getFree() {
        return free;
    }

    public WallpaperPaid getPaid() {
        return paid;
    }

    public void setFree(WallpaperFree free) {
        this.free = free;
    }

    public void setPaid(WallpaperPaid paid) {
        this.paid = paid;
    }
}
