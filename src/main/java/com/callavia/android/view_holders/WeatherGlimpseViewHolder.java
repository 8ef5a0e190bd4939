/*
 * A RecyclerView view holder that draws one weather card: a today/tomorrow forecast read from
 * shared LiveData keyed by the block's zip code, plus either a story link or an inline video with
 * a pre-roll ad from the block's first asset. populateCard stores the block, colours the views and
 * wires the clicks, then calls updateWeatherData. Its observers fill the daily and hourly fields
 * and call updateWeather to render the selected day. Tapping the video calls toggleVideo, and
 * startVideo then builds an ExoPlayer with an IMA ads loader. Ad events and the player listener
 * call startVideoPlayer and pauseVideoPlayer, which start and stop a one-second analytics loop.
 * SharedData.sAssetPlaying is shared between cards so that only one video keeps playing, and the
 * item's context is cast to LifecycleOwner and TabActivity, so it must be both.
 */
package com.callavia.android.view_holders;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.databinding.CardWeatherGlimpseBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlinx.serialization.json.JsonObject;

/**
 * One instance is rebound as the list scrolls, so the fields keep whatever the last populateCard,
 * observer or video call left in them.
 */
public class WeatherGlimpseViewHolder extends RecyclerView.ViewHolder {

    private final CardWeatherGlimpseBinding binding;
    /**
     * Starts empty so getTodayWeather returns null before any hourly data arrives; the hourly
     * observer replaces the whole list.
     */
    private List<HourlyWeather> hourlyWeatherList = new ArrayList<>();
    private DailyWeather weatherToday;
    private DailyWeather weatherTomorrow;
    /**
     * Remembers the selected tab so that later LiveData updates redraw the same day.
     */
    private boolean isTomorrow = false;
    /**
     * The block's first asset; it is only reassigned when the block has assets, otherwise it keeps
     * its earlier value.
     */
    private Card card;
    /**
     * False from startVideo until the ad completes, is skipped or fails; it decides whether
     * play/pause changes drive content playback or report pre-roll data.
     */
    private boolean adCompleted = false;
    private ExoPlayer player;
    /**
     * Released and replaced on every startVideo call, together with the player.
     */
    private AdsLoader adsLoader;
    private Block block;
    /**
     * The LiveData and observer references are kept so the next updateWeatherData call can detach
     * them rather than add a second observer.
     */
    private LiveData<List<DailyWeather>> observedDaily;
    private Observer<List<DailyWeather>> dailyObserver;
    private LiveData<List<HourlyWeather>> observedHourly;
    private Observer<List<HourlyWeather>> hourlyObserver;
    /**
     * The no-argument Handler is bound to the looper of the thread that creates the holder, and
     * videoTracker runs there.
     */
    private final Handler handler = new Handler();
    /**
     * Last computed playback percentage, a whole number that the milestone checks compare against.
     */
    private int videoProgress = 0;
    /**
     * Reposts itself every second until pauseVideoPlayer removes it; while the ad plays or no
     * player exists it only reposts.
     */
    private final Runnable videoTracker = new Runnable() {
        @Override
        public void run() {
            if (player != null && !player.isPlayingAd()) {
                int lastProgress = videoProgress;
                // Integer division truncates: at 30000 ms of a 120000 ms video, 3000000 / 120000 =
                // 25.
                videoProgress = (int) ((player.getCurrentPosition() * 100) / player.getDuration());
                AnalyticsCollector.setNielsenPlayHeadPosition(videoProgress);
                // Local card from the block's first asset, which shadows the field of the same
                // name.
                Card card = block.assets.get(0);

                // The 10% and 100% checks use == and fire only if a tick lands exactly on that
                // value; the 25/50/75 checks use >= with lastProgress below, so a skipped-over
                // threshold still fires once when crossed.
                if (videoProgress == 10 && lastProgress < 10)
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                // Example: a tick moving from 22 to 27 fires this block once; seeking back below
                // 25 lets it fire again on the next crossing.
                if (videoProgress >= 25 && lastProgress < 25) {
                    Bundle bundle = new Bundle();
                    bundle.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    bundle.putString("video_uuid", card.uuid);
                    bundle.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    bundle.putInt("video_percent", 25);
                    bundle.putString("video_provider", card.getProvider());
                    bundle.putString("video_title", card.title);
                    bundle.putString("video_url", card.resource_url);
                    bundle.putString("visible", "YES");
                    AnalyticsCollector.sendFirebaseEvent("video_progress", bundle);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_25_complete", card.title);
                }
                if (videoProgress >= 50 && lastProgress < 50) {
                    Bundle bundle = new Bundle();
                    bundle.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    bundle.putString("video_uuid", card.uuid);
                    bundle.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    bundle.putInt("video_percent", 50);
                    bundle.putString("video_provider", card.getProvider());
                    bundle.putString("video_title", card.title);
                    bundle.putString("video_url", card.resource_url);
                    bundle.putString("visible", "YES");
                    AnalyticsCollector.sendFirebaseEvent("video_progress", bundle);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_50_complete", card.title);
                }
                if (videoProgress >= 75 && lastProgress < 75) {
                    Bundle bundle = new Bundle();
                    bundle.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    bundle.putString("video_uuid", card.uuid);
                    bundle.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    bundle.putInt("video_percent", 75);
                    bundle.putString("video_provider", card.getProvider());
                    bundle.putString("video_title", card.title);
                    bundle.putString("video_url", card.resource_url);
                    bundle.putString("visible", "YES");
                    AnalyticsCollector.sendFirebaseEvent("video_progress", bundle);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_75_complete", card.title);
                }
                if (videoProgress == 100 && lastProgress < 100) {
                    AnalyticsCollector.sendSegmentEvent("Video Content Completed", getProperties());
                }
            }
            // Placed outside the null check so the loop keeps running while an ad plays or before
            // a player exists.
            handler.postDelayed(videoTracker, 1000);
        }
    };
    /**
     * Player position in ms at the last playing-position report; startVideo resets it to 0.
     */
    private long initialPlayingPosition;

