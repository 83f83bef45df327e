/*
 * Walks the keyboard setup screen through its three states. With the keyboard disabled only the
 * enable button is active, and tapping it starts MyIntentService and opens the system input method
 * settings. Once the keyboard is enabled but not the default, only the switch button is active,
 * and it opens the picker counted by Ime.PickerShadow. Once it is also selected, regaining focus
 * starts MainActivity2 in a new cleared task. Each state change is Screens.keyboard followed by
 * onWindowFocusChanged(true), which makes the activity re-read the settings.
 */
package com.welvovia.khmer.keyboard.activity;

import android.content.Intent;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.customkeyboard.Ime;
import com.welvovia.khmer.keyboard.services.MyIntentService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ime.PickerShadow.class)
public class SetKeyboardActivityTest {
    @ClassRule
    public static final ExternalResource servers = Screens.servers();

    @Test
    public void enableThenSwitchThenHome() {
        // The counter is static, so it is zeroed before counting.
        Ime.PickerShadow.shown = 0;
        Screens.keyboard(false, false);
        SetKeyboardActivity a = Robolectric.buildActivity(SetKeyboardActivity.class).setup().get();
        a.onWindowFocusChanged(true);
        ShadowActivity s = shadowOf(a);
        assertTrue(a.findViewById(R.id.txtEnableKeyboard).isEnabled());
        assertFalse(a.findViewById(R.id.txtSwitchKeyboard).isEnabled());

        a.findViewById(R.id.txtEnableKeyboard).performClick();
        assertEquals(MyIntentService.class.getName(), s.getNextStartedService().getComponent().getClassName());
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", s.getNextStartedActivity().getAction());

        // The 60 s delay keeps the daemon Timer from firing during the test; run() is called
        // directly instead, after the keyboard is enabled.
        StartupHelper check = new StartupHelper(a, true);
        new Timer(true).schedule(check, 60000, 1000);
        Screens.keyboard(true, false);
        check.run();
        // TimerTask.cancel returns false for a repeating task only if it was already cancelled, so
        // this shows run() cancelled itself on finding the keyboard enabled.
        assertFalse(check.cancel());
        a.onWindowFocusChanged(true);
        assertFalse(a.findViewById(R.id.txtEnableKeyboard).isEnabled());
        assertTrue(a.findViewById(R.id.txtSwitchKeyboard).isEnabled());
        // Re-checking the enabled state must not start another screen.
        assertNull(s.getNextStartedActivity());
        a.findViewById(R.id.txtSwitchKeyboard).performClick();
        assertEquals(1, Ime.PickerShadow.shown);

        Screens.keyboard(true, true);
        a.onWindowFocusChanged(true);
        Intent home = s.getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), home.getComponent().getClassName());
        // Exact equality: no flags other than NEW_TASK and CLEAR_TASK may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
