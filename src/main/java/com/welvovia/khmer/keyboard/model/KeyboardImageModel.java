/*
 * Describes one keyboard image by title and URL plus a downloaded flag, with the same fields and
 * accessors as KeyboardGradientsModel.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class KeyboardImageModel {
    String title, url;
    /**
     * Set by the constructor and later only through setDownloaded; nothing here looks at the URL
     * to decide it.
     */
    boolean isDownloaded;

    public KeyboardImageModel(String title, String url, boolean isDownloaded) {
        this.title = title;
        this.url = url;
        this.isDownloaded = isDownloaded;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }
}
