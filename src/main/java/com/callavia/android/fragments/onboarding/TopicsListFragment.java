/*
 * Shows the selectable "For You" topics during onboarding or from settings, and stores the user's
 * picks through Prefs. Configuration supplies one flat list of topics in which header rows and
 * child topics sit side by side, and the adapter renders that list by position. Every toggle
 * rewrites the whole stored selection and then calls updateAdapters. That call rebinds all rows
 * and recomputes the placeholder and the button label from Prefs, so Prefs is the only state
 * shared between the fragment and its adapter. The save button is shown only when
 * onboardingActivity is present, and it advances the flow, clearing selections smaller than three
 * first.
 */
package com.callavia.android.fragments.onboarding;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.databinding.FragmentTopicsListBinding;
import com.callavia.android.databinding.ItemTopicSelectBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.ForYouTopic;
import com.callavia.android.models.Navigation;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class TopicsListFragment extends OnboardingFragment {

    /**
     * Assigned in onCreateView, so every later method that reads it, including posted callbacks,
     * expects the view to have been created.
     */
    private FragmentTopicsListBinding binding;
    private TopicsAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTopicsListBinding.inflate(inflater, container, false);

        binding.bSave.setOnClickListener(v -> {
            // Fewer than three picks counts as skipping. The partial selection is wiped and the
            // rows refreshed, and the flow still moves on to step 7 either way.
            if (Prefs.getForYouSections().size() < 3) {
                Prefs.setForYouSections(new ArrayList<>());
                updateAdapters();
            }
            showNextFragment(7);
        });

        // Starts from an empty SelectTopics, so a missing navigation config or missing
        // select_topics section falls back to the texts in the layout.
        Navigation.SelectTopics selectTopics = new Navigation.SelectTopics();
        if (Configuration.getNavigation() != null && Configuration.getNavigation().select_topics != null) {
            selectTopics = Configuration.getNavigation().select_topics;
        }

        // Header texts replace the layout text only when they are non-null and non-empty.
        if (selectTopics.header_title != null && !selectTopics.header_title.isEmpty()) {
            binding.tvHeader.setText(selectTopics.header_title);
        }

        if (selectTopics.header_description != null && !selectTopics.header_description.isEmpty()) {
            binding.tvHeaderDescription.setText(selectTopics.header_description);
        }

        // The save button exists only inside the onboarding host, where onboardingActivity is
        // non-null.
        binding.bSave.setVisibility(onboardingActivity == null ? View.GONE : View.VISIBLE);
        binding.rvTopics.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new TopicsAdapter();
        binding.rvTopics.setAdapter(adapter);
        // The first refresh is deferred through the recycler's message queue, and updateAdapters
        // posts once more, so it runs after the view is attached.
        binding.rvTopics.post(this::updateAdapters);

        binding.clMain.setBackgroundColor(Configuration.getSectionBackgroundColor());
        binding.tvHeader.setTextColor(Configuration.getSectionHeaderColor());
        binding.tvHeaderDescription.setTextColor(Configuration.getSectionTextColor());

        Utility.setSelectedButtonColors(binding.bSave);

        return binding.getRoot();
    }

    /**
     * Recomputes the screen from Prefs. With 0 to 2 topics stored, the placeholder shows (only
     * during onboarding) and the button reads "skip". With 3 or more, the placeholder hides and
     * the button reads "save". Example: storing a third topic switches the label on the next
     * posted run.
     */
    private void updateAdapters() {
        binding.rvTopics.post(() -> {
            adapter.notifyDataSetChanged();
            binding.tvPlaceholder.setVisibility(onboardingActivity != null && Prefs.getForYouSections().size() <= 2 ? View.VISIBLE : View.GONE);
            binding.bSave.setText(Prefs.getForYouSections().size() < 3 ? R.string.skip_for_now : R.string.save_topics);
        });
    }

    /**
     * Works on a copy of the stored list, then persists the whole list and refreshes. Adding never
     * creates a duplicate. An add event is always sent, but a remove event is sent only outside
     * onboarding.
     */
    private void selectTopic(String topic, boolean select) {
        List<String> topics = new ArrayList<>(Prefs.getForYouSections());
        if (select) {
            AnalyticsCollector.sendGoogleEvent("personalize", "add_topic", topic);
            if (!topics.contains(topic))
                topics.add(topic);
        } else {
            if (onboardingActivity == null)
                AnalyticsCollector.sendGoogleEvent("personalize", "remove_topic", topic);
            topics.remove(topic);
        }

        Prefs.setForYouSections(topics);
        updateAdapters();
    }

    private boolean isSelected(String topic) {
        return Prefs.getForYouSections().contains(topic);
    }

    /**
     * Returns true when every topic whose parent equals the section is stored. It also returns
     * true when no topic has that parent at all.
     */
    private boolean isAllSelected(String section) {
        for (ForYouTopic topic : Configuration.getForYouTopics()) {
            if (topic.parent.equals(section)) {
                if (!isSelected(topic.getSystemName()))
                    return false;
            }
        }

        return true;
    }

    /**
     * Collects, in configuration order, the topics whose parent equals the given section.
     */
    private List<ForYouTopic> getTopicsForSection(String section) {
        List<ForYouTopic> sectionTopics = new ArrayList<>();

        for (ForYouTopic topic : Configuration.getForYouTopics()) {
            if (topic.parent.equals(section))
                sectionTopics.add(topic);
        }

        return sectionTopics;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsCollector.sendScreenEvent("Settings (Topic)");
    }

    /**
     * Holds the item binding so onBindViewHolder can reach the row views without lookups.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        private final ItemTopicSelectBinding binding;

        public TopicViewHolder(ItemTopicSelectBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    /**
     * Renders one row per entry of Configuration.getForYouTopics(), using the adapter position
     * directly as the index into that list.
     */
    public class TopicsAdapter extends RecyclerView.Adapter<TopicViewHolder> {

        @NonNull
        @Override
        public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            ItemTopicSelectBinding binding = ItemTopicSelectBinding.inflate(layoutInflater, parent, false);
            return new TopicViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
            final ForYouTopic topic = Configuration.getForYouTopics().get(position);
            holder.binding.tvTopic.setText(topic.getLabel());

            // Header styling is set in full on every bind because a holder may be recycled between
            // header rows and topic rows.
            if (topic.isHeader) {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                holder.binding.tvTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
                holder.binding.tvTopic.setTypeface(null, Typeface.BOLD);
                holder.binding.tvTopic.setTextColor(Configuration.getSectionHeaderColor());
                holder.binding.tvSelectAll.setVisibility(View.VISIBLE);
                // Example: a header over three topics with all three stored reads "all selected",
                // and with two stored reads "select all". A header over a single topic uses
                // "selected" or "select" instead.
                if (getTopicsForSection(topic.name).size() > 1)
                    holder.binding.tvSelectAll.setText(isAllSelected(topic.getSystemName()) ? R.string.all_selected : R.string.select_all);
                else
                    holder.binding.tvSelectAll.setText(isAllSelected(topic.getSystemName()) ? R.string.selected : R.string.select);

                holder.binding.switchSelect.setChecked(isAllSelected(topic.getSystemName()));
                // Tapping a header unselects all its children if they are all stored, and
                // otherwise selects every child. Each child goes through selectTopic, so each one
                // persists the list and queues its own refresh.
                holder.binding.switchSelect.setOnClickListener(v -> {
                    if (isAllSelected(topic.getSystemName())) {
                        for (ForYouTopic t : Configuration.getForYouTopics()) {
                            if (t.parent.equals(topic.name))
                                selectTopic(t.getSystemName(), false);
                        }
                    } else {
                        for (ForYouTopic t : Configuration.getForYouTopics()) {
                            if (t.parent.equals(topic.name))
                                selectTopic(t.getSystemName(), true);
                        }
                    }
                });
            } else {
                // Topic rows hide the "select all" label and the divider because only header rows
                // use them.
                holder.itemView.setBackgroundColor(Configuration.getCellBackgroundColor());
                holder.binding.tvTopic.setTextColor(Configuration.getSectionTextColor());
                holder.binding.tvTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                holder.binding.tvTopic.setTypeface(null, Typeface.NORMAL);
                holder.binding.tvSelectAll.setVisibility(View.GONE);
                holder.binding.vSectionDivider.setVisibility(View.GONE);

                holder.binding.switchSelect.setChecked(isSelected(topic.getSystemName()));
                // The new state is derived from Prefs rather than from the switch, so a tap always
                // flips whatever is stored.
                holder.binding.switchSelect.setOnClickListener(v -> selectTopic(topic.getSystemName(), !isSelected(topic.getSystemName())));
            }
        }

        @Override
        public int getItemCount() {
            return Configuration.getForYouTopics().size();
        }
    }
}
