/*
 * An OnInitializationCompleteListener with no state of its own: when the SDK reports that
 * initialization is done, the InitializationStatus goes unchanged to the static
 * AdMobBannerController.logInitialized.
 */
package com.drareren.app;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Forwards Mobile Ads initialization completion to {@link AdMobBannerController}.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        AdMobBannerController.logInitialized(status);
    }
}
