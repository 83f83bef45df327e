package com.google.firebase.l;

import android.content.Context;

import com.google.firebase.components.ComponentFactory;

/**
 * Stateless shared factory; each call builds a new c from the container's Context.
 */
final class b implements ComponentFactory {
    private static final b a = new b();

    private b() {
    }

    public static ComponentFactory b() {
        return a;
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer componentContainer) {
        return new c((Context) componentContainer.get(Context.class));
    }
}
