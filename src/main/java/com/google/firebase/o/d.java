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

    public synchronized void c(String libraryName, String version) {
        a.add(f_2.a(libraryName, version));
    }

    synchronized Set<f_2> b() {
        return Collections.unmodifiableSet(new HashSet<>(a));
    }
}
