/*
 * Binds a "portrait" block into a nested RecyclerView through a new PortraitCardAdapter. The title
 * is shown only when isFrom is false and block.title is non-null. The layout depends on the
 * device: tablets get a horizontal strip and phones a three-column GridAdLayoutManager that is
 * also given block.assets.
 */
package com.callavia.android.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.PortraitCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.GridAdLayoutManager;
import com.callavia.android.utilities.Utility;

public class PortraitAssetViewHolder extends RecyclerView.ViewHolder {
    boolean isFrom;
    TextView textViewFeedType;
    RecyclerView recyclerView;
    PortraitCardAdapter portraitCardAdapter;
    View mainView;
    /**
     * Never assigned here; populateCard uses its parameter, which shadows this field.
     */
    Block block;

    public PortraitAssetViewHolder(@NonNull View itemView, boolean isValueFromFeed) {
        super(itemView);
        mainView = itemView;
        this.isFrom = isValueFromFeed;
        recyclerView = itemView.findViewById(R.id.recyclerView_cards);
        textViewFeedType = mainView.findViewById(R.id.tv_title);
    }

    public void populateCard(String style, Block block) {
        // Any other style, or a layout without recyclerView_cards, leaves the row unchanged.
        if (recyclerView != null && style.equalsIgnoreCase("portrait")) {
            if (!isFrom && block.title != null) {
                textViewFeedType.setVisibility(View.VISIBLE);
                textViewFeedType.setText(block.title);
                textViewFeedType.setTextColor(Configuration.getBlockTitleColor());
            } else {
                textViewFeedType.setVisibility(View.GONE);
            }

            // vAccent is looked up with findViewById twice on each bind; it is not cached like the
            // title and list views.
            mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
            mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

            portraitCardAdapter = new PortraitCardAdapter(mainView.getContext(), block);
            if (Utility.isTablet(itemView.getContext())) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mainView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                // Three columns on phones; the manager gets block.assets as well as the span
                // count.
                recyclerView.setLayoutManager(new GridAdLayoutManager(mainView.getContext(), 3, block.assets));
            }
            recyclerView.setAdapter(portraitCardAdapter);
        }
    }
}
