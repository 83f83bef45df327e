package com.google.firebase.l;

import android.content.Context;

import com.google.firebase.components.g_2;

/**
 * Stateless shared factory; each call builds a new c from the container's Context.
 */
final class b implements g_2 {
    private static final b a = new b();

    private b() {
    }

    public static g_2 b() {
        return a;
    }

    @Override
    public Object a(com.google.firebase.components.e componentContainer) {
        return new c((Context) componentContainer.a(Context.class));
    }
}
