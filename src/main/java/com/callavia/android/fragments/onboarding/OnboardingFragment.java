/*
 * Base class for onboarding screens. It keeps a weak reference to the hosting OnboardingActivity
 * and forwards navigation, back, progress and completion calls to it. The reference is set only in
 * onAttach when the host is an OnboardingActivity, and subclasses test it for null to tell
 * onboarding apart from other hosts. showProgress and hideProgress do nothing without it, while
 * the other helpers dereference it directly and so require an onboarding host.
 */
package com.callavia.android.fragments.onboarding;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.callavia.android.activities.OnboardingActivity;

import java.lang.ref.WeakReference;

public abstract class OnboardingFragment extends Fragment {

    /**
     * A weak reference does not keep the activity reachable; the field stays null for any host
     * that is not an OnboardingActivity.
     */
    public WeakReference<OnboardingActivity> onboardingActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnboardingActivity) {
            onboardingActivity = new WeakReference<>((OnboardingActivity) context);
        }
    }

    public void showNextFragment(int position) {
        onboardingActivity.get().showFragment(position);
    }

    public void showNextFragment(int position, String addItemsToFirstSection) {
        onboardingActivity.get().showFragment(position, addItemsToFirstSection);
    }

    public void goBack() {
        // A null name with flags 0 pops only the top back-stack entry, and does so synchronously.
        onboardingActivity.get().getSupportFragmentManager().popBackStackImmediate(null, 0);
    }

    public void showProgress() {
        if (onboardingActivity != null)
            onboardingActivity.get().showProgress();
    }

    public void hideProgress() {
        if (onboardingActivity != null)
            onboardingActivity.get().hideProgress();
    }

    public void completeOnboarding() {
        onboardingActivity.get().completeOnboarding();
    }
}
