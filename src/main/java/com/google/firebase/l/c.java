package com.google.firebase.l;

import android.content.Context;

import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;

public class c implements d {
    private com.google.firebase.inject.Provider<e> a_4;

    c(Context appContext) {
        this(new Lazy(com.google.firebase.l.a.a(appContext)));
    }

    c(com.google.firebase.inject.Provider<e> storage) {
        a_4 = storage;
    }

    /**
     * Registers d, built by b.b() from the container's Context.
     */
    public static com.google.firebase.components.Component<d> b() {
        com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.builder(d.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(b.b());
        return builder.build();
    }

    @Override
    public d.a a(String sdkName) {
        long now = System.currentTimeMillis();
        // Both stamps are checked with the same now, and both calls always run, so each key is
        // refreshed even when the other is not due.
        boolean hb0 = a_4.get().c(sdkName, now);
        boolean hb1 = a_4.get().b(now);
        // COMBINED takes priority over either single result.
        if (hb0 && hb1) {
            return d.a.COMBINED;
        }
        if (hb1) {
            return d.a.GLOBAL;
        }
        if (hb0) {
            return d.a.SDK;
        }
        return d.a.NONE;
    }
}
