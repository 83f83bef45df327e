package com.google.firebase.o;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * A library name and version pair; a's constructor rejects null for either.
 */
@AutoValue
abstract class f_2 {
    static f_2 a(String libraryName, String version) {
        return new a(libraryName, version);
    }

    @Nonnull
    public abstract String b();

    @Nonnull
    public abstract String c();
}