    /**
     * Attached to each new player in startVideo, after prepare and before playback is requested.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(@NonNull final PlaybackException error) {
            error.printStackTrace();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // Runs on every play/pause change, including those during the ad.
            AnalyticsCollector.loadChannelInfo(card.title, card.resource_url);

            // Until the ad is done, play changes only report pre-roll data; afterwards they start
            // or pause the content tracking.
            if (adCompleted) {
                if (playWhenReady) {
                    AnalyticsCollector.loadNielsenMetaData(card, player.getDuration());
                    startVideoPlayer();
                } else {
                    pauseVideoPlayer();
                }
            } else {
                AnalyticsCollector.loadPreRollAdData(Configuration.getVideoAdUnit(), card.title);
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);

            if (playbackState == Player.STATE_ENDED) {
                AnalyticsCollector.endNielsen();
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                // Each switch into playing posts another report 10 s later, which then repeats for
                // as long as playback continues.
                binding.videoView.postDelayed(this::reportPlayingPosition, 10000);
            }
        }

        private void reportPlayingPosition() {
            if (player != null) {
                long currentPosition = player.getCurrentPosition();
                // Reports only after at least 10000 ms of progress: last 0, now 10200 reports and
                // stores 10200; after a backward seek the difference is negative until playback
                // passes that point again.
                if (currentPosition - initialPlayingPosition >= 10000) {
                    Utility.trackVideoPlayingAPI(card.id, currentPosition);
                    initialPlayingPosition = currentPosition;
                }

                if (player.isPlaying()) {
                    binding.videoView.postDelayed(this::reportPlayingPosition, 10000);
                }
            }
        }
    };

    public WeatherGlimpseViewHolder(CardWeatherGlimpseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Builds the Segment properties, using 0 for position and length when there is no player and
     * "" for missing text; card must be set. Times are converted to seconds, and livestream is
     * true when the url contains ".m3u8".
     */
    private JsonObject getProperties() {
        return Builders.buildJsonObject(builder -> {
            builder.put("session_id", card.uuid)
                    .put("content_asset_id", card.uuid)
                    .put("content_pod_id", "")
                    .put("position", player == null ? 0 : Utility.convertMillisToSec(player.getCurrentPosition()))
                    .put("total_length", player != null ? Utility.convertMillisToSec(player.getDuration()) : 0)
                    .put("title", card.title == null ? "" : card.title)
                    .put("description", card.summary == null ? "" : card.summary)
                    .put("keywords", card.keywords == null ? "" : card.keywords)
                    .put("airdate", card.pubDate == null ? "" : card.pubDate)
                    .put("visible", true)
                    .put("video_player", "native")
                    .put("livestream", card.url != null && card.url.contains(".m3u8"));
        });
    }

