package com.google.firebase.o;

import android.content.Context;

final class g_2 implements com.google.firebase.components.ComponentFactory {
    private final h_2.a<Context> b;
    private final String a;

    private g_2(String libraryName2, h_2.a<Context> extractor2) {
        this.a = libraryName2;
        this.b = extractor2;
    }

    public static com.google.firebase.components.ComponentFactory b(String libraryName2, h_2.a<Context> extractor2) {
        return new g_2(libraryName2, extractor2);
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer componentContainer) {
        // The version is computed when the component is built, from the container's Context; the
        // name stays fixed.
        return f_2.a(this.a, this.b.a((Context) componentContainer.get(Context.class)));
    }
}
