package com.google.firebase.o;

public final class e {
    public static String a() {
        // Returns null rather than failing when the class behind KotlinVersion.CURRENT cannot be loaded.
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError error) {
            return null;
        }
    }
}
