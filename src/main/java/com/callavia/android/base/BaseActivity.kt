package com.callavia.android.base

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.chartbeat.androidsdk.Tracker
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.db.Prefs
import com.callavia.android.user.UserProfile
import com.callavia.android.user.UserViewModel
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.openAsset
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class BaseActivity : AppCompatActivity() {
    private var notificationPermissionListener: ((granted: Boolean) -> Unit)? = null
    /**
     * The result is reported to analytics first, then passed to the listener set by the latest
     * permission request; if no listener was set, only the analytics event is sent.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        AnalyticsCollector.sendFirebaseEvent(if (granted) "notification_user_opt_in" else "notification_user_opt_out", Bundle())
        notificationPermissionListener?.invoke(granted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Light-status-bar appearance means dark icons, for use over a light status bar colour.
        if (CustomizationConfig.showDarkStatusBar()) {
            // Show dark color icons in the status bar
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }
    }

    fun openAssetFromNotification(extras: Bundle?) {
        // A null bundle does nothing, including no analytics event.
        extras?.let {
            AnalyticsCollector.sendAppsFlyerEvent(this, "af_opened_from_push_notification", HashMap())
            // Missing keys become empty strings, so openAsset always receives non-null id and type
            // values.
            val assetId = extras.getString(ASSET_ID, "")
            val assetType = extras.getString(ASSET_TYPE, "")
            openAsset(this, assetId, assetType, "push_notification")
        }
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered only while resumed and removed in onPause, so an in-app
        // message dialog is shown only over a visible activity and never on a stopped one's
        // fragment manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(remoteMessageReceiver, IntentFilter(REMOTE_MESSAGE))
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(remoteMessageReceiver)
    }

    private val remoteMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing title falls back to an empty message rather than failing; choosing Open
            // reuses the broadcast's extras as if they came from a tapped notification.
            DialogSimpleMessage.Builder().setMessage(intent.getStringExtra(ASSET_TITLE) ?: "")
                .setYesMessage(getString(R.string.open)).setYesListener {
                    openAssetFromNotification(intent.extras)
                }.setNoMessage(getString(R.string.dismiss)).show(supportFragmentManager)
        }
    }

    /**
     * Method to verify if the user token is valid or not.
     */
    fun verifyUser() {
        // This is to verify if user token is still valid
        if (UserProfile.isLoggedIn()) {
            // The view model is scoped to this activity, so repeated calls reuse the same
            // instance.
            ViewModelProvider(this)[UserViewModel::class.java].verifyUser()
        }
    }

    /**
     * This function is triggered whenever user interact with the app in any way.
     * In this function chartbeat function is called for the chartbeat analytics
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        // Chartbeat errors are caught so an analytics failure never interrupts handling of a touch
        // or key event.
        try {
            if (CustomizationConfig.enableChartBeatAnalytics()) {
                Tracker.userInteracted()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // region notification permission
    /**
     * Method to check notification permission status; granted or not
     *
     * @param listener boolean - will be true for permission granted and false for
     * permission denied
     */
    fun checkNotificationPermission(listener: (granted: Boolean) -> Unit) {
        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Permission already granted. No need to show dialog for permission request
                listener(true)
            } else {
                // The listener is stored only on this branch, where the result may arrive later
                // through the permission launcher.
                notificationPermissionListener = listener
                // Permission is not already granted. Proceeding to ask user for permission
                if (Prefs.isNotificationPermissionDenied()) {
                    // A remembered earlier denial skips the system prompt and reports false at
                    // once; the dialog only offers a route to the app's notification settings.
                    notificationPermissionListener?.invoke(false)
                    DialogSimpleMessage.Builder()
                        .setTitle(getString(R.string.notification_permission_was_denied))
                        .setMessage(getString(R.string.notification_settings_enable_message))
                        .setYesMessage(getString(R.string.ok))
                        .setYesListener {
                            // This will open App specific notification settings in the device
                            val intent = Intent()
                            // ACTION_APP_NOTIFICATION_SETTINGS needs EXTRA_APP_PACKAGE to target
                            // this app's own settings page.
                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                            startActivity(intent)
                        }
                        .setNoMessage(getString(R.string.cancel))
                        .show(supportFragmentManager)
                } else {
                    // The shown flag is written before launching, so the preference reflects that
                    // the system prompt was requested even if the activity is recreated before the
                    // result arrives.
                    Prefs.setNotificationPermissionShown()
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            // Permission to access POST_NOTIFICATIONS doesn't exist in below android 13,
            // So no need to show dialog for permission request
            listener(true)
        }
    }
    // endregion
}
