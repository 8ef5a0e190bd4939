/*
 * Builds the home screen: a child FeedComponent hosts a breaking-news slider, an optional
 * live-video player and a recycler of home blocks, with a horizontal topic strip above it.
 * onViewCreated sets up the slider and the topic strip, then calls updateContent, which assembles
 * the block list from Configuration and calls setLiveVideo. refreshData fetches the configuration
 * again and calls updateContent on the UI thread. Two Handlers drive repeating Runnables: one
 * reports playback progress while the player plays, the other advances the slider, and
 * removeCallbacks cancels each. The fragment instance is retained, so its fields outlive a view
 * rebuild while feedComponent and rvTopics are looked up again.
 */
package com.callavia.android.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.callavia.android.R;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.adapters.FeedComponentAdapter;
import com.callavia.android.adapters.HorizontalTopicsAdapter;
import com.callavia.android.adapters.SliderAdapter;
import com.callavia.android.components.FeedComponent;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.AlertBanner;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.models.Topics;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.WeatherGlimpseViewHolder;
import com.callavia.android.view_holders.WeatherHourlyViewHolder;
import com.callavia.android.view_holders.WeatherWeekViewHolder;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends BaseFragment {
    /**
     * Shared by playerProgress and the player listener; onIsPlayingChanged, setLiveVideo and
     * stopLiveVideo remove the progress callback from it.
     */
    private final Handler handler = new Handler();
    // Reports the playback position as a percentage once per second
    private final Runnable playerProgress = new Runnable() {
        @Override
        public void run() {
            // Example: at 30000 ms of a 120000 ms duration the reported value is 30000*100/120000
            // = 25, computed in long before the int cast.
            if (player != null) {
                AnalyticsCollector.setNielsenPlayHeadPosition((int) (player.getCurrentPosition()*100/player.getDuration()));
            }
            // Reposts itself even when player is null, so the loop runs until one of the
            // removeCallbacks calls clears it; calling run() directly also reports once at once.
            handler.postDelayed(playerProgress, 1000);
        }
    };
    /**
     * Child fragment found by id in onViewCreated; its views (pager, scrollView, recyclerView,
     * live-video layout) are what the methods here fill in.
     */
    public FeedComponent feedComponent;
    /**
     * Set when the banner ad display mode equals "blocks"; nothing here sets it back to false.
     */
    boolean isBlocks;
    /**
     * First breaking-news block from Configuration, read by the slider runnable and
     * changeIndicator.
     */
    Block blocksItem;
    private ExoPlayer player;
    private RecyclerView rvTopics;
    /**
     * Shared by the pager listener and the slider runnable: the index of the next page to show,
     * which after a move also equals the 1-based number of the page on screen.
     */
    int currentPage = 0;
    FeedComponentAdapter adapter;
    /**
     * Titles shown in the topic strip; onResume refills this same instance instead of replacing
     * it, keeping the list handed to the adapter in onViewCreated.
     */
    private List<String> topics = new ArrayList<>();
    /**
     * Describes the live stream for analytics and for the full-screen activity.
     */
    private Card card;
    /**
     * Kept so onDestroyView can cancel the slider loop, whose Handler is created locally in
     * onViewCreated.
     */
    private Handler sliderHandler;
    private Runnable sliderUpdate;

    @Override
    public void onDestroyView() {
        if (sliderHandler != null) {
            sliderHandler.removeCallbacks(sliderUpdate);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as player, adapter and topics across a
        // configuration change, while the view is still rebuilt.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The child fragment comes from the layout inflated in onCreateView, so it can be found
        // here and not in onCreate.
        feedComponent = (FeedComponent) getChildFragmentManager().findFragmentById(R.id.feed_component);
        feedComponent.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Only the first breaking-news block is shown, and the header is hidden when there is none
        // or it has no assets.
        if (!Configuration.getBreakingNews().isEmpty()) {
            blocksItem = Configuration.getBreakingNews().get(0);
            if (blocksItem.getAssets().size() > 0) {
                feedComponent.linear_top_breaking.setVisibility(View.VISIBLE);
                feedComponent.linear_breaking.setBackgroundColor(blocksItem.getAccentColor());
                feedComponent.tv_breaking_title.setText(blocksItem.title);
                feedComponent.tv_breaking_title.setTextColor(blocksItem.getAccentTextColor());
                feedComponent.pager.setBackgroundColor(blocksItem.getBackgroundColor());
                SliderAdapter adapter = new SliderAdapter(getActivity(), blocksItem);
                feedComponent.pager.setAdapter(adapter);
                feedComponent.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Stored as position + 1, so the runnable's next tick moves on from the
                        // page the user swiped to.
                        currentPage = position + 1;
                        changeIndicator();
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });

                // Auto-advance the breaking news slider, wrapping around at the end
                final Handler handler = new Handler();
                final Runnable Update = new Runnable() {
                    public void run() {
                        // Trace with 3 assets: ticks show pages 0, 1 and 2 with indicators 1/3,
                        // 2/3 and 3/3; on the fourth tick currentPage equals 3, is reset to 0, and
                        // page 0 shows as 1/3.
                        if (currentPage == blocksItem.getAssets().size()) {
                            currentPage = 0;
                        }
                        feedComponent.pager.setCurrentItem(currentPage++, true);
                        changeIndicator();
                        // Reposts itself every 45 seconds. This handler is local and its
                        // callbacks are removed when the view is destroyed.
                        handler.postDelayed(this, Constants.BREAKING_ANIM_DURATION);
                    }
                };
                // The first post runs at once, so the first page and indicator are set without
                // waiting a full interval.
                handler.post(Update);
                sliderHandler = handler;
                sliderUpdate = Update;
            } else {
                feedComponent.linear_top_breaking.setVisibility(View.GONE);
            }
        } else {
            feedComponent.linear_top_breaking.setVisibility(View.GONE);
        }
        // updateContent needs feedComponent to be set, and it also starts the live player.
        updateContent();
        rvTopics = view.findViewById(R.id.rvTopics);
        rvTopics.setBackgroundColor(Configuration.getNavBarColor());
        rvTopics.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // Click keys: "headlines" reloads configuration, "topic_settings" opens FavoritesFragment,
        // and any other value is matched to a configured topic by title; setFragment is called for
        // each matching topic, and no match does nothing.
        rvTopics.setAdapter(new HorizontalTopicsAdapter(topics, s -> {
            if (s.equals("headlines")) {
                refreshData();
            } else if (s.equals("topic_settings")) {
                ((TabActivity) requireActivity()).setFragment(new FavoritesFragment());
            } else {
                List<Topics> topics = Configuration.getTopics();
                for (Topics topics1 : topics) {
                    if (topics1.title.equals(s)) {
                        ((TabActivity) requireActivity()).setFragment(SectionFeedFragment.newInstance(topics1));
                    }
                }
            }
        }));
        AnalyticsCollector.sendSegmentScreenEvent("Home");
    }

    private void changeIndicator() {
        // Shows the title, a line break and the page counter, for example "Top story\n        2/5"
        // for the second of five assets.
        feedComponent.tv_breaking_title.setText(String.format(Locale.getDefault(),"%s\n        %d/%d", blocksItem.title, currentPage, blocksItem.assets.size()));
    }

    /**
     * Tears down any previous player, then either builds a new player for the alert banner stream
     * or hides the live area through stopLiveVideo. mute chooses the starting volume;
     * updateContent passes true, so the stream starts silent until the video is tapped.
     */
    public void setLiveVideo(boolean mute) {
        if (player != null) {
            handler.removeCallbacks(playerProgress);
            player.release();
        }

        // config is read in both branches but is used only once showLivePlayer returns true.
        AlertBanner config = Configuration.getAlertBanner();
        if (Configuration.showLivePlayer()) {
            feedComponent.scrollView.smoothScrollTo(0,0);
            feedComponent.layoutLiveVideo.setVisibility(View.VISIBLE);
            feedComponent.layoutLiveVideo.setBackgroundColor(Utility.parseColor(config.background));
            feedComponent.tvLiveText.setTextColor(Utility.parseColor(config.color));
            feedComponent.tvLiveText.setText(config.text);
            feedComponent.tvLiveLabel.setText(config.label_text);
            feedComponent.tvLiveLabel.setTextColor(Utility.parseColor(config.label_color));
            feedComponent.tvLiveLabel.setBackgroundColor(config.getLabelBackgroundColor());
            // A fresh Card on each call carries the stream's title and URL with seek position 0;
            // the listener and the full-screen launcher both use it.
            card = new Card();
            card.seekTo = 0;
            card.title = config.text;
            card.resource_url = config.url;
            card.uuid = "";
            card.type = "";

            // Pauses the inline player before starting FullScreenVideoActivity with the stream URL
            // and card.
            feedComponent.ivFullScreen.setOnClickListener(view -> {
                player.setPlayWhenReady(false);
                Intent fullscreenIntent = new Intent(getActivity(), FullScreenVideoActivity.class);
                fullscreenIntent.putExtra("resource_url", config.url);
                fullscreenIntent.putExtra("card", card);
                startActivity(fullscreenIntent);
            });

            ((TabActivity) requireActivity()).showLiveIndicator();

            // The media source factory targets a live offset of 5000 ms behind the live edge, and
            // the media item lets the player speed up to 1.02x to keep near that target.
            player = new ExoPlayer.Builder(requireContext())
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(requireContext()).setLiveTargetOffsetMs(5000))
                    .build();
            // The player view's layout height is converted to dp and passed into the stream URL
            // together with the ad parameters and the card.
            int height = feedComponent.videoPlayer.getLayoutParams().height;
            height = Utility.convertPixelsToDp(height);
            String url = Utility.getUrlWithKey(config.url, Configuration.getVideoAdParams(), card, height);
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(url)
                    .setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().setMaxPlaybackSpeed(1.02f).build()).build();
            player.setMediaItem(mediaItem);
            feedComponent.videoPlayer.setShowSubtitleButton(true);
            // Tapping the player view unmutes it, the one path here from the muted start to sound.
            feedComponent.videoPlayer.setOnClickListener(view -> {
                if (player != null)
                    player.setVolume(1);
            });
            feedComponent.videoPlayer.setPlayer(player);
            player.setVolume(mute ? 0 : 1);
            player.setMediaItem(mediaItem);
            player.prepare();
            // Analytics follow player state: play-when-ready loads channel info and metadata and
            // shows the full-screen button, actual playback starts or stops the progress reporter,
            // an error stops measurement and the ended state ends it.
            player.addListener(new Player.Listener() {
                @Override
                public void onPlayerError(@NonNull PlaybackException error) {
                    Log.e("LivePlayer", "Error");
                    error.printStackTrace();
                    AnalyticsCollector.stopNielsen();
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    if (playWhenReady) {
                        feedComponent.ivFullScreen.setVisibility(View.VISIBLE);
                        AnalyticsCollector.loadChannelInfo(config.text,  config.url);
                        AnalyticsCollector.loadNielsenMetaData(card, player.getDuration());
                    } else {
                        feedComponent.ivFullScreen.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (isPlaying) {
                        // run() posts its next tick itself, so one call starts the once-per-second
                        // loop.
                        playerProgress.run();
                    } else {
                        handler.removeCallbacks(playerProgress);
                    }
                }

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    Player.Listener.super.onPlaybackStateChanged(playbackState);
                    if (playbackState == Player.STATE_ENDED) {
                        AnalyticsCollector.endNielsen();
                    }
                }
            });
            player.setPlayWhenReady(true);

            // Pause the live player once it is scrolled out of view
            feedComponent.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                Rect scrollBounds = new Rect();
                feedComponent.scrollView.getHitRect(scrollBounds);
                // getLocalVisibleRect returns false only when no part of the live layout is on
                // screen, so a partly visible player keeps playing; scrolling back does not resume
                // it.
                if (!feedComponent.layoutLiveVideo.getLocalVisibleRect(scrollBounds)) {
                    if (player != null)
                        player.setPlayWhenReady(false);
                }
            });
        } else {
            stopLiveVideo();
        }
    }

    /**
     * The null checks let this run before the view exists or after the activity is gone, such as
     * from setLiveVideo when the live player is turned off in configuration.
     */
    public void stopLiveVideo() {
        if (player != null) {
            handler.removeCallbacks(playerProgress);
            player.release();
            AnalyticsCollector.stopNielsen();
        }

        if (feedComponent != null)
            feedComponent.layoutLiveVideo.setVisibility(View.GONE);
        if (getActivity() != null)
            ((TabActivity) requireActivity()).hideLiveIndicator();
    }

    /**
     * Shows the refresh spinner, fetches the configuration file and, on success, re-renders
     * through updateContent. When the alert banner names a feed, the live schedule is loaded first
     * and the re-render waits for its onFinish, which fires on both success and failure. On a
     * failed configuration request only the spinner is stopped.
     */
    private void refreshData() {
        feedComponent.swipeRefresh.setRefreshing(true);
        APIService.getConfigurationFile(new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                feedComponent.swipeRefresh.setRefreshing(false);
                AlertBanner config = Configuration.getAlertBanner();
                if (config != null && config.feed != null && !config.feed.isEmpty()) {
                    APIService.loadLiveVideoSchedule(new JsonHttpResponseHandler(){
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The callback can arrive after the fragment is detached; skipping the
                            // re-render then keeps requireActivity from throwing
                            // IllegalStateException.
                            if (getActivity() != null) {
                                requireActivity().runOnUiThread(() -> updateContent());
                            }
                        }
                    });
                } else {
                    if (getActivity() != null) {
                        requireActivity().runOnUiThread(() -> updateContent());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                feedComponent.swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Rebuilds the feed from Configuration in this order: stories suggestion, banner blocks,
     * pinned content at the top, then a new adapter. Because the pinned block is added last,
     * banner positions are counted without it.
     */
    private void updateContent() {
        // A copy, so the banner blocks inserted below are not added to the cached list again on
        // each refresh.
        List<Block> blocks = new ArrayList<>(Configuration.getHomePageBlocks());
        if (!blocks.isEmpty()) {
            String showBannerAdBlockDisplay = Configuration.getBannerAdIntervalDisplay();
            if (!showBannerAdBlockDisplay.isEmpty() && showBannerAdBlockDisplay.equalsIgnoreCase("blocks")) {
                isBlocks = true;
            }
            // Insert the stories suggestion after the third styled block
            if (Configuration.getSiteExpModel().showStoriesMarketing() && blocks.size() > 3) {
                // index counts blocks with a non-empty style. Example with styles [a, null, b, c,
                // d]: index reaches 3 at i = 3, so at i = 4 the suggestion is inserted right after
                // c. If the third styled block is the last element, or there are fewer than three,
                // the loop ends without inserting.
                int index = 0;
                for (int i = 0; i < blocks.size(); i++) {
                    if (index == 3) {
                        Block block = new Block();
                        block.id = "your_stories_suggest";
                        block.style = "your_stories_suggest";
                        // Whether a matching block is already present is decided by Block's
                        // equals.
                        if (!blocks.contains(block)) {
                            blocks.add(i, block);
                        }
                        break;
                    }
                    if (blocks.get(i) != null && blocks.get(i).style != null && !blocks.get(i).style.isEmpty())
                        index++;
                }
            }
            // Insert a banner block at every banner ad interval
            int count = Configuration.getBannerAdInterval();
            // i++ after each insert steps over the new banner, and the size + 1 bound allows a
            // banner at the very end. Example with count 4 and 8 blocks: banners go in at 4 and 9,
            // one after each group of four original blocks, the last one appended; index 0 is
            // skipped, so no banner leads the list.
            for (int i = 0; i < blocks.size() + 1; i = i + count) {
                if (isBlocks) {
                    if (i > 0) {
                        Block block = new Block();
                        block.style = "banner";
                        blocks.add(i, block);
                        i++;
                    }
                }
            }
            if (!Configuration.getPinnedContent().isEmpty()) {
                // Only the first pinned block is used; its style is set on the object held by
                // Configuration itself, and it is placed at index 0.
                Block block = Configuration.getPinnedContent().get(0);
                block.style = "pinned_content";
                if (!blocks.contains(block)) {
                    blocks.add(0, block);
                }
            }
            // A new adapter is made on every call; the static reference lets other code reach the
            // current one.
            adapter = new FeedComponentAdapter(getActivity(), blocks, false);
            Constants.FEED_ADAPTER_INSTANCE = adapter;
            feedComponent.recyclerView.setAdapter(adapter);
            // Clearing the pool drops view holders built for the previous adapter so they are not
            // reused.
            feedComponent.recyclerView.getRecycledViewPool().clear();
        }
        // Restarts the live player muted on every render, including after a pull-to-refresh.
        setLiveVideo(true);
        // The listener is set again on each call, replacing the previous one.
        feedComponent.swipeRefresh.setOnRefreshListener(() -> {
            refreshData();
            AnalyticsCollector.sendScreenEvent("Home");
            AnalyticsCollector.sendSegmentEvent("User Refresh", Builders.buildJsonObject((builder) -> builder.put("screen", "Home")));
            Bundle bundle = new Bundle();
            bundle.putString("AnalyticsParameterScreenName", "Home");
            bundle.putString("AnalyticsParameterScreenClass", this.getClass().getName());
            AnalyticsCollector.sendFirebaseEvent("AnalyticsEventScreenView", bundle);
        });
    }

    @Override
    public void onPause() {
        // This only pauses; onResume does not restart playback.
        if (player != null) {
            player.setPlayWhenReady(false);
            AnalyticsCollector.stopNielsen();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the feed and asks each weather holder tracked by the adapter to reload its data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            for (RecyclerView.ViewHolder holder : adapter.weatherHolders) {
                if (holder instanceof WeatherHourlyViewHolder) {
                    ((WeatherHourlyViewHolder) holder).updateWeatherData();
                } else if (holder instanceof WeatherWeekViewHolder) {
                    ((WeatherWeekViewHolder) holder).updateWeatherData();
                } else if (holder instanceof WeatherGlimpseViewHolder) {
                    ((WeatherGlimpseViewHolder) holder).updateWeatherData();
                }
            }
        }

        topics.clear();
        // With no saved topics the strip lists every configured topic; otherwise it lists the
        // saved titles in their saved order, keeping only those still configured. Example: saved
        // [Sports, Gone] with configured [News, Sports] gives [Sports].
        if (Prefs.shouldShowFavoritesSlider()) {
            rvTopics.setVisibility(View.VISIBLE);
            if (Prefs.getSavedTopics().isEmpty()) {
                for (Topics topic : Configuration.getTopics()) {
                    topics.add(topic.title);
                }
            } else {
                List<String> subTopics = Prefs.getSavedTopics();
                for (String favtopic : subTopics) {
                    for (Topics topic : Configuration.getTopics()) {
                        if (topic.title.equals(favtopic)) {
                            topics.add(favtopic);
                            break;
                        }
                    }
                }
            }
            // rvTopics and its adapter are set in onViewCreated, which runs before onResume.
            rvTopics.getAdapter().notifyDataSetChanged();
        } else {
            rvTopics.setVisibility(View.GONE);
        }
    }
}
