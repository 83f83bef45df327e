package com.google.firebase.l;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class cTest {
    @Test
    public void heartBeatCodesFollowThe24HourRule() {
        Context app = RuntimeEnvironment.getApplication();
        d info = new ComponentRuntime(Runnable::run, Collections.emptyList(), Component.of(app, Context.class), c.b()).get(d.class);
        assertEquals(d.a.COMBINED, info.a("fire-a"));
        assertEquals(d.a.NONE, info.a("fire-a"));
        assertEquals(d.a.SDK, info.a("fire-b"));
        long day = 86_400_000L, now = System.currentTimeMillis();
        app.getSharedPreferences("FirebaseAppHeartBeat", 0).edit().putLong("fire-global", now - day)
                .putLong("fire-b", now - day + 60_000).putLong("fire-a", now - day - 60_000).apply();
        assertEquals(d.a.GLOBAL, info.a("fire-b"));
        assertEquals(d.a.SDK, info.a("fire-a"));
        assertEquals(d.a.NONE, info.a("fire-a"));
    }
}
