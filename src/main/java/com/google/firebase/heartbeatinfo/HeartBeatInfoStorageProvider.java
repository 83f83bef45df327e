package com.google.firebase.heartbeatinfo;

import android.content.Context;

/**
 * A raw Provider; DefaultHeartBeatInfo uses its get() results as HeartBeatInfoStorage.
 */
final class HeartBeatInfoStorageProvider implements com.google.firebase.inject.Provider {
    /**
     * Only the first context ever passed to HeartBeatInfoStorage.getInstance takes effect, so this
     * one may be ignored.
     */
    private final Context context;

    private HeartBeatInfoStorageProvider(Context context) {
        this.context = context;
    }

    /**
     * get() looks up the shared HeartBeatInfoStorage for this context on every call.
     */
    public static com.google.firebase.inject.Provider create(Context context) {
        return new HeartBeatInfoStorageProvider(context);
    }

    @Override
    public Object get() {
        return HeartBeatInfoStorage.getInstance(context);
    }
}
