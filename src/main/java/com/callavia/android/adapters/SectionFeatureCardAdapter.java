/*
 * Shows each section from Configuration.getSections() as a titled row that holds its own nested
 * RecyclerView of that section's cards. The section list is read once at construction, and each
 * bind gives the nested list a new SectionUICardAdapter for the bound section's assets.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.models.BlockSections;
import com.callavia.android.utilities.Configuration;

import java.util.List;

public class SectionFeatureCardAdapter extends RecyclerView.Adapter<SectionFeatureCardAdapter.SectionFeatureCardHolder> {

    Context context;
    List<BlockSections> blockSections;
    private final LayoutInflater inflator;

    public SectionFeatureCardAdapter(Context context) {
        this.context = context;
        // The list is fetched once here and never reloaded; a null result gives zero rows through
        // getItemCount.
        this.blockSections = Configuration.getSections();

        this.inflator = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public SectionFeatureCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflator.inflate(R.layout.row_section_feature, parent, false);

        return new SectionFeatureCardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionFeatureCardHolder holder, int position) {
        BlockSections blockSection = blockSections.get(position);

        holder.titleTextView.setText(blockSection.title);

        // A fresh nested adapter on every bind replaces the one a recycled row held, so the inner
        // list always shows this section's assets.
        SectionUICardAdapter sectionUICardAdapter = new SectionUICardAdapter(context, blockSection.assets);
        holder.recyclerView.setAdapter(sectionUICardAdapter);
    }

    @Override
    public int getItemCount() {
        return blockSections != null ? blockSections.size() : 0;
    }

    /**
     * Caches the title view and the nested RecyclerView that onBindViewHolder fills for each
     * section.
     */
    public class SectionFeatureCardHolder extends RecyclerView.ViewHolder {
        View mainView;
        RecyclerView recyclerView;
        TextView titleTextView;

        SectionFeatureCardHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            titleTextView = itemView.findViewById(R.id.tv_title);
            recyclerView  = itemView.findViewById(R.id.recyclerView_cards);
        }
    }
}
