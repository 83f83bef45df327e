/*
 * Tests the home screen, MainActivity2, under Robolectric. Each test saves a list of keyboards
 * through AppSettings before the activity is built, then checks what apply, delete, create, edit
 * and the menu buttons do to the pager, to the applied-keyboard flags and to the live theme
 * settings. Dialog answers are given through the latest AlertDialog, and started activities are
 * read from the shadow activity.
 */
package com.welvovia.khmer.keyboard.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.customkeyboard.Ime;
import com.welvovia.khmer.keyboard.how_to_use.HowToUseActivity;
import com.welvovia.khmer.keyboard.model.KeyboardData;
import com.welvovia.khmer.keyboard.utils.AppSettings;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.permission.PermissionUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    /**
     * The application context, used to read and write the same AppSettings store the activities
     * use.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @ClassRule
    public static final ExternalResource servers = Screens.servers();

    /** A keyboard as the editor saves it. */
    static KeyboardData kb(String radius, String photo) {
        // Fixed values except radius and photo; the font name is derived from the radius, so tests
        // can tell keyboards apart by either.
        KeyboardData k = new KeyboardData();
        k.setIsColor("no");
        k.setKeyboardBgImage(R.drawable.theme3);
        k.setKeyBgColor(0xff336699);
        k.setKeyRadius(radius);
        k.setKeyStroke("3");
        k.setKeyOpacity("200");
        k.setFontColor("#FF0000");
        k.setFontName("fonts/f" + radius + ".ttf");
        k.setSoundStatus("on");
        k.setSoundName(R.raw.bike_gear_shift);
        k.setSelview(1);
        k.setBitmapback(photo);
        return k;
    }

    MainActivity2 home(KeyboardData... saved) {
        // The list must be saved before the activity is built, because the home screen loads it
        // during setup.
        AppSettings.saveKeyboardList(context, new ArrayList<>(Arrays.asList(saved)));
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    String pref(String key) {
        // Returns null when the key was never written, which tests use to show that a setting was
        // removed or never applied.
        return AppSettings.getString(context, key, null);
    }

    ArrayList<KeyboardData> saved() {
        return AppSettings.getKeyboardList(context);
    }

    String label(MainActivity2 a) {
        return ((TextView) a.findViewById(R.id.apply_tv)).getText().toString();
    }

    ViewPager pager(MainActivity2 a) {
        return a.findViewById(R.id.viewPager);
    }

    void answer(int button) {
        // Clicks the given button on the most recent AlertDialog, then idles so the handlers'
        // posted work completes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pagerShowsSavedKeyboardsAndApplyTogglesTheLiveTheme() {
        Screens.keyboard(true, true);
        MainActivity2 a = home(kb("30", "cGhvdG8="), kb("40", null));
        assertEquals(2, pager(a).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.indicator)).getChildCount());
        assertEquals("Apply", label(a));
        TextView apply = a.findViewById(R.id.apply_tv);
        // The apply label's content area must be at least one line tall, so its text isn't
        // clipped.
        assertTrue(apply.getHeight() - apply.getTotalPaddingTop() - apply.getTotalPaddingBottom() >= apply.getLineHeight());

        // Applying the first keyboard copies its fields, photo included, into the live settings
        // and flags it selected.
        Screens.click(a, R.id.apply_layout);
        assertEquals("Applied", label(a));
        assertEquals("30", pref("keyRadius"));
        assertEquals("cGhvdG8=", pref("keyboardbitmapback"));
        assertTrue(saved().get(0).isSelected());

        // Moving to page 1 shows "Apply" because only the applied keyboard's page shows "Applied".
        pager(a).setCurrentItem(1, false);
        assertEquals("Apply", label(a));
        // Applying the second keyboard moves the selected flag to it. Its null photo removes the
        // stored photo key rather than leaving the old one.
        Screens.click(a, R.id.apply_layout);
        assertEquals("40", pref("keyRadius"));
        assertEquals("fonts/f40.ttf", pref("fontName"));
        assertNull(pref("keyboardbitmapback"));
        assertFalse(saved().get(0).isSelected());
        assertTrue(saved().get(1).isSelected());

        // Applying the already-applied keyboard unapplies it: radius goes back to "18", the font
        // name to an empty string, and the flag is cleared.
        Screens.click(a, R.id.apply_layout);
        assertEquals("Apply", label(a));
        assertEquals("18", pref("keyRadius"));
        assertEquals("", pref("fontName"));
        assertFalse(saved().get(1).isSelected());
    }

    @Test
    public void applyBeforeTheKeyboardIsSelectedOpensSetup() {
        Screens.keyboard(true, false);
        MainActivity2 a = home(kb("30", null), kb("40", null));
        // In this state Apply opens SetKeyboardActivity and leaves every flag and live setting
        // untouched.
        Screens.click(a, R.id.apply_layout);
        assertEquals(SetKeyboardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Apply", label(a));
        assertFalse(saved().get(0).isSelected());
        assertNull(pref("keyRadius"));
    }

    @Test
    public void deleteAsksAndOnlyYesDeletes() {
        KeyboardData applied = kb("40", null);
        applied.setSelected(true);
        MainActivity2 a = home(kb("30", null), applied);
        Screens.click(a, R.id.delete_layout);
        // The negative button keeps both keyboards. The positive one deletes the page shown, the
        // first keyboard, and leaves the applied one, whose label reads "Applied".
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, pager(a).getAdapter().getCount());
        Screens.click(a, R.id.delete_layout);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, pager(a).getAdapter().getCount());
        assertEquals(1, saved().size());
        assertEquals("40", saved().get(0).getKeyRadius());
        assertEquals("Applied", label(a));
    }

    @Test
    public void deletingTheAppliedKeyboardResetsTheLiveTheme() {
        MainActivity2 a = home(kb("30", "cGhvdG8="));
        // With just one saved keyboard, the home screen shows it as applied and its photo is in
        // the live settings.
        assertEquals("Applied", label(a));
        assertEquals("cGhvdG8=", pref("keyboardbitmapback"));
        Screens.click(a, R.id.delete_layout);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, saved().size());
        // Deleting the last keyboard hides the data panel and resets the live theme: radius "18"
        // and no photo.
        assertEquals(View.GONE, a.findViewById(R.id.linKeyboardData).getVisibility());
        assertEquals("18", pref("keyRadius"));
        assertNull(pref("keyboardbitmapback"));
    }

    static void assertEditorOpened(MainActivity2 a, boolean edit) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateKeyboardActivity2.class.getName(), i.getComponent().getClassName());
        // The default is the opposite of what is expected, so a missing isEdit extra fails the
        // check. Opening the editor also finishes the home screen.
        assertEquals(edit, i.getBooleanExtra("isEdit", !edit));
        assertTrue(a.isFinishing());
    }

    static void assertBundledImagesWritten() {
        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Keyboard Setup");
        // The eight bundled gradient and wallpaper images, which must exist as non-empty .webp
        // files.
        for (String name : new String[]{".gradients/theme_color1", ".gradients/theme_color2", ".gradients/theme_color3",
                ".gradients/theme_color4", ".wallpapers/theme2", ".wallpapers/theme3", ".wallpapers/theme4", ".wallpapers/theme5"})
            assertTrue(name, new File(root, name + ".webp").length() > 0);
    }

    @Test
    public void createWithPermissionsWritesBundledImagesAndKeepsTheAppliedTheme() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.permissions);
        Screens.keyboard(true, true);
        MainActivity2 a = home(kb("30", "cGhvdG8="), kb("40", null));
        // Applies the first keyboard before creating, so the checks below can show that create
        // leaves the live theme alone.
        Screens.click(a, R.id.apply_layout);
        Screens.click(a, R.id.ivCreateKeyboard);
        assertBundledImagesWritten();
        assertEditorOpened(a, false);
        // editSection 0 means the editor opens on its first section.
        assertEquals(0, MainActivity2.editSection);
        assertEquals("30", pref("keyRadius"));
        assertEquals("cGhvdG8=", pref("keyboardbitmapback"));
        assertEquals(0xff336699, AppSettings.getInt(context, "keyBgColor", 0));
    }

    @Test
    public void createWithoutPermissionsAsksForThemThenOpensTheEditor() {
        MainActivity2 a = home();
        Screens.click(a, R.id.ivCreateKeyboard);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Without permissions, create asks for PermissionUtils.permissions with request code 124
        // and stays on the home screen.
        assertEquals(124, asked.requestCode);
        assertArrayEquals(PermissionUtils.permissions, asked.requestedPermissions);
        assertFalse(a.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.permissions);
        // The three 0 results are PackageManager.PERMISSION_GRANTED. This goes through the same
        // path as a real grant, which writes the bundled images and then opens the editor.
        a.onRequestPermissionsResult(124, PermissionUtils.permissions, new int[]{0, 0, 0});
        assertBundledImagesWritten();
        assertEditorOpened(a, false);
    }

    @Test
    public void editOpensTheEditorOnTheTabWithTheShownKeyboard() {
        KeyboardData applied = kb("30", "cGhvdG8=");
        applied.setSelected(true);
        MainActivity2 a = home(applied, kb("40", null));
        pager(a).setCurrentItem(1, false);
        Screens.click(a, R.id.edit_fonts);
        // Peeks first because assertEditorOpened consumes the intent, and the test still needs its
        // extras.
        Intent i = shadowOf(a).peekNextStartedActivity();
        assertEditorOpened(a, true);
        // Position 1 is the page shown, not the applied keyboard at position 0.
        assertEquals(1, i.getIntExtra("position", -1));
        CreateKeyboardActivity2 editor = Robolectric.buildActivity(CreateKeyboardActivity2.class, i).setup().get();
        shadowOf(getMainLooper()).idle();
        // The edit_fonts button opens the editor on its font section, loaded with the second
        // keyboard's radius and font.
        assertEquals("Fonts Style", ((TextView) editor.findViewById(R.id.txtMainTitle)).getText().toString());
        assertEquals("40", AppSettings.keyRadius);
        assertEquals("fonts/f40.ttf", AppSettings.fontName);
        // Building a fresh home screen shows that editing the second keyboard left the applied
        // first keyboard's photo in the live settings.
        Robolectric.buildActivity(MainActivity2.class).setup();
        assertEquals("cGhvdG8=", pref("keyboardbitmapback"));
    }

    @Test
    public void languageButtonStoresTheChoiceAndTheKeyboardOpensInIt() {
        MainActivity2 a = home();
        Screens.click(a, R.id.linLanguage);
        // The language button shows a dialog instead of starting an activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog starts checked at item 7 when nothing has been chosen yet.
        assertEquals(7, d.getListView().getCheckedItemPosition());
        shadowOf(d).clickOnItem(5);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(d.isShowing());
        // Choosing item 5 and confirming stores 5 as selectlanguage.
        assertEquals(5, AppSettings.getInt(context, "selectlanguage", -1));
        Ime ime = new Ime();
        KeyboardView view = ReflectionHelpers.getField(ime.kb, "keyboardView");
        // A new Ime reads that setting when it starts, and language 5 makes frenchQwertyKeyboard
        // the keyboard shown.
        assertSame(ReflectionHelpers.getField(ime.kb, "frenchQwertyKeyboard"), view.getKeyboard());
    }

    @Test
    public void rateShareTestKeyboardAndMore() {
        MainActivity2 a = home();
        Screens.click(a, R.id.rate_us);
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the app's Play Store page, and share sends that same link as plain text
        // through a chooser.
        assertEquals("https://play.google.com/store/apps/details?id=com.welvovia.khmer.keyboard", rate.getDataString());
        Screens.click(a, R.id.share);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(rate.getDataString(), send.getStringExtra(Intent.EXTRA_TEXT));

        // The test-keyboard field opens a dialog that the positive button closes.
        Screens.click(a, R.id.test_keyboard_et);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(d.isShowing());

        // With no active network, More only shows a toast and starts nothing. Once connected, it
        // opens HowToUseActivity and finishes the home screen.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Screens.click(a, R.id.more);
        assertEquals("No Internet Connection ;(", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED));
        Screens.click(a, R.id.more);
        assertEquals(HowToUseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity2 a = home();
        a.onBackPressed();
        // The first back only shows a toast and arms the exit.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms, past the two-second window, disarms it, so the next back only arms it
        // again. A back right after that finishes the activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
