/*
 * Shows a screen whose download button copies the app's bundled asset files into the shared
 * Downloads folder, normally after the user watches a rewarded ad. The click runs through
 * AdsProvider. A loaded ad opens a confirm dialog, and a reported network error shows a toast and
 * reloads. Otherwise a loading overlay waits 3500 ms before checking again. save() is reached from
 * the reward listener, from the dialog or timer when no ad is loaded and no network error is
 * reported, and from the permission callback once WRITE_EXTERNAL_STORAGE is granted.
 */
package com.daltezo.skybasin

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.nativead.NativeAd
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class ActivityDownload : AppCompatActivity() {
    /**
     * Built once in onCreate and shared by the button click and the timer callback, so onCreate
     * must run before either can show it.
     */
    private lateinit var dialog: AlertDialog
    private var rewarded = false
    /**
     * Called only once the user has earned the reward, so closing the ad before that point copies
     * nothing.
     */
    private val onUserEarnedRewardListener = OnUserEarnedRewardListener { rewardItem ->
        Log.d(TAG_REWARDED, "User earned the reward.")
        rewarded = true
        save()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        // Not cancelable, so only its two buttons close it. Confirming shows the rewarded ad if
        // one is loaded, or copies at once if none is loaded and no network error is reported.
        // When a network error is reported it does nothing.
        dialog = AlertDialog.Builder(this)
            .setMessage(R.string.rewarded_dialog_message)
            .setNegativeButton(R.string.rewarded_dialog_neg_button) { dialogInterface, i -> dialogInterface.cancel() }
            .setPositiveButton(R.string.rewarded_dialog_pos_button) { dialogInterface, i ->
                if (AdsProvider.isRewardedLoaded()) {
                    AdsProvider.showRewarded(this@ActivityDownload, onUserEarnedRewardListener)
                } else if (!AdsProvider.isRewardedNetworkError()) {
                    save()
                }
            }
            .setCancelable(false)
            .create()
        findViewById<Button>(R.id.button_back).setOnClickListener { super.onBackPressed() }
        findViewById<Button>(R.id.button_download).setOnClickListener {
            if (AdsProvider.isRewardedLoaded()) {
                dialog.show()
            } else if (AdsProvider.isRewardedNetworkError()) {
                Toast.makeText(this@ActivityDownload, getString(R.string.internet_error), Toast.LENGTH_SHORT).show()
                // Starts a fresh load so a later tap may find an ad ready; this tap itself copies
                // nothing.
                AdsProvider.loadRewarded(this)
            } else {
                // The overlay stays visible until the timer callback below hides it.
                findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.VISIBLE
                AdsProvider.loadRewarded(this)
                // Gives the ad 3500 ms to load, then checks again. The UI work goes through
                // runOnUiThread because TimerTask runs on the timer's own thread. A screen left
                // meanwhile shows nothing.
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // The timer holds this one task: cancelling it lets its thread end.
                        timer.cancel()
                        runOnUiThread {
                            if (isFinishing || isDestroyed) return@runOnUiThread
                            findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
                            if (AdsProvider.isRewardedLoaded()) {
                                dialog.show()
                            } else if (!AdsProvider.isRewardedNetworkError()) {
                                save()
                            }
                        }
                    }
                }, 3500)
            }
        }
        initAds()
    }

    private fun initAds() {
        AdsProvider.initRewarded(this)
        // A native ad that arrives after this activity is destroyed is destroyed at once instead
        // of being kept.
        AdsProvider.initNative(
            this,
            { nativeAd: NativeAd -> if (isDestroyed) nativeAd.destroy() },
            findViewById(R.id.native_template),
            findViewById(R.id.native_loading)
        )
    }

    
    /**
     * Without WRITE_EXTERNAL_STORAGE, on API 23 and up it asks for it and returns, and
     * onRequestPermissionsResult calls back in once granted. Below API 23 it returns without
     * copying.
     */
    fun save() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            
            val assetManager = assets
            var assetFileList: List<String>? = null
            try {
                // Lists only the top level of the assets folder. An IOException here leaves the
                // list null, so nothing is copied and no notification appears.
                val list = assetManager.list("")
                if (list != null) {
                    assetFileList = ArrayList()
                    // Only names with an extension are treated as files to copy
                    for (fileName in list) {
                        // For example "guide.pdf" splits into two parts and is kept, while
                        // "images" gives one part and is skipped.
                        if (fileName.split(".").size > 1) {
                            assetFileList.add(fileName)
                        }
                    }
                }
            } catch (e: IOException) {
                Log.e("tag", "Failed to get asset file list.", e)
            }
            
            if (assetFileList != null && !assetFileList.isEmpty()) {
                for (fileName in assetFileList) {
                    try {
                        
                        val inputStream = assetManager.open(fileName)
                        // FileOutputStream truncates an existing file of the same name in that
                        // folder, so a repeated save overwrites earlier copies.
                        val file = File(Environment.getExternalStorageDirectory().path + "/" + Environment.DIRECTORY_DOWNLOADS, fileName)
                        // use closes both streams even when copyTo throws.
                        inputStream.use { FileOutputStream(file).use { fileOutputStream -> inputStream.copyTo(fileOutputStream) } }
                        // Runs once per copied file, so three files give three toasts and three
                        // notify calls.
                        showNotification()
                    } catch (e: IOException) {
                        // A failed file is logged and the loop goes on with the next name.
                        Log.e("tag", "Failed to copy asset file: " + fileName, e)
                    }
                }
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
        }
    }

    private fun showNotification() {
        Toast.makeText(applicationContext, getString(R.string.saved_in_downloads), Toast.LENGTH_SHORT).show()
        
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        
        // Channels exist only from API 26. Creating the same channel again on later calls leaves
        // it as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager
                .createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
                )
        }
        
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(getString(R.string.notif_title))
            .setContentText(getString(R.string.notif_body))
        
        // The fixed NOTIFY_ID makes each new notification replace the previous one rather than
        // stack up.
        notificationManager.notify(NOTIFY_ID, notificationBuilder.build())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as when the request is interrupted, gives null here and falls
        // through to the error toast. Any other request code falls through the same way.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            save()
        } else {
            Toast.makeText(this, R.string.permission_error, Toast.LENGTH_LONG)
                .show()
        }
    }

    companion object {
        /**
         * Serves both as the channel ID and as the channel name shown to the user.
         */
        private const val CHANNEL_ID = "notifications"
        private const val NOTIFY_ID = 1001
        private const val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1
    }
}
