/*
 * Builds a row of topic buttons from three lists and highlights the current one. Callers fill
 * previousTopics, currentTopic and topics, then call organizeTopics. That call merges them into
 * allTopics in that order and drops any repeat of a title already added. Binding, item count and
 * clicks all read allTopics, and organizeTopics does not notify the adapter itself. A button tap
 * passes the topic at that position to the registered SubSectionClickListener.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.models.Topics;

import java.util.ArrayList;
import java.util.List;

public class SubSectionSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Topics> topics = new ArrayList<>();
    public List<Topics> previousTopics = new ArrayList<>();
    public List<Topics> allTopics = new ArrayList<>();
    /**
     * Must be non-null with a non-null title before organizeTopics or binding runs, since both
     * read its title.
     */
    public Topics currentTopic;
    public SubSectionClickListener listener;
    private final LayoutInflater inflator;

    public SubSectionSliderAdapter(Context context) {
        inflator = LayoutInflater.from(context);
    }

    public interface SubSectionClickListener {
        void subSectionClicked(Topics topic);
    }

    public void setSubSectionClickListener(SubSectionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Binding and clicks read allTopics, so organizeTopics must run first.
        return allTopics.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflator.inflate(R.layout.row_sub_section, parent, false);
        return new SubSectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Topics topic = allTopics.get(position);
        SubSectionViewHolder holder = (SubSectionViewHolder) viewHolder;

        holder.button.setText(topic.title);
        // Matching here ignores case while merging in organizeTopics does not, so "News" and
        // "news" both survive the merge and both are highlighted when either one is current.
        if (topic.title.equalsIgnoreCase(currentTopic.title)) {
            // Only the current topic gets a white background; others get the inflated tint back on reuse.
            holder.button.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        } else {
            holder.button.setBackgroundTintList(holder.defaultTint);
        }
    }

    public class SubSectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button button;
        /**
         * Captured once from the freshly inflated button, before any bind changes it, so
         * non-current rows can be restored to it when reused.
         */
        ColorStateList defaultTint;

        SubSectionViewHolder(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.button);
            defaultTint = button.getBackgroundTintList();
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, or a row being removed (NO_POSITION), the tap is dropped.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.subSectionClicked(allTopics.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Example: previousTopics [A, B], currentTopic B and topics [B, C] give allTopics [A, B, C],
     * and B keeps its place from previousTopics. Clearing first makes repeated calls rebuild the
     * list rather than append to it.
     */
    public void organizeTopics() {
        allTopics.clear();

        for (Topics topic : previousTopics) {
            if (!isExistingTopic(topic)) {
                allTopics.add(topic);
            }
        }
        if (!isExistingTopic(currentTopic)) {
            allTopics.add(currentTopic);
        }
        for (Topics topic : topics) {
            if (!isExistingTopic(topic)) {
                allTopics.add(topic);
            }
        }

    }

    /**
     * Linear scan comparing titles with case-sensitive equals, so a full merge costs time
     * quadratic in the topic count; every title in allTopics must be non-null.
     */
    public boolean isExistingTopic(Topics newTopic) {
        for (Topics topic : allTopics) {
            if (topic.title.equals(newTopic.title)) {
                return true;
            }
        }
        return false;
    }
}
