/*
 * Builds and posts the audio player's custom status-bar notification, whose play button and
 * dismissal both send broadcasts to NotificationActionService. createNotification records the play
 * icon in a static field. On Android 13 and later it posts only when the notification permission
 * is held, and otherwise asks the activity to request it. showNotification reads that icon and
 * Constants.NOTIFY_AUDIO_TITLE, so both must be set before it runs. Every post uses id 0, so a new
 * call replaces the previous player notification.
 */
package com.callavia.android.utilities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.callavia.android.R;
import com.callavia.android.activities.BaseActivity;
import com.callavia.android.services.NotificationActionService;

public class CreateNotification {

    public static Notification notification;
    /**
     * Drawable resource id for the play button; 0 leaves the layout's own image in place.
     */
    public static int playButton;

    public static void createNotification( BaseActivity baseActivity, int playbutton) {


        playButton = playbutton;

        // check notification permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(baseActivity, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                showNotification(baseActivity);
            } else {
                // The notification is not shown on this path; the permission request is handed to
                // the activity's launcher.
                baseActivity.notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }else
        {
            showNotification(baseActivity);
        }
    }

    public static void showNotification(Activity baseActivity){
        RemoteViews views = new RemoteViews(baseActivity.getPackageName(), R.layout.status_bar_player);

        views.setTextViewText(R.id.notif_title, Constants.NOTIFY_AUDIO_TITLE);
        
        if (playButton != 0) {
            views.setImageViewResource(R.id.notifi_play, playButton);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(baseActivity);
        Bitmap icon = BitmapFactory.decodeResource(baseActivity.getResources(), R.drawable.ic_launcher_foreground);

        //CUSTOM
        Intent intentPlay = new Intent( baseActivity, NotificationActionService.class).setAction( Constants.ACTION_AUDIO_PLAY);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every post,
        // updating its extras instead of creating another.
        PendingIntent pendingIntentPlay = PendingIntent.getBroadcast( baseActivity,0,intentPlay, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        notification = new NotificationCompat.Builder( baseActivity,Constants.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_music)
                .setContentText("")
                .setLargeIcon(icon)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setCustomBigContentView(views)
                .setCustomContentView(views)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDeleteIntent(createOnDismissedIntent(baseActivity))
                .build();

        views.setOnClickPendingIntent(R.id.notifi_play,pendingIntentPlay);
        notificationManager.notify(0,notification);
    }

    public static void dismissNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, not only the player's, then broadcasts
        // the dismiss action just as a swipe-away would.
        notificationManager.cancelAll();

        Intent intent = new Intent(context, NotificationActionService.class);
        intent.setAction(Constants.ACTION_AUDIO_DISMISS);
        context.sendBroadcast(intent);
    }

    /**
     * Swiping the notification away fires this broadcast with ACTION_AUDIO_DISMISS.
     */
    private static PendingIntent createOnDismissedIntent(Context context) {

        Intent dismissedIntent = new Intent(context, NotificationActionService.class);
        dismissedIntent.setAction(Constants.ACTION_AUDIO_DISMISS);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                0, dismissedIntent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

}
