/*
 * Builds the profile and settings screen: rows that open other screens or web pages, login and
 * logout, and a subscription entry. onCreateView wires the row clicks and applies colours from
 * Configuration. onStart checks a stored login with the server and switches the screen between
 * setLoggedIn and setLoggedOut, both of which end in updateSubscription. onResume hides rows that
 * the site configuration turns off. Rows that open a fragment cast the host to TabActivity, so the
 * screen has to run inside one.
 */
package com.callavia.android.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.R;
import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.activities.LoginActivity;
import com.callavia.android.activities.ManageAccountActivity;
import com.callavia.android.activities.SubscribeActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.activities.TextSettingActivity;
import com.callavia.android.databinding.FragmentProfileBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.onboarding.NotificationsListFragment;
import com.callavia.android.fragments.onboarding.ReadingExperienceFragment;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ProfileFragment extends BaseFragment {

    /**
     * Set in onCreateView and used by every later method, so none of them may run before the view
     * exists.
     */
    private FragmentProfileBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProfileBinding.inflate(inflater, container, false);

        binding.svMain.setBackgroundColor(Configuration.getSectionBackgroundColor());

        // Fragment rows swap the host's content through TabActivity.setFragment, while the other
        // rows start activities or open a web page.
        binding.llNotification.setOnClickListener(v -> ((TabActivity) requireActivity()).setFragment(new NotificationsListFragment()));

        binding.llTextSettings.setOnClickListener(v -> startActivity(new Intent(requireActivity(), TextSettingActivity.class)));

        binding.llFavorites.setOnClickListener(v -> ((TabActivity) requireActivity()).setFragment(new FavoritesFragment()));

        binding.llContact.setOnClickListener(v -> ExternalWebViewActivity.create(requireContext(), Configuration.getAboutUrl()));

        binding.llInfo.setOnClickListener(v -> ExternalWebViewActivity.create(requireContext(), Configuration.getTermsUrl()));

        binding.llPolicy.setOnClickListener((v -> ExternalWebViewActivity.create(requireContext(), Configuration.getPrivacyUrl())));

        binding.llReadingExperience.setOnClickListener(v -> ((TabActivity) requireActivity()).setFragment(new ReadingExperienceFragment()));

        // A logged-in user's name is put after #email= in the fragment part of the newsletter URL,
        // which is not sent to the server in the request; others get the plain page. The click is
        // also logged as a screen event.
        binding.llNewsletter.setOnClickListener(v -> {
            String url;
            if (Prefs.isLoggedIn()) {
                url = "https://newspaper.example/newsletters/#email=" + Prefs.getUserName();
            } else {
                url = "https://newspaper.example/newsletters/";
            }
            ExternalWebViewActivity.create(requireContext(), url);
            AnalyticsCollector.sendScreenEvent("Link: Newsletters");
        });

        binding.llWeather.setOnClickListener(v -> ((TabActivity) requireActivity()).setFragment(new ManageWeatherFragment()));

        // Ordinary row text, section headers, row backgrounds and indicator icons each take one
        // colour from Configuration.
        for (TextView textView : new TextView[]{binding.tvLogin, binding.tvLogout, binding.tvSubscribe, binding.tvUserName,
                binding.tvNotificationSettings, binding.tvNewsletter, binding.tvArticleContent, binding.tvReadingExperience,
                binding.tvFavorites, binding.tvWeather, binding.tvPolicy, binding.tvInformation, binding.tvContact}) {
            textView.setTextColor(Configuration.getSectionTextColor());
        }

        for (TextView textView : new TextView[]{binding.tvAccount, binding.tvNotifications, binding.tvAppSetting, binding.tvAbout}) {
            textView.setTextColor(Configuration.getSectionHeaderColor());
        }

        for (View view : new View[]{binding.llLogin, binding.llLogout, binding.llSubscribe, binding.llNotification,
                binding.llNewsletter, binding.llTextSettings, binding.llReadingExperience, binding.llFavorites,
                binding.llWeather, binding.llPolicy, binding.llInfo, binding.llContact}) {
            view.setBackgroundColor(Configuration.getCellBackgroundColor());
        }

        for (ImageView imageView : new ImageView[]{binding.indLogin, binding.indLogout, binding.indSubscribe, binding.indNotification,
                binding.indNewsletter, binding.indArticleContent, binding.indReadingExperience, binding.indFavorites,
                binding.indWeather, binding.indPolicy, binding.indInformation, binding.indContact}) {
            imageView.setColorFilter(Configuration.getIndicatorColor());
        }

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A stored login is checked with the server each time the screen starts. A success shows
        // the logged-in rows and a failure shows the logged-out rows; with no stored login, the
        // logged-out rows are shown at once.
        if (Prefs.isLoggedIn()) {
            APIService.verifyUser(new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // An answer that comes after the screen was left has nothing to update.
                    if (isAdded()) setLoggedIn();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    if (isAdded()) setLoggedOut();
                }
            });
        } else {
            setLoggedOut();
        }
    }

    private void setLoggedIn() {
        binding.tvUserName.setVisibility(View.VISIBLE);
        // The login row turns into a link to account management, and the logout row, hidden in the
        // logged-out state, is shown.
        binding.tvUserName.setText(String.format(getString(R.string.logged_in_as), Prefs.getUserName()));

        binding.tvLogin.setText(R.string.modify_account_information);
        binding.ivLoginIcon.setImageResource(R.drawable.ic_person);
        binding.llLogin.setOnClickListener(v -> startActivity(new Intent(requireActivity(), ManageAccountActivity.class)));

        binding.lineLogout.setVisibility(View.VISIBLE);
        binding.llLogout.setVisibility(View.VISIBLE);
        // Logout asks for confirmation first; only the yes button calls logout.
        binding.llLogout.setOnClickListener(v -> new DialogSimpleMessage.Builder()
                .setMessage(getString(R.string.confirm_logout))
                .setYesMessage(getString(R.string.logout))
                .setNoMessage(getString(R.string.cancel))
                .setYesListener(this::logout)
                .show(getChildFragmentManager()));

        updateSubscription();
    }

    private void logout() {
        APIService.logout(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A successful logout switches the screen to the logged-out rows.
                setLoggedOut();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Logout failure keeps the logged-in UI and shows the server response text as the
                // message, while the profile is still shown.
                if (isAdded()) new DialogSimpleMessage.Builder().setMessage(responseString).show(getChildFragmentManager());
            }
        });
    }

    private void setLoggedOut() {
        binding.tvUserName.setVisibility(View.GONE);

        binding.tvLogin.setText(R.string.log_in);
        binding.ivLoginIcon.setImageResource(R.drawable.ic_log_in);
        // In the logged-out state the same row opens LoginActivity with the source label
        // "profile".
        binding.llLogin.setOnClickListener(v -> LoginActivity.newInstance(requireContext(), "profile"));

        binding.lineLogout.setVisibility(View.GONE);
        binding.llLogout.setVisibility(View.GONE);

        updateSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkHideView();
    }

    /**
     * Runs on each resume. Account rows are hidden only when native login is explicitly false, and
     * a null setting leaves them alone. Reading experience rows need an eedition tab, and
     * newsletter rows need the customization flag.
     */
    private void checkHideView() {
        if (Configuration.getSiteExpModel().getNativeLogin() != null) {
            if (!Configuration.getSiteExpModel().getNativeLogin()) {
                binding.tvAccount.setVisibility(View.GONE);
                binding.llSubscribe.setVisibility(View.GONE);
                binding.lineSubscribe.setVisibility(View.GONE);
                binding.llLogin.setVisibility(View.GONE);
                binding.lineLogin.setVisibility(View.GONE);
                binding.tvUserName.setVisibility(View.GONE);
            }
        }
        if (!Configuration.tabExists("eedition")) {
            binding.llReadingExperience.setVisibility(View.GONE);
            binding.lineReadingExperience.setVisibility(View.GONE);
        }
        if (!Configuration.getCustomization().showNativeNewsletter()) {
            binding.llNewsletter.setVisibility(View.GONE);
            binding.lineNewsletter.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three states. A subscriber gets a row that opens the Play Store subscriptions
     * page for the stored product and this app's package. A non-subscriber gets no row when no
     * products are configured, and otherwise a subscribe row that starts the purchase flow.
     */
    private void updateSubscription() {
        if (Prefs.isSubscribed()) {
            binding.llSubscribe.setVisibility(View.VISIBLE);
            binding.lineSubscribe.setVisibility(View.VISIBLE);

            binding.tvSubscribe.setText(R.string.manage_subscription);
            binding.ivSubscribeIcon.setImageResource(R.drawable.ic_subscription);
            binding.llSubscribe.setOnClickListener(v -> {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + Prefs.getSubscription() +
                                    "&package=" + requireContext().getPackageName())));
                } catch (Exception e) {
                    // If the link cannot be opened, starting the activity throws, and a short
                    // toast is shown instead.
                    Toast.makeText(requireContext(), R.string.cant_open_playstore, Toast.LENGTH_SHORT)
                            .show();
                    e.printStackTrace();
                }
            });

        } else if (Configuration.getSubscribeProducts().isEmpty()) {
            binding.llSubscribe.setVisibility(View.GONE);
            binding.lineSubscribe.setVisibility(View.GONE);
        } else {
            binding.llSubscribe.setVisibility(View.VISIBLE);
            binding.lineSubscribe.setVisibility(View.VISIBLE);

            binding.tvSubscribe.setText(R.string.subscribe);
            binding.ivSubscribeIcon.setImageResource(R.drawable.ic_subscribe);
            binding.llSubscribe.setOnClickListener(v -> SubscribeActivity.launchSubscribeFlow(requireContext(), "profile"));
        }
    }
}
