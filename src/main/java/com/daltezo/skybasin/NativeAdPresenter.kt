/*
 * Drives a native template view for one ad slot, swapping between a loading view and the template.
 * Construction shows the loading view and hides the template, and each loadNative call requests an
 * ad through the same AdLoader. A delivered ad goes first to the caller's callback and is then
 * styled with a white background and bound to the template. The listener then shows the template
 * on success, and on failure it hides both views.
 */
package com.daltezo.skybasin

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

internal class NativeAdPresenter
    (context: Context, forNativeAdCallback: (NativeAd) -> Unit, view: TemplateView, loading: View) {

    private val style: NativeTemplateStyle = NativeTemplateStyle.Builder()
        .withMainBackgroundColor(ColorDrawable(Color.WHITE)).build()

    private val adLoader: AdLoader = AdLoader.Builder(
        context, AD_ID_NATIVE
    ).forNativeAd { ad : NativeAd ->
        forNativeAdCallback(ad)
        // Show the ad.
        view.setStyles(style)
        view.setNativeAd(ad)
    }.withAdListener(object : AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            Log.d(TAG_NATIVE, "The native ad is loaded.")
            view.visibility = View.VISIBLE
            loading.visibility = View.INVISIBLE
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d(TAG_NATIVE, "The native ad is failed to load: ${adError.responseInfo}")
            // Handle the failure by logging, altering the UI, etc.
            view.visibility = View.INVISIBLE
            // The loading view is hidden here as well, so after a failure neither view shows.
            loading.visibility = View.INVISIBLE
        }
    }).withNativeAdOptions(NativeAdOptions.Builder().build()).build()

    init {
        view.visibility = View.INVISIBLE
        // Until a load finishes, only the loading view is visible.
        loading.visibility = View.VISIBLE
    }
    fun loadNative(adRequest: AdRequest) {
        adLoader.loadAd(adRequest)
    }
}
