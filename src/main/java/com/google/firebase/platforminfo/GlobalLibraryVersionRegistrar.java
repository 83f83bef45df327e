/*
 * Process-wide holder of extra LibraryVersion entries that DefaultUserAgentPublisher appends to
 * its user agent; getInstance creates it on first use under the class lock.
 */
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GlobalLibraryVersionRegistrar {
    private static GlobalLibraryVersionRegistrar instance;
    private final Set<LibraryVersion> infos = new HashSet<>();

    static synchronized GlobalLibraryVersionRegistrar getInstance() {
        if (instance == null) {
            instance = new GlobalLibraryVersionRegistrar();
        }
        return instance;
    }

    synchronized Set<LibraryVersion> getRegisteredVersions() {
        // Returns a read-only copy, so later changes to infos don't appear in it.
        return Collections.unmodifiableSet(new HashSet<>(infos));
    }
}
