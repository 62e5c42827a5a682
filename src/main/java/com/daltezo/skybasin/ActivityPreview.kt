/*
 * Shows a start screen whose how-to and download buttons both lead to ActivityStep1 by way of an
 * interstitial ad, and whose rate button opens this app's store listing. Navigation goes through
 * AdsProvider. A loaded interstitial is shown right after the next screen starts. Otherwise the
 * screen waits 3000 ms under a loading overlay and then moves on regardless.
 */
package com.daltezo.skybasin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import java.util.Timer
import java.util.TimerTask

class ActivityPreview : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        findViewById<Button>(R.id.button_how_to).setOnClickListener { showNextScreen() }
        findViewById<Button>(R.id.button_download).setOnClickListener { showNextScreen() }
        findViewById<Button>(R.id.button_rate).setOnClickListener { rateApp() }
        initAds()
    }

    /**
     * Tries the market: link for the Play Store app first. If no app can handle it, it falls back
     * to the https store page for the same package name.
     */
    private fun rateApp() {
        val appPackageName = packageName

        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }

    }

    private fun initAds() {
        // Runs on every onCreate, so each new instance of this screen asks AdsProvider to set up
        // an interstitial.
        AdsProvider.initInterstitial(this)
    }

    /**
     * ActivityStep1 is started before showInterstitial is called. The overlay is hidden
     * afterwards, so it is not still showing when the user returns here.
     */
    private fun showNextScreen() {
        findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.VISIBLE
        if (AdsProvider.isInterstitialLoaded()) {
            startActivity(Intent(this@ActivityPreview, ActivityStep1::class.java))
            AdsProvider.showInterstitial(this@ActivityPreview)
            findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
        } else {
            // Waits 3000 ms and then goes on whether or not the interstitial has loaded.
            // runOnUiThread is needed because TimerTask runs off the main thread.
            // A screen left during the wait opens nothing.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // The timer holds this one task: cancelling it lets its thread end.
                    timer.cancel()
                    runOnUiThread {
                        if (isFinishing || isDestroyed) return@runOnUiThread
                        startActivity(Intent(this@ActivityPreview, ActivityStep1::class.java))
                        AdsProvider.showInterstitial(this@ActivityPreview)
                        findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
                    }
                }
            }, 3000)
        }
    }
}
