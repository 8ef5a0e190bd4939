/*
 * Plays one video full screen with ExoPlayer and IMA ads, and reports its playback to several
 * analytics backends. onCreate reads the URL, card and title from the launching intent, where a
 * marker extra replaces the card. It then builds the player around a shared ads loader, starts
 * playback and registers a listener. While the video plays, a runnable reposts itself every second
 * to turn position into a percent and send milestone events; the listener starts that loop on play
 * and removes it on pause or end. Pausing stores the position in Constants, and onDestroy stops
 * the loop and releases the player and ads loader.
 */
package com.callavia.android.activities;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.callavia.android.R;
import com.callavia.android.models.Card;
import com.callavia.android.models.Marker;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.Utility;

import kotlinx.serialization.json.JsonObject;

public class FullScreenVideoActivity extends BaseActivity {

    /**
     * Also serves as the IMA ad view provider, and its visibility is checked on every progress
     * tick.
     */
    StyledPlayerView videoView;
    /**
     * Supplies the playback URL, start offset and analytics fields; onCreate replaces it with a
     * card built from the marker when the intent carries one.
     */
    Card card;
    Marker marker;
    /**
     * Intent URL, played only when no card is available.
     */
    String resourceUrl;
    /**
     * Sent with Google events; starts as the intent extra and is replaced by the card title when
     * that is non-empty.
     */
    String title = "";
    RelativeLayout parentLayout;

    /**
     * Created in onCreate and released in onDestroy; the other methods dereference it without a
     * null check.
     */
    private ExoPlayer player;
    /**
     * The same loader is handed to the media source factory through a lambda and to the player, so
     * it must be detached from the player before either is released.
     */
    private ImaAdsLoader adsLoader;

