/* Stand-in for the Mobile Ads SDK's AdListener: hears whether an ad loaded. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
