/*
 * Picks the HeartBeat to report for an SDK name by asking storage whether that SDK's key is due
 * and whether the global key is due, using one timestamp for both. Each due answer also records
 * that time in storage. A heartbeat reported once is therefore not reported again until storage
 * says it is due.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;

public class DefaultHeartBeatInfo implements HeartBeatInfo {
    private com.google.firebase.inject.Provider<HeartBeatInfoStorage> storageProvider;

    DefaultHeartBeatInfo(Context appContext) {
        this(new Lazy(HeartBeatInfoStorageProvider.create(appContext)));
    }

    DefaultHeartBeatInfo(com.google.firebase.inject.Provider<HeartBeatInfoStorage> storage) {
        storageProvider = storage;
    }

    /**
     * Registers HeartBeatInfo, built by DefaultHeartBeatInfoFactory from the container's Context.
     */
    public static com.google.firebase.components.Component<HeartBeatInfo> component() {
        com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.builder(HeartBeatInfo.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(DefaultHeartBeatInfoFactory.getInstance());
        return builder.build();
    }

    @Override
    public HeartBeat getHeartBeatCode(String sdkName) {
        long now = System.currentTimeMillis();
        // Both checks always run, SDK first, so each due key is stamped even when the other key is
        // not due.
        boolean shouldSendSdkHeartBeat = storageProvider.get().shouldSendSdkHeartBeat(sdkName, now);
        boolean shouldSendGlobalHeartBeat = storageProvider.get().shouldSendGlobalHeartBeat(now);
        // Example: SDK due and global not due gives SDK, code 1; both due gives COMBINED, code 3.
        if (shouldSendSdkHeartBeat && shouldSendGlobalHeartBeat) {
            return HeartBeat.COMBINED;
        }
        if (shouldSendGlobalHeartBeat) {
            return HeartBeat.GLOBAL;
        }
        if (shouldSendSdkHeartBeat) {
            return HeartBeat.SDK;
        }
        return HeartBeat.NONE;
    }
}
