/*
 * Binds a block in the feature style into a card with an optional title, an accent bar and a
 * nested list of feature cards from FeatureCardAdapter. Nothing is bound unless the layout has the
 * nested list and the style equals "feature", ignoring case. Tablets get a two-span grid that also
 * receives the asset list, and phones get a vertical list.
 */
package com.callavia.android.view_holders;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.FeatureCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.GridAdLayoutManager;
import com.callavia.android.utilities.Utility;

public class FeatureCardAssetViewHolder extends RecyclerView.ViewHolder {
  FeatureCardAdapter featureCardAdapter;
  View mainView;
  SparseArray<View> feature;
  boolean isFrom = false;

  TextView textViewFeedType;
  RecyclerView recyclerView;

  public FeatureCardAssetViewHolder(View itemView, boolean isFrom, SparseArray<View> feature) {
    super(itemView);

    mainView = itemView;
    this.feature = feature;
    this.isFrom = isFrom;

    textViewFeedType = itemView.findViewById(R.id.tv_title);
    recyclerView = mainView.findViewById(R.id.recyclerView_cards);

  }

  public void populateCard(String style, Block block) {
    if (recyclerView != null) {
      if (style.equalsIgnoreCase("feature")) {
        // The title shows only when isFrom is false and the title is non-null, even if that title
        // is empty.
        if (!isFrom && block.title != null) {
          textViewFeedType.setVisibility(View.VISIBLE);
          textViewFeedType.setText(block.title);
          textViewFeedType.setTextColor(Configuration.getBlockTitleColor());
        } else {
          textViewFeedType.setVisibility(View.GONE);
        }

        mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
        mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

        // Creating the adapter before choosing the layout manager has no effect on the result,
        // since the adapter is attached only afterwards.
        featureCardAdapter = new FeatureCardAdapter(mainView.getContext(), block);

        if (Utility.isTablet(itemView.getContext())){
          GridAdLayoutManager gridAdLayoutManager = new GridAdLayoutManager(itemView.getContext(), 2, block.assets);
          recyclerView.setLayoutManager(gridAdLayoutManager);
        }else{
          recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

        recyclerView.setAdapter(featureCardAdapter);
      }
    }
  }

  /**
   * Stores this row's view in the caller's shared map under the given position, replacing any
   * earlier entry for that key.
   */
  public void bindTo(int position) {

    feature.put(position, itemView);
  }
}
