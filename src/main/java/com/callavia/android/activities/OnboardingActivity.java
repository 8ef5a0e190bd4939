/*
 * Runs onboarding as a chain of fragments in one container. onCreate reads which screens the
 * navigation configuration enables, and showFragment(0) opens the first of them. Fragments move
 * forward by calling showFragment with a screen id. Each skip id falls through to the next enabled
 * screen in the fixed order login, notifications, topics, weather, reading experience. When none
 * is left, completeOnboarding records the flag and opens TabActivity as a new task. The back stack
 * is shared state: its size decides whether the back arrow shows and whether Back finishes the
 * activity.
 */
package com.callavia.android.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callavia.android.R;
import com.callavia.android.databinding.ActivityOnboardingBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.onboarding.GetNotificationsFragment;
import com.callavia.android.fragments.onboarding.LoginFragment;
import com.callavia.android.fragments.onboarding.NotificationsListFragment;
import com.callavia.android.fragments.onboarding.ReadingExperienceFragment;
import com.callavia.android.fragments.onboarding.SelectTopicsFragment;
import com.callavia.android.fragments.onboarding.SignupFragment;
import com.callavia.android.fragments.onboarding.SubscribeFragment;
import com.callavia.android.fragments.onboarding.TopicsListFragment;
import com.callavia.android.fragments.onboarding.WeatherFragment;
import com.callavia.android.utilities.Configuration;

public class OnboardingActivity extends BaseActivity {

    private ActivityOnboardingBinding binding;
    private ImageView ivBack;
    /**
     * Each appearance flag is true only when its navigation section exists and its appearance
     * value is 1. With no navigation configuration all stay false, so showFragment(0) goes
     * straight to completeOnboarding. isFragmentAdded becomes true on the first add and is never
     * cleared, which switches addOrReplaceFragment from add to replace.
     */
    private boolean isFragmentAdded, hasLoginAppearance, hasNotificationAppearance, hasTopicAppearance,
            hasWeatherAppearance, hasReadingExperienceAppearance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityOnboardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (Configuration.getNavigation() != null) {
            // Login also needs web login to be off in the site experience model, so an appearance
            // of 1 alone does not show the login screen.
            hasLoginAppearance = (Configuration.getNavigation().login_subscribe != null &&
                    Configuration.getNavigation().login_subscribe.login_appearance == 1)
                    && !Configuration.getSiteExpModel().showWebLogin();
            hasNotificationAppearance = Configuration.getNavigation().notification != null &&
                    Configuration.getNavigation().notification.notification_appearance == 1;
            hasTopicAppearance = Configuration.getNavigation().select_topics != null &&
                    Configuration.getNavigation().select_topics.topics_appearance == 1;
            hasWeatherAppearance = Configuration.getNavigation().enable_weather != null &&
                    Configuration.getNavigation().enable_weather.weather_appearance == 1;
            hasReadingExperienceAppearance = Configuration.getNavigation().reader_experience != null &&
                    Configuration.getNavigation().reader_experience.reader_appearance == 1;
        }

