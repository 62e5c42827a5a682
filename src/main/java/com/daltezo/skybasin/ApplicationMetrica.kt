package com.daltezo.skybasin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import java.util.Date

/**
 * Process-wide entry point. It starts analytics and the ads SDK, then tracks the started activity
 * so an app open ad can be shown each time the whole app returns to the foreground.
 */
class ApplicationMetrica : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    override fun onCreate() {
        super.onCreate()

        initMetrica()

        MobileAds.initialize(this) { }

        // Process ON_START fires once when the app as a whole comes to the foreground, not on
        // every switch between activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycleCallbacks(this)

        // This has to run before any activity starts, because onActivityStarted reads
        // appOpenAdManager; onCreate completes before the first activity starts.
        initAppOpen()
    }

    private fun initMetrica() {
        // The app's own AppMetrica API key goes here; the SDK accepts only keys in UUID form.
        val config: YandexMetricaConfig = YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000")
            .build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }

    //ADS APP OPEN

    private var currentActivity: Activity? = null
    private lateinit var appOpenAdManager: AppOpenAdManager

    private fun initAppOpen() {
        appOpenAdManager = AppOpenAdManager()
    }

    /**
     * currentActivity stays null until an activity has started, so nothing is shown before then.
     * With no fresh ad ready, this call only starts a load, so a foreground usually shows nothing
     * until an earlier load has finished.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        currentActivity?.let {
            appOpenAdManager.showAdIfAvailable(it)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Updating the currentActivity only when an ad is not showing.
        if (!appOpenAdManager.isShowingAd) {
            // While an ad is up, its own full-screen activity starts too. Skipping it keeps the
            // reference on the app's activity, which is then used for the next show and reload.
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    /**
     * The listener runs at once when no fresh ad is ready, or after the ad is dismissed or fails
     * to show. It is not run when an ad is already showing.
     */
    fun showAdIfAvailable(
        activity: Activity,
        onShowAdCompleteListener: OnShowAdCompleteListener
    ) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener)
    }

    /**
     * Holds at most one app open ad. An ad counts as usable for 4 hours after loading, and each ad
     * is dropped after one show or one failed show.
     */
    private class AppOpenAdManager {
        private var appOpenAd: AppOpenAd? = null
        var isLoadingAd = false
        var isShowingAd = false

        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.  */
        private var loadTime: Long = 0

        /**
         * Load an ad.
         *
         * @param context the context of the activity that loads the ad
         */
        fun loadAd(context: Context) {

            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return
            }
            // Both load callbacks clear this flag, so a failed load does not block later attempts.
            isLoadingAd = true
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                context,
                AD_ID_APP_OPEN,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        isLoadingAd = false
                        loadTime = Date().time
                        Log.d(TAG_APP_OPEN, "onAdLoaded.")
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        isLoadingAd = false
                        Log.d(TAG_APP_OPEN, "onAdFailedToLoad: " + loadAdError.message)
                    }
                })
        }

        /** Check if the ad was loaded less than the given number of hours ago.  */
        private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            val dateDifference = Date().time - loadTime
            val numMilliSecondsPerHour: Long = 3600000
            // For 4 hours: 4 * 3,600,000 = 14,400,000 ms. An ad that old or older is treated as
            // unavailable, so the next load replaces it.
            return dateDifference < numMilliSecondsPerHour * numHours
        }

        /** Check if ad exists and can be shown.  */
        private fun isAdAvailable(): Boolean {
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
        }

        /**
         * Show the ad if one isn't already showing.
         *
         * @param activity the activity that shows the app open ad
         */
        fun showAdIfAvailable(activity: Activity) {
            showAdIfAvailable(
                activity,
                object : OnShowAdCompleteListener {
                    override fun onShowAdComplete() {
                    }
                })
        }

        /**
         * Show the ad if one isn't already showing.
         *
         * @param activity the activity that shows the app open ad
         * @param onShowAdCompleteListener the listener to be notified when an app open ad is complete
         */
        fun showAdIfAvailable(
            activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener
        ) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(TAG_APP_OPEN, "The app open ad is already showing.")
                return
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(TAG_APP_OPEN, "The app open ad is not ready yet.")
                // The caller goes on right away instead of waiting; the load started below only
                // serves a later call.
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity)
                return
            }
            Log.d(TAG_APP_OPEN, "Will show ad.")
            appOpenAd!!.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null
                        isShowingAd = false
                        Log.d(TAG_APP_OPEN, "onAdDismissedFullScreenContent.")
                        onShowAdCompleteListener.onShowAdComplete()
                        // Preload the next ad for the next time the app comes to the foreground.
                        loadAd(activity)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        appOpenAd = null
                        isShowingAd = false
                        Log.d(
                            TAG_APP_OPEN,
                            "onAdFailedToShowFullScreenContent: " + adError.message
                        )
                        onShowAdCompleteListener.onShowAdComplete()
                        loadAd(activity)
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d(TAG_APP_OPEN, "onAdShowedFullScreenContent.")
                    }
                }
            // Set before show() so onActivityStarted ignores the ad's activity, and a second call
            // returns early while the ad is up.
            isShowingAd = true
            appOpenAd!!.show(activity)
        }
    }
}