    /**
     * The block is stored before updateWeatherData runs, because that method reads its zip code.
     */
    public void populateCard(Block block) {
        this.block = block;

        binding.clMain.setBackgroundColor(block.getBackgroundColor());

        // A null or empty title hides the header instead of showing blank text.
        if (block.title == null || block.title.isEmpty()) {
            binding.tvTitle.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setText(block.title);
            binding.tvTitle.setTextColor(Configuration.getBlockTitleColor());
            binding.tvTitle.setVisibility(View.VISIBLE);
        }

        // Every label, icon tint and divider takes the block's text colour so the card stays
        // readable on its background colour.
        binding.tvLocation.setTextColor(block.getBlockTextColor());
        ImageViewCompat.setImageTintList(binding.ivLocation, ColorStateList.valueOf(block.getBlockTextColor()));

        binding.tvDateLabel.setTextColor(block.getBlockTextColor());
        binding.tvDate.setTextColor(block.getBlockTextColor());
        binding.tvTemperature.setTextColor(block.getBlockTextColor());
        binding.tvDegrees.setTextColor(block.getBlockTextColor());
        binding.tvConditions.setTextColor(block.getBlockTextColor());
        binding.tvHighLowTemp.setTextColor(block.getBlockTextColor());
        binding.tvToday.setTextColor(block.getBlockTextColor());
        binding.tvTomorrow.setTextColor(block.getBlockTextColor());
        binding.divider.setBackgroundColor(block.getBlockTextColor());
        binding.tvStoryLabel.setTextColor(block.getBlockTextColor());
        binding.tvStoryHeader.setTextColor(block.getBlockTextColor());
        binding.tvTimeAgo.setTextColor(block.getBlockTextColor());
        binding.horDivider1.setBackgroundColor(block.getBlockTextColor());
        binding.divider.setBackgroundColor(block.getBlockTextColor());
        binding.horDivider2.setBackgroundColor(block.getBlockTextColor());
        binding.horDivider3.setBackgroundColor(block.getBlockTextColor());
        binding.horDivider4.setBackgroundColor(block.getBlockTextColor());
        binding.horDivider5.setBackgroundColor(block.getBlockTextColor());

        binding.tvSunrise.setTextColor(block.getBlockTextColor());
        binding.tvSunset.setTextColor(block.getBlockTextColor());
        binding.tvRain.setTextColor(block.getBlockTextColor());
        binding.tvHumidity.setTextColor(block.getBlockTextColor());
        binding.tvWind.setTextColor(block.getBlockTextColor());
        binding.tvUvIndex.setTextColor(block.getBlockTextColor());

        binding.tvSunriseLabel.setTextColor(block.getBlockTextColor());
        binding.tvSunsetLabel.setTextColor(block.getBlockTextColor());
        binding.tvHumidityLabel.setTextColor(block.getBlockTextColor());
        binding.tvWindLabel.setTextColor(block.getBlockTextColor());
        binding.tvRainLabel.setTextColor(block.getBlockTextColor());
        binding.tvUvIndexLabel.setTextColor(block.getBlockTextColor());

        // With no assets, the story and video views keep the text and listeners from the previous
        // bind.
        if (!block.assets.isEmpty()) {
            card = block.assets.get(0);
            binding.tvStoryHeader.setText(card.title);
            binding.tvTimeAgo.setText(getTimeAgoText(itemView.getContext(), card));
            Utility.loadImageFromResourceOrThumbnail(card, binding.ivThumbnail);

            // card.type must be non-null here; any type other than "video" makes the card open as
            // a story.
            if (card.type.equals("video")) {
                binding.videoView.setVisibility(View.VISIBLE);
                binding.ivFullScreen.setVisibility(View.GONE);
                // The hidden overlay, the play icon and the thumbnail all toggle the same player.
                binding.vHiddenPlay.setOnClickListener(view -> toggleVideo());
                binding.ivPlayVideo.setOnClickListener(view -> toggleVideo());
                binding.ivThumbnail.setOnClickListener(view -> toggleVideo());
                // Saves the current position into card.seekTo (cast to int) before handing the
                // card to the full-screen activity; this needs a player, and the button is only
                // made visible by startVideoPlayer and hidden by pauseVideoPlayer.
                binding.ivFullScreen.setOnClickListener(v -> {
                    pauseVideoPlayer();
                    card.seekTo = (int) player.getCurrentPosition();
                    Intent intent = new Intent(itemView.getContext(), FullScreenVideoActivity.class);
                    intent.putExtra("resource_url", card.resource_url);
                    intent.putExtra("card", card);
                    itemView.getContext().startActivity(intent);
                });
            } else {
                binding.videoView.setVisibility(View.GONE);
                binding.ivFullScreen.setVisibility(View.GONE);
                binding.ivThumbnail.setOnClickListener(view -> openStory(card));
                binding.tvStoryHeader.setOnClickListener(view -> openStory(card));
            }
        }

        // The text and icon for each day select the same tab.
        binding.tvToday.setOnClickListener(view -> updateWeather(false));
        binding.tvTomorrow.setOnClickListener(view -> updateWeather(true));
        binding.ivToday.setOnClickListener(view -> updateWeather(false));
        binding.ivTomorrow.setOnClickListener(view -> updateWeather(true));

        updateWeatherData();
    }

