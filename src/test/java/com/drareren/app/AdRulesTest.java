/*
 * Drives AdMobConfig and AdMobPolicy through their ad rules under Robolectric, moving the main
 * looper's clock with idleFor so each time-based gate can be crossed to the second. A refused
 * app-open check is confirmed by the reason in the newest DrareRenAdPolicy log line, which
 * canShowAppOpen is expected to write each time it refuses.
 */
package com.drareren.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Reads only the newest line, so each reason must come from the call just made; an empty log
     * throws IndexOutOfBoundsException, so a refusal that logs nothing fails the test.
     */
    private void assertAppOpenBlocked(boolean coldStart, String reason) {
        assertFalse(AdMobPolicy.canShowAppOpen(app, coldStart));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DrareRenAdPolicy");
        String last = logs.get(logs.size() - 1).msg;
        assertTrue(last, last.contains(reason));
    }

    @Test
    public void adsAreHiddenOnAuthAndPaymentPathsAndWithoutAUrl() {
        for (String path : new String[] {"/login", "/signin", "/signup", "/register", "/auth",
                "/checkout", "/payment", "/subscribe", "/billing", "/pricing", "/paywall"}) {
            // Every path carries a query string, so the match must work on the path with a query
            // after it.
            assertTrue(path, AdMobConfig.shouldHideAdsForUrl("https://localhost" + path + "?next=1"));
        }
        // Expects matching to ignore case and to find the word in a deeper segment, as in
        // /Account/LOGIN.
        assertTrue(AdMobConfig.shouldHideAdsForUrl("https://localhost/Account/LOGIN"));
        // A null URL counts as a reason to hide ads.
        assertTrue(AdMobConfig.shouldHideAdsForUrl(null));
        assertFalse(AdMobConfig.shouldHideAdsForUrl("https://localhost/"));
        assertFalse(AdMobConfig.shouldHideAdsForUrl("https://localhost/home"));
    }

    @Test
    public void appOpenWaitsForEveryGate() {
        // The gates are expected in this order, each reported only once the earlier ones are
        // cleared: cold start, first session, 10 s after process open, a prior background, time
        // away, banner visibility and the 24 h cap.
        assertAppOpenBlocked(true, "cold start");
        assertAppOpenBlocked(false, "first session not completed");
        AdMobPolicy.markFirstSessionCompleted(app);
        assertAppOpenBlocked(false, "within 10s of process open");
        idle(Duration.ofSeconds(11));
        assertAppOpenBlocked(false, "no prior background");
        AdMobPolicy.onAppBackgrounded();
        // 4 h minus 1 s away is still too short; the next idle of 1 s makes exactly 4 h, which is
        // enough.
        idle(Duration.ofHours(4).minusSeconds(1));
        assertAppOpenBlocked(false, "away only");
        idle(Duration.ofSeconds(1));
        AdMobPolicy.onBannerBecameVisible();
        assertAppOpenBlocked(false, "banner recently visible");
        // A full 60 s after the banner became visible lifts the last gate, so the app-open may now
        // show.
        idle(Duration.ofSeconds(60));
        assertTrue(AdMobPolicy.canShowAppOpen(app, false));
        AdMobPolicy.recordAppOpenShown(app);
        assertAppOpenBlocked(false, "already shown within 24h");
    }

    @Test
    public void bannerRestsAfterAnAppOpenClosesAndStaysOffOnceCollapsed() {
        assertTrue(AdMobPolicy.canShowBannerNow());
        AdMobPolicy.setAppOpenShowing(true);
        assertFalse(AdMobPolicy.canShowBannerNow());
        AdMobPolicy.setAppOpenShowing(false);
        // 44 s after the app-open closes the banner is still held back; at 45 s it is allowed
        // again.
        idle(Duration.ofSeconds(44));
        assertFalse(AdMobPolicy.canShowBannerNow());
        idle(Duration.ofSeconds(1));
        assertTrue(AdMobPolicy.canShowBannerNow());
        AdMobPolicy.setBannerCollapsedThisProcess(true);
        assertFalse(AdMobPolicy.canShowBannerNow());
        // The collapse flag lives for the process, so it is reset here to keep it from reaching
        // later tests.
        AdMobPolicy.setBannerCollapsedThisProcess(false);
    }
}
