/*
 * Binds the cards of one Block into a RecyclerView as either a banner ad row or an article row.
 * Each article row shows a title, source, image, flag and play icon, a nested list of related
 * items, and share and bookmark buttons. getItemViewType picks the layout, onCreateViewHolder
 * inflates it, and onBindViewHolder fills it. getItemCount, getItemViewType, onBindViewHolder and
 * the row tap handler all index block.assets by adapter position, so the Block is state shared by
 * every step. Tapping a row opens its article by uuid, and tapping save toggles the bookmark and
 * rebinds that row.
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

import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class ExtendedDetailsCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private final LayoutInflater inflator;
    /**
     * Held by reference, not copied. Its colors style every article row, it feeds the banner
     * loader, and its style is passed on when an article is opened.
     */
    Block block;

    public ExtendedDetailsCardAdapter(Context context, Block block) {
        this.context = context;
        inflator = LayoutInflater.from(context);
        this.block = block;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;

        // viewType comes from getItemViewType: 1 gets the banner layout, and any other value gets
        // the article layout.
        if (viewType == 1) {
            itemView = inflator.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(itemView);
        } else {
            itemView = inflator.inflate(R.layout.card_extended_details, parent, false);
            return new ExtendedAssetViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The card is read before the type check, so banner rows also index block.assets even
        // though the banner itself is loaded from the block, not the card.
        Card card = block.assets.get(position);

        if (getItemViewType(position) == 1) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            Utility.getInstance().loadBannerAd(context, block, bannerViewHolder);
        } else {
            ExtendedAssetViewHolder extendedAssetViewHolder = (ExtendedAssetViewHolder) holder;
            extendedAssetViewHolder.mainView.setBackgroundColor(block.getBackgroundColor());

            extendedAssetViewHolder.titleTextView.setText(card.title != null ? card.title : "");
            extendedAssetViewHolder.titleTextView.setTextColor(block.getTextColor());
            extendedAssetViewHolder.realatedCoverageTextView.setTextColor(block.getTextColor());


            extendedAssetViewHolder.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
            extendedAssetViewHolder.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));

            // Both branches set visibility because holders are recycled and may still carry the
            // previous card's state. A null source hides the view, and a present source takes
            // whatever visibility Configuration returns.
            if (card.source == null) {
                extendedAssetViewHolder.sourceTextView.setVisibility(View.GONE);
            } else {
                extendedAssetViewHolder.sourceTextView.setVisibility(Configuration.getSourceVisibility());
                extendedAssetViewHolder.sourceTextView.setText(card.source);
                extendedAssetViewHolder.sourceTextView.setTextColor(block.getTextColor());
            }

            extendedAssetViewHolder.realatedCoverageTextView.setBackgroundColor(block.getAccentColor());

            Utility.loadImageFromResourceOrThumbnail(card, extendedAssetViewHolder.imageView);

            // The related-coverage label shows only when there is at least one related item; a
            // null list and an empty list both hide it.
            if (card.related_content != null && card.related_content.size() > 0) {
                extendedAssetViewHolder.realatedCoverageTextView.setVisibility(View.VISIBLE);
            } else {
                extendedAssetViewHolder.realatedCoverageTextView.setVisibility(View.GONE);
            }


            // A card without asset_icon is treated as non-video.
            if ("video".equalsIgnoreCase(card.asset_icon)) {
                // INVISIBLE keeps the icon's space in the layout, where GONE would remove it. The
                // match ignores case, so "Video" also shows the icon.
                extendedAssetViewHolder.playIconImageView.setVisibility(View.VISIBLE);
            } else {
                extendedAssetViewHolder.playIconImageView.setVisibility(View.INVISIBLE);
            }

            // Null and empty flags hide the badge. Otherwise the text is shown upper-cased, so
            // "breaking" becomes "BREAKING", on a color chosen from the flag value.
            if (card.flags == null || card.flags.isEmpty()) {
                extendedAssetViewHolder.flagTextView.setVisibility(View.GONE);
            } else {
                extendedAssetViewHolder.flagTextView.setVisibility(View.VISIBLE);
                extendedAssetViewHolder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
                extendedAssetViewHolder.flagTextView.setText(card.flags.toUpperCase());
            }

            // A new nested adapter is built on every bind, so a recycled holder shows the related
            // items of the card now bound. related_content may be null here when the label above
            // is hidden.
            extendedAssetViewHolder.rvRealatedContent.setAdapter(new RelatedContentAdapter(card.related_content, block, context));

            extendedAssetViewHolder.shareButton.setOnClickListener(view -> Utility.getInstance().shareArticle(card, context));

            // The icon shows the stored bookmark state at bind time. The click toggles that state
            // and calls notifyItemChanged so this method runs again and swaps the icon. The
            // position is read at click time, not captured, because the row may have moved since
            // binding.
            extendedAssetViewHolder.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            extendedAssetViewHolder.saveButton.setOnClickListener(view -> {
                DbUtil.toggleBookmark(card);
                notifyItemChanged(extendedAssetViewHolder.getAbsoluteAdapterPosition());
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null asset list counts as zero items, so RecyclerView never asks getItemViewType or
        // onBindViewHolder to index it.
        if (block.assets != null) return block.assets.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        Card card = block.assets.get(position);
        // Only the exact, case-sensitive asset_type "banner" gives 1. "Banner" or a null type
        // gives 0, the article layout.
        if (card.asset_type != null && card.asset_type.equals("banner")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Holds the child views of one article row, looked up once and reused across binds, and
     * handles taps on the whole row.
     */
    public class ExtendedAssetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mainView;
        TextView flagTextView;
        TextView sourceTextView;
        TextView titleTextView;
        ImageButton shareButton;
        ImageButton saveButton;
        ImageView imageView;
        ImageView playIconImageView;
        TextView realatedCoverageTextView;
        RecyclerView rvRealatedContent;

        ExtendedAssetViewHolder(View itemView) {
            super(itemView);

            mainView = itemView;
            // The listener is set once per holder and looks up the position at tap time, so it
            // stays correct after the holder is recycled for another card.
            itemView.setOnClickListener(this);

            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.tv_source);

            titleTextView = itemView.findViewById(R.id.tv_title);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            imageView = itemView.findViewById(R.id.iv_resource_url);

            realatedCoverageTextView = itemView.findViewById(R.id.realatedCoverageTextView);
            rvRealatedContent = itemView.findViewById(R.id.rvRealatedContent);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is no longer tied to an adapter item, for example while it
            // is being removed, so the tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Card singleAsset = block.assets.get(position);
            // Cards with a null or empty uuid do nothing when tapped. Otherwise the article opens
            // with the block's style and a fixed 0 as the last argument.
            if (singleAsset.uuid != null && !singleAsset.uuid.equals("")) {
                Intent openAssetIntent = ArticleDetailActivity.createOpenArticleIntent(context, singleAsset.uuid, block.style, 0);
                context.startActivity(openAssetIntent);
            }
        }
    }
}
