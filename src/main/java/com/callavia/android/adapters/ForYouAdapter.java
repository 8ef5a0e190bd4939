/*
 * Shows a growing list of story items as headline cards, using one of two layouts depending on
 * whether an item has a preview image. Items arrive through addItems, which appends them to the
 * list held by an AsyncListDiffer. The differ computes changes off the main thread and tells this
 * adapter which rows to insert, and every read of a position or the count goes through its current
 * list. Binding styles each card with Configuration colours, hides its flag, source, share and
 * save controls, and makes a tap open the article by id.
 */
package com.callavia.android.adapters;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.CardHeadlineBinding;
import com.callavia.android.databinding.CardHeadlineWithPreviewBinding;
import com.callavia.android.models.SearchItem;
import com.callavia.android.utilities.Configuration;

import java.util.ArrayList;
import java.util.List;

public class ForYouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PREVIEW = 1;
    private static final int TYPE_NO_PREVIEW = 2;
    /**
     * Both checks compare ids only, so an item whose id is unchanged counts as identical even if
     * its title or image changed, and it is not rebound.
     */
    private final AsyncListDiffer<SearchItem> differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<SearchItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull SearchItem oldItem, @NonNull SearchItem newItem) {
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull SearchItem oldItem, @NonNull SearchItem newItem) {
            return oldItem.id.equals(newItem.id);
        }
    });

    public void addItems(List<SearchItem> newItems) {
        // getCurrentList is read-only, so a copy is made; submitting a new list object is also
        // what makes the differ run a diff at all. The diff runs in the background, and the new
        // rows appear when it finishes.
        final ArrayList<SearchItem> list = new ArrayList<>(differ.getCurrentList());
        list.addAll(newItems);
        differ.submitList(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PREVIEW) {
            final CardHeadlineWithPreviewBinding binding = CardHeadlineWithPreviewBinding.inflate(inflater, parent, false);
            return new ForYouPreviewHolder(binding);
        } else {
            final CardHeadlineBinding binding = CardHeadlineBinding.inflate(inflater, parent, false);
            return new ForYouNoPreviewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final SearchItem searchItem = differ.getCurrentList().get(position);

        if (holder.getItemViewType() == TYPE_PREVIEW) {
            final CardHeadlineWithPreviewBinding binding = ((ForYouPreviewHolder) holder).binding;
            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getBlockBackgroundColor()));

            binding.imageView.setShapeAppearanceModel(Configuration.getThumbShapeAppearanceModel(holder.itemView.getContext(), true));
            binding.titleTextView.setText(searchItem.title != null ? searchItem.title : "");
            binding.titleTextView.setTextColor(Configuration.getBlockTextColor());

            binding.flagTextView.setVisibility(View.GONE);
            binding.sourceTextView.setVisibility(View.GONE);

            // The icon shows only for video items, and both its tint and its background use the
            // accent colour.
            binding.playIconImageView.setVisibility(searchItem.isVideo() ? View.VISIBLE : View.GONE);
            binding.playIconImageView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getBlockAccentColor()));
            binding.playIconImageView.setBackgroundColor(Configuration.getBlockAccentColor());

            // Loads into the image view asynchronously; getItemViewType picks this layout only
            // when preview_url is non-empty.
            Picasso.get().load(searchItem.preview_url).into(binding.imageView);

            binding.shareButton.setVisibility(View.GONE);
            binding.saveButton.setVisibility(View.GONE);
        } else if (holder.getItemViewType() == TYPE_NO_PREVIEW) {
            final CardHeadlineBinding binding = ((ForYouNoPreviewHolder) holder).binding;
            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getBlockBackgroundColor()));

            binding.titleTextView.setText(searchItem.title != null ? searchItem.title : "");
            binding.titleTextView.setTextColor(Configuration.getBlockTextColor());
            binding.dateTextView.setTextColor(Configuration.getBlockTextColor());
            binding.flagTextView.setVisibility(View.GONE);
            binding.sourceTextView.setVisibility(View.GONE);
            binding.dateTextView.setText(searchItem.getTimeStamp(holder.itemView.getContext()));
            binding.shareButton.setVisibility(View.GONE);
            binding.saveButton.setVisibility(View.GONE);
        }

        // The listener captures this bind's item, so a rebound holder gets a new listener for its
        // new item. The article id is passed along with the source tag "your_stories".
        holder.itemView.setOnClickListener((view) -> {
            final Intent intent = ArticleDetailActivity.createOpenArticleIntent(holder.itemView.getContext(), searchItem.id, "your_stories");
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public int getItemViewType(final int position) {
        final SearchItem searchItem = differ.getCurrentList().get(position);
        // A null or empty preview_url picks the text-only layout, which shows a date instead of an
        // image.
        if (searchItem.preview_url != null && !searchItem.preview_url.isEmpty()) {
            return TYPE_PREVIEW;
        }
        return TYPE_NO_PREVIEW;
    }

    /**
     * Holds the binding so onBindViewHolder can reach the card's views directly.
     */
    public static class ForYouPreviewHolder extends RecyclerView.ViewHolder {
        public CardHeadlineWithPreviewBinding binding;
        public ForYouPreviewHolder(final CardHeadlineWithPreviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class ForYouNoPreviewHolder extends RecyclerView.ViewHolder {
        public CardHeadlineBinding binding;
        public ForYouNoPreviewHolder(final CardHeadlineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
