/*
 * Places an AdMob bottom banner over the activity's content root and keeps it in step with the
 * Capacitor web view's current URL. start initializes Mobile Ads, then uses a main-looper handler
 * to schedule the banner attach and a self-repeating URL poll after the policy's first delay. The
 * poll, resume and ad-load callbacks all call updateVisibilityFromUrl. That method fades the host
 * in or out and injects CSS bottom padding so page content and bottom-fixed elements clear the
 * banner. A failed primary load retries once with the secondary unit, and tapping × sets a
 * process-wide collapsed flag that stops further showing.
 */
package com.drareren.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.getcapacitor.Bridge;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * AdMob bottom banner hosted over the Capacitor web view.
 *
 * Rules:
 *   - Primary unit first, secondary unit if the primary fails to load
 *   - Hidden on URLs matched by AdMobConfig.shouldHideAdsForUrl
 *   - Delayed start (~12s after start()), fade-in, NO auto-close timer
 *   - User may tap "×" to collapse for the current process only
 *   - Web content is pushed up via injected CSS bottom padding
 */
public final class AdMobBannerController
{
  private static final String TAG = "ExampleAppAds";
  /**
   * With a first delay of D ms, the attach runs at D and the first poll at D + 1500. Each poll
   * then schedules the next one 1500 ms later.
   */
  private static final long URL_POLL_MS = 1500L;
  /**
   * The host's right padding uses half of this value, 12 / 2 = 6 dp, which leaves room beside the
   * collapse button.
   */
  private static final int PAD_H_DP = 12;
  private static final int PAD_V_DP = 4;
  private static final int COLLAPSE_BTN_DP = 28;

  private final Activity activity;
  private final Bridge bridge;
  /**
   * Attach, retries and polling all run on the UI thread through this handler, and destroy clears
   * every callback it holds.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  private FrameLayout bannerHost;
  private LinearLayout bannerRow;
  private AdView adView;
  private boolean initialized;
  private boolean loadStarted;
  /**
   * This flag gates showing: the banner host is never faded in until the current AdView has
   * reported a load.
   */
  private boolean adLoaded;
  /**
   * This flag is set by both fade directions and cleared when an animation ends or on an immediate
   * hide. While it is set, fadeInHost refuses to start.
   */
  private boolean fading;
  /**
   * This flag makes the fallback to the secondary unit happen at most once per controller.
   */
  private boolean usingSecondary;
  /**
   * It starts at -1 so the first injection always runs, even for 0, because no real height equals
   * -1.
   */
  private int lastInjectedPadPx = -1;

  public AdMobBannerController(Activity activity, Bridge bridge)
  {
    this.activity = activity;
    this.bridge = bridge;
  }

  public void start()
  {
    // Repeat calls are ignored, so initialization and the delayed tasks are scheduled only once.
    if (initialized) return;
    initialized = true;

    try
    {
      // An empty configuration is applied, and any exception is swallowed so initialization still
      // goes ahead.
      RequestConfiguration config = new RequestConfiguration.Builder().build();
      MobileAds.setRequestConfiguration(config);
    }
    catch (Exception ignore)
    {
    }

    MobileAds.initialize(activity, new AdInitListener());

    Log.i(TAG, "Banner delayed " + AdMobPolicy.BANNER_FIRST_DELAY_MS + "ms (non-intrusive)");
    handler.postDelayed(this::attachBanner, AdMobPolicy.BANNER_FIRST_DELAY_MS);
    handler.postDelayed(urlPoller, AdMobPolicy.BANNER_FIRST_DELAY_MS + URL_POLL_MS);
  }

  public void pause()
  {
    if (adView != null)
    {
      adView.pause();
    }
  }

  public void resume()
  {
    if (adView != null)
    {
      adView.resume();
    }
    // The banner state is re-evaluated at once on resume rather than waiting up to 1.5 s for the
    // next poll.
    updateVisibilityFromUrl();
  }

  public void destroy()
  {
    // This stops pending attach retries and the URL poller for good, because the poller only
    // reschedules itself from inside run.
    handler.removeCallbacksAndMessages(null);
    if (bannerHost != null)
    {
      bannerHost.animate().cancel();
    }
    if (adView != null)
    {
      adView.destroy();
      adView = null;
    }
    bannerHost = null;
    bannerRow = null;
  }

