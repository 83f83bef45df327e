package com.welvovia.khmer.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad ids fetched at app start; a value never stored reads as "". */
public class AdConfig {
    private static SharedPreferences prefs(Context context) {
        // A separate "ad_config" file, apart from AppSettings' "settings", so clearing one leaves
        // the other intact.
        return context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk later; reads in this process see the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
