package com.drareren.app;

import com.google.android.gms.ads.AdRequest;

/**
 * AdMob app and unit identifiers (production and Google test units).
 */
public final class AdMobConfig
{
  public static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";

  /** Primary bottom banner — production only (test mode uses Google test banner). */
  public static final String BANNER_ABANNER1 = "ca-app-pub-0000000000000000/0000000002";
  /** Secondary banner — used if abanner1 fails to load. */
  public static final String BANNER_BANNER2 = "ca-app-pub-0000000000000000/0000000003";

  public static final String APP_OPEN = "ca-app-pub-0000000000000000/0000000001";
  public static final String NATIVE_ADVANCED = "ca-app-pub-0000000000000000/0000000004";

  public static final String TEST_BANNER = "ca-app-pub-3940256099942544/6300978259";
  public static final String TEST_APP_OPEN = "ca-app-pub-3940256099942544/9257395921";
  public static final String TEST_NATIVE = "ca-app-pub-3940256099942544/2247696110";

  private AdMobConfig() {}

  /**
   * Always false here, so every unit id below resolves to its production value.
   */
  public static boolean useTestAds()
  {
    return false;
  }

  public static String primaryBannerUnitId()
  {
    return useTestAds() ? TEST_BANNER : BANNER_ABANNER1;
  }

  public static String secondaryBannerUnitId()
  {
    // Returns the same test unit as the primary, so in test mode the banner fallback retries one
    // unit.
    return useTestAds() ? TEST_BANNER : BANNER_BANNER2;
  }

  public static String appOpenUnitId()
  {
    return useTestAds() ? TEST_APP_OPEN : APP_OPEN;
  }

  public static String nativeUnitId()
  {
    return useTestAds() ? TEST_NATIVE : NATIVE_ADVANCED;
  }

  public static AdRequest adRequest()
  {
    return new AdRequest.Builder().build();
  }

  /** Never show ads on auth or purchase/payment flows (web URL heuristics). */
  public static boolean shouldHideAdsForUrl(String url)
  {
    // No URL means ads stay hidden.
    if (url == null) return true;
    String u = url.toLowerCase();
    // Plain substring match anywhere in the lowercased URL: "/authors" also hides ads because it
    // contains "/auth".
    return u.contains("/login") ||
      u.contains("/signin") ||
      u.contains("/signup") ||
      u.contains("/register") ||
      u.contains("/auth") ||
      u.contains("/checkout") ||
      u.contains("/payment") ||
      u.contains("/subscribe") ||
      u.contains("/billing") ||
      u.contains("/pricing") ||
      u.contains("/paywall");
  }
}
