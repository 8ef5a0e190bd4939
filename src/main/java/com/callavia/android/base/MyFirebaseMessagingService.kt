/*
 * Handles Firebase push events for the app. Each incoming message first goes to Customer.io, and a
 * message with a data payload is then re-sent inside the app as a local "remote_message"
 * broadcast. Each new token goes to Customer.io and then to AppsFlyer, which uses it for uninstall
 * tracking.
 */
package com.callavia.android.base

import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.customer.messagingpush.CustomerIOFirebaseMessagingService

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // customer.io
        CustomerIOFirebaseMessagingService.onMessageReceived(applicationContext, remoteMessage)

        // Broadcast the push payload to local listeners
        try {
            Log.d("RemoteMessage", remoteMessage.data.toString())
            // Notification-only messages have an empty data map, so they send no broadcast.
            if (remoteMessage.data.isNotEmpty()) {
                val localIntent = Intent("remote_message")
                // The "title" extra comes from the "asset_title" key, and any missing key puts a
                // null extra.
                localIntent.putExtra("title", remoteMessage.data["asset_title"])
                localIntent.putExtra("asset_id", remoteMessage.data["asset_id"])
                localIntent.putExtra("asset_type", remoteMessage.data["asset_type"])
                localIntent.putExtra("url", remoteMessage.data["url"])
                // The broadcast reaches only receivers registered in this process through
                // LocalBroadcastManager.
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
            }
        } catch (e: Exception) {
            // Any failure here is only logged, so Customer.io has already received the message.
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // customer.io
        CustomerIOFirebaseMessagingService.onNewToken(applicationContext, token)

        // appsflyer
        val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()
        appsFlyer.updateServerUninstallToken(applicationContext, token)
    }
}
