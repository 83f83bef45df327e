/*
 * Mutable record of a font's id, title and font URL as strings, each with a plain getter and
 * setter. Unlike FontsPaid it carries no paid or selected state.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class FontFree {

    private String id;
    private String title;
    private String font_url;

    public String getFont_url() {
        return font_url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setFont_url(String font_url) {
        this.font_url = font_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
