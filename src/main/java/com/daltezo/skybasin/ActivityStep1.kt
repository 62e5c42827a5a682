/*
 * Shows the first instruction step with a native ad and a next button that leads to ActivityStep2
 * by way of an interstitial ad. As on the preview screen, a loaded interstitial is shown right
 * after the next step starts. Otherwise the loading overlay stays up for 3000 ms and the next step
 * opens anyway.
 */
package com.daltezo.skybasin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.nativead.NativeAd
import java.util.Timer
import java.util.TimerTask

class ActivityStep1 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step1)
        // Back goes straight to the superclass handling, which ends this step.
        findViewById<Button>(R.id.button_back).setOnClickListener { super.onBackPressed() }
        findViewById<Button>(R.id.button_next).setOnClickListener { showNextScreen() }
        initAds()
    }

    private fun initAds() {
        AdsProvider.initInterstitial(this)
        // A native ad that finishes loading after this activity is destroyed is destroyed at once
        // rather than kept.
        AdsProvider.initNative(
            this,
            { nativeAd: NativeAd -> if (isDestroyed) nativeAd.destroy() },
            findViewById(R.id.native_template),
            findViewById(R.id.native_loading)
        )
    }

    private fun showNextScreen() {
        findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.VISIBLE
        // In both branches the next step is started first and showInterstitial only follows it.
        // The overlay is then cleared so it is gone on return.
        if (AdsProvider.isInterstitialLoaded()) {
            startActivity(Intent(this@ActivityStep1, ActivityStep2::class.java))
            AdsProvider.showInterstitial(this@ActivityStep1)
            findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
        } else {
            // After 3000 ms the next step opens whether or not the interstitial has loaded. The UI
            // calls go through runOnUiThread.
            // A screen left during the wait opens nothing.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // The timer holds this one task: cancelling it lets its thread end.
                    timer.cancel()
                    runOnUiThread {
                        if (isFinishing || isDestroyed) return@runOnUiThread
                        startActivity(Intent(this@ActivityStep1, ActivityStep2::class.java))
                        AdsProvider.showInterstitial(this@ActivityStep1)
                        findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
                    }
                }
            }, 3000)
        }
    }
}
