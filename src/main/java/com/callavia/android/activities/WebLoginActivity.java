/*
 * Signs the user in through a hosted login page in a WebView and then runs three API calls in a
 * fixed chain. When the page navigates to a URL that begins with the app's package name, the
 * WebView client pulls out the "code" query parameter and calls authenticateUser. That call stores
 * the returned auth token and calls loadUser, which saves the profile, sends login analytics and
 * calls loadUserEntitlements, which shows a closing dialog. The progress bar is shown once at the
 * start and hidden on any failure or at the final success. calledFrom is shared by these steps and
 * picks the final message and what happens afterwards.
 */
package com.callavia.android.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.callavia.android.R;
import com.callavia.android.databinding.ActivityWebLoginBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.AppController;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebLoginActivity extends BaseActivity {

    private ActivityWebLoginBinding binding;
    /**
     * Stays an empty string when the "called_from" extra is absent, which matches neither
     * "subscription" nor "subscription_new_account" in loadUserEntitlements.
     */
    private String calledFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent().hasExtra("called_from")) {
            calledFrom = getIntent().getStringExtra("called_from");
        }

        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The login page redirects back to "<package>://login?code=..." once the user signs in
                if (request.getUrl().toString().startsWith(getPackageName())) {
                    // getQueryParameter returns null when the URL has no "code" parameter, and
                    // that null is passed to authenticateUser as it is.
                    String code = request.getUrl().getQueryParameter("code");
                    authenticateUser(code);
                    // Returning true stops the WebView from loading the app-scheme return URL
                    // itself; every other URL falls through to the default handling.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // WebView sends these headers only with this one loadUrl request, not with later
        // navigations inside the page.
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Callavia-Now-API-Version", "3.0");

        // The return parameter is the package name plus "://login", the same prefix the startsWith
        // check above looks for, so the two must change together.
        binding.webview.loadUrl("https://newspaper.example/tncms/auth/federated/?source=native&return=" + getPackageName() + "://login", headers);

        setupActionBar();
    }

    /**
     * First step of the chain: it exchanges the code from the redirect for an auth token.
     */
    private void authenticateUser(String code) {
        binding.progressBar.setVisibility(View.VISIBLE);
        Utility.hideKeyboard(this);

        APIService.authenticateByCode(code, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Expects {"authtoken": {"value": ..., "expires": ...}}. A missing key throws
                    // inside the try, which hides the progress bar and shows the generic error, so
                    // loadUser is never reached.
                    JSONObject authtoken = response.getJSONObject("authtoken");
                    Prefs.setAuthToken(authtoken.getString("value"), authtoken.getLong("expires"));
                    loadUser();
                } catch (Exception e) {
                    e.printStackTrace();
                    binding.progressBar.setVisibility(View.GONE);
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                // If errorResponse is null or has no "message", the exception is caught and the
                // generic login error is shown instead.
                try {
                    showErrorDialog(errorResponse.getString("message"));
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * Second step, reached only after the token has been stored: it fetches the signed-in user's
     * profile.
     */
    private void loadUser() {
        APIService.getUser(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // "id", "screen_name" and "email" are all required, and any missing one throws
                    // before the user is saved.
                    String userId = response.getString("id");
                    String screenName = response.getString("screen_name");
                    String userEmail = response.getString("email");
                    Prefs.saveUser(userEmail, userId, screenName);

                    // The analytics calls sit inside the same try, so an exception in any of them
                    // also ends the chain with the generic error.
                    AnalyticsCollector.loginUser(WebLoginActivity.this);
                    AnalyticsCollector.sendGoogleEvent("user_action", "login", calledFrom);

                    AnalyticsCollector.sendSegmentEvent(
                            "Logged in",
                            Builders.buildJsonObject(json -> json.put("username", screenName)
                                    .put("email", userEmail)
                                    .put("context", AppController.getSessionId())
                            )
                    );
                    AnalyticsCollector.sendAppsFlyerEvent(WebLoginActivity.this, "af_login", new HashMap<>());

                    // The progress bar stays visible here; it is hidden only by the entitlements
                    // callbacks.
                    loadUserEntitlements();
                } catch (Exception e) {
                    e.printStackTrace();
                    binding.progressBar.setVisibility(View.GONE);
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    showErrorDialog(errorResponse.getString("message"));
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * Last step: on success it hides the progress bar and shows a dialog whose yes button closes
     * the activity.
     */
    private void loadUserEntitlements() {
        APIService.getUserEntitlements(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                Log.d("user", response.toString());
                String message = getString(R.string.login_successful);
                // With calledFrom "subscription" the purchase thank-you text replaces the plain
                // success message; any other value keeps login_successful.
                if (calledFrom.equals("subscription")) {
                    message = getString(R.string.thank_you_for_purchase_again);
                }
                new DialogSimpleMessage.Builder().setMessage(message).setYesListener(() -> {
                    // With "subscription_new_account" the subscribe flow starts with the "paywall"
                    // origin before this activity finishes; for other values it only finishes.
                    if (calledFrom.equals("subscription_new_account")) {
                        SubscribeActivity.launchSubscribeFlow(WebLoginActivity.this, "paywall");
                    }
                    finish();
                }).show(getSupportFragmentManager());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    showErrorDialog(response.getString("message"));
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    private void showErrorDialog(String message) {
        DialogSimpleMessage.create(message, getSupportFragmentManager());
    }

    /**
     * Replaces the title with a custom view that has a back icon, colours it from Configuration
     * and gives the status bar the same colour as the nav bar.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Configuration.getNavBarColor()));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_title);
        // OR-ing in DISPLAY_SHOW_CUSTOM keeps the existing display flags and adds the custom view.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

        View mCustomView = actionBar.getCustomView();

        TextView mTitleTextView = mCustomView.findViewById(R.id.text_title);
        mTitleTextView.setText(R.string.login);

        ImageView ivBackImgTop = mCustomView.findViewById(R.id.ivBackImgTop);
        ivBackImgTop.setVisibility(View.VISIBLE);
        // The back icon closes the activity without finishing any sign-in that is in progress.
        ivBackImgTop.setOnClickListener(v -> finish());
        ivBackImgTop.setColorFilter(Configuration.getNavBarTextColor());
        mTitleTextView.setTextColor(Configuration.getNavBarTextColor());

        getWindow().setStatusBarColor(Configuration.getNavBarColor());
    }
}
