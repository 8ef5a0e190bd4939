/*
 * Receives Firebase Cloud Messaging callbacks: data payloads are relayed inside the app as a local
 * broadcast and logged to analytics, and refreshed tokens are re-registered with the backend.
 * Message handling and token handling are independent, and neither touches the other's state.
 * Token persistence goes through Prefs, and happens only after the server accepts the new token.
 */
package com.callavia.android.services;

import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.db.Prefs;
import com.callavia.android.utilities.AnalyticsCollector;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    public static final int NOTIFICATION_ID = 1234;

    NotificationManager mNotificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);
        try
        {
            Log.d("RemoteMessage",new Gson().toJson(remoteMessage.getData()));
            // Messages with an empty data map are ignored here; any non-empty map is forwarded
            // even if asset_title or asset_id is absent, in which case those extras are null.
            if (remoteMessage.getData().size() > 0)
            {
                Intent intent = new Intent("myFunction");
                intent.putExtra("message_body", remoteMessage.getData().get("asset_title"));
                intent.putExtra("asset_id", remoteMessage.getData().get("asset_id"));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                AnalyticsCollector.sendGoogleEvent("tn_notification","receive", remoteMessage.getData().get("asset_title"));
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);

        // New tokens are sent only when Prefs reports an earlier registration.
        if (!Prefs.isFirebaseTokenRegistered()) return;

        APIService.registerADeviceToFirebase(token, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Prefs.setFirebaseToken(token);
            }

        });
    }

}
