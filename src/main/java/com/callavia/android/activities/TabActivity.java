/*
 * Hosts the main tabbed screen: it builds tabs from the navigation config, maps each tab to a
 * pager page, and shows pushed screens such as search, profile or section feeds in an overlay
 * container above the pager. The custom action bar's left image view serves as a back, search or
 * profile button depending on which tab or overlay is showing. The activity also runs a queued
 * audio player with a bottom bar, notification controls and progress analytics, and checks access
 * before playback, showing a paywall or meter message when needed. A handler loop re-reads the
 * live-video flags every minute, and deep links and push extras from the launching intent open the
 * matching screen.
 */
package com.callavia.android.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.databinding.ActivityTabBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.AudioPlayerBottomDialog;
import com.callavia.android.fragments.BookmarksFragment;
import com.callavia.android.fragments.ForYouFragment;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.fragments.ListPbFragment;
import com.callavia.android.fragments.ProfileFragment;
import com.callavia.android.fragments.SearchFragment;
import com.callavia.android.fragments.SectionFeedFragment;
import com.callavia.android.fragments.SectionsFragment;
import com.callavia.android.fragments.WebkitFragment;
import com.callavia.android.fragments.onboarding.NotificationsListFragment;
import com.callavia.android.fragments.onboarding.ReadingExperienceFragment;
import com.callavia.android.fragments.onboarding.TopicsListFragment;
import com.callavia.android.models.Card;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.models.Navigation;
import com.callavia.android.models.Topics;
import com.callavia.android.utilities.AccessControl;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.CreateNotification;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;
import com.callavia.android.utilities.WeatherIconClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

public class TabActivity extends BaseActivity {

    /**
     * True while an overlay fragment is shown in frMain; onBackPressed uses it to decide whether
     * back closes the overlay or leaves the activity.
     */
    private boolean hasFragment = false;
    ImageView ivBack, ivMenuAction;
    private ActivityTabBinding binding;
    /**
     * Main-thread handler that drives both repeating runnables, audioTracker (every second) and
     * liveVideoCheck (every minute); onDestroy and closeAudio remove them from it.
     */
    final private Handler handler = new Handler();
    private TextView tvWeatherIcon, tvTemperature;
    private View llWeather;
    private ExoPlayer audioPlayer;
    /**
     * Last whole-number playback percentage seen by audioTracker, kept between ticks so each
     * milestone is detected when progress crosses it.
     */
    private int audioProgress = 0;
    /**
     * Card currently loaded in the player, or null once closeAudio runs; the sAssetPlaying
     * observer and the analytics helpers read it.
     */
    private Card audioCard;
    private AudioPlayerBottomDialog audioPlayerDialog;
    /**
     * Play queue for the bottom audio bar; its contents are replaced by setAudioPlayer, and the
     * next and auto-advance logic finds the current card in it with indexOf.
     */
    private final ArrayList<Card> audioPlayerCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setupConfiguration and setupTabBar, because both read
        // views from it.
        binding = ActivityTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Setup Page
        setupConfiguration();
        // setupConfiguration must run first: it finds ivBack, ivMenuAction and llWeather, which
        // the tab listeners installed here use as soon as the first tab is selected.
        setupTabBar();

        // Setup Banner Ad if available
        Utility.getInstance().implementBottomBannerAds(this, binding.getRoot(), Configuration.getBannerAdUnit());

        // Deep links are handled after the tabs exist, because openLink may call setFragment,
        // which needs the overlay container and the action bar views.
        if (getIntent().hasExtra("link_data")) {
            openLink(getIntent().getStringExtra("link_data"));
        }

