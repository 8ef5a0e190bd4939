/*
 * Binds a "notification_topics" block into a nested RecyclerView through a new
 * NotificationTopicsAdapter, and hides the block title when the holder serves as a section view.
 * Nothing happens unless the RecyclerView is found and the style matches, ignoring case. Each bind
 * publishes its new adapter to the static Constants.NOTIFICATION_TOPICS_INSTANCE, replacing any
 * earlier one.
 */
package com.callavia.android.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.NotificationTopicsAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;

public class NotificationTopicsAssetViewHolder extends RecyclerView.ViewHolder {
    boolean isSectionView;
    TextView textViewFeedType;
    RecyclerView recyclerView;
    NotificationTopicsAdapter notificationTopicsAdapter;
    View mainView;

    public NotificationTopicsAssetViewHolder(@NonNull View itemView, boolean isValueFromFeed) {
        super(itemView);
        mainView = itemView;
        this.isSectionView = isValueFromFeed;
        recyclerView = itemView.findViewById(R.id.recyclerView_cards);
        textViewFeedType = mainView.findViewById(R.id.tv_title);
    }

    public void populateCard(String style, Block block) {
        if (recyclerView != null && style.equalsIgnoreCase("notification_topics")) {
            // The title is shown whenever isSectionView is false, even when block.title is null.
            if (!isSectionView) {
                textViewFeedType.setVisibility(View.VISIBLE);
                textViewFeedType.setText(block.title);
                textViewFeedType.setTextColor(Configuration.getBlockTitleColor());
            } else {
                textViewFeedType.setVisibility(View.GONE);
            }

            mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
            mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

            notificationTopicsAdapter = new NotificationTopicsAdapter(mainView.getContext(), block);
            Constants.NOTIFICATION_TOPICS_INSTANCE = notificationTopicsAdapter;
            // No layout manager is set here, so the RecyclerView keeps whichever one it already
            // has.
            recyclerView.setAdapter(notificationTopicsAdapter);
        }
    }
}
