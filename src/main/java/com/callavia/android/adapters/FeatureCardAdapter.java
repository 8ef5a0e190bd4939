/*
 * Binds the cards of one Block into a RecyclerView using three row layouts: a horizontal feature
 * card, a banner ad, or a vertical headline card with a preview image. getItemViewType chooses the
 * layout for each card, onCreateViewHolder inflates it, and onBindViewHolder fills it, telling the
 * holders apart by their class. Every path reads block.assets by adapter position, so the Block
 * passed to the constructor is state shared by counting, typing, binding and row taps. Article
 * rows open the article by uuid on tap and offer share and bookmark buttons. Toggling a bookmark
 * rebinds that row so its icon updates.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class FeatureCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private final LayoutInflater inflator;
    /**
     * Kept by reference. It supplies colors and shape models, is handed to the banner loader, and
     * its style is passed when an article is opened.
     */
    Block block;

    public FeatureCardAdapter(Context context, Block block) {
        this.context = context;
        inflator = LayoutInflater.from(context);
        this.block = block;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;

        // Types 1 and 2 map to the horizontal and banner layouts. 0, or any other value, falls
        // through to the vertical layout.
        if (viewType == 1) {
            itemView = inflator.inflate(R.layout.card_feature_horizontal, parent, false);
            return new HorizontalViewHolder(itemView);
        } else if (viewType == 2) {
            itemView = inflator.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(itemView);
        } else {
            itemView = inflator.inflate(R.layout.card_headline_with_preview, parent, false);
            return new VeriticalViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Card card = block.assets.get(position);

        // Dispatches on the holder's class rather than re-reading the view type. The two agree
        // because onCreateViewHolder chose the holder class from that same type.
        if (holder instanceof HorizontalViewHolder) {
            HorizontalViewHolder horizontalViewHolder = (HorizontalViewHolder) holder;
            horizontalViewHolder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
            // The thumbnail and play-button shapes come from the block, so every horizontal row in
            // a block gets the same shape settings.
            horizontalViewHolder.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(context));
            horizontalViewHolder.cvPlay.setShapeAppearanceModel(block.getPlayShapeAppearanceModel(context));
            horizontalViewHolder.playIconImageView.setBackgroundColor(block.getAccentColor());

            horizontalViewHolder.titleTextView.setText(card.title != null ? card.title : "");
            horizontalViewHolder.titleTextView.setTextColor(block.getTextColor());

            if (card.flags == null || card.flags.isEmpty()) {
                horizontalViewHolder.flagTextView.setVisibility(View.GONE);
            } else {
                horizontalViewHolder.flagTextView.setVisibility(View.VISIBLE);
                horizontalViewHolder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
                horizontalViewHolder.flagTextView.setText(card.flags.toUpperCase());
            }

            // A null source hides both the source text and the section label. Otherwise the
            // section label is always shown in the accent color, while the source text takes its
            // visibility from Configuration and uses the body text color.
            if (card.source == null) {
                horizontalViewHolder.sourceTextView.setVisibility(View.GONE);
                horizontalViewHolder.tvSection.setVisibility(View.GONE);
            } else {
                horizontalViewHolder.sourceTextView.setVisibility(Configuration.getSourceVisibility());
                horizontalViewHolder.sourceTextView.setText(card.source);
                horizontalViewHolder.tvSection.setVisibility(View.VISIBLE);
                horizontalViewHolder.tvSection.setText(card.source);
                horizontalViewHolder.tvSection.setTextColor(block.getAccentColor());
                horizontalViewHolder.sourceTextView.setTextColor(block.getTextColor());
            }

            // The timestamp is built with the row view's own context rather than the adapter's
            // stored context.
            horizontalViewHolder.dateTextView.setText(card.getTimeStamp(holder.itemView.getContext()));
            horizontalViewHolder.dateTextView.setTextColor(block.getTextColor());

            // A card without asset_icon is treated as non-video. Unlike the extended adapter, this
            // check is case-sensitive.
            if ("video".equals(card.asset_icon)) {
                // The whole cvPlay view is toggled here, and GONE removes its space from the
                // layout.
                horizontalViewHolder.cvPlay.setVisibility(View.VISIBLE);
            } else {
                horizontalViewHolder.cvPlay.setVisibility(View.GONE);
            }

            // Loads card.thumbnail directly with Picasso, unlike the vertical row, which goes
            // through the resource-or-thumbnail helper.
            Picasso.get()
                    .load(card.thumbnail)
                    .into(horizontalViewHolder.imageView);

            // findViewById returns null when the inflated layout has no view with that id. These
            // checks let the horizontal row bind without share or save buttons; the vertical
            // branch makes no such check.
            if (horizontalViewHolder.shareButton != null) {
                horizontalViewHolder.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
                horizontalViewHolder.shareButton.setOnClickListener(view -> Utility.getInstance().shareArticle(card, context));
            }

            if (horizontalViewHolder.saveButton != null) {
                horizontalViewHolder.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
                // The icon shows the stored state at bind time. The click toggles the bookmark and
                // notifies a change at the holder's current position, so the row is rebound and
                // the icon flips.
                horizontalViewHolder.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
                horizontalViewHolder.saveButton.setOnClickListener(view -> {
                    DbUtil.toggleBookmark(card);
                    notifyItemChanged(horizontalViewHolder.getAbsoluteAdapterPosition());
                });
            }
        } else if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // Banner rows take their ad setup from the block; the card read at the top of this
            // method is not used for them.
            Utility.getInstance().loadBannerAd(context, block, bannerViewHolder);
        } else {

            VeriticalViewHolder veriticalViewHolder = (VeriticalViewHolder) holder;

            veriticalViewHolder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
            veriticalViewHolder.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(context, true));

            veriticalViewHolder.titleTextView.setText(card.title != null ? card.title : "");
            veriticalViewHolder.titleTextView.setTextColor(block.getTextColor());

            // Same flag rule as the horizontal row: null or empty hides the badge, and anything
            // else is shown upper-cased on a color chosen from the flag.
            if (card.flags == null || card.flags.isEmpty()) {
                veriticalViewHolder.flagTextView.setVisibility(View.GONE);
            } else {
                veriticalViewHolder.flagTextView.setVisibility(View.VISIBLE);
                veriticalViewHolder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
                veriticalViewHolder.flagTextView.setText(card.flags.toUpperCase());
            }

            if (card.source == null) {
                veriticalViewHolder.sourceTextView.setVisibility(View.GONE);
            } else {
                veriticalViewHolder.sourceTextView.setVisibility(Configuration.getSourceVisibility());
                veriticalViewHolder.sourceTextView.setText(card.source);
                veriticalViewHolder.sourceTextView.setTextColor(block.getTextColor());
            }

            veriticalViewHolder.dateTextView.setText(card.getTimeStamp(holder.itemView.getContext()));
            veriticalViewHolder.dateTextView.setTextColor(block.getTextColor());

            veriticalViewHolder.playIconImageView.setBackgroundColor(block.getAccentColor());

            // Same case-sensitive video check as the horizontal row. Here only the icon itself is
            // hidden with GONE, and its accent background is set above either way.
            if ("video".equals(card.asset_icon)) {
                veriticalViewHolder.playIconImageView.setVisibility(View.VISIBLE);
            } else {
                veriticalViewHolder.playIconImageView.setVisibility(View.GONE);
            }

            Utility.loadImageFromResourceOrThumbnail(card, veriticalViewHolder.imageView);

            // Unlike the horizontal row, share and save are used without null checks, so the
            // headline layout needs both ids or binding throws.
            veriticalViewHolder.shareButton.setOnClickListener(view -> Utility.getInstance().shareArticle(card, context));

            veriticalViewHolder.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
            veriticalViewHolder.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
            veriticalViewHolder.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            veriticalViewHolder.saveButton.setOnClickListener(view -> {
                DbUtil.toggleBookmark(card);
                notifyItemChanged(veriticalViewHolder.getAbsoluteAdapterPosition());
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null asset list counts as zero items, so no position is ever requested from it.
        if (block.assets != null) return block.assets.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        Card card = block.assets.get(position);
        // Orientation is checked first and case-sensitively. A card with thumb_orientation
        // "horizontal" and style "banner" gets 1, the horizontal card, not the banner. A card with
        // "Horizontal" and style "banner" gets 2. Any other card, including one with null fields,
        // gets 0. Banners are detected from card.style here, not from asset_type as in
        // ExtendedDetailsCardAdapter.
        if ("horizontal".equals(card.thumb_orientation)) {
            return 1;
        } else if (card.style != null && card.style.equals("banner")) {
            return 2;
        }
        return 0;
    }

    /**
     * Holds the child views of one vertical headline row and handles taps on the whole row.
     */
    public class VeriticalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mainView;
        TextView flagTextView;
        TextView sourceTextView;
        TextView titleTextView;
        ImageButton shareButton;
        ImageButton saveButton;
        ShapeableImageView imageView;
        TextView dateTextView;
        ShapeableImageView playIconImageView;

        VeriticalViewHolder(View itemView) {
            super(itemView);

            mainView = itemView;
            // Set once per holder. The position is looked up at tap time, so the listener stays
            // correct after recycling.
            itemView.setOnClickListener(this);

            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.sourceTextView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            imageView = itemView.findViewById(R.id.imageView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            playIconImageView = itemView.findViewById(R.id.playIconImageView);
        }

        @Override
        public void onClick(View v) {

            // The absolute position indexes block.assets. NO_POSITION, as while the row is being
            // removed, makes the tap a no-op.
            int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Card singleAsset = block.assets.get(position);
            // Only a non-empty uuid opens the article, passing the block style and a fixed 0.
            if (singleAsset.uuid != null && !singleAsset.uuid.equals("")) {
                Intent openAssetIntent = ArticleDetailActivity.createOpenArticleIntent(context, singleAsset.uuid, block.style, 0);
                context.startActivity(openAssetIntent);
            }
        }
    }

    /**
     * Holds the child views of one horizontal feature row. cvPlay is the view toggled for video
     * cards, and tvSection shows the card source in the accent color.
     */
    public class HorizontalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mainView;
        TextView flagTextView;
        TextView sourceTextView;
        TextView titleTextView;
        TextView dateTextView;
        ImageButton shareButton;
        ImageButton saveButton;
        ShapeableImageView imageView;
        ImageView playIconImageView;
        MaterialCardView cvPlay;
        TextView tvSection;

        HorizontalViewHolder(View itemView) {
            super(itemView);

            mainView = itemView;
            itemView.setOnClickListener(this);

            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.sourceTextView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            imageView = itemView.findViewById(R.id.imageView);
            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            cvPlay = itemView.findViewById(R.id.cvPlay);
            tvSection = itemView.findViewById(R.id.tvSection);
        }

        @Override
        public void onClick(View v) {

            // Same tap rule as the vertical row: ignore NO_POSITION, and open the article only
            // when the uuid is non-empty.
            int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Card singleAsset = block.assets.get(position);
            if (singleAsset.uuid != null && !singleAsset.uuid.equals("")) {
                Intent openAssetIntent = ArticleDetailActivity.createOpenArticleIntent(context, singleAsset.uuid, block.style, 0);
                context.startActivity(openAssetIntent);
            }
        }
    }
}
