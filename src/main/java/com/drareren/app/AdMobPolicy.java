/*
 * Decides whether an App Open ad or a banner may appear. Per-process timestamps and flags live in
 * static fields, and facts that must outlast the process live in a private SharedPreferences file.
 * Hooks such as onProcessCreated, onAppBackgrounded, onBannerBecameVisible and setAppOpenShowing
 * stamp elapsed-realtime times, while markFirstSessionCompleted and recordAppOpenShown write
 * preferences. canShowAppOpen and canShowBannerNow only read this state, so their answers reflect
 * only the hooks that have already run.
 */
package com.drareren.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

/**
 * Session rules — keeps App Open and banner from stacking.
 *
 * App Open: after 4h away, not too soon after launch, not within
 * {@link #APP_OPEN_SUPPRESS_AFTER_BANNER_MS} of a visible banner.
 *
 * Banner: hide briefly after App Open closes ({@link #BANNER_SUPPRESS_AFTER_APP_OPEN_MS}).
 */
public final class AdMobPolicy {
    private static final String TAG = "DrareRenAdPolicy";
    private static final String PREFS = "smp_ad_policy";
    private static final String KEY_FIRST_SESSION_COMPLETED = "first_session_completed";
    private static final String KEY_INSTALL_MARKER = "install_seen";
    private static final String KEY_LAST_APP_OPEN_SHOWN = "last_app_open_shown_ms";
    private static final String KEY_BANNER_COLLAPSED = "banner_collapsed_session";

    /** App Open stays blocked this long after the banner became visible. */
    public static final long APP_OPEN_SUPPRESS_AFTER_BANNER_MS = 60_000L;

    /** Hide/delay banner this long after App Open closes. */
    public static final long BANNER_SUPPRESS_AFTER_APP_OPEN_MS = 45_000L;

    /**
     * 4 h is 14,400,000 ms, the least time in the background before a resume counts for App Open.
     */
    public static final long WARM_RESUME_MIN_AWAY_MS = 4 * 60 * 60 * 1000L;
    public static final long MIN_OPEN_AGE_BEFORE_APP_OPEN_MS = 10_000L;
    /**
     * 24 h is 86,400,000 ms between App Opens, measured against the wall-clock time stored in
     * preferences.
     */
    public static final long APP_OPEN_MIN_INTERVAL_MS = 24 * 60 * 60 * 1000L;

    public static final long BANNER_FIRST_DELAY_MS = 12_000L;
    public static final long BANNER_FADE_MS = 320L;

    /**
     * Each -1 means the event has not happened in this process. The checks test for > 0 or < 0,
     * and all of these values reset when the process restarts.
     */
    private static long backgroundedAtElapsed = -1L;
    private static long processStartElapsedRealtime = -1L;
    private static long lastAppOpenDismissedElapsed = -1L;
    private static long lastBannerShownElapsed = -1L;
    private static boolean bannerCollapsedThisProcess = false;
    private static boolean appOpenShowing = false;

    private AdMobPolicy() {}

    /**
     * Must run once per process before canShowAppOpen; otherwise the start time stays -1 and the
     * 10-second launch guard is skipped. The install marker is written only on the first run after
     * install.
     */
    public static void onProcessCreated(Context context) {
        processStartElapsedRealtime = SystemClock.elapsedRealtime();
        SharedPreferences prefs = prefs(context);
        if (!prefs.getBoolean(KEY_INSTALL_MARKER, false)) {
            prefs.edit().putBoolean(KEY_INSTALL_MARKER, true).apply();
            Log.i(TAG, "Fresh install marked — App Open blocked until first session completes");
        }
    }

    public static void onAppBackgrounded() {
        backgroundedAtElapsed = SystemClock.elapsedRealtime();
    }

    public static void markFirstSessionCompleted(Context context) {
        prefs(context).edit().putBoolean(KEY_FIRST_SESSION_COMPLETED, true).apply();
    }

