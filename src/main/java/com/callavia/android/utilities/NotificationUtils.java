/*
 * Creates the low-importance audio channel, checks whether notifications are allowed, cancels
 * posted notifications and builds the ongoing notification for a background service. Each method
 * gets NotificationManager from the context passed in at construction. Notification ids are kept
 * in default SharedPreferences, so the counter survives restarts, and lastNotificationId mirrors
 * the value most recently returned by getNextNotificationId. backgroundServiceNotification can
 * fetch artwork over the network on the calling thread, so it blocks until that download finishes
 * or fails.
 */
package com.callavia.android.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.callavia.android.R;
import com.callavia.android.activities.SplashActivity;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;

public class NotificationUtils {

    private String TAG = this.getClass().getSimpleName();

    private Context mContext;
    private int lastNotificationId;

    public NotificationUtils(Context context){
        this.mContext = context;
    }

    public void createNotificationChannel() {
        // Channels exist only from API 26 (O); on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "CHANNEL_AUDIO";
            String name = "AUDIO PLAYER";

            // IMPORTANCE_LOW shows the notification without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);

            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannels(Arrays.asList(channel));
        }
    }

    private int getNextNotificationId(){
        Log.d(TAG, "getNextNotificationId");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Reads the stored counter on each call instead of relying on the field, so separate
        // instances continue one shared sequence.
        lastNotificationId = prefs.getInt("LAST_NOTIFICATION_ID", 0);

        lastNotificationId += 1;
        // Example: a stored 4 gives 5; a result reaching Integer.MAX_VALUE wraps to 0, so ids stay
        // non-negative.
        if(lastNotificationId == Integer.MAX_VALUE){
            lastNotificationId = 0;
        }

        // apply writes asynchronously, and the new id is returned at once.
        prefs.edit().putInt("LAST_NOTIFICATION_ID", lastNotificationId).apply();
        return lastNotificationId;
    }

    /**
     * Returns 0 until getNextNotificationId has run on this instance.
     */
    public int getLastNotificationId() {
        return lastNotificationId;
    }


    public boolean isNotificationChannelEnabled(String channelId){
        Log.d(TAG, "isNotificationChannelEnabled");
        // If Android O then check NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // From API 26, an empty or null id counts as disabled; on older versions channelId is
            // ignored and only the app-wide setting is checked.
            if (TextUtils.isEmpty(channelId)) {
                return false;
            }

            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);

            // A channel that was never created returns null and counts as disabled, as does one
            // the user set to IMPORTANCE_NONE.
            return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        // else check NotificationManagerCompat
        else {
            return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        }
    }

    public void cancelAllNotifications(){
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    public void cancelNotification(int notificationId){
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    private Bitmap getBitmapFromURL(String strURL) {
        try {
            // Opens and decodes the stream on the calling thread; an IOException yields null, and
            // decodeStream can also return null for data it cannot decode.
            Bitmap myBitmap = BitmapFactory.decodeStream(new URL(strURL).openStream());

            return myBitmap;
        } catch (IOException e) {
            return null;
        }
    }

    public Notification backgroundServiceNotification(String channelId, String title, String artUrl){
        // Priority -2 is the minimum priority; tapping opens SplashActivity, and
        // FLAG_UPDATE_CURRENT updates any matching existing PendingIntent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId)
                .setAutoCancel(true)
                .setOngoing(true)
                .setPriority(-2)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setSmallIcon(R.drawable.ic_music)
                .setContentTitle(title)
                .setContentIntent(PendingIntent.getActivity(mContext, 0, new Intent(mContext, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        // URLs of four characters or fewer are skipped; a failed download passes null, which
        // leaves no large icon.
        if (artUrl != null && artUrl.length() > 4) {
            builder.setLargeIcon(getBitmapFromURL(artUrl));
        }
        return builder.build();
    }
}
