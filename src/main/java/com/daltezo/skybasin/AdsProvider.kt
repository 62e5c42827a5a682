/*
 * A single shared entry point for every ad format, holding one presenter per format and one
 * AdRequest that is built once and reused by every load. Each init method creates a fresh
 * presenter, replacing the previous one, and starts its first load. The screens call
 * initInterstitial and initNative from onCreate, then later call isInterstitialLoaded and
 * showInterstitial.
 */
package com.daltezo.skybasin

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.nativead.NativeAd

object AdsProvider {
    /**
     * These are lateinit, so any query, load or show for a format before its init call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdView: AdaptiveBannerAdPresenter
    private lateinit var mInterstitialAd: InterstitialAdPresenter
    private lateinit var mRewardedAd: RewardedAdPresenter
    private lateinit var mNativeAd: NativeAdPresenter
    private val adRequest: AdRequest = AdRequest.Builder().build()

    fun isInterstitialLoaded(): Boolean =
        mInterstitialAd.isLoaded()

    /**
     * Each screen calls this from onCreate, so the presenter from an earlier screen is replaced
     * and a new load begins.
     */
    fun initInterstitial(context: Context) {
        mInterstitialAd = InterstitialAdPresenter()
        loadInterstitial(context)
    }

    fun loadInterstitial(context: Context) {
        mInterstitialAd.loadInter(context, adRequest)
    }

    fun showInterstitial(activityContext: Activity) {
        mInterstitialAd.showInter(activityContext)
    }

    fun initAdView(context: Context, adSize: AdSize, adViewContainer: ViewGroup) {
        mAdView = AdaptiveBannerAdPresenter(context, adSize)
        mAdView.addViewToViewContainer(adViewContainer)
        loadAdView()
    }

    fun loadAdView() {
        mAdView.loadAdView(adRequest)
    }

    fun isRewardedNetworkError(): Boolean =
        mRewardedAd.isNetworkError()

    fun isRewardedLoaded(): Boolean =
        mRewardedAd.isLoaded()

    fun initRewarded(context: Context) {
        mRewardedAd = RewardedAdPresenter()
        loadRewarded(context)
    }

    fun loadRewarded(context: Context) {
        mRewardedAd.loadRewarded(context, adRequest)
    }

    fun showRewarded(activityContext: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener) {
        mRewardedAd.showRewarded(activityContext, onUserEarnedRewardListener)
    }

    /**
     * The callback and views go to NativeAdPresenter; the screens pass a callback that destroys
     * the ad if the activity is already destroyed.
     */
    fun initNative(context: Context, forNativeAdCallback: (NativeAd) -> Unit, view: TemplateView, loading: View) {
        mNativeAd = NativeAdPresenter(context, forNativeAdCallback, view, loading)
        mNativeAd.loadNative(adRequest)
    }
}
