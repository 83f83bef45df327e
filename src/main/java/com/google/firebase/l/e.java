package com.google.firebase.l;

import android.content.Context;
import android.content.SharedPreferences;

class e {
    private static e b;
    private final SharedPreferences a;

    private e(Context context) {
        this.a = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
    }

    /**
     * Process-wide instance: only the first caller's context opens the preferences, and later
     * contexts are ignored.
     */
    static synchronized e a(Context context) {
        e storage;
        synchronized (e.class) {
            if (b == null) {
                b = new e(context);
            }
            storage = b;
        }
        return storage;
    }

    /**
     * The global stamp lives under "fire-global", so an SDK passing that same name shares it.
     */
    synchronized boolean b(long now) {
        return c("fire-global", now);
    }

    /**
     * Returns true and stores now when key is absent or due; otherwise leaves the stored stamp
     * untouched.
     */
    synchronized boolean c(String key, long now) {
        boolean updated;
        if (this.a.contains(key)) {
            // Due when at least 86400000 ms (24 h) have passed, e.g. stamp 1000 and now 86401000
            // gives exactly 86400000, so the stamp is updated.
            if (now - this.a.getLong(key, -1) >= 86400000L) {
                this.a.edit().putLong(key, now).apply();
                updated = true;
            } else {
                updated = false;
            }
        } else {
            this.a.edit().putLong(key, now).apply();
            updated = true;
        }
        return updated;
    }
}
