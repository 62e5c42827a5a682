/*
 * Wraps one AdView whose constructor fixes the unit id and size; callers then attach it to a
 * container and request an ad into it.
 */
package com.daltezo.skybasin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

internal class AdaptiveBannerAdPresenter(context: Context, adSize: AdSize) {
    private val adView: AdView

    /**
     * The container is made visible as soon as the view is added, before any ad has loaded.
     */
    fun addViewToViewContainer(adViewContainer: ViewGroup) {
        adViewContainer.addView(adView)
        adViewContainer.visibility = View.VISIBLE
    }

    fun loadAdView(adRequest: AdRequest) {
        adView.loadAd(adRequest)
    }

    init {
        adView = AdView(context)
        adView.adUnitId = AD_ID_BANNER
        adView.setAdSize(adSize)
    }
}
