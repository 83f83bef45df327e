package com.google.firebase.o;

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
public class cTest {
    @Test
    public void userAgentListsTheRegisteredLibraryVersions() {
        Context app = RuntimeEnvironment.getApplication();
        String ua = new ComponentRuntime(Runnable::run, Collections.emptyList(), Component.of(app, Context.class), c.b(),
                h_2.a("fire-core", "20.0.0"), h_2.b("fire-android", x -> x.getPackageName())).get(i_2.class).a();
        String core = "fire-core/20.0.0", android = "fire-android/" + app.getPackageName();
        assertTrue(ua, ua.equals(core + " " + android) || ua.equals(android + " " + core));
        assertEquals("", new ComponentRuntime(Runnable::run, Collections.emptyList(), c.b()).get(i_2.class).a());
    }
}
