/*
 * Renders a Block's cards as square tiles, with some positions replaced by banner-ad rows.
 * getItemViewType picks the row type from each card's style, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder either hands the banner holder to Utility's ad loader or
 * paints the tile with the block's colours and the card's title, image, play icon and flag. A tile
 * tap reads block.assets at the current position and opens the article screen for that card's
 * uuid.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class SquareCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private final LayoutInflater inflator;
    /**
     * Supplies the cards (assets), colours and style; getItemCount treats a null assets list as
     * zero rows.
     */
    private Block block;

    public SquareCardAdapter(Context context, Block block) {
        this.context = context;
        this.inflator = LayoutInflater.from(context);
        this.block = block;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 2 is the banner type returned by getItemViewType; every other value gets a square tile.
        if (viewType == 2) {
            View bannerView = inflator.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(bannerView);
        } else {
            View view = inflator.inflate(R.layout.row_square_cards, parent, false);
            return new SquareCardHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Fetched for both row types but only used by the tile branch.
        Card card = block.assets.get(position);
        if (viewHolder.getItemViewType() == 2) {
            BannerViewHolder holder = (BannerViewHolder) viewHolder;
            // Banner rows receive the whole block, not the single card at this position.
            Utility.getInstance().loadBannerAd(context, block, holder);
        } else {
            SquareCardHolder holder = (SquareCardHolder) viewHolder;
            // On tablets the tile is fixed at 240 dp wide, converted to pixels for the screen
            // density; otherwise the inflated width is kept.
            if (Utility.isTablet(context)) {
                holder.itemView.getLayoutParams().width = Utility.dpToPx(240, context);
            }
            holder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));

            holder.titleTextView.setText(card.title != null ? card.title : "");
            holder.titleTextView.setTextColor(block.getTextColor());

            Utility.loadImageFromResourceOrThumbnail(card, holder.imageView);

            holder.playIconImageView.setBackgroundColor(Configuration.getBlockAccentColor());

            // A card without asset_icon is treated as non-video.
            if ("video".equalsIgnoreCase(card.asset_icon)) {
                holder.playIconImageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the tile layout does not
                // shift between video and non-video cards.
                holder.playIconImageView.setVisibility(View.INVISIBLE);
            }
            // The flag is hidden here and made visible again in the other branch.
            if (card.flags == null || card.flags.isEmpty()) {
                holder.flagTextView.setVisibility(View.GONE);
            } else {
                holder.flagTextView.setVisibility(View.VISIBLE);
                holder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
                // The flag text is shown uppercased, and Utility picks its background colour from
                // the flag string.
                holder.flagTextView.setText(card.flags.toUpperCase());
            }
        }
    }


    @Override
    public int getItemViewType(int position) {

        Card card = block.assets.get(position);
        // Only an exact, case-sensitive "banner" gives type 2; a null style or any other value
        // gives 0. For example, "Banner" gives 0 and becomes a normal tile.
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

    public class SquareCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView, playIconImageView;
        TextView titleTextView, flagTextView;
        View mainView;

        SquareCardHolder(@NonNull View itemView) {
            super(itemView);
            mainView = itemView;
            itemView.setOnClickListener(this);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            imageView = itemView.findViewById(R.id.iv_resource_url);
            titleTextView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Card card = block.assets.get(position);
            if (card.uuid != null && !card.uuid.equals("")) {
                // Opens with the block's style and a fixed 0; a card with a null or empty uuid
                // ignores the tap.
                Intent intent = ArticleDetailActivity.createOpenArticleIntent(context, card.uuid, block.style, 0);
                SquareCardAdapter.this.context.startActivity(intent);
            }
        }
    }
}