    // Event data
    private Handler handler = new Handler();
    /**
     * Percent reached on the last tick; the tick compares each new value with it so a milestone
     * fires only on the tick that first reaches it.
     */
    private int videoProgress = 0;
    /**
     * Started by onIsPlayingChanged(true) calling run() directly, which sends one tick at once and
     * then schedules the next; it keeps reposting until removeCallbacks is called on pause, end or
     * destroy.
     */
    private Runnable playerProgress = new Runnable() {
        @Override
        public void run() {

            if (player != null) {

                int transfer = videoProgress;

                // Integer percent of position over duration, e.g. 45,000 ms of 180,000 ms gives
                // 4,500,000 / 180,000 = 25; the 100L keeps the product in long arithmetic.
                videoProgress = (int) (player.getCurrentPosition() * 100L / player.getDuration());
                AnalyticsCollector.setNielsenPlayHeadPosition(videoProgress);

                // This check and the 100 check need exact equality. With one-second ticks on a
                // short clip the percent can jump past 10 or 100, and then this tick does not
                // fire these events.
                if (videoProgress == 10 && transfer < 10) {
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                }

                // E.g. ticks at 24 then 26 fire the 25 events once; the next tick has transfer 26
                // and skips them, and only a seek back below 25 lets them fire again.
                if (videoProgress >= 25 && transfer < 25) {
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
                    AnalyticsCollector.sendGoogleEvent("video", "video_25_complete", title);
                }
                if (videoProgress >= 50 && transfer < 50) {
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
                    AnalyticsCollector.sendGoogleEvent("video", "video_50_complete", title);
                }
                if (videoProgress >= 75 && transfer < 75) {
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
                    AnalyticsCollector.sendGoogleEvent("video", "video_75_complete", title);
                }
                if (videoProgress == 100 && transfer < 100) {
                    AnalyticsCollector.sendSegmentEvent("Video Content Completed", getProperties());
                }
            }

            // Stops playback and Nielsen tracking whenever the video view is not visible on
            // screen.
            if (!Utility.isViewVisible(videoView)) {
                pauseVideo();
            }

            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_fullscreen_video);

        // API 30 and later hide the status bar through the insets controller; older versions use
        // the full-screen window flag.
        if (Build.VERSION.SDK_INT >= 30) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        parentLayout = findViewById(R.id.ll_parent);
        videoView = findViewById(R.id.vv_fullscreen);

        // Configure player for ads and ima ad Loader
        adsLoader = new ImaAdsLoader.Builder(getApplicationContext()).build();
        // HTTP requests carry a user agent built from the app name.
        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), getApplicationContext().getString(R.string.app_name)));

        MediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setAdsLoaderProvider(config -> adsLoader)
                .setAdViewProvider(videoView);

        // Building the player with this factory routes every media item through the ads loader and
        // the video view as the ad overlay.
        player = new SimpleExoPlayer.Builder(getApplicationContext()).setMediaSourceFactory(mediaSourceFactory).build();

        resourceUrl = getIntent().getStringExtra("resource_url");
        card = (Card) getIntent().getSerializableExtra("card");
        title = getIntent().getStringExtra("title");

        if (getIntent().hasExtra("marker")) {

            // A marker becomes a video card: its seconds are turned into milliseconds for seekTo
            // (90 s gives 90,000), and type "video" makes onPause save the position.
            marker = getIntent().getParcelableExtra("marker");

            if (marker != null) {
                card = new Card();
                card.uuid = marker.assetId;
                card.title = marker.assetTitle;
                card.summary = marker.assetSummary;
                card.pubDate = marker.assetUpdateTime;
                card.resource_url = marker.resourceUrl;
                card.seekTo = marker.seconds * 1000;
                card.type = "video";
            }
        }

        if (Uri.parse(resourceUrl) != null) {

            // Only a non-empty card title replaces the intent title.
            if (card != null && card.title != null && !card.title.equalsIgnoreCase("")) {
                title = card.title;
            }

            videoView.setUseController(true);
            videoView.setShowSubtitleButton(true);
            videoView.setPlayer(player);

            // The ads loader needs its player before prepare is called below.
            adsLoader.setPlayer(player);

            // Both URLs get the video ad parameters, card and device height; the card URL is
            // played when a card exists, otherwise the intent URL.
            String videoUrl = Utility.getUrlWithKey(
                    card.resource_url,
                    Configuration.getVideoAdParams(),
                    card, Utility.deviceHeight());

            String thirdpartyUrl = Utility.getUrlWithKey(
                    resourceUrl,
                    Configuration.getVideoAdParams(),
                    card, Utility.deviceHeight());

            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(Uri.parse((card == null) ? thirdpartyUrl : videoUrl))
                    .build();

            player.setMediaItem(mediaItem);
            // Seeking before prepare makes playback start at the saved offset, in milliseconds.
            player.seekTo((card != null) ? card.seekTo : 0);
            player.prepare();
            // Playback starts once buffered, which fires onIsPlayingChanged(true) and starts the
            // progress loop.
            player.setPlayWhenReady(true);

            AnalyticsCollector.sendSegmentEvent("Video Playback Started", getProperties());

            player.addListener(new Player.Listener() {

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    Player.Listener.super.onPlaybackStateChanged(playbackState);
                    // Runs on every entry into READY, including after rebuffering or seeking, so
                    // these loads can repeat during one playback.
                    if (playbackState == Player.STATE_READY) {
                        AnalyticsCollector.loadChannelInfo(card.title, card.resource_url);
                        AnalyticsCollector.loadNielsenMetaData(card, player.getDuration());
                    }

                    // Stops the ticks; Completed is sent here only if no tick already reached 100,
                    // so it is sent once at most.
                    if (playbackState == Player.STATE_ENDED) {
                        handler.removeCallbacks(playerProgress);
                        if (videoProgress < 100) {
                            AnalyticsCollector.sendSegmentEvent("Video Content Completed", getProperties());
                        }
                        AnalyticsCollector.sendGoogleEvent("video", "video_complete", title);
                        AnalyticsCollector.endNielsen();
                    }
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    Player.Listener.super.onIsPlayingChanged(isPlaying);

                    // Each resume, not just the first, sends Started and an immediate progress
                    // tick.
                    if (isPlaying) {
                        playerProgress.run();
                        AnalyticsCollector.sendSegmentEvent("Video Content Started", getProperties());
                        AnalyticsCollector.sendGoogleEvent("video", "video_resumed", title);
                    } else {
                        handler.removeCallbacks(playerProgress);
                        // A stop caused by the end of playback is reported as video_complete by
                        // the ENDED branch, not as a pause.
                        if (player.getPlaybackState() != Player.STATE_ENDED) {
                            AnalyticsCollector.sendGoogleEvent("video", "video_paused", title);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the Segment properties from the card and the current player position, with position
     * and length in whole seconds and empty strings for null text fields; livestream is true only
     * for URLs containing ".m3u8". Card and player must both be set.
     */
    private JsonObject getProperties() {
        return Builders.buildJsonObject(builder -> {

            builder.put("session_id", card.uuid);
            builder.put("content_asset_id", card.uuid);
            builder.put("content_pod_id", "");
            builder.put("position", Long.valueOf(Utility.convertMillisToSec(player.getCurrentPosition())));
            builder.put("total_length", Long.valueOf(Utility.convertMillisToSec(player.getDuration())));
            builder.put("title", (card.title == null) ? "" : card.title);
            builder.put("description", (card.summary == null) ? "" : card.summary);
            builder.put("keywords", (card.keywords == null) ? "" : card.keywords);
            builder.put("airdate", (card.pubDate == null) ? "" : card.keywords);
            builder.put("visible", Boolean.valueOf(true));
            builder.put("video_player", "native");
            builder.put("livestream", Boolean.valueOf((card.resource_url != null) && (card.resource_url.contains(".m3u8"))));
        });
    }

    /**
     * Android calls this instead of recreating the activity only when the manifest lets it handle
     * orientation changes. Landscape goes full screen; in portrait, API 30 and later still hide
     * the status bar, while older versions force a non-full-screen window.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            if (Build.VERSION.SDK_INT >= 30) {
                final WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        } else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            if (Build.VERSION.SDK_INT >= 30) {
                final WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Saves the playback position to Constants.SEEK_TO and sets IS_FULL to 1 for code outside this
     * class; with a card this happens only for video and thirdparty_video types.
     */
    @Override
    public void onPause() {
        super.onPause();

        pauseVideo();

        // Set seek-time
        if (card != null) {
            if (card.type.equalsIgnoreCase("video") || card.type.equalsIgnoreCase("thirdparty_video")) {
                player.setPlayWhenReady(false);
                // The millisecond position is narrowed to int, which holds up to about 596 hours.
                card.seekTo = (int) player.getCurrentPosition();
                Constants.SEEK_TO = card.seekTo;
                Constants.IS_FULL = 1;
            }
        } else {
            Constants.SEEK_TO = (int) player.getCurrentPosition();
            Constants.IS_FULL = 1;
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Called from onPause and from the progress tick when the view is off screen. Pausing fires
     * onIsPlayingChanged(false), which removes the tick and sends video_paused; only SEEK_TO is
     * stored here, not IS_FULL.
     */
    public void pauseVideo() {

        player.pause();
        Constants.SEEK_TO = (int) player.getCurrentPosition();
        player.setPlayWhenReady(false);

        AnalyticsCollector.stopNielsen();
    }

    /**
     * Ticks are removed first so none runs on a released player, and the ads loader is detached
     * before the player is released and then released itself.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(playerProgress);
        adsLoader.setPlayer(null);
        player.release();
        adsLoader.release();
        super.onDestroy();
    }
}