    /**
     * Observers are tied to the context's lifecycle. LiveData delivers its latest value on observe
     * while the owner is active, so the card is normally drawn at once.
     */
    public void updateWeatherData() {
        // Weather LiveData is looked up by zip code; when no entry exists for the zip, that part
        // is left unchanged. The context must be a LifecycleOwner; any observer from an earlier
        // call is removed first.
        if (observedDaily != null) {
            observedDaily.removeObserver(dailyObserver);
            observedDaily = null;
        }
        if (observedHourly != null) {
            observedHourly.removeObserver(hourlyObserver);
            observedHourly = null;
        }
        // A null result means there is no entry for this zip code.
        LiveData<List<DailyWeather>> dailyLive = SharedData.sDailyWeatherMap.get(block.getZipcode());
        if (dailyLive != null) {
            observedDaily = dailyLive;
            // The observer is assigned inside the call so the same instance can later be passed to
            // removeObserver.
            dailyLive.observe((LifecycleOwner) itemView.getContext(), dailyObserver = dailyWeatherList -> {
                if (dailyWeatherList.size() > 0) {
                    DailyWeather dailyWeather = dailyWeatherList.get(0);
                    binding.tvLocation.setText(String.format("%s, %s", dailyWeather.city, dailyWeather.state));
                }

                // Entry 0 is today and entry 1 is tomorrow; a one-entry list updates today and
                // leaves weatherTomorrow as it was.
                if (dailyWeatherList.size() > 0) {
                    weatherToday = dailyWeatherList.get(0);
                }

                if (dailyWeatherList.size() > 1) {
                    weatherTomorrow = dailyWeatherList.get(1);
                }

                // Redraws whichever tab is selected, not always today.
                updateWeather(isTomorrow);
            });
        }

        LiveData<List<HourlyWeather>> hourlyLive = SharedData.sHourlyWeatherMap.get(block.getZipcode());
        if (hourlyLive != null) {
            observedHourly = hourlyLive;
            hourlyLive.observe((LifecycleOwner) itemView.getContext(), hourlyObserver = hourlyWeatherList -> {
                // Replaces the list that isToday, getTodayWeather and getTomorrowWeather all read.
                this.hourlyWeatherList = hourlyWeatherList;
                updateWeather(isTomorrow);
            });
        }
    }

    /**
     * Sets the tab state and highlight first, then fills the hourly and daily fields; a null
     * source leaves those fields showing their previous text.
     */
    private void updateWeather(boolean tomorrow) {
        isTomorrow = tomorrow;
        HourlyWeather weather;
        DailyWeather daily;
        if (isTomorrow) {
            weather = getTomorrowWeather();
            daily = weatherTomorrow;
            binding.tvToday.setTypeface(null, Typeface.NORMAL);
            binding.tvTomorrow.setTypeface(null, Typeface.BOLD);
            binding.tvDateLabel.setText(R.string.tomorrow);
            binding.ivTomorrow.setImageTintList(ColorStateList.valueOf(Color.BLUE));
            binding.ivToday.setImageTintList(null);
        } else {
            weather = getTodayWeather();
            daily = weatherToday;
            binding.tvToday.setTypeface(null, Typeface.BOLD);
            binding.tvTomorrow.setTypeface(null, Typeface.NORMAL);
            binding.tvDateLabel.setText(R.string.today);
            binding.ivTomorrow.setImageTintList(null);
            binding.ivToday.setImageTintList(ColorStateList.valueOf(Color.BLUE));
        }

        if (weather != null) {
            // Gives for example "Tue, March 5" in an English locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMMM d", Locale.getDefault());
            binding.tvDate.setText(dateFormat.format(weather.getDate()));
            binding.tvConditions.setText(weather.conditions);
            binding.tvTemperature.setText(String.valueOf(weather.temperature));
        }

        if (daily != null) {
            // %d needs integer high and low values, for example "H:78 L:61".
            binding.tvHighLowTemp.setText(String.format(Locale.getDefault(), "H:%d L:%d", daily.high_temp, daily.low_temp));
            binding.tvSunrise.setText(daily.sunrise);
            binding.tvSunset.setText(daily.sunset);
            // %% prints a literal percent sign, so a chance of 40 shows "40%".
            binding.tvRain.setText(String.format("%s%%", daily.precip_chance));
            binding.tvHumidity.setText(String.format("%s%%", daily.humidity));
            // Direction and speed come out as, for example, "NW 12mph".
            binding.tvWind.setText(String.format("%s %smph", daily.wind_direction, daily.wind_speed));
            binding.tvUvIndex.setText(daily.uv_index);
        }
    }

