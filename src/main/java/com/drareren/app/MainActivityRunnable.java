package com.drareren.app;

/**
 * Deferred startup step of {@link MainActivity}: selector 0 starts the banner,
 * any other value notifies that the splash is ready.
 */
public final class MainActivityRunnable implements Runnable {
    public final int selector;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any selector other than 0 triggers the splash notice. A new step needs its own case
        // above default.
        switch (selector) {
            case 0:
                MainActivity.initBannerAndPrefetch(activity);
                return;
            default:
                MainActivity.notifySplashReady(activity);
                return;
        }
    }
}
