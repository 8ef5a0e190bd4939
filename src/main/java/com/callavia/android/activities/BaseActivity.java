/*
 * Shared base for activities. While an activity is in the foreground, it listens on the local
 * broadcast bus for "myFunction" intents and turns each one into a dialog that offers to open the
 * referenced article. Subclasses also get helpers to load and immediately show an interstitial ad,
 * and to show or hide a progress dialog. The receiver is registered in onResume and unregistered
 * in onPause, so only the resumed activity reacts. The notification-permission launcher shows a
 * notification once the user grants the permission.
 */
package com.callavia.android.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.callavia.android.R;
import com.callavia.android.db.Prefs;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.CreateNotification;

public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the last loaded interstitial; it is set on a successful load and cleared to null on
     * failure.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Replaced on every showProgressDialog call, so hideProgressDialog dismisses only the most
     * recently created dialog.
     */
    ProgressDialog progressDialog;


    /**
     * Builds the dialog from the broadcast extras "message_body", "asset_id" and "topicName"; a
     * missing extra leaves the title or message null.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message_body");
            String articleId = intent.getStringExtra("asset_id");
            String topicName = intent.getStringExtra("topicName");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(topicName);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.open,
                    (dialog, which) -> {
                        dialog.dismiss();
                        // Open navigates only when an asset id is present and non-empty; otherwise
                        // it just closes the dialog and records no event.
                        if (articleId != null && !articleId.equals("")) {
                            AnalyticsCollector.sendGoogleEvent("tn_notification", "open", intent.getStringExtra("message_body"));
                            Intent articleIntent = ArticleDetailActivity.createOpenArticleIntent(context, articleId, "push_notification");
                            // LocalBroadcastManager hands onReceive the application context, and
                            // starting an activity from a non-activity context requires NEW_TASK.
                            articleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(articleIntent);
                        }
                    });
            builder.setNegativeButton(R.string.dismiss,
                    (dialog, which) -> {
                        AnalyticsCollector.sendGoogleEvent("tn_notification", "dismiss", intent.getStringExtra("message_body"));
                        dialog.dismiss();
                    });
            builder.show();
        }
    };

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * reaches STARTED; a denied permission does nothing.
     */
    public ActivityResultLauncher<String> notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted) {
                    CreateNotification.showNotification(BaseActivity.this);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        // The light-status-bar flag switches status bar icons to dark, for configurations whose
        // bar colour is light.
        if (Configuration.showDarkStatusBar()) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause so a backgrounded activity never pops the dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("myFunction"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }


    /**
     * Does nothing for a null ad unit; otherwise it loads asynchronously and shows the ad as soon
     * as it arrives, so callers should invoke it only when the ad should appear now.
     */
    public void showInterstitalAd(final String adUnit) {

        if (adUnit != null) {

            InterstitialAd.load(this,adUnit, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.show(BaseActivity.this);

                    // Resets the shared article-view counter when it is a multiple of the
                    // configured interval. For example, interval 5 and count 10 gives 10 % 5 == 0,
                    // so the counter returns to 0, while count 7 is left unchanged.
                    int count = Prefs.getArticleViewCount();
                    if (count % Configuration.getInterstitialAdInterval() == 0) {
                        Prefs.setArticleViewCount(0);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("TAGad", loadAdError.getMessage());
                    // A failed load only logs the message under "TAGad"; nothing is shown and no
                    // retry is made.
                    mInterstitialAd = null;
                }
            });

        }

    }

    public void showProgressDialog(){
        progressDialog = new ProgressDialog(this);
         progressDialog.setMessage("loading....");
        progressDialog.show();
    }

    public void hideProgressDialog(){
        // A call before any showProgressDialog does nothing; any exception from dismiss is printed
        // instead of propagated.
        if(progressDialog!=null){
             try{
                 progressDialog.dismiss();
             }
             catch (Exception e){
                 e.printStackTrace();
             }
            }

    }
}
