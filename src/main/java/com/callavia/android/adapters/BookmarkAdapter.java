/*
 * Shows saved Bookmark rows in a RecyclerView, choosing one of two card layouts for each row.
 * getItemViewType picks the layout from the preview URL, and onCreateViewHolder inflates the
 * matching binding and wraps it in its holder. onBindViewHolder then casts the holder back by the
 * same type and fills the title, flag, source, date and buttons, taking colours from
 * Configuration. The save button toggles the stored bookmark through DbUtil and rebinds the row.
 * Tapping a card opens ArticleDetailActivity for that bookmark.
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
import com.callavia.android.databinding.CardHeadlineBinding;
import com.callavia.android.databinding.CardHeadlineWithPreviewBinding;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType. Both onCreateViewHolder and onBindViewHolder
     * branch on them, so the two values must stay distinct.
     */
    private static final int TYPE_PREVIEW = 1;
    private static final int TYPE_NO_PREVIEW = 2;

    /**
     * The adapter only reads this list and never adds or removes entries. getItemCount and
     * onBindViewHolder read it directly, so whoever changes it must notify the adapter.
     */
    private final List<Bookmark> bookmarks;

    public BookmarkAdapter(List<Bookmark> bookmarks) {
        this.bookmarks = bookmarks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Any view type other than TYPE_PREVIEW falls through to the plain headline card.
        if (viewType == TYPE_PREVIEW) {
            return new BookmarkPreviewHolder(CardHeadlineWithPreviewBinding.inflate(layoutInflater, parent, false));
        } else {
            return new BookmarkNoPreviewHolder(CardHeadlineBinding.inflate(layoutInflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Bookmark bookmark = bookmarks.get(position);
        // This cast is sound because getItemViewType and onCreateViewHolder agree: a TYPE_PREVIEW
        // holder is created only as a BookmarkPreviewHolder.
        if (holder.getItemViewType() == TYPE_PREVIEW) {
            BookmarkPreviewHolder previewHolder = (BookmarkPreviewHolder) holder;
            CardHeadlineWithPreviewBinding previewBinding = previewHolder.binding;

            // Every visual property is set again on each bind, because recycled holders would
            // otherwise keep the previous row's tint, text or visibility.
            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getBlockBackgroundColor()));
            previewBinding.imageView.setShapeAppearanceModel(Configuration.getThumbShapeAppearanceModel(holder.itemView.getContext(), true));

            previewBinding.titleTextView.setText(bookmark.title != null ? bookmark.title : "");
            previewBinding.titleTextView.setTextColor(Configuration.getBlockTextColor());

            // Both branches set visibility, so a recycled card that showed a flag hides it again.
            // For example, flags "" gives GONE, while flags "new" is shown as "NEW" on the colour
            // Utility returns for it.
            if (bookmark.flags == null || bookmark.flags.isEmpty()) {
                previewBinding.flagTextView.setVisibility(View.GONE);
            } else {
                previewBinding.flagTextView.setVisibility(View.VISIBLE);
                previewBinding.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(bookmark.flags));
                previewBinding.flagTextView.setText(bookmark.flags.toUpperCase());
            }

            // Only null hides the source. An empty string still takes whatever visibility
            // Configuration gives for sources.
            if (bookmark.source == null) {
                previewBinding.sourceTextView.setVisibility(View.GONE);
            } else {
                previewBinding.sourceTextView.setVisibility(Configuration.getSourceVisibility());
                previewBinding.sourceTextView.setText(bookmark.source);
                previewBinding.sourceTextView.setTextColor(Configuration.getBlockTextColor());
            }

            previewBinding.dateTextView.setText(bookmark.getTimeStamp());
            previewBinding.dateTextView.setTextColor(Configuration.getBlockTextColor());

            previewBinding.playIconImageView.setBackgroundColor(Configuration.getBlockAccentColor());
            // This is a substring match, so any content type containing "video" shows the play
            // icon.
            if (bookmark.contentType.contains("video")) {
                previewBinding.playIconImageView.setVisibility(View.VISIBLE);
            } else {
                previewBinding.playIconImageView.setVisibility(View.GONE);
            }

            // previewUrl is non-null and non-empty here, because this branch runs only for
            // TYPE_PREVIEW rows.
            Picasso.get().load(bookmark.previewUrl).into(previewBinding.imageView);

            previewBinding.shareButton.setOnClickListener(v -> {
                Utility.getInstance().shareArticle(bookmark, holder.itemView.getContext());
            });
            previewBinding.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));

            previewBinding.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
            // The bookmark state is read from the database on every bind rather than from the
            // list, so the icon follows the toggle once the row is rebound.
            boolean isBookmarked = DbUtil.isBookmarked(bookmark.id);
            previewBinding.saveButton.setImageResource(isBookmarked ? R.drawable.bookmark_fill : R.drawable.bookmark);
            previewBinding.saveButton.setOnClickListener(v -> {
                // notifyItemChanged reruns onBindViewHolder for this row, which queries
                // isBookmarked again and swaps between the filled and outline icon. The list
                // itself is untouched, so an unsaved row stays visible. The position is read when
                // the click happens, because the position at bind time may since have shifted.
                DbUtil.toggleBookmark(bookmark);
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
            });
        } else if (holder.getItemViewType() == TYPE_NO_PREVIEW) {
            BookmarkNoPreviewHolder noPreviewHolder = (BookmarkNoPreviewHolder) holder;
            CardHeadlineBinding binding = noPreviewHolder.binding;

            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getBlockBackgroundColor()));

            binding.titleTextView.setText(bookmark.title != null ? bookmark.title : "");
            binding.titleTextView.setTextColor(Configuration.getBlockTextColor());

            if (bookmark.flags == null || bookmark.flags.isEmpty()) {
                binding.flagTextView.setVisibility(View.GONE);
            } else {
                binding.flagTextView.setVisibility(View.VISIBLE);
                binding.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(bookmark.flags));
                binding.flagTextView.setText(bookmark.flags.toUpperCase());
            }

            binding.dateTextView.setText(bookmark.getTimeStamp());
            binding.dateTextView.setTextColor(Configuration.getBlockTextColor());

            if (bookmark.source == null) {
                binding.sourceTextView.setVisibility(View.GONE);
            } else {
                binding.sourceTextView.setVisibility(Configuration.getSourceVisibility());
                binding.sourceTextView.setText(bookmark.source);
                binding.sourceTextView.setTextColor(Configuration.getBlockTextColor());
            }

            binding.shareButton.setOnClickListener(v -> {
                Utility.getInstance().shareArticle(bookmark, holder.itemView.getContext());
            });
            binding.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));

            binding.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
            boolean isBookmarked = DbUtil.isBookmarked(bookmark.id);
            binding.saveButton.setImageResource(isBookmarked ? R.drawable.bookmark_fill : R.drawable.bookmark);
            binding.saveButton.setOnClickListener(v -> {
                DbUtil.toggleBookmark(bookmark);
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
            });
        }

        // Set for both card types. "bookmarks" is passed along with the id as the origin of the
        // open request.
        holder.itemView.setOnClickListener(v -> {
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

    @Override
    public int getItemViewType(int position) {
        Bookmark bookmark = bookmarks.get(position);

        // A null or empty previewUrl gives TYPE_NO_PREVIEW. Any other string gives TYPE_PREVIEW,
        // whether or not an image can actually be loaded from it.
        if (bookmark.previewUrl == null || bookmark.previewUrl.isEmpty()) {
            return TYPE_NO_PREVIEW;
        }

        return TYPE_PREVIEW;
    }

    /**
     * The holder keeps the generated binding so that bind can reach child views without looking
     * them up.
     */
    public static class BookmarkPreviewHolder extends RecyclerView.ViewHolder {
        public CardHeadlineWithPreviewBinding binding;

        public BookmarkPreviewHolder(CardHeadlineWithPreviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class BookmarkNoPreviewHolder extends RecyclerView.ViewHolder {
        public CardHeadlineBinding binding;

        public BookmarkNoPreviewHolder(CardHeadlineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
