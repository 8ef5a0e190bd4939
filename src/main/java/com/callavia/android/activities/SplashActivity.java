/*
 * Launch screen. After an optional notification permission request, it starts several startup
 * requests together: app profile, push token, access rules, entitlements when logged in, and
 * purchases. A successful profile chains into configuration, section view and the app-open ad.
 * requestCount ties them together: each counted request increments it when starting and calls
 * requestFinished once when done. When the count reaches zero, the ad is shown or initMainScreen
 * runs. A failed profile or configuration load leaves its count outstanding and offers a retry,
 * which restarts loadData from zero.
 */
package com.callavia.android.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.api.PurchaseClient;
import com.appsflyer.api.Store;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AccessControl;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Loading screen when app get open
 */
public class SplashActivity extends AppCompatActivity {

    ImageView iv_splash_ad;

    private AppOpenAd appOpenAd;
    /**
     * Number of counted startup requests still pending. It is read and changed only through
     * loadData, the increments in each loader and requestFinished.
     */
    private int requestCount = 0;

    /**
     * Registered as a field so it exists before the activity starts. Loading continues whether or
     * not the permission is granted.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> loadData());

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        iv_splash_ad = findViewById(R.id.iv_splash_ad);

        AnalyticsCollector.sendGoogleEvent("", "app_open", "app_launch");
        // Only Android 13 and later need a runtime grant to post notifications, so older versions
        // load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            } else {
                loadData();
            }
        } else {
            loadData();
        }
    }

    private void loadData() {

        // Resetting lets a retry from the reload dialog start a new tally. For a logged-out user,
        // the next three calls raise it to 3; login adds a fourth for entitlements.
        requestCount = 0;
        loadAppManProfile();
        isDeviceRegisterWithToken();
        loadRules();
        if (Prefs.isLoggedIn()) {
            APIService.verifyUser(null);
            loadUserEntitlements();
        }
        // Purchases are not counted, so the main screen may open before this query finishes.
        loadPurchases();
    }

    private void requestFinished() {

        // Only the decrement that lands exactly on zero shows the ad and moves on.
        requestCount--;
        if (requestCount == 0) {
            showAppOpenAd();
        }
    }

    private void showUpdateDialog() {

        // The dialog cannot be cancelled, and the profile request is never finished on this path,
        // so the counter stays above zero and startup stops here.
        new DialogSimpleMessage.Builder().setTitle(getString(R.string.app_update_dialog_title))
                .setMessage(getString(R.string.app_update_dialog_message))
                .setYesMessage(getString(R.string.ok))
                .setCancellable(false)
                .setYesListener(() -> {
                    final String app_package_name = getPackageName();
                    try {
                        // The market scheme opens the store app. If no activity handles it, the
                        // web store page opens instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + app_package_name)));
                    } catch (ActivityNotFoundException exception) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" +
                                        app_package_name)));
                    }
                }).show(getSupportFragmentManager());
    }

    public void loadConfiguration() {

        // The success callback runs fetchAd before requestFinished, so a pending ad load keeps the
        // count from reaching zero too early.
        requestCount++;
        APIService.getConfigurationFile(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                runOnUiThread(() -> {
                    fetchAd();

                    String splashAdUrl = Configuration.getSplashAd();
                    // The splash image is loaded only when the configuration gives a non-empty
                    // URL.
                    if (!splashAdUrl.isEmpty()) {
                        Picasso.get().load(splashAdUrl).into(iv_splash_ad);
                    }

                    // Passing null starts the live video schedule load without a callback, so
                    // startup does not wait for it.
                    APIService.loadLiveVideoSchedule(null);
                    requestFinished();
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable throwable) {

                throwable.printStackTrace();
                // The count is left pending on failure; the reload dialog appears one second later
                // and its retry resets the tally.
                new android.os.Handler().postDelayed(() -> showReloadDialog(), 1000);
            }
        });
    }

    /**
     * Show reload dialog to retry to fetch configuration APIs
     */
    private void showReloadDialog() {

        // Retry reruns all of loadData, including requests that had already succeeded.
        new DialogSimpleMessage.Builder()
                .setMessage(getString(R.string.network_error))
                .setYesMessage(getString(R.string.retry))
                .setYesListener(this::loadData)
                .show(getSupportFragmentManager());
    }

