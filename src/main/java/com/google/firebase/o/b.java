package com.google.firebase.o;

final class b implements com.google.firebase.components.ComponentFactory {
    private static final b a = new b();

    private b() {
    }

    public static com.google.firebase.components.ComponentFactory b() {
        return a;
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer componentContainer) {
        // Each call builds a new c, which formats its version set once at construction.
        return new c(componentContainer.setOf(f_2.class), d.a());
    }
}
