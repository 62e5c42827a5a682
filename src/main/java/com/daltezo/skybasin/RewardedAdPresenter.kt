/*
 * Loads and shows a rewarded ad, keeping it in rewAd from the asynchronous load callback until
 * showRewarded, and records whether a load failed because of the network. A successful load stores
 * the ad and attaches the shared full-screen callback. That callback clears rewAd as soon as the
 * ad appears, so isLoaded turns false and loadRewarded must run again before another show.
 */
package com.daltezo.skybasin

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RewardedAdPresenter {

    /**
     * Only a failure with code 2 sets this, and only a successful load clears it; other failures
     * leave it unchanged, so after failures with code 2 and then code 3 it is still true.
     */
    private var networkError: Boolean = false
    fun isNetworkError(): Boolean {
        return networkError
    }

    private val rewardedAdLoadCallback: RewardedAdLoadCallback =
        object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                Log.d(TAG_REWARDED, "Ad was loaded.")
                rewAd = rewardedAd
                rewardedAd.setFullScreenContentCallback(fullScreenContentCallback)
                networkError = false
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(TAG_REWARDED, adError.message)
                rewAd = null

                // In the Mobile Ads SDK, 2 is the network error code and 0 the internal error
                // code; only the network case changes state.
                if (adError.code == 2) {
                    Log.d(TAG_REWARDED, "onAdFailedToLoad: Network error")
                    networkError = true
                }
                if (adError.code == 0) {
                    Log.d(TAG_REWARDED, "onAdFailedToLoad: Internal error")
                }

                Log.d(TAG_REWARDED, "onAdFailedToLoad: code = " + adError.code +
                        ": " + adError.responseInfo)
            }
        }

    private var rewAd: RewardedAd? = null
    fun isLoaded(): Boolean {
        return rewAd != null
    }

    fun loadRewarded(context: Context, adRequest: AdRequest) {
        RewardedAd.load (
            context,
            AD_ID_REWARDED,
            adRequest,
            rewardedAdLoadCallback
        )
        // The new load reports back later through rewardedAdLoadCallback, so this acts only on an
        // ad held before this call.
        rewAd?.setFullScreenContentCallback(fullScreenContentCallback)
    }

    private val fullScreenContentCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG_REWARDED, "Ad was dismissed.")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(TAG_REWARDED, "Ad failed to show.")
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG_REWARDED, "Ad showed fullscreen content.")
                rewAd = null
            }
        }

    fun showRewarded(activityContext: Activity,
                                         onUserEarnedRewardListener: OnUserEarnedRewardListener) {
        if (rewAd != null) {
            // The SDK calls the listener when the user earns the reward, separately from the
            // full-screen callback.
            rewAd?.show(activityContext, onUserEarnedRewardListener)
        } else {
            Log.d(TAG_REWARDED, "The rewarded ad wasn't ready yet.")
        }
    }
}
