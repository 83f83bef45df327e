/*
 * Immutable value class behind LibraryVersion.create, holding a non-null library name and version.
 * Equality, hashCode and toString all derive from those two strings alone.
 */
package com.google.firebase.platforminfo;

import javax.annotation.Nonnull;

final class AutoValue_LibraryVersion extends LibraryVersion {
    private final String libraryName;
    private final String version;

    AutoValue_LibraryVersion(String libraryName, String version) {
        // The name is checked before the version, so when both are null the message names
        // libraryName.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    @Nonnull
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    @Nonnull
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equal to any LibraryVersion with the same name and version, not only instances of this class.
        if (!(o instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion that = (LibraryVersion) o;
        if (this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both hashes with 1000003; the int product may overflow and wrap, and equal pairs
        // always hash alike.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        // Example: name "a" and version "1" print as LibraryVersion{libraryName=a, version=1}.
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
