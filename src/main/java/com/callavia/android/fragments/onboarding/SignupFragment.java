/*
 * Registers a new account during onboarding and then logs the user straight in. register()
 * validates the three input fields and calls APIService.createUser. On success it sends Segment
 * and AppsFlyer sign-up events and chains into authenticate(). That method logs in with the same
 * email and password, stores the user, assertion URL and auth token in Prefs, and then calls
 * loadUserEntitlements(). That last call hides the progress indicator and shows a success dialog
 * whose callback advances the onboarding. Every failure path hides progress and shows an error
 * dialog. Skip jumps to step 3, and the login link goes back.
 */
package com.callavia.android.fragments.onboarding;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.callavia.android.R;
import com.callavia.android.databinding.FragmentSignUpBinding;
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

public class SignupFragment extends OnboardingFragment {

    private FragmentSignUpBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignUpBinding.inflate(inflater, container, false);
        // Setting UNDERLINE_TEXT_FLAG with a bitwise OR keeps the view's other paint flags intact.
        binding.tvLogin.setPaintFlags(binding.tvLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.tvLogin.setOnClickListener(view -> goBack());
        // Tints the top icon's background with the configured button color and the icon itself
        // with the button text color.
        binding.ivTop.setBackgroundTintList(ColorStateList.valueOf(Configuration.getButtonColor()));
        binding.ivTop.setColorFilter(Configuration.getButtonTextColor());
        Utility.setSelectedButtonColors(binding.bSignUp);
        Utility.setUnselectedButtonColors(binding.bSkip);
        binding.bSkip.setOnClickListener(view -> showNextFragment(3));
        binding.bSignUp.setOnClickListener(view -> register());
        return binding.getRoot();
    }

    private void register() {
        String username = binding.etEmail.getText().toString();
        String password = binding.etPassword.getText().toString();
        String repeatPassword = binding.etRepeatPassword.getText().toString();
        if (!username.isEmpty() && !password.isEmpty() && !repeatPassword.isEmpty()) {
            if (!Utility.isValidEmail(username)) {
                showErrorDialog(getString(R.string.email_invalid));
                return;
            }
            if (!password.equals(repeatPassword)) {
                showErrorDialog(getString(R.string.fields_dont_match));
                return;
            }
            // Progress stays visible across the sign-up, login and entitlements requests. It is
            // hidden only by a failure handler or by the entitlements success handler.
            showProgress();
            Utility.hideKeyboard(requireActivity());
            APIService.createUser(username, password, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    AnalyticsCollector.sendSegmentEvent("Signed up", Builders.buildJsonObject(json -> {
                        try {
                            // The username comes from the server's screen_name rather than the
                            // entered email.
                            json.put("type", "organic")
                                    .put("email", username)
                                    .put("username", response.getString("screen_name"))
                                    .put("context", AppController.getSessionId());
                        } catch (JSONException e) {
                            // A missing screen_name in the response is logged here, so the
                            // login below is still reached.
                            e.printStackTrace();
                        }
                    }));
                    Map<String, Object> eventValues = new HashMap<>();
                    eventValues.put("af_registration_method", "app");
                    AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_complete_registration", eventValues);
                    // Login reads the email and password from the views again rather than reusing
                    // the values captured above.
                    authenticate();
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    hideProgress();
                    throwable.printStackTrace();
                    try {
                        // If errorResponse is null or has no message, the exception is caught and
                        // the generic error text is shown instead.
                        showErrorDialog(errorResponse.getString("message"));
                    } catch (Exception e) {
                        showErrorDialog(getString(R.string.login_unexpected_error));
                    }
                }
            });
            return;
        }
        showErrorDialog(getString(R.string.complete_fields));
    }

    /**
     * Applies the same validation as register() minus the repeat-password check, so it can also
     * serve as a plain login.
     */
    private void authenticate() {
        String username = binding.etEmail.getText().toString();
        String password = binding.etPassword.getText().toString();
        if (!username.isEmpty() && !password.isEmpty()) {
            if (!Utility.isValidEmail(username)) {
                showErrorDialog(getString(R.string.email_invalid));
                return;
            }
            showProgress();
            Utility.hideKeyboard(requireActivity());
            APIService.authenticateUser(username, password, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        String userId = response.getString("id");
                        String screenName = response.getString("screen_name");
                        String authAssertionUrl = response.getString("auth_assertion_url");
                        // The user record is saved before the analytics login call, which may
                        // depend on the stored user.
                        Prefs.saveUser(username, userId, screenName);
                        AnalyticsCollector.loginUser(requireContext());
                        AnalyticsCollector.sendGoogleEvent("user_action", "login", "onboarding");
                        Prefs.setAuthAssertionUrl(authAssertionUrl);
                        Utility.loadAssertionUrlInBackground(requireContext());
                        // The token is a nested object holding a string value and a long expiry.
                        // If either is missing, the catch below shows the generic error.
                        JSONObject authToken = response.getJSONObject("authtoken");
                        Prefs.setAuthToken(authToken.getString("value"), authToken.getLong("expires"));
                        // Progress is left showing here, because loadUserEntitlements() hides it
                        // when its own request completes.
                        loadUserEntitlements();
                    } catch(Exception e) {
                        e.printStackTrace();
                        showErrorDialog(getString(R.string.login_unexpected_error));
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    hideProgress();
                    throwable.printStackTrace();
                    try {
                        showErrorDialog(errorResponse.getString("message"));
                    } catch (Exception e) {
                        showErrorDialog(getString(R.string.login_unexpected_error));
                    }
                }
            });
            return;
        }
        showErrorDialog(getString(R.string.complete_fields));
    }

    private void loadUserEntitlements() {
        APIService.getUserEntitlements(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideProgress();
                Log.d("user", response.toString());
                // The dialog's callback picks step 3 when there are no subscription products and
                // step 2 otherwise, passing the password along. With an empty product list it goes
                // to 3.
                DialogSimpleMessage.create(getString(R.string.success), getString(R.string.login_successful), () ->
                        showNextFragment(Configuration.getSubscribeProducts().isEmpty() ? 3 : 2, binding.etPassword.getText().toString()), getChildFragmentManager());
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                hideProgress();
                throwable.printStackTrace();
                try {
                    showErrorDialog(response.getString("message"));
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * Shows error dialogs through the child fragment manager, so they belong to this fragment.
     */
    private void showErrorDialog(String message) {
        DialogSimpleMessage.create(getString(R.string.error), message, getChildFragmentManager());
    }
}
