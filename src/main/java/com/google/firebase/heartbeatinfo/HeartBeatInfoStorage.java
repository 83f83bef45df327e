/*
 * Keeps the last time, in milliseconds, that a heartbeat went out for each key, in the private
 * SharedPreferences file FirebaseAppHeartBeat, and says whether a key is due again. getInstance
 * builds one shared instance from the first Context it is given, and later contexts are ignored.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;
import android.content.SharedPreferences;

class HeartBeatInfoStorage {
    private static HeartBeatInfoStorage instance;
    private final SharedPreferences sharedPreferences;

    private HeartBeatInfoStorage(Context context) {
        this.sharedPreferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    static synchronized HeartBeatInfoStorage getInstance(Context context) {
        HeartBeatInfoStorage storage;
        synchronized (HeartBeatInfoStorage.class) {
            if (instance == null) {
                instance = new HeartBeatInfoStorage(context);
            }
            storage = instance;
        }
        return storage;
    }

    synchronized boolean shouldSendGlobalHeartBeat(long now) {
        // The global heartbeat is the reserved key fire-global in the same store.
        return shouldSendSdkHeartBeat("fire-global", now);
    }

    synchronized boolean shouldSendSdkHeartBeat(String key, long now) {
        boolean updated;
        if (this.sharedPreferences.contains(key)) {
            // 86400000 ms is 24 hours. With 1000 stored, a now of 86401000 is due and is
            // restamped, while a now of 86400999 is not due.
            if (now - this.sharedPreferences.getLong(key, -1) >= 86400000L) {
                this.sharedPreferences.edit().putLong(key, now).apply();
                updated = true;
            } else {
                updated = false;
            }
        } else {
            // A key never seen before counts as due and is stamped.
            this.sharedPreferences.edit().putLong(key, now).apply();
            updated = true;
        }
        return updated;
    }
}
