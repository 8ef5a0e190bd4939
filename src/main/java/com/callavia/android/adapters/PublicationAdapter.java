/*
 * Shows a row of publication tabs from a list the adapter owns, marking one selected position with
 * a bold title and a visible bottom line. setPublicationList copies the given list in and redraws
 * every row. A tap first reports the publication's id to the listener, then moves the selection to
 * that row and redraws all rows so the old highlight is cleared.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.databinding.PublicationRowBinding;
import com.callavia.android.models.Publication;

import java.util.ArrayList;
import java.util.List;

public class PublicationAdapter extends RecyclerView.Adapter<PublicationAdapter.ViewHolder> {

    /**
     * Selection is kept as a position, not an id, so it starts on the first row and is not reset
     * when setPublicationList loads a new list.
     */
    private int selectedIndex = 0;
    private final Context context;
    private final PublicationClickListener publicationClickListener;
    private List<Publication> publicationList = new ArrayList<>();

    public PublicationAdapter(Context context, PublicationClickListener publicationClickListener) {
        this.context = context;
        this.publicationClickListener = publicationClickListener;
    }

    /**
     * The items are copied rather than the reference kept, so later changes to the caller's list
     * do not reach the adapter until this is called again.
     */
    public void setPublicationList(List<Publication> editionList) {
        this.publicationList.clear();
        this.publicationList.addAll(editionList);
        notifyDataSetChanged();
    }

    public interface PublicationClickListener {
        void onTabClick(String publicationId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public PublicationRowBinding binding;

        public ViewHolder(PublicationRowBinding editionRow) {
            super(editionRow.getRoot());
            binding = editionRow;
        }
    }

    @NonNull
    @Override
    public PublicationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PublicationRowBinding binding = PublicationRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PublicationAdapter.ViewHolder holder, int position) {
        Publication edition = publicationList.get(position);

        // With an empty name the title text is left untouched; getName must not return null
        // because equalsIgnoreCase is called on it.
        if (!edition.getName().equalsIgnoreCase("")) {
            holder.binding.tvTitle.setText(edition.getName());
        }

        // Both branches set the line and typeface, so a recycled row never carries another row's
        // highlight.
        if (selectedIndex == position) {
            holder.binding.viewBottomLine.setVisibility(View.VISIBLE);
            holder.binding.tvTitle.setTypeface(null, Typeface.BOLD);
        } else {
            holder.binding.viewBottomLine.setVisibility(View.GONE);
            holder.binding.tvTitle.setTypeface(null, Typeface.NORMAL);
        }

        // The position used here is the one captured when this row was bound.
        holder.itemView.setOnClickListener(view -> {
            publicationClickListener.onTabClick(edition.getId());
            selectedIndex = position;
            // A full redraw rebinds every row, which both clears the previous tab's highlight and
            // draws the new one.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return publicationList.size();
    }

}
