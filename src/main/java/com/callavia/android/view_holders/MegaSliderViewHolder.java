/*
 * Shows a block's cards in a ViewPager2 that loops endlessly and advances on its own. The inner
 * adapter pads the asset list with one copy at each end, so page 0 shows the last card and page
 * size+1 shows the first. When either copy is selected, the page-change callback jumps without
 * animation to the matching real page. A main-thread Handler drives auto-advance: resetTimer
 * schedules timerSlide again after every page selection and on attach, while populateCard and
 * detach cancel it. The attach listener checks block first, so auto-advance can only start once
 * populateCard has stored a block with assets.
 */
package com.callavia.android.view_holders;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.CardMegaSliderBinding;
import com.callavia.android.databinding.RowMegaSliderBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

public class MegaSliderViewHolder extends RecyclerView.ViewHolder {

    private final CardMegaSliderBinding binding;
    private Block block;
    /**
     * Auto-advance delay in milliseconds: 15 * 1000 = 15000, that is 15 seconds.
     */
    private final static int SLIDER_TIMER = 15 * 1000;

    /**
     * Moves forward one page when it fires. On the last real page (position == size) it goes to
     * page 1 instead of onto the trailing copy, and on the trailing copy (size+1) it does nothing.
     * With 3 assets, page 2 goes to 3 and page 3 goes to 1.
     */
    private Runnable timerSlide = new Runnable() {
        @Override
        public void run() {
            int currentItem = binding.vpCards.getCurrentItem();
            if(currentItem == block.assets.size()) {
                binding.vpCards.setCurrentItem(1);
            } else if(currentItem < block.assets.size()) {
                binding.vpCards.setCurrentItem(currentItem + 1);
            }
        }
    };
    /**
     * Bound to the main looper so timerSlide changes the pager on the UI thread;
     * removeCallbacks(timerSlide) cancels only pending timerSlide posts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so a rebind can unregister the previous callback; without that, callbacks from earlier
     * binds would pile up on the same pager and each would react to page changes.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public MegaSliderViewHolder(CardMegaSliderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Restarts the timer on attach only when a block with assets is bound, and cancels it on
        // detach so a row scrolled off screen stops flipping pages.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (block != null && block.assets != null && !block.assets.isEmpty()) {
                    resetTimer();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timerSlide);
            }
        });
    }

    public void populateCard(Block block) {
        // Cancels any advance scheduled for the previously bound block before this holder shows a
        // new one.
        handler.removeCallbacks(timerSlide);
        this.block = block;

        if (block.title != null && !block.title.isEmpty()) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(block.title);
            binding.tvTitle.setTextColor(Configuration.getBlockTitleColor());
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        binding.vAccent.setVisibility(block.getAccentBarVisibility());
        binding.vAccent.setBackgroundColor(block.getAccentColor());

        // With null or empty assets the title and accent are still set, but the pager, its
        // callback and the arrow buttons are not touched.
        if(block.assets == null || block.assets.isEmpty()) {
            return;
        }

        MegaSliderAdapter megaSliderAdapter = new MegaSliderAdapter();
        binding.vpCards.setAdapter(megaSliderAdapter);
        if (pageChangeCallback != null) {
            binding.vpCards.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a padding copy schedules a silent jump 500 ms later, giving the swipe
                // animation time to finish. With 3 assets, page 0 jumps to page 3 and page 4 jumps
                // to page 1.
                if(position == 0) {
                    binding.vpCards.postDelayed(() -> binding.vpCards.setCurrentItem(block.assets.size(), false), 500);
                } else if(position == block.assets.size() + 1) {
                    binding.vpCards.postDelayed(() -> binding.vpCards.setCurrentItem(1, false), 500);
                }
                // Every selection, manual or automatic, restarts the 15-second countdown.
                resetTimer();
            }
        };
        binding.vpCards.registerOnPageChangeCallback(pageChangeCallback);
        // Starts on page 1, the first real card, not on the leading copy.
        binding.vpCards.setCurrentItem(1);

        binding.ivRight.setOnClickListener(view -> {
            int currentItem = binding.vpCards.getCurrentItem();
            // Can step onto the trailing copy (size+1), which the callback then turns into a jump
            // to page 1.
            if(currentItem < block.assets.size() + 1) {
                binding.vpCards.setCurrentItem(currentItem + 1);
            }
        });

        binding.ivLeft.setOnClickListener(view -> {
            int currentItem = binding.vpCards.getCurrentItem();
            // Can step onto the leading copy at page 0, which the callback turns into a jump to
            // the last real page.
            if(currentItem > 0) {
                binding.vpCards.setCurrentItem(currentItem - 1);
            }
        });
    }

    /**
     * Removing before posting keeps at most one timerSlide pending.
     */
    private void resetTimer() {
        handler.removeCallbacks(timerSlide);
        handler.postDelayed(timerSlide, SLIDER_TIMER);
    }

