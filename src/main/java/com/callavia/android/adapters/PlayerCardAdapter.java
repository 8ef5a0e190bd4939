/*
 * Renders a block's asset cards in a RecyclerView using three layouts: inline video cards with an
 * ExoPlayer and an IMA pre-roll ad, banner ad rows, and a default headline card that hands audio
 * playback to TabActivity. All video rows share one player, ads loader, current card and current
 * holder held in adapter fields, so only one video plays at a time. A tap on a video row runs
 * toggleVideo, and then startVideo builds the player. Ad completion, skip or error then calls
 * startVideoPlayer, which starts the once-per-second videoTracker; pauseVideoPlayer and
 * stopVideoPlayer cancel it. The shared SharedData.sAssetPlaying value tells observers which asset
 * now plays, and the value "pause_video" pauses the current one.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.databinding.CardHeadlineWithPreviewBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

import kotlinx.serialization.json.JsonObject;

public class PlayerCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types come from getItemViewType. Any other asset type maps to 0 or -1, and both fall to
     * the default audio layout in onCreateViewHolder and onBindViewHolder.
     */
    private static final int VIEW_TYPE_VIDEO = 0x01;
    private static final int VIEW_TYPE_BANNER = 0x02;
    private final LayoutInflater inflator;
    Context context;
    /**
     * Set on every bind of a video row to whether that row sits at the last adapter position. The
     * tracker reads it to pick the name of the completion event.
     */
    private boolean isLastVideo;
    /**
     * Stays false until IMA reports the ad completed, skipped or failed. onPlayWhenReadyChanged
     * uses it to tell ad-phase play changes from content play and pause. startVideo resets it for
     * each new video.
     */
    private boolean adCompleted = false;
    /**
     * Built without an explicit Looper, so it posts to the looper of the thread that constructs
     * the adapter. videoTracker reschedules itself on it.
     */
    private final Handler handler = new Handler();
    /**
     * Last whole-percent progress computed by videoTracker. It persists between ticks so that each
     * milestone is compared against the previous tick's value.
     */
    private int videoProgress = 0;
    // Player position last reported through the video playing API.
    private long initialPlayingPosition;

    /**
     * The shared playback state lives in this field and the next three. startVideo replaces all of
     * them, and the listeners and the tracker read them later.
     */
    private AssetVideoViewHolder videoHolder;
    private Card videoCard;
    private ExoPlayer player;
    private AdsLoader adsLoader;
    Block block;

    /**
     * Runs once, then re-posts itself every second until pauseVideoPlayer removes it. Milestones
     * fire on the tick that crosses them. For example, with a previous value of 24 and a position
     * of 30,000 ms out of 120,000 ms, progress becomes 25 and the 25% events are sent once. The 10
     * and 100 checks use equality, so they fire only when a tick lands on exactly that percent.
     */
    private final Runnable videoTracker = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                int oldProgress = videoProgress;
                // Multiplying by 100 before dividing keeps whole-percent precision in long
                // arithmetic before the cast to int.
                videoProgress = (int) ((player.getCurrentPosition() * 100) / player.getDuration());
                AnalyticsCollector.setNielsenPlayHeadPosition(videoProgress);
                if (videoProgress == 10 && oldProgress < 10) {
                    AnalyticsCollector.sendSegmentEvent(
                            "Video Content Playing", getProperties());
                }
                if (videoProgress >= 25 && oldProgress < 25) {
                    Bundle bundle = new Bundle();
                    bundle.putString("video_current_time",
                            Utility.formatMillis(player.getCurrentPosition())
                    );
                    bundle.putString("video_uuid", videoCard.uuid);
                    bundle.putString("video_duration",
                            Utility.formatMillis(player.getDuration())
                    );
                    bundle.putInt("video_percent", 25);
                    bundle.putString("video_provider", videoCard.getProvider());
                    bundle.putString("video_title", videoCard.title);
                    bundle.putString("video_url", videoCard.resource_url);
                    bundle.putString("visible", "YES");

                    AnalyticsCollector.sendFirebaseEvent("video_progress", bundle);
                    AnalyticsCollector.sendSegmentEvent(
                            "Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_25_complete",
                            videoCard.title);
                }
                if (videoProgress >= 50 && oldProgress < 50) {
                    Bundle bundle = new Bundle();
                    bundle.putString("video_current_time",
                            Utility.formatMillis(player.getCurrentPosition())
                    );
                    bundle.putString("video_uuid", videoCard.uuid);
                    bundle.putString("video_duration",
                            Utility.formatMillis(player.getDuration())
                    );
                    bundle.putInt("video_percent", 50);
                    bundle.putString("video_provider", videoCard.getProvider());
                    bundle.putString("video_title", videoCard.title);
                    bundle.putString("video_url", videoCard.resource_url);
                    bundle.putString("visible", "YES");

                    AnalyticsCollector.sendFirebaseEvent("video_progress", bundle);
                    AnalyticsCollector.sendSegmentEvent(
                            "Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_50_complete",
                            videoCard.title);

                }
                if (videoProgress >= 75 && oldProgress < 75) {
                    Bundle bundle = new Bundle();
                    bundle.putString("video_current_time",
                            Utility.formatMillis(player.getCurrentPosition())
                    );
                    bundle.putString("video_uuid", videoCard.uuid);
                    bundle.putString("video_duration",
                            Utility.formatMillis(player.getDuration())
                    );
                    bundle.putInt("video_percent", 75);
                    bundle.putString("video_provider", videoCard.getProvider());
                    bundle.putString("video_title", videoCard.title);
                    bundle.putString("video_url", videoCard.resource_url);
                    bundle.putString("visible", "YES");

                    AnalyticsCollector.sendFirebaseEvent("video_progress", bundle);
                    AnalyticsCollector.sendSegmentEvent(
                            "Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_75_complete",
                            videoCard.title);
                }
                if (videoProgress == 100 && oldProgress < 100) {
                    AnalyticsCollector.sendSegmentEvent(isLastVideo ? "Video Playback Completed" :
                            "Video Content Completed", getProperties());

                }
            }
            // Reschedules even when there is no player. Only handler.removeCallbacks in
            // pauseVideoPlayer ends the chain.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Added to each newly built player in startVideo. Its callbacks act on the shared videoCard,
     * videoHolder and player fields.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
            error.printStackTrace();
            // A playback error ends Nielsen measurement. The player is left as it is.
            AnalyticsCollector.stopNielsen();
        }

        @Override
        public void onIsPlayingChanged(boolean playing) {
            if (playing) {
                // Starts a chain of 10 second position reports. reportPlayingPosition re-posts
                // itself only while the player is still playing.
                videoHolder.videoView.postDelayed(this::reportPlayingPosition, 10000);
            }

        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // Channel info is loaded on every play-when-ready change, including those during the
            // ad phase.
            AnalyticsCollector.loadChannelInfo(videoCard.title, videoCard.resource_url);
            // During the ad phase a change only logs pre-roll ad data. For example, the
            // setPlayWhenReady(true) at the end of startVideo arrives here with adCompleted false.
            // After the ad, true resumes tracking and false pauses it.
            if (adCompleted) {
                if (playWhenReady) {
                    AnalyticsCollector.loadNielsenMetaData(videoCard, player.getDuration());
                    startVideoPlayer();
                } else {
                    pauseVideoPlayer();
                }
            } else {
                AnalyticsCollector.loadPreRollAdData(
                        Configuration.getVideoAdUnit(), videoCard.title);
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);
            // When content playback reaches its end, the Nielsen session is ended.
            if (playbackState == Player.STATE_ENDED) {
                AnalyticsCollector.endNielsen();
            }
        }

        // Reports only after at least 10 seconds of progress past the last reported position, and
        // that position becomes the new baseline. For example, from a baseline of 0 a check at
        // 10,200 ms reports 10,200, and the next report needs 20,200 or more. After a backward
        // seek the difference is negative, so nothing is reported until playback passes the
        // baseline again.
        private void reportPlayingPosition() {
            long currentPosition = player.getCurrentPosition();

            if (currentPosition - initialPlayingPosition >= 10000) {
                Utility.trackVideoPlayingAPI(videoCard.id, currentPosition);
                initialPlayingPosition = currentPosition;
            }
            if (player.isPlaying()) {
                videoHolder.videoView.postDelayed(this::reportPlayingPosition, 10000);
            }
        }
    };

    /**
     * The block supplies the asset list that drives item count and view types, plus the colours
     * and shapes used when binding.
     */
    public PlayerCardAdapter(Context context, Block block) {
        this.context = context;
        this.inflator = LayoutInflater.from(context);
        this.block = block;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {


        // VIEW_TYPE_VIDEO gets the player layout and VIEW_TYPE_BANNER the ad layout. Every other
        // value gets the headline-with-preview binding.
        if (viewType == VIEW_TYPE_VIDEO) {
            View view = inflator.inflate(R.layout.adapter_asset_type_video, parent, false);
            return new AssetVideoViewHolder(view);
        } else if (viewType == VIEW_TYPE_BANNER) {
            View view = inflator.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(view);
        }

        CardHeadlineWithPreviewBinding binding =
                CardHeadlineWithPreviewBinding.inflate(inflator, parent, false);
        return new AssetAudioViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // block.assets is non-null here, because getItemCount returns 0 when it is null, so no row
        // is bound.
        Card item = block.assets.get(position);
        switch (holder.getItemViewType()) {

            case VIEW_TYPE_VIDEO:
                isLastVideo = position == getItemCount() - 1;
                AssetVideoViewHolder holderVideo = (AssetVideoViewHolder) holder;
                holderVideo.card = item;

                // Fills the thumbnail that covers the player until startVideo hides it.
                Picasso.get().load(item.thumbnail).into(holderVideo.imageThumbnail);

                holderVideo.mainView.setBackgroundColor(block.getBackgroundColor());
                holderVideo.titleTextView.setText(item.title != null ? item.title : "");
                holderVideo.titleTextView.setTextColor(block.getTextColor());

                if (item.source == null) {
                    holderVideo.sourceTextView.setVisibility(View.GONE);
                } else {
                    // When a source is present, the configured visibility is used rather than
                    // always VISIBLE.
                    holderVideo.sourceTextView.setVisibility(Configuration.getSourceVisibility());
                    holderVideo.sourceTextView.setText(item.source);
                    holderVideo.sourceTextView.setTextColor(block.getTextColor());
                }

                holderVideo.shareButton.setOnClickListener(v -> Utility.getInstance().shareArticle(item, context));
                holderVideo.shareButton.setImageTintList(ColorStateList
                        .valueOf(Configuration.getBlockSecondaryColor()));
                holderVideo.saveButton.setImageTintList(ColorStateList
                        .valueOf(Configuration.getBlockSecondaryColor()));
                // Shows the outline icon when the item is not bookmarked and the filled icon when
                // it is. The click handler re-reads DbUtil after toggling, so the icon follows the
                // stored state rather than flipping locally.
                holderVideo.saveButton.setImageResource(!DbUtil.isBookmarked(item.uuid) ?
                        R.drawable.bookmark : R.drawable.bookmark_fill);
                holderVideo.saveButton.setOnClickListener(v -> {
                    DbUtil.toggleBookmark(item);
                    holderVideo.saveButton.setImageResource(
                            DbUtil.isBookmarked(item.uuid) ?
                                    R.drawable.bookmark_fill : R.drawable.bookmark);
                });
                // Video rows are never recycled for other positions, since the shared player and
                // videoHolder may point at this row's views.
                holder.setIsRecyclable(false);
                break;
            case VIEW_TYPE_BANNER:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // The banner ad is requested on every bind of a banner row.
                Utility.getInstance().loadBannerAd(context, block, bannerViewHolder);
                break;
            default:
                AssetAudioViewHolder audioViewHolder = (AssetAudioViewHolder) holder;


                CardHeadlineWithPreviewBinding binding = audioViewHolder.binding;

                holder.itemView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));

                binding.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(context));
                // Taps act only when the context is a TabActivity. They pass the block's audio
                // player cards and the tapped item.
                holder.itemView.setOnClickListener(v -> {
                    if (context instanceof TabActivity) {
                        ((TabActivity) context).setAudioPlayer(block.getAudioPlayerCards(), item);
                    }
                });
                binding.titleTextView.setText(item.title != null ? item.title : "");
                binding.titleTextView.setTextColor(block.getTextColor());
                // The flag label shows only for a non-null, non-empty flag. Its colour comes from
                // the flag text and the label is upper-cased.
                if (item.flags != null && !item.flags.isEmpty()) {
                    binding.flagTextView.setVisibility(View.VISIBLE);
                    binding.flagTextView.setBackgroundColor(
                            Utility.getInstance().getFlagColor(item.flags));
                    binding.flagTextView.setText(item.flags.toUpperCase());
                } else {
                    binding.flagTextView.setVisibility(View.GONE);
                }

                if (item.source == null) {
                    binding.sourceTextView.setVisibility(View.GONE);
                } else {
                    binding.sourceTextView.setVisibility(Configuration.getSourceVisibility());
                    binding.sourceTextView.setText(item.source);
                    binding.sourceTextView.setTextColor(block.getTextColor());
                }
                binding.dateTextView.setText(item.getTimeStamp(holder.itemView.getContext()));
                binding.dateTextView.setTextColor(block.getTextColor());

                // The speaker icon on the block's accent colour marks the row as audio.
                binding.playIconImageView.setVisibility(View.VISIBLE);
                binding.playIconImageView.setImageResource(R.drawable.ic_speaker);
                binding.playIconImageView.setBackgroundColor(block.getAccentColor());

                // audio_bg shows while the thumbnail loads or when it has none.
                Picasso
                        .get()
                        .load(item.thumbnail)
                        .placeholder(R.drawable.audio_bg)
                        .into(binding.imageView);

                binding.shareButton.setOnClickListener(v -> Utility.getInstance().shareArticle(item, holder.itemView.getContext()));
                binding.shareButton.setImageTintList(ColorStateList
                        .valueOf(Configuration.getBlockSecondaryColor()));
                binding.saveButton.setImageTintList(ColorStateList
                        .valueOf(Configuration.getBlockSecondaryColor()));
                binding.saveButton.setImageResource(!DbUtil.isBookmarked(item.uuid) ?
                        R.drawable.bookmark : R.drawable.bookmark_fill);
                binding.saveButton.setOnClickListener(v -> {
                    DbUtil.toggleBookmark(item);
                    binding.saveButton.setImageResource(
                            DbUtil.isBookmarked(item.uuid) ?
                                    R.drawable.bookmark_fill : R.drawable.bookmark);
                });
        }

    }

    @Override
    public int getItemCount() {
        // A null asset list yields no rows.
        return block.assets != null ? block.assets.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping: a null type gives -1, "banner" gives VIEW_TYPE_BANNER, and "video" gives
        // VIEW_TYPE_VIDEO. Anything else, such as "audio", gives 0. The null check comes first
        // because the banner comparison calls equals on the field itself.
        Card item = block.assets.get(position);
        if (item.asset_type == null) {
            return -1;
        }
        if (item.asset_type.equals("banner")) {
            return VIEW_TYPE_BANNER;
        }
        return "video".equals(item.asset_type) ? VIEW_TYPE_VIDEO : 0;
    }

    /**
     * The context must be a TabActivity. When it asks for a paywall, the method returns before
     * touching any shared state, so a previous video stays as it was. Otherwise the shared fields
     * are switched to this holder first and the old player and ads loader are released before new
     * ones are built.
     */
    private void startVideo(@NonNull final AssetVideoViewHolder holderVideo) {

        if (((TabActivity) context).shouldShowPaywall(holderVideo.card)) {
            return;
        }
        videoHolder = holderVideo;
        videoCard = holderVideo.card;
        adCompleted = false;
        initialPlayingPosition = 0;
        if (player != null) {
            player.release();
        }
        if (adsLoader != null) {
            adsLoader.setPlayer(null);
            adsLoader.release();
        }
        // Announces this card as playing. Observers whose current card differs stop, while this
        // adapter's observers compare against the videoCard just assigned above.
        SharedData.sAssetPlaying.postValue(videoCard.uuid);
        DefaultDataSource.Factory dataSourceFactory =
                new DefaultDataSource.Factory(context);
        // When a media item carries an ads configuration, ExoPlayer asks getAdsLoader for a loader
        // and shows ads in this row's StyledPlayerView. The loader it returns is assigned below,
        // before prepare.
        DefaultMediaSourceFactory mediaSourceFactory =
                new DefaultMediaSourceFactory(dataSourceFactory)
                        .setLocalAdInsertionComponents(this::getAdsLoader, holderVideo.videoView);
        player = new ExoPlayer.Builder(context)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();
        AnalyticsCollector.sendSegmentEvent(
                "Video Playback Started", getProperties());
        holderVideo.videoView.setUseController(true);
        holderVideo.videoView.setControllerAutoShow(true);
        holderVideo.videoView.setShowSubtitleButton(true);
        holderVideo.videoView.setPlayer(player);
        holderVideo.placeholder.setVisibility(View.GONE);
        holderVideo.imageView.setVisibility(View.GONE);
        holderVideo.imageThumbnail.setVisibility(View.GONE);

        // The view height, in dp, goes into both the content URL and the ad tag URL.
        int height = Utility.convertPixelsToDp(holderVideo.videoView.getLayoutParams().height);

        String videoUrl = Utility.getUrlWithKey(videoCard.resource_url,
                Configuration.getVideoAdParams(), videoCard, height);
        String adUrl = Utility.getUrlWithKey(Configuration.getVideoAdUnit(),
                Configuration.getVideoAdParams(), videoCard, height);

        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(videoUrl))
                .setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(
                        Uri.parse(adUrl)).build())
                .build();
        // COMPLETED or SKIPPED ends the ad phase and starts content tracking. LOADED sets
        // play-when-ready so the ad starts. An ad error is handled like completion, so content
        // still plays.
        adsLoader = new ImaAdsLoader.Builder(context)
                .setAdEventListener(event -> {
                    if (event.getType() == AdEvent.AdEventType.COMPLETED ||
                            event.getType() == AdEvent.AdEventType.SKIPPED) {
                        adCompleted = true;
                        startVideoPlayer();
                    }
                    if (event.getType() == AdEvent.AdEventType.LOADED) {
                        player.setPlayWhenReady(true);
                    }
                })
                .setAdErrorListener(event -> {
                    event.getError().printStackTrace();
                    adCompleted = true;
                    startVideoPlayer();
                }).build();
        // The loader gets the player before prepare, so the ad can be requested during
        // preparation.
        adsLoader.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();
        // Added after prepare but before setPlayWhenReady(true), so that call passes through
        // onPlayWhenReadyChanged while adCompleted is false.
        player.addListener(playerListener);
        player.setPlayWhenReady(true);
        // Registered 500 ms later on the context, which must be a LifecycleOwner. On registration
        // LiveData delivers the latest value, which is then this card's uuid, so nothing stops at
        // once. A null value is ignored. Each call adds a further observer, and all of them read
        // the shared videoCard field.
        holderVideo.videoView
                .postDelayed(() -> SharedData.sAssetPlaying.observe(
                        (LifecycleOwner) context, uuid -> {
                            if (uuid != null) {
                                if (uuid.equals("pause_video")) {
                                    pauseVideoPlayer();
                                } else if (videoCard != null && !uuid.equals(videoCard.uuid)) {
                                    stopVideoPlayer();
                                }
                            }
                        }), 500);


    }

    /**
     * Pauses first, while videoCard is still set, so the pause event carries the title and the
     * tracker is removed. It then releases the player and ads loader and clears videoCard, so the
     * next tap goes through startVideo. The thumbnail and play overlays are shown again.
     */
    public void stopVideoPlayer() {
        pauseVideoPlayer();
        if (player != null) {
            player.release();
        }
        if (adsLoader != null) {
            adsLoader.setPlayer(null);
            adsLoader.release();
        }
        videoCard = null;
        if (videoHolder != null) {
            videoHolder.imageThumbnail.setVisibility(View.VISIBLE);
            videoHolder.imageView.setVisibility(View.VISIBLE);
            videoHolder.placeholder.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Logs the pause when a card is current, drops play-when-ready, stops Nielsen, hides the
     * full-screen button and cancels the videoTracker chain.
     */
    private void pauseVideoPlayer() {
        if (videoCard != null) {
            AnalyticsCollector.sendGoogleEvent("video", "video_paused", videoCard.title);
        }
        if (player != null) {
            player.setPlayWhenReady(false);
            AnalyticsCollector.stopNielsen();
        }
        if (videoHolder != null) {
            videoHolder.imageFullScreen.setVisibility(View.GONE);
        }
        handler.removeCallbacks(videoTracker);
    }


    /**
     * Re-announces the current uuid so other players stop, logs the resume, shows the full-screen
     * button, and runs the tracker at once; it then repeats each second. It does not change
     * play-when-ready itself. It is called from ad events and from play changes after the ad.
     */
    public void startVideoPlayer() {
        if (videoCard != null) {
            SharedData.sAssetPlaying.postValue(videoCard.uuid);
            AnalyticsCollector.sendGoogleEvent("video", "video_resumed", videoCard.title);
            AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
        }
        if (videoHolder != null) {
            videoHolder.videoView.setControllerAutoShow(true);
            videoHolder.imageThumbnail.setVisibility(View.GONE);
            videoHolder.imageFullScreen.setVisibility(View.VISIBLE);
        }
        videoTracker.run();
    }

    /**
     * videoCard must be non-null, since it is dereferenced without a check. Position and total
     * length are sent in seconds and are 0 when there is no player. The livestream flag is true
     * when the resource URL contains ".m3u8".
     */
    private JsonObject getProperties() {
        return Builders.buildJsonObject(builder -> {
            builder.put("session_id", videoCard.uuid)
                    .put("content_asset_id", videoCard.uuid)
                    .put("content_pod_id", "")
                    .put("position", player == null ? 0L :
                            Utility.convertMillisToSec(player.getCurrentPosition()))
                    .put("total_length", player != null ?
                            Utility.convertMillisToSec(player.getDuration()) : 0L)
                    .put("title", videoCard.title == null ? "" : videoCard.title)
                    .put("description", videoCard.summary == null ? "" : videoCard.summary)
                    .put("keywords", videoCard.keywords == null ? "" : videoCard.keywords)
                    .put("airdate", videoCard.pubDate != null ? videoCard.keywords : "")
                    .put("visible", true)
                    .put("video_player", "native")
                    .put("livestream", videoCard.resource_url != null
                            && videoCard.resource_url.contains(".m3u8"));
        });
    }

    /**
     * Ignores the configuration and returns the loader built in startVideo. There is one loader
     * per player.
     */
    private AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }

    /**
     * Non-static so its click handlers can reach the adapter's context, shared player and start
     * and pause methods.
     */
    public class AssetVideoViewHolder extends RecyclerView.ViewHolder {
        StyledPlayerView videoView;
        ImageView imageView;
        ImageView imageThumbnail;
        ImageView imageFullScreen;
        View mainView;
        View placeholder;
        View hiddenPlay;
        TextView flagTextView;
        TextView sourceTextView;
        TextView titleTextView;
        ImageButton saveButton;
        ImageButton shareButton;
        Card card;

        public AssetVideoViewHolder(View holderView) {
            super(holderView);
            mainView = holderView;
            videoView = itemView.findViewById(R.id.video_view);
            imageView = itemView.findViewById(R.id.img_play_video);
            imageThumbnail = itemView.findViewById(R.id.image_thumbnail);
            imageFullScreen = itemView.findViewById(R.id.img_full_screen);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.tv_source);
            titleTextView = itemView.findViewById(R.id.tv_title);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            placeholder = itemView.findViewById(R.id.vPlaceholder);
            hiddenPlay = itemView.findViewById(R.id.vHiddenPlay);

            // Pauses, stores the position in milliseconds (cast to int) in card.seekTo, and opens
            // FullScreenVideoActivity with the card and its URL. The button is shown only by
            // startVideoPlayer, after the player exists.
            imageFullScreen.setOnClickListener(v -> {
                pauseVideoPlayer();
                card.seekTo = (int) player.getCurrentPosition();
                Intent intent = new Intent(context, FullScreenVideoActivity.class);
                intent.putExtra("resource_url", card.resource_url);
                intent.putExtra("card", card);

                context.startActivity(intent);
            });
            // The hidden play area, the placeholder and the play icon all share the same toggle.
            hiddenPlay.setOnClickListener(v -> toggleVideo());
            placeholder.setOnClickListener(v -> toggleVideo());
            imageView.setOnClickListener(v -> toggleVideo());

        }

        /**
         * Starts a fresh player when nothing is current, when there is no player, or when another
         * card is current. Otherwise it flips play-when-ready, which onPlayWhenReadyChanged turns
         * into start or pause tracking once the ad has finished.
         */
        private void toggleVideo() {
            if (videoCard == null || player == null || !videoCard.uuid.equals(card.uuid)) {
                startVideo(this);
            } else {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        }
    }


    /**
     * Holds the view binding for the default headline-with-preview layout so onBindViewHolder can
     * reach its views directly.
     */
    public static class AssetAudioViewHolder extends RecyclerView.ViewHolder {
        public CardHeadlineWithPreviewBinding binding;

        public AssetAudioViewHolder(CardHeadlineWithPreviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
