/*
 * Binds each Card in one Block's asset list to a RecyclerView row, choosing per position between a
 * banner-ad row and a portrait card row. getItemViewType picks the type from the card's style,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back and
 * fills it using the Block's colours. Tapping a portrait card opens the article detail screen for
 * that card's uuid, passing along the Block's style. The Block is read by every method, so its
 * asset list must not change without notifying the adapter.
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
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class PortraitCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, for the tablet check, for loading banner ads and for starting the detail
     * activity from a tap.
     */
    Context context;
    /**
     * Supplies both the cards, by position, and the background, text and accent colours applied to
     * every portrait row.
     */
    Block block;
    private final LayoutInflater inflator;

    public PortraitCardAdapter(Context context, Block block) {
        this.context = context;
        this.inflator = LayoutInflater.from(context);

        this.block = block;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 is what getItemViewType returns for cards styled "banner"; every other type gets
        // a portrait row.
        if (viewType == 2) {
            return new BannerViewHolder(inflator.inflate(R.layout.card_banner_ads, parent, false));
        } else {
            View view = inflator.inflate(R.layout.row_portrait_cards, parent, false);
            return new PortraitCardHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Card card = block.assets.get(position);

        if (holder.getItemViewType() == 2) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            // The banner branch does not read the card; the ad is loaded from the Block as a
            // whole.
            Utility.getInstance().loadBannerAd(context, block, viewHolder);
        } else {
            PortraitCardHolder viewHolder = (PortraitCardHolder) holder;

            // On tablets each row is forced to 240dp converted to pixels; on other devices the
            // width from the layout is kept.
            if (Utility.isTablet(context)) {
                viewHolder.itemView.getLayoutParams().width = Utility.dpToPx(240.0F, context);
            }

            viewHolder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));

            // A null title is shown as an empty string, so a recycled row never keeps the previous
            // card's title.
            viewHolder.titleTextView.setText(card.title != null ? card.title : "");
            viewHolder.titleTextView.setTextColor(block.getTextColor());

            Utility.loadImageFromResourceOrThumbnail(card, viewHolder.imageView);

            // Visibility is set in both branches so a recycled row is reset; INVISIBLE keeps the
            // icon's space, unlike GONE.
            viewHolder.playIconImageView.setBackgroundColor(block.getAccentColor());
            // A card without asset_icon is treated as non-video.
            if ("video".equalsIgnoreCase(card.asset_icon)) {
                viewHolder.playIconImageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.playIconImageView.setVisibility(View.INVISIBLE);
            }

            // A flag such as "breaking" is shown as "BREAKING" on a colour chosen from the flag
            // text; a null or empty flag hides the label and removes its space.
            if (card.flags != null && !card.flags.isEmpty()) {
                int flagColor = Utility.getInstance().getFlagColor(card.flags);
                viewHolder.flagTextView.setBackgroundColor(flagColor);
                viewHolder.flagTextView.setText(card.flags.toUpperCase());
                viewHolder.flagTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.flagTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Card card = block.assets.get(position);
        // This match is case-sensitive, unlike the asset_icon check: a style of "Banner" yields
        // type 0.
        if (card.style != null && card.style.equals("banner")) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // A null asset list reports zero rows, so no bind or type lookup runs against it.
        return block.assets != null ? block.assets.size() : 0;
    }


    /**
     * Declared as an inner class so onClick can reach the adapter's block and context.
     */
    public class PortraitCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mainView;
        TextView titleTextView;
        TextView flagTextView;
        ImageView imageView;
        ImageView playIconImageView;

        PortraitCardHolder(View itemView) {
            super(itemView);
            // The root view itself is the mainView that receives the Block's background tint.
            mainView = itemView;
            itemView.setOnClickListener(this);

            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            imageView = itemView.findViewById(R.id.iv_resource_url);
            titleTextView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return NO_POSITION (-1) while layout is pending, so the tap is
            // ignored then.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Card card = block.assets.get(position);

            // Cards with a null or empty uuid ignore taps, since there is no article to open.
            if (card.uuid == null || card.uuid.equals("")) {
                return;
            }

            // The final 0 is passed through unchanged; the intent is built from the outer
            // adapter's context.
            Intent intent = ArticleDetailActivity.createOpenArticleIntent(PortraitCardAdapter.this.context, card.uuid, block.style, 0);
            context.startActivity(intent);
        }
    }
}
