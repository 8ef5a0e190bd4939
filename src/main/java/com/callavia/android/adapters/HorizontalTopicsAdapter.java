/*
 * Builds a horizontal topic bar: a fixed headlines entry comes first, then the given topics in
 * order, then a settings entry last. Each tap passes the entry's key string to the TopicSelector,
 * which is HEADLINES, TOPIC_SETTINGS or the topic text itself.
 */
package com.callavia.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.databinding.ItemTopicBinding;
import com.callavia.android.utilities.Configuration;

import java.util.List;

public class HorizontalTopicsAdapter extends RecyclerView.Adapter<HorizontalTopicsAdapter.HorizontalTopicHolder> {

    /**
     * Keys passed to the listener for the two fixed entries, which lets callers tell them apart
     * from topic names.
     */
    public static final String TOPIC_SETTINGS = "topic_settings";
    public static final String HEADLINES = "headlines";
    private final List<String> topics;
    private final TopicSelector listener;

    public HorizontalTopicsAdapter(List<String> topics, TopicSelector listener) {
        this.topics = topics;
        this.listener = listener;
    }

    @Override
    public HorizontalTopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTopicBinding binding = ItemTopicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HorizontalTopicHolder(binding);
    }

    @Override
    public void onBindViewHolder(HorizontalTopicHolder holder, int position) {
        String topic;
        // Positions are offset by one. For example, with topics ["sports","tech"], position 0 is
        // headlines, positions 1 and 2 map to topics.get(0) and topics.get(1), and position 3 is
        // settings.
        if (position == 0) {
            holder.binding.ivAddTopic.setVisibility(View.GONE);
            holder.binding.tvTopic.setText(R.string.headlines);
            topic = HEADLINES;
        } else if (position == topics.size() + 1) {
            holder.binding.ivAddTopic.setVisibility(View.VISIBLE);
            // The settings entry shows only the add icon; its text is cleared because the holder
            // may have shown a topic before.
            holder.binding.tvTopic.setText("");
            topic = TOPIC_SETTINGS;
        } else {
            topic = topics.get(position - 1);
            holder.binding.ivAddTopic.setVisibility(View.GONE);
            holder.binding.tvTopic.setText(topic);
        }
        // Nav-bar colours are applied on every bind, so they follow the current configuration
        // whenever a holder is rebound.
        holder.itemView.setBackgroundColor(Configuration.getNavBarColor());
        holder.binding.tvTopic.setTextColor(Configuration.getNavBarTextColor());
        holder.binding.ivAddTopic.setColorFilter(Configuration.getNavBarTextColor());
        // The lambda captures this bind's key, and rebinding replaces it.
        holder.itemView.setOnClickListener(v -> listener.onTopicSelected(topic));
    }

    @Override
    public int getItemCount() {
        // Two rows more than the topics: headlines at the start and settings at the end.
        return topics.size()+2;
    }

    public static class HorizontalTopicHolder extends RecyclerView.ViewHolder {
        private final ItemTopicBinding binding;

        public HorizontalTopicHolder(ItemTopicBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    public interface TopicSelector {
        void onTopicSelected(String topic);
    }
}
