/*
 * Stand-in for the Google Mobile Ads SDK's entry point (an ad service, not rebuilt here). Every
 * load answers on the main looper: filled, or "no fill" for a unit that a test's own call marked
 * unfilled.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public final class MobileAds {
    private static final Set<String> unfilledUnits = new HashSet<>();

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes at once on the main looper with an empty status; the real SDK first starts its
        // adapters.
        new Handler(Looper.getMainLooper())
                .post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** The stand-in serves every request alike, so the configuration changes nothing. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {}

    /** For tests: from now on these units, and only these, answer "no fill". */
    public static void setUnfilledUnits(String... unitIds) {
        unfilledUnits.clear();
        unfilledUnits.addAll(Arrays.asList(unitIds));
    }

    /** The load rule of every stand-in ad. */
    public static void load(String unitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unfilledUnits.contains(unitId)) {
                onFailed.accept(new LoadAdError(3, "No fill."));
            } else {
                onLoaded.run();
            }
        });
    }
}
