/*
 * Plain holder of five text settings, each a public field with a matching getter and setter. No
 * method checks or converts a value, so any field may be null until it is set.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class Ads_DataClass {

    /**
     * Held as text, not a boolean; nothing here parses it.
     */
    public String allow_ads_on_back_press;

    public String app_id;

    public String banner_ad_unit_id;

    public String inter_ad_unit_id;

    public String native_ad;

    public String getAllow_ads_on_back_press() {
        return allow_ads_on_back_press;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getBanner_ad_unit_id() {
        return banner_ad_unit_id;
    }

    public String getInter_ad_unit_id() {
        return inter_ad_unit_id;
    }

    public String getNative_ad() {
        return native_ad;
    }

    public void setAllow_ads_on_back_press(String allow_ads_on_back_press) {
        this.allow_ads_on_back_press = allow_ads_on_back_press;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setBanner_ad_unit_id(String banner_ad_unit_id) {
        this.banner_ad_unit_id = banner_ad_unit_id;
    }

    public void setInter_ad_unit_id(String inter_ad_unit_id) {
        this.inter_ad_unit_id = inter_ad_unit_id;
    }

    public void setNative_ad(String native_ad) {
        this.native_ad = native_ad;
    }
}
