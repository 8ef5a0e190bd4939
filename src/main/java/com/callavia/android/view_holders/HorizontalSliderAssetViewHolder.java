/*
 * Binds a block in the horizontal-slider style into a card whose nested list scrolls sideways
 * through cards from HorizontalSliderCardAdapter. Nothing is bound unless the layout has the
 * nested list and the style equals "horizontal_slider", ignoring case. The same horizontal list is
 * used on tablets and phones, and no position map is kept.
 */
package com.callavia.android.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.HorizontalSliderCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;

public class HorizontalSliderAssetViewHolder extends RecyclerView.ViewHolder {
  HorizontalSliderCardAdapter horizontalSliderCardAdapter;
  View mainView;
  boolean isFrom = false;

  TextView textViewFeedType;
  RecyclerView recyclerView;

  public HorizontalSliderAssetViewHolder(View itemView, boolean isFrom) {
    super(itemView);

    mainView = itemView;
    this.isFrom = isFrom;

    textViewFeedType = itemView.findViewById(R.id.tv_title);
    recyclerView = mainView.findViewById(R.id.recyclerView_cards);

  }

  public void populateCard(String style, Block block) {
    if (recyclerView != null) {
      if (style.equalsIgnoreCase("horizontal_slider")) {
        // A null title or isFrom set to true hides the title, while an empty title stays visible.
        if (!isFrom && block.title != null) {
          textViewFeedType.setVisibility(View.VISIBLE);
          textViewFeedType.setText(block.title);
          textViewFeedType.setTextColor(Configuration.getBlockTitleColor());
        } else {
          textViewFeedType.setVisibility(View.GONE);
        }

        mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
        mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

        horizontalSliderCardAdapter = new HorizontalSliderCardAdapter(mainView.getContext(), block);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(
                        mainView.getContext(),
                        RecyclerView.HORIZONTAL,
                        false));
        recyclerView.setAdapter(horizontalSliderCardAdapter);
        // Requested after the adapter is set, so the slider starts at its first card on every
        // bind.
        recyclerView.smoothScrollToPosition(0);

      }
    }
  }

}
