/* Stand-in for the Mobile Ads SDK's NativeAd: a loaded native ad, held until destroyed. */
package com.google.android.gms.ads.nativead;

import android.util.Log;

public class NativeAd {
    public void destroy() {
        Log.d("Ads", "NativeAd destroyed");
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
