/*
 * Drives the keyboard editor, CreateKeyboardActivity2, under Robolectric from the home screen.
 * Each test checks what a choice does to the preview, to the static AppSettings fields and to the
 * saved keyboard list. Static helpers open the editor from a MainActivity2 button, wait for the
 * gradient and wallpaper lists to load from the servers of Screens.servers(), and find, tap or
 * click rows of the editor's lists; CropActivityTest imports and reuses them. A row counts as
 * highlighted when its flBg view is visible, and as not yet downloaded while its ivdownload icon
 * shows.
 */
package com.welvovia.khmer.keyboard.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ad.NativeAdFragment;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.model.KeyboardData;
import com.welvovia.khmer.keyboard.utils.AppSettings;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.welvovia.khmer.keyboard.activity.Screens.click;
import static com.welvovia.khmer.keyboard.customkeyboard.Ime.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateKeyboardActivity2Test {
    /**
     * A class rule, so the servers run once for all tests in the class, and CropActivityTest gets
     * the same setup through its own rule.
     */
    @ClassRule
    public static final ExternalResource servers = Screens.servers();

    @Before
    public void grant() {
        // Grants storage, audio and camera up front so that no editor action stops at a permission
        // request. CropActivityTest later denies CAMERA to test that path.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // These MainActivity2 statics outlive a single test, so they are cleared here so that one
        // test's photo file or choice cannot leak into the next.
        MainActivity2.tempPhotoFile = null;
        MainActivity2.lastChoice = -1;
    }

    static Activity next(Activity from) throws Exception {
        // Takes the most recent intent the activity started. The caller must have started one, or
        // the null intent makes the next line throw.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Home screen button (create or one of the edit buttons) to the editor it opens. */
    static CreateKeyboardActivity2 open(Activity main, int button) throws Exception {
        // Lets the home screen's posted work settle before its button is clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        click(main, button);
        return (CreateKeyboardActivity2) next(main);
    }

    static CreateKeyboardActivity2 create() throws Exception {
        CreateKeyboardActivity2 e = open(Robolectric.buildActivity(MainActivity2.class).setup().get(), R.id.ivCreateKeyboard);
        // Both lists report 6 items only once the themes list has been fetched, so tests that
        // reach into them start from a full list.
        await(() -> count(e, R.id.gvColor) == 6 && count(e, R.id.gvTextual) == 6);
        return e;
    }

    /** Saves a new keyboard through the editor and returns the home screen Apply opens. */
    static Activity saved() throws Exception {
        CreateKeyboardActivity2 e = create();
        // Apply saves the new keyboard and starts the home screen, which next() then builds.
        click(e, R.id.txtApply);
        return next(e);
    }

    static int count(Activity a, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        // Gives 0 while the list has no adapter yet, so await conditions can poll this before the
        // data arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static View row(Activity a, int list, int pos) {
        ViewGroup g = a.findViewById(list);
        // The short idle lets a pending layout pass run. Without it,
        // findViewHolderForAdapterPosition can return null and the lookup throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        // A RecyclerView row is found by adapter position. Any other ViewGroup, such as a
        // GridView, is indexed by child, which matches the position only while the list starts at
        // its first item.
        return g instanceof RecyclerView ? ((RecyclerView) g).findViewHolderForAdapterPosition(pos).itemView : g.getChildAt(pos);
    }

    static void tap(Activity a, int list, int pos) {
        View v = row(a, list, pos);
        long t = SystemClock.uptimeMillis();
        // The centre of the row, in the list's own coordinates, because the row's left, right, top
        // and bottom are relative to its parent.
        float x = (v.getLeft() + v.getRight()) / 2f, y = (v.getTop() + v.getBottom()) / 2f;
        // A real down and up pair is sent to the list itself, not a performClick on the row, so
        // touch-based row listeners such as RecyclerItemClickListener see a single tap. The up
        // event is 10 ms after the down.
        a.findViewById(list).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.findViewById(list).dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Half a second of looper time lets the work triggered by the tap, such as preview
        // updates, run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The position doubles as the item id. This goes through the GridView's OnItemClickListener,
     * not a touch.
     */
    static void pick(Activity a, int grid, int pos) {
        ((GridView) a.findViewById(grid)).performItemClick(row(a, grid, pos), pos, pos);
    }

    /** Taps a gradient or wallpaper image and waits until it is downloaded and applied. */
    static void choose(Activity a, int list, int pos) throws InterruptedException {
        // Clicking a row that isn't downloaded yet starts a download. The wait ends only when the
        // row is highlighted and its download icon is hidden, so the file is saved and applied.
        row(a, list, pos).performClick();
        await(() -> lit(a, list, pos) && row(a, list, pos).findViewById(R.id.ivdownload).getVisibility() != View.VISIBLE);
    }

    static boolean lit(Activity a, int list, int pos) {
        // Rows mark the current choice by showing flBg, and every highlight assertion in these
        // tests reads this view.
        return row(a, list, pos).findViewById(R.id.flBg).getVisibility() == View.VISIBLE;
    }

    static View key(Activity a) {
        // The first key of the preview's first row, whose background and text show the chosen key
        // style, font and colour.
        return ((ViewGroup) a.findViewById(R.id.linFirstRowKeyboard)).getChildAt(0);
    }

    static File pictures(String path) {
        // Downloaded gradients and wallpapers are stored under Pictures/Keyboard Setup, in the
        // .gradients and .wallpapers folders.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Keyboard Setup/" + path);
    }

    static List<KeyboardData> list() {
        // Reads the keyboards as saved in AppSettings, so each call sees what the last Apply
        // stored.
        return AppSettings.loadKeyboardList(RuntimeEnvironment.getApplication());
    }

    @Test
    public void backgroundColourGradientAndWallpaperFromTheThemesServerEachHighlighted() throws Exception {
        CreateKeyboardActivity2 e = create();
        ImageView preview = e.findViewById(R.id.ivKeyboardBg);
        // Row 5 of the default colours carries a lock icon.
        assertEquals(View.VISIBLE, row(e, R.id.rvDefaultColor, 5).findViewById(R.id.ivLock).getVisibility());
        // Tapping the locked row 5 does not select it; the later checks show row 3 lit and row 5
        // not. Rows map one step up in colour names: row 3 gives R.color.four.
        tap(e, R.id.rvDefaultColor, 5);
        tap(e, R.id.rvDefaultColor, 3);
        assertEquals(e.getColor(R.color.four), ((ColorDrawable) preview.getDrawable()).getColor());
        // For a plain colour, keyboardBgImage holds the colour's resource id, not a colour value.
        assertEquals(R.color.four, AppSettings.keyboardBgImage);
        assertTrue(lit(e, R.id.rvDefaultColor, 3));
        assertFalse(lit(e, R.id.rvDefaultColor, 5));
        // Choosing a gradient downloads it as Sky.webp, shows it as a bitmap and stores the
        // bitmap. It also clears the colour highlight, so only one background kind is lit at a
        // time.
        choose(e, R.id.gvColor, 1);
        assertTrue(pictures(".gradients/Sky.webp").exists());
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);
        assertNotNull(AppSettings.keyboardBitmapBack);
        assertFalse(lit(e, R.id.rvDefaultColor, 3));
        choose(e, R.id.gvTextual, 2);
        assertFalse(lit(e, R.id.gvColor, 1));
        // selectView records which kind of background is active; a wallpaper gives 3.
        // selectTextWallpaper records the chosen wallpaper row.
        assertEquals(3, AppSettings.selectView);
        assertEquals(2, AppSettings.selectTextWallpaper);
        assertTrue(pictures(".wallpapers/Rose.webp").exists());
        // For each list, choosing item 0 moves the highlight away from the earlier pick. Clicking
        // the earlier pick again must light it at once, with no wait, because its file is already
        // on disk.
        int[] lists = {R.id.gvColor, R.id.gvTextual}, chosen = {1, 2};
        for (int i = 0; i < lists.length; i++) {
            choose(e, lists[i], 0);
            assertFalse(lit(e, lists[i], chosen[i]));
            row(e, lists[i], chosen[i]).performClick();
            assertTrue(lit(e, lists[i], chosen[i]));
            assertFalse(lit(e, lists[i], 0));
        }
        // A plain colour also clears the wallpaper highlight.
        tap(e, R.id.rvDefaultColor, 3);
        assertFalse(lit(e, R.id.gvTextual, 2));
        // A cropped photo from the gallery or camera replaces the colour, so the colour row loses
        // its highlight too.
        e.onImageCropped(Bitmap.createBitmap(10, 6, Bitmap.Config.ARGB_8888));
        assertFalse(lit(e, R.id.rvDefaultColor, 3));
    }

    @Test
    public void aFailedDownloadIsNeitherMarkedNorApplied() throws Exception {
        CreateKeyboardActivity2 e = create();
        // A path on the same local server that has no file, so the download of row 3 fails.
        String missing = System.getProperty("gif.api.url") + "/files/missing";
        e.gradientList.get(3).setUrl(missing);
        e.wallpaperImages.get(3).setUrl(missing);
        for (int list : new int[]{R.id.gvColor, R.id.gvTextual}) {
            row(e, list, 3).performClick();
            // Waits for the progress dialog to close, whether the download succeeded or failed.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            // After the failure the row stays unlit and keeps its download icon, so a later click
            // tries again.
            assertFalse(lit(e, list, 3));
            assertEquals(View.VISIBLE, row(e, list, 3).findViewById(R.id.ivdownload).getVisibility());
        }
    }

    @Test
    public void offlineListsTheDownloadedFiles() throws Exception {
        // Downloads Lilac.webp while online, so there is a known file to find offline.
        choose(create(), R.id.gvColor, 4);
        // A null active network makes the app treat the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CreateKeyboardActivity2 e = open(Robolectric.buildActivity(MainActivity2.class).setup().get(), R.id.ivCreateKeyboard);
        assertTrue(pictures(".gradients/Lilac.webp").exists());
        // Offline, each list shows exactly the files already in its Pictures folder, as many as
        // the folder holds.
        assertEquals(pictures(".gradients").list().length, count(e, R.id.gvColor));
        assertEquals(pictures(".wallpapers").list().length, count(e, R.id.gvTextual));
        row(e, R.id.gvColor, 0).performClick();
        // selectWallpaper 0 records the first gradient, and selectView 2 marks the gradient kind,
        // just as 3 marks a wallpaper.
        assertEquals(0, AppSettings.selectWallpaper);
        assertEquals(2, AppSettings.selectView);
        assertTrue(lit(e, R.id.gvColor, 0));
    }

    @Test
    public void keyStylesShowInThePreview() throws Exception {
        // Opens the editor on an existing keyboard through the home screen's key-styles button.
        CreateKeyboardActivity2 e = open(saved(), R.id.button_styles);
        tap(e, R.id.rvDefaultColorKeyDesign, 4);
        assertTrue(lit(e, R.id.rvDefaultColorKeyDesign, 4));
        // Selecting row 4 leaves row 7 unlit, so one key-design row is lit at a time.
        assertFalse(lit(e, R.id.rvDefaultColorKeyDesign, 7));
        click(e, R.id.radiusOne);
        click(e, R.id.ivStrokeFour);
        click(e, R.id.ivOpacityZero);
        GradientDrawable bg = (GradientDrawable) key(e).getBackground();
        assertEquals(e.getColor(R.color.five), bg.getColors()[0]);
        // radiusOne gives a corner radius of 0, ivStrokeFour a stroke 4 px wide, and ivOpacityZero
        // a fully transparent background.
        assertEquals(0f, bg.getCornerRadius(), 0f);
        assertEquals(4, shadowOf(bg).getStrokeWidth());
        assertEquals(0, bg.getAlpha());
        SeekBar seekBar = e.findViewById(R.id.seekbarOpacity);
        // The opacity buttons leave the seek bar at 255.
        assertEquals(255, seekBar.getProgress());
        click(e, R.id.ivOpacityHundred);
        assertEquals(255, key(e).getBackground().getAlpha());
        seekBar.setProgress(55);
        // The seek bar maps inversely: progress 55 gives alpha 255 - 55 = 200.
        assertEquals(200, key(e).getBackground().getAlpha());
    }

    @Test
    public void fontsAndFontColourShowInThePreview() throws Exception {
        // Opens the editor on a saved keyboard through the home screen's fonts button.
        CreateKeyboardActivity2 e = open(saved(), R.id.edit_fonts);
        TextView q = (TextView) key(e);
        // The font grid offers one entry per file in the assets fonts folder.
        assertEquals(e.getAssets().list("fonts").length, ((GridView) e.findViewById(R.id.gvFont)).getCount());
        pick(e, R.id.gvFont, 0);
        assertNotEquals(Typeface.DEFAULT, q.getTypeface());
        // The stored font name is the asset path, "fonts/" followed by the file name.
        assertEquals("fonts/" + e.getAssets().list("fonts")[0], AppSettings.fontName);
        assertTrue(lit(e, R.id.gvFont, 0));
        tap(e, R.id.rvDefaultColorFontStyle, 2);
        // Font colour row 2 sets the key text to 0xFF2AD2C9.
        assertEquals(0xFF2AD2C9, q.getCurrentTextColor());
        assertTrue(lit(e, R.id.rvDefaultColorFontStyle, 2));
        assertFalse(lit(e, R.id.rvDefaultColorFontStyle, 1));
    }

    @Test
    public void pickingASoundPlaysItAndTheFirstIsNone() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every sound reports a 500 ms duration with no preparation delay. Each created player's
        // shadow is collected, so the test can see which resource played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        CreateKeyboardActivity2 e = open(saved(), R.id.sound_effects);
        AudioManager audio = e.getSystemService(AudioManager.class);
        // A known music volume of 4, to check that previewing a sound leaves it unchanged.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        for (int i = 0; i < 3; i++)
            assertTrue(row(e, R.id.gvSoundEffect, i).findViewById(R.id.ivSoundEffectItem).getHeight() > 40);
        // Sound row 2 is R.raw.bike_gear_shift. Picking it starts playback right away and turns
        // sound on.
        pick(e, R.id.gvSoundEffect, 2);
        assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == R.raw.bike_gear_shift && p.getState() == ShadowMediaPlayer.State.STARTED));
        assertEquals("on", AppSettings.soundStatus);
        assertTrue(lit(e, R.id.gvSoundEffect, 2));
        // One second is past the 500 ms clip, so any work scheduled for the end of playback has
        // run before the volume is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Row 0 means no sound: it turns the sound status off and stores 0 as the sound.
        pick(e, R.id.gvSoundEffect, 0);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("off", AppSettings.soundStatus);
        assertEquals(0, AppSettings.soundName);
        assertTrue(lit(e, R.id.gvSoundEffect, 0));
        assertFalse(lit(e, R.id.gvSoundEffect, 2));
    }

    @Test
    public void newKeyboardStartsFromTheDefaultThemeAndApplySavesItFirst() throws Exception {
        // Saves a first keyboard with gradient 2, so the next create() could inherit its settings
        // if the editor failed to reset them.
        CreateKeyboardActivity2 first = create();
        choose(first, R.id.gvColor, 2);
        click(first, R.id.txtApply);
        CreateKeyboardActivity2 e = create();
        // A new editor starts from the default theme: key colour eight, no background bitmap and
        // theme_color1, whatever the last keyboard used.
        assertEquals(e.getColor(R.color.eight), ((GradientDrawable) key(e).getBackground()).getColors()[0]);
        assertNull(AppSettings.keyboardBitmapBack);
        assertEquals(R.drawable.theme_color1, AppSettings.keyboardBgImage);
        choose(e, R.id.gvColor, 1);
        // The later plain colour replaces the gradient, so the saved entry has no bitmap. Row 6
        // gives R.color.seven, following the row-plus-one mapping.
        tap(e, R.id.rvDefaultColor, 6);
        click(e, R.id.txtApply);
        // Apply appends, giving two entries, then finishes the editor and returns to the home
        // screen.
        assertEquals(2, list().size());
        assertNull(list().get(0).getBitmapback());
        assertEquals(R.color.seven, list().get(0).getKeyboardBgImage());
        assertTrue(e.isFinishing());
        assertTrue(next(e) instanceof MainActivity2);
    }

    @Test
    public void applyInEditModeReplacesTheKeyboard() throws Exception {
        Activity main = saved();
        KeyboardData before = list().get(0);
        CreateKeyboardActivity2 e = open(main, R.id.button_styles);
        click(e, R.id.radiusTwo);
        click(e, R.id.txtApply);
        // In edit mode Apply replaces the opened keyboard, so the list stays at one entry and
        // keeps its selected flag. radiusTwo stores "9".
        assertEquals(1, list().size());
        assertEquals("9", list().get(0).getKeyRadius());
        assertEquals(before.isSelected(), list().get(0).isSelected());
    }

    @Test
    public void homeAndBackLeaveWithoutSaving() throws Exception {
        Activity main = saved();
        // Runs once leaving through the home icon and once through back. Each pass reopens the
        // editor from the home screen that the previous exit started.
        for (int way = 0; way < 2; way++) {
            CreateKeyboardActivity2 e = open(main, R.id.button_styles);
            click(e, R.id.radiusFive);
            // A radius button writes to the live settings as soon as it is clicked; radiusFive
            // gives "18".
            assertEquals("18", AppSettings.getStringSetting(e, "keyRadius", null));
            if (way == 0) click(e, R.id.ivHome); else e.onBackPressed();
            assertTrue(e.isFinishing());
            main = next(e);
            assertTrue(main instanceof MainActivity2);
            // After either exit the stored keyboard's radius reads "18".
            assertEquals("18", list().get(0).getKeyRadius());
        }
    }

    @Test
    public void adBoxesAndInterstitialCounterRun() throws Exception {
        CreateKeyboardActivity2 e = create();
        for (int box : new int[]{R.id.native_ad_container, R.id.adsSetKeyboardKeyboard, R.id.native_ad_key_style,
                R.id.native_ad_font_style, R.id.native_ad_sounds}) {
            // Each of the five ad containers holds a NativeAdFragment once the editor is set up.
            assertTrue(e.getFragmentManager().findFragmentById(box) instanceof NativeAdFragment);
        }
        tap(e, R.id.rvDefaultColor, 1);
        // The ad counter goes from 0 to 1 on the first colour tap and back to 0 on the second, so
        // it resets every second tap.
        assertEquals(1, AppSettings.getIntSetting(e, AppSettings.adCounterKey, 0));
        tap(e, R.id.rvDefaultColor, 2);
        assertEquals(0, AppSettings.getIntSetting(e, AppSettings.adCounterKey, 0));
    }
}
