/*
 * Binds bookmarks into a single horizontal card layout, one RowHorizontalCardsBinding per row,
 * with no choice of view type. Each bind resets every view from the Bookmark and Configuration
 * colours, then wires share, save and open actions. When a bookmark has no preview URL, the
 * thumbnail falls back to a bundled default image. The save button writes through DbUtil and
 * rebinds the row, which reads the bookmarked state again.
 */
package com.callavia.android.adapters;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.RowHorizontalCardsBinding;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

import java.util.List;

public class BookmarkHorizontalAdapter extends RecyclerView.Adapter<BookmarkHorizontalAdapter.BookmarkHolder> {
    /**
     * Read-only here; the caller owns it and must notify the adapter after changing it.
     */
    private final List<Bookmark> bookmarks;

    public BookmarkHorizontalAdapter(List<Bookmark> bookmarks) {
        this.bookmarks = bookmarks;
    }

    @NonNull
    @Override
    public BookmarkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new BookmarkHolder(RowHorizontalCardsBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkHolder holder, int position) {
        Bookmark bookmark = bookmarks.get(position);
        RowHorizontalCardsBinding binding = holder.binding;

        // Tint, text and visibility are set on every bind, because holders are recycled across
        // bookmarks.
        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getBlockBackgroundColor()));

        binding.ivResourceUrl.setShapeAppearanceModel(Configuration.getThumbShapeAppearanceModel(holder.itemView.getContext(), false));

        binding.tvTitle.setText(bookmark.title != null ? bookmark.title : "");
        binding.tvTitle.setTextColor(Configuration.getBlockTextColor());

        // Both branches set visibility, so a reused card loses a stale flag. When a flag is shown,
        // its text colour comes from Configuration's accent text colour and its background from
        // Utility's colour for that flag.
        if (bookmark.flags == null || bookmark.flags.isEmpty()) {
            binding.flagTextView.setVisibility(View.GONE);
        } else {
            binding.flagTextView.setVisibility(View.VISIBLE);
            binding.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(bookmark.flags));
            binding.flagTextView.setText(bookmark.flags.toUpperCase());
            binding.flagTextView.setTextColor(Configuration.getDefaultAccentTextColor());
        }

        // Only a null source hides the line; a non-null value uses the visibility from
        // Configuration.
        if (bookmark.source == null) {
            binding.tvSource.setVisibility(View.GONE);
        } else {
            binding.tvSource.setVisibility(Configuration.getSourceVisibility());
            binding.tvSource.setText(bookmark.source);
            binding.tvSource.setTextColor(Configuration.getBlockTextColor());
        }

        binding.playIconImageView.setBackgroundColor(Configuration.getBlockAccentColor());
        // Any content type containing the substring "video" shows the play overlay.
        if (bookmark.contentType.contains("video")) {
            binding.playIconImageView.setVisibility(View.VISIBLE);
        } else {
            binding.playIconImageView.setVisibility(View.GONE);
        }

        // The default image is set explicitly so that a recycled card does not keep the previous
        // bookmark's thumbnail.
        if (bookmark.previewUrl != null && !bookmark.previewUrl.isEmpty()) {
            Picasso.get().load(bookmark.previewUrl).into(binding.ivResourceUrl);
        } else {
            binding.ivResourceUrl.setImageResource(R.drawable.default_image);
        }

        binding.shareButton.setOnClickListener(v -> {
            Utility.getInstance().shareArticle(bookmark, holder.itemView.getContext());
        });
        binding.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));

        binding.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
        // Queried on each bind, so after a toggle the rebound row shows the stored state, not a
        // cached one.
        boolean isBookmarked = DbUtil.isBookmarked(bookmark.id);
        binding.saveButton.setImageResource(isBookmarked ? R.drawable.bookmark_fill : R.drawable.bookmark);
        binding.saveButton.setOnClickListener(v -> {
            DbUtil.toggleBookmark(bookmark);
            // Rebinds only this row at its position when clicked. The list is not modified, so the
            // card stays in place with its icon updated.
            notifyItemChanged(holder.getAbsoluteAdapterPosition());
        });

        holder.itemView.setOnClickListener(v -> {
            // Opens the article by bookmark id, with "bookmarks" as the origin string.
            Intent intent = ArticleDetailActivity.createOpenArticleIntent(
                holder.itemView.getContext(),
                bookmark.id,
                "bookmarks"
            );
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    public static class BookmarkHolder extends RecyclerView.ViewHolder {
        public RowHorizontalCardsBinding binding;

        public BookmarkHolder(RowHorizontalCardsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
