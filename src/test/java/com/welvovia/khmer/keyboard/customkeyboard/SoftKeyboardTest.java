/*
 * Drives SoftKeyboard through Ime's key presses and taps on its toolbar views, checking the text
 * committed to the field, the page shown, the stored language settings, word suggestions and
 * learning, and the emoji, art, GIF, voice and key-sound features. The servers rule supplies the
 * GIF API and other URLs. The GIF tests also register a minimal media store provider and a
 * receive-content listener that catches committed GIFs. SoftKeyboard.capsLock is static, so it is
 * cleared before each test.
 */
package com.welvovia.khmer.keyboard.customkeyboard;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.ContentInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.data5tream.emojilib.EmojiconsPopup;
import com.sun.net.httpserver.HttpServer;
import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.activity.MainActivity2;
import com.welvovia.khmer.keyboard.model.Gif;
import com.welvovia.khmer.keyboard.utils.AppSettings;

import com.welvovia.khmer.keyboard.activity.Screens;
import com.welvovia.khmer.keyboard.customkeyboard.Ime.PickerShadow;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.database.WordDatabase;
import stubs.server.StubServer;

import static android.view.inputmethod.EditorInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {
    @ClassRule
    public static final ExternalResource gifs = Screens.servers();
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void capsOff() {
        // Without this, a test ending in caps lock would leave the next one typing capitals.
        SoftKeyboard.capsLock = false;
    }

    @Test
    public void typingComposesCommitsOnSeparatorsDeletesAndCloses() {
        AppSettings.putInt(app, "selectlanguage", 0);
        // Multi-line, so key code 10 inserts a newline instead of running an editor action.
        Ime ime = new Ime(TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_MULTI_LINE, 0, null);
        ime.keys("Hi");
        assertEquals("Hi", ime.text());
        // A composing span ending at 2 shows "Hi" is still being composed, not committed.
        assertEquals(2, BaseInputConnection.getComposingSpanEnd(ime.field.getText()));
        // Trace: 32 is space and commits "Hi ", the '.' in "ok." is a separator, 10 adds a
        // newline, "abc" is typed and -5 deletes the "c", giving "Hi ok.\nab".
        ime.keys("32", "ok.", "10", "abc", "-5");
        assertEquals("Hi ok.\nab", ime.text());
        // Three deletes remove "b", "a" and the newline.
        ime.keys("-5", "-5", "-5");
        assertEquals("Hi ok.", ime.text());
        // After -3 the typed "xy" stays in the text but no composing span is left (start -1).
        ime.keys("xy", "-3");
        assertEquals("Hi ok.xy", ime.text());
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(ime.field.getText()));
        // With the cursor at 4 ("Hi o|k.xy"), typing "ab" and a space inserts "ab " there.
        ime.field.setSelection(4);
        ime.keys("ab", "32");
        assertEquals("Hi oab k.xy", ime.text());
    }

    @Test
    public void actionKeyFollowsTheFieldsImeOptions() {
        Ime ime = new Ime(TYPE_CLASS_TEXT, IME_ACTION_GO, null);
        // Each row pairs an imeOptions value with the label expected on key 10; SEARCH, and GO
        // with IME_FLAG_NO_ENTER_ACTION, expect no label.
        Object[][] fields = {{IME_ACTION_GO, "Go"}, {IME_ACTION_NEXT, "Next"}, {IME_ACTION_SEND, "Send"},
                {IME_ACTION_SEARCH, null}, {IME_ACTION_GO | IME_FLAG_NO_ENTER_ACTION, null}};
        for (Object[] f : fields) {
            ime.start(TYPE_CLASS_TEXT, (int) f[0]);
            // Two -2 presses go to the symbols page and back, ending on the unshifted qwerty page
            // that the label is read from.
            ime.keys("-2", "-2");
            ime.assertPage(R.xml.qwerty);
            CharSequence label = ime.key(10).label;
            assertEquals(f[1], label == null ? null : label.toString());
        }
    }

    @Test
    public void shiftCapsLockAndSymbolPages() throws Exception {
        AppSettings.putInt(app, "selectlanguage", 0);
        Ime ime = new Ime();
        // An empty field starts on the shifted page.
        ime.assertPage(R.xml.qwerty_shift);
        assertTrue(ime.view().isShifted());
        // One -1 turns shift off; the second -1, pressed right after it, turns on caps lock rather
        // than plain shift.
        ime.keys("-1");
        ime.assertPage(R.xml.qwerty);
        assertFalse(ime.view().isShifted());
        ime.keys("-1");
        ime.assertPage(R.xml.qwerty_shift);
        assertTrue(SoftKeyboard.capsLock);
        // Under caps lock the page stays shifted after each letter.
        ime.keys("ABC");
        ime.assertPage(R.xml.qwerty_shift);
        // Waits 900 ms so the next -1 is not taken as a quick repeat; it turns caps lock and shift
        // off.
        Thread.sleep(900);
        ime.keys("-1");
        ime.assertPage(R.xml.qwerty);
        assertFalse(SoftKeyboard.capsLock);
        // -2 toggles between letters and symbols, and -1 toggles the symbols page's shifted form.
        ime.keys("-2");
        ime.assertPage(R.xml.symbols);
        ime.keys("-1");
        ime.assertPage(R.xml.symbols_shift);
        ime.keys("-1");
        ime.assertPage(R.xml.symbols);
        ime.keys("-2");
        ime.assertPage(R.xml.qwerty);
    }

    @Test
    public void languagePagesComeFromTheStoredChoiceAndTheSwitchKeys() throws Exception {
        Ime ime = new Ime();
        // With no stored choice the first page is urdu_qwerty.
        ime.assertPage(R.xml.urdu_qwerty);
        // Stored index i, from 0 to 7, must open page stored[i] when input restarts.
        int[] stored = {R.xml.qwerty_shift, R.xml.arabic_keys, R.xml.japanese_first_hiragana, R.xml.spanish_qwerty_first,
                R.xml.portuguese_qwerty, R.xml.french_qwerty_first, R.xml.italian_qwerty, R.xml.urdu_qwerty};
        for (int i = 0; i < stored.length; i++) {
            AppSettings.putInt(app, "selectlanguage", i);
            ime.start(TYPE_CLASS_TEXT, 0);
            ime.assertPage(stored[i]);
        }
        // Each pair is a key code and the page it must show; pairs are pressed in order, so each
        // one starts from the page the previous one left.
        int[][] keys = {{850, R.xml.italian_qwerty}, {-850, R.xml.italian_qwerty}, {800, R.xml.italian_capitals},
                {6550, R.xml.italian_123}, {900, R.xml.portuguese_capitals}, {990, R.xml.portuguese_qwerty},
                {-990, R.xml.portuguese_qwerty}, {7550, R.xml.potuguese_123}, {600, R.xml.french_capitals},
                {657, R.xml.french_qwerty_first}, {-650, R.xml.french_qwerty_first}, {5550, R.xml.french_123},
                {3000, R.xml.spanish_capitals}, {3300, R.xml.spanish_qwerty_first}, {-3300, R.xml.spanish_qwerty_first},
                {4550, R.xml.spanish_123}, {9911, R.xml.arabic_keys}, {1550, R.xml.arabic_123},
                {-1000, R.xml.japanese_second_katanka}, {8550, R.xml.japanese_123}, {-500, R.xml.japanese_first_hiragana},
                {-106, R.xml.kbd_hin2}, {-1060, R.xml.kbd_hin2}, {-107, R.xml.kbd_hin1}, {-1070, R.xml.kbd_hin1},
                {-108, R.xml.kbd_guj2}, {-1080, R.xml.kbd_guj2}, {-109, R.xml.kbd_guj1}, {-1090, R.xml.kbd_guj1},
                {-110, R.xml.kbd_mar2}, {-1100, R.xml.kbd_mar2}, {-111, R.xml.kbd_mar1}, {-1110, R.xml.kbd_mar1},
                {-112, R.xml.kbd_knd2}, {-1120, R.xml.kbd_knd2}, {-113, R.xml.kbd_knd1}, {-1130, R.xml.kbd_knd1},
                {-114, R.xml.kbd_tam2}, {-1140, R.xml.kbd_tam2}, {-115, R.xml.kbd_tam1}, {-1150, R.xml.kbd_tam1},
                {-116, R.xml.kbd_punj2}, {-1160, R.xml.kbd_punj2}, {-117, R.xml.kbd_punj1}, {-1170, R.xml.kbd_punj1},
                {121211, R.xml.qwerty_shift}, {750, R.xml.urdu_qwerty}, {3550, R.xml.urdu_123},
                {-750, R.xml.urdu_qwerty}, {700, R.xml.urdu_more_alphabets}};
        for (int[] k : keys) {
            ime.press(k[0]);
            ime.assertPage(k[1]);
        }
        // Switch keys change pages but type nothing.
        assertEquals("", ime.text());
        ime.keys("121211");
        // The default passed differs from the expected value, so a missing entry fails the check:
        // 121211 must store 0 and set ENGLISH_KEY.
        assertEquals(0, AppSettings.getInt(app, "selectlanguage", 7));
        assertTrue(AppSettings.getBoolean(app, AppSettings.ENGLISH_KEY, false));
        // 700 stores index 7 but leaves the English flag set.
        ime.keys("700");
        assertEquals(7, AppSettings.getInt(app, "selectlanguage", 0));
        assertTrue(AppSettings.getBoolean(app, AppSettings.ENGLISH_KEY, false));
        // 121211 then -750 leaves index 7 stored but clears the English flag.
        ime.keys("121211", "-750");
        assertEquals(7, AppSettings.getInt(app, "selectlanguage", 0));
        assertFalse(AppSettings.getBoolean(app, AppSettings.ENGLISH_KEY, true));
        // A phone field opens on the symbols page.
        ime.start(TYPE_CLASS_PHONE, 0);
        ime.assertPage(R.xml.symbols);
        // Every XML keyboard resource is loaded; each key needs a label or an icon, and no label
        // may equal any switch code cast to char, so that no key types a page-switch code as text.
        // The cast keeps the low 16 bits, e.g. (char) -850 is 64686.
        for (Field xml : R.xml.class.getFields())
            for (Keyboard.Key key : new Keyboard(app, xml.getInt(null)).getKeys()) {
                assertTrue(xml.getName() + " " + key.codes[0], key.label != null || key.icon != null);
                for (int[] k : keys)
                    assertFalse(xml.getName() + " types a page switch", String.valueOf((char) k[0]).contentEquals(key.label == null ? "" : key.label));
            }
    }

    @Test
    public void suggestionsComeFromTheWordListAndTypedWordsAreLearnt() {
        Ime ime = new Ime();
        ime.keys("hel");
        // Typing a prefix shows the candidate strip.
        assertEquals(View.VISIBLE, ime.find(R.id.candidates_scroll).getVisibility());
        // The first candidate for "hel" replaces the typed prefix, giving "help".
        tapFirstCandidate(ime);
        assertEquals("help", ime.text());
        // "zqxw" committed twice by space reaches frequency 2 under "other".
        ime.keys("32", "zqxw", "32", "zqxw", "32");
        assertEquals(2, (int) new WordDatabase(app).getFrequency("zqxw", "other"));
        // The learnt word is offered for "zqx" and completes to a third "zqxw".
        ime.keys("zqx");
        tapFirstCandidate(ime);
        assertEquals("help zqxw zqxw zqxw", ime.text());
        ime.keys("32", "vvqj");
        // swipeRight commits the composing "vvqj" exactly as typed.
        ime.kb.swipeRight();
        assertEquals("help zqxw zqxw zqxw vvqj", ime.text());
        // A word typed into a password field is not learnt: its frequency stays 0.
        new Ime(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, 0, null).keys("zqxv", "32");
        assertEquals(0, (int) new WordDatabase(app).getFrequency("zqxv", "other"));
    }

    static void tapFirstCandidate(Ime ime) {
        CandidateView candidates = (CandidateView) ((ViewGroup) ime.find(R.id.candidates_scroll)).getChildAt(0);
        // Touches at 10,10 in the candidate view's coordinates; the down, draw and up steps run in
        // this order.
        candidates.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        candidates.draw(new Canvas());
        candidates.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs the work the tap posted before the text is read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void emojiPanelTypesAndDeletesEmoji() {
        Ime ime = new Ime();
        ime.keys("abc");
        ime.find(R.id.ivEmoji).performClick();
        assertEquals(View.VISIBLE, ime.find(R.id.emojicons).getVisibility());
        // The popup is read straight from SoftKeyboard's emojiPopup field.
        EmojiconsPopup popup = ime.kb.emojiPopup;
        assertTrue(popup.isShowing());
        ViewGroup panel = (ViewGroup) popup.getContentView();
        // Child 1 of the popup content is the emoji grid; child 0 acts as a delete key, as the
        // trace below shows.
        GridView grid = (GridView) panel.getChildAt(1);
        String emoji = (String) grid.getAdapter().getItem(2);
        // Text "abc": the delete drops "c", then grid item 2 is appended, giving "ab" plus that
        // emoji.
        panel.getChildAt(0).performClick();
        grid.performItemClick(null, 2, 2);
        assertEquals("ab" + emoji, ime.text());
        // A second delete removes the whole emoji, not just one of its chars, leaving "ab".
        panel.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("ab", ime.text());
        grid.performItemClick(null, 3, 3);
        assertEquals("ab" + grid.getAdapter().getItem(3), ime.text());
    }

    @Test
    public void artPanelTypesTheTappedArt() {
        Ime ime = new Ime();
        ime.find(R.id.ivArt).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView arts = ime.find(R.id.rv_art_list);
        // Adapter position 1 is used; its holder is non-null only if that row is laid out.
        View item = arts.findViewHolderForAdapterPosition(1).itemView;
        String art = ((TextView) item.findViewById(R.id.txtart)).getText().toString();
        // Tapping the row types exactly its txtart text into the empty field.
        item.performClick();
        assertEquals(art, ime.text());
    }

    /** The device's media store as legacy storage (targetSdk 29) sees it: rows may name their file (_data). */
    public static class MediaStore extends ContentProvider {
        /**
         * Besides insert, every method is a no-op: queries return null and updates and deletes
         * affect 0 rows.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        /**
         * Each insert succeeds and returns the given URI with id 1 appended.
         */
        public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Ime gifKeyboard(List<ContentInfo> received) {
        // Registered under the "media" authority, the one used by android.provider.MediaStore, so
        // media store inserts reach this provider.
        Robolectric.buildContentProvider(MediaStore.class).create("media");
        // Each payload is recorded; returning null tells the platform the listener consumed all of
        // it.
        Ime ime = new Ime(TYPE_CLASS_TEXT, 0, (view, payload) -> {
            received.add(payload);
            return null;
        });
        // Advances the main looper 500 ms before the GIF button is tapped.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ime.find(R.id.ivgif).performClick();
        ShadowLooper.idleMainLooper();
        return ime;
    }

    static int tapChip(Ime ime, int position) {
        RecyclerView chips = ime.find(R.id.rv_gif_cat_list);
        // Scrolls first, since findViewHolderForAdapterPosition returns null for positions not
        // laid out.
        chips.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        chips.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Returns the count of distinct GIFs now listed.
        return shown(ime);
    }

    /** The GIFs the list shows (the trailing placeholder left out), each shown once. */
    static int shown(Ime ime) {
        // Entries with a null download URL are left out; a set of the same size proves no URL is
        // listed twice.
        List<String> urls = new ArrayList<>();
        for (Gif gif : ime.kb.gifs) if (gif.getDownloadurlGif() != null) urls.add(gif.getDownloadurlGif());
        assertEquals(urls.size(), new HashSet<>(urls).size());
        // The adapter count equals the whole backing list, placeholder included.
        assertEquals(ime.kb.gifs.size(), ((RecyclerView) ime.find(R.id.rv_gif_list)).getAdapter().getItemCount());
        return urls.size();
    }

    @Test
    public void gifPanelShowsTrendingAndSearchesTheTappedCategory() {
        Ime ime = gifKeyboard(new ArrayList<>());
        // The opening trending list shows 20 GIFs; chip 1 gives 3 and chip 6 gives 2, with no
        // toast shown; chip 0 returns to the 20.
        assertEquals(20, shown(ime));
        assertEquals(3, tapChip(ime, 1));
        assertEquals(2, tapChip(ime, 6));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(20, tapChip(ime, 0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        Ime ime = gifKeyboard(new ArrayList<>());
        ((RecyclerView) ime.find(R.id.rv_gif_list)).scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertEquals(24, shown(ime));
    }

    @Test
    public void unreachableGifServerShowsNotFoundAndTryAgainReloads() throws Exception {
        // Starting and stopping a server yields a port with nothing listening, so the first GIF
        // request fails to connect; the same port is reused later.
        HttpServer server = StubServer.start(0);
        int port = server.getAddress().getPort();
        server.stop(0);
        String url = System.getProperty("gif.api.url");
        System.setProperty("gif.api.url", "http://127.0.0.1:" + port);
        try {
            Ime ime = gifKeyboard(new ArrayList<>());
            // A failed load shows the not-found panel.
            assertEquals(View.VISIBLE, ime.find(R.id.ll_not_found).getVisibility());
            // Restarting on the same port lets Try Again reach the server.
            server = StubServer.start(port);
            ime.find(R.id.tvTryAgain).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, ime.find(R.id.ll_not_found).getVisibility());
            assertEquals(20, shown(ime));
            // With the server stopped again, the tap below starts a download that cannot connect.
            server.stop(0);
            RecyclerView list = ime.find(R.id.rv_gif_list);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Waits for the failed download to hide the progress bar.
            Ime.await(() -> ime.find(R.id.progressBar1).getVisibility() == View.INVISIBLE);
            list.scrollBy(0, 100000);
            ShadowLooper.idleMainLooper();
            // Position 20 is the trailing entry after the 20 GIFs; tapping it must not throw.
            list.findViewHolderForAdapterPosition(20).itemView.performClick();
        } finally {
            // Restores the shared property so later tests reach the class's server again.
            server.stop(0);
            System.setProperty("gif.api.url", url);
        }
    }

    @Test
    public void tappedGifIsDownloadedAndCommittedAsGifContent() throws Exception {
        List<ContentInfo> received = new ArrayList<>();
        Ime ime = gifKeyboard(received);
        RecyclerView gifs = ime.find(R.id.rv_gif_list);
        gifs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The download runs off the main thread, so the test waits until the listener has received
        // content.
        Ime.await(() -> !received.isEmpty());
        ClipData clip = received.get(0).getClip();
        assertEquals("image/gif", clip.getDescription().getMimeType(0));
        // The GIF is saved under a folder named after the package in external storage, with the
        // clip label as file name; its first four bytes must be the GIF signature "GIF8".
        File saved = new File(new File(Environment.getExternalStorageDirectory(), app.getPackageName()),
                clip.getDescription().getLabel().toString());
        assertEquals("GIF8", new String(Files.readAllBytes(saved.toPath()), 0, 4, "US-ASCII"));
        // The committed URI is a content URI, as returned by the media store insert.
        assertEquals("content", clip.getItemAt(0).getUri().getScheme());
        assertEquals(View.INVISIBLE, ime.find(R.id.progressBar1).getVisibility());
    }

    @Test
    public void micListensInTheKeyboardsLanguageAndTypesWhatIsHeard() {
        Ime ime = new Ime();
        ime.find(R.id.ivgooglesearch).performClick();
        // Without RECORD_AUDIO the tap only shows this toast.
        assertEquals("Allow Permission First For Voice Recognition", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ime.find(R.id.ivgooglesearch).performClick();
        // A 50 ms advance lets the recognizer start and the mic panel appear.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, ime.find(R.id.micLayout).getVisibility());
        SpeechRecognizer listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        ShadowSpeechRecognizer recognizer = shadowOf(listening);
        // The default page listens with the km-KH language tag.
        assertEquals("km-KH", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The space inside "hi ab" is sent as key 32 like any other character.
        ime.keys("hi ab");
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("សួស្តី", "x")));
        // Only the first result is inserted, at the cursor after "ab"; a later "c" is appended
        // after it.
        recognizer.triggerOnResults(heard);
        assertEquals("hi abសួស្តីc", ime.keys("c").text());
        // The cross closes the mic and cancels listening.
        ime.find(R.id.img_cross).performClick();
        // SpeechRecognizer's MSG_CANCEL (3), queued for the recognition service.
        assertTrue(((Handler) ReflectionHelpers.getField(ReflectionHelpers.getField(listening, "mDelegate"), "mHandler")).hasMessages(3));
        // After 121211 switches to English, the next listen uses en_US.
        ime.keys("121211");
        ime.find(R.id.ivgooglesearch).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals("en_US", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void keySoundFollowsTheStoredSound() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every sound source reports a 100 ms duration, and each player created is collected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Ime ime = new Ime();
        ime.keys("a");
        // With no stored sound, no player is created with a resource source.
        assertTrue(players.stream().noneMatch(p -> p.getSourceResId() != 0));
        AppSettings.putInt(app, "soundName", R.raw.bike_gear_shift);
        players.clear();
        ime.keys("a");
        // The stored raw resource is played on the next key press.
        assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == R.raw.bike_gear_shift
                && p.getState() == ShadowMediaPlayer.State.STARTED));
        // Advancing 200 ms, past the 100 ms duration, must leave every player released (END).
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(players.stream().allMatch(p -> p.getState() == ShadowMediaPlayer.State.END));
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void toolBarOpensSettingsPickerAndPanels() {
        // The picker counter is static, so it is zeroed first.
        PickerShadow.shown = 0;
        Ime ime = new Ime();
        ime.find(R.id.ivsetting).performClick();
        assertEquals(MainActivity2.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ime.find(R.id.ivchngkeyboard).performClick();
        assertEquals(1, PickerShadow.shown);
        // The buttons and panels arrays are parallel: tapping button b must show panel b and hide
        // the other three.
        int[] buttons = {R.id.ivEmoji, R.id.ivArt, R.id.ivgif, R.id.ivAbc};
        int[] panels = {R.id.emojicons, R.id.rv_art_list, R.id.llGif, R.id.keyboard};
        for (int b = 0; b < buttons.length; b++) {
            ime.find(buttons[b]).performClick();
            for (int p = 0; p < panels.length; p++)
                assertEquals(b == p ? View.VISIBLE : View.GONE, ime.find(panels[p]).getVisibility());
        }
    }
}
