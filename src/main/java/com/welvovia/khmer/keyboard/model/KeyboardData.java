/*
 * Plain mutable bean for one keyboard theme. Gson turns it into JSON in
 * AppSettings.saveKeyboardList and rebuilds it in AppSettings.getKeyboardList, and
 * ThemePagerAdapter reads its background, key and font fields to draw a preview. Gson matches JSON
 * keys to these field names, and @Keep stops code shrinking from renaming them. Renaming a field
 * therefore drops its stored value, which then reads back as null, 0 or false.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

/** One saved keyboard theme; bitmapback is a Base64 image or null. */
@Keep
public class KeyboardData {
    private String isColor;
    private int keyboardColorCode;
    /**
     * A drawable resource id, shown only when bitmapback is null.
     */
    private int keyboardBgImage;
    /**
     * A colour int used as the key fill.
     */
    private int keyBgColor;
    /**
     * Parsed with Float.parseFloat as the key corner radius in pixels, for example "10".
     */
    private String keyRadius;
    /**
     * Chooses the key border: "1" to "5" each map to a stroke, and other values draw none.
     */
    private String keyStroke;
    /**
     * Parsed with Integer.parseInt as the key alpha, from 0 to 255.
     */
    private String keyOpacity;
    /**
     * Parsed with Color.parseColor for the key text, for example "#FFFFFF".
     */
    private String fontColor;
    /**
     * An asset path for Typeface.createFromAsset; null or empty keeps the default typeface.
     */
    private String fontName;
    private String soundStatus;
    private int soundName;
    private int selectwallpaper;
    private int selecttextwallpaper;
    private int selectcolor;
    private int selview;
    private String bitmapback;
    /**
     * Serialised with the other fields, so it is saved as part of the list.
     */
    private boolean selected;

    public String getIsColor() {
        return isColor;
    }

    public void setIsColor(String isColor) {
        this.isColor = isColor;
    }

    public int getKeyboardColorCode() {
        return keyboardColorCode;
    }

    public void setKeyboardColorCode(int keyboardColorCode) {
        this.keyboardColorCode = keyboardColorCode;
    }

    public int getKeyboardBgImage() {
        return keyboardBgImage;
    }

    public void setKeyboardBgImage(int keyboardBgImage) {
        this.keyboardBgImage = keyboardBgImage;
    }

    public int getKeyBgColor() {
        return keyBgColor;
    }

    public void setKeyBgColor(int keyBgColor) {
        this.keyBgColor = keyBgColor;
    }

    public String getKeyRadius() {
        return keyRadius;
    }

    public void setKeyRadius(String keyRadius) {
        this.keyRadius = keyRadius;
    }

    public String getKeyStroke() {
        return keyStroke;
    }

    public void setKeyStroke(String keyStroke) {
        this.keyStroke = keyStroke;
    }

    public String getKeyOpacity() {
        return keyOpacity;
    }

    public void setKeyOpacity(String keyOpacity) {
        this.keyOpacity = keyOpacity;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getSoundStatus() {
        return soundStatus;
    }

    public void setSoundStatus(String soundStatus) {
        this.soundStatus = soundStatus;
    }

    public int getSoundName() {
        return soundName;
    }

    public void setSoundName(int soundName) {
        this.soundName = soundName;
    }

    public int getSelectwallpaper() {
        return selectwallpaper;
    }

    public void setSelectwallpaper(int selectwallpaper) {
        this.selectwallpaper = selectwallpaper;
    }

    public int getSelecttextwallpaper() {
        return selecttextwallpaper;
    }

    public void setSelecttextwallpaper(int selecttextwallpaper) {
        this.selecttextwallpaper = selecttextwallpaper;
    }

    public int getSelectcolor() {
        return selectcolor;
    }

    public void setSelectcolor(int selectcolor) {
        this.selectcolor = selectcolor;
    }

    public int getSelview() {
        return selview;
    }

    public void setSelview(int selview) {
        this.selview = selview;
    }

    public String getBitmapback() {
        return bitmapback;
    }

    public void setBitmapback(String bitmapback) {
        this.bitmapback = bitmapback;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
