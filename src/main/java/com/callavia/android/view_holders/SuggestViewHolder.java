/*
 * Turns the whole suggestion card into a shortcut to personalised content. A click does anything
 * only inside a TabActivity. If no For You sections are saved, it opens the topic picker.
 * Otherwise it switches to the tab tagged "foryou", and if setTabByTag returns false it shows a
 * ForYouFragment directly.
 */
package com.callavia.android.view_holders;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.TabActivity;
import com.callavia.android.databinding.CardSuggestBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.ForYouFragment;
import com.callavia.android.fragments.onboarding.TopicsListFragment;
import com.callavia.android.models.Block;

public class SuggestViewHolder extends RecyclerView.ViewHolder {

    private final CardSuggestBinding binding;

    public SuggestViewHolder(CardSuggestBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void populateCard(Block block) {
        binding.getRoot().setOnClickListener(view -> {
            Context context = binding.getRoot().getContext();
            // Clicks from any other host context are ignored, because the navigation below needs a
            // TabActivity.
            if (!(context instanceof TabActivity)) {
                return;
            }

            // An empty saved-sections list sends the user to choose topics first instead of
            // showing an empty For You screen.
            if(Prefs.getForYouSections().isEmpty()) {
                ((TabActivity) context).setFragment(new TopicsListFragment());
            } else if(!((TabActivity) context).setTabByTag("foryou")) {
                ((TabActivity) context).setFragment(new ForYouFragment());
            }
        });
    }
}
