package com.daltezo.skybasin

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.util.Timer
import java.util.TimerTask

class SplashScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        AdsProvider.initInterstitial(this)
        loadInter()
    }

    internal fun startMainActivity() {
        startActivity(Intent(this, ActivityPreview::class.java))
        finish()
    }

    private fun loadInter() {
        if (AdsProvider.isInterstitialLoaded()) {
            // Preview is started before the ad is shown, so closing the ad lands on it.
            startMainActivity()
            AdsProvider.showInterstitial(this)
            return
        }
        // When no interstitial is ready yet, wait 3.5 seconds, then navigate and show whatever has
        // loaded by then, unless this splash was left or recreated meanwhile.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The timer holds this one task: cancelling it lets its thread end.
                timer.cancel()
                // TimerTask runs on the timer's background thread; starting activities and showing
                // the ad must happen on the UI thread.
                runOnUiThread {
                    if (isFinishing || isDestroyed) return@runOnUiThread
                    startMainActivity()
                    AdsProvider.showInterstitial(this@SplashScreen)
                }
            }
        }, 3500)
    }
}
