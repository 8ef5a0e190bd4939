/*
 * Binds a video slider block: a title header and a horizontal RecyclerView whose
 * VideoSliderCardAdapter is built from the block on every bind. The title is hidden when it is
 * null or empty.
 */
package com.callavia.android.view_holders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.adapters.VideoSliderCardAdapter;
import com.callavia.android.databinding.CardAssetsBinding;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;

public class VideoSliderAssetViewHolder extends RecyclerView.ViewHolder {

    private CardAssetsBinding binding;

    public VideoSliderAssetViewHolder(CardAssetsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void populateCard(Block block) {
        if (block.title != null && !block.title.isEmpty()) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setTextColor(Configuration.getBlockTitleColor());
            binding.tvTitle.setText(block.title);
            // The accent bar is styled only when the block has a non-empty title.
            binding.vAccent.setVisibility(block.getAccentBarVisibility());
            binding.vAccent.setBackgroundColor(block.getAccentColor());
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        // A new horizontal LinearLayoutManager and adapter replace any left by an earlier bind of
        // this holder.
        binding.recyclerViewCards.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerViewCards.setAdapter(new VideoSliderCardAdapter(block));
    }
}
