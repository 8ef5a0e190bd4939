/*
 * Shows one section's feed. The section JSON is fetched from the topic's URL and parsed into
 * several element models. That response is installed as the global configuration while the screen
 * is visible. The parsed section then becomes a list with banner slots and a pinned item, a timed
 * breaking-news carousel, and, when useful, a slider of sub-sections that reloads this same
 * fragment in place. While the fragment is started, EventBus messages drive weather loading:
 * asking for location permission, turning the last known location into a postal code, and
 * redrawing weather rows once data arrives.
 */
package com.callavia.android.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.callavia.android.R;
import com.callavia.android.activities.BaseActivity;
import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.adapters.FeedComponentAdapter;
import com.callavia.android.adapters.SliderAdapter;
import com.callavia.android.adapters.SubSectionSliderAdapter;
import com.callavia.android.components.FeedComponent;
import com.callavia.android.components.SubSectionSlider;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.AssetFeedElement;
import com.callavia.android.models.Block;
import com.callavia.android.models.MoreLinksElement;
import com.callavia.android.models.PinnedContentElement;
import com.callavia.android.models.ResponseForBanner;
import com.callavia.android.models.Section;
import com.callavia.android.models.SharedLiveData;
import com.callavia.android.models.Topics;
import com.callavia.android.models.TopicsElement;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.Event;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.WeatherCurrentViewHolder;
import com.callavia.android.view_holders.WeatherCustomViewHolder;
import com.callavia.android.view_holders.WeatherGlimpseViewHolder;
import com.callavia.android.view_holders.WeatherHourlyViewHolder;
import com.callavia.android.view_holders.WeatherWeekViewHolder;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SectionFeedFragment extends BaseFragment implements SubSectionSliderAdapter.SubSectionClickListener {

    /**
     * Bundle key under which newInstance stores the topic and onCreateView reads it back.
     */
    private static final String TOPIC = "topic";
    SubSectionSlider sectionSlider;
    SubSectionSliderAdapter sliderAdapter;
    public FeedComponent feedComponent;
    /**
     * Set by setupFeed when the banner display mode is "blocks"; nothing in this class sets it
     * back to false, so it stays true for the rest of the instance's life.
     */
    boolean isBlocks;
    /**
     * Carousel counter shared by the auto-advance runnable, the page listener and changeIndicator;
     * right after a page is shown it holds that page's 1-based number.
     */
    int currentPage = 0;
    String url;
    FeedComponentAdapter adapter;
    /**
     * Parsed again on each successful load and read by setupFeed for the breaking-news block.
     */
    ResponseForBanner responseForBanner;
    Block blocksItem;
    Topics topic;
    private View subSectionLayout;
    /**
     * Runs the breaking-news auto-advance loop on the main thread; cleared before each new loop
     * and in onDestroyView.
     */
    private final Handler handler = new Handler();

    public SectionFeedFragment() { }

    /**
     * Puts the topic in the arguments so that it survives when the system re-creates the fragment
     * through the empty constructor.
     */
    public static SectionFeedFragment newInstance(Topics topic) {

        SectionFeedFragment sectionFeedFragment = new SectionFeedFragment();
        Bundle args = new Bundle();
        args.putParcelable(TOPIC, topic);
        sectionFeedFragment.setArguments(args);
        return sectionFeedFragment;
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created; only a grant continues to the location lookup, and a denial
     * is dropped without a message.
     */
    private final ActivityResultLauncher<String> locationPermissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestPermission(),
        isGranted -> {
            if (isGranted) {
                getUserLocation();
            }
        }
    );

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_section_feed, container, false);

        FragmentManager fragmentManager = getChildFragmentManager();
        // The feed list and the slider are child fragments declared in the layout, so they can
        // only be looked up once the layout is inflated.
        feedComponent = (FeedComponent) fragmentManager.findFragmentById(R.id.feed_component);
        sectionSlider = (SubSectionSlider) fragmentManager.findFragmentById(R.id.sub_section_slider);
        subSectionLayout = rootView.findViewById(R.id.sub_section_slider);
        // The slider starts hidden, and setupFeed reveals it only when shouldShowSubsectionSlider
        // agrees.
        subSectionLayout.setVisibility(View.GONE);
        if (getArguments() != null) {
            topic = getArguments().getParcelable(TOPIC);
            // url is kept apart from topic because subSectionClicked swaps it to load another
            // section into this same fragment.
            url = topic.url;

            AnalyticsCollector.sendScreenEvent("Topic: "+topic.title);
        }

        // These calls read topic.title outside the arguments check, so the fragment must be
        // created through newInstance.
        Bundle bundle = new Bundle();
        bundle.putString("AnalyticsParameterScreenName", topic.title);
        bundle.putString("AnalyticsParameterScreenClass", getClass().getName());
        AnalyticsCollector.sendFirebaseEvent("AnalyticsEventScreenView", bundle);
        AnalyticsCollector.sendSegmentScreenEvent("Section: " + topic.title);

        feedComponent.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        sectionSlider.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        sliderAdapter = new SubSectionSliderAdapter(requireActivity());
        // First load; the observer below repeats it on each return to foreground.
        getSectionFile();

        // Refetches on each return to foreground. The observer is tied to this view, so it goes
        // with the view and each new view has only its own.
        Observer<Boolean> observer = isForeGround -> {
          if(isForeGround) {
              getSectionFile();
          }
        };
        SharedLiveData.getInstance().getIsForeGround().observe(getViewLifecycleOwner(), observer);


        return rootView;
    }

    public void getSectionFile() {

        // The spinner shows while the request is in flight; both callbacks turn it off.
        feedComponent.swipeRefresh.setRefreshing(true);
        APIService.getSectionFile(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // The answer is dropped when the fragment is no longer attached, since the steps
                // below need the activity.
                if (getActivity() == null)
                    return;
                feedComponent.swipeRefresh.setRefreshing(false);

                Gson gson = new GsonBuilder().create();

                // The same JSON is parsed once per model class; each class maps only its own
                // top-level part, and Section bundles the results for setupFeed.
                AssetFeedElement assetFeedElement = gson.fromJson(String.valueOf(response), AssetFeedElement.class);
                TopicsElement topicsElement = gson.fromJson(String.valueOf(response), TopicsElement.class);
                MoreLinksElement moreLinksElement = gson.fromJson(String.valueOf(response), MoreLinksElement.class);
                PinnedContentElement pinnedContentElement = gson.fromJson(String.valueOf(response), PinnedContentElement.class);
                responseForBanner = gson.fromJson(String.valueOf(response), ResponseForBanner.class);

                // The section's response replaces the global configuration while this screen is
                // shown; onPause puts the main config back, and so does an answer that comes while
                // the screen is paused, once its feed is built.
                Configuration.setConfiguration(String.valueOf(response));

                Section section = new Section();
                if(assetFeedElement.asset_feed != null && assetFeedElement.asset_feed.blocks.size() > 0) {

                    for (int position = 0; position <assetFeedElement.asset_feed.blocks.size(); position ++) {
                        Block block = assetFeedElement.asset_feed.blocks.get(position);
                        assetFeedElement.asset_feed.blocks.set(position , block);
                    }
                }

                section.assetFeedElement = assetFeedElement;
                section.topicsElement = topicsElement;
                section.moreLinksElement = moreLinksElement;
                section.pinnedContentElement = pinnedContentElement;

                setupFeed(section);
                // The section's settings have already been read by setupFeed at this point, so the
                // main config can be restored without losing them.
                if (!isResumed()) Configuration.setConfiguration(Prefs.getMainConfig());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                feedComponent.swipeRefresh.setRefreshing(false);
            }
        });

    }

    /**
     * Builds the screen in a fixed order: banner slots go into the asset blocks, then the
     * breaking-news strip, the weather and continue-watching loads, the pinned block at the front,
     * the list adapter and the slider. Because the pinned block goes in after the banners, it
     * shifts every banner down by one.
     */
    public void setupFeed(Section response) {
        // Display mode and interval come from the configuration that the section response
        // installed.
        if (!Configuration.getBannerAdIntervalDisplay().isEmpty() && Configuration.getBannerAdIntervalDisplay().equalsIgnoreCase("blocks")) {
            isBlocks = true;
        }
        int interval = Configuration.getBannerAdInterval();

        if(response.assetFeedElement.asset_feed != null && response.assetFeedElement.asset_feed.blocks.size()>0) {
            // With an interval of 3 and 7 blocks, the loop skips index 0, puts a banner at 3 (8
            // blocks, index becomes 4), then at 7 (9 blocks, index becomes 8), and stops at 11;
            // each banner follows three original blocks.
            for (int index = 0; index <= response.assetFeedElement.asset_feed.blocks.size(); index += interval) {
                if (isBlocks) {
                    if (index > 0) {
                        Block bannerBlock = new Block();
                        bannerBlock.style = "banner";
                        response.assetFeedElement.asset_feed.blocks.add(index, bannerBlock);
                        // Steps past the new banner so the next interval counts only original
                        // blocks.
                        index++;
                    }
                }
            }
        }

        // Only the first breaking-news block is used, and only when it has assets; otherwise the
        // strip is hidden.
        if (responseForBanner.getBreakingNews() != null && responseForBanner.getBreakingNews().getBlocks().size() > 0) {

            blocksItem = responseForBanner.getBreakingNews().getBlocks().get(0);
            if (blocksItem.getAssets().size() > 0) {
                feedComponent.linear_top_breaking.setVisibility(View.VISIBLE);

                feedComponent.linear_breaking.setBackgroundColor(blocksItem.getAccentColor());
                feedComponent.tv_breaking_title.setText(blocksItem.title);
                feedComponent.tv_breaking_title.setTextColor(blocksItem.getAccentTextColor());
                feedComponent.pager.setBackgroundColor(blocksItem.getBackgroundColor());

                SliderAdapter adapter = new SliderAdapter(requireActivity(), blocksItem);
                feedComponent.pager.setAdapter(adapter);
                feedComponent.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // A manual swipe resyncs the counter, so the auto loop continues after the
                    // page the user picked and the indicator shows that page's 1-based number.
                    @Override
                    public void onPageSelected(int clickedPageIndex) {

                        currentPage = clickedPageIndex + 1;
                        changeIndicator();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Auto-advances every 45 seconds and wraps to the first page after the last. The
                // runnable reposts itself; a new feed load ends the previous loop, and so does
                // the view's end.
                handler.removeCallbacksAndMessages(null);
                handler.post(new Runnable() {
                    public void run() {
                        // With 3 assets, the ticks show pages 0, 1 and 2, leaving the counter at
                        // 1, 2 and 3; at 3 it wraps, so the next tick shows page 0 again.
                        if (currentPage == blocksItem.getAssets().size()) {
                            currentPage = 0;
                        }
                        // The post-increment shows page currentPage, then leaves its 1-based
                        // number for changeIndicator and the next tick.
                        feedComponent.pager.setCurrentItem(currentPage++, true);
                        changeIndicator();
                        handler.postDelayed(this, Constants.BREAKING_ANIM_DURATION);
                    }
                });
            } else {
                feedComponent.linear_top_breaking.setVisibility(View.GONE);
            }
        } else {
            feedComponent.linear_top_breaking.setVisibility(View.GONE);
        }

        if(response.assetFeedElement != null && response.assetFeedElement.asset_feed != null) {

            List<Block> blocks = response.assetFeedElement.asset_feed.blocks;
            if (blocks != null) {
                // Weather and continue-watching data are requested for the feed's blocks before
                // the pinned block is added at index 0.
                APIService.loadWeatherIfNeeded(blocks);
                APIService.loadContinueWatching(blocks);
            }
        }

        // Only the first pinned block is used, restyled so the adapter renders it as pinned; it is
        // dropped when the section has no asset feed.
        if(response.pinnedContentElement.pinned_content != null && !response.pinnedContentElement.pinned_content.blocks.isEmpty()) {
            Block block=response.pinnedContentElement.pinned_content.blocks.get(0);
            block.style="pinned_content";
            if (response.assetFeedElement.asset_feed != null){
                response.assetFeedElement.asset_feed.blocks.add(0,block);
            }
        }

        if(response.assetFeedElement.asset_feed != null && response.assetFeedElement.asset_feed.blocks.size()>0) {
            // An empty feed builds no new adapter, so any list already on screen stays as it was.
            adapter = new FeedComponentAdapter(requireContext(), response.assetFeedElement.asset_feed.blocks, false);
            feedComponent.recyclerView.setAdapter(adapter);
        }

        if(shouldShowSubsectionSlider(response)) {
            subSectionLayout.setVisibility(View.VISIBLE);

            // Each load that shows the slider pushes the topic shown before onto previousTopics,
            // then makes the current topic the adapter's current one.
            if(sliderAdapter.currentTopic != null)
                sliderAdapter.previousTopics.add(sliderAdapter.currentTopic);

            sliderAdapter.currentTopic = topic;
            sliderAdapter.topics = response.topicsElement.topics;
            sliderAdapter.organizeTopics();
            sliderAdapter.setSubSectionClickListener(this);
            sectionSlider.recyclerView.setAdapter(sliderAdapter);

        }else{
            subSectionLayout.setVisibility(View.GONE);
        }

        // The listener is set again on each load; a pull reloads the current url and re-sends the
        // screen events plus a "User Refresh" event.
        feedComponent.swipeRefresh.setOnRefreshListener(() -> {
            getSectionFile();
            AnalyticsCollector.sendScreenEvent("Topic: "+topic.title);

            Bundle bundle = new Bundle();
            bundle.putString("AnalyticsParameterScreenName", topic.title);
            bundle.putString("AnalyticsParameterScreenClass", getClass().getName());
            AnalyticsCollector.sendFirebaseEvent("AnalyticsEventScreenView", bundle);
            AnalyticsCollector.sendSegmentEvent("User Refresh", Builders.buildJsonObject(json ->
                json.put("screen", "Section: "+topic.title)));
        });
    }

    private void changeIndicator() {
        // For the title "Alert" on page 2 of 5, the text is "Alert", a line break, eight spaces
        // and "2/5".
        feedComponent.tv_breaking_title.setText(String.format(Locale.getDefault(), "%s\n        %d/%d", blocksItem.title, currentPage, blocksItem.assets.size()));
    }

    @Override
    public void subSectionClicked(Topics subSectionTopic) {


        // Tapping the section already shown does nothing; the match is by title only.
        if(topic.title.equals(subSectionTopic.title))
            return;

        // URLs containing ".json" are section feeds, loaded in place by swapping topic and url;
        // any other URL opens in the web view activity.
        if (subSectionTopic.url.contains(".json")) {
            topic = subSectionTopic;
            // Redraws the slider at once; the adapter's currentTopic changes only when setupFeed
            // runs after the new feed arrives.
            sliderAdapter.notifyDataSetChanged();

            url = subSectionTopic.url;
            getSectionFile();

            AnalyticsCollector.sendScreenEvent("Topic: "+topic.title);

            Bundle bundle = new Bundle();
            bundle.putString("AnalyticsParameterScreenName", "Topic: "+topic.title);
            bundle.putString("AnalyticsParameterScreenClass", getClass().getName());
            AnalyticsCollector.sendFirebaseEvent("AnalyticsEventScreenView", bundle);

        } else {
            Intent intent = new Intent(requireContext(), ExternalWebViewActivity.class);
            intent.putExtra("url", subSectionTopic.url);
            startActivity(intent);
        }
    }

    /**
     * Returns true only when the section has a topic list that neither covers every configured
     * topic nor contains the current topic. Any exception, such as a missing element, also yields
     * false.
     */
    public boolean shouldShowSubsectionSlider(Section response) {

        try {
            if (response.topicsElement.topics == null)
                return false;

            // No slider when the section lists all configured topics
            if (response.topicsElement.topics.containsAll(Configuration.getTopics()))
                return false;

            // A list that includes the current topic itself, matching both title and url, hides
            // the slider.
            for (Topics subsection : response.topicsElement.topics) {
                if (topic.title.equals(subsection.title) && topic.url.equals(subsection.url))
                    return false;
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so weather and location events only reach a
        // started fragment. ThreadMode.MAIN delivers them on the main thread, where the views can
        // be changed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {

        switch (event.getType()) {
            // Closes the progress dialog opened by loadWeather and tells each weather holder kept
            // by the adapter to redraw from the new data.
            case "weather_loaded":
            if (getActivity() != null) {
                ((BaseActivity) requireActivity()).hideProgressDialog();

                for (RecyclerView.ViewHolder holder : adapter.weatherHolders) {
                    if (holder instanceof WeatherHourlyViewHolder) {
                        ((WeatherHourlyViewHolder) holder).updateWeatherData();
                    } else if (holder instanceof WeatherWeekViewHolder) {
                        ((WeatherWeekViewHolder) holder).updateWeatherData();
                    } else if (holder instanceof  WeatherGlimpseViewHolder) {
                        ((WeatherGlimpseViewHolder) holder).updateWeatherData();
                    } else if (holder instanceof  WeatherCustomViewHolder) {
                        ((WeatherCustomViewHolder) holder).updateWeather();
                    } else if (holder instanceof WeatherCurrentViewHolder) {
                        ((WeatherCurrentViewHolder) holder).updateWeather();
                    }
                }
            }
            break;
            // "load_weather" carries a zip code in its value; "update_location" derives one from
            // the device's location.
            case "load_weather":
                loadWeather(event.getValue());
                break;
            case "update_location":
                updateLocation();
                break;
        }
    }
    /**
     * Uses the location at once when coarse permission is already granted; otherwise it asks, and
     * the launcher's callback continues after a grant.
     */
    public void updateLocation() {
        Utility.hideKeyboard(requireActivity());
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getUserLocation();
        } else {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    public void getUserLocation() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext());
        // Asks for the last known location and looks up one address for it; its postal code goes
        // to loadWeather. A failed task or any exception, such as a missing location or a geocoder
        // I/O error, shows the unable-to-get-location dialog.
        fusedLocationProviderClient.getLastLocation().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Geocoder gcd = new Geocoder(requireContext(), Locale.getDefault());
                try {
                    Location location = task.getResult();
                    List<Address> addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // When no address is found, nothing happens and no message is shown.
                    if (addresses.size() > 0) {
                        loadWeather(addresses.get(0).getPostalCode());
                    }
                } catch (Exception e) {
                    DialogSimpleMessage.create(null, getString(R.string.unable_to_get_location), getChildFragmentManager());
                    e.printStackTrace();
                }
            } else {
                DialogSimpleMessage.create(null, getString(R.string.unable_to_get_location), getChildFragmentManager());
            }
        });
    }

    private void loadWeather(String zipcode) {
        Utility.hideKeyboard(requireActivity());
        // Only the length is checked: "12345" passes, while "1234" or "123456" shows the
        // invalid-zipcode dialog.
        if (zipcode.length() != 5) {
            DialogSimpleMessage.create(null, getString(R.string.invalid_zipcode), getChildFragmentManager());
            return;
        }
        // The zip code is stored before the request; the progress dialog is closed by the
        // "weather_loaded" event.
        Prefs.setZipcode( zipcode);
        ((BaseActivity)requireActivity()).showProgressDialog();
        APIService.loadWeather(zipcode);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Rebinds every row on each resume without fetching the feed again.
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Stops the carousel loop before the views it moves are destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Restores the main configuration before leaving, so other screens don't read this
        // section's settings.
        Configuration.setConfiguration(Prefs.getMainConfig());
        super.onPause();
    }
}
