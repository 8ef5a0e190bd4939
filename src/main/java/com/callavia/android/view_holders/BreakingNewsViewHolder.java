/*
 * Shows a block as an auto-advancing, looping pager of headlines, each opening its article when
 * tapped. The inner adapter pads the asset list with a copy of the last asset in front and a copy
 * of the first asset behind. A page callback jumps off those padding pages without animation, so
 * swiping appears endless. A main-thread handler advances the pager after a fixed delay; every
 * page selection restarts that delay, attaching the row restarts it and detaching cancels it. The
 * adapter and the timer read the holder's block field, so populateCard must set it first.
 */
package com.callavia.android.view_holders;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.CardBreakingNewsBinding;
import com.callavia.android.databinding.RowBreakingNewsBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;

public class BreakingNewsViewHolder extends RecyclerView.ViewHolder {

    private final CardBreakingNewsBinding binding;
    private Block block;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Moves the pager forward one page, goes from the last real page (index equal to the asset
     * count) back to page 1, and does nothing on the trailing padding page. With 3 assets, page 2
     * goes to 3, page 3 goes to 1, and page 4 is left to the page callback.
     */
    private final Runnable timerSlide = new Runnable() {
        @Override
        public void run() {
            int currentItem = binding.vpCards.getCurrentItem();
            if (currentItem == block.assets.size()) {
                binding.vpCards.setCurrentItem(1);
            } else if (currentItem < block.assets.size()) {
                binding.vpCards.setCurrentItem(currentItem + 1);
            }
        }
    };
    /**
     * Bound to the main looper so the slide runs on the UI thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BreakingNewsViewHolder(CardBreakingNewsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Ties the timer to the view's time on screen. A scrolled-off or recycled row stops
        // sliding, and sliding resumes on reattach if the bound block has assets.
        binding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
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
        // Stored before anything else, because the inner adapter and the timer read this field
        // rather than the parameter.
        this.block = block;

        // The title row needs both a non-empty title and a visible accent bar; when the accent bar
        // is hidden, the adapter prefixes each headline with the title instead.
        if (block.title != null && !block.title.isEmpty() && block.getAccentBarVisibility() == View.VISIBLE) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(block.title);
            binding.tvTitle.setTextColor(Configuration.getBlockTitleColor());
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        binding.vAccent.setVisibility(block.getAccentBarVisibility());
        binding.vAccent.setBackgroundColor(block.getAccentColor());
        if (block.assets != null && !block.assets.isEmpty()) {
            binding.vpCards.setAdapter(new BreakingItemAdapter());
            // The callback from the previous bind is removed before a new one is registered, so a
            // recycled holder keeps only one.
            if (pageChangeCallback != null) {
                binding.vpCards.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            // Position 0 holds a copy of the last asset and position size+1 a copy of the first;
            // after 500 ms the pager jumps, unanimated, to the real page with the same content.
            // With 3 assets, landing on 0 jumps to 3 and landing on 4 jumps to 1.
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // Wrap around at the padding pages on either end
                    if (position == 0) {
                        binding.vpCards.postDelayed(() -> binding.vpCards.setCurrentItem(block.assets.size(), false), 500);
                    } else if (position == block.assets.size() + 1) {
                        binding.vpCards.postDelayed(() -> binding.vpCards.setCurrentItem(1, false), 500);
                    }
                    // Every selection, whether by swipe or by timer, schedules the next automatic
                    // slide, which keeps the slideshow running.
                    resetTimer();
                }
            };
            binding.vpCards.registerOnPageChangeCallback(pageChangeCallback);
            // Starts on page 1, the first real asset, not on the leading padding page.
            binding.vpCards.setCurrentItem(1);
        }
    }

    /**
     * Removing before posting keeps at most one pending slide, so repeated calls push the next
     * slide back rather than stacking them.
     */
    private void resetTimer() {
        handler.removeCallbacks(timerSlide);
        handler.postDelayed(timerSlide, Constants.BREAKING_ANIM_DURATION);
    }

    /**
     * Non-static so it can read the enclosing holder's block and context.
     */
    private class BreakingItemAdapter extends RecyclerView.Adapter<BreakingItemHolder> {

        @NonNull
        @Override
        public BreakingItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BreakingItemHolder(RowBreakingNewsBinding.inflate(LayoutInflater.from(itemView.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BreakingItemHolder holder, int position) {
            Card card;
            // Maps pager positions onto assets: 0 shows the last asset, size+1 shows the first,
            // and any other position p shows asset p-1. With 3 assets, positions 0 to 4 show
            // assets 2, 0, 1, 2, 0.
            if (position == 0) {
                card = block.assets.get(block.assets.size() - 1);
            } else if (position == block.assets.size() + 1) {
                card = block.assets.get(0);
            } else {
                card = block.assets.get(position - 1);
            }
            // With the accent bar hidden there is no title row, so the block title is prepended in
            // bold, two spaces before the headline, and the string is parsed as HTML; a null title
            // gives an empty bold prefix.
            if (block.getAccentBarVisibility() == View.VISIBLE) {
                holder.binding.tvTitle.setText(card.title);
            } else {
                String text = "<b>" + (block.title == null ? "" : block.title) + "</b>" + "  " + card.title;
                holder.binding.tvTitle.setText(Html.fromHtml(text));
            }
            holder.binding.tvTitle.setTextColor(block.getBlockTextColor());
            holder.itemView.setBackgroundColor(block.getBackgroundColor());
            holder.itemView.setOnClickListener(view -> {
                // A tap opens the article only when the card has a non-empty uuid; the block's
                // style is passed along with 0.
                if (card.uuid != null && !card.uuid.equals("")) {
                    Intent intent = ArticleDetailActivity.createOpenArticleIntent(itemView.getContext(), card.uuid, block.style, 0);
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Two more than the asset count, for the padding page at each end.
            return block.assets.size() + 2;
        }
    }

    private static class BreakingItemHolder extends RecyclerView.ViewHolder {

        private final RowBreakingNewsBinding binding;

        public BreakingItemHolder(RowBreakingNewsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
