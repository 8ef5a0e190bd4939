/*
 * Lets a logged-in user change the screen name or the password, with a two-position toggle that
 * switches between the two forms. A screen-name change is sent to the server, and Prefs and the
 * header text are updated only after the server reports success. A password change takes two
 * requests in sequence. The current password is checked first by logging in again with the stored
 * username, and only a successful login leads to the change request. All results and errors are
 * shown in a plain alert dialog.
 */
package com.callavia.android.activities;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.R;
import com.callavia.android.databinding.ActivityManageAccountBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ManageAccountActivity extends BaseActivity {

    private ActivityManageAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManageAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupActionBar();

        binding.tvScreenName.setText(Prefs.getScreenName());

        // Position 0 shows the screen-name form, and any other position shows the password form.
        // Exactly one form is visible at a time.
        binding.swAccount.setOnChangeListener(position -> {
            if (position == 0) {
                binding.llPassword.setVisibility(View.GONE);
                binding.llScreenname.setVisibility(View.VISIBLE);
            } else {
                binding.llScreenname.setVisibility(View.GONE);
                binding.llPassword.setVisibility(View.VISIBLE);
            }
        });

        binding.bChangeName.setOnClickListener(view -> changeScreenName());
        binding.bChangePassword.setOnClickListener(view -> verifyPassword());

        binding.clMain.setBackgroundColor(Configuration.getSectionBackgroundColor());
        binding.tvScreenName.setTextColor(Configuration.getSectionHeaderColor());

        TextView[] sectionTextLabels = {
                binding.labelScreenName,
                binding.labelConfirmScreenName,
                binding.labelPassword,
                binding.labelNewPassword,
                binding.labelRepeatPassword};

        for (TextView textView: sectionTextLabels) {
            textView.setTextColor(Configuration.getSectionTextColor());
        }

        Utility.setSelectedButtonColors(binding.bChangeName);
        Utility.setSelectedButtonColors(binding.bChangePassword);


        binding.swAccount.setCheckedBackgroundColor(Configuration.getButtonColor());
        binding.swAccount.setCheckedBorderColor(Configuration.getButtonColor());
        binding.swAccount.setUncheckedBackgroundColor(Configuration.getButtonTextColor());
        binding.swAccount.setUncheckedBorderColor(Configuration.getButtonColor());
        binding.swAccount.setUncheckedTextColor(Configuration.getButtonColor());
        binding.swAccount.setCheckedTextColor(Configuration.getButtonTextColor());
        // reDraw runs after all the colour setters so the switch picks up the new colours
        // together, before its entries and first position are set.
        binding.swAccount.reDraw();

        binding.swAccount.setEntries(R.array.manage_account_toggle);
        // Starts on position 0, the screen-name form.
        binding.swAccount.setCheckedPosition(0);
    }

    private void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();
        // If there is no action bar, the whole setup is skipped, including the status-bar colour.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Configuration.getNavBarColor()));
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(R.layout.actionbar);
            // ORs in DISPLAY_SHOW_CUSTOM so the other display flags already set are kept.
            actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

            View actionBarView = actionBar.getCustomView();
            View btnAction = actionBarView.findViewById(R.id.ivAction);
            // The shared action bar layout has an action button that this screen does not use, so
            // it is hidden.
            btnAction.setVisibility(View.GONE);

            ImageView ivBackImgTop = actionBarView.findViewById(R.id.ivBackImgTop);
            ivBackImgTop.setVisibility(View.VISIBLE);
            ivBackImgTop.setOnClickListener(view -> finish());
            ivBackImgTop.setColorFilter(Configuration.getNavBarTextColor());

            getWindow().setStatusBarColor(Configuration.getNavBarColor());
        }
    }

    /**
     * The name is checked only for being empty and for matching its repeat, with no format check.
     * The local state and inputs change only in onSuccess, so a failed request leaves the old name
     * shown.
     */
    private void changeScreenName() {

        String name = binding.etName.getText().toString();
        String repeatName = binding.etRepeatName.getText().toString();

        if (name.isEmpty() || repeatName.isEmpty()) {
            showMessage(getString(R.string.complete_fields));
            return;
        }

        if (!name.equals(repeatName)) {
            showMessage(getString(R.string.fields_dont_match));
            return;
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        Utility.hideKeyboard(ManageAccountActivity.this);

        APIService.changeScreenName(name, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                binding.progressBar.setVisibility(View.GONE);

                try {
                    // The name is saved before the fields are cleared, because the local variable
                    // still holds the value sent to the server.
                    Prefs.setScreenName(name);
                    binding.tvScreenName.setText(name);
                    binding.etName.setText("");
                    binding.etRepeatName.setText("");
                    showMessage(getString(R.string.screenname_changed));
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage(getString(R.string.login_unexpected_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();

                try {
                    String message = response.getString("message");
                    showMessage(message);
                } catch (Exception e) {
                    showMessage(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * The new password is checked only for being empty and for matching its repeat. The current
     * password is proved by a real login request before any change is sent.
     */
    private void verifyPassword() {

        String currentPassword = binding.etCurrentPassword.getText().toString();
        String newPassword = binding.etNewPassword.getText().toString();
        String repeatPassword = binding.etRepeatPassword.getText().toString();

        if (currentPassword.isEmpty() || newPassword.isEmpty() || repeatPassword.isEmpty()) {
            showMessage(getString(R.string.complete_fields));
            return;
        }

        if (!newPassword.equals(repeatPassword)) {
            showMessage(getString(R.string.fields_dont_match));
            return;
        }

        // The progress bar stays visible through both requests. It is hidden only in the failure
        // branch here or inside changePassword.
        binding.progressBar.setVisibility(View.VISIBLE);
        Utility.hideKeyboard(ManageAccountActivity.this);

        APIService.authenticateUser(
                Prefs.getUserName(),
                currentPassword,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // The login response body is ignored. Success only shows that the current
                        // password is correct and starts the change request.
                        changePassword(newPassword);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                        binding.progressBar.setVisibility(View.GONE);
                        throwable.printStackTrace();

                        try {
                            String message = response.getString("message");
                            showMessage(message);
                        } catch (Exception e) {
                            showMessage(getString(R.string.login_unexpected_error));
                        }
                    }
                });
    }

    /**
     * Runs only after verifyPassword's login succeeds, and finishes the spinner that
     * verifyPassword started.
     */
    private void changePassword(String password) {

        // The handler is built with false and handles a success reply whether it arrives as a JSON
        // object or as plain text. Failures are still read as JSON for a message.
        APIService.changePassword(password, new JsonHttpResponseHandler(false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A JSON success body is forwarded to the String overload, so both reply forms
                // reach the same UI reset. The body itself is never read.
                onSuccess(statusCode, headers, String.valueOf(response));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                binding.progressBar.setVisibility(View.GONE);

                // All three password fields are cleared on success so the form is empty for any
                // further change.
                binding.etCurrentPassword.setText("");
                binding.etNewPassword.setText("");
                binding.etRepeatPassword.setText("");
                showMessage(getString(R.string.password_changed));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();

                try {
                    String message = response.getString("message");
                    showMessage(message);
                } catch (Exception e) {
                    showMessage(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * Shows a standard alert whose OK button has no listener, so tapping it only dismisses the
     * dialog.
     */
    private void showMessage(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }
}
