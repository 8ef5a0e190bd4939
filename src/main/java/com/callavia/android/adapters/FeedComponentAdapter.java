/*
 * Turns a list of content blocks into a mixed RecyclerView feed, with one row per block. The
 * constructor first reads the banner-ad mode from Configuration. For blocks that allow ads, it
 * then weaves banner cards into each block's asset list, and these edits land on the caller's
 * Block objects. getItemViewType maps each block's style, or a floating banner position, to an
 * integer type; onCreateViewHolder builds the holder for that integer and onBindViewHolder casts
 * back on the same integer to fill it, so the three must stay in step. Banner rows load an Ad
 * Manager ad on every bind, and weather holders are tracked in a public list kept current by the
 * attach and detach callbacks.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.callavia.android.R;
import com.callavia.android.databinding.BlockPinnedContentBinding;
import com.callavia.android.databinding.CardAssetsBinding;
import com.callavia.android.databinding.CardBreakingNewsBinding;
import com.callavia.android.databinding.CardMegaSliderBinding;
import com.callavia.android.databinding.CardSuggestBinding;
import com.callavia.android.databinding.CardWeatherCurrentBinding;
import com.callavia.android.databinding.CardWeatherCustomBinding;
import com.callavia.android.databinding.CardWeatherGlimpseBinding;
import com.callavia.android.databinding.CardWeatherHourlyBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.view_holders.AudioSliderViewHolder;
import com.callavia.android.view_holders.BreakingNewsViewHolder;
import com.callavia.android.view_holders.ContinueWatchingViewHolder;
import com.callavia.android.view_holders.EmptyViewHolder;
import com.callavia.android.view_holders.ExtendedAssetViewHolder;
import com.callavia.android.view_holders.FeatureCardAssetViewHolder;
import com.callavia.android.view_holders.HeadlineAssetViewHolder;
import com.callavia.android.view_holders.HeadlineWithPreviewAssetViewHolder;
import com.callavia.android.view_holders.HorizontalSliderAssetViewHolder;
import com.callavia.android.view_holders.MegaCardAssetViewHolder;
import com.callavia.android.view_holders.MegaSliderViewHolder;
import com.callavia.android.view_holders.NotificationSliderAssetViewHolder;
import com.callavia.android.view_holders.NotificationTopicsAssetViewHolder;
import com.callavia.android.view_holders.PinnedContentViewHolder;
import com.callavia.android.view_holders.PlayerCardAssetViewHolder;
import com.callavia.android.view_holders.PortraitAssetViewHolder;
import com.callavia.android.view_holders.SquareAssetViewHolder;
import com.callavia.android.view_holders.SuggestViewHolder;
import com.callavia.android.view_holders.TwoColumnAssetViewHolder;
import com.callavia.android.view_holders.VideoSliderAssetViewHolder;
import com.callavia.android.view_holders.WeatherCurrentViewHolder;
import com.callavia.android.view_holders.WeatherCustomViewHolder;
import com.callavia.android.view_holders.WeatherGlimpseViewHolder;
import com.callavia.android.view_holders.WeatherHourlyViewHolder;
import com.callavia.android.view_holders.WeatherWeekViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflator;
    List<Block> blocks;
    Context context;
    /**
     * Passed unchanged to most asset holders; the adapter itself never reads it.
     */
    boolean isFrom;
    /**
     * Set from the banner display mode, and at most one is true because the constructor tests
     * "assets" and "manual" as alternatives. With neither set, no banners are woven into assets
     * and floating-banner blocks get no special type.
     */
    boolean isAsset, isManual;

    /**
     * Maps an adapter position to a banner row's view, filled by BannerViewHolder.bindTo once an
     * ad has loaded. Each map below is handed to every holder of its matching type at creation, so
     * all holders of that type share one map.
     */
    public SparseArray<View> specials = new SparseArray<>();
    public SparseArray<View> feature = new SparseArray<>();
    public SparseArray<View> mega = new SparseArray<>();
    public SparseArray<View> extendDetails = new SparseArray<>();
    public SparseArray<View> player = new SparseArray<>();
    public SparseArray<View> headlineWPreview = new SparseArray<>();
    public SparseArray<View> headlinePreview = new SparseArray<>();
    /**
     * Scratch counter for the asset-interval pass in the constructor; it is reset for each block
     * and has no meaning after construction.
     */
    int count = 0;
    /**
     * Holders of the weather types 17, 18, 19, 22 and 23 that have been created or reattached and
     * not yet detached.
     */
    public ArrayList<RecyclerView.ViewHolder> weatherHolders = new ArrayList<>();

    public FeedComponentAdapter(Context context, List<Block> blocks, boolean isFrom) {
        inflator = LayoutInflater.from(context);
        this.context = context;
        // Only the outer list is copied. The Block objects and their asset lists stay shared with
        // the caller, so the banner insertion below changes them in place.
        this.blocks = new ArrayList<>(blocks);
        this.isFrom = isFrom;
        // Matched case-insensitively; an empty or any other value leaves both modes off.
        String adIntervalPositon = Configuration.getBannerAdIntervalDisplay();
        if (!adIntervalPositon.isEmpty()) {
            if (adIntervalPositon.equalsIgnoreCase("assets")) {
                isAsset = true;
            } else if (adIntervalPositon.equalsIgnoreCase("manual")) {
                isManual = true;
            }
        }

        // Read once for all blocks; in asset mode a banner follows every adIntervalNumber real
        // assets.
        int adIntervalNumber = Configuration.getBannerAdInterval();
        int index;
        for (int i = 0; i < this.blocks.size(); i++) {
            Block tmpBlock = this.blocks.get(i);
            count = 0;
            if (tmpBlock.shouldIncludeAds()) {
                // Banner cards an earlier adapter added to this shared block are dropped first, so
                // a refresh does not add them a second time.
                if (tmpBlock.assets != null) {
                    tmpBlock.assets.removeIf(card -> "banner".equals(card.asset_type));
                }
                if (isAsset) {
                    if (tmpBlock.assets != null) {
                        // j runs up to size inclusive, so a banner can land after the last asset.
                        // count holds how many real assets have been passed since the last banner
                        // and is tested before being bumped, so index is 0 exactly when j sits
                        // just after a full group. Example, interval 3 and assets a to g: j=3 puts
                        // a banner at 3 (a b c B d ...) and j skips past it, then j=7 puts one
                        // after f, giving a b c B d e f B g.
                        for (int j = 0; j <= tmpBlock.assets.size(); j++) {
                            index = count > 0 ? count % adIntervalNumber : -1;
                            if (index == 0) {
                                Card adCard;
                                // At j=0 count is still 0 and index is -1; this guard also keeps a
                                // banner from ever leading the list.
                                if (j > 0) {
                                    adCard = new Card();
                                    adCard.style = "banner";
                                    adCard.asset_type = "banner";
                                    tmpBlock.assets.add(j, adCard);
                                    // Steps over the inserted banner so it is not counted as an
                                    // asset.
                                    j++;
                                }
                                count = 0;
                            }
                            count++;
                            // A one-asset block would otherwise end the loop before count wraps,
                            // so a trailing banner is appended here. Example: with interval 2 and
                            // assets [a], j=0 sets count to 1 and j=1 sets it to 2; this step then
                            // appends a banner, giving [a, B], and stops. With an interval of 3 or
                            // more, a single asset gets no banner.
                            if (tmpBlock.assets.size() == 1 && count == adIntervalNumber) {
                                Card adCard = new Card();
                                adCard.style = "banner";
                                adCard.asset_type = "banner";
                                tmpBlock.assets.add(tmpBlock.assets.size(), adCard);
                                count = 0;
                                break;
                            }
                        }
                    } else if (tmpBlock.notification_topics != null && tmpBlock.notification_topics.size() > 0) {
                        count = count + 1;
                    }
                }
                // Manual mode needs an adUnit with a pos on the block itself, and the interval
                // comes from that adUnit rather than from Configuration.
                if (isManual && tmpBlock.adUnit != null && tmpBlock.adUnit.pos != null) {
                    // interval is parsed as text. If it is null, not a number, or 0 or below, no
                    // banners are inserted for this block.
                    int bannerInterval;
                    try {
                        bannerInterval = Integer.parseInt(tmpBlock.adUnit.interval);
                    } catch (NumberFormatException e) {
                        bannerInterval = 0;
                    }
                    if (tmpBlock.assets != null && bannerInterval > 0) {
                        // Each step moves j by bannerInterval from the slot after the previous
                        // banner, and the bound grows as banners are added. Example, interval 2
                        // and assets a b c d: j=2 inserts (a b B c d) and moves to 3, then j=5
                        // inserts at the end (a b B c d B), and j=8 ends the loop.
                        for (int j = 0; j < tmpBlock.assets.size() + 1; j = j + bannerInterval) {
                            Card adCard;
                            if (j > 0) {
                                adCard = new Card();
                                adCard.style = "banner";
                                adCard.asset_type = "banner";
                                tmpBlock.assets.add(j, adCard);
                                j++;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * viewType comes from getItemViewType. Types -1 and 21 get a bare View with no inflated layout
     * and are never bound. Holders given a SparseArray share it with every other holder of the
     * same type, and an unknown type falls back to the headline holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case -1:
                holder = new EmptyViewHolder(new View(context));
                break;
            case 0:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new HeadlineAssetViewHolder(view, isFrom, headlinePreview);
                break;
            case 1:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new NotificationSliderAssetViewHolder(view, isFrom);
                break;
            case 2:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new NotificationTopicsAssetViewHolder(view, isFrom);
                break;
            case 3:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new MegaCardAssetViewHolder(view, isFrom, mega);
                break;
            case 4:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new FeatureCardAssetViewHolder(view, isFrom, feature);
                break;
            case 5:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new ExtendedAssetViewHolder(view, isFrom, extendDetails);
                break;
            case 6:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new PortraitAssetViewHolder(view, isFrom);
                break;
            case 7:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new SquareAssetViewHolder(view, isFrom);
                break;
            case 8:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new TwoColumnAssetViewHolder(view, isFrom);
                break;
            case 9:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new HorizontalSliderAssetViewHolder(view, isFrom);
                break;
            case 10:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new PlayerCardAssetViewHolder(view, isFrom, player);
                break;
            case 12:
                // Banner rows use their own layout; the ad view is added to it later, in
                // onBindViewHolder.
                view = inflator.inflate(R.layout.card_banner_ads, parent, false);
                holder = new BannerViewHolder(view);
                break;
            case 16:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new HeadlineWithPreviewAssetViewHolder(view, isFrom, headlineWPreview);
                break;
            case 17:
                view = inflator.inflate(R.layout.card_weather_week, parent, false);
                holder = new WeatherWeekViewHolder(view);
                // Weather holders are also gathered in a public list so outside code can reach
                // them later. A holder leaves the list when its view is detached from the window.
                weatherHolders.add(holder);
                break;
            case 18:
                holder = new WeatherHourlyViewHolder(CardWeatherHourlyBinding.inflate(inflator, parent, false));
                weatherHolders.add(holder);
                break;
            case 19:
                holder = new WeatherGlimpseViewHolder(CardWeatherGlimpseBinding.inflate(inflator, parent, false));
                weatherHolders.add(holder);
                break;
            case 20:
                BlockPinnedContentBinding pinnedContentBinding = BlockPinnedContentBinding.inflate(inflator, parent, false);
                holder = new PinnedContentViewHolder(pinnedContentBinding);
                break;
            case 21:
                // weather_alert blocks get the same bare placeholder as type -1.
                holder = new EmptyViewHolder(new View(context));
                break;
            case 22:
                holder = new WeatherCurrentViewHolder(CardWeatherCurrentBinding.inflate(inflator, parent, false));
                weatherHolders.add(holder);
                break;
            case 23:
                holder = new WeatherCustomViewHolder(CardWeatherCustomBinding.inflate(inflator, parent, false));
                weatherHolders.add(holder);
                break;
            case 24:
                holder = new VideoSliderAssetViewHolder(CardAssetsBinding.inflate(inflator, parent, false));
                break;
            case 25:
                holder = new ContinueWatchingViewHolder(CardAssetsBinding.inflate(inflator, parent, false));
                break;
            case 26:
                holder = new SuggestViewHolder(CardSuggestBinding.inflate(inflator, parent, false));
                break;
            case 27:
                holder = new MegaSliderViewHolder(CardMegaSliderBinding.inflate(inflator, parent, false));
                break;
            case 28:
                holder = new BreakingNewsViewHolder(CardBreakingNewsBinding.inflate(inflator, parent, false));
                break;
            case 29:
                holder = new AudioSliderViewHolder(CardAssetsBinding.inflate(inflator, parent, false));
                break;

            default:
                view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new HeadlineAssetViewHolder(view, isFrom, headlinePreview);
                break;
        }

        return holder;
    }

    /**
     * The floating-banner check comes first, so in manual mode such a block shows as a banner
     * whatever its style; a null style gives -1, the empty placeholder. For most asset styles an
     * empty asset list also gives -1, while notification, weather, pinned, banner,
     * continue-watching and suggest styles keep their type regardless of assets. Any unlisted
     * style becomes headline type 0, or -1 when its assets are empty. Each value returned here
     * needs a case in onCreateViewHolder, and a branch in onBindViewHolder to be filled.
     */
    @Override
    public int getItemViewType(final int position) {
        Block block = blocks.get(position);
        if (isManual && block.pos != null && block.pos.equalsIgnoreCase("floating-banner-ad")) {
            return 12;
        } else if (block.style == null) {
            return -1;
        } else {
            switch (block.style) {
                case "notification_slider":
                    return 1;
                case "notification_topics":
                    return 2;
                case "mega":
                    return block.assets.isEmpty() ? -1 : 3;
                case "feature":
                    return block.assets.isEmpty() ? -1 : 4;
                case "extended_details":
                    return block.assets.isEmpty() ? -1 : 5;
                case "portrait":
                    return block.assets.isEmpty() ? -1 : 6;
                case "square":
                    return block.assets.isEmpty() ? -1 : 7;
                case "two_column_grid":
                    return block.assets.isEmpty() ? -1 : 8;
                case "horizontal_slider":
                    return block.assets.isEmpty() ? -1 : 9;
                case "player":
                    return block.assets.isEmpty() ? -1 : 10;
                case "banner":
                    return 12;
                case "headline_with_preview":
                    return block.assets.isEmpty() ? -1 : 16;
                case "weather_week":
                    return 17;
                case "weather_hourly":
                    return 18;
                case "weather_glimpse":
                    return 19;
                case "pinned_content":
                    return 20;
                case "weather_alert":
                    return 21;
                case "weather_current":
                    return 22;
                case "weather_custom":
                    return 23;
                case "video_slider":
                    return block.assets.isEmpty() ? -1 : 24;
                case "continue_watching":
                    return 25;
                case "your_stories_suggest":
                    return 26;
                case "mega_slider":
                    return block.assets.isEmpty() ? -1 : 27;
                case "breaking_news":
                    return block.assets.isEmpty() ? -1 : 28;
                case "audio_slider":
                    return block.assets.isEmpty() ? -1 : 29;
                default:
                    return block.assets.isEmpty() ? -1 : 0;
            }
        }
    }

    /**
     * Branches on the holder's own type, which matches what getItemViewType gave for this
     * position, and hands the block to that holder; holders with bindTo also receive the position.
     * Types -1 and 21 match no branch and only reach the final line.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Block block = blocks.get(position);
        if (holder.getItemViewType() == 1) {
            ((NotificationSliderAssetViewHolder) holder).populateCard(block.style, block);
        } else if (holder.getItemViewType() == 2) {
            ((NotificationTopicsAssetViewHolder) holder).populateCard(block.style, block);
        } else if (holder.getItemViewType() == 3) {
            ((MegaCardAssetViewHolder) holder).populateCard(block.style, block);
            ((MegaCardAssetViewHolder) holder).bindTo(position);
        } else if (holder.getItemViewType() == 4) {
            ((FeatureCardAssetViewHolder) holder).populateCard(block.style, block);
            ((FeatureCardAssetViewHolder) holder).bindTo(position);
        } else if (holder.getItemViewType() == 5) {
            ((ExtendedAssetViewHolder) holder).populateCard(block.style, block);
            ((ExtendedAssetViewHolder) holder).bindTo(position);
        } else if (holder.getItemViewType() == 6) {
            ((PortraitAssetViewHolder) holder).populateCard(block.style, block);
        } else if (holder.getItemViewType() == 7) {
            ((SquareAssetViewHolder) holder).populateCard(block.style, block);
        } else if (holder.getItemViewType() == 8) {
            ((TwoColumnAssetViewHolder) holder).populateCard(block.style, block);
        } else if (holder.getItemViewType() == 9) {
            ((HorizontalSliderAssetViewHolder) holder).populateCard(block.style, block);
        } else if (holder.getItemViewType() == 10) {
            ((PlayerCardAssetViewHolder) holder).populateCard(block.style, block);
            ((PlayerCardAssetViewHolder) holder).bindTo(position);
        } else if (holder.getItemViewType() == 16) {
            ((HeadlineWithPreviewAssetViewHolder) holder).populateCard(block.style, block);
            ((HeadlineWithPreviewAssetViewHolder) holder).bindTo(position);
        } else if (holder.getItemViewType() == 17) {
            ((WeatherWeekViewHolder) holder).populateCard(block);
        } else if (holder.getItemViewType() == 18) {
            ((WeatherHourlyViewHolder) holder).populateCard(block);
        } else if (holder.getItemViewType() == 19) {
            ((WeatherGlimpseViewHolder) holder).populateCard(block);
        } else if (holder.getItemViewType() == 22) {
            ((WeatherCurrentViewHolder) holder).populateCard(block);
        } else if (holder.getItemViewType() == 23) {
            ((WeatherCustomViewHolder) holder).populateCard(block);
        } else if (holder.getItemViewType() == 24) {
            ((VideoSliderAssetViewHolder) holder).populateCard(block);
        } else if (holder.getItemViewType() == 20) {
            ((PinnedContentViewHolder) holder).populateCard(block);
        } else if (holder.getItemViewType() == 25) {
            ((ContinueWatchingViewHolder) holder).populateCard(block);
        } else if (holder.getItemViewType() == 26) {
            ((SuggestViewHolder) holder).populateCard(block);
        } else if (holder.getItemViewType() == 27) {
            ((MegaSliderViewHolder) holder).populateCard(block);
        }  else if (holder.getItemViewType() == 28) {
            ((BreakingNewsViewHolder) holder).populateCard(block);
        } else if (holder.getItemViewType() == 29) {
            ((AudioSliderViewHolder) holder).populateCard(block);
        } else if (holder.getItemViewType() == 12) {

            // In manual mode a block's own ad unit is used; otherwise, or when the block has no
            // adUnit, the unit from Configuration is used.
            String adId = isManual && block.adUnit != null ? block.adUnit.unit : Configuration.getBannerAdUnit();

            // A new loader and request are made on every bind of a banner row. The loaded ad view
            // is centered in the holder's layout and recorded in specials under the holder's
            // position at load time, which can differ from the bind-time position if items moved
            // meanwhile. The accepted sizes are the standard 320x50 banner, 300x50 and the medium
            // rectangle.
            AdLoader adLoader = new AdLoader.Builder(context, adId)
                    .forAdManagerAdView(new OnAdManagerAdViewLoadedListener() {
                        @Override
                        public void onAdManagerAdViewLoaded(AdManagerAdView adManagerAdView) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            adManagerAdView.setLayoutParams(params);
                            ((BannerViewHolder) holder).relativeLayout.setGravity(Gravity.CENTER);
                            ((BannerViewHolder) holder).relativeLayout.addView(adManagerAdView);
                            ((BannerViewHolder) holder).bindTo(holder.getAbsoluteAdapterPosition());
                        }
                    }, AdSize.BANNER, new AdSize(300, 50), AdSize.MEDIUM_RECTANGLE)
                    .withAdListener(new AdListener() {
                        // Load failures are ignored, leaving the row with only its inflated
                        // layout.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    })
                    .withAdManagerAdViewOptions(new AdManagerAdViewOptions.Builder().build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else if (holder.getItemViewType() == 0) {
            ((HeadlineAssetViewHolder) holder).populateCard(block.style, block);
            ((HeadlineAssetViewHolder) holder).bindTo(position);
        }
        // No holder goes back to the recycled pool, so a holder that received an ad view or bound
        // content is not handed to a different position through the pool.
        holder.setIsRecyclable(false);
    }

    /**
     * Puts a weather holder back in weatherHolders when it is reattached, since detaching removed
     * it. The contains check keeps a holder from appearing twice, for example right after
     * onCreateViewHolder added it.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isWeatherHolder(holder) && !weatherHolders.contains(holder)) {
            weatherHolders.add(holder);
        }
    }

    /**
     * Removes any holder; for non-weather holders, or ones already absent, ArrayList.remove
     * changes nothing.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        weatherHolders.remove(holder);
    }

    /**
     * Must list the same types that onCreateViewHolder adds to weatherHolders.
     */
    private boolean isWeatherHolder(RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        return type == 17 || type == 18 || type == 19 || type == 22 || type == 23;
    }

    /**
     * Returns the base default, RecyclerView.NO_ID, for every position.
     */
    @Override
    public long getItemId(final int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return blocks != null ? blocks.size() : 0;
    }

    /**
     * Inner rather than static, so bindTo can write into the adapter's specials map.
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relativeLayout;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            // The container the loaded ad view is added to; the card_banner_ads layout must have a
            // view with this id.
            this.relativeLayout = itemView.findViewById(R.id.relative_ad_parent);
        }

        public void bindTo(int position) {
            specials.put(position, itemView);
        }
    }
}
