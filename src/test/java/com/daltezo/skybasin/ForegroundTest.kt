package com.daltezo.skybasin

import android.os.Looper
import androidx.startup.InitializationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * ProcessLifecycleOwner is process-wide: every earlier test's Application would hear its events too.
 * Naming an instrumented package gives this class a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.startup"])
class ForegroundTest {
    @Test
    fun appOpenAdLoadsOnForegroundAndShowsOnTheNext() {
        // What the manifest's provider does on a device: it starts ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.daltezo.skybasin.androidx-startup")
        val screen = Robolectric.buildActivity(ActivityPreview::class.java).setup()
        idle()
        assertTrue(shownAppOpenAds().isEmpty())
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.start()
        idle()
        assertTrue(shownAppOpenAds().isNotEmpty())
    }
}
