/*
 * Robolectric tests of app start and of the app-open ad gate. The launcher intent starts the
 * splash, whose timer should open the preview and finish the splash. A splash recreated during
 * that wait must still start the preview only once. showAdIfAvailable must call its listener at
 * once when no ad is ready, and only after dismissal when an ad is shown. waitForTimer sleeps in
 * real time before it drains the main looper, so each timed wait costs wall-clock time.
 */
package com.daltezo.skybasin

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /** Also the README's start command: it prints the screen that the launcher reaches. */
    @Test
    fun launcherStartsUnderTheApplicationAndReachesPreview() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ApplicationMetrica)
        // The double bang fails the test if the package has no launch intent.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
        // This waits 3500 ms plus the helper's 500 ms margin, then runs whatever the splash timer
        // posted to the main thread.
        waitForTimer(3500)
        // Reading nextStartedActivity consumes the recorded intent, so later reads see only later
        // starts.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(ActivityPreview::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        val preview = Robolectric.buildActivity(ActivityPreview::class.java, next).setup().get()
        val buttons = listOf(R.id.button_how_to, R.id.button_download, R.id.button_rate)
            .map { preview.findViewById<Button>(it).text }
        println("Screen reached: ${preview.javaClass.simpleName} ${preview.title} $buttons")
    }

    @Test
    fun splashRecreatedDuringTheWaitOpensThePreviewOnce() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup()
        // Recreation destroys the first instance mid-wait; get() afterwards returns the new one.
        splash.recreate()
        waitForTimer(3500)
        assertEquals(ActivityPreview::class.java.name, shadowOf(splash.get()).nextStartedActivity.component?.className)
        // A second recorded intent would mean the destroyed instance's wait fired too.
        assertNull("the destroyed splash opens nothing", shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun showAdIfAvailableRunsTheListenerOnceTheAdIsDone() {
        val app = RuntimeEnvironment.getApplication() as ApplicationMetrica
        val activity = Robolectric.buildActivity(ActivityPreview::class.java).setup().get()
        var completed = 0
        val listener = object : ApplicationMetrica.OnShowAdCompleteListener {
            override fun onShowAdComplete() {
                completed++
            }
        }
        // No load has answered yet, so the listener runs synchronously: 0 becomes 1.
        app.showAdIfAvailable(activity, listener)
        assertEquals("no ad ready: at once", 1, completed)
        // This runs the posted load answer, so an app-open ad is ready.
        idle()
        app.showAdIfAvailable(activity, listener)
        app.showAdIfAvailable(activity, listener)
        assertEquals("shown, not yet dismissed; the second call shows nothing", 1, completed)
        // The posted show runs shown, then dismissed, which brings the count to exactly 2, so the
        // second call's listener never ran.
        idle()
        assertEquals(2, completed)
        assertEquals(1, shownAppOpenAds().size)
    }

}
