/*
 * Binds a "notification_slider" block into a horizontal RecyclerView and shows the block title
 * only when the holder is not used as a section view. populateCard does nothing unless the
 * RecyclerView was found and the style matches, ignoring case. Each bind builds a new
 * NotificationSliderAdapter and stores it in the static Constants.NOTIFICATION_SLIDER_INSTANCE, so
 * that field holds the adapter from the latest bind of any instance.
 */
package com.callavia.android.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.NotificationSliderAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;

public class NotificationSliderAssetViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set from the constructor's isValueFromFeed flag; true hides the title.
     */
    boolean isSectionView;
    TextView textViewFeedType;
    RecyclerView recyclerView;
    NotificationSliderAdapter notificationSliderAdapter;
    View mainView;

    public NotificationSliderAssetViewHolder(@NonNull View itemView, boolean isValueFromFeed) {
        super(itemView);
        mainView = itemView;
        this.isSectionView = isValueFromFeed;
        recyclerView = itemView.findViewById(R.id.recyclerView_cards);
        textViewFeedType = mainView.findViewById(R.id.tv_title);
    }

    public void populateCard(String style, Block block) {
        if (recyclerView != null && style.equalsIgnoreCase("notification_slider")) {
            if (!isSectionView) {
                textViewFeedType.setVisibility(View.VISIBLE);
                textViewFeedType.setText(block.title);
                textViewFeedType.setTextColor(Configuration.getBlockTitleColor());
            } else {
                textViewFeedType.setVisibility(View.GONE);
            }

            mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
            mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

            notificationSliderAdapter = new NotificationSliderAdapter(mainView.getContext(), block);
            // Overwritten on every bind, replacing the adapter that any earlier bind stored.
            Constants.NOTIFICATION_SLIDER_INSTANCE = notificationSliderAdapter;
            recyclerView.setLayoutManager(new LinearLayoutManager(mainView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(notificationSliderAdapter);
            // Returns the strip to its first card, because a reused holder may still be scrolled
            // from an earlier block.
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
