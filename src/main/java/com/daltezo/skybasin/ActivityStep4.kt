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
 * Fourth step screen. Next goes to ActivityDownload, with an interstitial shown over it when one
 * is available.
 */
class ActivityStep4 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step4)

        findViewById<Button>(R.id.button_back).setOnClickListener {
            super.onBackPressed()
        }

        findViewById<Button>(R.id.button_next).setOnClickListener {
            showNextScreen()
        }

        initAds()
    }

    /**
     * Each onCreate replaces the shared interstitial and native presenters in AdsProvider. A
     * native ad that arrives after this activity is destroyed gets destroyed.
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

        // When the ad is ready, the next screen starts first so the interstitial covers it.
        // Otherwise the wait below gives loading 3000 ms more.
        if (AdsProvider.isInterstitialLoaded()) {
            startActivity(Intent(this, ActivityDownload::class.java))
            AdsProvider.showInterstitial(this)
            findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
        } else {
            // TimerTask runs off the main thread, so UI and startActivity calls go through
            // runOnUiThread. showInterstitial runs even if the ad never loaded.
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
                                startActivity(Intent(this@ActivityStep4, ActivityDownload::class.java))
                                AdsProvider.showInterstitial(this@ActivityStep4)
                                findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
                            }
                        }
                    },
                    3000 // Delay time
                    )
        }
    }
}
