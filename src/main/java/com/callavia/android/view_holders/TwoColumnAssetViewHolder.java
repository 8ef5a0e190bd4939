/*
 * Binds a "two_column_grid" block into a nested RecyclerView through a new TwoColumnCardAdapter.
 * The title is shown only when isFrom is false and block.title is non-null. Tablets get a
 * horizontal strip and phones a two-column GridAdLayoutManager that is also given block.assets, so
 * the two-column grid appears only on phones.
 */
package com.callavia.android.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.TwoColumnCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.GridAdLayoutManager;
import com.callavia.android.utilities.Utility;

public class TwoColumnAssetViewHolder extends RecyclerView.ViewHolder {
    boolean isFrom;
    TextView textViewFeedType;
    RecyclerView recyclerView;
    TwoColumnCardAdapter twoColumnCardAdapter;
    View mainView;

    public TwoColumnAssetViewHolder(@NonNull View itemView, boolean isValueFromFeed) {
        super(itemView);
        mainView = itemView;
        this.isFrom = isValueFromFeed;
        textViewFeedType = itemView.findViewById(R.id.tv_title);
        recyclerView = mainView.findViewById(R.id.recyclerView_cards);
    }

    public void populateCard(String style, Block block) {

        // Any other style, or a layout without recyclerView_cards, leaves the row unchanged.
        if (recyclerView != null && style.equalsIgnoreCase("two_column_grid")) {

            if (!isFrom && block.title != null) {
                textViewFeedType.setVisibility(View.VISIBLE);
                textViewFeedType.setText(block.title);
                textViewFeedType.setTextColor(Configuration.getBlockTitleColor());
            } else {
                textViewFeedType.setVisibility(View.GONE);
            }

            // vAccent is found twice on each bind, once for visibility and once for colour, both
            // taken from the block.
            mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
            mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

            // A new adapter is built on each bind, replacing the cards from any earlier block.
            twoColumnCardAdapter = new TwoColumnCardAdapter(mainView.getContext(), block);

            if (Utility.isTablet(itemView.getContext())) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mainView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                // Two columns on phones; the manager gets block.assets as well as the span count.
                recyclerView.setLayoutManager(new GridAdLayoutManager(mainView.getContext(), 2, block.assets));
            }

            recyclerView.setAdapter(twoColumnCardAdapter);
        }
    }
}
