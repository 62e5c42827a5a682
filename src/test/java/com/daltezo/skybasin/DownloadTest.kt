/*
 * Robolectric tests of the download screen. A download click offers a rewarded ad in a dialog:
 * declining saves nothing, and accepting plays the ad, whose reward saves the asset into
 * Downloads. Once that ad is used, the next click shows the loading overlay until a new ad loads
 * and the dialog reappears. Other tests cover the offline toast, the save itself with its toast
 * and notification, and the runtime permission request and its answers. Before each test, saved is
 * pointed at the file expected in the external Downloads folder.
 */
package com.daltezo.skybasin

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var saved: File

    @Before
    fun downloadsFolder() {
        // A device has this folder; Robolectric's external storage starts empty.
        val downloads = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
        downloads.mkdirs()
        saved = File(downloads, "pack.mcworld")
    }

    @Test
    fun loadedRewardedAdOpensTheDialogAndTheRewardSaves() {
        // Granted up front so the reward's save can write without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(ActivityDownload::class.java).setup().get()
        // Runs the posted rewarded-ad load answer so an ad is ready before the click.
        idle()
        click(screen, R.id.button_download)
        // The cast fails if the latest dialog is not a platform AlertDialog.
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling first lets any posted work run before the file check.
        idle()
        assertFalse(dialog.isShowing)
        assertFalse(saved.exists())

        click(screen, R.id.button_download)
        // This presses the button on the dialog captured earlier.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The posted show runs in order: shown, reward (the save), then dismissed.
        idle()
        assertTrue(saved.exists())

        // The shown ad is used up: the next download waits under the overlay while one loads.
        click(screen, R.id.button_download)
        // With no loaded ad, the overlay stays visible while a new load is pending.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.loadingLayout).visibility)
        // After the wait, the overlay should be gone and a dialog showing.
        waitForTimer(3500)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loadingLayout).visibility)
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing)
    }

    @Test
    fun screenLeftWhileTheAdLoadsShowsNoDialog() {
        // The controller is kept so the lifecycle can be driven to destroy later.
        val screen = Robolectric.buildActivity(ActivityDownload::class.java).setup()
        click(screen.get(), R.id.button_download)
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The second click waits for a fresh ad; back and destroy then happen before that wait
        // ends.
        click(screen.get(), R.id.button_download)
        click(screen.get(), R.id.button_back)
        screen.pause().stop().destroy()
        waitForTimer(3500)
        // This checks the dialog captured first: the destroyed screen must not show it again after
        // the wait.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun networkErrorShowsTheInternetErrorToast() {
        // With no active network, every ad load answers with the network error.
        networkOff()
        val screen = Robolectric.buildActivity(ActivityDownload::class.java).setup().get()
        idle()
        click(screen, R.id.button_download)
        assertEquals(app.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast())
        click(screen, R.id.button_back)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun saveCopiesEachAssetToDownloadsWithToastAndNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // save() is called directly, bypassing the ad and dialog.
        Robolectric.buildActivity(ActivityDownload::class.java).setup().get().save()
        // The copy must match the bundled asset byte for byte.
        assertArrayEquals(app.assets.open("pack.mcworld").readBytes(), saved.readBytes())
        assertEquals(app.getString(R.string.saved_in_downloads), ShadowToast.getTextOfLatestToast())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Exactly one notification is expected for one save.
        assertEquals(1, notifications.size)
    }

    @Test
    fun saveWithoutPermissionAsksAndFollowsTheAnswer() {
        val screen = Robolectric.buildActivity(ActivityDownload::class.java).setup().get()
        // No permission is granted here, so save requests it instead of writing.
        screen.save()
        // Holds the request code and permissions handed to requestPermissions.
        val request = shadowOf(screen).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        assertFalse(saved.exists())

        // Robolectric shows no permission prompt, so the answer is delivered by hand; a denial
        // must only toast.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast())

        // The grant is recorded on the application so the permission state matches the GRANTED
        // result that follows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(saved.exists())
    }
}
