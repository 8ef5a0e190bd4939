/*
 * Lists "more" links as section rows with a title and chevron, colored from Configuration on each
 * bind. A row tap hands its MoreLinks item to the LinkSelectedListener. The list passed to the
 * constructor is used as is for both the count and binding.
 */
package com.callavia.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.databinding.ItemSectionBinding;
import com.callavia.android.models.MoreLinks;
import com.callavia.android.utilities.Configuration;

import java.util.List;

public class MoreLinkAdapter extends RecyclerView.Adapter<MoreLinkAdapter.SectionHolder> {

    private final List<MoreLinks> links;
    private final LinkSelectedListener listener;

    public MoreLinkAdapter(List<MoreLinks> links, LinkSelectedListener listener) {
        this.links = links;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new SectionHolder(ItemSectionBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        MoreLinks link = links.get(position);
        holder.binding.tvTitle.setText(link.title);
        // The listener captures the link from this bind; since each bind sets a new listener, a
        // recycled row reports its current link.
        holder.itemView.setOnClickListener(v -> listener.onLinkSelected(link));

        // Colors are reapplied on every bind so each row follows the current configuration.
        holder.itemView.setBackgroundColor(Configuration.getCellBackgroundColor());
        holder.binding.tvTitle.setTextColor(Configuration.getSectionTextColor());
        holder.binding.ivChevron.setColorFilter(Configuration.getIndicatorColor());
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    public interface LinkSelectedListener {
        void onLinkSelected(MoreLinks moreLinks);
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        public ItemSectionBinding binding;

        public SectionHolder(ItemSectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
