/*
 * Onboarding login screen. onCreateView sets the description from the navigation configuration or
 * a formatted default and links forgot-password to a web page and sign-up to position 1. It also
 * wires skip and login buttons that each send a tutorial-completion event. authenticate validates
 * the fields, calls the login API, stores the user, auth token and assertion URL, sends login
 * analytics and then chains into loadUserEntitlements. That call's success shows a confirmation
 * dialog that continues to position 3. Progress is shown once in authenticate and hidden by
 * whichever callback ends the chain. onResume skips the screen for users already subscribed or
 * logged in.
 */
package com.callavia.android.fragments.onboarding;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.callavia.android.R;
import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.databinding.FragmentLoginBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.models.Navigation;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.AppController;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class LoginFragment extends OnboardingFragment {

    private FragmentLoginBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);

        // DATA:
        Navigation.LoginSubscribe loginSubscribe = new Navigation.LoginSubscribe();
        if (Configuration.getNavigation() != null && Configuration.getNavigation().login_subscribe != null)
            loginSubscribe = Configuration.getNavigation().login_subscribe;

        // A missing or empty configured description falls back to the login_description resource,
        // with the app name substituted into its format placeholder.
        if (loginSubscribe.login_description != null && !loginSubscribe.login_description.isEmpty())
            binding.tvLoginDescription.setText(loginSubscribe.login_description);
        else
            binding.tvLoginDescription.setText(String.format(Locale.getDefault(), getString(R.string.login_description), getString(R.string.app_name)));

        // UI:
        binding.tvForgotPassword.setPaintFlags(binding.tvForgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Password reset opens as a page in ExternalWebViewActivity rather than in a native
        // screen.
        binding.tvForgotPassword.setOnClickListener(v -> ExternalWebViewActivity.create(requireActivity(), "https://news.example//users/forgot"));
        binding.tvSignUp.setPaintFlags(binding.tvSignUp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Sign-up hands the flow to onboarding position 1 instead of logging in.
        binding.tvSignUp.setOnClickListener(v -> showNextFragment(1));
        // The top icon is tinted with the configured button color and filtered with the button
        // text color.
        binding.ivTop.setBackgroundTintList(ColorStateList.valueOf(Configuration.getButtonColor()));
        binding.ivTop.setColorFilter(Configuration.getButtonTextColor());

        Utility.setSelectedButtonColors(binding.bLogin);
        Utility.setUnselectedButtonColors(binding.bSkip);
        // Skip sends tutorial id 0 with af_success false and jumps to position 3, the same
        // position a completed login reaches through the success dialog.
        binding.bSkip.setOnClickListener(v -> {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", false);
            eventValue.put("af_tutorial_id", 0);
            eventValue.put("af_content", "User login");
            AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_tutorial_completion", eventValue);
            showNextFragment(3);
        });
        binding.bLogin.setOnClickListener(v -> {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            eventValue.put("af_tutorial_id", 0);
            eventValue.put("af_content", "User login");
            AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_tutorial_completion", eventValue);
            authenticate();
        });
        return binding.getRoot();
    }

    /**
     * Validation runs before any progress or network call, so each early return leaves the screen
     * idle with only an error dialog. Emptiness is checked first: for example "a@b" with an empty
     * password gets the complete-fields message, not the invalid-email one.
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

        // Progress shown here is hidden in every terminal path: the catch below, onFailure, or
        // either callback of loadUserEntitlements.
        showProgress();
        Utility.hideKeyboard(requireActivity());
        APIService.authenticateUser(username, password, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A missing key (id, screen_name, auth_assertion_url, authtoken or its value or
                // expires) throws and lands in the catch, which shows the generic error. Values
                // saved to Prefs before the failing key stay saved.
                try {
                    String id = response.getString("id");
                    String screenName = response.getString("screen_name");
                    String authAssertionUrl = response.getString("auth_assertion_url");

                    Prefs.saveUser(username, id, screenName);
                    Prefs.setAuthAssertionUrl(authAssertionUrl);
                    Utility.loadAssertionUrlInBackground(requireContext());

                    JSONObject authToken = response.getJSONObject("authtoken");
                    String authTokenValue = authToken.getString("value");
                    // The expiry is read as a long and stored together with the token value.
                    Prefs.setAuthToken(authTokenValue, authToken.getLong("expires"));

                    AnalyticsCollector.loginUser(requireContext());
                    AnalyticsCollector.sendGoogleEvent("user_action", "login", "onboarding");
                    AnalyticsCollector.sendSegmentEvent("Logged in", Builders.buildJsonObject(builder ->
                            builder.put("username", screenName)
                                    .put("email", username)
                                    .put("context", AppController.getSessionId())));
                    AnalyticsCollector.sendAppsFlyerEvent(requireActivity(), "af_login", new HashMap<>());

                    // Progress is still visible at this point; loadUserEntitlements hides it in
                    // both of its callbacks.
                    loadUserEntitlements();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideProgress();
                throwable.printStackTrace();
                // A null errorResponse, or one without a message key, throws inside this try, so
                // both cases fall back to the generic login error.
                try {
                    String message = errorResponse.getString("message");
                    showErrorDialog(message);
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    private void loadUserEntitlements() {
        // The entitlement response is only logged, not parsed, so any successful reply moves the
        // flow on.
        APIService.getUserEntitlements(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideProgress();
                Log.d("user", response.toString());
                // Navigation runs from the dialog's callback, so the user must dismiss the success
                // message before reaching position 3.
                DialogSimpleMessage.create(getString(R.string.success), getString(R.string.login_successful), () -> showNextFragment(3), getChildFragmentManager());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideProgress();
                throwable.printStackTrace();
                try {
                    String message = errorResponse.getString("message");
                    showErrorDialog(message);
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * Every error in this screen goes through this method, shown as a simple message dialog with
     * the error title.
     */
    private void showErrorDialog(String message) {
        DialogSimpleMessage.create(getString(R.string.error), message, getChildFragmentManager());
    }

    /*
       Skip ahead when the user is already subscribed or logged in.
        */
    @Override
    public void onResume() {
        super.onResume();
        // Navigation is posted to the main looper 200 ms later rather than run inside onResume
        // itself.
        if (Prefs.isSubscribed() || Prefs.isLoggedIn()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> showNextFragment(3), 200);
        }
    }
}
