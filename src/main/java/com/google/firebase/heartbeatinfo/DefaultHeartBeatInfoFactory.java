/*
 * Adapts the component container to DefaultHeartBeatInfo's Context constructor; its one eagerly
 * built INSTANCE is what DefaultHeartBeatInfo.component() registers as the factory.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.components.ComponentFactory;

/**
 * Stateless shared factory; each call builds a new DefaultHeartBeatInfo from the container's Context.
 */
final class DefaultHeartBeatInfoFactory implements ComponentFactory {
    private static final DefaultHeartBeatInfoFactory INSTANCE = new DefaultHeartBeatInfoFactory();

    private DefaultHeartBeatInfoFactory() {
    }

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer componentContainer) {
        // The Context can be fetched here because component() declares it as a required
        // dependency.
        return new DefaultHeartBeatInfo(componentContainer.get(Context.class));
    }
}
