/*
 * Draws the keyboard view to check three things: that the stored theme settings set each key's
 * colour, opacity, corner radius, stroke and font colour and the background image; that the space
 * bar text names the active language; and that a long press commits either an alternate character
 * or the key itself. The 1000×1600 dp qualifier gives the keys enough pixels for the fixed
 * sampling offsets. Each test builds its keyboard through Ime, which starts SoftKeyboard on an
 * EditText.
 */
package com.welvovia.khmer.keyboard.customkeyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.utils.AppSettings;

import com.welvovia.khmer.keyboard.activity.Screens;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.view.inputmethod.EditorInfo.TYPE_CLASS_TEXT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h1600dp")
public class LatinKeyboardViewTest {
    @ClassRule
    public static final ExternalResource gifs = Screens.servers();
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * The view must already be laid out: Bitmap.createBitmap throws on a zero width or height.
     */
    static Bitmap draw(Ime ime) {
        LatinKeyboardView view = ime.view();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keysAndBackgroundFollowTheAppliedTheme() throws Exception {
        // Language index 0 is the English page, which has the 'Q' key sampled below.
        AppSettings.putInt(app, "selectlanguage", 0);
        AppSettings.putInt(app, "keyBgColor", 0xFF2196F3);
        // Opacity 128 of 255 should give a fill alpha of about 128; the assertion allows ±2 for
        // blending.
        AppSettings.putString(app, "keyOpacity", "128");
        AppSettings.putString(app, "keyRadius", "40");
        AppSettings.putString(app, "keyStroke", "4");
        AppSettings.putString(app, "fontColor", "#FFFF00");
        AppSettings.putInt(app, "keyboardBgImage", R.drawable.theme_color2);
        Ime ime = new Ime();
        Bitmap keys = draw(ime);
        Keyboard.Key q = ime.key('Q');
        // The fill is sampled 12 px below the key's top edge at its centre and the border 6 px
        // below it, where the 4 px stroke should fall.
        int fill = keys.getPixel(q.x + q.width / 2, q.y + 12), border = keys.getPixel(q.x + q.width / 2, q.y + 6);
        assertEquals(128, Color.alpha(fill), 2);
        assertArrayEquals(new float[]{0x21, 0x96, 0xF3}, new float[]{Color.red(fill), Color.green(fill), Color.blue(fill)}, 2);
        // Only the RGB bits are compared, so the stroke must be black at any alpha.
        assertEquals(0, border & 0xFFFFFF);
        // With a 40 px radius the corner arc is centred 40,40 in from the key's corner; the point
        // 6,6 lies about 48 px from that centre, outside the arc, so nothing is painted there.
        assertEquals(0, Color.alpha(keys.getPixel(q.x + 6, q.y + 6)));
        boolean yellow = false;
        // Scans every pixel of the key for the exact #FFFF00 font colour, which shows the label
        // was drawn in it.
        for (int x = q.x; x < q.x + q.width; x++)
            for (int y = q.y; y < q.y + q.height; y++) yellow |= (keys.getPixel(x, y) & 0xFFFFFF) == 0xFFFF00;
        assertTrue(yellow);
        ImageView background = ime.find(R.id.ivKeyboardBg);
        assertEquals(R.drawable.theme_color2, shadowOf(background.getDrawable()).getCreatedFromResId());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Stores a 3×2 PNG as Base64 under keyboardbitmapback while keyboardBgImage is still set;
        // a width of 3 after the restart shows the stored bitmap won.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AppSettings.putString(app, "keyboardbitmapback", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        // The window already exists, so start() goes through onStartInputView, which re-applies
        // the background.
        ime.start(TYPE_CLASS_TEXT, 0);
        Bitmap chosen = ((BitmapDrawable) ((ImageView) ime.find(R.id.ivKeyboardBg)).getDrawable()).getBitmap();
        assertEquals(3, chosen.getWidth());
    }

    @Test
    public void spaceBarShowsTheLanguageName() {
        Ime ime = new Ime();
        assertTrue(drawnTexts(ime).contains("ខ្មែរ"));
        // Key code 121211 switches to the English page, whose space bar text then changes.
        ime.keys("121211");
        assertTrue(drawnTexts(ime).contains("English"));
    }

    /**
     * Reads the texts the view drew from the canvas's recorded history; Shadow.extract yields a
     * ShadowLegacyCanvas only under the legacy graphics mode, which the tests calling this keep.
     */
    static List<String> drawnTexts(Ime ime) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(ime.view().getWidth(), ime.view().getHeight(), Bitmap.Config.ARGB_8888));
        ime.view().draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) texts.add(shadow.getDrawnTextEvent(i).text);
        return texts;
    }

    @Test
    public void longPressOnAKhmerKeyTypesItsAlternateAndOnAnotherKeyTheKey() {
        Ime ime = new Ime();
        // Long-pressing the key with code 6071 must commit character 6056, not the key's own
        // character.
        longPress(ime, 6071);
        assertEquals(String.valueOf((char) 6056), ime.text());
        ime.keys("121211");
        // On the English page a long press on Q commits Q itself, appended after the earlier
        // character.
        longPress(ime, 'Q');
        assertEquals((char) 6056 + "Q", ime.text());
    }

    static void longPress(Ime ime, int code) {
        Keyboard.Key key = ime.key(code);
        // Touches the key's centre in view coordinates.
        float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
        ime.view().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the main looper by the long-press timeout while the finger is still down, so
        // the long-press callback fires before the up event.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        ime.view().onTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
