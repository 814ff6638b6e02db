/*
 * Initializes Firebase and mobile ads when the process is created, then shows an app-open ad when
 * the whole app comes back to the foreground. The activity lifecycle callbacks track which started
 * activity an ad can be shown over. The process lifecycle observer's onStart decides whether to
 * show, and the inner AppOpenAdManager loads, caches and shows one ad at a time. Shared state is
 * currentActivity, coldStart and the manager's loading and showing flags. Ads are first requested
 * only after MobileAds initialization completes, and none is shown until onBrandedSplashReady
 * clears coldStart.
 */
package com.drareren.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Date

class DrareRenApplication : Application(), Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * Assigned in onCreate, which runs before any activity starts, so the callbacks that read
     * isShowingAd find it set.
     */
    private lateinit var appOpenAdManager: AppOpenAdManager
    /**
     * The activity an app-open ad is shown over; it is cleared when that activity is destroyed so
     * a dead activity is never used as the ad host.
     */
    private var currentActivity: Activity? = null
    /**
     * Stays true until onBrandedSplashReady; while true, onStart never shows an ad.
     */
    private var coldStart = true
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    override fun onCreate() {
        super<Application>.onCreate()
        try {
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseApp.initializeApp(this)
            }
            FirebaseAnalytics.getInstance(this)
            Log.i(TAG, "Firebase Analytics ready")
        } catch (e: Exception) {
            Log.w(TAG, "Firebase init skipped: ${e.message}")
        }
        AdMobPolicy.onProcessCreated(this)
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAdManager = AppOpenAdManager()
        val context = applicationContext
        // MobileAds.initialize runs on its own named thread so onCreate does not wait on it, and
        // the first loadAd happens only in its completion callback.
        Thread({
            try {
                MobileAds.initialize(context) {
                    Log.i(TAG, "Mobile Ads initialized (test=${AdMobConfig.useTestAds()})")
                    appOpenAdManager.loadAd(context)
                }
            } catch (e: Exception) {
                Log.w(TAG, "Mobile Ads init failed: ${e.message}")
            }
        }, "smp-ads-init").start()
        // The first session counts as completed after 30 seconds.
        mainHandler.postDelayed({ markFirstSession() }, 30000L)
    }

    /**
     * Failures are only logged, so a policy error cannot crash the delayed main-thread task.
     */
    private fun markFirstSession() {
        try {
            AdMobPolicy.markFirstSessionCompleted(applicationContext)
            Log.i(TAG, "First session completed — future App Open may be eligible")
        } catch (e: Exception) {
            Log.w(TAG, "markFirstSessionCompleted failed: ${e.message}")
        }
    }

    private fun shouldSuppressAppOpen(): Boolean {
        // True only when the current activity is a MainActivity reporting that ads should be
        // hidden; a null or any other activity gives false.
        return (currentActivity as? MainActivity)?.shouldHideAppOpenAds() == true
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityStarted(activity: Activity) {
        // While an ad is showing, the ad's own activity is not recorded, so currentActivity keeps
        // pointing at the app screen beneath it.
        if (!appOpenAdManager.isShowingAd) currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onStop(owner: LifecycleOwner) {
        AdMobPolicy.onAppBackgrounded()
    }

    /**
     * Checks run in order: no activity, then cold start, then suppression, then policy; only if
     * all pass is the ad shown, with an empty completion listener.
     */
    override fun onStart(owner: LifecycleOwner) {
        val act = currentActivity ?: return
        if (coldStart) {
            Log.d(TAG, "Cold start — App Open disabled")
            return
        }
        if (shouldSuppressAppOpen()) {
            Log.d(TAG, "App open suppressed for auth/paywall")
            // Preloads instead of showing, so an ad can be ready at a later start; loadAd returns
            // at once if a load is running or a fresh ad is cached.
            appOpenAdManager.loadAd(this)
            return
        }
        if (!AdMobPolicy.canShowAppOpen(this, false)) {
            return
        }
        appOpenAdManager.showAdIfAvailable(act) {}
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: android.os.Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: android.os.Bundle) {}

    fun interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    /** Called when branded splash is visible — cold-start App Open still skipped (non-intrusive). */
    fun onBrandedSplashReady() {
        // From now on a later foreground onStart may reach the suppression and policy checks.
        coldStart = false
        Log.d(TAG, "Splash ready — cold-start App Open skipped (non-intrusive policy)")
    }

    /**
     * Holds at most one loaded ad plus the flags that stop overlapping loads and overlapping
     * shows.
     */
    inner class AppOpenAdManager {

        private var appOpenAd: AppOpenAd? = null
        private var isLoadingAd = false
        var isShowingAd = false
        private var loadTime: Long = 0

        private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            // With AD_EXPIRY_HOURS 4 the limit is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded 3
            // h 59 min ago is still usable and one loaded 4 h ago is not.
            return Date().time - loadTime < numHours * 3_600_000L
        }

        private fun isAdAvailable(): Boolean {
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(AD_EXPIRY_HOURS)
        }

        fun loadAd(context: Context) {
            // Guards against duplicate requests while one is in flight or a fresh ad is already
            // cached.
            if (isLoadingAd || isAdAvailable()) return
            isLoadingAd = true
            val unitId = AdMobConfig.appOpenUnitId()
            Log.d(TAG, "Loading app open ad ($unitId)")
            AppOpenAd.load(
                context,
                unitId,
                AdMobConfig.adRequest(),
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.w(TAG, "App open failed to load: ${loadAdError.message}")
                        // Clearing the flag lets the next loadAd call retry.
                        isLoadingAd = false
                        appOpenAd = null
                    }

                    override fun onAdLoaded(ad: AppOpenAd) {
                        Log.i(TAG, "App open ad loaded")
                        appOpenAd = ad
                        isLoadingAd = false
                        // Timestamp taken at load completion starts the expiry window checked by
                        // isAdAvailable.
                        loadTime = Date().time
                    }
                }
            )
        }

        fun showAdIfAvailable(
            activity: Activity,
            onShowAdCompleteListener: OnShowAdCompleteListener
        ) {
            // Returns without calling the listener, because the showing ad's own callback will
            // call it.
            if (isShowingAd) {
                Log.d(TAG, "App open already showing")
                return
            }
            // The listener is still called on refusal, so a caller waiting for completion is never
            // left hanging.
            if (!AdMobPolicy.canShowAppOpen(activity.applicationContext, false)) {
                onShowAdCompleteListener.onShowAdComplete()
                return
            }
            // A missing or expired ad completes the listener at once and starts a new load for
            // next time.
            if (!isAdAvailable()) {
                Log.d(TAG, "App open not ready yet")
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity.applicationContext)
                return
            }
            // The callback is attached before show; dismissal and show failure both clear the ad,
            // reset the showing flags, notify the listener and preload the next ad.
            appOpenAd!!.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d(TAG, "App open dismissed")
                        appOpenAd = null
                        isShowingAd = false
                        AdMobPolicy.setAppOpenShowing(false)
                        onShowAdCompleteListener.onShowAdComplete()
                        loadAd(activity.applicationContext)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.w(TAG, "App open failed to show: ${adError.message}")
                        appOpenAd = null
                        isShowingAd = false
                        AdMobPolicy.setAppOpenShowing(false)
                        onShowAdCompleteListener.onShowAdComplete()
                        loadAd(activity.applicationContext)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.i(TAG, "App open showed (warm resume, non-intrusive gate passed)")
                        // Shows are recorded only when the ad actually appears, not when show is
                        // requested.
                        AdMobPolicy.recordAppOpenShown(activity.applicationContext)
                    }

                    override fun onAdImpression() {
                        Log.d(TAG, "App open impression")
                    }

                    override fun onAdClicked() {
                        Log.d(TAG, "App open clicked")
                    }
                }
            // Set before show so the ad activity's onActivityStarted does not replace
            // currentActivity.
            isShowingAd = true
            AdMobPolicy.setAppOpenShowing(true)
            appOpenAd!!.show(activity)
        }
    }

    companion object {
        private const val TAG = "DrareRenAppOpen"
        private const val AD_EXPIRY_HOURS = 4L
    }
}
