/*
 * Shows one article, fetched by asset id, as a slide in a parent slider or on its own, rendered as
 * an image, an inline video with a pre-roll ad, or an embedded audio player. The arguments set in
 * newInstance are read in onCreateView, which starts loadArticle; the article type then picks
 * setVideo, setAudio, setSingleImage or setImage. SharedData.sAssetPlaying is shared across
 * fragments: each start of playback posts this article's id, and observers pause or reset
 * whichever asset does not match. One Handler drives two self-rescheduling runnables that send
 * progress analytics, one for video every second and one for audio every 100 ms. Video content
 * only takes over the player UI once the ad completes, is skipped or fails, and the players, ads
 * loader and notification receiver are released in onDestroy.
 */
package com.callavia.android.components;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.BaseActivity;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.databinding.ArticleSliderElementBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.base.WebkitBottomDialog;
import com.callavia.android.models.ArticleString;
import com.callavia.android.models.Card;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.CreateNotification;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlinx.serialization.json.JsonObject;

import org.json.JSONObject;

public class ArticleSliderElement extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreateView.
     */
    private static final String ASSET_ID = "asset_id", POSITION = "position";

    private ArticleSliderElementBinding binding;
    /**
     * Null until loadArticle succeeds; every click handler and player callback reads it after that
     * point.
     */
    private ArticleString article;
    private ExoPlayer player, audioPlayer;
    /**
     * Read lazily by the media source factory lambda in startVideo, so it must be assigned before
     * the media item is set on the player.
     */
    private AdsLoader adsLoader;
    /**
     * Gate for playerListener: while false, play/pause changes are ad-phase changes and only log
     * pre-roll data; once true they drive the content UI and analytics.
     */
    private boolean adCompleted = false;
    /**
     * -1 means the fragment stands alone rather than sitting in a slider; 0 marks the first slide,
     * which feeds its caption to the parent on load.
     */
    int position = -1;
    /**
     * Filled from the article when video playback starts and passed to the URL builder, Nielsen
     * metadata and the full-screen activity.
     */
    private Card card;

    public ArticleSliderElement() {
    }

    /**
     * The factory stores both values in the arguments bundle so they come back when the system
     * recreates the fragment, since only the empty constructor is used then.
     */
    public static ArticleSliderElement newInstance(String assetId, int position) {
        ArticleSliderElement fragment = new ArticleSliderElement();
        Bundle args = new Bundle();
        args.putString(ASSET_ID, assetId);
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Standalone variant; position -1 later selects the single-image layout with the caption
     * toggle.
     */
    public static ArticleSliderElement newInstance(String assetId) {
        return newInstance(assetId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = ArticleSliderElementBinding.inflate(inflater, container, false);
        String assetId = getArguments().getString(ASSET_ID, "");
        loadArticle(assetId);
        // getInt without a default yields 0 when the key is absent; newInstance always sets it.
        position = getArguments().getInt(POSITION);
        card = new Card();
        return binding.getRoot();
    }

    /**
     * Fetches the article JSON, maps it onto ArticleString and picks the layout from its type;
     * failures are only printed, leaving the view as inflated.
     */
    public void loadArticle(String id) {
        APIService.getArticle(id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The response can arrive after the fragment has left its activity; without this
                // check requireContext and view work in the setters would fail.
                if (getContext() == null) return;
                // The custom adapter lets the content field deserialize into a Spanned, which the
                // parent slider and the caption views take directly.
                Gson gson = new GsonBuilder().registerTypeAdapter(Spanned.class, ArticleString.sContentSerializer).create();
                article = gson.fromJson(String.valueOf(response), ArticleString.class);
                // Only the first slide pushes its caption on load; onResume pushes it again for
                // whichever slide resumes.
                if (getParentFragment() != null && getParentFragment() instanceof ArticleSliderComponent && position == 0) {
                    ((ArticleSliderComponent) getParentFragment()).setContent(article.content, article.byline);
                }
                if (article.type.equals("video")) {
                    setVideo();
                } else if (article.type.equals("audio")) {
                    setAudio();
                } else {
                    // Any non-video, non-audio type is treated as an image: standalone gets the
                    // caption toggle, a slide gets a tap that opens the detail screen.
                    if(position == -1 ){
                        setSingleImage();
                    } else{
                        setImage();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Loads the preview image with a placeholder and, inside a slider, makes the whole slide open
     * the article detail screen tagged "embedded".
     */
    public void setImage() {
        binding.ivThumb.setVisibility(View.VISIBLE);
        if (article.preview_image != null && article.preview_image.url != null)
            Picasso.get().load(article.preview_image.url).placeholder(R.drawable.default_image).into(binding.ivThumb);
        if(position != -1) {
            binding.getRoot().setOnClickListener(v -> startActivity(ArticleDetailActivity.createOpenArticleIntent(requireContext(), article.id, "embedded")));
        }
    }

    /**
     * Standalone image layout: the caption starts hidden behind an info icon, and the two taps
     * below switch between caption-shown and caption-hidden states.
     */
    private void setSingleImage(){
        binding.ivThumb.setVisibility(View.VISIBLE);
        if (article.preview_image != null && article.preview_image.url != null)
            Picasso.get().load(article.preview_image.url).placeholder(R.drawable.default_image).into(binding.ivThumb);
        binding.tvContent.setText(article.content);
        binding.tvByline.setText(article.byline);
        binding.ivInfo.setVisibility(View.VISIBLE);

        binding.ivInfo.setOnClickListener(v ->{
            // Darkens the overlay behind the text so the caption stays readable over the image.
            binding.vPlaceholder.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black_transparent_35));
            binding.ivInfo.setVisibility(View.GONE);
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.tvByline.setVisibility(View.VISIBLE);
        });

        // Tapping the image reverses the info tap, clearing the overlay and hiding the caption
        // again.
        binding.ivThumb.setOnClickListener(v ->{
            binding.vPlaceholder.setBackgroundColor(Color.TRANSPARENT);
            binding.ivInfo.setVisibility(View.VISIBLE);
            binding.tvContent.setVisibility(View.GONE);
            binding.tvByline.setVisibility(View.GONE);
        });
    }

    /**
     * YouTube items open article.url in a web bottom sheet; other videos play inline through
     * ExoPlayer after the tap below.
     */
    public void setVideo() {
        binding.ivThumb.setVisibility(View.VISIBLE);
        if (article.preview_image != null && article.preview_image.url != null)
            Picasso.get().load(article.preview_image.url).placeholder(R.drawable.default_image).into(binding.ivThumb);
        binding.ivPlay.setVisibility(View.VISIBLE);
        if (article.getVideoType().equals("youtube")) {
            binding.getRoot().setOnClickListener(v -> WebkitBottomDialog.create(article.url, getChildFragmentManager()));
        } else {
            binding.getRoot().setOnClickListener(v -> {
                AnalyticsCollector.sendGoogleEvent("video", "video_playing", article.title);
                AnalyticsCollector.sendSegmentEvent("Video Playback Started", getProperties());
                // Setting the id here makes other fragments observing sAssetPlaying pause their
                // own playback before this one starts.
                SharedData.sAssetPlaying.setValue(article.id);
                card.title = article.title;
                card.resource_url = article.resource_url;
                card.uuid = article.id;
                startVideo();
                binding.vPlaceholder.setBackgroundColor(Color.TRANSPARENT);
                binding.ivPlay.setVisibility(View.GONE);
                binding.ivThumb.setVisibility(View.GONE);
                binding.videoView.setVisibility(View.VISIBLE);
                // Tapping the invisible overlay flips play and pause without showing the
                // controller.
                binding.vHiddenPlay.setOnClickListener(v1 -> {
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                });
                binding.ivFullScreen.setOnClickListener(fullScreen -> {
                    pauseVideoPlayer();
                    // The current position travels in the card so the full-screen activity can
                    // continue from the same point; the inline player is paused first so both do
                    // not play.
                    card.seekTo = (int) player.getCurrentPosition();
                    card.type = "";
                    Intent intent = new Intent(getActivity(), FullScreenVideoActivity.class);
                    intent.putExtra("resource_url", article.resource_url);
                    intent.putExtra("card", card);
                    startActivity(intent);
                });
            });
        }
    }

    /**
     * Builds the Segment properties shared by video and audio events. Position and total_length
     * are in seconds from the video player field, or 0 when it does not exist; null text fields
     * become empty strings; livestream is true when the resource URL contains ".m3u8".
     */
    private JsonObject getProperties() {
        return Builders.buildJsonObject(p ->
                p.put("session_id", article.id)
                        .put("content_asset_id", article.id)
                        .put("content_pod_id", "")
                        .put("position", player == null ? 0L : Utility.convertMillisToSec(player.getCurrentPosition()))
                        .put("total_length", player != null ? Utility.convertMillisToSec(player.getDuration()) : 0L)
                        .put("title", article.title == null ? "" : article.title)
                        .put("description", article.content == null ? "" : article.content.toString())
                        .put("keywords", article.flags == null ? "" : article.flags.toString())
                        .put("airdate", article.update_time != null ? article.update_time : "")
                        .put("visible", true)
                        .put("video_player", "native")
                        .put("livestream", article.resource_url != null && article.resource_url.contains(".m3u8"))
        );
    }

    /**
     * Builds a fresh player with IMA ad insertion and starts loading. Order matters: the ads
     * loader is assigned before setMediaItem so the factory lambda finds it, and it is attached to
     * the player before prepare.
     */
    private void startVideo() {
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(requireContext());

        // The lambda ignores the ad tag URI and returns the adsLoader field at the time the media
        // source is created, not its value now, which is still null on the first call.
        DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setLocalAdInsertionComponents(
                unusedAdTagUri -> adsLoader,
                binding.videoView);

        player = new ExoPlayer.Builder(requireContext())
                .setMediaSourceFactory(defaultMediaSourceFactory)
                .build();


        binding.videoView.setUseController(true);
        binding.videoView.setControllerAutoShow(true);
        binding.videoView.setShowSubtitleButton(true);
        binding.videoView.setPlayer(player);

        // Layout height in pixels is converted to dp and added to both URLs built below.
        int heightInDp = Utility.convertPixelsToDp(binding.videoView.getLayoutParams().height);
        // Both the content URL and the ad tag URL are built from configured ad parameters, the
        // card and the view height.
        String videoId = Utility.getUrlWithKey(article.resource_url, Configuration.getVideoAdParams(), card, heightInDp);
        String videoAdUrl = Utility.getUrlWithKey(Configuration.getVideoAdUnit(), Configuration.getVideoAdParams(), card, heightInDp);
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(videoId))
                .setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(videoAdUrl)).build())
                .build();

        adsLoader = new ImaAdsLoader.Builder(requireContext())
                .setAdEventListener(event -> {
                    // A completed or skipped ad hands over to content: adCompleted switches
                    // playerListener into content mode and startVideoPlayer shows the content
                    // controls.
                    if (event.getType() == AdEvent.AdEventType.COMPLETED || event.getType() == AdEvent.AdEventType.SKIPPED) {
                        adCompleted = true;
                        startVideoPlayer();
                    }
                    if (event.getType() == AdEvent.AdEventType.LOADED) {
                        // Starts playback once the ad is ready, in case playWhenReady was cleared
                        // during the ad phase.
                        player.setPlayWhenReady(true);
                    }
                }).setAdErrorListener(error -> {
                    // An ad error is handled like a finished ad so the content still plays.
                    error.getError().printStackTrace();
                    adCompleted = true;
                    startVideoPlayer();
                }).build();
        adsLoader.setPlayer(player);
        player.setMediaItem(mediaItem);
        // The listener is added after prepare but before setPlayWhenReady, so the play change
        // below reaches it and, with adCompleted false, logs pre-roll data.
        player.prepare();
        player.addListener(playerListener);
        player.setPlayWhenReady(true);

        // Pause when another asset starts playing
        SharedData.sAssetPlaying.observe(getViewLifecycleOwner(), id -> {
            // Another asset's id pauses this video; a null value or this article's own id leaves
            // it playing.
            if (id != null && !id.equals(article.id)) {
                pauseVideoPlayer();
            }
        });
    }

    /**
     * Runs on playback errors: pauses, releases the player and restores the thumbnail with its
     * play button so the user can tap to start again.
     */
    private void stopVideo() {
        pauseVideoPlayer();
        if (player != null)
            player.release();
        binding.vPlaceholder.setBackgroundColor(getResources().getColor(R.color.black_transparent_35));
        binding.ivPlay.setVisibility(View.VISIBLE);
        binding.ivThumb.setVisibility(View.VISIBLE);
        binding.videoView.setVisibility(View.GONE);
    }

    /**
     * Pauses playback and progress tracking; safe before the article or player exist, as both are
     * null-checked, but it touches binding so it needs a live view.
     */
    public void pauseVideoPlayer() {
        if (article != null) {
            AnalyticsCollector.sendGoogleEvent("video", "video_paused", article.title);
        }
        if (player != null) {
            player.setPlayWhenReady(false);
            AnalyticsCollector.stopNielsen();
        }
        binding.ivFullScreen.setVisibility(View.GONE);
        // Stops the one-second progress loop; without this it would keep sending analytics while
        // paused.
        handler.removeCallbacks(playerProgress);
    }

    /**
     * Switches the UI into content mode and starts the progress loop at once; the loop then
     * reschedules itself every second.
     */
    public void startVideoPlayer() {
        // postValue is used here because this can run from ad callbacks as well as the main
        // thread.
        SharedData.sAssetPlaying.postValue(article.id);
        AnalyticsCollector.sendGoogleEvent("video", "video_resumed", article.title);
        AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
        binding.videoView.setControllerAutoShow(true);
        binding.vPlaceholder.setVisibility(View.GONE);
        binding.ivFullScreen.setVisibility(View.VISIBLE);
        playerProgress.run();
    }

    /**
     * Maps player events to UI changes and analytics for the inline video.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
            Log.e("ExoPlayer", "Error");
            error.printStackTrace();
            stopVideo();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // Before the ad finishes every play/pause change only logs pre-roll data; after it,
            // true resumes content tracking and false pauses it.
            if (adCompleted) {
                if (playWhenReady) {
                    AnalyticsCollector.loadNielsenMetaData(card, player.getDuration());
                    startVideoPlayer();
                } else {
                    pauseVideoPlayer();
                }
            } else {
                AnalyticsCollector.loadPreRollAdData(Configuration.getVideoAdUnit(), article.title);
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
                // Starts the 10-second position reporting chain each time playback begins.
                binding.videoView.postDelayed(this::reportPlayingPosition, TimeUnit.SECONDS.toMillis(10));
            }
        }

        // Position at the last report, starting at 0.
        long initialPlayingPosition;

        // Reports the playing position every 10 seconds while the video plays
        private void reportPlayingPosition() {
            long position = player.getCurrentPosition();
            // Reports only after 10 s of media time since the last report. Example: a check at
            // 10500 ms reports and stores 10500; after a seek back to 3000 ms nothing is reported
            // until the position reaches 13500 ms.
            if (position - initialPlayingPosition >= TimeUnit.SECONDS.toMillis(10)) {
                Utility.trackVideoPlayingAPI(article.id, position);
                initialPlayingPosition = position;
            }
            // The chain ends by itself once playback stops and restarts from onIsPlayingChanged.
            if (player.isPlaying()) {
                binding.videoView.postDelayed(this::reportPlayingPosition, TimeUnit.SECONDS.toMillis(10));
            }
        }
    };


    /**
     * Posts to the thread the fragment is created on, which is the main thread, so the runnables
     * can touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Last computed percent, kept between runs so each milestone fires only when the percent
     * crosses it.
     */
    private int videoProgress = 0;
    // Sends progress analytics once per crossed milestone, rescheduled every second
    private final Runnable playerProgress = new Runnable() {
        @Override
        public void run() {
            // Percent milestone for the first Segment event.
            int trackSec = 10;
            if (player != null) {
                int tempProgress = videoProgress;
                // Percent of the video played in long arithmetic, truncated to int. Example: 30000
                // ms of 120000 ms gives 3000000 / 120000 = 25.
                videoProgress = (int) (player.getCurrentPosition() * 100 / player.getDuration());
                AnalyticsCollector.setNielsenPlayHeadPosition(videoProgress);
                // The 10 and 100 milestones need an exact hit, while 25, 50 and 75 use >=, so a
                // jump from 20 to 60 fires both 25 and 50 in one run. Seeking back below a
                // milestone lets it fire again on the next crossing.
                if (videoProgress == trackSec && tempProgress < trackSec) {
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                }
                if (videoProgress >= 25 && tempProgress < 25) {
                    Bundle params = new Bundle();
                    params.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    params.putString("video_uuid", article.id);
                    params.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    params.putInt("video_percent", 25);
                    params.putString("video_provider", article.getProvider());
                    params.putString("video_title", article.title);
                    params.putString("video_url", article.resource_url);
                    params.putString("visible", "YES");

                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendFirebaseEvent("video_progress", params);
                    AnalyticsCollector.sendGoogleEvent("video", "video_25_complete", article.title);
                }
                if (videoProgress >= 50 && tempProgress < 50) {
                    Bundle params = new Bundle();
                    params.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    params.putString("video_uuid", article.id);
                    params.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    params.putInt("video_percent", 50);
                    params.putString("video_provider", article.getProvider());
                    params.putString("video_title", article.title);
                    params.putString("video_url", article.resource_url);
                    params.putString("visible", "YES");

                    AnalyticsCollector.sendFirebaseEvent("video_progress", params);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_50_complete", article.title);
                }
                if (videoProgress >= 75 && tempProgress < 75) {
                    Bundle params = new Bundle();
                    params.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    params.putString("video_uuid", article.id);
                    params.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    params.putInt("video_percent", 75);
                    params.putString("video_provider", article.getProvider());
                    params.putString("video_title", article.title);
                    params.putString("video_url", article.resource_url);
                    params.putString("visible", "YES");

                    AnalyticsCollector.sendFirebaseEvent("video_progress", params);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_75_complete", article.title);
                }
                if (videoProgress == 100 && tempProgress < 100) {
                    AnalyticsCollector.sendSegmentEvent("Video Content Completed", getProperties());
                }
            }
            // When the video view scrolls off screen playback is paused and the loop ends without
            // rescheduling; startVideoPlayer restarts it.
            if (!Utility.isViewVisible(binding.videoView)) {
                pauseVideoPlayer();
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Resets the embedded audio player to its initial state: releases any player, shows the idle
     * play button and wires a first tap that builds and starts a new player. It is also called on
     * completion, on notification dismiss and when another asset plays.
     */
    public void setAudio() {
        closeAudio();
        binding.ivThumb.setVisibility(View.GONE);
        binding.clAudio.setVisibility(View.VISIBLE);
        // Background and text colours come from the embedded colour configuration, with the play
        // icon using the inverse pair.
        binding.clAudio.setBackgroundColor(Configuration.getEmbeddedBgColor());
        binding.tvAudioTitle.setText(article.title);
        binding.ivAudioPlay.setImageResource(R.drawable.ic_play);
        binding.ivAudioPlay.setImageTintList(ColorStateList.valueOf(Configuration.getEmbeddedBgColor()));
        binding.ivAudioPlay.setBackgroundTintList(ColorStateList.valueOf(Configuration.getEmbeddedTextColor()));
        binding.tvPosition.setText("00:00");
        binding.tvLength.setText("");

        binding.tvAudioTitle.setTextColor(Configuration.getEmbeddedTextColor());
        binding.tvPosition.setTextColor(Configuration.getEmbeddedTextColor());
        binding.tvLength.setTextColor(Configuration.getEmbeddedTextColor());
        binding.seekBar.setProgress(0);
        binding.seekBar.setProgressTintList(ColorStateList.valueOf(Configuration.getEmbeddedTextColor()));
        // Seek bar progress is in milliseconds because its max is set to the duration once ready;
        // only user drags seek the player, so the tracker's own updates do not loop back.
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (audioPlayer != null && fromUser)
                    audioPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.ivAudioPlay.setOnClickListener(view -> {
            SharedData.sAssetPlaying.postValue(article.id);
            // Dropping the listener ignores further taps while the player loads; it is replaced
            // with a play/pause toggle on the first READY state.
            binding.ivAudioPlay.setOnClickListener(null);
            Constants.NOTIFY_AUDIO_TITLE = article.title;
            // Also registers the notification receiver on the first play tap.
            createChannel();
            try {
                if (audioPlayer != null)
                    audioPlayer.release();
                setProgress(binding.ivAudioPlay);
                // A new player is built on every first tap because closeAudio and setAudio release
                // the previous one.
                audioPlayer = new ExoPlayer.Builder(requireContext()).build();
                audioPlayer.setPlayWhenReady(true);
                MediaItem mediaItem = new MediaItem.Builder().setUri(article.resource_url).setMimeType(MimeTypes.AUDIO_WAV).build();
                audioPlayer.setMediaItem(mediaItem);
                audioPlayer.prepare();
                AnalyticsCollector.sendSegmentEvent("Audio Playback Started", getProperties());
                audioPlayer.addListener(new Player.Listener() {
                    // Makes the start analytics and UI switch run only on the first READY, not on
                    // each rebuffer.
                    private boolean ready = false;

                    @Override
                    public void onPlaybackStateChanged(int playbackState) {
                        Player.Listener.super.onPlaybackStateChanged(playbackState);
                        if (playbackState == Player.STATE_READY && !ready) {
                            ready = true;
                            AnalyticsCollector.sendSegmentEvent("Audio Content Started", getProperties());
                            AnalyticsCollector.sendGoogleEvent("audio", "audio_playing", article.title);
                            sendAudioFirebaseEvent(0);
                            audioTracker.run();
                            binding.ivAudioPlay.clearAnimation();
                            binding.ivAudioPlay.setImageResource(R.drawable.ic_pause);
                            binding.tvLength.setText(formatMillis((int) audioPlayer.getDuration()));
                            binding.seekBar.setMax((int) audioPlayer.getDuration());
                            // Posts the notification with a pause icon, matching the playing
                            // state.
                            CreateNotification.createNotification((BaseActivity) requireActivity(), R.drawable.ic_pause_circle);
                            binding.ivAudioPlay.setOnClickListener(v -> {
                                if (audioPlayer.isPlaying()) {
                                    pauseAudioPlayer();
                                } else {
                                    resumeAudioPlayer();
                                }
                            });
                        } else if (playbackState == Player.STATE_ENDED) {
                            AnalyticsCollector.sendGoogleEvent("audio", "audio_complete", article.title);
                            sendAudioFirebaseEvent(100);
                            // At the end the whole audio UI is reset, so the next tap builds a new
                            // player from the start.
                            setAudio();
                        }
                    }
                });
                // Stop this audio when another asset starts playing
                binding.ivAudioPlay.postDelayed(() -> SharedData.sAssetPlaying.observe(getViewLifecycleOwner(), id -> {
                    // Unlike the video observer, an empty id is also ignored here.
                    if (id != null && !id.isEmpty() && !id.equals(article.id)) {
                        setAudio();
                    }
                }), 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Stops the audio tracker loop, releases the audio player and removes the notification.
     */
    public void closeAudio() {
        handler.removeCallbacks(audioTracker);
        if (audioPlayer != null)
            audioPlayer.release();
        CreateNotification.dismissNotification(requireActivity());
    }

    public void setProgress(AppCompatImageView imgDialog) {
        // Turns the play button into a spinning loading icon until the player is ready; the READY
        // handler clears the animation.
        Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_clockwise);
        animation.setRepeatMode(Animation.INFINITE);
        imgDialog.setImageResource(R.drawable.ic_circle_loading_icon);
        imgDialog.startAnimation(animation);
    }

    private int audioProgress = 0;
    // Updates the seek bar and sends progress analytics, rescheduled every 100 ms
    private final Runnable audioTracker = new Runnable() {
        @Override
        public void run() {
            int trackSec = 10;
            // Duration is only used once positive, which also keeps the percent division from
            // dividing by zero.
            if (audioPlayer != null && audioPlayer.getDuration() > 0) {
                int tempProgress = audioProgress;
                binding.seekBar.setProgress((int) audioPlayer.getCurrentPosition());
                binding.tvPosition.setText(formatMillis((int) audioPlayer.getCurrentPosition()));
                // The percent is computed in long arithmetic and then cast to int. Example: 30 s
                // into 120 s gives 3000000 / 120000 = 25.
                audioProgress = (int) (audioPlayer.getCurrentPosition() * 100 / audioPlayer.getDuration());
                // Same milestone rules as the video loop: 10 and 100 need an exact hit, 25, 50 and
                // 75 fire when crossed.
                if (audioProgress == trackSec && tempProgress < trackSec) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                }
                if (audioProgress >= 25 && tempProgress < 25) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("audio", "audio_25_complete", article.title);
                    sendAudioFirebaseEvent(25);
                }
                if (audioProgress >= 50 && tempProgress < 50) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("audio", "audio_50_complete", article.title);
                    sendAudioFirebaseEvent(50);
                }
                if (audioProgress >= 75 && tempProgress < 75) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("audio", "audio_75_complete", article.title);
                    sendAudioFirebaseEvent(75);
                }
                if (audioProgress == 100 && tempProgress < 100) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Completed", getProperties());
                }
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Sends the Firebase audio event with current time, duration and metadata; the event name
     * follows progress, 0 for start, 100 for complete, anything else for progress.
     */
    private void sendAudioFirebaseEvent(int progress) {
        Bundle params = new Bundle();
        params.putString("audio_current_time", Utility.formatMillis(audioPlayer.getCurrentPosition()));
        params.putString("audio_uuid", article.id);
        params.putString("audio_duration", Utility.formatMillis(audioPlayer.getDuration()));
        params.putInt("audio_percent", progress);
        params.putString("audio_provider", article.getProvider());
        params.putString("audio_title", article.title);
        params.putString("audio_url", article.resource_url);
        params.putString("visible", "YES");
        if (progress == 0) {
            AnalyticsCollector.sendFirebaseEvent("audio_start", params);
        } else if (progress == 100) {
            AnalyticsCollector.sendFirebaseEvent("audio_complete", params);
        } else {
            AnalyticsCollector.sendFirebaseEvent("audio_progress", params);
        }
    }

    /**
     * On Android 8.0 and later a notification needs a channel; creating one with an existing id
     * again leaves it as it is. The receiver is registered only once, guarded by
     * receiverRegistered.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("CHANNEL_AUDIO",
                    "AUDIO PLAYER",
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager =
                    requireContext().getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        if (!receiverRegistered) {
            requireContext().registerReceiver(broadcastReceiver, new IntentFilter("CARD_ASSET_AUDIO"));
            receiverRegistered = true;
        }
    }

    /**
     * Set by createChannel, so the receiver is registered at most once per fragment.
     */
    private boolean receiverRegistered = false;

    // Handles the play/pause and dismiss actions of the audio notification
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getExtras().getString("action")) {
                case "ACTION_PLAY":
                    // Toggles playback the same way as the in-view button; nothing happens before
                    // a player exists.
                    if (audioPlayer != null) {
                        try {
                            if (audioPlayer.isPlaying()) {
                                pauseAudioPlayer();
                            } else {
                                resumeAudioPlayer();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "ACTION_DISMISS":
                    // Dismiss only acts while audio is playing: it pauses, removes the
                    // notification and resets the embedded player.
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        CreateNotification.dismissNotification(context);
                        setAudio();
                    }
                    break;
            }
        }
    };


    /**
     * Pauses audio, stops the tracker and reposts the notification with a play icon so it shows
     * the paused state.
     */
    private void pauseAudioPlayer() {
        try {
            binding.ivAudioPlay.setImageResource(R.drawable.ic_play);
            audioPlayer.pause();
            handler.removeCallbacks(audioTracker);
            AnalyticsCollector.sendGoogleEvent("audio", "audio_paused", article.title);
            CreateNotification.createNotification((BaseActivity) requireActivity(), R.drawable.ic_play_circle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resumeAudioPlayer() {
        try {
            // Posting the id makes other assets stop before this one resumes.
            SharedData.sAssetPlaying.postValue(article.id);
            binding.ivAudioPlay.setImageResource(R.drawable.ic_pause);
            audioPlayer.setPlayWhenReady(true);
            // Restarts the tracker, which pauseAudioPlayer removed, so only one loop runs.
            audioTracker.run();
            AnalyticsCollector.sendGoogleEvent("audio", "audio_resumed", article.title);
            CreateNotification.createNotification((BaseActivity) requireActivity(), R.drawable.ic_pause_circle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the user's font settings, with 14 as the caption base size and 10 for the byline.
     */
    public void updateTextSize() {
        binding.tvContent.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(14));
        binding.tvByline.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(10));
    }

    /**
     * Formats milliseconds as minutes and seconds, with minutes not capped at 60. Example: 125000
     * ms gives 125 s, 2 min and 5 s, "02:05"; 3725000 ms gives "62:05"; zero or negative gives
     * "00:00".
     */
    private String formatMillis(int millis) {
        if (millis <= 0) {
            return "00:00";
        }
        int totalSeconds = millis / 1000;
        int displayMins = totalSeconds / 60;
        int displaySecs = totalSeconds - displayMins * 60;
        return String.format(Locale.getDefault(), "%02d:%02d", displayMins, displaySecs);
    }

    /**
     * Only video is paused here; audio keeps playing and stays controllable from its notification.
     */
    @Override
    public void onPause() {
        if (player != null)
            pauseVideoPlayer();
        super.onPause();
    }

    /**
     * Releases both players and the ads loader, dismisses the notification and unregisters the
     * receiver.
     */
    @Override
    public void onDestroy() {
        if (player != null)
            player.release();
        if (adsLoader != null)
            adsLoader.release();
        closeAudio();
        if (audioPlayer != null)
            audioPlayer.release();
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which happens when audio was never played.
        try {
            requireContext().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (article != null)
            if (getParentFragment() != null && getParentFragment() instanceof ArticleSliderComponent)
                ((ArticleSliderComponent) getParentFragment()).setContent(article.content, article.byline);
    }
}