  private final Runnable urlPoller = new Runnable()
  {
    @Override
    public void run()
    {
      updateVisibilityFromUrl();
      // The poller reschedules itself indefinitely; only destroy stops it.
      handler.postDelayed(this, URL_POLL_MS);
    }
  };

  private void attachBanner()
  {
    if (AdMobPolicy.isBannerCollapsedThisProcess())
    {
      Log.d(TAG, "Banner skipped — collapsed this session");
      return;
    }

    ViewGroup root = activity.findViewById(android.R.id.content);
    if (root == null)
    {
      Log.w(TAG, "No content root; retrying banner attach");
      // The attach retries every 400 ms with no limit until the content root exists. Polls in the
      // meantime return early because bannerHost is still null.
      handler.postDelayed(this::attachBanner, 400L);
      return;
    }

    bannerHost = new FrameLayout(activity);
    int hostBg = activity.getColor(R.color.smp_ad_host);
    bannerHost.setBackgroundResource(R.drawable.ad_banner_host_bg);
    bannerHost.setPadding(dp(PAD_H_DP), dp(PAD_V_DP), dp(PAD_H_DP / 2), dp(PAD_V_DP));
    // The host starts gone and fully transparent; only updateVisibilityFromUrl fades it in, and
    // only after a load.
    bannerHost.setVisibility(View.GONE);
    bannerHost.setAlpha(0f);
    bannerHost.setClickable(false);
    bannerHost.setFocusable(false);
    bannerHost.setElevation(dp(2));

    bannerRow = new LinearLayout(activity);
    bannerRow.setOrientation(LinearLayout.HORIZONTAL);
    bannerRow.setGravity(Gravity.CENTER_VERTICAL);
    bannerHost.addView(bannerRow, new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      Gravity.CENTER
    ));

    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      Gravity.BOTTOM
    );
    // Gravity.BOTTOM pins the host to the bottom of the content root, overlaying the web view
    // rather than resizing it.
    root.addView(bannerHost, flp);

    createAndLoadAdView(AdMobConfig.primaryBannerUnitId(), hostBg);
    loadStarted = true;
  }

  private void createAndLoadAdView(String unitId, int hostBg)
  {
    // Nothing happens after destroy has cleared the host views.
    if (bannerHost == null || bannerRow == null) return;

    if (adView != null)
    {
      bannerRow.removeView(adView);
      adView.destroy();
      adView = null;
    }
    // Clearing the row also drops the previous collapse button, so a fallback load leaves exactly
    // one ad and one button in the row.
    bannerRow.removeAllViews();

    adView = new AdView(activity);
    adView.setAdUnitId(unitId);
    adView.setAdSize(AdSize.BANNER);
    adView.setBackgroundColor(hostBg);
    // The ad stays invisible until onAdLoaded.
    adView.setVisibility(View.INVISIBLE);
    adView.setAlpha(0f);

    adView.setAdListener(new AdListener()
    {
      @Override
      public void onAdLoaded()
      {
        Log.i(TAG, "Banner loaded (" + (usingSecondary ? "banner2" : "abanner1") + ")");
        adLoaded = true;
        // There is a null check because a collapse can destroy the AdView before a late callback
        // arrives.
        if (adView != null)
          adView.setVisibility(View.VISIBLE);
        // Visibility is updated straight away instead of waiting for the next poll.
        updateVisibilityFromUrl();
      }

      @Override
      public void onAdFailedToLoad(LoadAdError error)
      {
        Log.w(TAG, "Banner failed (" + unitId + "): " + error.getMessage());
        adLoaded = false;

        // Fall back to the secondary unit once, then give up and hide the host
        if (!usingSecondary && unitId.equals(AdMobConfig.primaryBannerUnitId()))
        {
          usingSecondary = true;
          createAndLoadAdView(AdMobConfig.secondaryBannerUnitId(), hostBg);
          return;
        }

        if (bannerHost != null)
        {
          // Once both units have failed, adLoaded stays false and nothing reloads, so polls keep
          // the host hidden for this controller's lifetime.
          hideHostImmediate();
          injectWebBottomPadding(0);
        }
      }
    });

    // Width 0 with weight 1 gives the ad all the row width left after the fixed 28 dp button.
    LinearLayout.LayoutParams adLp = new LinearLayout.LayoutParams(
      0,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      1f
    );
    adLp.gravity = Gravity.CENTER;
    bannerRow.addView(adView, adLp);

    TextView collapse = new TextView(activity);
    collapse.setText("×");
    collapse.setTextColor(Color.parseColor("#668B93A7"));
    collapse.setTextSize(16);
    collapse.setTypeface(Typeface.DEFAULT_BOLD);
    collapse.setGravity(Gravity.CENTER);
    collapse.setContentDescription("Hide ad");
    collapse.setClickable(true);
    collapse.setFocusable(true);
    collapse.setOnClickListener(v -> collapseForSession());
    LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
      dp(COLLAPSE_BTN_DP),
      dp(COLLAPSE_BTN_DP)
    );
    btnLp.gravity = Gravity.CENTER_VERTICAL;
    bannerRow.addView(collapse, btnLp);

    // The load is started only after the listener is set and both views are in the row.
    adView.loadAd(AdMobConfig.adRequest());
  }

  private void collapseForSession()
  {
    Log.i(TAG, "Banner collapsed by user for this session");
    // The flag lives in AdMobPolicy, so later attach attempts and polls also stay hidden for the
    // rest of the process. The host view itself is kept but gone.
    AdMobPolicy.setBannerCollapsedThisProcess(true);
    hideHostImmediate();
    injectWebBottomPadding(0);
    if (adView != null)
    {
      adView.destroy();
      adView = null;
    }
    adLoaded = false;
  }

  private void updateVisibilityFromUrl()
  {
    // This returns early before the attach has happened and after destroy.
    if (bannerHost == null) return;

    if (AdMobPolicy.isBannerCollapsedThisProcess())
    {
      hideHostImmediate();
      injectWebBottomPadding(0);
      return;
    }

    // url stays null if there is no bridge or web view, or if reading it throws.
    // shouldHideAdsForUrl treats null as hide.
    String url = null;
    try
    {
      WebView webView = bridge != null ? bridge.getWebView() : null;
      if (webView != null) url = webView.getUrl();
    }
    catch (Exception e)
    {
      Log.d(TAG, "URL poll skipped: " + e.getMessage());
    }

    boolean hide = AdMobConfig.shouldHideAdsForUrl(url);
    // All three conditions must hold: the URL is not blocked, the policy allows a banner now, and
    // the ad has loaded.
    boolean allow = !hide && AdMobPolicy.canShowBannerNow() && adLoaded;

    if (allow)
    {
      // An alpha below 1 also counts, so a host that is partly faded, or mid fade-out, is brought
      // back to full opacity.
      boolean needsShow =
        bannerHost.getVisibility() != View.VISIBLE ||
          bannerHost.getAlpha() < 1f;
      if (needsShow)
      {
        fadeInHost();
        AdMobPolicy.onBannerBecameVisible();
        Log.d(TAG, "Ads shown for url=" + url);
      }

      int hostH = bannerHost.getHeight();
      // The height is 0 before the first layout pass, so 58 dp is used as an estimate. At density
      // 2.0 that is 116 px; a later poll with the measured height differs from it and re-injects.
      if (hostH <= 0)
      {
        hostH = dp(58);
      }
      injectWebBottomPadding(hostH);
    }
    else
    {
      // An alpha above 0 also counts, so a partly faded-in host is faded back out.
      boolean wasVisible =
        bannerHost.getVisibility() == View.VISIBLE ||
          bannerHost.getAlpha() > 0f;
      if (wasVisible)
      {
        fadeOutHost();
        Log.d(TAG, "Ads hidden for url=" + url);
      }
      injectWebBottomPadding(0);
    }
  }

  private void fadeInHost()
  {
    // Because fadeOutHost also sets fading, a fade-in is refused while a fade-out runs; the next
    // poll tries again.
    if (bannerHost == null || fading) return;
    bannerHost.setVisibility(View.VISIBLE);
    bannerHost.animate().cancel();
    fading = true;
    // The animation starts from the current alpha, so an interrupted fade continues smoothly over
    // the full fade duration.
    ObjectAnimator fi = ObjectAnimator.ofFloat(
      bannerHost,
      View.ALPHA,
      bannerHost.getAlpha(),
      1f
    );
    fi.setDuration(AdMobPolicy.BANNER_FADE_MS);
    fi.addListener(new AnimatorListenerAdapter()
    {
      @Override
      public void onAnimationEnd(Animator animation)
      {
        fading = false;
        if (adView != null)
        {
          adView.setAlpha(1f);
          adView.setVisibility(View.VISIBLE);
        }
      }
    });
    // Only the host's alpha animates; the ad inside is made opaque at once.
    if (adView != null)
    {
      adView.setAlpha(1f);
      adView.setVisibility(View.VISIBLE);
    }
    fi.start();
  }

  private void fadeOutHost()
  {
    if (bannerHost == null) return;
    bannerHost.animate().cancel();
    fading = true;
    ObjectAnimator fo = ObjectAnimator.ofFloat(
      bannerHost,
      View.ALPHA,
      bannerHost.getAlpha(),
      0f
    );
    fo.setDuration(AdMobPolicy.BANNER_FADE_MS);
    fo.addListener(new AnimatorListenerAdapter()
    {
      @Override
      public void onAnimationEnd(Animator animation)
      {
        fading = false;
        if (bannerHost != null)
          bannerHost.setVisibility(View.GONE);
      }
    });
    fo.start();
  }

  private void hideHostImmediate()
  {
    if (bannerHost == null) return;
    bannerHost.animate().cancel();
    // Clearing fading here keeps a later fadeInHost from being blocked by an animation that will
    // never report its end.
    fading = false;
    bannerHost.setAlpha(0f);
    bannerHost.setVisibility(View.GONE);
  }

  private void injectWebBottomPadding(int adHeightPx)
  {
    // Repeated polls with the same height are skipped. For example, a steady 116 px host injects
    // once, not every 1.5 s.
    if (adHeightPx == lastInjectedPadPx) return;
    lastInjectedPadPx = adHeightPx;

    try
    {
      WebView webView = bridge != null ? bridge.getWebView() : null;
      if (webView == null) return;

      String px = adHeightPx + "px";
      // The script reuses one style element with id smp-ad-pad, so each call overwrites the
      // previous rules instead of stacking them. It sets body padding and scroll padding, and
      // lifts common bottom-fixed nav selectors by the same amount; 0 resets them to 0px.
      String js =
        "(function(){try{" +
          "var id='smp-ad-pad';" +
          "var s=document.getElementById(id);" +
          "if(!s){s=document.createElement('style');s.id=id;document.head.appendChild(s);}" +
          "s.textContent='html,body{scroll-padding-bottom:" + px + " !important;}" +
          "body{padding-bottom:" + px + " !important;}" +
          "[data-bottom-nav],nav[class*=bottom],.bottom-nav,.fixed.bottom-0,.sticky.bottom-0{" +
          "bottom:" + px + " !important;}';" +
          "}catch(e){}})();";
      // The evaluation is posted to the web view's own thread, and the script's result is
      // discarded.
      webView.post(() -> webView.evaluateJavascript(js, null));
    }
    catch (Exception e)
    {
      Log.d(TAG, "padding inject skipped: " + e.getMessage());
    }
  }

  private int dp(int value)
  {
    // Converts dp to whole pixels; for example, 28 dp at density 2.75 gives 77 px.
    return Math.round(
      TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value,
        activity.getResources().getDisplayMetrics()
      )
    );
  }

  /**
   * This completion callback only forwards to logInitialized.
   */
  private final class InitializationStatusImpl implements OnInitializationCompleteListener
  {
    @Override
    public void onInitializationComplete(InitializationStatus status)
    {
      logInitialized(status);
    }
  }

  static void logInitialized(InitializationStatus status)
  {
    Log.i(TAG, "Mobile Ads initialized for banner (test=" + AdMobConfig.useTestAds() + ")");
  }
}