    /**
     * Does nothing when the uuid is null or empty; block.style is passed through to the article
     * screen.
     */
    public void openStory(Card card) {
        if (card.uuid != null && !card.uuid.equals("")) {
            Intent intent = ArticleDetailActivity.createOpenArticleIntent(itemView.getContext(), card.uuid, block.style);
            itemView.getContext().startActivity(intent);
        }
    }

    /**
     * Compares only day-of-year against the first hourly entry, so the list must be non-empty, and
     * the same calendar day in different years counts as equal.
     */
    public boolean isToday(final HourlyWeather weather) {
        HourlyWeather todayWeather = hourlyWeatherList.get(0);
        final Calendar today = Calendar.getInstance();
        today.setTime(todayWeather.getDate());

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(weather.getDate());

        return today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns the first entry on a different day from entry 0: with hours 22:00, 23:00 and 00:00
     * of the next day, it returns the 00:00 entry. It returns null when all entries share a day or
     * the list is empty.
     */
    public HourlyWeather getTomorrowWeather() {
        for (final HourlyWeather weather : hourlyWeatherList) {
            if (!isToday(weather)) {
                return weather;
            }
        }

        return null;
    }

    /**
     * The first hourly entry stands for today's current conditions.
     */
    public HourlyWeather getTodayWeather() {
        if (hourlyWeatherList.isEmpty()) {
            return null;
        }

        return hourlyWeatherList.get(0);
    }

    /**
     * Parses pubDate in the RFC 1123 style, such as "Tue, 05 Mar 2024 10:00:00 GMT", and returns
     * "" when it is null or unparsable.
     */
    public String getTimeAgoText(Context context, Card card) {
        try {
            final Date currentDate = new Date();
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            final Date pubDate = format.parse(card.pubDate);
            // Whole minutes, truncated; a pubDate in the future gives a negative value, which
            // falls into the minutes branch.
            final long diff = (currentDate.getTime() - pubDate.getTime()) / 1000 / 60;

            // Example: 90 minutes shows as 1 hour, and 3000 minutes is 50 hours, which shows as 2
            // days.
            if (diff < 60) {
                return String.format(Locale.getDefault(), context.getString(R.string.minutes_ago), diff);
            } else if (diff < (60 * 24)) {
                return String.format(Locale.getDefault(), context.getString(R.string.hours_ago), diff / 60);
            } else {
                return String.format(Locale.getDefault(), context.getString(R.string.days_ago), (diff / 60) / 24);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * An existing player only flips playWhenReady, which reaches playerListener; with no player, a
     * new one is built.
     */
    private void toggleVideo() {
        if (player != null) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
        } else {
            startVideo();
        }
    }

    private void startVideo() {
        // A paywalled card returns before any player is created.
        if (((TabActivity) itemView.getContext()).shouldShowPaywall(card)) return;
        // Resets the per-playback state so the new ad is gated again and position reports start
        // from zero.
        adCompleted = false;
        initialPlayingPosition = 0;

        // The old player and loader are released before new ones are built; the loader is detached
        // from its player first.
        if (player != null) {
            player.release();
        }
        if (adsLoader != null) {
            adsLoader.setPlayer(null);
            adsLoader.release();
        }

        // Announcing this uuid makes other cards observing sAssetPlaying stop their own videos.
        SharedData.sAssetPlaying.postValue(card.uuid);
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(binding.clMain.getContext());
        // The lambda reads the adsLoader field when the media source is created during prepare, so
        // it gets the loader assigned below, not the null or released one.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                                                       .setLocalAdInsertionComponents(adsConfiguration -> adsLoader, binding.videoView);

        // Initialize ExoPlayer.
        player = new ExoPlayer.Builder(binding.clMain.getContext())
            .setMediaSourceFactory(mediaSourceFactory)
            .build();

        AnalyticsCollector.sendSegmentEvent("Video Playback Started", getProperties());

        // Attach the player to the view.
        binding.videoView.setUseController(true);
        binding.videoView.setControllerAutoShow(true);
        binding.videoView.setShowSubtitleButton(true);
        binding.videoView.setPlayer(player);
        binding.ivPlayVideo.setVisibility(View.GONE);
        binding.ivThumbnail.setVisibility(View.INVISIBLE);

        // The view's height in dp goes into both the content URL and the ad URL.
        int dpHeight = Utility.convertPixelsToDp(binding.videoView.getLayoutParams().height);
        String videoUrl = Utility.getUrlWithKey(card.resource_url, Configuration.getVideoAdParams(), card, dpHeight);
        String adUrl = Utility.getUrlWithKey(Configuration.getVideoAdUnit(), Configuration.getVideoAdParams(), card, dpHeight);

        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(videoUrl))
                .setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(adUrl)).build())
                .build();

        adsLoader = new ImaAdsLoader.Builder(binding.clMain.getContext())
                .setAdEventListener(adEvent -> {
                    // A completed or skipped ad marks the ad done and starts content tracking; a
                    // loaded ad starts playback.
                    if (adEvent.getType() == AdEvent.AdEventType.COMPLETED || adEvent.getType() == AdEvent.AdEventType.SKIPPED) {
                        adCompleted = true;
                        startVideoPlayer();
                    }

                    if (adEvent.getType() == AdEvent.AdEventType.LOADED) {
                        player.setPlayWhenReady(true);
                    }
                })
                .setAdErrorListener(adErrorEvent -> {
                    adErrorEvent.getError().printStackTrace();
                    // A failed ad is treated as finished so the content still plays.
                    adCompleted = true;
                    startVideoPlayer();
                })
                .build();

        // The loader needs the player before setMediaItem and prepare.
        adsLoader.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();

        player.addListener(playerListener);
        // A new player starts with playWhenReady false, so this call raises onPlayWhenReadyChanged
        // in the listener just added.
        player.setPlayWhenReady(true);

        // Pause on request, stop if another video starts playing
        binding.videoView.postDelayed(() -> {
            SharedData.sAssetPlaying.observe((LifecycleOwner) binding.clMain.getContext(), s -> {
                if (s != null) {
                    // The "pause_video" signal only pauses; any other non-null id that differs
                    // from this card stops and releases the player.
                    if (s.equals("pause_video")) {
                        pauseVideoPlayer();
                    } else if (card != null) {
                        if (!s.equals(card.uuid)) {
                            stopVideoPlayer();
                        }
                    }
                }
            });
        }, 500);
    }

