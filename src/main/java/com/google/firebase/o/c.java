package com.google.firebase.o;

import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class c implements i_2 {
    private final String a;
    private final d b_3;

    /**
     * The set is formatted once here, so later changes to it are not seen.
     */
    c(Set<f_2> versions, d registry2) {
        this.a = d(versions);
        this.b_3 = registry2;
    }

    public static com.google.firebase.components.Component<i_2> b() {
        com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.builder(i_2.class);
        builder.add(Dependency.setOf(f_2.class));
        builder.factory(b.b());
        return builder.build();
    }

    /**
     * Formats "name/version" entries separated by single spaces, e.g. {a 1, b 2} gives "a/1 b/2";
     * an empty set gives "". Order follows the set's iterator.
     */
    private static String d(Set<f_2> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<f_2> iterator = versions.iterator();
        while (iterator.hasNext()) {
            f_2 version = iterator.next();
            sb.append(version.b());
            sb.append('/');
            sb.append(version.c());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String a() {
        // b_3.b() is formatted again on every call, with a separating space only when that set is
        // non-empty.
        if (this.b_3.b().isEmpty()) {
            return this.a;
        }
        return this.a + ' ' + d(this.b_3.b());
    }
}
