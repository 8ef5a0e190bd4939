/*
 * Binds a block in the headline-with-preview style into a card with an optional title, an accent
 * bar and a nested list filled by HeadlineWithPreviewCardAdapter. populateCard does nothing unless
 * the layout has the nested list and the style equals "headline_with_preview", ignoring case. The
 * accent bar follows the block's own visibility and color on each bind. bindTo records the row
 * view in a caller-owned map keyed by position.
 */
package com.callavia.android.view_holders;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.HeadlineWithPreviewCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.GridAdLayoutManager;
import com.callavia.android.utilities.Utility;

public class HeadlineWithPreviewAssetViewHolder extends RecyclerView.ViewHolder {
  HeadlineWithPreviewCardAdapter headlineWithPreviewCardAdapter;
  View mainView;
  boolean isFrom = false;
  SparseArray<View> headlineWPreview;

  TextView textViewFeedType;
  RecyclerView recyclerView;

  /**
   * The map passed in is shared with the caller and is written only through bindTo.
   */
  public HeadlineWithPreviewAssetViewHolder(View itemView, boolean isFrom, SparseArray<View> headlineWPreview) {
    super(itemView);

    mainView = itemView;
    this.isFrom = isFrom;
    this.headlineWPreview = headlineWPreview;

    textViewFeedType = itemView.findViewById(R.id.tv_title);
    recyclerView = mainView.findViewById(R.id.recyclerView_cards);

  }

  public void populateCard(String style, Block block) {
    if (recyclerView != null) {
      if (style.equalsIgnoreCase("headline_with_preview")) {
        // Shown only for a non-null title when isFrom is false; an empty title still makes the row
        // visible.
        if (!isFrom && block.title != null) {
          textViewFeedType.setVisibility(View.VISIBLE);
          textViewFeedType.setText(block.title);
          textViewFeedType.setTextColor(Configuration.getBlockTitleColor());
        } else {
          textViewFeedType.setVisibility(View.GONE);
        }

        mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
        mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

        headlineWithPreviewCardAdapter = new HeadlineWithPreviewCardAdapter(mainView.getContext(), block);

        if (Utility.isTablet(itemView.getContext())){
          // Tablets lay the cards out in two spans, and the grid manager is also given the asset
          // list.
          GridAdLayoutManager gridAdLayoutManager = new GridAdLayoutManager(itemView.getContext(), 2, block.assets);
          recyclerView.setLayoutManager(gridAdLayoutManager);
        }else{
          recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

        recyclerView.setAdapter(headlineWithPreviewCardAdapter);
      }
    }
  }

  public void bindTo(int position) {

    headlineWPreview.put(position, itemView);
  }
}
