/*
 * Binds a "square" block into a nested RecyclerView through a new SquareCardAdapter. The title is
 * shown only when isFrom is false and block.title is non-null; otherwise it is hidden. Tablets get
 * a horizontal strip and phones a two-column GridAdLayoutManager that is also given block.assets.
 */
package com.callavia.android.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.SquareCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.GridAdLayoutManager;
import com.callavia.android.utilities.Utility;

public class SquareAssetViewHolder extends RecyclerView.ViewHolder {
    boolean isFrom;
    TextView textViewFeedType;
    RecyclerView recyclerView;
    SquareCardAdapter squareCardAdapter;
    View mainView;
    /**
     * Never assigned here; populateCard uses its parameter, which shadows this field.
     */
    Block block;

    public SquareAssetViewHolder(@NonNull View itemView, boolean isValueFromFeed) {
        super(itemView);
        mainView = itemView;
        this.isFrom = isValueFromFeed;
        textViewFeedType = itemView.findViewById(R.id.tv_title);
        recyclerView = mainView.findViewById(R.id.recyclerView_cards);
    }

    public void populateCard(String style, Block block) {
        // Nothing is bound unless the list view exists and the style is "square", ignoring case.
        if (recyclerView != null && style.equalsIgnoreCase("square")) {
            if (!isFrom && block.title != null) {
                textViewFeedType.setVisibility(View.VISIBLE);
                textViewFeedType.setText(block.title);
                textViewFeedType.setTextColor(Configuration.getBlockTitleColor());
            } else {
                textViewFeedType.setVisibility(View.GONE);
            }

            mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
            mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

            // A new adapter is built on each bind, so a recycled holder never keeps the previous
            // block's cards.
            squareCardAdapter = new SquareCardAdapter(mainView.getContext(), block);

            if (Utility.isTablet(itemView.getContext())) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mainView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                // Two columns on phones; the manager gets block.assets as well as the span count.
                recyclerView.setLayoutManager(new GridAdLayoutManager(mainView.getContext(), 2, block.assets));
            }
            recyclerView.setAdapter(squareCardAdapter);
        }
    }
}
