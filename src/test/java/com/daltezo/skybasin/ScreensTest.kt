/*
 * Robolectric tests of the navigation screens and their ads. The preview's how-to and download
 * buttons open step 1, behind a loading overlay when no interstitial has loaded. Rate opens a
 * market URI, or the web page when only a browser can handle it. Each step shows its native ad and
 * moves forward or back, and a step left mid-wait opens nothing. A failed native load hides both
 * the ad and its loading view, and a banner is placed in its container. The network helpers decide
 * whether each ad load answers as loaded or with the network error.
 */
package com.daltezo.skybasin

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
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
class ScreensTest {
    @Test
    fun previewHowToAndDownloadOpenStep1() {
        // Offline, so the interstitial load fails and the button has to wait.
        networkOff()
        val preview = Robolectric.buildActivity(ActivityPreview::class.java).setup().get()
        val loading = preview.findViewById<FrameLayout>(R.id.loadingLayout)
        click(preview, R.id.button_how_to)
        assertEquals("no interstitial yet: the overlay waits", View.VISIBLE, loading.visibility)
        // peek leaves the recorded intent in place; nothing has started yet.
        assertNull(shadowOf(preview).peekNextStartedActivity())
        // This waits 3000 ms plus the helper's 500 ms margin, then idles the main looper.
        waitForTimer(3000)
        assertStarted(preview, ActivityStep1::class.java)
        assertEquals(View.GONE, loading.visibility)
        networkOn()
        // With the load answered online, the next click finds an ad and opens step 1 with no wait.
        AdsProvider.loadInterstitial(preview)
        idle()
        click(preview, R.id.button_download)
        assertStarted(preview, ActivityStep1::class.java)
    }

    @Test
    fun rateOpensTheStorePageElseTheWebPage() {
        val app = RuntimeEnvironment.getApplication()
        val preview = Robolectric.buildActivity(ActivityPreview::class.java).setup().get()
        click(preview, R.id.button_rate)
        // Robolectric records the intent even though nothing resolves it yet.
        assertEquals("market://details?id=com.daltezo.skybasin", shadowOf(preview).nextStartedActivity.dataString)

        val web = "https://play.google.com/store/apps/details?id=com.daltezo.skybasin"
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // With this set, starting an intent that nothing resolves throws, so the market URI fails
        // and the web URI registered above is expected instead.
        shadowOf(app).checkActivities(true)
        click(preview, R.id.button_rate)
        assertEquals(web, shadowOf(preview).nextStartedActivity.dataString)
    }

    @Test
    fun stepsShowTheirNativeAdAndGoNextOrBack() {
        val steps = listOf(ActivityStep1::class.java, ActivityStep2::class.java, ActivityStep3::class.java,
            ActivityStep4::class.java, ActivityDownload::class.java)
        // i runs from 0 to 3; at i = 3, steps[i + 1] is ActivityDownload, which is only checked as
        // a target.
        for (i in 0 until 4) {
            val step = Robolectric.buildActivity(steps[i]).setup().get()
            idle()
            assertEquals(View.VISIBLE, step.findViewById<View>(R.id.native_template).visibility)
            // The loading view is INVISIBLE rather than GONE once the load answers.
            assertEquals(View.INVISIBLE, step.findViewById<View>(R.id.native_loading).visibility)
            click(step, R.id.button_next)
            assertStarted(step, steps[i + 1])
            click(step, R.id.button_back)
            assertTrue(step.isFinishing)
        }
    }

    @Test
    fun stepLeftDuringTheWaitOpensNothing() {
        networkOff()
        val step = Robolectric.buildActivity(ActivityStep2::class.java).setup().get()
        click(step, R.id.button_next)
        // Back is pressed through the dispatcher before the timer fires.
        step.onBackPressedDispatcher.onBackPressed()
        waitForTimer(3000)
        assertNull(shadowOf(step).nextStartedActivity)
    }

    @Test
    fun nativeAdAndItsLoadingViewHideWhenTheLoadFails() {
        networkOff()
        val step = Robolectric.buildActivity(ActivityStep1::class.java).setup().get()
        idle()
        // On failure, both views are INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, step.findViewById<View>(R.id.native_template).visibility)
        assertEquals(View.INVISIBLE, step.findViewById<View>(R.id.native_loading).visibility)
    }

    @Test
    fun bannerGoesIntoItsContainerAndShowsIt() {
        val activity = Robolectric.buildActivity(ActivityPreview::class.java).setup().get()
        // The container starts GONE so the later VISIBLE check shows that initAdView revealed it.
        val container = FrameLayout(activity).apply { visibility = View.GONE }
        // The size is in dp; AdView.setAdSize scales it by the display density.
        AdsProvider.initAdView(activity, AdSize(320, 50), container)
        assertTrue(container.getChildAt(0) is AdView)
        assertEquals(View.VISIBLE, container.visibility)
    }

    /**
     * This consumes the intent it checks, so each call sees the next start.
     */
    private fun assertStarted(from: Activity, screen: Class<out Activity>) =
        assertEquals(screen.name, shadowOf(from).nextStartedActivity.component?.className)
}
