/*
 * Counts and finds log lines by tag and text for the tests, and pumps the main looper while
 * waiting for one.
 */
package com.drareren.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

/** The app's log lines, as Robolectric keeps them. */
final class Logs {
    private Logs() {}

    static long count(String tag, String text) {
        // Matches by substring, so one text counts every line that contains it.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    static boolean has(String tag, String text) {
        return count(tag, text) > 0;
    }

    /** Runs the main looper until the line is logged: Mobile Ads starts on its own thread. */
    static void await(String tag, String text) throws InterruptedException {
        // Stops after 200 rounds of 10 ms, about 2 s, without throwing, so callers must assert
        // afterwards.
        for (int i = 0; i < 200 && !has(tag, text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
