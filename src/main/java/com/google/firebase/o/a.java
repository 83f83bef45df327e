package com.google.firebase.o;

import javax.annotation.Nonnull;

final class a extends f_2 {
    private final String a;
    private final String b;

    /**
     * Neither field may be null; the name is checked first, so it alone is reported when both are
     * null.
     */
    a(String libraryName2, String version2) {
        if (libraryName2 == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.a = libraryName2;
        if (version2 == null) {
            throw new NullPointerException("Null version");
        }
        this.b = version2;
    }

    @Override
    @Nonnull
    public String b() {
        return this.a;
    }

    @Override
    @Nonnull
    public String c() {
        return this.b;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equal to any f_2 with the same name and version, not only instances of this class.
        if (!(o instanceof f_2)) {
            return false;
        }
        f_2 that = (f_2) o;
        if (this.a.equals(that.b()) && this.b.equals(that.c())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Name and version are mixed asymmetrically, so swapping them usually changes the hash.
        return ((this.a.hashCode() ^ 1000003) * 1000003) ^ this.b.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + this.a + ", version=" + this.b + "}";
    }
}
