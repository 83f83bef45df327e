package com.google.firebase.platforminfo;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * A library name and version pair; AutoValue_LibraryVersion's constructor rejects null for either.
 */
@AutoValue
abstract class LibraryVersion {
    /**
     * The only way to construct one; a null name or version throws NullPointerException.
     */
    static LibraryVersion create(String libraryName, String version) {
        return new AutoValue_LibraryVersion(libraryName, version);
    }

    @Nonnull
    public abstract String getLibraryName();

    @Nonnull
    public abstract String getVersion();
}
