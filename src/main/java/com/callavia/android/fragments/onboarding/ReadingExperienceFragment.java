/*
 * Onboarding step for choosing between two reading modes, a digital feed and an e-edition. The
 * choice lives in Prefs. setUI writes it, updates the two radio-style images and swaps an animated
 * preview. setUI runs once at creation with the stored value and again on each tap through
 * ClickListener. Configured titles and descriptions replace the layout texts when they are
 * non-empty. Save sends whether the user tapped a choice and which mode is stored, then completes
 * onboarding; the save button and bottom text appear only under the onboarding activity.
 */
package com.callavia.android.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.callavia.android.R;
import com.callavia.android.databinding.FragmentReadingExperienceBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Navigation;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.HashMap;
import java.util.Map;

public class ReadingExperienceFragment extends OnboardingFragment {

    private FragmentReadingExperienceBinding binding;
    /**
     * Set on the first tap of either option and reported as af_success, so saving the stored
     * default without tapping reports false.
     */
    private boolean isClicked = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReadingExperienceBinding.inflate(inflater, container, false);

        // UI:
        setUI(Prefs.isEEdition());

        binding.bSave.setOnClickListener(v -> {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_success", isClicked);
            eventValue.put("af_tutorial_id", 4);
            eventValue.put("af_content", "Reader experience");
            AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_tutorial_completion", eventValue);
            // The label comes from Prefs, which setUI keeps in step with the last selection, so
            // "eedition" or "feed" is reported even when nothing was tapped.
            AnalyticsCollector.sendGoogleEvent("personalize", "reading_preference", Prefs.isEEdition() ? "eedition" : "feed");
            completeOnboarding();
        });
        binding.bSave.setVisibility(onboardingActivity == null ? View.GONE : View.VISIBLE);
        binding.tvBottomText.setVisibility(onboardingActivity == null ? View.GONE : View.VISIBLE);
        Utility.setSelectedButtonColors(binding.bSave);

        // Tapping the image, title or description of an option selects that option: false for
        // digital, true for e-edition.
        binding.ivDigital.setOnClickListener(new ClickListener(false));
        binding.tvDigital.setOnClickListener(new ClickListener(false));
        binding.tvDigitalDescription.setOnClickListener(new ClickListener(false));
        binding.ivEEdition.setOnClickListener(new ClickListener(true));
        binding.tvEEdition.setOnClickListener(new ClickListener(true));
        binding.tvEEditionDescription.setOnClickListener(new ClickListener(true));

        if (Configuration.getNavigation() != null && Configuration.getNavigation().reader_experience != null) {
            Navigation.ReaderExperience readerExperience = Configuration.getNavigation().reader_experience;
            if (readerExperience.landing_1_title != null && !readerExperience.landing_1_title.isEmpty())
                binding.tvDigital.setText(readerExperience.landing_1_title);
            if (readerExperience.landing_1_description != null && !readerExperience.landing_1_description.isEmpty())
                binding.tvDigitalDescription.setText(readerExperience.landing_1_description);
            if (readerExperience.landing_2_title != null && !readerExperience.landing_2_title.isEmpty())
                binding.tvEEdition.setText(readerExperience.landing_2_title);
            if (readerExperience.landing_2_description != null && !readerExperience.landing_2_description.isEmpty())
                binding.tvEEditionDescription.setText(readerExperience.landing_2_description);
        }

        return binding.getRoot();
    }

    private void setUI(boolean isEEdition) {
        // The preference is written on every selection, including the initial call from
        // onCreateView, and not only when Save is pressed.
        Prefs.setEEdition(isEEdition);
        binding.ivEEdition.setImageResource(isEEdition ? R.drawable.circle_selected : R.drawable.circle_not_selected);
        binding.ivDigital.setImageResource(isEEdition ? R.drawable.circle_not_selected : R.drawable.circle_selected);

        binding.ivGif.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down));
        // The 300 ms delay lets the slide-down finish before the new image loads and slides back
        // up. A fragment left in the meantime skips it.
        binding.ivGif.postDelayed(() -> {
            if (getContext() == null) {
                return;
            }
            Glide.with(requireContext()).load(isEEdition ? R.drawable.eedition_gif : R.drawable.digital_gif).into(binding.ivGif);
            binding.ivGif.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up));
        }, 300);
    }

    /**
     * One listener class carries the mode to select; onCreateView creates six instances, three per
     * option.
     */
    private class ClickListener implements View.OnClickListener {

        private final boolean isEEdition;

        public ClickListener(boolean isEEdition) {
            this.isEEdition = isEEdition;
        }

        @Override
        public void onClick(View view) {
            // The tap is marked before setUI, so tapping the option that is already stored still
            // counts as a user choice.
            isClicked = true;
            setUI(isEEdition);
        }
    }
}
