/*
 * Checks that DefaultUserAgentPublisher builds its user agent from the library version components
 * registered in a ComponentRuntime. Each library appears as name/version, separated by a space. A
 * runtime with no such components yields an empty string.
 */
package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DefaultUserAgentPublisherTest {
    @Test
    public void userAgentListsTheRegisteredLibraryVersions() {
        Context app = RuntimeEnvironment.getApplication();
        // Registers one fixed version and one whose version is computed from the Context, here the
        // package name. This is why the application context must be registered as a component too.
        String ua = new ComponentRuntime(Runnable::run, Collections.emptyList(), Component.of(app, Context.class), DefaultUserAgentPublisher.component(),
                LibraryVersionComponent.create("fire-core", "20.0.0"), LibraryVersionComponent.fromContext("fire-android", x -> x.getPackageName())).get(UserAgentPublisher.class).getUserAgent();
        String core = "fire-core/20.0.0", android = "fire-android/" + app.getPackageName();
        // Accepts either order because the components reach the publisher as a set. The message
        // argument prints the actual user agent when the check fails.
        assertTrue(ua, ua.equals(core + " " + android) || ua.equals(android + " " + core));
        // This runtime registers only the publisher, with no Context and no versions, and it still
        // resolves, giving an empty user agent.
        assertEquals("", new ComponentRuntime(Runnable::run, Collections.emptyList(), DefaultUserAgentPublisher.component()).get(UserAgentPublisher.class).getUserAgent());
    }
}
