/*
 * Shows partly watched videos as slider cards, each built from a Marker holding a title, provider,
 * preview image and playback position. Binding fills the card and sets a progress bar from seconds
 * watched against duration. Tapping a card starts FullScreenVideoActivity with the resource URL
 * and the whole Marker as extras. The Context for that launch is captured in onCreateViewHolder,
 * so clicks depend on this adapter having created at least one holder.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.databinding.RowContinueWatchingSliderBinding;
import com.callavia.android.models.Marker;
import com.callavia.android.utilities.Configuration;

import java.util.List;

public class ContinueWatchingSliderCardAdapter extends RecyclerView.Adapter<ContinueWatchingSliderCardAdapter.ContinueWatchingSliderViewHolder> {

    /**
     * Assigned in onCreateViewHolder and read by every click listener. It holds the context of the
     * most recent parent that created a holder.
     */
    private Context context;
    private final List<Marker> markers;

    public ContinueWatchingSliderCardAdapter(List<Marker> markers) {
        this.markers = markers;
    }

    @NonNull
    @Override
    public ContinueWatchingSliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RowContinueWatchingSliderBinding binding = RowContinueWatchingSliderBinding.inflate(layoutInflater, parent, false);
        return new ContinueWatchingSliderViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ContinueWatchingSliderViewHolder holder, int position) {
        Marker marker = markers.get(position);

        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getBlockBackgroundColor()));

        holder.binding.ivThumbnail.setShapeAppearanceModel(Configuration.getThumbShapeAppearanceModel(holder.itemView.getContext(), false));

        holder.binding.ivPlay.setBackgroundColor(Configuration.getBlockAccentColor());

        // A null or an empty provider both hide the source line.
        if(marker.videoProvider != null && !marker.videoProvider.isEmpty()){
            holder.binding.tvSource.setVisibility(View.VISIBLE);
            holder.binding.tvSource.setText(marker.videoProvider);
            holder.binding.tvSource.setTextColor(Configuration.getBlockTextColor());
        } else {
            holder.binding.tvSource.setVisibility(View.GONE);
        }

        holder.binding.tvTitle.setText(marker.assetTitle != null ? marker.assetTitle : "");
        holder.binding.tvTitle.setTextColor(Configuration.getBlockTextColor());

        // The placeholder shows until Picasso finishes loading into the thumbnail.
        Picasso.get().load(marker.previewUrl).placeholder(R.drawable.default_image).into(holder.binding.ivThumbnail);
        // Max is set before progress, because a reused bar with a smaller max would otherwise
        // clamp the new progress. For example, duration 600 and seconds 150 fill the bar a
        // quarter.
        holder.binding.progressBar.setMax(marker.duration);
        holder.binding.progressBar.setProgress(marker.seconds);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, FullScreenVideoActivity.class);
            intent.putExtra("resource_url", marker.resourceUrl);
            // The putExtra overloads require Marker to be Parcelable or Serializable, which is how
            // the whole marker travels to the player.
            intent.putExtra("marker", marker);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null marker list gives an empty slider instead of an exception.
        return markers != null ? markers.size() : 0;
    }

    public static class ContinueWatchingSliderViewHolder extends RecyclerView.ViewHolder {
        RowContinueWatchingSliderBinding binding;

        ContinueWatchingSliderViewHolder(RowContinueWatchingSliderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
