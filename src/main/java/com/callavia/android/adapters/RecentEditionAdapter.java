/*
 * Lists recent editions as rows with a thumbnail and a formatted date. setRecentEditionList copies
 * the supplied list into editionList and redraws; tapping a row opens the edition pages screen
 * with that edition's id and raw date as intent extras.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.activities.EEditionPagesActivity;
import com.callavia.android.databinding.RecentRowBinding;
import com.callavia.android.eedition.model.Edition;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class RecentEditionAdapter extends RecyclerView.Adapter<RecentEditionAdapter.ViewHolder> {

    /**
     * Public and mutable; edits made directly to this list need a notify call before the rows
     * reflect them.
     */
    public List<Edition> editionList = new ArrayList<>();
    private final Context context;

    public RecentEditionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills the same list instance, so anything holding editionList sees the new
     * contents.
     */
    public void setRecentEditionList(List<Edition> editionList) {
        this.editionList.clear();
        this.editionList.addAll(editionList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecentRowBinding binding;

        public ViewHolder(RecentRowBinding recentRow) {
            super(recentRow.getRoot());
            binding = recentRow;
        }
    }

    @NonNull
    @Override
    public RecentEditionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecentRowBinding binding = RecentRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentEditionAdapter.ViewHolder holder, int position) {
        Edition edition = editionList.get(position);
        // An empty preview skips the image load; getPreview must not be null since
        // equalsIgnoreCase is called on it.
        if (!edition.getPreview().equalsIgnoreCase("")) {
            Picasso.get().load(edition.getPreview()).into(holder.binding.ivThumbnail);
        }

        if (!edition.getEditionDate().equalsIgnoreCase("")) {
            // Only the displayed text is reformatted through Utility; the intent below still
            // carries the unformatted date string.
            String date = Utility.formateDateFromString(edition.getEditionDate());
            holder.binding.tvDate.setText(date);
        }

        holder.itemView.setOnClickListener(view -> {
            // The receiving screen gets the edition under the keys "edition_id" and
            // "edition_date".
            Intent intent = new Intent(context, EEditionPagesActivity.class);
            intent.putExtra("edition_id", edition.getId());
            intent.putExtra("edition_date", edition.getEditionDate());
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return editionList.size();
    }

}
