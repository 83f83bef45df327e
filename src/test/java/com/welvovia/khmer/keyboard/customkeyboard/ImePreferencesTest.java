/*
 * Opens the ImePreferences activity and checks that it shows an AlertDialog straight away, and
 * that tapping its positive button dismisses it once the main looper has run the posted work. The
 * servers rule points the app's network URLs at a local server for this class.
 */
package com.welvovia.khmer.keyboard.customkeyboard;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welvovia.khmer.keyboard.activity.Screens;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImePreferencesTest {
    @ClassRule
    public static final ExternalResource servers = Screens.servers();

    @Test
    public void showsItsDialogWhichItsButtonCloses() {
        Robolectric.buildActivity(ImePreferences.class).setup();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal is checked only after the posted work has run.
        shadowOf(getMainLooper()).idle();
        assertFalse(d.isShowing());
    }
}