        // A push notification carrying an asset id logs the open and then starts the article
        // screen on top of the tabs, which stay underneath.
        if (getIntent().hasExtra("asset_id")) {
            AnalyticsCollector.sendGoogleEvent("tn_notification", "open", getIntent().getStringExtra("asset_id"));
            AnalyticsCollector.sendAppsFlyerEvent(this, "af_opened_from_push_notification", new HashMap<>());

            Intent intent = ArticleDetailActivity.createOpenArticleIntent(this, getIntent().getStringExtra("asset_id"), "push_notification");
            startActivity(intent);
        }
    }

    /**
     * Clearing the tabs first means a second call rebuilds the bar from the current navigation
     * config instead of appending duplicates.
     */
    public void setupTabBar() {
        binding.tabLayout.removeAllTabs();

        if (Configuration.getNavigation() != null && Configuration.getNavigation().tabs != null) {
            // Tabs are added in config order tab1 to tab5; addTab skips null settings and unknown
            // types, so the bar can hold zero to five tabs.
            addTab(Configuration.getNavigation().tabs.tab1);
            addTab(Configuration.getNavigation().tabs.tab2);
            addTab(Configuration.getNavigation().tabs.tab3);
            addTab(Configuration.getNavigation().tabs.tab4);
            addTab(Configuration.getNavigation().tabs.tab5);
        }

        // With a single tab the bar is hidden; for example, a config with only a home tab gives a
        // count of 1 and GONE.
        binding.tabLayout.setVisibility(binding.tabLayout.getTabCount() > 1 ? View.VISIBLE : View.GONE);

        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Set adapter for the viewpager
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // Builds the page for a position from the tag stored on the tab at that index, so page
            // order always follows tab order; an unrecognised tag falls back to HomeFragment.
            @Override
            public Fragment getItem(int position) {
                TabLayout.Tab tab = binding.tabLayout.getTabAt(position);
                switch (tab.getTag().toString()) {
                    case "sections":
                        return new SectionsFragment();
                    case "saved":
                        return new BookmarksFragment();
                    case "foryou":
                        return new ForYouFragment();
                    case "profile":
                        return new ProfileFragment();
                    case "eedition":
                        return new ListPbFragment();
                    case "webkit":
                        // For webkit tabs addTab stored the configured click URL in the content
                        // description, and it is passed here as the page's URL.
                        return WebkitFragment.newInstance(tab.getContentDescription().toString());
                    case "search":
                        return new SearchFragment();
                    case "home":
                    default:
                        return new HomeFragment();
                }
            }

            @Override
            public int getCount() {
                // The page count is the tab count, so every tab has exactly one page at the same
                // index.
                return binding.tabLayout.getTabCount();
            }
        });

        // Setting the offscreen limit to the tab count keeps every page alive, so switching tabs
        // does not recreate fragments; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible
        // page is resumed.
        binding.viewPager.setOffscreenPageLimit(binding.tabLayout.getTabCount());

        // Handle the page selection for viewpager
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes between pages instead of
                // tapping a tab.
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // removeFragment re-selects the tab that is already selected, so the reselect handler
            // below also runs first; removeActionMenuItems then clears whatever it set, and icons
            // are applied again for this tab.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                removeFragment();

                try {
                    // Moving the pager fires onPageSelected, which re-selects this same tab; the
                    // try only logs a failure.
                    binding.viewPager.setCurrentItem(tab.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                removeActionMenuItems();

                switch (tab.getTag().toString()) {
                    case "home":
                        setHomeScreenIcons();
                        break;

                    case "foryou":
                        setActionMenuItem(view -> setFragment(new TopicsListFragment()));
                        break;
                }

                // Runs after the per-tab icons so that, when no profile tab exists, the profile
                // button can take over the slot the home search icon used.
                setProfileIconIfNeeded(tab.getTag().toString());

                // Webkit tabs report their URL from the content description; other tabs have none
                // and pass an empty string.
                sendScreenEvent(tab.getTag().toString(), tab.getContentDescription() == null ? "" : tab.getContentDescription().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            // Tapping the current tab again calls onResume on that page's fragment directly to
            // refresh it; the page is found by indexing the fragment manager's list with the pager
            // position, and any failure is only logged.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                try {
                    getSupportFragmentManager().getFragments().get(binding.viewPager.getCurrentItem()).onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unlike onTabSelected, reselection sends no screen event and does not clear the
                // action bar items first.
                switch (tab.getTag().toString()) {
                    case "home":
                        setHomeScreenIcons();
                        break;

                    case "foryou":
                        setActionMenuItem(view -> setFragment(new TopicsListFragment()));
                        break;
                }

                setProfileIconIfNeeded(tab.getTag().toString());
            }
        });

        // Selecting the first tab runs it through the listeners above so its action bar icons are
        // set.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0));

        /** Observe Live Audio/video playing on asset**/
        SharedData.sAssetPlaying.observe(this, uuid -> {
            if (uuid != null) {
                // setAudio and resumePlayer post the current card's uuid here; postValue delivers
                // later on the main thread, by which time audioCard already points to that card,
                // so the player does not pause itself.
                if (audioCard != null && !uuid.equals(audioCard.uuid) && !uuid.equals("stop_video") && !uuid.equals("pause_video")) {
                    pausePlayer(false);
                }
            }
        });

        binding.tvLiveVideo.setOnClickListener(v -> {
            Fragment fragment;
            // If home is a configured tab, switch to it and take its page fragment; otherwise push
            // a standalone HomeFragment as an overlay.
            if (!setTabByTag("home")) {
                // home not enabled
                fragment = new HomeFragment();
                setFragment(fragment);
                // The commit in setFragment is asynchronous, so pending transactions are run now
                // so the new HomeFragment is attached before setLiveVideo is called on it.
                getSupportFragmentManager().executePendingTransactions();
            } else {
                fragment = getSupportFragmentManager().getFragments().get(binding.viewPager.getCurrentItem());
            }
            // Start live video in HomeFragment
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).setLiveVideo(false);
            }
        });

        // First check runs right away; the runnable then reschedules itself every 60 seconds until
        // onDestroy removes it.
        liveVideoCheck.run();
    }

    /**
     * Turns one navigation entry into a tab whose tag names the page type; getItem, the listeners
     * and setTabByTag all switch on this tag, so tags and type strings here must match theirs.
     */
    public void addTab(Navigation.TabSettings tabSettings) {
        if (tabSettings == null) return;

        TabLayout.Tab tab = binding.tabLayout.newTab();

        switch (tabSettings.type) {
            case "home":
                tab.setTag("home").setText(tabSettings.title).setIcon(R.drawable.home);
                break;
            case "eedition":
                tab.setTag("eedition").setText(tabSettings.title).setIcon(R.drawable.edition_icon);
                break;
            case "sections":
                tab.setTag("sections").setText(tabSettings.title).setIcon(R.drawable.list);
                break;
            case "webkit":
                tab.setTag("webkit").setText(tabSettings.title).setIcon(R.drawable.ic_globe).setContentDescription(tabSettings.click_url);
                break;
            // Both spellings of the type map to the single tag "foryou", which is the only form
            // the other switches recognise.
            case "for_you":
            case "foryou":
                tab.setTag("foryou").setText(tabSettings.title).setIcon(R.drawable.ic_heart);
                break;
            case "search":
                tab.setTag("search").setText(tabSettings.title).setIcon(R.drawable.search);
                break;
            case "saved":
                tab.setTag("saved").setText(tabSettings.title).setIcon(R.drawable.bookmark_fill);
                break;
            case "profile":
                tab.setTag("profile").setText(tabSettings.title).setIcon(R.drawable.ic_profile);
                break;
            default:
                // Unknown types add no tab, so they neither take a pager slot nor count toward the
                // visibility check.
                return;
        }

        if (tab.getTag() != null) {
            binding.tabLayout.addTab(tab);
        }
    }

    private void sendScreenEvent(String tabTag) {
        sendScreenEvent(tabTag, "");
    }

    /**
     * Maps a tab tag to a screen name for analytics; webkitURL is used only for the webkit tab,
     * and tags not listed send nothing.
     */
    private void sendScreenEvent(String tabTag, String webkitURL) {
        switch (tabTag) {
            case "home":
                AnalyticsCollector.sendScreenEvent("Home");
                break;
            case "eedition":
                // The e-Edition screen is the only one that also sends a separate Firebase
                // screen-view event with the screen name and this activity's class name.
                AnalyticsCollector.sendScreenEvent("e-Edition | " + Utility.getDomain());
                Bundle bundle = new Bundle();
                bundle.putString("AnalyticsParameterScreenName", "e-Edition | " + Utility.getDomain());
                bundle.putString("AnalyticsParameterScreenClass", this.getClass().getName());
                AnalyticsCollector.sendFirebaseEvent("AnalyticsEventScreenView", bundle);
                break;
            case "sections":
                AnalyticsCollector.sendScreenEvent("Sections");
                break;
            case "foryou":
                AnalyticsCollector.sendScreenEvent("For You");
                break;
            case "webkit":
                AnalyticsCollector.sendScreenEvent("Webkit | " + webkitURL);
                break;
            case "search":
                AnalyticsCollector.sendScreenEvent("Search");
                break;
            case "saved":
                AnalyticsCollector.sendScreenEvent("Saved");
                break;
            case "profile":
                AnalyticsCollector.sendScreenEvent("Profile");
                break;
        }
    }

    /**
     * Scans tabs in order and switches to the first one whose tag matches; returning false lets
     * callers fall back to opening the screen as an overlay instead.
     */
    public boolean setTabByTag(String tag) {
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            if (binding.tabLayout.getTabAt(i).getTag().equals(tag)) {
                setTab(i);
                return true;
            }
        }

        return false;
    }

    /**
     * Display Live indicator when Live Video has started
     */
    public void showLiveIndicator() {
        binding.tvLiveVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the tvLiveVideo TextView
     */
    public void hideLiveIndicator() {
        binding.tvLiveVideo.setVisibility(View.GONE);
    }

    /**
     * Closes any overlay first so the chosen page is visible; moving the pager then updates the
     * tab strip through onPageSelected.
     */
    public void setTab(int index) {
        removeFragment();

        binding.viewPager.setCurrentItem(index);
    }

    public void setupConfiguration() {
        // Assumes the theme provides a support action bar; everything below replaces its title
        // with the custom actionbar layout and colours it from the config.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Configuration.getNavBarColor()));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.actionbar);
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

        // Get the action bar view
        View customView = actionBar.getCustomView();
        // ivLogo and ivMenuAction are found by the same id, so hiding the logo here also hides the
        // menu action until setActionMenuItem shows it again.
        ImageView ivLogo = customView.findViewById(R.id.ivAction);
        llWeather = customView.findViewById(R.id.llWeather);
        ivBack = customView.findViewById(R.id.ivBackImgTop);
        ivMenuAction = customView.findViewById(R.id.ivAction);

        tvTemperature = customView.findViewById(R.id.tvTemperature);
        tvWeatherIcon = customView.findViewById(R.id.tvWeatherIcon);

        // Hide the action and back icons initially
        ivLogo.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);

        ivBack.setColorFilter(Configuration.getNavBarTextColor());
        tvWeatherIcon.setTextColor(Configuration.getNavBarTextColor());
        tvTemperature.setTextColor(Configuration.getNavBarTextColor());
        ivMenuAction.setColorFilter(Configuration.getNavBarTextColor());

        getWindow().setStatusBarColor(Configuration.getNavBarColor());

        // The same selected/unselected colour list tints both the tab labels and the icons.
        binding.tabLayout.setTabTextColors(getTabIconColorStateList());
        binding.tabLayout.setTabIconTint(getTabIconColorStateList());
        binding.tabLayout.setBackgroundColor(Configuration.getTabBarColor());

        updateWeatherIcon();
    }

    /**
     * Shows current conditions for the saved zipcode, using the first entry of the shared hourly
     * list; if there is no data for that zipcode nothing is observed and the views stay as they
     * are.
     */
    private void updateWeatherIcon() {
        String userZipcode = Prefs.getZipcode();
        LiveData<List<HourlyWeather>> llHourlyWeather = SharedData.sHourlyWeatherMap.get(userZipcode);

        if (llHourlyWeather != null) {
            llHourlyWeather.observe(this, hourlyWeathers -> {
                if (!hourlyWeathers.isEmpty()) {
                    HourlyWeather hour = hourlyWeathers.get(0);
                    // The temperature is formatted as a whole number with a degree sign; for
                    // example, 72 is shown as "72°".
                    tvTemperature.setText(String.format(Locale.getDefault(), "%d°", hour.temperature));
                    tvWeatherIcon.setTypeface(Utility.getInstance().getWeatherIconTypeface(TabActivity.this));
                    tvWeatherIcon.setText(WeatherIconClass.getWeatherIconInstance(TabActivity.this).getIcon(hour.icon_code));
                }
            });
        }
    }

    /**
     * The activated state maps to the selected colour and any other state to the unselected
     * colour; the first matching state set wins, so the order of the two rows matters.
     */
    public ColorStateList getTabIconColorStateList() {

        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_activated},
                new int[]{-android.R.attr.state_activated},
        }, new int[]{
                Configuration.getTabSelectedColor(),
                Configuration.getTabUnselectedColor(),
        });

    }

    // Remove the overlay fragment and return to the tabs
    public void removeFragment() {
        // Hides the keyboard first so a text field in the overlay does not leave the keyboard open
        // over the tabs.
        Utility.hideKeyboard(this);

        binding.tabLayout.setVisibility(View.VISIBLE);
        hasFragment = false;
        binding.frMain.setVisibility(View.GONE);
        getSupportFragmentManager().popBackStack();
        ivBack.setVisibility(View.GONE);

        // Select the current selected tab
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(binding.tabLayout.getSelectedTabPosition()));

        // Stop any video currently playing
        SharedData.sAssetPlaying.postValue("stop_video");
    }

    /**
     * Shows a fragment in the frMain overlay above the pager, replacing any previous overlay, and
     * turns ivBack into a back arrow that calls removeFragment.
     */
    public void setFragment(Fragment instance) {
        hasFragment = true;
        binding.frMain.setVisibility(View.VISIBLE);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frMain, instance);
        // The commit runs asynchronously; callers that need the fragment attached at once must run
        // pending transactions, as the live-video click handler does.
        ft.commit();

        removeActionMenuItems();

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.back_detail_page);
        ivBack.setOnClickListener(view -> removeFragment());

        // The reading-experience screen is the only overlay that also hides the tab bar;
        // removeFragment shows it again.
        if(instance instanceof ReadingExperienceFragment) {
            binding.tabLayout.setVisibility(View.GONE);
        }

        // Stop any video currently playing
        SharedData.sAssetPlaying.postValue("stop_video");

        // Only these four overlay types log a screen view here; other overlays send none.
        if (instance instanceof ForYouFragment) {
            AnalyticsCollector.sendScreenEvent("For You");
        } else if (instance instanceof HomeFragment) {
            AnalyticsCollector.sendScreenEvent("Home");
        } else if (instance instanceof ProfileFragment) {
            AnalyticsCollector.sendScreenEvent("Profile");
        } else if (instance instanceof BookmarksFragment) {
            AnalyticsCollector.sendScreenEvent("Saved");
        }
    }

    /**
     * Shows the right-hand action icon with the given click handler; removeActionMenuItems hides
     * it again on the next tab change or overlay.
     */
    public void setActionMenuItem(View.OnClickListener onClickListener) {
        ivMenuAction.setVisibility(View.VISIBLE);
        ivMenuAction.setOnClickListener(onClickListener);
    }

    /**
     * Home tab action bar: the optional weather widget plus ivBack turned into a search button.
     */
    public void setHomeScreenIcons() {
        /** Setup Weather and Search Icons **/
        if (Configuration.getWeatherBug()) {
            llWeather.setVisibility(View.VISIBLE);
            llWeather.setOnClickListener(v -> {
                // The weather tap chooses in order: a native weather topic feed, then a ".json"
                // weather URL shown as a feed titled from the weather string, then any other URL
                // in an external web view; an empty URL does nothing.
                Topics weatherTopic = Configuration.getNativeWeatherTopicIfExists();

                if (weatherTopic != null) {
                    setFragment(SectionFeedFragment.newInstance(weatherTopic));
                } else {
                    String weatherURL = Configuration.getWeatherUrl();

                    if (!weatherURL.isEmpty()) {
                        if (weatherURL.endsWith(".json")) {
                            setFragment(SectionFeedFragment.newInstance(new Topics(weatherURL, getString(R.string.weather))));
                        } else {
                            ExternalWebViewActivity.create(this, weatherURL);
                        }
                    }
                }
            });

            updateWeatherIcon();
        }

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.search);
        // Goes to the search tab when one exists, otherwise opens search as an overlay.
        ivBack.setOnClickListener(view -> {
            if (!setTabByTag("search")) {
                // Search Tab not available
                setFragment(new SearchFragment());
            }
        });
    }

    /**
     * Applies only when no profile tab is configured, and then only on the home, sections,
     * e-Edition or for-you tabs; for example, with home and sections tabs and no profile tab,
     * selecting home turns ivBack into the profile button, replacing the search icon.
     */
    private void setProfileIconIfNeeded(String currentTab) {
        if (Configuration.tabExists("profile")) {
            // Profile nav icon is already set, no need to change it
            return;
        }

        if (currentTab.equals("home") && Configuration.tabExists("home")) {
            setProfileIcon();
            return;
        }

        if (currentTab.equals("sections") && Configuration.tabExists("sections")) {
            setProfileIcon();
            return;
        }

        if (currentTab.equals("eedition") && Configuration.tabExists("eedition")) {
            setProfileIcon();
            return;
        }

        if (currentTab.equals("foryou") && Configuration.tabExists("foryou")) {
            setProfileIcon();
            return;
        }
    }

    private void setProfileIcon() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.ic_profile);
        ivBack.setOnClickListener(view -> setFragment(new ProfileFragment()));
    }

    /**
     * Hides all three action bar slots; per-tab code then shows the ones it needs.
     */
    public void removeActionMenuItems() {
        ivMenuAction.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        llWeather.setVisibility(View.GONE);
    }

    /**
     * Replaces the play queue with the given cards and starts defaultCard only if the queue
     * contains it, matched with equals; an empty list or a missing default starts nothing, though
     * the queue is still replaced.
     */
    public void setAudioPlayer(List<Card> audioCards, Card defaultCard) {
        audioPlayerCards.clear();
        audioPlayerCards.addAll(audioCards);

        if (!audioPlayerCards.isEmpty()) {
            if (audioPlayerCards.contains(defaultCard)) {
                setAudio(defaultCard);
            }
        }
    }

    /**
     * Tears down any current playback, checks access, then builds a fresh player for the card and
     * sets up the bottom bar; the play controls are wired only once the player reports ready.
     */
    public void setAudio(Card card) {
        closeAudio();

        // shouldShowPaywall already showed the paywall overlay; the open player dialog is closed
        // and playback stays stopped because closeAudio ran above.
        if (shouldShowPaywall(card)) {
            if (audioPlayerDialog != null) {
                try {
                    audioPlayerDialog.dismiss();
                    audioPlayerDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Broadcasting the uuid lets other players observing sAssetPlaying pause.
        SharedData.sAssetPlaying.postValue(card.uuid);
        binding.rlAudio.setVisibility(View.VISIBLE);
        binding.rlAudio.setBackgroundColor(Configuration.getBlockBackgroundColor());

        // Set Audio Name which has been clicked
        binding.tvAudioTitle.setText(card.title != null ? card.title : "");
        binding.tvAudioTitle.setTextColor(Configuration.getBlockTextColor());

        if (card.thumbnail != null) {
            Picasso.get().load(card.thumbnail).into(binding.ivAudioThumb);
        } else {
            // Use a default image if there is no thumbnail set
            binding.ivAudioThumb.setImageResource(R.drawable.audio_bg);
        }

        // Stored in a static field, so the notification code reads the title of the card set most
        // recently.
        Constants.NOTIFY_AUDIO_TITLE = card.title;
        audioCard = card;
        // Creating the channel also registers the CARD_ASSET_AUDIO receiver, once for the
        // activity's life.
        createChannel();

        // Launch new audio event here
        try {
            if (audioPlayer != null) {
                audioPlayer.release();
            }

            // The play button animates as a loading indicator until the ready handler below clears
            // it.
            Utility.setProgressAnimation(this, binding.ivAudioPlay);
            audioPlayer = new ExoPlayer.Builder(this).build();

            // An open player dialog is given the new player and card so it keeps controlling
            // current playback.
            if (audioPlayerDialog != null && audioPlayerDialog.isVisible()) {
                audioPlayerDialog.setNewCard(audioPlayer, card);
            }

            audioPlayer.setPlayWhenReady(true);

            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(card.resource_url)
                    .setMimeType("audio/wav")
                    .build();

            audioPlayer.setMediaItem(mediaItem);
            audioPlayer.prepare();

            AnalyticsCollector.sendSegmentEvent("Audio Playback Started", getProperties());

            audioPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    Player.Listener.super.onPlaybackStateChanged(playbackState);

                    // On ready: log the start, swap the loading animation for playing after 100 ms
                    // through resumePlayer, and wire play/pause on the button and the dialog on
                    // the bar.
                    if (playbackState == ExoPlayer.STATE_READY) {
                        AnalyticsCollector.sendSegmentEvent("Audio Content Started", getProperties());
                        AnalyticsCollector.sendGoogleEvent("audio", "audio_playing", card.title);
                        sendAudioFirebaseEvent(0);

                        binding.ivAudioPlay.postDelayed(() -> {
                            binding.ivAudioPlay.clearAnimation();
                            resumePlayer();
                        }, 100);

                        binding.ivAudioPlay.setOnClickListener(view -> {
                            if (audioPlayer.isPlaying()) {
                                pausePlayer(false);
                            } else {
                                resumePlayer();
                            }
                        });

                        binding.rlAudio.setOnClickListener(view -> showAudioDialog());
                    }

                    // On end: log completion, then play the next queued card or close the bar
                    // after the last; for example, with three cards, finishing index 2 fails 2 < 2
                    // and closes, and a card not in the queue gives index -1, so the first queued
                    // card plays next.
                    if (playbackState == ExoPlayer.STATE_ENDED) {
                        AnalyticsCollector.sendGoogleEvent("audio", "audio_complete", audioCard.title);
                        sendAudioFirebaseEvent(100);

                        int currentCardIndex = audioPlayerCards.indexOf(audioCard);

                        if (currentCardIndex < audioPlayerCards.size() - 1) {
                            setAudio(audioPlayerCards.get(currentCardIndex + 1));
                        } else {
                            closeAudio();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the bottom dialog over the current player, card and queue; its callback refreshes the
     * next/close icon and switches to the card it returns, ignoring null.
     */
    private void showAudioDialog() {
        audioPlayerDialog = AudioPlayerBottomDialog.create(audioPlayer, audioCard, audioPlayerCards, getSupportFragmentManager(), card -> {
            int currentCardIndex = audioPlayerCards.indexOf(audioCard);

            binding.ivAudioNext.setImageResource(currentCardIndex < audioPlayerCards.size() - 1
                    ? R.drawable.ic_next_song
                    : R.drawable.close_icon);

            if (card != null) {
                setAudio(card);
            }
        });
    }

    /**
     * Hides and detaches the bar, stops the progress ticks, drops the current card, releases the
     * player and removes the audio notification; setAudio and onDestroy both rely on it for
     * teardown.
     */
    public void closeAudio() {
        binding.rlAudio.setVisibility(View.GONE);
        binding.rlAudio.setOnClickListener(null);
        handler.removeCallbacks(audioTracker);
        audioCard = null;
        if(audioPlayer != null) {
            audioPlayer.release();
        }
        Intent intent = new Intent("CARD_ASSET_AUDIO").putExtra("action", "ACTION_PLAY");
        CreateNotification.dismissNotification(this);
    }

    /**
     * Sends one Firebase audio event with position, duration and card details; 0 becomes
     * audio_start, 100 audio_complete and any other value audio_progress. It needs both
     * audioPlayer and audioCard to be set.
     */
    private void sendAudioFirebaseEvent(int percentage) {
        Bundle bundle = new Bundle();
        bundle.putString("audio_current_time", Utility.formatMillis(audioPlayer.getCurrentPosition()));
        bundle.putString("audio_uuid", audioCard.uuid);
        bundle.putString("audio_duration", Utility.formatMillis(audioPlayer.getDuration()));
        bundle.putInt("audio_percent", percentage);
        bundle.putString("audio_provider", audioCard.getProvider());
        bundle.putString("audio_title", audioCard.title);
        bundle.putString("audio_url", audioCard.resource_url);
        bundle.putString("visible", "YES");

        if (percentage == 0) {
            AnalyticsCollector.sendFirebaseEvent("audio_start", bundle);
        } else if (percentage == 100) {
            AnalyticsCollector.sendFirebaseEvent("audio_complete", bundle);
        } else {
            AnalyticsCollector.sendFirebaseEvent("audio_progress", bundle);
        }
    }

    /**
     * Builds the shared analytics payload for the current card; position and length are converted
     * from milliseconds to seconds, a null player gives 0, and missing text fields become empty
     * strings.
     */
    private JsonObject getProperties() {
        return Builders.buildJsonObject(builder -> {
            builder.put("session_id", audioCard.uuid)
                    .put("content_asset_id", audioCard.uuid)
                    .put("content_pod_id", "")
                    .put("position", audioPlayer == null ? 0L : Utility.convertMillisToSec(audioPlayer.getCurrentPosition()))
                    .put("total_length", audioPlayer == null ? 0L : Utility.convertMillisToSec(audioPlayer.getDuration()))
                    .put("title", audioCard.title == null ? "" : audioCard.title)
                    .put("description", audioCard.summary == null ? "" : audioCard.summary)
                    .put("keywords", audioCard.keywords == null ? "" : audioCard.keywords)
                    .put("airdate", audioCard.pubDate == null ? "" : String.valueOf(audioCard.pubDate))
                    .put("visible", true)
                    .put("video_player", "native")
                    .put("livestream", false);
        });
    }


    /**
     * The notification channel and the receiver for notification actions exist only on API 26 and
     * above; the flag ensures the receiver is registered once.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("CHANNEL_AUDIO", "AUDIO PLAYER", NotificationManager.IMPORTANCE_HIGH);

            NotificationManager manager = getSystemService(NotificationManager.class);

            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            if (!receiverRegistered) {
                registerReceiver(broadcastReceiver, new IntentFilter("CARD_ASSET_AUDIO"));
                receiverRegistered = true;
            }
        }
    }

    private boolean receiverRegistered;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent incomingIntent) {
            String action = incomingIntent.getExtras().getString("action");

            switch (action) {
                case "ACTION_PLAY":
                    if (audioPlayer != null) {
                        try {
                            if (audioPlayer.isPlaying()) pausePlayer(false);
                            else resumePlayer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "ACTION_DISMISS":
                    if (audioPlayer != null) {
                        if (audioPlayer.isPlaying()) pausePlayer(true);
                    }
                    break;
            }
        }
    };

    /**
     * Runs every second while audio plays and logs each milestone once as progress crosses it; the
     * stored previous value is what keeps a milestone from repeating.
     */
    private final Runnable audioTracker = new Runnable() {
        @Override
        public void run() {

            if (audioPlayer != null && audioPlayer.getDuration() > 0) {
                int progress = audioProgress;
                // Integer percentage of position over duration; for example, 45,000 ms of 180,000
                // ms gives 25, and if the previous tick was 24 the 25% events fire on this tick.
                audioProgress = (int) (audioPlayer.getCurrentPosition() * 100 / audioPlayer.getDuration());

                if (audioProgress == 10 && progress < 10) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                }

                if (audioProgress >= 25 && progress < 25) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("audio", "audio_25_complete", audioCard.title);
                    sendAudioFirebaseEvent(25);
                }

                if (audioProgress >= 50 && progress < 50) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("audio", "audio_50_complete", audioCard.title);
                    sendAudioFirebaseEvent(50);
                }

                if (audioProgress >= 75 && progress < 75) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("audio", "audio_75_complete", audioCard.title);
                    sendAudioFirebaseEvent(75);
                }

                if (audioProgress == 100 && progress < 100) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Completed", getProperties());
                }
            }

            // Reschedules itself; pausePlayer and closeAudio stop the loop by removing the
            // callback.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Runs on the main thread every 60 seconds, syncing the live indicator and live banner with
     * the current config.
     */
    final private Runnable liveVideoCheck = new Runnable() {@Override public void run() {

        if (Configuration.showLivePlayer()) {
            showLiveIndicator();
        } else {
            hideLiveIndicator();

            // Stop the HomeFragment Live Video
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).stopLiveVideo();
                    break;
                }
            }
        }

        if (Configuration.showLiveBanner()) {
            // The banner is refreshed on the first HomeFragment or SectionFeedFragment in the
            // fragment manager's order, whichever comes first.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).feedComponent.setLiveBanner();
                    break;
                } else if (fragment instanceof SectionFeedFragment) {
                    ((SectionFeedFragment) fragment).feedComponent.setLiveBanner();
                    break;
                }
            }
        }

        // Check again in 60 seconds
        handler.postDelayed(liveVideoCheck, 60000);
    }};

    /**
     * Pausing turns the next button into a close button and stops progress ticks; passing true
     * skips re-posting the notification, which is used when the notification itself was dismissed.
     */
    private void pausePlayer(boolean hideNotification) {
        try {
            binding.ivAudioPlay.setImageResource(R.drawable.ic_play);
            binding.ivAudioNext.setImageResource(R.drawable.close_icon);
            binding.ivAudioNext.setOnClickListener(view -> closeAudio());
            audioPlayer.pause();
            handler.removeCallbacks(audioTracker);
            AnalyticsCollector.sendGoogleEvent("audio", "audio_paused", audioCard.title);

            if (!hideNotification) {
                CreateNotification.createNotification(this, R.drawable.ic_play_circle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resuming re-broadcasts the uuid so other media pauses, sets the next/close control from the
     * card's position in the queue, restarts progress ticks and posts the notification with a
     * pause icon.
     */
    private void resumePlayer() {
        try {
            SharedData.sAssetPlaying.postValue(audioCard.uuid);
            binding.ivAudioPlay.setImageResource(R.drawable.ic_pause);

            // The index is read once here and captured by the click handler below, so the next
            // button acts on the queue position at the time of this resume.
            int currentCardIndex = audioPlayerCards.indexOf(audioCard);

            binding.ivAudioNext.setImageResource(currentCardIndex < audioPlayerCards.size() - 1
                    ? R.drawable.ic_next_song
                    : R.drawable.close_icon);

            // Skip to the next card, or close the player after the last one
            binding.ivAudioNext.setOnClickListener(view -> {
                if (currentCardIndex < audioPlayerCards.size() - 1) {
                    setAudio(audioPlayerCards.get(currentCardIndex + 1));
                } else {
                    closeAudio();
                }
            });

            audioPlayer.setPlayWhenReady(true);
            audioTracker.run();
            AnalyticsCollector.sendGoogleEvent("audio", "audio_resumed", audioCard.title);
            CreateNotification.createNotification(this, R.drawable.ic_pause_circle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when access is denied and shows the paywall overlay as a side effect; when
     * access is allowed but a message is present, it shows the dismissible meter overlay and
     * returns false.
     */
    public boolean shouldShowPaywall(Card card) {
        AccessControl.Result verifyCardResult = AccessControl.verifyCard(card);

        if (!verifyCardResult.getAccess()) {
            // Card is restricted
            setRestricted(verifyCardResult, card);

        } else if (verifyCardResult.getMessage() != null && !verifyCardResult.getMessage().first.isEmpty()) {
            // Show the meter message
            setMeterMessage(verifyCardResult);
        }

        return !verifyCardResult.getAccess();
    }

    /**
     * Builds the full paywall: shaded overlay, title and description from the message (second is
     * the title, first the description), a subscribe button only when products are configured, a
     * login link only for signed-out users, and a close icon.
     */
    private void setRestricted(AccessControl.Result accessControlResult, Card card) {
        binding.clRestricted.clRestricted.setVisibility(View.VISIBLE);
        TextView tvLogin = findViewById(R.id.tvLogin);
        Button bSubscribe = findViewById(R.id.bSubscribe);
        TextView tvRestrictedTitle = findViewById(R.id.tvRestrictedTitle);
        TextView tvRestrictedDecription = findViewById(R.id.tvRestrictedDescription);
        View vShade = findViewById(R.id.vShade);
        vShade.setVisibility(View.VISIBLE);
        tvRestrictedTitle.setVisibility(View.VISIBLE);
        ImageView ivClose = findViewById(R.id.ivClose);
        bSubscribe.setVisibility(Configuration.getSubscribeProducts().isEmpty() ? View.GONE : View.VISIBLE);
        Utility.setSelectedButtonColors(bSubscribe);

        if(accessControlResult.getMessage()!=null) {
            if (!accessControlResult.getMessage().first.isEmpty())
                tvRestrictedDecription.setText(Html.fromHtml(accessControlResult.getMessage().first));
            if (!accessControlResult.getMessage().second.isEmpty())
                tvRestrictedTitle.setText(Html.fromHtml(accessControlResult.getMessage().second));
        }

        bSubscribe.setOnClickListener(view -> {
            binding.clRestricted.clRestricted.setVisibility(View.GONE);
            SubscribeActivity.launchSubscribeFlow(this, "paywall");
        });

        if (Prefs.isLoggedIn()) {
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(view -> {
                binding.clRestricted.clRestricted.setVisibility(View.GONE);
                LoginActivity.newInstance(this, "paywall");
            });
        }

        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(view -> binding.clRestricted.clRestricted.setVisibility(View.GONE));

        // Post analytics
        AnalyticsCollector.sendGoogleEvent("user_action", "paywall", Prefs.isLoggedIn() ? "signed_in" : "anonymous");

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("logged_in", Prefs.isLoggedIn());
        attributes.put("asset_uuid", card.uuid);
        AnalyticsCollector.sendAppsFlyerEvent(this, "paywall_appear", attributes);
    }

    /**
     * Uses the paywall layout as a plain notice: no shade and no title, only the message's first
     * part as the description. shouldShowPaywall calls it only when that message is non-null.
     */
    private void setMeterMessage(AccessControl.Result accessControlResult) {
        binding.clRestricted.clRestricted.setVisibility(View.VISIBLE);
        TextView tvLogin = findViewById(R.id.tvLogin);
        Button bSubscribe = findViewById(R.id.bSubscribe);
        ImageView ivClose = findViewById(R.id.ivClose);
        findViewById(R.id.vShade).setVisibility(View.GONE);
        Utility.setSelectedButtonColors(bSubscribe);
        bSubscribe.setVisibility(Configuration.getSubscribeProducts().isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.tvRestrictedTitle).setVisibility(View.GONE);
        TextView tvRestrictedDecription = findViewById(R.id.tvRestrictedDescription);
        tvRestrictedDecription.setText(Html.fromHtml(accessControlResult.getMessage().first));

        bSubscribe.setOnClickListener(view -> {
            binding.clRestricted.clRestricted.setVisibility(View.GONE);
            SubscribeActivity.launchSubscribeFlow(this, "paywall");
        });

        if (Prefs.isLoggedIn()) {
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(view -> {
                binding.clRestricted.clRestricted.setVisibility(View.GONE);
                LoginActivity.newInstance(this, "paywall");
            });
        }

        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(view -> binding.clRestricted.clRestricted.setVisibility(View.GONE));
    }

    @Override
    public void onBackPressed() {
        // Back closes, in order: the paywall or meter overlay, then an overlay fragment, then the
        // activity itself.
        if (binding.clRestricted.clRestricted.getVisibility() == View.VISIBLE) {
            binding.clRestricted.clRestricted.setVisibility(View.GONE);

        } else if (hasFragment) {
            removeFragment();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Routes an app link to a screen based on the action the config assigns to it; null links and
     * unknown actions do nothing.
     */
    private void openLink(String link) {
        if (link == null) return;

        String action = Configuration.getAppLinkingAction(link);

        if (action == null) return;

        switch (action) {
            case "section": {
                // Topic urls are on the content server, which the content.server setting may point elsewhere.
                Topics topic = Configuration.getTopicIfExists(Utility.getServerUrl(link));
                if (topic != null) {
                    setFragment(SectionFeedFragment.newInstance(topic));
                }
                break;
            }

            case "search": {
                // A link ending in "search" opens an empty search; otherwise the last path segment
                // is used as the query, so a link ending in /search/weather searches for
                // "weather".
                if (link.endsWith("search")) {
                    setFragment(new SearchFragment());
                } else {
                    setFragment(SearchFragment.newInstance(link.substring(link.lastIndexOf("/") + 1)));
                }
                break;
            }

            case "content": {
                // The last path segment of the link is used as the article's asset id.
                Intent intent = ArticleDetailActivity.createOpenArticleIntent(this, link.substring(link.lastIndexOf("/") + 1), "app_link");
                startActivity(intent);
                break;
            }

            case "notifications": {
                setFragment(new NotificationsListFragment());
                break;
            }

            case "sign-in": {
                LoginActivity.newInstance(this, "profile");
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops audio and the live-video loop so neither the handler nor the player keeps working
        // after the activity is gone.
        closeAudio();
        handler.removeCallbacks(liveVideoCheck);

        if (audioPlayer != null) {
            audioPlayer.release();
        }

        // Unregistering a receiver that was never registered throws, which happens when
        // createChannel never ran or ran below API 26, so the exception is only logged.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
