/*
 * Lets the user log in to an existing account or create a new one from a single email and password
 * form. The form has two modes, sign-up and login. Each switch between modes changes the labels,
 * shows or hides the confirm-password field, and rebinds the main button. A successful sign-up
 * switches the form to login mode and then logs in with the same credentials. A successful login
 * saves the user and token in Prefs and sends analytics events. It then either hands the password
 * on to the subscribe flow or loads entitlements before closing. The calledFrom origin decides the
 * starting mode, the prefilled email, the analytics labels and the final message.
 */
package com.callavia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.callavia.android.R;
import com.callavia.android.databinding.ActivityLoginBinding;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;
    /**
     * Holds the current form mode. onCreate always overwrites it through toggleSignup, so the
     * initial true never decides the first mode.
     */
    private boolean isSignup = true;
    /**
     * Stays empty when the intent has no CALLED_FROM extra, so all the equals checks below are
     * false and the plain login path is used.
     */
    private String calledFrom = "";

    public static final String CALLED_FROM = "called_from";
    public static final String FROM_SUBSCRIPTION = "subscription";
    public static final String FROM_PAYWALL = "paywall";
    public static final String FROM_SUBSCRIPTION_NEW_ACCOUNT = "subscription_new_account";
    public static final String FROM_ONBOARDING = "onboarding";
    public static final String FROM_PROFILE = "profile";

    /**
     * Static launcher rather than a constructor. It sends the Login screen event, then starts
     * either WebLoginActivity or this activity, depending on site configuration, and forwards
     * calledFrom as the same extra in both cases.
     */
    public static void newInstance(Context context, String calledFrom) {

        AnalyticsCollector.sendScreenEvent("Login");

        if (Configuration.getSiteExpModel().showWebLogin()) {
            Intent intent = new Intent(context, WebLoginActivity.class);
            intent.putExtra(LoginActivity.CALLED_FROM, calledFrom);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra(LoginActivity.CALLED_FROM, calledFrom);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs before the intent is read because it only styles the action bar and does not depend
        // on calledFrom.
        setupConfiguration();

        if (getIntent().hasExtra(CALLED_FROM)) {
            calledFrom = getIntent().getStringExtra(CALLED_FROM);
        }

        binding.clMain.setBackgroundColor(Configuration.getSectionBackgroundColor());
        // Callers from the subscription flow can only log in, because the link that switches to
        // sign-up is hidden for them.
        binding.tvCreateAccount.setVisibility(calledFrom.equals(FROM_SUBSCRIPTION) ? View.GONE : View.VISIBLE);
        binding.tvCreateAccount.setOnClickListener(v -> toggleSignup(!isSignup));
        // The form opens in sign-up mode only for the new-account subscription origin. For
        // example, calledFrom "profile" gives false, so the form opens in login mode with the
        // confirm field hidden.
        toggleSignup(calledFrom.equals(FROM_SUBSCRIPTION_NEW_ACCOUNT));
        Utility.setSelectedButtonColors(binding.bLogin);

        binding.tvLogin.setTextColor(Configuration.getSectionHeaderColor());
        TextView[] sectionTextLabels = {binding.labelEmail, binding.labelConfirmPassword, binding.labelPassword};
        for (TextView textView : sectionTextLabels) {
            textView.setTextColor(Configuration.getSectionTextColor());
        }

        // A subscription caller already has a stored username, so the email field is prefilled
        // with it.
        if (calledFrom.equals(FROM_SUBSCRIPTION)) {
            binding.etEmail.setText(Prefs.getUserName());
        }
    }

    /**
     * Replaces the button's click listener on every call, so exactly one of createNewUser or
     * authenticate is wired at a time. A Segment screen event is sent on each switch, including
     * the first call from onCreate.
     */
    private void toggleSignup(boolean isSignup) {

        this.isSignup = isSignup;

        if (isSignup) {
            binding.tvCreateAccount.setText(R.string.login_with_existing_account);
            binding.bLogin.setText(R.string.signup);
            binding.layoutTextInputConfirmPassword.setVisibility(View.VISIBLE);
            // Clears any earlier confirm-password text, so a return to sign-up mode always needs
            // the password to be confirmed again.
            binding.etConfirmPassword.setText("");
            binding.labelConfirmPassword.setVisibility(View.VISIBLE);
            binding.bLogin.setOnClickListener(v -> createNewUser());
            AnalyticsCollector.sendSegmentScreenEvent("User:Signup");
        } else {
            binding.tvCreateAccount.setText(R.string.create_an_account);
            binding.bLogin.setText(R.string.log_in);
            binding.layoutTextInputConfirmPassword.setVisibility(View.GONE);
            binding.labelConfirmPassword.setVisibility(View.GONE);
            binding.bLogin.setOnClickListener(v -> authenticate());
            AnalyticsCollector.sendSegmentScreenEvent("User:Login");
        }

    }

    /**
     * Uses the custom title layout and tints the back arrow, title and status bar with the
     * configured navigation-bar colours. The back arrow just finishes the activity.
     */
    public void setupConfiguration() {

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Configuration.getNavBarColor()));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_title);
        // ORs in DISPLAY_SHOW_CUSTOM so the other display flags already set are kept.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

        View actionBarView = actionBar.getCustomView();
        TextView tvTitle = actionBarView.findViewById(R.id.text_title);
        tvTitle.setText(R.string.login);

        ImageView ivBackImgTop = actionBarView.findViewById(R.id.ivBackImgTop);
        ivBackImgTop.setVisibility(View.VISIBLE);
        ivBackImgTop.setOnClickListener(v -> finish());
        ivBackImgTop.setColorFilter(Configuration.getNavBarTextColor());

        tvTitle.setTextColor(Configuration.getNavBarTextColor());

        getWindow().setStatusBarColor(Configuration.getNavBarColor());
    }

    /**
     * The checks run in order: empty fields, then email format. The first failure shows its
     * message and stops before any request is made. The progress bar is left visible on success,
     * and loadUserEntitlements hides it later.
     */
    private void authenticate() {

        String username = binding.etEmail.getText().toString();
        String password = binding.etPassword.getText().toString();

        if (username.isEmpty() || password.isEmpty()) {
            showErrorDialog(getString(R.string.complete_fields));
            return;
        }

        if (!Utility.isValidEmail(username)) {
            showErrorDialog(getString(R.string.email_invalid));
            return;
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        Utility.hideKeyboard(LoginActivity.this);

        APIService.authenticateUser(username, password, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    // Any missing key in the response throws. The throw is caught below and ends
                    // in the generic error dialog.
                    String id = response.getString("id");
                    String screen_name = response.getString("screen_name");
                    String authAssertionUrl = response.getString("auth_assertion_url");

                    Prefs.saveUser(username, id, screen_name);
                    Prefs.setAuthAssertionUrl(authAssertionUrl);
                    // Passes this activity as the context for the background load of the stored
                    // assertion URL.
                    Utility.loadAssertionUrlInBackground(LoginActivity.this);

                    JSONObject authToken = response.getJSONObject("authtoken");

                    String value = authToken.getString("value");
                    long expires = authToken.getLong("expires");
                    Prefs.setAuthToken(value, expires);

                    AnalyticsCollector.loginUser(LoginActivity.this);
                    AnalyticsCollector.sendGoogleEvent("user_action", "login", calledFrom);

                    AnalyticsCollector.sendSegmentEvent("Logged in", Builders.buildJsonObject(builder -> builder
                            .put("username", screen_name)
                            .put("email", username)
                            .put("context", AppController.getSessionId())));

                    AnalyticsCollector.sendAppsFlyerEvent(LoginActivity.this, "af_login", new HashMap<>());

                    // The new-account subscription origin skips entitlements. It passes the plain
                    // password to SubscribeActivity and closes this screen straight away.
                    if (calledFrom.equals(FROM_SUBSCRIPTION_NEW_ACCOUNT)) {
                        SubscribeActivity.continueSubscribeFlow(LoginActivity.this, password);
                        finish();
                    } else {
                        loadUserEntitlements();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();

                try {
                    String message = response.getString("message");
                    showErrorDialog(message);
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * The checks run in order: empty fields, email format, then a password/confirm mismatch. On
     * success the form itself carries the credentials into the login that follows.
     */
    private void createNewUser() {

        String username = binding.etEmail.getText().toString();
        String password = binding.etPassword.getText().toString();
        String confirmPassword = binding.etConfirmPassword.getText().toString();

        if (username.isEmpty() || password.isEmpty() || confirmPassword.isEmpty()) {
            showErrorDialog(getString(R.string.complete_fields));
            return;
        }

        if (!Utility.isValidEmail(username)) {
            showErrorDialog(getString(R.string.email_invalid));
            return;
        }

        if (!password.equals(confirmPassword)) {
            showErrorDialog(getString(R.string.fields_dont_match));
            return;
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        Utility.hideKeyboard(LoginActivity.this);

        APIService.createUser(username, password, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // Switching to login mode also rebinds the main button to authenticate and hides
                // the confirm field.
                toggleSignup(false);

                binding.tvCreateAccount.setVisibility(View.GONE);

                // These texts must be set before authenticate runs, because authenticate reads the
                // username and password back from these fields.
                binding.etEmail.setText(username);
                binding.etPassword.setText(password);

                AnalyticsCollector.sendSegmentEvent("Signed up", Builders.buildJsonObject(builder -> {
                    try {
                        // "subscription_wall" is sent when calledFrom is a paywall or subscription
                        // origin; every other caller is reported as "organic".
                        builder.put("type", (calledFrom.equals(FROM_PAYWALL) || calledFrom.equals(FROM_SUBSCRIPTION) || calledFrom.equals(FROM_SUBSCRIPTION_NEW_ACCOUNT)) ? "subscription_wall" : "organic")
                                .put("email", username)
                                .put("username", response.getString("screen_name"))
                                .put("context", AppController.getSessionId());
                    } catch (JSONException e) {
                        // A missing screen_name is logged, so the login below is still reached.
                        e.printStackTrace();
                    }
                }));

                Map<String, Object> eventValues = new HashMap<String, Object>();
                eventValues.put("af_registration_method", "app");
                AnalyticsCollector.sendAppsFlyerEvent(LoginActivity.this, "af_complete_registration", eventValues);

                // Logs in straight away with the new account. authenticate shows the progress bar
                // again and takes over the rest of the flow.
                authenticate();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    String message = response.getString("message");
                    showErrorDialog(message);
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * The entitlements response is only logged and not parsed. Success hides the progress bar and
     * shows a dialog whose OK button closes the activity.
     */
    private void loadUserEntitlements() {

        APIService.getUserEntitlements(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                binding.progressBar.setVisibility(View.GONE);
                Log.d("user", response.toString());

                String alertMessage = getString(R.string.login_successful);

                // Both subscription origins get the purchase thank-you text, and every other
                // origin gets the plain login-success text.
                if (calledFrom.equals(FROM_SUBSCRIPTION) || calledFrom.equals(FROM_SUBSCRIPTION_NEW_ACCOUNT)) {
                    alertMessage = getString(R.string.thank_you_for_purchase_again);
                }

                new DialogSimpleMessage.Builder()
                        .setMessage(alertMessage)
                        .setYesListener(() -> finish())
                        .show(getSupportFragmentManager());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    String message = response.getString("message");
                    showErrorDialog(message);
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * Every error path in this activity goes through this single DialogSimpleMessage call.
     */
    private void showErrorDialog(String message) {
        DialogSimpleMessage.create(message, getSupportFragmentManager());
    }
}
