/*
 * Binds a block in the mega style into a card with an optional title, an accent bar and a nested
 * list filled by MegaCardAdapter. Nothing is bound unless the layout has the nested list and the
 * style equals "mega", ignoring case. No layout manager is set here. bindTo stores the row view in
 * a caller-owned map keyed by position.
 */
package com.callavia.android.view_holders;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.MegaCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;

public class MegaCardAssetViewHolder extends RecyclerView.ViewHolder {
  MegaCardAdapter megaCardAdapter;
  View mainView;
  boolean isFrom = false;
  SparseArray<View> feature;
  RecyclerView recyclerView;
  TextView textViewFeedType;

  public MegaCardAssetViewHolder(View itemView, boolean isFrom, SparseArray<View> feature) {
    super(itemView);

    mainView = itemView;
    this.isFrom = isFrom;
    this.feature = feature;

    recyclerView = itemView.findViewById(R.id.recyclerView_cards);
    textViewFeedType = mainView.findViewById(R.id.tv_title);
  }

  public void populateCard(String style, Block block) {
    if (recyclerView != null) {
      if (style.equalsIgnoreCase("mega")) {
        // Empty titles are hidden as well as null ones, and isFrom set to true hides any title.
        if (!isFrom && block.title != null && !block.title.isEmpty()) {
          textViewFeedType.setVisibility(View.VISIBLE);
          textViewFeedType.setText(block.title);
          textViewFeedType.setTextColor(Configuration.getBlockTitleColor());
        } else {
          textViewFeedType.setVisibility(View.GONE);
        }

        mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
        mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

        megaCardAdapter = new MegaCardAdapter(mainView.getContext(), block);
        recyclerView.setAdapter(megaCardAdapter);
      }
    }
  }

  /**
   * SparseArray.put replaces any view already stored for this position.
   */
  public void bindTo(int position) {

    feature.put(position, itemView);
  }
}
