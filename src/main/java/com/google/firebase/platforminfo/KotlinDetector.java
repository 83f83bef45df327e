package com.google.firebase.platforminfo;

public final class KotlinDetector {
    /**
     * Only NoClassDefFoundError is caught; any other error still propagates.
     */
    public static String detectVersion() {
        // Returns null rather than failing when the class behind KotlinVersion.CURRENT cannot be loaded.
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError error) {
            return null;
        }
    }
}
