/*
 * Holds a GIF's display URL and an optional download URL.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class Gif {

    private String urlGif, downloadurlGif;

    /**
     * Leaves downloadurlGif null; it can be filled in later through setDownloadurlGif.
     */
    public Gif(String urlGif) {
        this.urlGif = urlGif;
    }

    public Gif(String urlGif, String downloadurlGif) {
        this.urlGif = urlGif;
        this.downloadurlGif = downloadurlGif;
    }

    /**
     * urlGif has no setter, so it stays as constructed.
     */
    public String getUrlGif() {
        return urlGif;
    }

    public String getDownloadurlGif() {
        return downloadurlGif;
    }

    public void setDownloadurlGif(String downloadurlGif) {
        this.downloadurlGif = downloadurlGif;
    }
}
