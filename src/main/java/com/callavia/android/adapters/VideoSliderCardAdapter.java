/*
 * Shows a Block's cards as a strip of video tiles and opens the video list screen at the tapped
 * card. Each bind styles the tile from the block's background, text and accent colours and its
 * thumbnail shape, and fills the title, optional source, image and flag from the card. It also
 * sets a click listener that passes the whole block and the bound position to
 * VideoListActivity.newInstance.
 */
package com.callavia.android.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.VideoListActivity;
import com.callavia.android.databinding.RowVideoSliderBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

public class VideoSliderCardAdapter extends RecyclerView.Adapter<VideoSliderCardAdapter.VideoSliderHolder> {
    private final Block block;

    public VideoSliderCardAdapter(Block block) {
        this.block = block;
    }

    @NonNull
    @Override
    public VideoSliderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowVideoSliderBinding binding = RowVideoSliderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoSliderHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoSliderHolder holder, int position) {
        Card card = block.assets.get(position);
        // The tint is set on every bind, so reused tiles always take the block colour.
        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));

        holder.binding.ivThumbnail.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(holder.itemView.getContext()));
        holder.binding.ivPlay.setBackgroundColor(Configuration.getBlockAccentColor());
        // Null and empty sources are both hidden; otherwise Configuration decides the visibility.
        if (card.source == null || card.source.isEmpty()) {
            holder.binding.tvSource.setVisibility(View.GONE);
        } else {
            holder.binding.tvSource.setVisibility(Configuration.getSourceVisibility());
            holder.binding.tvSource.setText(card.source);
            holder.binding.tvSource.setTextColor(block.getTextColor());
        }

        holder.binding.tvTitle.setText(card.title != null ? card.title : "");
        holder.binding.tvTitle.setTextColor(block.getTextColor());


        Utility.loadImageFromResourceOrThumbnail(card, holder.binding.ivThumbnail);

        // The flag is hidden when the card has none and shown otherwise.
        if (card.flags == null || card.flags.isEmpty()) {
            holder.binding.tvFlag.setVisibility(View.GONE);
        } else {
            holder.binding.tvFlag.setVisibility(View.VISIBLE);
            holder.binding.tvFlag.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
            holder.binding.tvFlag.setText(card.flags.toUpperCase());
        }

        holder.itemView.setOnClickListener(view -> {
            // Passes the position captured at this bind rather than looking it up at tap time.
            VideoListActivity.newInstance(holder.itemView.getContext(), block, position);
        });
    }

    @Override
    public int getItemCount() {
        // A null assets list gives an empty strip.
        return (block.assets != null ? block.assets.size() : 0);
    }


    public static class VideoSliderHolder extends RecyclerView.ViewHolder {
        RowVideoSliderBinding binding;

        VideoSliderHolder(RowVideoSliderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
