/*
 * Mutable record of a sound's id, sound URL and title as strings. It is the element type of
 * Sound's paid list and, unlike Free, has no paid or selected field.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class Paid {

    private String id;
    private String sound_url;
    private String title;

    public String getId() {
        return id;
    }

    public String getSound_url() {
        return sound_url;
    }

    public String getTitle() {
        return title;
    }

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
