/*
 * Produces a user-agent string of space-separated name/version pairs. The LibraryVersion set
 * handed over by the container is formatted once in the constructor and cached. The registrar's
 * set is formatted again on every getUserAgent call and appended after the cached part.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final String javaSDKVersionUserAgent;
    private final GlobalLibraryVersionRegistrar gamesSDKRegistrar;

    DefaultUserAgentPublisher(Set<LibraryVersion> versions, GlobalLibraryVersionRegistrar registrar) {
        this.javaSDKVersionUserAgent = toUserAgent(versions);
        this.gamesSDKRegistrar = registrar;
    }

    public static com.google.firebase.components.Component<UserAgentPublisher> component() {
        com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.builder(UserAgentPublisher.class);
        // setOf collects every LibraryVersion contributed into the set, such as those built by
        // LibraryVersionComponent.
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(DefaultUserAgentPublisherFactory.getInstance());
        return builder.build();
    }

    /**
     * Example: entries a/1 and b/2 give "a/1 b/2", with pairs in the set's iteration order; an
     * empty set gives an empty string.
     */
    private static String toUserAgent(Set<LibraryVersion> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = iterator.next();
            sb.append(version.getLibraryName());
            sb.append('/');
            sb.append(version.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        // gamesSDKRegistrar.getRegisteredVersions() is formatted again on every call, with a separating space only when that set is
        // non-empty.
        if (this.gamesSDKRegistrar.getRegisteredVersions().isEmpty()) {
            return this.javaSDKVersionUserAgent;
        }
        // If the cached part is empty, the result begins with the separating space.
        return this.javaSDKVersionUserAgent + ' ' + toUserAgent(this.gamesSDKRegistrar.getRegisteredVersions());
    }
}
