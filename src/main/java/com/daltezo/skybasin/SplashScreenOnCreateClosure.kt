/*
 * Timer task that, when fired, moves to the splash screen's UI thread to open the preview activity
 * and close the splash.
 */
package com.daltezo.skybasin

import java.util.TimerTask

class SplashScreenOnCreateClosure internal constructor(private val screen: SplashScreen) : TimerTask() {
    override fun run() {
        screen.runOnUiThread { screen.startMainActivity() }
    }
}
