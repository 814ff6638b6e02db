/*
 * Hosts the app's web content through a Capacitor BridgeActivity and runs ad setup after creation.
 * onCreate posts two MainActivityRunnable steps to the decor view. The first creates and starts
 * the banner controller and prefetches native ads; the second, 2.4 seconds later, tells
 * DrareRenApplication that the branded splash is ready. Pause, resume and destroy are forwarded to
 * the banner controller, which stays null until the first posted step runs.
 */
package com.drareren.app;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    private static final String TAG = "DrareRenMain";
    /** Delay before the application is told that the branded splash is ready. */
    private static final long SPLASH_GATE_MS = 2400L;
    private AdMobBannerController bannerController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting defers banner setup to a later turn of the main thread's message queue instead
        // of running it inside onCreate.
        getWindow().getDecorView().post(new MainActivityRunnable(this, 0));
        getWindow().getDecorView().postDelayed(new MainActivityRunnable(this, 1), SPLASH_GATE_MS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller is null when the activity resumes before the posted setup step has run,
        // or after onDestroy.
        if (bannerController != null) {
            bannerController.resume();
        }
    }

    @Override
    public void onPause() {
        if (bannerController != null) {
            bannerController.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (bannerController != null) {
            bannerController.destroy();
            bannerController = null;
        }
        AdMobNativeStub.destroy();
        super.onDestroy();
    }

    /**
     * Hides App Open ads while no page is loaded (empty URL or about:blank);
     * otherwise defers to {@link AdMobConfig#shouldHideAdsForUrl}.
     */
    public boolean shouldHideAppOpenAds() {
        try {
            String url = null;
            WebView wv = getBridge() != null ? getBridge().getWebView() : null;
            if (wv != null) {
                url = wv.getUrl();
            }
            if (url == null || url.isEmpty() || "about:blank".equalsIgnoreCase(url)) {
                return true;
            }
            return AdMobConfig.shouldHideAdsForUrl(url);
        } catch (Exception e) {
            Log.d(TAG, "URL check skipped: " + e.getMessage());
            return false;
        }
    }

    public static void initBannerAndPrefetch(MainActivity activity) {
        activity.openBannerAndPrefetch();
    }

    public static void notifySplashReady(MainActivity activity) {
        activity.onSplashGateReached();
    }

    private void onSplashGateReached() {
        try {
            // Other Application types are skipped instead of failing the cast.
            if (getApplication() instanceof DrareRenApplication) {
                ((DrareRenApplication) getApplication()).onBrandedSplashReady();
            }
        } catch (Exception e) {
            Log.w(TAG, "Splash gate notify failed: " + e.getMessage());
        }
    }

    /** Starts the banner controller and prefetches native ads. */
    private void openBannerAndPrefetch() {
        bannerController = new AdMobBannerController(this, getBridge());
        bannerController.start();
        AdMobNativeStub.prefetch(getApplicationContext());
    }
}
