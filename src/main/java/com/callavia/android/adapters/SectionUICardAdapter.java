/*
 * Shows a list of Asset items as cards, each with a title and a picture, and opens the article
 * screen when a card with a uuid is tapped. onCreateViewHolder inflates the card layout,
 * onBindViewHolder fills it from the asset at that position, and the holder's click handler reads
 * the same list again at the holder's current adapter position.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Asset;

import java.util.List;

public class SectionUICardAdapter extends RecyclerView.Adapter<SectionUICardAdapter.SectionUICardHolder> {
    Context context;
    private final LayoutInflater inflator;
    /**
     * Stored exactly as passed in, with no copy; when null, getItemCount reports zero rows.
     */
    List<Asset> assets;

    public SectionUICardAdapter(Context context, List<Asset> items) {
        this.context = context;
        this.inflator = LayoutInflater.from(context);
        this.assets = items;
    }

    @NonNull
    @Override
    public SectionUICardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflator.inflate(R.layout.adapter_section_feature, parent, false);
        return new SectionUICardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionUICardHolder holder, int position) {
        Asset asset = assets.get(position);
        holder.titleTextView.setText(asset.title != null ? asset.title : "");

        // resource_url wins when non-empty and the thumbnail is the fallback; if both are null or
        // empty, no load starts and the image view is left as it was. Picasso shows default_image
        // while a load is in progress.
        if (asset.resource_url != null && !asset.resource_url.isEmpty()) {
            Picasso.get()
                    .load(asset.resource_url)
                    .placeholder(R.drawable.default_image)
                    .into(holder.imageView);
        } else {
            if (asset.thumbnail != null && !asset.thumbnail.isEmpty()) {
                Picasso.get()
                        .load(asset.thumbnail)
                        .placeholder(R.drawable.default_image)
                        .into(holder.imageView);
            }
        }

        // Marks the holder as not recyclable, so RecyclerView does not hand this row's views to
        // another position.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return assets != null ? assets.size() : 0;
    }


    public class SectionUICardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView titleTextView;
        View mainView;

        SectionUICardHolder(@NonNull View itemView) {
            super(itemView);
            mainView = itemView;
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.iv_resource_url);
            titleTextView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is returned while the row is being removed or the adapter is mid-update;
            // returning early avoids indexing the list with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Asset asset = assets.get(position);
            // Taps on assets with a null or empty uuid do nothing; "sections" is passed to the
            // intent builder as given.
            if (asset.uuid != null && !asset.uuid.equals("")) {
                Intent intent = ArticleDetailActivity.createOpenArticleIntent(context, asset.uuid, "sections");
                SectionUICardAdapter.this.context.startActivity(intent);
            }
        }

    }
}
