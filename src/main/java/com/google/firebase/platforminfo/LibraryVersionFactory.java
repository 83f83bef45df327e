/*
 * Component factory for LibraryVersionComponent.fromContext. It keeps a library name and a
 * VersionExtractor, and each create call runs the extractor on the container's Context to build a
 * LibraryVersion.
 */
package com.google.firebase.platforminfo;

import android.content.Context;

final class LibraryVersionFactory implements com.google.firebase.components.ComponentFactory {
    private final LibraryVersionComponent.VersionExtractor<Context> extractor;
    private final String libraryName;

    private LibraryVersionFactory(String libraryName, LibraryVersionComponent.VersionExtractor<Context> extractor) {
        this.libraryName = libraryName;
        this.extractor = extractor;
    }

    public static com.google.firebase.components.ComponentFactory create(String libraryName, LibraryVersionComponent.VersionExtractor<Context> extractor) {
        return new LibraryVersionFactory(libraryName, extractor);
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer componentContainer) {
        // The Context can be fetched here because fromContext declares it as a required
        // dependency.
        return LibraryVersion.create(this.libraryName, this.extractor.extract(componentContainer.get(Context.class)));
    }
}
