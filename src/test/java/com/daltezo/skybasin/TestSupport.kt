package com.daltezo.skybasin

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo

/** Runs what is posted to the main thread, as the device's main Looper would. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The screens wait on a java.util.Timer in real time, then post to the main thread. */
fun waitForTimer(millis: Long) {
    Thread.sleep(millis + 500)
    idle()
}

fun click(activity: Activity, id: Int) = activity.findViewById<android.view.View>(id).performClick()

private val connectivity get() = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)

fun networkOff() = shadowOf(connectivity).setActiveNetworkInfo(null)

fun networkOn() = shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

fun shownAppOpenAds() =
    ShadowLog.getLogsForTag(TAG_APP_OPEN).filter { it.msg == "onAdShowedFullScreenContent." }