        // The action bar must be set up first because it assigns ivBack, which showFragment
        // updates as its last step.
        setupActionBar();
        showFragment(0);
    }

    /**
     * Stacks the fragment on top of whatever is already in the container, using an unnamed back
     * stack entry, so replaceFragment can never find it by name.
     */
    private void addFragment(Fragment fragment) {
        FragmentManager frManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = frManager.beginTransaction();
        fragmentTransaction.add(R.id.frContainer, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        isFragmentAdded = true;
    }

    private void replaceFragment(Fragment fragment) {
        // The class name is the back stack entry name, so at most one entry per fragment class can
        // be found and reused.
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Flag 0 pops only the entries above the named one and leaves it on top. It returns false
        // when no entry has that name. For example, with back stack [GetNotificationsFragment,
        // NotificationsListFragment], asking for GetNotificationsFragment pops the list and drops
        // the new instance.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frContainer, fragment);
            fragmentTransaction.addToBackStack(backStateName);
            fragmentTransaction.commit();
        }
    }

    /**
     * Show Specific onboarding UI screens
     *
     * @param screen_id Onboarding Screens
     * @param email     passed to SubscribeFragment
     */
    public void showFragment(int screen_id, String email) {
        // Ids 0 and 3 start the cascade, with and without login. Ids 5, 7 and 8 resume it after
        // notifications, topics and weather. Ids 1, 4 and 6 open signup, the notifications list
        // and the topics list. Only id 2 uses email. Any other id finishes onboarding.
        switch (screen_id) {
            case 0: // login
                if (hasLoginAppearance) {
                    addOrReplaceFragment(new LoginFragment());
                } else if (hasNotificationAppearance) {
                    addOrReplaceFragment(new GetNotificationsFragment());
                } else if (hasTopicAppearance) {
                    addOrReplaceFragment(new SelectTopicsFragment());
                } else if (hasWeatherAppearance) {
                    // Weather and reading experience are always added on top rather than replaced,
                    // so Back can return from them to the earlier screen.
                    addFragment(new WeatherFragment());
                } else if (hasReadingExperienceAppearance) {
                    addFragment(new ReadingExperienceFragment());
                } else {
                    completeOnboarding();
                }
                break;
            case 1: // signup
                addFragment(new SignupFragment());
                break;
            case 2: // subscribe
                // A null name with the inclusive flag removes every entry. This leaves the
                // subscribe screen as the only entry, so Back from it finishes the activity.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                addFragment(SubscribeFragment.newInstance(email));
                break;
            case 3: // skip login
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                if (hasNotificationAppearance) {
                    addOrReplaceFragment(new GetNotificationsFragment());
                } else if (hasTopicAppearance) {
                    addOrReplaceFragment(new SelectTopicsFragment());
                } else if (hasWeatherAppearance) {
                    addFragment(new WeatherFragment());
                } else if (hasReadingExperienceAppearance) {
                    addFragment(new ReadingExperienceFragment());
                } else {
                    completeOnboarding();
                }
                break;
            case 4: // get notifications
                addOrReplaceFragment(new NotificationsListFragment());
                break;
            case 5: // skip notifications
                if (hasTopicAppearance) {
                    addOrReplaceFragment(new SelectTopicsFragment());
                } else if (hasWeatherAppearance) {
                    addFragment(new WeatherFragment());
                } else if (hasReadingExperienceAppearance) {
                    addFragment(new ReadingExperienceFragment());
                } else {
                    completeOnboarding();
                }
                break;
            case 6: // select topics
                addOrReplaceFragment(new TopicsListFragment());
                break;
            case 7: // skip topics
                if (hasWeatherAppearance) {
                    addFragment(new WeatherFragment());
                } else if (hasReadingExperienceAppearance) {
                    addFragment(new ReadingExperienceFragment());
                } else {
                    completeOnboarding();
                }
                break;
            case 8: // skip weather
                if (hasReadingExperienceAppearance) {
                    addFragment(new ReadingExperienceFragment());
                } else {
                    completeOnboarding();
                }
                break;
            default:
                completeOnboarding();
                break;
        }

        // The arrow shows whenever any back stack entry exists, including the very first screen.
        int buttonVisibility = getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE;
        ivBack.setVisibility(buttonVisibility);
    }

    /**
     * Shorthand for every id except 2, which is the only case that reads the email.
     */
    public void showFragment(int screen_id) {
        showFragment(screen_id, "");
    }

    /**
     * The first fragment is added. Later ones go through replaceFragment, which reuses an existing
     * entry of the same class.
     */
    private void addOrReplaceFragment(Fragment fragment) {

        if (isFragmentAdded) {
            replaceFragment(fragment);
        } else {
            addFragment(fragment);
        }
    }

    public void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
    }

    public void completeOnboarding() {

        // Saving the flag makes SplashActivity skip onboarding on later launches.
        Prefs.setOnboardingShown();

        Intent intent = new Intent(this, TabActivity.class);
        // Clearing the task removes onboarding and anything below it, so Back from the tabs cannot
        // return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Configuration.getNavBarColor()));
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(R.layout.actionbar);
            actionBar.setDisplayOptions(actionBar.getDisplayOptions()
                    | ActionBar.DISPLAY_SHOW_CUSTOM);

            View root = actionBar.getCustomView();
            // Only the back arrow of the shared action bar layout is used here, so the action icon
            // is hidden.
            root.findViewById(R.id.ivAction).setVisibility(View.GONE);

            ivBack = root.findViewById(R.id.ivBackImgTop);
            ivBack.setOnClickListener(v -> onBackPressed());
            ivBack.setColorFilter(Configuration.getNavBarTextColor());

            getWindow().setStatusBarColor(Configuration.getNavBarColor());
        }
    }

    @Override
    public void onBackPressed() {

        // With exactly one entry, popping would leave an empty container, so the activity closes
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }

        // After a pop the arrow stays only while more than one entry remains. Pressing it at one
        // entry finishes the activity.
        int buttonVisibility = getSupportFragmentManager().getBackStackEntryCount() > 1 ? View.VISIBLE : View.GONE;
        ivBack.setVisibility(buttonVisibility);
    }
}
