/*
 * Checks that application startup fetches the ads configuration and stores all five KEYS, and that
 * a later startup whose fetch fails leaves the stored values as they were. The @BeforeClass method
 * starts a local HTTP server and points the ads.config.url property at it before the test's
 * application is created, so that first startup already asks this server. @AfterClass stops the
 * server and clears the property.
 */
package com.welvovia.khmer.keyboard.activity;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.welvovia.khmer.keyboard.utils.AdConfig;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyPhotoKeyboardApplicationTest {
    static final String[] KEYS = {"app_id", "banner_ad_unit_id", "inter_ad_unit_id", "native_ad", "allow_ads_on_back_press"};
    static HttpServer server;
    static String base;

    @BeforeClass
    public static void serve() throws Exception {
        server = StubServer.start(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("ads.config.url", base + "/customkeyboard/khmer/");
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
        System.clearProperty("ads.config.url");
    }

    @Test
    public void startStoresAdsConfigAndFailedFetchKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The expected values come from the JSON file under the working directory that these
        // assertions treat as the served payload.
        JSONObject served = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/ads_id.json")), UTF_8));
        // Polls in 20 ms steps for up to 10 s (10_000_000_000 ns) until allow_ads_on_back_press is
        // non-empty, since the values appear asynchronously; on timeout the loop just ends and the
        // assertions below fail.
        for (long end = System.nanoTime() + 10_000_000_000L; AdConfig.getString(app, KEYS[4]).isEmpty() && System.nanoTime() < end; ) Thread.sleep(20);
        for (String key : KEYS) assertEquals(key, served.getString(key), AdConfig.getString(app, key));

        CountDownLatch asked = new CountDownLatch(1);
        // Answers 500 with no body (length -1) and counts the latch down, so the test knows the
        // failing request really arrived.
        server.createContext("/down/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
            asked.countDown();
        });
        System.setProperty("ads.config.url", base + "/down/");
        // Re-running onCreate repeats the startup fetch, now against the failing URL.
        app.onCreate();
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        // Leaves time for the failed response to be handled; without it the check below could run
        // before any overwrite could happen.
        Thread.sleep(300);
        for (String key : KEYS) assertEquals(key, served.getString(key), AdConfig.getString(app, key));
    }
}
