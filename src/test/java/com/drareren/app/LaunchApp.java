/*
 * Runs the app start as a manual harness rather than a check: it asserts nothing, and its output
 * is the app's log lines on standard output with the harness's own --- markers around each step.
 */
package com.drareren.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The example start: the host's part and no more. Robolectric creates the app from its manifest;
 * this launches MainActivity, prints the app's log lines, runs the main looper past the app's
 * timers, loads each URL of -Durls=a,b as a user's navigation, and with -DawayHours=N sends the
 * app to the background for N hours and back.
 *
 * mvn -q test -Dtest=LaunchApp -Durls=https://localhost/home,https://localhost/login
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @BeforeClass
    public static void printLog() {
        // Set once before the test, so every log line from the app's start on is printed.
        ShadowLog.stream = System.out;
    }

    @Test
    public void launch() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Logs.await("DrareRenAppOpen", "Mobile Ads initialized");
        // 31 s covers the 30 s the launch test waits for the first session to complete and the
        // 12000 ms banner delay.
        looper.idleFor(Duration.ofSeconds(31));
        WebView webView = controller.get().getBridge().getWebView();
        // Without -Durls the split gives one empty string, which the isEmpty check skips.
        for (String url : System.getProperty("urls", "").split(",")) {
            if (url.isEmpty()) continue;
            System.out.println("--- navigate to " + url);
            webView.loadUrl(url);
            looper.idleFor(Duration.ofSeconds(3));
        }
        String awayHours = System.getProperty("awayHours");
        if (awayHours != null) {
            System.out.println("--- away for " + awayHours + " h");
            // Pausing and stopping the only activity is what sends the app to the background.
            controller.pause().stop();
            // A value that is not a whole number makes parseLong throw NumberFormatException and
            // ends the run.
            looper.idleFor(Duration.ofHours(Long.parseLong(awayHours)));
            System.out.println("--- back");
            // restart and then resume brings the activity back as a return from the background
            // would.
            controller.restart().resume();
            looper.idleFor(Duration.ofSeconds(3));
        }
    }
}