    private void loadSectionView() {

        // Success and both failure variants all call requestFinished, so this request never blocks
        // startup.
        requestCount++;
        APIService.getSectionView(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                throwable.printStackTrace();
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String throwable, Throwable cause) {

                cause.printStackTrace();
                requestFinished();
            }
        });
    }

    /**
     * Fetching AppMan profile for which configurations will be shown in app for Layout And Navigation
     */
    private void loadAppManProfile() {

        requestCount++;
        APIService.getAppManProfile(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // When the app is below the configured minimum version, only the update dialog is
                // shown and no later request starts.
                if (Utility.isUpdateRequired(Configuration.getCustomization().getAppMinVersion())) {
                    showUpdateDialog();
                } else {
                    // Both requests are counted before this request's own decrement. For example,
                    // if this is the last one pending, the count goes 1 → 3 → 2 instead of
                    // dropping to 0.
                    loadConfiguration();
                    loadSectionView();
                    requestFinished();
                    // The Facebook SDK is enabled only when the facebook_app_id string resource
                    // differs from the literal compared here.
                    if (!getString(R.string.facebook_app_id).equals("1234")) {
                        FacebookSdk.setAutoInitEnabled(true);
                        FacebookSdk.setAutoLogAppEventsEnabled(true);
                        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
                    }
                    // AppsFlyer runs only when the site experience model enables tracking. It is
                    // told to wait for a customer user id, which is supplied here only for
                    // logged-in users.
                    if (Configuration.getSiteExpModel().trackAppsFlyer()) {
                        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, SplashActivity.this);
                        AppsFlyerLib.getInstance().waitForCustomerUserId(true);
                        AppsFlyerLib.getInstance().start(SplashActivity.this);
                        if (Prefs.isLoggedIn()) {
                            AnalyticsCollector.setAppsFlyerCustomerId(SplashActivity.this);
                        }
                        // Also observes subscription and in-app transactions against the Google
                        // store, with sandbox mode off.
                        new PurchaseClient.Builder(getApplicationContext(), Store.GOOGLE)
                                .logSubscriptions(true)
                                .autoLogInApps(true)
                                .setSandbox(false)
                                .build()
                                .startObservingTransactions();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                throwable.printStackTrace();
                new android.os.Handler().postDelayed(() -> showReloadDialog(), 1000);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                throwable.printStackTrace();
                new android.os.Handler().postDelayed(() -> showReloadDialog(), 1000);
            }
        });
    }

    /**
     * Fetching Subscribe topics APIs
     */
    private void loadSubscribedTopics() {

        // Not counted itself: it is only reached from the token flow and completes that flow's
        // single increment in every outcome.
        APIService.getSubscribedTopics("topics", Prefs.getFirebaseToken(),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        requestFinished();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                        throwable.printStackTrace();
                        requestFinished();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                        throwable.printStackTrace();
                        requestFinished();
                    }
                });
    }

    /**
     * Fetching Rules ACL APIs
     */
    private void loadRules() {

        requestCount++;
        APIService.getRules(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("rules", response.toString());
                // Rules are built from the response before the count drops, so they exist before
                // the main screen opens.
                AccessControl.createRules(response);
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                throwable.printStackTrace();
                requestFinished();
            }
        });
    }

    /**
     * Fetching user entitlements APIs
     */
    private void loadUserEntitlements() {

        // Called only for logged-in users, so the count includes it only then.
        requestCount++;
        APIService.getUserEntitlements(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("user", response.toString());
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                throwable.printStackTrace();
                requestFinished();
            }
        });
    }

    /**
     * Request a new app open ad for the app.
     */
    public void fetchAd() {

        // Without counting, it returns when an ad is already held or no launch ad unit is
        // configured. In that case showAppOpenAd goes straight to initMainScreen.
        if (appOpenAd != null ||
                Configuration.getLaunchAdUnit().isEmpty()) {
            return;
        }

        requestCount++;
        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {

                        // The ad is stored before the count drops, so showAppOpenAd sees it if
                        // this was the last pending request.
                        appOpenAd = ad;
                        requestFinished();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        // A failed load still finishes the request, and startup continues without
                        // an ad.
                        requestFinished();
                        String message = String.format("Failed to load: %s", loadAdError.getMessage());
                        Log.e("AdError", message);
                    }
                };

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(this, Configuration.getLaunchAdUnit(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Show the app open ad if it has been loaded, otherwise open the main screen directly
     */
    private void showAppOpenAd() {

        // The main screen opens only after the ad is dismissed or fails to show. Nothing happens
        // when it is first shown.
        if (appOpenAd != null) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            initMainScreen();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            Log.e("AdError", adError.getMessage());
                            initMainScreen();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(this);
        } else {
            initMainScreen();
        }
    }

    private void initMainScreen() {
        // The article view count restarts at zero on every launch.
        Prefs.setArticleViewCount(0);

        // Routing order: a VIEW deep link first, then notification extras carrying asset_id, then
        // a finished onboarding, then onboarding if the navigation configuration enables it,
        // otherwise the tabs.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                // A VIEW intent with no data throws here; the catch falls back to a plain
                // TabActivity launch.
                String link_data = getIntent().getData().toString();
                Intent intent_deep_linking = new Intent(SplashActivity.this, TabActivity.class);
                intent_deep_linking.putExtra("link_data", link_data);
                startActivity(intent_deep_linking);
            } catch (Exception e) {
                launchTabActivity();
            }
        } else if (getIntent().getExtras() != null) {
            try {
                if (getIntent().hasExtra("asset_id")) {
                    Intent notificationIntent = new Intent(SplashActivity.this, TabActivity.class);
                    // All extras are copied, so TabActivity receives asset_id and anything else
                    // the notification carried.
                    notificationIntent.putExtras(getIntent().getExtras());
                    startActivity(notificationIntent);
                } else {
                    launchTabActivity();
                }
            } catch (Exception e) {
                launchTabActivity();
            }
        } else if (Prefs.isOnboardingShown()) {
            launchTabActivity();
        } else if (Configuration.getNavigation() != null && Configuration.getNavigation().general != null && Configuration.getNavigation().general.on_boarding == 1) {
            Intent intent_onboarding = new Intent(SplashActivity.this, OnboardingActivity.class);
            startActivity(intent_onboarding);
        } else {
            launchTabActivity();
        }
        // The splash is finished three seconds after the next activity is started rather than at
        // once.
        new android.os.Handler().postDelayed(() -> SplashActivity.this.finish(), 3000);
    }

    private void launchTabActivity() {
        Intent intent_tab = new Intent(SplashActivity.this, TabActivity.class);
        startActivity(intent_tab);
    }

    public void loadPurchases() {
        // The purchase listener ignores updates; only the one-time subscription query below writes
        // state.
        BillingClient billingClient = BillingClient.newBuilder(getApplicationContext())
                .setListener((billingResult, list) -> {
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Results are saved only when both setup and the query return OK. An empty
                    // list stores "", otherwise the first SKU of the first purchase is stored, and
                    // an error leaves the stored value untouched.
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (billingResult1, list) -> {
                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (list.isEmpty()) {
                                Prefs.setSubscription("");
                            } else {
                                Prefs.setSubscription(list.get(0).getSkus().get(0));
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void isDeviceRegisterWithToken() {

        // One increment covers the whole token flow. Each branch ends either in requestFinished or
        // in loadSubscribedTopics, which finishes it.
        requestCount++;
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                String token = task.getResult();
                String oldToken = Prefs.getFirebaseToken();

                // An empty stored token means the device was never registered, so the new token is
                // registered. A null stored token skips both server calls and goes to the
                // registration-flag check.
                if (oldToken != null && oldToken.equalsIgnoreCase("")) {
                    APIService.registerADeviceToFirebase(token, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                            // The token is saved only after the server accepts it. A failed
                            // registration leaves "" stored, so the next launch tries again.
                            Prefs.setFirebaseToken(token);
                            loadSubscribedTopics();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                            requestFinished();
                        }
                    });
                } else if (oldToken != null && !oldToken.equals(token)) {
                    // A stored token that differs from the current one is replaced on the server
                    // through the update call.
                    APIService.updateADeviceToFirebase(oldToken, token, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                            Prefs.setFirebaseToken(token);
                            loadSubscribedTopics();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                            requestFinished();
                        }
                    });
                } else if (Prefs.isFirebaseTokenRegistered()) {
                    loadSubscribedTopics();
                } else {
                    requestFinished();
                }
            } else {
                requestFinished();
            }
        });
    }
}
