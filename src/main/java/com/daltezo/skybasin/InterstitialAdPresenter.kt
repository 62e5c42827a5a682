/*
 * Loads and shows one interstitial ad at a time, keeping it in interAd from the asynchronous load
 * callback until a later showInter call. A successful load stores the ad and attaches the shared
 * full-screen callback. That callback clears interAd as soon as the ad appears, so isLoaded turns
 * false and loadInter must run again before another show.
 */
package com.daltezo.skybasin

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class InterstitialAdPresenter {

    private val interstitialAdLoadCallback: InterstitialAdLoadCallback =
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d(TAG_INTER, "Ad was loaded.")
                interAd = interstitialAd
                interstitialAd.setFullScreenContentCallback(fullScreenContentCallback)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(TAG_INTER, "Ad failed to load: " + adError.message)
                // After a failed load, isLoaded reports false until a later load succeeds.
                interAd = null
            }
        }

    private var interAd: InterstitialAd? = null
    fun isLoaded(): Boolean {
        return interAd != null
    }

    fun loadInter(context: Context, adRequest: AdRequest) {
        InterstitialAd.load(
            context,
            AD_ID_INTERSTITIAL,
            adRequest,
            interstitialAdLoadCallback
        )
        // The new load reports back later through interstitialAdLoadCallback, so at this point
        // interAd is still whichever ad was held before this call, if any.
        interAd?.setFullScreenContentCallback(fullScreenContentCallback)
    }

    private val fullScreenContentCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG_INTER, "Ad was dismissed.")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(TAG_INTER, "Ad failed to show.")
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG_INTER, "Ad showed fullscreen content.")
                // Cleared when the ad appears rather than when it is dismissed, so isLoaded is
                // already false while the ad is still on screen.
                interAd = null
            }
        }

    fun showInter(activityContext: Activity) {
        if (interAd != null) {
            interAd?.show(activityContext)
        } else {
            Log.d(TAG_INTER, "The interstitial ad wasn't ready yet.")
        }
    }
}
