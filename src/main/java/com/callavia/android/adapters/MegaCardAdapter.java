/*
 * Shows the cards of one content block as rows, where a card styled "banner" becomes a banner ad
 * row unless it is the first card. Each card row is colored from the block and Configuration and
 * shows title, source, summary, timestamp, flag and image, with share and bookmark buttons.
 * Tapping a card row opens the card's article. Banner rows load their ad through the shared
 * Utility using the block. All positions index straight into block.assets.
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

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class MegaCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Block block;
    Context context;
    private final LayoutInflater inflator;

    public MegaCardAdapter(Context context, Block block) {
        this.context = context;
        this.inflator = LayoutInflater.from(context);
        this.block = block;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 1 builds a banner row; 0 and any other value fall to the card row layout.
        switch (viewType) {
            default:
            case 0:
                view = inflator.inflate(R.layout.row_mega_cards, parent, false);
                return new MegaCardViewHolder(view);
            case 1:
                view = inflator.inflate(R.layout.card_banner_ads, parent, false);
                return new BannerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The card is read before the holder type is checked, so banner rows also index
        // block.assets at their position.
        final Card card = block.assets.get(position);
        if (holder instanceof MegaCardViewHolder) {
            MegaCardViewHolder megaCardViewHolder = (MegaCardViewHolder) holder;
            megaCardViewHolder.mainView.setBackgroundColor(block.getBackgroundColor());
            // Title and summary are trimmed, and each is shown empty when null.
            megaCardViewHolder.titleTextView.setText(card.title != null ? card.title.trim() : "");
            // Without a source the label is hidden; with one, its visibility comes from
            // Configuration, so a configured setting can still hide it.
            if (card.source == null) {
                megaCardViewHolder.sourceTextView.setVisibility(View.GONE);
            } else {
                megaCardViewHolder.sourceTextView.setVisibility(Configuration.getSourceVisibility());
                megaCardViewHolder.sourceTextView.setText(card.source);
            }
            megaCardViewHolder.summaryTextView.setText(card.summary != null ? card.summary.trim() : "");
            megaCardViewHolder.summaryTextView.setTextColor(block.getTextColor());
            megaCardViewHolder.timestampTextView.setText(card.getTimeStamp(holder.itemView.getContext()));
            megaCardViewHolder.timestampTextView.setTextColor(block.getTextColor());

            // A flag shows as an upper-cased label colored by Utility from the flag text; null or
            // empty flags hide it.
            if (card.flags == null || card.flags.isEmpty()) {
                megaCardViewHolder.flagTextView.setVisibility(View.GONE);
            } else {
                megaCardViewHolder.flagTextView.setVisibility(View.VISIBLE);
                megaCardViewHolder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
                megaCardViewHolder.flagTextView.setText(card.flags.toUpperCase());
            }

            Utility.loadImageFromResourceOrThumbnail(card, megaCardViewHolder.imageView);
            megaCardViewHolder.shareButton.setOnClickListener(view -> {
                Utility.getInstance().shareArticle(card, context);
            });
            megaCardViewHolder.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
            megaCardViewHolder.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
            // The bookmark icon reflects the stored state read when the row binds. The click
            // toggles that state, then asks for this row to be rebound so the icon swaps, using
            // the position read at click time.
            megaCardViewHolder.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            megaCardViewHolder.saveButton.setOnClickListener(v -> {
                DbUtil.toggleBookmark(card);
                this.notifyItemChanged(megaCardViewHolder.getAbsoluteAdapterPosition());
            });
        }
        else {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            Utility.getInstance().loadBannerAd(context, block, bannerViewHolder);
        }
    }

    @Override
    public int getItemCount() {
        // A block with no asset list shows no rows.
        return block.assets != null ? block.assets.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        final Card card = block.assets.get(position);
        // The position > 0 test keeps the first card a card row even when its style is "banner".
        // For example, a banner-styled card at position 2 gives type 1, and at position 0 gives
        // type 0.
        if(position > 0 && card.style != null && card.style.equals("banner")) {
            return 1;
        }
        return 0;
    }

    public class MegaCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView flagTextView;
        TextView sourceTextView;
        TextView titleTextView;
        TextView summaryTextView;
        TextView timestampTextView;
        ImageView imageView;
        ImageButton shareButton;
        ImageButton saveButton;
        View mainView;


        MegaCardViewHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            // The holder is its own row click listener, set once here rather than on each bind;
            // onClick finds the card from the position at tap time.
            itemView.setOnClickListener(this);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.tv_source);
            imageView = itemView.findViewById(R.id.iv_resource_url);
            titleTextView = itemView.findViewById(R.id.tv_title);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            summaryTextView = itemView.findViewById(R.id.tv_summary);
            timestampTextView = itemView.findViewById(R.id.tv_timestamp);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Taps on a row that has no adapter position, or whose card has a null or empty uuid,
            // do nothing.
            if (position == RecyclerView.NO_POSITION) return;
            Card card = block.assets.get(position);
            if (card.uuid == null || card.uuid.equals("")) return;
            // Opens the article detail screen for the card's uuid, passing along the block's
            // style.
            Intent intent = ArticleDetailActivity.createOpenArticleIntent(context, card.uuid, block.style, 0);
            context.startActivity(intent);

        }
    }
}
