package com.google.firebase.o;

public final class e {
    public static String a() {
        // Returns null rather than failing when the class behind k.b.f cannot be loaded.
        try {
            return k.b.f.toString();
        } catch (NoClassDefFoundError error) {
            return null;
        }
    }
}
