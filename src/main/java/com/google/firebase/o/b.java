package com.google.firebase.o;

final class b implements com.google.firebase.components.g_2 {
    private static final b a = new b();

    private b() {
    }

    public static com.google.firebase.components.g_2 b() {
        return a;
    }

    @Override
    public Object a(com.google.firebase.components.e componentContainer) {
        // Each call builds a new c, which formats its version set once at construction.
        return new c(componentContainer.b(f_2.class), d.a());
    }
}
