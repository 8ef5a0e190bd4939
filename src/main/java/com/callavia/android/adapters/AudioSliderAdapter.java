/*
 * Shows a block's assets as audio headline cards with a sound icon, except assets styled "banner",
 * which become ad banners. Colours come from the block, and button tints come from Configuration.
 * Tapping a card passes the block's audio-player cards and the tapped card to the hosting
 * TabActivity.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.databinding.CardHeadlineBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class AudioSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies both the assets and the colours, and is read on every count, type and bind call.
     */
    private final Block block;

    public AudioSliderAdapter(Block block) {
        this.block = block;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the banner type returned by getItemViewType; every other value gets the
        // headline card.
        if (viewType == 1) {
            View banner = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(banner);
        }
        return new AudioSliderHolder(CardHeadlineBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Card currentCard = block.assets.get(position);
        // A banner row passes the whole block to Utility to load its ad.
        if (getItemViewType(position) == 1) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            Utility.getInstance().loadBannerAd(holder.itemView.getContext(), block, bannerViewHolder);
        } else if (holder instanceof AudioSliderHolder) {
            AudioSliderHolder audioSliderHolder = (AudioSliderHolder) holder;
            audioSliderHolder.binding.titleTextView.setText(currentCard.title != null ? currentCard.title : "");
            audioSliderHolder.binding.titleTextView.setTextColor(block.getTextColor());
            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
            audioSliderHolder.binding.ivSound.setVisibility(View.VISIBLE);
            audioSliderHolder.binding.ivSound.setColorFilter(block.getTextColor());

            // Comparing with "" works the same as isEmpty; an empty or null flag hides the badge.
            if (currentCard.flags != null && !currentCard.flags.equals("")) {
                audioSliderHolder.binding.flagTextView.setVisibility(View.VISIBLE);
                audioSliderHolder.binding.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(currentCard.flags));
                audioSliderHolder.binding.flagTextView.setText(currentCard.flags.toUpperCase());
            } else {
                audioSliderHolder.binding.flagTextView.setVisibility(View.GONE);
            }

            // An empty source is hidden here as well as a null one.
            if (currentCard.source == null || currentCard.source.isEmpty()) {
                audioSliderHolder.binding.sourceTextView.setVisibility(View.GONE);
            } else {
                audioSliderHolder.binding.sourceTextView.setVisibility(Configuration.getSourceVisibility());
                audioSliderHolder.binding.sourceTextView.setText(currentCard.source);
                audioSliderHolder.binding.sourceTextView.setTextColor(block.getTextColor());
            }

            audioSliderHolder.binding.dateTextView.setText(currentCard.getTimeStamp(holder.itemView.getContext()));
            audioSliderHolder.binding.dateTextView.setTextColor(block.getTextColor());

            audioSliderHolder.binding.shareButton.setOnClickListener(v -> Utility.getInstance().shareArticle(currentCard, holder.itemView.getContext()));
            audioSliderHolder.binding.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
            audioSliderHolder.binding.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
            // Bookmark state is looked up by uuid, and the click toggles it and rebinds the row at
            // its current position.
            audioSliderHolder.binding.saveButton.setImageResource(DbUtil.isBookmarked(currentCard.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            audioSliderHolder.binding.saveButton.setOnClickListener(v -> {
                DbUtil.toggleBookmark(currentCard);
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
            });

            holder.itemView.setOnClickListener(v -> {
                Context context = holder.itemView.getContext();
                // A tap does nothing unless the card is hosted in a TabActivity.
                if (context instanceof TabActivity) {
                    TabActivity activity = (TabActivity) context;
                    activity.setAudioPlayer(block.getAudioPlayerCards(), currentCard);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null asset list counts as zero rows, so getItemViewType and onBindViewHolder are never
        // called on it.
        return block.assets != null ? block.assets.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Card currentCard = block.assets.get(position);
        // Only a style exactly equal to "banner" gives type 1; null or any other style gives 0.
        if (currentCard.style != null && currentCard.style.equals("banner")) {
            return 1;
        }
        return 0;
    }

    public static class AudioSliderHolder extends RecyclerView.ViewHolder {

        CardHeadlineBinding binding;

        AudioSliderHolder(CardHeadlineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
