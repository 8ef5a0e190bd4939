/*
 * Binds a block into a card with an optional title, an accent bar and a nested list of headline
 * cards. populateCard never checks the style argument, so any style is rendered as headlines once
 * the layout has the nested list. Tablets get a three-span grid and phones a vertical list.
 */
package com.callavia.android.view_holders;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.HeadlineCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.GridAdLayoutManager;
import com.callavia.android.utilities.Utility;

public class HeadlineAssetViewHolder extends RecyclerView.ViewHolder {
  HeadlineCardAdapter headlineCardAdapter;
  View mainView;
  boolean isFrom = false;
  SparseArray<View> headlinePreview;

  TextView textViewFeedType;
  RecyclerView recyclerView;

  public HeadlineAssetViewHolder(View itemView, boolean isFrom, SparseArray<View> headlinePreview) {
    super(itemView);

    mainView = itemView;
    this.isFrom = isFrom;
    this.headlinePreview = headlinePreview;

    textViewFeedType = itemView.findViewById(R.id.tv_title);
    recyclerView = mainView.findViewById(R.id.recyclerView_cards);

  }

  public void populateCard(String style, Block block) {
    if (recyclerView != null) {
      // Setting isFrom to true or a null title hides the title, while an empty title is still
      // shown.
      if (!isFrom && block.title != null) {
        textViewFeedType.setVisibility(View.VISIBLE);
        textViewFeedType.setText(block.title);
        textViewFeedType.setTextColor(Configuration.getBlockTitleColor());
      } else {
        textViewFeedType.setVisibility(View.GONE);
      }

      mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
      mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

      headlineCardAdapter = new HeadlineCardAdapter(mainView.getContext(), block);
      if (Utility.isTablet(itemView.getContext())){
        // Three spans here, where the other grid holders use two.
        GridAdLayoutManager gridAdLayoutManager = new GridAdLayoutManager(itemView.getContext(), 3, block.assets);
        recyclerView.setLayoutManager(gridAdLayoutManager);
      }else{
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
      }


      recyclerView.setAdapter(headlineCardAdapter);

    }
  }

  /**
   * Records this row's view under its position in the caller's map; SparseArray.put replaces an
   * earlier entry for the same position.
   */
  public void bindTo(int position) {

    headlinePreview.put(position, itemView);
  }
}
