package com.google.firebase.l;

import android.content.Context;

final class a implements com.google.firebase.inject.Provider {
    private final Context a;

    private a(Context context) {
        this.a = context;
    }

    /**
     * get() looks up the shared e for this context on every call.
     */
    public static com.google.firebase.inject.Provider a(Context context) {
        return new a(context);
    }

    @Override
    public Object get() {
        return e.a(a);
    }
}
