/*
 * Checks what happens at launch under Robolectric: the application starts Firebase, Mobile Ads and
 * the ad policy, records install_seen and loads an app-open ad, then MainActivity shows the web
 * view, schedules the banner, loads the native unit and later reports the splash ready. Logs.await
 * covers work that finishes on another thread, while idle and idleFor run the main looper's queued
 * and timed tasks.
 */
package com.drareren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.firebase.FirebaseApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {
    @Test
    public void launchStartsFirebaseAdsAndThePolicy() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DrareRenApplication);
        assertEquals(1, FirebaseApp.getApps(app).size());
        assertTrue(Logs.has("DrareRenAppOpen", "Firebase Analytics ready"));
        SharedPreferences prefs = app.getSharedPreferences("smp_ad_policy", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("install_seen", false));

        // await stops after 200 rounds of 10 ms even when the line never comes, so this step fails
        // nothing by itself.
        Logs.await("DrareRenAppOpen", "App open ad loaded");
        assertTrue(Logs.has("DrareRenAppOpen", "Mobile Ads initialized"));

        // The activity callbacks and the process observer both hear the first start.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first activity start counts as a cold start, so the app-open ad is refused.
        assertTrue(Logs.has("DrareRenAppOpen", "Cold start — App Open disabled"));

        assertFalse(prefs.getBoolean("first_session_completed", false));
        // By 30 s of looper time the first session is expected to be marked complete in the policy
        // preferences.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(prefs.getBoolean("first_session_completed", false));
    }

    @Test
    public void mainScreenOpensTheWebViewStartsTheBannerAndEndsTheColdStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.getBridge().getWebView(), content.getChildAt(0));
        // The start page is the one BridgeActivity's onCreate loads.
        assertEquals("https://localhost/", activity.getBridge().getWebView().getUrl());

        // idle runs only tasks due now, so the banner's delay is logged here while the splash
        // timer stays queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Logs.has("ExampleAppAds", "Banner delayed 12000ms"));
        assertTrue(Logs.has("ExampleAppAds", "Mobile Ads initialized for banner"));
        assertTrue(Logs.has("ExampleAppNativeAd", "Native advanced unit responded OK"));

        assertFalse(Logs.has("DrareRenAppOpen", "Splash ready"));
        // 2400 ms of looper time brings the splash-ready line, which the check above shows was not
        // logged before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertTrue(Logs.has("DrareRenAppOpen", "Splash ready"));
    }
}
