/*
 * Shows reading-history entries as headline cards in two layouts. getItemViewType picks the
 * preview layout when an entry has a thumbnail, onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder casts the holder and hands it to the matching bind helper. Both helpers
 * colour the card from Configuration and set up share and bookmark buttons; a bookmark toggle
 * redraws its own row. Tapping a card opens the article with the "reading_history" origin.
 */
package com.callavia.android.adapters;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.CardHeadlineBinding;
import com.callavia.android.databinding.CardHeadlineWithPreviewBinding;
import com.callavia.android.db.model.ArticleHistory;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

import java.util.List;

public class ArticleHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids used by getItemViewType and onCreateViewHolder; they only need to differ from
     * each other.
     */
    private static final int TYPE_PREVIEW = 1;
    private static final int TYPE_NO_PREVIEW = 2;
    /**
     * The caller's list, kept as given and read on every count and bind, so any change to it needs
     * a matching notify call.
     */
    private final List<ArticleHistory> articles;

    public ArticleHistoryAdapter(List<ArticleHistory> articles) {
        this.articles = articles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Any viewType other than TYPE_PREVIEW gets the plain headline layout.
        if (viewType == TYPE_PREVIEW) {
            CardHeadlineWithPreviewBinding binding = CardHeadlineWithPreviewBinding.inflate(layoutInflater, parent, false);
            return new HistoryPreviewHolder(binding);
        } else {
            CardHeadlineBinding binding = CardHeadlineBinding.inflate(layoutInflater, parent, false);
            return new HistoryNoPreviewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArticleHistory currentCard = articles.get(position);
        // The branch uses the holder's own view type, so each cast matches the binding that was
        // inflated for it.
        if (holder.getItemViewType() == TYPE_PREVIEW) {
            onBindPreviewHolder(((HistoryPreviewHolder) holder).binding, holder, currentCard);
        } else if (holder.getItemViewType() == TYPE_NO_PREVIEW) {
            onBindNoPreviewHolder(((HistoryNoPreviewHolder) holder).binding, holder, currentCard);
        }
        // The listener is set again on every bind and captures this position's entry, so a
        // recycled view opens the article now shown in it.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = ArticleDetailActivity.createOpenArticleIntent(holder.itemView.getContext(), currentCard.id, "reading_history");
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        ArticleHistory currentCard = articles.get(position);
        // A null or "" thumbnail gives TYPE_NO_PREVIEW; any non-empty string gives TYPE_PREVIEW,
        // so Picasso is only asked to load a non-empty URL.
        if (currentCard.thumbnail != null && !currentCard.thumbnail.isEmpty()) {
            return TYPE_PREVIEW;
        } else {
            return TYPE_NO_PREVIEW;
        }
    }

    public static class HistoryPreviewHolder extends RecyclerView.ViewHolder {

        public CardHeadlineWithPreviewBinding binding;

        public HistoryPreviewHolder(CardHeadlineWithPreviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class HistoryNoPreviewHolder extends RecyclerView.ViewHolder {

        public CardHeadlineBinding binding;

        public HistoryNoPreviewHolder(CardHeadlineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Binds the thumbnail layout. It differs from onBindNoPreviewHolder only in the image shape,
     * the Picasso load and the video play icon.
     */
    private void onBindPreviewHolder(CardHeadlineWithPreviewBinding binding, RecyclerView.ViewHolder holder, ArticleHistory currentCard) {
        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getBlockBackgroundColor()));
        binding.imageView.setShapeAppearanceModel(Configuration.getThumbShapeAppearanceModel(holder.itemView.getContext(), true));
        binding.titleTextView.setText(currentCard.title != null ? currentCard.title : "");
        binding.titleTextView.setTextColor(Configuration.getBlockTextColor());
        // The flag badge shows only for non-empty flags, in upper case, with its colour chosen by
        // getFlagColor from the flag text.
        if (currentCard.flags != null && !currentCard.flags.isEmpty()) {
            binding.flagTextView.setVisibility(View.VISIBLE);
            binding.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(currentCard.flags));
            binding.flagTextView.setText(currentCard.flags.toUpperCase());
        } else {
            binding.flagTextView.setVisibility(View.GONE);
        }

        // Only a null source is hidden here; an empty string still takes Configuration's
        // visibility and shows as blank text.
        if (currentCard.source == null) {
            binding.sourceTextView.setVisibility(View.GONE);
        } else {
            binding.sourceTextView.setVisibility(Configuration.getSourceVisibility());
            binding.sourceTextView.setText(currentCard.source);
            binding.sourceTextView.setTextColor(Configuration.getBlockTextColor());
        }

        binding.dateTextView.setText(currentCard.getTimeStamp());
        binding.dateTextView.setTextColor(Configuration.getBlockTextColor());

        binding.playIconImageView.setBackgroundColor(Configuration.getBlockAccentColor());
        // Any assetType containing "video" anywhere shows the play icon.
        if (currentCard.assetType.contains("video")) {
            binding.playIconImageView.setVisibility(View.VISIBLE);
        } else {
            binding.playIconImageView.setVisibility(View.GONE);
        }

        Picasso.get().load(currentCard.thumbnail).into(binding.imageView);
        binding.shareButton.setOnClickListener(v -> Utility.getInstance().shareArticle(currentCard, holder.itemView.getContext()));
        binding.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
        binding.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));

        // The bookmark icon is read from the database by id on every bind. The click toggles it
        // and calls notifyItemChanged with the holder's position at click time, so the row rebinds
        // and the icon updates.
        binding.saveButton.setImageResource(DbUtil.isBookmarked(currentCard.id) ? R.drawable.bookmark_fill : R.drawable.bookmark);
        binding.saveButton.setOnClickListener(v -> {
            DbUtil.toggleBookmark(currentCard);
            notifyItemChanged(holder.getAbsoluteAdapterPosition());
        });
    }

    /**
     * Binds the text-only layout with the same title, flag, date, source, share and bookmark rules
     * as the preview layout.
     */
    private void onBindNoPreviewHolder(CardHeadlineBinding binding, RecyclerView.ViewHolder holder, ArticleHistory currentCard) {
        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getBlockBackgroundColor()));
        binding.titleTextView.setText(currentCard.title != null ? currentCard.title : "");
        binding.titleTextView.setTextColor(Configuration.getBlockTextColor());

        if (currentCard.flags != null && !currentCard.flags.isEmpty()) {
            binding.flagTextView.setVisibility(View.VISIBLE);
            binding.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(currentCard.flags));
            binding.flagTextView.setText(currentCard.flags.toUpperCase());
        } else {
            binding.flagTextView.setVisibility(View.GONE);
        }

        binding.dateTextView.setText(currentCard.getTimeStamp());
        binding.dateTextView.setTextColor(Configuration.getBlockTextColor());

        if (currentCard.source == null) {
            binding.sourceTextView.setVisibility(View.GONE);
        } else {
            binding.sourceTextView.setVisibility(Configuration.getSourceVisibility());
            binding.sourceTextView.setText(currentCard.source);
            binding.sourceTextView.setTextColor(Configuration.getBlockTextColor());
        }

        binding.shareButton.setOnClickListener(v -> Utility.getInstance().shareArticle(currentCard, holder.itemView.getContext()));
        binding.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
        binding.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));

        binding.saveButton.setImageResource(DbUtil.isBookmarked(currentCard.id) ? R.drawable.bookmark_fill : R.drawable.bookmark);
        binding.saveButton.setOnClickListener(v -> {
            DbUtil.toggleBookmark(currentCard);
            notifyItemChanged(holder.getAbsoluteAdapterPosition());
        });
    }
}
