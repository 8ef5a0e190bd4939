/*
 * Shows a Block's cards as a grid of styled tiles and swaps in banner-ad rows for cards whose
 * style is "banner". getItemViewType decides the row type, and onCreateViewHolder inflates the ad
 * or tile layout. onBindViewHolder either passes the block to Utility's ad loader or styles the
 * tile from the block and fills it from the card. The block sets the background, text and accent
 * colours and the shapes of the image and play badge. Tiles may also carry share and bookmark
 * buttons whose handlers are rebuilt on every bind, and tapping a tile opens the card's article.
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
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class TwoColumnCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private final LayoutInflater inflator;
    /**
     * Source of the card list, colours, shape models and style; a null assets list makes
     * getItemCount zero.
     */
    private Block block;

    public TwoColumnCardAdapter(Context context, Block block) {
        this.context = context;
        this.inflator = LayoutInflater.from(context);
        this.block = block;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 comes from getItemViewType for banner cards; anything else is a tile.
        if (viewType == 2) {
            View bannerView = inflator.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(bannerView);
        } else {
            View view = inflator.inflate(R.layout.row_two_column_cards, parent, false);
            return new TwoColumnCardHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Read for both row types; only the tile branch uses it.
        Card card = block.assets.get(position);
        if (viewHolder.getItemViewType() == 2) {
            BannerViewHolder holder = (BannerViewHolder) viewHolder;
            Utility.getInstance().loadBannerAd(context, block, holder);
        } else {
            TwoColumnCardHolder holder = (TwoColumnCardHolder) viewHolder;
            // Tablet tiles get a fixed width of 240 dp converted to pixels; otherwise the inflated
            // layout width stays.
            if (Utility.isTablet(context)) {
                holder.itemView.getLayoutParams().width = Utility.dpToPx(240, context);
            }

            holder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
            // Thumbnail and play-badge corners come from the block's shape models, so the same
            // tile layout can look different from block to block.
            holder.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(context));
            holder.cvPlay.setShapeAppearanceModel(block.getPlayShapeAppearanceModel(context));
            holder.playIconImageView.setBackgroundColor(block.getAccentColor());


            // Only null hides the source; an empty string still goes through the configured
            // visibility and sets empty text.
            if (card.source == null) {
                holder.sourceTextView.setVisibility(View.GONE);
            } else {
                // Configuration, not this adapter, decides whether a present source is shown.
                holder.sourceTextView.setVisibility(Configuration.getSourceVisibility());
                holder.sourceTextView.setText(card.source);
                holder.sourceTextView.setTextColor(block.getTextColor());
            }

            holder.titleTextView.setText(card.title != null ? card.title : "");
            holder.titleTextView.setTextColor(block.getTextColor());

            Utility.loadImageFromResourceOrThumbnail(card, holder.imageView);

            // A card without asset_icon is treated as non-video.
            if ("video".equalsIgnoreCase(card.asset_icon)) {
                holder.cvPlay.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the badge from layout, so non-video tiles give up its space.
                holder.cvPlay.setVisibility(View.GONE);
            }
            // The flag is hidden for a missing flag and shown otherwise, so a reused row gets the
            // right visibility.
            if (card.flags == null || card.flags.isEmpty()) {
                holder.flagTextView.setVisibility(View.GONE);
            } else {
                holder.flagTextView.setVisibility(View.VISIBLE);
                holder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
                holder.flagTextView.setText(card.flags.toUpperCase());
            }


            // findViewById returns null when the layout has no such button, so both buttons are
            // treated as optional.
            if (holder.shareButton != null) {
                holder.shareButton.setOnClickListener(view -> {
                    // The lambda captures this bind's card, and the next bind replaces the
                    // listener, so a reused row never shares a card it showed earlier.
                    Utility.getInstance().shareArticle(card, context);
                });
                holder.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
            }
            if (holder.saveButton != null) {
                holder.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
                // The icon reflects the bookmark state for this card's uuid at bind time.
                holder.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
                holder.saveButton.setOnClickListener(view -> {
                    DbUtil.toggleBookmark(card);
                    // Rebinding this row after the toggle runs the isBookmarked check again, which
                    // swaps the icon to match the new state.
                    notifyItemChanged(holder.getAbsoluteAdapterPosition());
                });
            }
        }
    }


    @Override
    public int getItemViewType(int position) {

        Card card = block.assets.get(position);
        // Exact, case-sensitive match on "banner"; a null or any other style gives type 0.
        if (card.style != null && card.style.equals("banner")) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return block.assets != null ? block.assets.size() : 0;
    }

    public class TwoColumnCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ShapeableImageView imageView;
        ImageView playIconImageView;
        TextView titleTextView;
        TextView sourceTextView;
        TextView flagTextView;
        TextView dateTextView;
        ImageButton saveButton, shareButton;
        MaterialCardView cvPlay;
        View mainView;

        TwoColumnCardHolder(@NonNull View itemView) {
            super(itemView);
            mainView = itemView;
            itemView.setOnClickListener(this);
            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            sourceTextView = itemView.findViewById(R.id.tv_source);
            imageView = itemView.findViewById(R.id.iv_resource_url);
            titleTextView = itemView.findViewById(R.id.tv_title);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            cvPlay = itemView.findViewById(R.id.cvPlay);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Card card = block.assets.get(position);
            if (card.uuid != null && !card.uuid.equals("")) {
                // A null or empty uuid ignores the tap; otherwise the article opens with the
                // block's style and a fixed 0.
                Intent intent = ArticleDetailActivity.createOpenArticleIntent(context, card.uuid, block.style, 0);
                TwoColumnCardAdapter.this.context.startActivity(intent);
            }
        }
    }
}
