/*
 * Runs the app's launch path under Robolectric with native graphics. It first points the app's ad
 * config, theme list and GIF endpoints at a StubServer on local port 8765. It then builds
 * SplashActivity, lets its timers and background work run, and builds whatever activity the splash
 * started. Finally it prints that screen's visible text and renders it into target/app-start.png.
 */
package com.welvovia.khmer.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvovia.khmer.keyboard.activity.SplashActivity;
import com.welvovia.khmer.keyboard.utils.AdConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Start (no test): the stand-in servers, then the app as a phone starts it; prints the screen it opens and saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @BeforeClass
    public static void servers() throws Exception {
        // Started in @BeforeClass so the server and the system properties are in place before any
        // activity reads its URLs during onCreate.
        StubServer.start(8765);
        System.setProperty("ads.config.url", "http://127.0.0.1:8765/customkeyboard/khmer/");
        System.setProperty("themes.url", "http://127.0.0.1:8765/customkeyboard/wallpapersUpdated.json");
        System.setProperty("gif.api.url", "http://127.0.0.1:8765");
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The real-time sleep gives network threads time to finish. The looper idle then runs
        // main-thread messages posted up to 2.5 s ahead, such as the splash's delayed start of the
        // next screen.
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("Ads config: " + AdConfig.getString(splash, "inter_ad_unit_id"));
        // Assumes the splash has started an activity by now. Otherwise the intent is null and the
        // next line throws.
        Intent next = shadowOf(splash.getApplication()).getNextStartedActivity();
        // Builds the activity class named in the intent, with that intent, through create, start
        // and resume, so it sees the same extras a device would deliver.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(root);
        // Lets work posted during the new screen's setup finish before it is measured and drawn.
        ShadowLooper.idleMainLooper();
        // Measures and lays out the decor view at an exact 1080x1920 so that its size matches the
        // bitmap drawn next.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The PNG path is relative to the working directory, so the folder is created first.
        // mkdirs simply returns false if it already exists.
        new java.io.File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/app-start.png");
    }

    /**
     * Walks the view tree depth first. A view that is INVISIBLE or GONE ends the walk for its
     * whole subtree. Any TextView subclass, buttons included, prints its text unless the text is
     * empty.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