    private class MegaSliderAdapter extends RecyclerView.Adapter<MegaSliderCardHolder> {

        @NonNull
        @Override
        public MegaSliderCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MegaSliderCardHolder(RowMegaSliderBinding.inflate(LayoutInflater.from(itemView.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MegaSliderCardHolder holder, int position) {

            Card card;
            // Maps the padded position to an asset: 0 gives the last asset, size+1 gives the
            // first, and any other position gives position-1. With 3 assets, positions 0 to 4 show
            // assets 2, 0, 1, 2, 0.
            if(position == 0) {
                card = block.assets.get(block.assets.size() - 1);
            } else if(position == block.assets.size() + 1) {
                card = block.assets.get(0);
            } else {
                card = block.assets.get(position - 1);
            }

            Utility.loadImageFromResourceOrThumbnail(card, holder.binding.ivThumb);

            holder.binding.tvTitle.setText(card.title);

            if (card.source == null) {
                holder.binding.tvSource.setVisibility(View.GONE);
            } else {
                holder.binding.tvSource.setVisibility(Configuration.getSourceVisibility());
                holder.binding.tvSource.setText(card.source);
            }

            holder.binding.tvTimestamp.setText(card.getTimeStamp(holder.itemView.getContext()));

            if (card.flags == null || card.flags.isEmpty()) {
                holder.binding.tvFlag.setVisibility(View.GONE);
            } else {
                holder.binding.tvFlag.setVisibility(View.VISIBLE);
                holder.binding.tvFlag.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
                holder.binding.tvFlag.setText(card.flags.toUpperCase());
            }

            // card is assigned in branches and so is not effectively final; this copy lets the
            // click lambdas capture it.
            Card finalCard = card;
            holder.binding.ivShare.setOnClickListener(view -> {
                Utility.getInstance().shareArticle(finalCard, itemView.getContext());
            });

            // The icon reflects the stored bookmark state, and the click toggles it and then reads
            // the state again instead of assuming the toggle took effect.
            holder.binding.ivSave.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            holder.binding.ivSave.setOnClickListener(view -> {
                DbUtil.toggleBookmark(finalCard);
                holder.binding.ivSave.setImageResource(DbUtil.isBookmarked(finalCard.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            });

            holder.itemView.setOnClickListener(view -> {
                // A card with a null or empty uuid does not open an article; otherwise the block's
                // style is passed to the detail screen along with the uuid.
                if (finalCard.uuid == null || finalCard.uuid.equals("")) {
                    return;
                }
                Intent intent_article = ArticleDetailActivity.createOpenArticleIntent(itemView.getContext(), finalCard.uuid, block.style, 0);
                itemView.getContext().startActivity(intent_article);
            });
        }

        @Override
        public int getItemCount() {
            // Two extra pages hold the wraparound copies at each end.
            return block.assets.size() + 2;
        }
    }

    private static class MegaSliderCardHolder extends RecyclerView.ViewHolder {
        private final RowMegaSliderBinding binding;
        public MegaSliderCardHolder(RowMegaSliderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
