/*
 * Feeds a ViewPager from the block's asset list, one page per Card in list order. instantiateItem
 * inflates a title row, colors it with the block's text color, adds it to the container and
 * returns the row's root view as the page key. isViewFromObject matches that key by identity, and
 * destroyItem removes the same view.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.RowBreakingNewsBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;

/**
 * Pages of the breaking news pager, one per asset of the block, each showing the asset's title.
 * Tapping a page opens its article.
 */
public class SliderAdapter extends PagerAdapter {

    private final Context context;
    private final Block block;

    public SliderAdapter(Context context, Block block) {
        this.context = context;
        this.block = block;
    }

    @Override
    public int getCount() {
        // The count is read from the list on each call, so it follows the list's current size.
        return block.getAssets().size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check holds because instantiateItem returns the page view itself as its key
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RowBreakingNewsBinding binding = RowBreakingNewsBinding.inflate(LayoutInflater.from(context), container, false);
        Card card = block.getAssets().get(position);
        binding.tvTitle.setText(card.title);
        binding.tvTitle.setTextColor(block.getBlockTextColor());
        binding.getRoot().setOnClickListener(view -> {
            // A card with a null or empty uuid gets a click listener that does nothing, so its
            // page shows but opens no article.
            if (card.uuid != null && !card.uuid.equals("")) {
                Intent intent = ArticleDetailActivity.createOpenArticleIntent(context, card.uuid, block.style);
                context.startActivity(intent);
            }
        });
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
