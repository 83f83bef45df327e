/*
 * Wraps one private SharedPreferences file with static typed get and put calls, each put applied
 * asynchronously, and stores the saved keyboard list there as a single Gson JSON string. It also
 * exposes public static theme fields that screens share as process-wide mutable state. Its
 * platform checks report whether an input method from this package is enabled, whether the default
 * input method belongs to this package, and whether a network is connected.
 */
package com.welvovia.khmer.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.model.KeyboardData;

import java.util.ArrayList;

/**
 * One SharedPreferences store for every get/put form, the saved keyboard list, and the theme
 * values shared by the home screen, the editor and its adapters.
 */
public class AppSettings {
    /**
     * Key names used with this store; changing a value orphans whatever was saved under the old
     * name.
     */
    public static final String ENGLISH_KEY = "isEnglish";
    public static final String KEY_LARGE_FONT = "largeFont";
    public static final String lockKey = "lockKey";
    public static final String adCounterKey = "adCounter";

    /** The palette, in the order of the editor's key colour table. */
    public static final int[] keyColorResIds = {R.color.one, R.color.two, R.color.three, R.color.four,
            R.color.five, R.color.six, R.color.seven, R.color.eight, R.color.nine, R.color.ten,
            R.color.eleven, R.color.twelve, R.color.thirteen, R.color.fourteen, R.color.fifteen,
            R.color.sixteen, R.color.seventeen, R.color.eighteen, R.color.nineteen, R.color.twenty,
            R.color.twentyone, R.color.twentytwo, R.color.twentythree, R.color.twentyfour,
            R.color.twentyfive, R.color.twentysix, R.color.twentyseven, R.color.twentyeight,
            R.color.twentynine, R.color.thirty, R.color.thirtyone, R.color.thirtytwo,
            R.color.thirtythree, R.color.thirtyfour, R.color.thirtysix, R.color.thirtyseven,
            R.color.thirtyeight, R.color.thirtynine, R.color.fourty, R.color.fourtyone};

    /** Key sounds; entry 0 is "no sound". */
    public static final int[] soundEffectIds = {0, R.raw.balloon_snap, R.raw.bike_gear_shift};

    /**
     * Plain static fields shared by the screens; they last only as long as the process, and
     * nothing in this class saves them.
     */
    public static String isColor, keyRadius, keyStroke, keyOpacity, fontColor, fontName, soundStatus,
            keyboardBitmapBack;
    public static int keyboardColorCode, keyboardBgImage, keyBgColor, soundName, selectWallpaper,
            selectTextWallpaper, selectColor, selectView, keyBgColorIndex, fontColorIndex, soundIndex,
            fontIndex, styleLevel, styleScale, styleIndex, styleVariant;

    private static final String KEYBOARD_LIST = "keyboardList";

    /**
     * Every member is static, so the instance holds no state and calling prefs here leaves nothing
     * behind.
     */
    public AppSettings(Context context) {
        prefs(context);
    }

    /**
     * All members go through this one private file named settings; within a process the platform
     * hands back the same SharedPreferences object for a name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * def is returned only when the key is absent; a value of another type stored under the key
     * makes the typed getter throw ClassCastException.
     */
    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right
        // afterwards sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The Setting methods are aliases over the same store, so getIntSetting and getInt with one
     * key read one entry.
     */
    public static String getStringSetting(Context context, String key, String def) {
        return getString(context, key, def);
    }

    public static void putStringSetting(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static int getIntSetting(Context context, String key, int def) {
        return getInt(context, key, def);
    }

    public static void putIntSetting(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /** Null when no list is stored. */
    public static ArrayList<KeyboardData> getKeyboardList(Context context) {
        // The null default tells "never saved" apart from a saved empty list, which reads back as
        // an empty ArrayList.
        String json = getString(context, KEYBOARD_LIST, null);
        // The TypeToken subclass carries the element type, so Gson builds KeyboardData objects
        // rather than maps.
        return json == null ? null : new Gson().fromJson(json, new TypeToken<ArrayList<KeyboardData>>() {
        }.getType());
    }

    public static ArrayList<KeyboardData> loadKeyboardList(Context context) {
        return getKeyboardList(context);
    }

    public static void saveKeyboardList(Context context, ArrayList<KeyboardData> list) {
        // The whole list is rewritten as one JSON string on every save.
        putString(context, KEYBOARD_LIST, new Gson().toJson(list));
    }

    public static boolean isKeyboardEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Matches by package only, so any input method this app declares counts as enabled.
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) return true;
        }
        return false;
    }

    public static boolean isKeyboardSelected(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The id has the form package/class; requiring the slash keeps a package such as com.a.kb2
        // from matching com.a.kb.
        return id != null && id.startsWith(context.getPackageName() + "/");
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which reads as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void refreshAppState() {
    }
}
