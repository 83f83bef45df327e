package com.google.firebase.o;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class d {
    private static d b;
    private final Set<f_2> a = new HashSet<>();

    static synchronized d a() {
        if (b == null) {
            b = new d();
        }
        return b;
    }

    synchronized Set<f_2> b() {
        return Collections.unmodifiableSet(new HashSet<>(a));
    }
}
