/*
 * Checks that the splash screen starts nothing at once and, when it finishes, opens
 * SetKeyboardActivity while the keyboard is enabled but not selected, and MainActivity2 once it is
 * also the default.
 */
package com.welvovia.khmer.keyboard.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @ClassRule
    public static final ExternalResource servers = Screens.servers();

    static Intent next() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Waits up to 100 × 100 ms = 10 s of real time for the splash to finish itself; if it
        // never does, the returned intent is whatever was started, possibly null.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) Thread.sleep(100);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void afterTwoSecondsOpensSetupUntilTheKeyboardIsEnabledAndSelected() throws Exception {
        Screens.keyboard(true, false);
        assertEquals(SetKeyboardActivity.class.getName(), next().getComponent().getClassName());
        Screens.keyboard(true, true);
        assertEquals(MainActivity2.class.getName(), next().getComponent().getClassName());
    }
}
