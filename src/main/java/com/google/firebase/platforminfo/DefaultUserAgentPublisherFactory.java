/*
 * Shared stateless factory that DefaultUserAgentPublisher.component() registers; it passes the
 * container's LibraryVersion set and the process-wide GlobalLibraryVersionRegistrar to the
 * publisher's constructor.
 */
package com.google.firebase.platforminfo;

final class DefaultUserAgentPublisherFactory implements com.google.firebase.components.ComponentFactory {
    /**
     * Built eagerly; getInstance always returns this one object.
     */
    private static final DefaultUserAgentPublisherFactory INSTANCE = new DefaultUserAgentPublisherFactory();

    private DefaultUserAgentPublisherFactory() {
    }

    public static com.google.firebase.components.ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer componentContainer) {
        // Each call builds a new DefaultUserAgentPublisher, which formats its version set once at construction.
        return new DefaultUserAgentPublisher(componentContainer.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }
}
