/*
 * Builds the topic-selection onboarding screen from the remote navigation configuration and routes
 * the user onward. When the configuration or its select_topics entry is absent, a fresh
 * SelectTopics instance is used instead. Each header text, cover image and bottom text replaces
 * the layout's own content only when its value is non-empty. Both buttons send the same AppsFlyer
 * tutorial-completion event and then call showNextFragment with a step index. They differ only in
 * the success flag and the index: 6 for the sign button, 7 for skip.
 */
package com.callavia.android.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.callavia.android.databinding.FragmentSelectTopicsBinding;
import com.callavia.android.models.Navigation;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.HashMap;
import java.util.Map;

public class SelectTopicsFragment extends OnboardingFragment {

    private FragmentSelectTopicsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectTopicsBinding.inflate(inflater, container, false);
        // Starting from a new instance means the reads below never dereference null when no
        // configuration is loaded.
        Navigation.SelectTopics selectTopics = new Navigation.SelectTopics();
        if (Configuration.getNavigation() != null && Configuration.getNavigation().select_topics != null) {
            selectTopics = Configuration.getNavigation().select_topics;
        }
        if (selectTopics.header_title != null && !selectTopics.header_title.isEmpty()) {
            binding.tvHeader.setText(selectTopics.header_title);
        }
        if (selectTopics.header_description != null && !selectTopics.header_description.isEmpty()) {
            binding.tvDescription.setText(selectTopics.header_description);
        }
        if (selectTopics.cover_image != null && !selectTopics.cover_image.isEmpty()) {
            // Picasso fetches the cover image URL asynchronously and sets it on ivNotifications
            // once it loads.
            Picasso.get().load(selectTopics.cover_image).into(binding.ivNotifications);
        }
        if (selectTopics.ctr_title != null && !selectTopics.ctr_title.isEmpty()) {
            binding.tvBottomHeader.setText(selectTopics.ctr_title);
        }
        if (selectTopics.ctr_subtitle != null && !selectTopics.ctr_subtitle.isEmpty()) {
            binding.tvBottomDescription.setText(selectTopics.ctr_subtitle);
        }
        // Gives the sign button the highlighted style and skip the secondary style.
        Utility.setSelectedButtonColors(binding.bSign);
        Utility.setUnselectedButtonColors(binding.bSkip);
        // Skipping reports af_success false and moves to onboarding step 7.
        binding.bSkip.setOnClickListener(view -> {
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("af_success", false);
            eventValues.put("af_tutorial_id", 2);
            eventValues.put("af_content", "Select topics");
            AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_tutorial_completion", eventValues);
            showNextFragment(7);
        });
        // Accepting reports af_success true with the same tutorial id 2 and moves to step 6.
        binding.bSign.setOnClickListener(view -> {
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("af_success", true);
            eventValues.put("af_tutorial_id", 2);
            eventValues.put("af_content", "Select topics");
            AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_tutorial_completion", eventValues);
            showNextFragment(6);
        });
        return binding.getRoot();
    }
}
