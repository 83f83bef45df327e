/*
 * Describes one gradient entry by title and URL, with a flag telling whether it has been
 * downloaded. The constructor sets all three fields, and each one also has a setter.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class KeyboardGradientsModel {
    String title, url;
    /**
     * After construction only setDownloaded changes it; nothing here checks the URL or any stored
     * file.
     */
    boolean isDownloaded;

    public KeyboardGradientsModel(String title, String url, boolean isDownloaded) {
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
