/*
 * Prefetches a native ad for the configured native unit and keeps the most recent result in a
 * static field shared by the whole process. prefetch builds an AdLoader whose success callback is
 * storeAd, while failures are only logged. storeAd destroys any earlier ad before replacing it, so
 * at most one is held, and destroy releases and clears it.
 */
package com.drareren.app;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Native advanced ad prefetch. The loaded ad is only cached (and destroyed when replaced);
 * no UI is shown for it.
 */
public final class AdMobNativeStub
{
  private static final String TAG = "ExampleAppNativeAd";
  /**
   * This field is null until the first successful load and again after destroy.
   */
  private static NativeAd cached;

  private AdMobNativeStub() {}

  public static void prefetch(Context context)
  {
    try
    {
      AdLoader.Builder builder = new AdLoader.Builder(context, AdMobConfig.nativeUnitId())
        .forNativeAd(AdMobNativeStub::storeAd)
        .withAdListener(new AdListener()
        {
          @Override
          public void onAdFailedToLoad(LoadAdError error)
          {
            Log.w(TAG, "Native advanced prefetch failed (expected until store listing): " +
              error.getCode() + " " + error.getMessage());
          }
        });

      // Any exception while building or starting the load is logged and swallowed, so callers
      // never see it.
      builder.build().loadAd(AdMobConfig.adRequest());
    }
    catch (Exception e)
    {
      Log.w(TAG, "Native stub skipped: " + e.getMessage());
    }
  }

  private static void storeAd(NativeAd ad)
  {
    if (cached != null)
    {
      cached.destroy();
    }
    cached = ad;
    Log.i(TAG, "Native advanced unit responded OK (assets cached, UI deferred)");
  }

  public static void destroy()
  {
    if (cached != null)
    {
      cached.destroy();
      cached = null;
    }
  }
}
