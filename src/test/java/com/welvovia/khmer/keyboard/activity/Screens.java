/*
 * Test helpers shared by the screen and keyboard tests: a JUnit rule that runs a local HTTP server
 * for a test class and points the ads, themes and GIF URL properties at it, a setter for whether
 * this keyboard is enabled and the default in the system's input method state, and a tap that also
 * drains the main looper. Tests call keyboard() before building a screen that reads those
 * settings.
 */
package com.welvovia.khmer.keyboard.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.sun.net.httpserver.HttpServer;
import com.welvovia.khmer.keyboard.customkeyboard.SoftKeyboard;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;

import stubs.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stand-in servers, the user's keyboard settings in the system, and taps. */
public class Screens {
    /** Class rule: the stand-in servers, with the settings that point the app at them. */
    public static ExternalResource servers() {
        return new ExternalResource() {
            HttpServer server;

            @Override
            protected void before() throws IOException {
                // The actual port is read back from the bound address on the next line.
                server = StubServer.start(0);
                String base = "http://127.0.0.1:" + server.getAddress().getPort();
                System.setProperty("ads.config.url", base + "/customkeyboard/khmer/");
                System.setProperty("themes.url", base + "/customkeyboard/wallpapersUpdated.json");
                // Unlike the other two, the GIF property is the bare server base with no path.
                System.setProperty("gif.api.url", base);
            }

            @Override
            protected void after() {
                server.stop(0);
            }
        };
    }

    /** The user enables (and selects) this keyboard in the system settings. */
    public static void keyboard(boolean enabled, boolean selected) {
        Context c = RuntimeEnvironment.getApplication();
        // The short component form, where the leading dot makes the class relative to the package.
        String id = c.getPackageName() + "/.customkeyboard.SoftKeyboard";
        // Both the InputMethodManager shadow's list and the Secure settings are written, so code
        // reading either one sees the same state; disabling gives an empty list and empty strings.
        // Passing selected=true with enabled=false still writes the id as default.
        shadowOf(c.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(enabled
                ? Collections.singletonList(new InputMethodInfo(c.getPackageName(), SoftKeyboard.class.getName(), "Khmer", null))
                : Collections.emptyList());
        ContentResolver cr = c.getContentResolver();
        Settings.Secure.putString(cr, Settings.Secure.ENABLED_INPUT_METHODS, enabled ? id : "");
        Settings.Secure.putString(cr, Settings.Secure.DEFAULT_INPUT_METHOD, selected ? id : "");
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread, so its effects are visible
        // when this returns.
        shadowOf(getMainLooper()).idle();
    }
}
