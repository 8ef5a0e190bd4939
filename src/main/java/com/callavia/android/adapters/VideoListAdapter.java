/*
 * Lists video cards, each with a title, optional source, formatted date, thumbnail, a "playing
 * now" marker and share and bookmark buttons. Selection and bookmark taps go to the
 * VideoListListener given at construction. The adapter itself keeps only the selected card's uuid,
 * set through setSelectedPosition, and compares it with each card's uuid while binding to decide
 * which rows show clPlayingNow.
 */
package com.callavia.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.databinding.ItemVideoBinding;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListHolder> {
    private List<Card> cards;
    /**
     * Starts empty, so before any selection only a card whose uuid is the empty string can show as
     * playing.
     */
    private String selectedId = "";
    private VideoListListener listener;

    public VideoListAdapter(List<Card> cards, VideoListListener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemVideoBinding binding = ItemVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoListHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListHolder holder, int position) {
        Card card = cards.get(position);
        holder.binding.tvTitle.setText(card.title == null ? "" : card.title);

        if (card.source == null || card.source.isEmpty()) {
            holder.binding.tvSource.setVisibility(View.GONE);
        } else {
            holder.binding.tvSource.setText(card.source);
            holder.binding.tvSource.setVisibility(Configuration.getSourceVisibility());
        }

        // Uses the device's default locale, with an abbreviated month, a two-digit day and a
        // four-digit year; a new formatter is built on each bind.
        String dateText = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(card.getDate());
        holder.binding.tvDate.setText(dateText);
        Utility.loadImageFromResourceOrThumbnail(card, holder.binding.ivThumbnail);
        holder.binding.clPlayingNow.setVisibility(selectedId.equals(card.uuid) ? View.VISIBLE : View.GONE);

        holder.binding.ivShare.setOnClickListener(view -> Utility.getInstance().shareArticle(card, holder.itemView.getContext()));
        // The icon shows bookmark state at bind time; taps only reach listener.onBookmark, and the
        // adapter itself does not rebind the row afterwards.
        holder.binding.ivBookmark.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
        holder.binding.ivBookmark.setOnClickListener(view -> {
            listener.onBookmark(card);
        });

        holder.itemView.setOnClickListener(view -> {
            listener.onSelected(card);
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public void setSelectedPosition(Card card) {
        // A null uuid is stored as "", so afterwards only cards whose uuid is the empty string
        // match. notifyDataSetChanged rebinds every row, which clears the old marker and shows the
        // new one.
        selectedId = card.uuid == null ? "" : card.uuid;
        notifyDataSetChanged();
    }

    public static class VideoListHolder extends RecyclerView.ViewHolder {
        ItemVideoBinding binding;

        public VideoListHolder(ItemVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface VideoListListener {
        void onSelected(Card card);

        void onBookmark(Card card);
    }
}
