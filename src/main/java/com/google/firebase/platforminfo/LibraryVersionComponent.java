/*
 * Builds components that each add one LibraryVersion to the container's LibraryVersion set, which
 * DefaultUserAgentPublisher formats. create uses fixed strings, while fromContext leaves the
 * version to LibraryVersionFactory, which reads it from the app Context.
 */
package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {

    public interface VersionExtractor<T> {
        /**
         * Turns the app Context into a version string; returning null makes creating the
         * LibraryVersion throw.
         */
        String extract(T context);
    }

    /**
     * Registers a fixed name and version as a LibraryVersion value.
     */
    public static com.google.firebase.components.Component<?> create(String libraryName, String version) {
        return com.google.firebase.components.Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    public static com.google.firebase.components.Component<?> fromContext(String libraryName, VersionExtractor<Context> extractor) {
        com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.intoSetBuilder(LibraryVersion.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(LibraryVersionFactory.create(libraryName, extractor));
        return builder.build();
    }
}
