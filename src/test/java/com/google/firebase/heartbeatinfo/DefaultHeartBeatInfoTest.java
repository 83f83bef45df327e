/*
 * Checks DefaultHeartBeatInfo's once-a-day rule for SDK and global heart beats under Robolectric.
 * A ComponentRuntime built with the application context hands out the HeartBeatInfo. The test then
 * ages the stored timestamps in its SharedPreferences file so that each call's result shows which
 * of the two beats were due.
 */
package com.google.firebase.heartbeatinfo;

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
public class DefaultHeartBeatInfoTest {
    @Test
    public void heartBeatCodesFollowThe24HourRule() {
        Context app = RuntimeEnvironment.getApplication();
        // Runnable::run runs component work at once on the calling thread. The application context
        // is registered as the Context component that DefaultHeartBeatInfo.component() depends on.
        HeartBeatInfo info = new ComponentRuntime(Runnable::run, Collections.emptyList(), Component.of(app, Context.class), DefaultHeartBeatInfo.component()).get(HeartBeatInfo.class);
        // On a fresh store both the global beat and fire-a's beat are due, giving COMBINED. The
        // repeat call on the same day gives NONE because both were just recorded.
        assertEquals(HeartBeatInfo.HeartBeat.COMBINED, info.getHeartBeatCode("fire-a"));
        assertEquals(HeartBeatInfo.HeartBeat.NONE, info.getHeartBeatCode("fire-a"));
        // fire-b has no stored time, but the global beat was recorded by the first call, so only
        // the SDK beat is due.
        assertEquals(HeartBeatInfo.HeartBeat.SDK, info.getHeartBeatCode("fire-b"));
        long day = 86_400_000L, now = System.currentTimeMillis();
        // Rewrites the stored times relative to now. The global entry is exactly one day
        // (86,400,000 ms) old, fire-b is one minute short of a day, and fire-a is one minute past
        // a day.
        app.getSharedPreferences("FirebaseAppHeartBeat", 0).edit().putLong("fire-global", now - day)
                .putLong("fire-b", now - day + 60_000).putLong("fire-a", now - day - 60_000).apply();
        // The global beat is due again at exactly 24 hours, but fire-b's last beat is less than a
        // day old, so only GLOBAL is reported.
        assertEquals(HeartBeatInfo.HeartBeat.GLOBAL, info.getHeartBeatCode("fire-b"));
        // The previous call recorded the global beat again, so fire-a, now more than a day old,
        // gets just SDK. Asking a second time gives NONE.
        assertEquals(HeartBeatInfo.HeartBeat.SDK, info.getHeartBeatCode("fire-a"));
        assertEquals(HeartBeatInfo.HeartBeat.NONE, info.getHeartBeatCode("fire-a"));
    }
}
