/*
 * Binds one content block into a card made of an optional title row and a nested list of the
 * block's audio assets. populateCard styles the header from the block and the global title color.
 * It then picks a two-span grid on tablets or a vertical list on phones, and gives the nested list
 * a fresh AudioSliderAdapter built from the same block.
 */
package com.callavia.android.view_holders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.adapters.AudioSliderAdapter;
import com.callavia.android.databinding.CardAssetsBinding;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.GridAdLayoutManager;
import com.callavia.android.utilities.Utility;

public class AudioSliderViewHolder extends RecyclerView.ViewHolder {

    CardAssetsBinding binding;

    public AudioSliderViewHolder(CardAssetsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void populateCard(Block block) {
        // A null or empty title hides the title row, and the accent bar is restyled only in the
        // branch where a title is shown.
        if (block.title != null && !block.title.isEmpty()) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setTextColor(Configuration.getBlockTitleColor());
            binding.tvTitle.setText(block.title);

            binding.vAccent.setVisibility(block.getAccentBarVisibility());
            binding.vAccent.setBackgroundColor(block.getAccentColor());
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        if (Utility.isTablet(itemView.getContext())) {
            // Tablets get a grid of 2 spans, and the asset list is handed to the layout manager as
            // well.
            GridAdLayoutManager gridAdLayoutManager = new GridAdLayoutManager(itemView.getContext(), 2, block.assets);
            binding.recyclerViewCards.setLayoutManager(gridAdLayoutManager);
        } else {
            binding.recyclerViewCards.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

        binding.recyclerViewCards.setAdapter(new AudioSliderAdapter(block));
    }
}
