/*
 * Onboarding screen that asks the user to turn on push notifications. onCreateView fills texts and
 * a cover image from the remote navigation configuration and keeps the layout's own values where a
 * field is missing. It also wires two buttons that each send a tutorial-completion analytics event
 * before acting. Skip moves the onboarding flow to position 5. Accepting runs
 * subscribeToNotifications, which fetches the Firebase messaging token, registers it with the
 * backend, stores it and then moves to position 4. A device already marked as registered skips the
 * network work and goes straight to position 4.
 */
package com.callavia.android.fragments.onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.databinding.FragmentGetNotificationsBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Navigation;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetNotificationsFragment extends OnboardingFragment {

    private FragmentGetNotificationsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGetNotificationsBinding.inflate(inflater, container, false);

        // DATA:
        Navigation.NotificationPage notificationPage = new Navigation.NotificationPage();
        if (Configuration.getNavigation() != null && Configuration.getNavigation().notification != null)
            notificationPage = Configuration.getNavigation().notification;

        if (notificationPage.header_title != null)
            binding.tvHeader.setText(notificationPage.header_title);
        if (notificationPage.header_description != null)
            binding.tvDescription.setText(notificationPage.header_description);
        // The image needs a non-empty address, while the text fields only need to be non-null, so
        // an empty title from the configuration blanks the view.
        if (notificationPage.cover_image != null && !notificationPage.cover_image.isEmpty())
            Picasso.get().load(notificationPage.cover_image).into(binding.ivNotifications);
        if (notificationPage.ctr_title != null)
            binding.tvBottomHeader.setText(notificationPage.ctr_title);
        if (notificationPage.ctr_subtitle != null)
            binding.tvBottomDescription.setText(notificationPage.ctr_subtitle);

        Utility.setSelectedButtonColors(binding.bSign);
        Utility.setUnselectedButtonColors(binding.bSkip);
        // Both buttons send tutorial id 1 and differ only in af_success: false here, true on
        // accept. Skip jumps to position 5, one past the position 4 reached after a successful
        // subscription.
        binding.bSkip.setOnClickListener(v -> {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", false);
            eventValue.put("af_tutorial_id", 1);
            eventValue.put("af_content", "Notifications");
            AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_tutorial_completion", eventValue);
            showNextFragment(5);
        });
        binding.bSign.setOnClickListener(v -> {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", true);
            eventValue.put("af_tutorial_id", 1);
            eventValue.put("af_content", "Notifications");
            AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_tutorial_completion", eventValue);
            subscribeToNotifications();
        });
        return binding.getRoot();
    }

    private void subscribeToNotifications() {
        // When Prefs already reports a registered token, no progress is shown and no request is
        // made; the flow advances at once.
        if(!Prefs.isFirebaseTokenRegistered()) {
            showProgress();
            // Token retrieval is asynchronous, and the progress shown just before stays up until
            // one of the three outcomes below hides it.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                // On failure the user stays on this screen with a toast and can tap accept again
                // to retry from the start.
                if (!task.isSuccessful()) {
                    Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                    hideProgress();
                    Toast.makeText(requireContext(), R.string.fetching_token_failed, Toast.LENGTH_LONG).show();
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();

                // The token is stored only after the backend accepts it, so a failed registration
                // stores nothing and the next tap repeats both the fetch and the registration.
                APIService.registerADeviceToFirebase(token, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        Prefs.setFirebaseToken(token);
                        showNextFragment(4);
                        // Hiding progress goes through runOnUiThread, as the failure branch below
                        // does for its toast as well.
                        requireActivity().runOnUiThread(() -> hideProgress());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        requireActivity().runOnUiThread(() -> {
                            hideProgress();
                            Toast.makeText(requireContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            });
        } else {
            showNextFragment(4);
        }
    }
}