    /**
     * Releasing and nulling the player makes the next toggleVideo build a fresh player and ad, and
     * the thumbnail and play icon are restored over the video.
     */
    public void stopVideoPlayer() {
        pauseVideoPlayer();
        if (player != null) {
            player.release();
            player = null;
        }

        binding.ivThumbnail.setVisibility(View.VISIBLE);
        binding.ivPlayVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Also works with no player: it still sends the pause event, hides full screen and stops the
     * one-second loop.
     */
    private void pauseVideoPlayer() {
        if (card != null) {
            AnalyticsCollector.sendGoogleEvent("video", "video_paused", card.title);
        }

        if (player != null) {
            player.setPlayWhenReady(false);
            AnalyticsCollector.stopNielsen();
        }

        binding.ivFullScreen.setVisibility(View.GONE);
        handler.removeCallbacks(videoTracker);
    }

    /**
     * Re-posts this card's uuid to claim playback, shows the full-screen button and runs the
     * tracker immediately; the tracker then repeats every second until pauseVideoPlayer removes
     * it.
     */
    public void startVideoPlayer() {
        if (card != null) {
            SharedData.sAssetPlaying.postValue(card.uuid);
            AnalyticsCollector.sendGoogleEvent("video", "video_resumed", card.title);
            AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
        }

        binding.videoView.setControllerAutoShow(true);
        binding.ivFullScreen.setVisibility(View.VISIBLE);
        videoTracker.run();
    }
}
