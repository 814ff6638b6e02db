/*
 * Tests the bottom banner of MainActivity: a host FrameLayout added as the content view's second
 * child after a delay, a primary and a secondary unit, hiding on listed paths, collapse for the
 * rest of the process, lifecycle forwarding, and the bottom padding the activity sets on the page
 * by script. MobileAds.setUnfilledUnits names the units whose loads are to fail, and with no
 * arguments none do. freshProcess clears that list and the static collapse flag so each test
 * starts alike.
 */
package com.drareren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private static final String PRIMARY = AdMobConfig.primaryBannerUnitId();
    private static final String SECONDARY = AdMobConfig.secondaryBannerUnitId();

    @Before
    public void freshProcess() {
        AdMobPolicy.setBannerCollapsedThisProcess(false);
        MobileAds.setUnfilledUnits();
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The web view is child 0 of the content view, so the banner host is child 1; before the host
     * is added this returns null.
     */
    private static FrameLayout bannerHost(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (FrameLayout) content.getChildAt(1);
    }

    /**
     * Padding is checked through the last script the web view ran, so only the newest padding
     * update counts.
     */
    private static String lastScript(MainActivity activity) {
        return shadowOf(activity.getBridge().getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void bannerShowsAtTheBottomAndHidesOnListedPaths() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 11 s is short of the 12000 ms banner delay, so only the web view is in the content view.
        idle(11);
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        // 3 s more passes the delay and gives the primary load time to finish.
        idle(3);
        FrameLayout host = bannerHost(activity);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) host.getLayoutParams()).gravity);
        assertTrue(Logs.has("ExampleAppAds", "Banner loaded (abanner1)"));
        assertEquals(View.VISIBLE, host.getVisibility());
        assertEquals(1f, host.getAlpha(), 0f);
        assertTrue(host.getHeight() > 0);
        // The page's bottom padding must equal the host's height in pixels, so the banner covers
        // no content.
        assertTrue(lastScript(activity).contains("padding-bottom:" + host.getHeight() + "px"));

        // /login is one of the paths AdMobConfig hides ads on, so within 2 s the host should be
        // gone and the padding zero.
        activity.getBridge().getWebView().loadUrl("https://localhost/login");
        idle(2);
        assertEquals(View.GONE, host.getVisibility());
        assertTrue(lastScript(activity).contains("padding-bottom:0px"));
    }

    @Test
    public void collapseHidesTheBannerForTheRestOfTheProcess() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(14);
        FrameLayout host = bannerHost(activity);
        // The host's first child is a LinearLayout whose second child is the collapse control.
        View collapse = ((LinearLayout) host.getChildAt(0)).getChildAt(1);
        collapse.performClick();
        assertEquals(View.GONE, host.getVisibility());
        assertTrue(AdMobPolicy.isBannerCollapsedThisProcess());
        // Collapsing destroys the primary unit's AdView rather than only hiding it.
        assertTrue(Logs.has("Ads", "AdView destroyed: " + PRIMARY));
        idle(2);
        assertEquals(View.GONE, host.getVisibility());
        assertTrue(lastScript(activity).contains("padding-bottom:0px"));

        // A second activity in the same process must skip the banner altogether, leaving the web
        // view alone in its content.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(14);
        assertTrue(Logs.has("ExampleAppAds", "Banner skipped — collapsed this session"));
        assertEquals(1, ((ViewGroup) next.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void pauseResumeAndDestroyReachTheBannerAndTheNativeAd() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // 13 s is past the 12 s delay, so the primary AdView exists before the lifecycle calls
        // reach it.
        idle(13);
        controller.pause();
        assertTrue(Logs.has("Ads", "AdView paused: " + PRIMARY));
        controller.resume();
        assertTrue(Logs.has("Ads", "AdView resumed: " + PRIMARY));
        // Destroying the activity must release the native ad as well as the banner.
        controller.pause().stop().destroy();
        assertTrue(Logs.has("Ads", "AdView destroyed: " + PRIMARY));
        assertTrue(Logs.has("Ads", "NativeAd destroyed"));
    }

    @Test
    public void aPrimaryThatFailsFallsBackToTheSecondary() {
        MobileAds.setUnfilledUnits(PRIMARY);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(14);
        assertTrue(Logs.has("ExampleAppAds", "Banner failed (" + PRIMARY + ")"));
        // The loaded line names banner2 here where the first test saw abanner1, which tells the
        // secondary unit filled.
        assertTrue(Logs.has("ExampleAppAds", "Banner loaded (banner2)"));
        assertEquals(View.VISIBLE, bannerHost(activity).getVisibility());
    }

    @Test
    public void theHostIsHiddenWhenBothUnitsFail() {
        MobileAds.setUnfilledUnits(PRIMARY, SECONDARY);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(14);
        // One failure for the secondary and two in all mean each unit is tried exactly once, with
        // no retry.
        assertEquals(1, Logs.count("ExampleAppAds", "Banner failed (" + SECONDARY + ")"));
        assertEquals(2, Logs.count("ExampleAppAds", "Banner failed"));
        assertEquals(View.GONE, bannerHost(activity).getVisibility());
        assertTrue(lastScript(activity).contains("padding-bottom:0px"));
    }
}
