/*
 * Stand-in for the Mobile Ads SDK's banner view: as tall as its ad size, it loads on the main
 * looper and reports to its listener; a destroyed view reports nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final String TAG = "Ads";

    private String adUnitId;
    private AdListener adListener = new AdListener() {};
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored here, and no network is used: the outcome comes only from
     * MobileAds.load.
     */
    public void loadAd(AdRequest request) {
        MobileAds.load(adUnitId, () -> {
            if (!destroyed) adListener.onAdLoaded();
        }, error -> {
            if (!destroyed) adListener.onAdFailedToLoad(error);
        });
    }

    public void pause() {
        Log.d(TAG, "AdView paused: " + adUnitId);
    }

    public void resume() {
        Log.d(TAG, "AdView resumed: " + adUnitId);
    }

    public void destroy() {
        destroyed = true;
        Log.d(TAG, "AdView destroyed: " + adUnitId);
    }
}
