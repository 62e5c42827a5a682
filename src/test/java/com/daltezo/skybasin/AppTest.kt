package com.daltezo.skybasin

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun launcherReachesPreview() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ApplicationMetrica)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
        Thread.sleep(3700)
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(splash).nextStartedActivity
        println("Reached: " + next.component?.className)
        assertEquals(ActivityPreview::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
    }
}