    /**
     * Passing false stamps the dismissal time, which starts the 45-second banner suppression in
     * canShowBannerNow.
     */
    public static void setAppOpenShowing(boolean showing) {
        appOpenShowing = showing;
        if (!showing) {
            lastAppOpenDismissedElapsed = SystemClock.elapsedRealtime();
        }
    }

    public static boolean isAppOpenShowing() {
        return appOpenShowing;
    }

    public static void onBannerBecameVisible() {
        lastBannerShownElapsed = SystemClock.elapsedRealtime();
    }

    public static boolean isBannerCollapsedThisProcess() {
        return bannerCollapsedThisProcess;
    }

    public static void setBannerCollapsedThisProcess(boolean collapsed) {
        bannerCollapsedThisProcess = collapsed;
    }

    /**
     * The checks run in order, and the first one that fails returns false with a debug log.
     * Example: backgrounded at elapsed 1,000,000 ms and resumed at 15,500,000 ms gives awayMs
     * 14,500,000, which passes the 4-hour check.
     */
    public static boolean canShowAppOpen(Context context, boolean coldStart) {
        if (coldStart) {
            Log.d(TAG, "App Open blocked: cold start disabled");
            return false;
        }
        if (appOpenShowing) {
            Log.d(TAG, "App Open blocked: already showing");
            return false;
        }

        SharedPreferences prefs = prefs(context);
        if (!prefs.getBoolean(KEY_FIRST_SESSION_COMPLETED, false)) {
            Log.d(TAG, "App Open blocked: first session not completed yet");
            return false;
        }

        long nowElapsed = SystemClock.elapsedRealtime();
        if (processStartElapsedRealtime > 0
                && (nowElapsed - processStartElapsedRealtime) < MIN_OPEN_AGE_BEFORE_APP_OPEN_MS) {
            Log.d(TAG, "App Open blocked: within 10s of process open");
            return false;
        }

        // Static state resets with the process, so a resume after the process was killed also ends
        // up here.
        if (backgroundedAtElapsed < 0) {
            Log.d(TAG, "App Open blocked: no prior background (not a warm resume)");
            return false;
        }

        long awayMs = nowElapsed - backgroundedAtElapsed;
        if (awayMs < WARM_RESUME_MIN_AWAY_MS) {
            Log.d(TAG, "App Open blocked: away only " + (awayMs / 1000L) + "s (need 4h+)");
            return false;
        }

        // A stored 0 means an App Open has never been shown, so the 24-hour gap applies only after
        // recordAppOpenShown has run.
        long lastShown = prefs.getLong(KEY_LAST_APP_OPEN_SHOWN, 0L);
        long nowWall = System.currentTimeMillis();
        if (lastShown > 0 && (nowWall - lastShown) < APP_OPEN_MIN_INTERVAL_MS) {
            Log.d(TAG, "App Open blocked: already shown within 24h");
            return false;
        }

        if (lastBannerShownElapsed > 0
                && (nowElapsed - lastBannerShownElapsed) < APP_OPEN_SUPPRESS_AFTER_BANNER_MS) {
            Log.d(TAG, "App Open blocked: banner recently visible");
            return false;
        }

        return true;
    }

    /**
     * Unlike canShowAppOpen, this logs nothing and reads no preferences. Once the collapse flag is
     * set, banners stay blocked until the flag is cleared or the process ends.
     */
    public static boolean canShowBannerNow() {
        if (appOpenShowing) return false;
        if (bannerCollapsedThisProcess) return false;
        long nowElapsed = SystemClock.elapsedRealtime();
        if (lastAppOpenDismissedElapsed > 0
                && (nowElapsed - lastAppOpenDismissedElapsed) < BANNER_SUPPRESS_AFTER_APP_OPEN_MS) {
            return false;
        }
        return true;
    }

    /**
     * Clearing the dismissal stamp drops any banner suppression left from an earlier App Open; the
     * next setAppOpenShowing(false) sets a fresh one.
     */
    public static void recordAppOpenShown(Context context) {
        prefs(context).edit().putLong(KEY_LAST_APP_OPEN_SHOWN, System.currentTimeMillis()).apply();
        lastAppOpenDismissedElapsed = -1L;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
