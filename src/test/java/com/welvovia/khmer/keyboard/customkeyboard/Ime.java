package com.welvovia.khmer.keyboard.customkeyboard;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.inputmethodservice.Keyboard;
import android.view.OnReceiveContentListener;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welvovia.khmer.keyboard.R;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;


import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/** SoftKeyboard started on an EditText as the system starts an input method; keys go through onPress/onKey/onRelease. */
public class Ime {
    public final EditText field;
    public final SoftKeyboard kb = Robolectric.buildService(SoftKeyboard.class).create().get();

    public Ime(int inputType, int imeOptions, OnReceiveContentListener gifs) {
        // The system lists the running keyboard service (Ion checks it); AsyncTasks run in line for determinism.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(kb, SoftKeyboard.class);
        shadowOf((ActivityManager) kb.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A plain activity hosts the EditText so it can take focus and create input connections.
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = app.get();
        field = new EditText(activity);
        // Registering for image/gif also lists that type in the EditorInfo the keyboard gets, so
        // GIFs can be committed.
        if (gifs != null) field.setOnReceiveContentListener(new String[]{"image/gif"}, gifs);
        activity.setContentView(field);
        field.requestFocus();
        start(inputType, imeOptions);
        app.windowFocusChanged(true);
    }

    public Ime() {
        this(EditorInfo.TYPE_CLASS_TEXT, 0, null);
    }

    /** The field gains focus: input starts on it, then the window is shown (first time) or the input view restarted. */
    public void start(int inputType, int imeOptions) {
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        EditorInfo info = new EditorInfo();
        InputConnection ic = field.onCreateInputConnection(info);
        info.packageName = field.getContext().getPackageName();
        // The third argument false makes this a fresh start, not a restart.
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, kb, "doStartInput",
                from(InputConnection.class, ic), from(EditorInfo.class, info), from(boolean.class, false));
        // The keyboard view exists only once the window has been shown, so its absence marks the
        // first start.
        if (find(R.id.keyboard) == null) {
            // The system gives the input method window its token, then shows it (creating the input view).
            ReflectionHelpers.callInstanceMethod(kb.getWindow(), "setToken", from(IBinder.class, new Binder()));
            kb.showWindow(true);
        } else kb.onStartInputView(info, false);
        // Runs what the start posted before any key is pressed.
        ShadowLooper.idleMainLooper();
    }

    /** Each key: an integer code, or characters pressed one by one. */
    public Ime keys(String... keys) {
        for (String k : keys) {
            // A whole string of digits with an optional minus is one key code: "-5" is a single
            // key, while "ok." types three characters.
            if (k.matches("-?\\d+")) press(Integer.parseInt(k));
            else k.codePoints().forEach(this::press);
        }
        return this;
    }

    public void press(int code) {
        kb.onPress(code);
        // The key's own code is the only entry in the codes array.
        kb.onKey(code, new int[]{code});
        kb.onRelease(code);
        ShadowLooper.idleMainLooper();
    }

    public String text() {
        return field.getText().toString();
    }

    public <T extends View> T find(int id) {
        return kb.getWindow().findViewById(id);
    }

    public LatinKeyboardView view() {
        return find(R.id.keyboard);
    }

    public Keyboard.Key key(int code) {
        // Returns the first key whose primary code matches, or null if the page has none.
        for (Keyboard.Key k : view().getKeyboard().getKeys()) if (k.codes[0] == code) return k;
        return null;
    }

    public void assertPage(int xml) {
        // Compares only primary codes with a freshly inflated page, so pages differing just in
        // labels compare equal.
        assertArrayEquals(codes(new Keyboard(kb, xml)), codes(view().getKeyboard()));
    }

    static int[] codes(Keyboard keyboard) {
        return keyboard.getKeys().stream().mapToInt(k -> k.codes[0]).toArray();
    }

    /** Counts the input-method pickers shown (the system picker cannot open here); tests set shown to 0 first. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        public static int shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown++;
        }
    }

    /** Runs the main looper until done holds, for at most 30 s (work on other threads, such as downloads). */
    public static void await(BooleanSupplier done) {
        // Each round idles the looper 10 ms and sleeps 10 ms, so callbacks posted from other
        // threads get delivered.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
