/*
 * Lists Topics as tappable rows, each reporting its own Topics object to the listener. Title,
 * background and chevron colours are read from Configuration on every bind.
 */
package com.callavia.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.databinding.ItemSectionBinding;
import com.callavia.android.models.Topics;
import com.callavia.android.utilities.Configuration;

import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionHolder> {

    /**
     * Held by reference, not copied; changes to it need a notify call before the rows reflect
     * them.
     */
    private final List<Topics> topics;
    private final SectionSelectedListener listener;

    public interface SectionSelectedListener {
        void onSectionSelected(Topics topic);
    }

    public static class SectionHolder extends RecyclerView.ViewHolder{
        public ItemSectionBinding binding;

        public  SectionHolder(ItemSectionBinding sectionBinding){
            super(sectionBinding.getRoot());
            this.binding = sectionBinding;
        }
    }

    /* Adapter initialised here */
    public SectionAdapter(List<Topics> topics, SectionSelectedListener listener) {
        this.topics = topics;
        this.listener = listener;
    }

    /* Getting the view holder and retuns ViewHolder Object */
    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SectionHolder(ItemSectionBinding.inflate(inflater, parent, false));
    }

    /* Populating Views */
    @Override
    public void onBindViewHolder(@NonNull SectionAdapter.SectionHolder holder, int position) {

        // The position indexes the list directly; the list must not be null.
        Topics topic = topics.get(position);

        holder.binding.tvTitle.setText(topic.title);
        // A new listener is set on each bind and captures that row's topic, so a recycled row
        // reports its current topic.
        holder.itemView.setOnClickListener(view -> listener.onSectionSelected(topic));

        // Colours are reapplied on every bind, so a recycled row always uses the current
        // Configuration values.
        holder.itemView.setBackgroundColor(Configuration.getCellBackgroundColor());
        holder.binding.tvTitle.setTextColor(Configuration.getSectionTextColor());
        holder.binding.ivChevron.setColorFilter(Configuration.getIndicatorColor());
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }


}
