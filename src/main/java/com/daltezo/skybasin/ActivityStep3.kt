package com.daltezo.skybasin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import java.util.Timer
import java.util.TimerTask

/**
 * Third step screen. Next goes to ActivityStep4, with an interstitial shown over it when one is
 * available.
 */
class ActivityStep3 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step3)

        findViewById<Button>(R.id.button_back).setOnClickListener {
            super.onBackPressed()
        }

        findViewById<Button>(R.id.button_next).setOnClickListener {
            showNextScreen()
        }

        initAds()
    }

    /**
     * Each onCreate replaces the interstitial and native presenters held by AdsProvider. If the
     * activity is already destroyed when a native ad arrives, that ad is destroyed.
     */
    private fun initAds() {
        // Interstitial
        AdsProvider.initInterstitial(this)

        // Native
        AdsProvider.initNative(
                this,
                { nativeAd -> if (isDestroyed) nativeAd.destroy() },
                findViewById(R.id.native_template),
                findViewById(R.id.native_loading))
    }

    private fun showNextScreen() {
        findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.VISIBLE

        // When the ad is ready, the next screen starts first so the interstitial appears on top of
        // it. Otherwise a 3000 ms wait gives loading more time.
        if (AdsProvider.isInterstitialLoaded()) {
            startActivity(Intent(this, ActivityStep4::class.java))
            AdsProvider.showInterstitial(this)
            findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
        } else {
            // The Timer fires on a background thread, so activity and view calls are posted back
            // with runOnUiThread. showInterstitial is called whether or not loading finished.
            // A screen left during the wait opens nothing.
            val timer = Timer()
            timer.schedule(
                    object : TimerTask() {
                        override fun run() {
                            // The timer holds this one task: cancelling it lets its thread end.
                            timer.cancel()
                            // Remove loading dialog and load activity block in UI thread
                            runOnUiThread {
                                if (isFinishing || isDestroyed) return@runOnUiThread
                                startActivity(Intent(this@ActivityStep3, ActivityStep4::class.java))
                                AdsProvider.showInterstitial(this@ActivityStep3)
                                findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
                            }
                        }
                    },
                    3000 // Delay time
                    )
        }
    }
}
