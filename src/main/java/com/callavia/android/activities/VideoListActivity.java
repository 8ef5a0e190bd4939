/*
 * Plays a block's cards as a video playlist, with the player at the top and the list below;
 * tapping a row, reaching the end of a video or hitting a playback error changes the current card.
 * setVideo is the hub: it stops the previous item's listener, progress reporting and ad loader,
 * runs the access check, fills in the card's details, and loads the new URL, adding a pre-roll ad
 * once enough videos have played since the last ad. The player listener drives analytics and
 * playNextVideo, and two timed loops run during playback: one every second on the handler and one
 * every ten seconds posted on the video view. The block and start index come from static fields
 * that newInstance sets, and repeat and shuffle reorder the list in place. Full-screen mode swaps
 * constraints and window flags, and the toggle or back undoes it.
 */
package com.callavia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.callavia.android.R;
import com.callavia.android.adapters.VideoListAdapter;
import com.callavia.android.databinding.ActivityVideoListBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.CardDetailsBottomDialog;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.AccessControl;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.ScreenUtil;
import com.callavia.android.utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class VideoListActivity extends BaseActivity {

    private ActivityVideoListBinding binding;
    /**
     * Set true only when a content item (not an ad) reaches READY, and cleared when it ends;
     * STATE_ENDED moves to the next card only while it is true.
     */
    private boolean videoPlaying = false;

    private VideoListAdapter adapter;
    private Card cardSelected;
    /**
     * The list handed to the adapter; repeat and shuffle change it in place and then notify the
     * adapter, and playNextVideo follows this order.
     */
    private List<Card> cards;
    private ExoPlayer player;
    private static Block block;
    private static int position;

    /**
     * Built in setVideo only when an ad is due, and handed to the media source factory through the
     * provider set up in setupVideoPlayer, which returns whatever this field holds when it is
     * asked.
     */
    private AdsLoader adsLoader;
    /**
     * Counts the cards that passed the access check since the last ad, and drops to 0 when an ad
     * is attached. With an interval of 3, the fourth such video gets the ad.
     */
    private int videoCount = 0;
    private boolean isFullScreen = false;
    private LinearLayoutManager manager;

    private Handler handler = new Handler();
    /**
     * Player position at the last ten-second progress report; setVideo sets it back to 0 for each
     * new card.
     */
    private long initialPlayingPosition;

    /**
     * Once a second, sends playback progress as a whole percentage. At 30,000 ms of 120,000 ms it
     * computes 30000 * 100 / 120000 = 25; the multiplication is done in long before the int cast.
     */
    private Runnable playerProgress = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                int progress = (int) (player.getCurrentPosition() * 100 / player.getDuration());
                AnalyticsCollector.setNielsenPlayHeadPosition(progress);
            }
            // Reschedules itself even when player is null, so it only stops through
            // removeCallbacks: in setVideo, when playback stops, or at the end of a video.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Starts the screen with an intent that carries no extras. position indexes block.assets and
     * must be within its range, because onCreate reads cards.get(position).
     */
    public static void newInstance(Context context, Block block, int position) {
        // The block and the start index go in static fields instead of Intent extras, so onCreate
        // depends on newInstance having been called in the same process (it closes the screen
        // otherwise), and a second launch overwrites the values for every instance.
        VideoListActivity.block = block;
        VideoListActivity.position = position;
        Intent intent = new Intent(context, VideoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A process the system restarted has no block; the screen closes, back to where it was
        // opened from.
        if (block == null) {
            finish();
            return;
        }

        binding = ActivityVideoListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupView();
        // A new ArrayList, so shuffling reorders only this screen's list and repeat can restore
        // the order of block.assets.
        cards = new ArrayList<>(block.assets);

        manager = new LinearLayoutManager(this);
        binding.rvVideos.setLayoutManager(manager);

        // A bookmark tap on a row toggles the stored bookmark and refreshes that row and the
        // header icon; selecting a row loads that card into the player.
        adapter = new VideoListAdapter(cards, new VideoListAdapter.VideoListListener() {
            @Override
            public void onBookmark(Card card) {
                DbUtil.toggleBookmark(card);
                updateBookmark(card);
            }

            @Override
            public void onSelected(Card card) {
                setVideo(card);
            }
        });
        binding.rvVideos.setAdapter(adapter);
        // Has to run before the first setVideo, which uses player; the adapter and manager must
        // also exist by then, since setVideo highlights and scrolls to the row.
        setupVideoPlayer();

        // Repeat restores the original order and starts again from the first card. It needs at
        // least one asset, as it reads index 0.
        binding.ivRepeat.setOnClickListener(v -> {
            cards.clear();
            cards.addAll(block.assets);
            adapter.notifyDataSetChanged();
            setVideo(cards.get(0));
        });

        // Shuffle reorders the current list and starts playing whatever card lands first.
        binding.ivShuffle.setOnClickListener(v -> {
            Collections.shuffle(cards);
            adapter.notifyDataSetChanged();
            setVideo(cards.get(0));
        });

        setVideo(cards.get(position));

        binding.ivFullScreen.setOnClickListener(v -> {
            if (isFullScreen)
                exitFullScreenMode();
            else
                setFullScreenMode();
        });
    }

    /**
     * In ConstraintLayout a height of 0 means match constraints, so once the bottom is tied to the
     * parent's bottom the view stretches to fill it, with FIT letterboxing the video on black.
     */
    private void setFullScreenMode() {
        isFullScreen = true;

        binding.videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        binding.clMain.setBackgroundColor(Color.BLACK);
        binding.videoView.getLayoutParams().height = 0;

        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.clMain);
        constraintSet.connect(R.id.videoView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.clMain);

        // Window flags first, then the action bar is hidden; getSupportActionBar is assumed
        // non-null here, unlike in setupView.
        ScreenUtil.setFullscreen(getWindow());
        getSupportActionBar().hide();
    }

    /**
     * Reverses setFullScreenMode: stretched video, white background, system bars and action bar
     * back.
     */
    private void exitFullScreenMode() {
        isFullScreen = false;

        binding.videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        binding.clMain.setBackgroundColor(Color.WHITE);
        // This pixel height is what setVideo later reads and converts to dp for the video and ad
        // URLs.
        binding.videoView.getLayoutParams().height = Utility.dpToPx(200, this);

        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.clMain);
        constraintSet.connect(R.id.videoView, ConstraintSet.BOTTOM, -1, ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.clMain);

        ScreenUtil.exitFullscreen(getWindow());
        getSupportActionBar().show();
    }

    /**
     * Replaces the action bar title with a custom view that has only a back arrow, tinted with the
     * configured text color, and matches the status bar to the nav bar color. If there is no
     * action bar, nothing is styled.
     */
    private void setupView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Configuration.getNavBarColor()));

            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(R.layout.actionbar);
            actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
            View customNav = actionBar.getCustomView();
            customNav.findViewById(R.id.ivAction).setVisibility(View.GONE);
            ImageView back = customNav.findViewById(R.id.ivBackImgTop);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener((v) -> {
                finish();
            });
            back.setColorFilter(Configuration.getNavBarTextColor());
            getWindow().setStatusBarColor(Configuration.getNavBarColor());
        }
    }

    private void setVideo(Card card) {
        // The teardown runs before the access check, so a restricted card leaves the player empty
        // while cardSelected and the highlighted row stay on the previous card.
        handler.removeCallbacks(playerProgress);
        // The listener is removed before the old item is cleared, so state changes from the
        // clearing reach no listener and cannot trigger playNextVideo; it is added back only after
        // the new item is prepared.
        player.removeListener(playerListener);
        player.clearMediaItems();

        if (adsLoader != null) {
            adsLoader.release();
        }

        // A restricted card stops here with its overlay shown, and neither videoCount nor the
        // selection changes.
        if (shouldShowPaywall(card)) {
            return;
        }

        cardSelected = card;
        initialPlayingPosition = 0;
        videoCount++;

        binding.tvTitle.setText(card.title == null ? "" : card.title);

        if (card.source == null || card.source.isEmpty()) {
            binding.tvSource.setVisibility(View.GONE);
        } else {
            binding.tvSource.setText(card.source);
            binding.tvSource.setVisibility(Configuration.getSourceVisibility());
        }

        if (card.summary == null || card.summary.isEmpty()) {
            binding.clDescription.setVisibility(View.GONE);
        } else {
            binding.tvDescription.setText(card.summary);
            binding.clDescription.setVisibility(View.VISIBLE);
            binding.clDescription.setOnClickListener(v -> CardDetailsBottomDialog.create(card, getSupportFragmentManager(), () -> updateBookmark(card)));
        }

        // Formats the card's date as an abbreviated month, a two-digit day and a four-digit year
        // in the device locale.
        binding.tvDate.setText(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(card.getDate()));

        binding.ivShare.setOnClickListener(v -> {
            Utility.getInstance().shareArticle(card, this);
        });

        binding.ivBookmark.setOnClickListener(v -> {
            DbUtil.toggleBookmark(card);
            updateBookmark(card);
        });

        // Highlights the row, and then the scroll puts it 100 px below the top of the list.
        adapter.setSelectedPosition(card);
        updateBookmark(card);

        manager.scrollToPositionWithOffset(cards.indexOf(card), 100);
        // The current video view height, converted to dp, goes into both the media URL and the ad
        // URL; at the normal 200 dp size that is about 200.
        int height = Utility.convertPixelsToDp(binding.videoView.getLayoutParams().height);
        String mediaUrl = Utility.getUrlWithKey(card.resource_url, Configuration.getVideoAdParams(), card, height);
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder()
                .setUri(Uri.parse(mediaUrl));

        // An ad is added only once the count passes the interval and the block has a non-empty ad
        // unit. With an interval of 2, the third card triggers it, the count drops to 0, and the
        // next ad comes three cards later.
        if (videoCount > Configuration.getVideoAdInterval() && !block.getVideoAdUnit().isEmpty()) {
            String adUrl = Utility.getUrlWithKey(block.getVideoAdUnit(), Configuration.getVideoAdParams(), card, height);

            MediaItem.AdsConfiguration addConfig =
                    new MediaItem.AdsConfiguration.Builder(Uri.parse(adUrl))
                            .build();
            mediaItemBuilder.setAdsConfiguration(addConfig);

            // A new loader for each ad-bearing item, bound to the player. It must be assigned
            // before setMediaItem below, because the factory's provider supplies it when the
            // source for this item is built.
            adsLoader = new ImaAdsLoader.Builder(this).build();
            adsLoader.setPlayer(player);
            videoCount = 0;
        }

        MediaItem mediaItem = mediaItemBuilder.build();
        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);
        // Re-attached last, after the new item is set and prepared.
        player.addListener(playerListener);
    }

    /**
     * The header icon is updated only if card is the one on screen; its row in the list is always
     * refreshed.
     */
    private void updateBookmark(Card card) {
        if (cardSelected != null && Objects.equals(card.uuid, cardSelected.uuid)) {
            binding.ivBookmark.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
        }
        adapter.notifyItemChanged(cards.indexOf(card));
    }

    /**
     * Stops at the last card: with 5 cards, index 4 is greater than 3 and returns, while index 3
     * loads the card at 4.
     */
    private void playNextVideo() {
        int index = cards.indexOf(cardSelected);
        if (index > cards.size() - 2) {
            return;
        }
        setVideo(cards.get(index + 1));
    }

    /**
     * Connects player events to analytics and to the move to the next card.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
            // An error shows its message, ends the analytics session and skips to the next card;
            // on the last card playback just stops.
            runOnUiThread(()-> Toast.makeText(VideoListActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
            AnalyticsCollector.stopNielsen();
            playNextVideo();
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);

            // READY is reached again after rebuffering, so these metadata loads can repeat within
            // one video. An ad in progress reports pre-roll data instead of content metadata.
            if (playbackState == Player.STATE_READY) {
                AnalyticsCollector.loadChannelInfo(cardSelected.title, cardSelected.resource_url);
                if (!player.isPlayingAd()) {
                    binding.videoView.setControllerAutoShow(true);
                    videoPlaying = true;
                    AnalyticsCollector.loadNielsenMetaData(cardSelected, player.getDuration());
                } else {
                    AnalyticsCollector.loadPreRollAdData(block.getVideoAdUnit(), cardSelected.title);
                }
            }
            if (playbackState == Player.STATE_ENDED && videoPlaying) {
                handler.removeCallbacks(playerProgress);
                AnalyticsCollector.endNielsen();
                videoPlaying = false;
                playNextVideo();
                // playNextVideo already clears this when it loads a card; this line also covers
                // the last card, where nothing is loaded.
                initialPlayingPosition = 0;
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                // Each time playback starts, a 10-second progress check begins. Pausing and
                // resuming quickly can leave more than one of these chains running, and the check
                // in reportPlayingPosition keeps them from reporting too often.
                binding.videoView.postDelayed(this::reportPlayingPosition, 10 * 1000);
                playerProgress.run();
            } else {
                handler.removeCallbacks(playerProgress);
            }
        }

        // Sends the position only when it is at least 10 s past the last report. With the last
        // report at 0, a check at 10,400 ms reports and stores 10,400; a second chain firing at
        // 12,000 ms sees 1,600 and skips.
        private void reportPlayingPosition() {
            long position = player.getCurrentPosition();
            if (position - initialPlayingPosition >= 10000) {
                Utility.trackVideoPlayingAPI(cardSelected.uuid, position);
                initialPlayingPosition = position;
            }
            // The ten-second loop goes on only while playing; a new one starts the next time
            // playback starts.
            if (player.isPlaying()) {
                binding.videoView.postDelayed(this::reportPlayingPosition, 10 * 1000);
            }
        }
    };

    /**
     * The provider ignores the item's ads configuration and returns the current adsLoader field,
     * and the player view doubles as the ad overlay container.
     */
    public void setupVideoPlayer() {
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);

        DefaultMediaSourceFactory adsMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setAdsLoaderProvider(unusedConfiguration -> adsLoader)
                .setAdViewProvider(binding.videoView);

        player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(adsMediaSourceFactory)
                .build();

        binding.videoView.setUseController(true);
        binding.videoView.setControllerAutoShow(true);
        binding.videoView.setShowSubtitleButton(true);
        binding.videoView.setPlayer(player);
    }

    /**
     * Returns true when access is denied and shows the restricted overlay. When access is granted
     * with a non-empty message, it shows the metered notice but still returns false, so the video
     * plays underneath.
     */
    private boolean shouldShowPaywall(Card card) {
        AccessControl.Result result = AccessControl.verifyCard(card);
        if (!result.getAccess()) { //restricted
            setRestricted(result, card);
        } else if (result.getMessage() != null && !result.getMessage().first.isEmpty()) {
            setMeterMessage(result);
        }
        return !result.getAccess();
    }

    /**
     * Shows the full paywall: shade, title, a subscribe button only when subscription products are
     * configured, and a login link only when logged out. Closing it only hides the overlay, so the
     * player stays empty.
     */
    private void setRestricted(AccessControl.Result accessResult, Card card) {
        binding.clRestricted.clRestricted.setVisibility(View.VISIBLE);

        TextView tvLogin = findViewById(R.id.tvLogin);
        Button bSubscribe = findViewById(R.id.bSubscribe);
        TextView title = findViewById(R.id.tvRestrictedTitle);
        TextView description = findViewById(R.id.tvRestrictedDescription);
        View shade = findViewById(R.id.vShade);
        ImageView close = findViewById(R.id.ivClose);

        bSubscribe.setVisibility(Configuration.getSubscribeProducts().isEmpty() ? View.GONE : View.VISIBLE);
        shade.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        Utility.setSelectedButtonColors(bSubscribe);

        // In the message pair, first is the HTML description and second is the HTML title; an
        // empty part leaves the layout's text as it is.
        if (accessResult.getMessage() != null) {
            if (!accessResult.getMessage().first.isEmpty()) {
                description.setText(Html.fromHtml(accessResult.getMessage().first));
            }
            if (!accessResult.getMessage().second.isEmpty()) {
                title.setText(Html.fromHtml(accessResult.getMessage().second));
            }
        }

        bSubscribe.setOnClickListener((v) -> {
            binding.clRestricted.clRestricted.setVisibility(View.GONE);
            SubscribeActivity.launchSubscribeFlow(this, "paywall");
        });

        if (Prefs.isLoggedIn()) {
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener((v) -> {
                binding.clRestricted.clRestricted.setVisibility(View.GONE);
                LoginActivity.newInstance(this, "paywall");
            });
        }
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(v -> binding.clRestricted.clRestricted.setVisibility(View.GONE));

        // Every paywall display sends two analytics events that record the login state, and the
        // second one also records the asset's uuid.
        AnalyticsCollector.sendGoogleEvent("user_action", "paywall", Prefs.isLoggedIn() ? "signed_in" : "anonymous");

        Map<String, Object> properties = new HashMap<>();
        properties.put("logged_in", Prefs.isLoggedIn());
        properties.put("asset_uuid", card.uuid);
        AnalyticsCollector.sendAppsFlyerEvent(this, "paywall_appear", properties);
    }

    /**
     * The same overlay as the paywall but without shade or title, showing only the message. The
     * caller has already checked that the message is present and its first part is non-empty.
     */
    private void setMeterMessage(AccessControl.Result accessResult) {
        binding.clRestricted.clRestricted.setVisibility(View.VISIBLE);

        TextView tvLogin = findViewById(R.id.tvLogin);
        Button bSubscribe = findViewById(R.id.bSubscribe);
        ImageView close = findViewById(R.id.ivClose);
        findViewById(R.id.vShade).setVisibility(View.GONE);
        Utility.setSelectedButtonColors(bSubscribe);
        bSubscribe.setVisibility(Configuration.getSubscribeProducts().isEmpty() ? View.GONE : View.VISIBLE);

        findViewById(R.id.tvRestrictedTitle).setVisibility(View.GONE);
        TextView description = findViewById(R.id.tvRestrictedDescription);
        description.setText(Html.fromHtml(accessResult.getMessage().first));

        bSubscribe.setOnClickListener((v) -> {
            binding.clRestricted.clRestricted.setVisibility(View.GONE);
            SubscribeActivity.launchSubscribeFlow(this, "paywall");
        });

        if (Prefs.isLoggedIn()) {
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener((v) -> {
                binding.clRestricted.clRestricted.setVisibility(View.GONE);
                LoginActivity.newInstance(this, "paywall");
            });
        }
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(v -> binding.clRestricted.clRestricted.setVisibility(View.GONE));
    }

    @Override
    public void onPause() {
        // Pausing changes isPlaying, so the listener removes the progress runnable and the
        // ten-second loop stops at its next check.
        player.pause();
        AnalyticsCollector.stopNielsen();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A screen closed in onCreate never made a player.
        if (player != null) {
            player.release();
        }
        // Releases the loader from the last ad-bearing card, if there was one.
        if (adsLoader != null) {
            adsLoader.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and closes the screen only when the video is not full
        // screen.
        if (isFullScreen)
            exitFullScreenMode();
        else
            super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen flags are applied again whenever the window gets focus back, for example
        // after a dialog closes, while the screen is in full-screen mode.
        if (hasFocus && isFullScreen)
            ScreenUtil.setFullscreen(getWindow());
    }
}
