/*
 * Notification-topic list shown in two contexts: inside onboarding when attached to the onboarding
 * activity, and from the profile screen otherwise. onCreateView sets header texts and colors and
 * shows the save button only in onboarding. onResume picks the mode each time the screen resumes.
 * In onboarding, the subscribed topics are loaded from the backend before the list is filled. On
 * the profile path the list is filled at once, and in a TabActivity whose device has no registered
 * token the user is first asked to register. Each path gives the RecyclerView a
 * NotificationAdapter built with isFromProfile.
 */
package com.callavia.android.fragments.onboarding;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.R;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.adapters.NotificationAdapter;
import com.callavia.android.databinding.FragmentNotificationsListBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.models.Navigation;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class NotificationsListFragment extends OnboardingFragment {

    private FragmentNotificationsListBinding binding;
    /**
     * True whenever no onboarding activity is attached; it is recomputed in each onResume and
     * passed to every adapter built here.
     */
    private boolean isFromProfile;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNotificationsListBinding.inflate(inflater, container, false);

        // DATA:
        Navigation.NotificationPage notificationPage = new Navigation.NotificationPage();
        if (Configuration.getNavigation() != null && Configuration.getNavigation().notification != null)
            notificationPage = Configuration.getNavigation().notification;

        if (notificationPage.header_title != null && !notificationPage.header_title.isEmpty())
            binding.tvHeader.setText(notificationPage.header_title);
        if (notificationPage.header_description != null && !notificationPage.header_description.isEmpty())
            binding.tvHeaderDescription.setText(notificationPage.header_description);

        // UI:
        binding.bSave.setVisibility(onboardingActivity == null ? View.GONE : View.VISIBLE);
        binding.bSave.setOnClickListener(v -> showNextFragment(5));

        binding.rvNotifications.setLayoutManager(new LinearLayoutManager(requireContext()));

        binding.tvHeader.setTextColor(Configuration.getSectionHeaderColor());
        binding.tvHeaderDescription.setTextColor(Configuration.getSectionTextColor());
        Utility.setSelectedButtonColors(binding.bSave);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsCollector.sendScreenEvent("Notifications");

        isFromProfile = onboardingActivity == null;

        if (onboardingActivity == null) {
            // Came from Profile.
            binding.rvNotifications.setAdapter(new NotificationAdapter(requireContext(), isFromProfile));

            if (getActivity() instanceof TabActivity) {
                if (!Prefs.isFirebaseTokenRegistered())
                    // Didn't register that device for push notifications yet.
                    showNotRegisteredDialog();
            }
        } else {
            loadSubscribedTopics();
        }
    }

    private void showNotRegisteredDialog() {
        // The dialog cannot be cancelled, so the user must answer; No removes this fragment from
        // the TabActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(R.string.not_registered_firebase_message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            // Yes fetches a token and registers it. On success only the token is saved and the
            // screen stays; a failed fetch or a failed registration shows a toast and removes the
            // fragment.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(), task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show());
                    ((TabActivity) requireActivity()).removeFragment();
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();

                APIService.registerADeviceToFirebase(token, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        Prefs.setFirebaseToken(token);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // A response that arrives after the fragment has lost its activity is
                        // dropped here before any UI work.
                        if (getActivity() == null) return;
                        requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
                        ((TabActivity) requireActivity()).removeFragment();
                    }
                });
            });
        });
        builder.setNegativeButton(R.string.no, (dialogInterface, i) -> ((TabActivity) requireActivity()).removeFragment());
        builder.show();

        // This runs as soon as the dialog is displayed, not after an answer, so the topics request
        // goes out with whatever token Prefs holds at that moment. When it returns, it replaces
        // the adapter set in onResume.
        loadSubscribedTopics();
        AnalyticsCollector.sendScreenEvent("Notifications");
    }

    private void loadSubscribedTopics() {
        showProgress();
        // The response body is never read; whether any topics exist is decided through
        // Configuration.getNotificationTopics.
        APIService.getSubscribedTopics("topics", Prefs.getFirebaseToken(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // An answer that comes after the screen was left has nothing to update.
                if (getActivity() == null) return;
                requireActivity().runOnUiThread(() -> {
                    hideProgress();
                    // With no topics, the error dialog's callback moves on to position 5, the same
                    // step the save button leads to.
                    if (Configuration.getNotificationTopics().isEmpty())
                        DialogSimpleMessage.create(getString(R.string.error), getString(R.string.no_notification_found), () -> showNextFragment(5), getChildFragmentManager());
                    else
                        binding.rvNotifications.setAdapter(new NotificationAdapter(requireContext(), isFromProfile));
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The failure is logged before the activity check, so it is recorded even after
                // the screen was left.
                Log.d("JSON", throwable.getLocalizedMessage());

                if (getActivity() == null) return;
                requireActivity().runOnUiThread(() -> {
                    Toast.makeText(requireContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    hideProgress();
                });
            }
        });
    }
}
