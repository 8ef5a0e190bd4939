/*
 * Fills a pinned-content block with three parts: an optional title in the block's own text and
 * background colours, a horizontal list of its assets through PinnedContentAdapter, and, depending
 * on configuration, a banner ad. The ad container is rebuilt on each bind. Existing AdView
 * children are destroyed and removed before a new banner is created and loaded, so a reused holder
 * keeps at most one banner it created.
 */
package com.callavia.android.view_holders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.callavia.android.adapters.PinnedContentAdapter;
import com.callavia.android.databinding.BlockPinnedContentBinding;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;

public class PinnedContentViewHolder extends RecyclerView.ViewHolder {

    private BlockPinnedContentBinding binding;

    public PinnedContentViewHolder(BlockPinnedContentBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void populateCard(Block block) {
        String title = block.title;
        if (title != null && !title.isEmpty()) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(title);
            // Uses the block's own colours, not the global block-title colour that the other
            // holders use.
            binding.tvTitle.setTextColor(block.getTextColor());
            binding.tvTitle.setBackgroundColor(block.getBackgroundColor());
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        binding.rvPinned.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvPinned.setAdapter(new PinnedContentAdapter(block));

        // Add ad view to the end of the block if its configuration is enabled
        if (Configuration.getBannerAdIntervalDisplay().equals("assets") || Configuration.getBannerAdIntervalDisplay().equals("blocks")) {
            binding.adView.setVisibility(View.VISIBLE);
            // destroy() releases each old banner before removeAllViews takes it out of the
            // container.
            for (int i = 0; i < binding.adView.getChildCount(); i++) {
                View child = binding.adView.getChildAt(i);
                if (child instanceof AdView) {
                    ((AdView) child).destroy();
                }
            }
            binding.adView.removeAllViews();
            AdView adView = new AdView(itemView.getContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Configuration.getBannerAdUnit());
            // A new ad request is sent every time the row is bound, including rebinds of the same
            // block.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            binding.adView.addView(adView);
        } else {
            binding.adView.setVisibility(View.GONE);
        }
    }
}
