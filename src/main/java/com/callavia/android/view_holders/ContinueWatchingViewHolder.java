/*
 * Fills a card with the globally stored continue-watching markers, shown in a horizontal list,
 * rather than with the block's own assets. The block supplies only the title and the accent bar
 * styling.
 */
package com.callavia.android.view_holders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.adapters.ContinueWatchingSliderCardAdapter;
import com.callavia.android.databinding.CardAssetsBinding;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;

public class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {

    private CardAssetsBinding binding;

    public ContinueWatchingViewHolder(CardAssetsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void populateCard(Block block) {
        // With no markers only the title is hidden; the list adapter and the accent bar are left
        // as they were.
        if (!Configuration.getContinueWatchingMarkers().isEmpty()) {
            if (block.title != null && !block.title.isEmpty()) {
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.tvTitle.setTextColor(Configuration.getBlockTitleColor());
                binding.tvTitle.setText(block.title);

                binding.vAccent.setVisibility(block.getAccentBarVisibility());
                binding.vAccent.setBackgroundColor(block.getAccentColor());
            } else {
                binding.tvTitle.setVisibility(View.GONE);
            }

            // Horizontal and not reversed, so items run from the start edge beginning with the
            // first marker.
            binding.recyclerViewCards.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            binding.recyclerViewCards.setAdapter(new ContinueWatchingSliderCardAdapter(Configuration.getContinueWatchingMarkers()));
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }
    }
}
