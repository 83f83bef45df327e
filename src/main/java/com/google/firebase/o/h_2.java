package com.google.firebase.o;

import android.content.Context;

import com.google.firebase.components.Dependency;

public class h_2 {

    public interface a<T> {
        String a(T t);
    }

    /**
     * Registers a fixed name and version as an f_2 value.
     */
    public static com.google.firebase.components.Component<?> a(String libraryName, String version) {
        return com.google.firebase.components.Component.intoSet(f_2.a(libraryName, version), f_2.class);
    }

    /**
     * In this variant the version comes from the app Context through the extractor when the
     * component is built.
     */
    public static com.google.firebase.components.Component<?> b(String libraryName, a<Context> extractor) {
        com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.intoSetBuilder(f_2.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(g_2.b(libraryName, extractor));
        return builder.build();
    }
}
