/*
 * Binds a "player" block into a nested list and records the row's view in a SparseArray shared
 * with whoever created the holder. populateCard sets the title unless isFrom is true and styles
 * the accent bar. It then picks a two-column GridAdLayoutManager on tablets or a vertical
 * LinearLayoutManager on phones before attaching a new PlayerCardAdapter. bindTo is separate from
 * populateCard, so the caller decides when a position is recorded.
 */
package com.callavia.android.view_holders;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.PlayerCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.GridAdLayoutManager;
import com.callavia.android.utilities.Utility;

public class PlayerCardAssetViewHolder extends RecyclerView.ViewHolder {

    boolean isFrom;
    TextView textViewFeedType;
    RecyclerView recycler;
    PlayerCardAdapter playerCardAdapter;
    View mainView;
    /**
     * Passed in by the constructor's caller and written by bindTo, so any other holder of the same
     * array sees the recorded views.
     */
    SparseArray<View> player;

    public PlayerCardAssetViewHolder(@NonNull View itemView, boolean isFrom, SparseArray<View> player) {
        super(itemView);
        mainView = itemView;
        this.isFrom = isFrom;
        this.player = player;
        recycler = itemView.findViewById(R.id.recyclerView_cards);
        textViewFeedType = mainView.findViewById(R.id.tv_title);
    }

    public void populateCard(String style, Block block) {
        if (recycler != null && style.equalsIgnoreCase("player")) {
            if (!isFrom) {
                textViewFeedType.setVisibility(View.VISIBLE);
                textViewFeedType.setText(block.title);
                textViewFeedType.setTextColor(Configuration.getBlockTitleColor());
            } else {
                textViewFeedType.setVisibility(View.GONE);
            }

            mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
            mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

            if (Utility.isTablet(itemView.getContext())) {
                // The grid gets block.assets along with its span count of 2.
                GridAdLayoutManager gridLayoutManager = new GridAdLayoutManager(itemView.getContext(), 2, block.assets);
                recycler.setLayoutManager(gridLayoutManager);
            } else {
                recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            }

            playerCardAdapter = new PlayerCardAdapter(mainView.getContext(), block);
            recycler.setAdapter(playerCardAdapter);
        }
    }


    public void bindTo(int position) {
        // SparseArray.put replaces any view already stored under this position key.
        player.put(position, this.itemView);
    }
}
