/*
 * Binds a block in the extended-details style into a card holding an optional title, an accent bar
 * and a nested list of detail cards. populateCard acts only when the layout has the nested list
 * and the style matches. It then picks a two-span grid on tablets or a vertical list on phones and
 * attaches a new ExtendedDetailsCardAdapter. bindTo records this row's view under its position in
 * a map shared with the caller.
 */
package com.callavia.android.view_holders;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.ExtendedDetailsCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.GridAdLayoutManager;
import com.callavia.android.utilities.Utility;

public class ExtendedAssetViewHolder extends RecyclerView.ViewHolder {
  ExtendedDetailsCardAdapter extendedDetailsCardAdapter;
  View mainView;
  boolean isFrom = false;
  SparseArray<View> extendDetails;

  TextView textViewFeedType;
  RecyclerView recyclerView;

  /**
   * Setting isFrom to true suppresses the title on every bind; extendDetails is owned by the
   * caller and written by bindTo.
   */
  public ExtendedAssetViewHolder(View itemView, boolean isFrom, SparseArray<View> extendDetails) {
    super(itemView);

    mainView = itemView;
    this.isFrom = isFrom;
    this.extendDetails = extendDetails;

    textViewFeedType = itemView.findViewById(R.id.tv_title);
    recyclerView = mainView.findViewById(R.id.recyclerView_cards);

  }

  public void populateCard(String style, Block block) {
    if (recyclerView != null) {
      if (style.equalsIgnoreCase("extended_details")) {
        // A non-null title is shown even when it is empty.
        if (!isFrom && block.title != null) {
          textViewFeedType.setVisibility(View.VISIBLE);
          textViewFeedType.setText(block.title);
          textViewFeedType.setTextColor(Configuration.getBlockTitleColor());
        } else {
          textViewFeedType.setVisibility(View.GONE);
        }

        mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
        mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

        if (Utility.isTablet(itemView.getContext())){
          GridAdLayoutManager gridAdLayoutManager = new GridAdLayoutManager(itemView.getContext(), 2, block.assets);
          recyclerView.setLayoutManager(gridAdLayoutManager);
        }else{
          recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

        extendedDetailsCardAdapter = new ExtendedDetailsCardAdapter(mainView.getContext(), block);
        recyclerView.setAdapter(extendedDetailsCardAdapter);
      }
    }
  }

  /**
   * SparseArray.put replaces any view already stored at this position; entries this view holds
   * under earlier positions are not removed here.
   */
  public void bindTo(int position) {

    extendDetails.put(position, itemView);
  }
}
