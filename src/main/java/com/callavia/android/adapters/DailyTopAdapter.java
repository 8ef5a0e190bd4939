/*
 * Shows a daily top list of SearchItem cards through an AsyncListDiffer. setItems hands a new list
 * to the differ, which compares it with the current one and sends insert, remove and move updates
 * to this adapter. Binding and counting both read the differ's current list rather than any list
 * passed in. Tapping a card opens ArticleDetailActivity with the item id and "daily_five" as the
 * origin.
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
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.CardDailyTopBinding;
import com.callavia.android.models.SearchItem;
import com.callavia.android.utilities.Configuration;

import java.util.List;

public class DailyTopAdapter extends RecyclerView.Adapter<DailyTopAdapter.DailyTopHolder> {
    /**
     * Both callbacks compare only ids, so id must be non-null on every item.
     */
    private final AsyncListDiffer<SearchItem> differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<SearchItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull SearchItem oldItem, @NonNull SearchItem newItem) {
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull SearchItem oldItem, @NonNull SearchItem newItem) {
            // Contents count as unchanged whenever the ids match. A new title or image under the
            // same id therefore does not make the differ rebind that row.
            return oldItem.id.equals(newItem.id);
        }
    });

    /**
     * AsyncListDiffer ignores a second submit of the same list instance, so a changed list must be
     * passed as a new object.
     */
    public void setItems(List<SearchItem> items) {
        differ.submitList(items);
    }

    @NonNull
    @Override
    public DailyTopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new DailyTopHolder(CardDailyTopBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DailyTopHolder holder, int position) {
        // Positions refer to the differ's current list, which replaces the previous list only
        // after the diff is applied.
        SearchItem searchItem = differ.getCurrentList().get(position);
        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getBlockBackgroundColor()));
        holder.binding.titleTextView.setText(searchItem.title != null ? searchItem.title : "");
        holder.binding.titleTextView.setTextColor(Configuration.getBlockTextColor());
        holder.binding.ivPlay.setBackgroundColor(Configuration.getBlockAccentColor());
        // Visibility is set in both cases, so a recycled card does not keep a stale play icon.
        holder.binding.ivPlay.setVisibility(searchItem.isVideo() ? View.VISIBLE : View.GONE);
        // The default image shows until the preview loads and replaces any thumbnail left by a
        // recycled card.
        Picasso.get().load(searchItem.preview_url).placeholder(R.drawable.default_image).into(holder.binding.ivThumb);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = ArticleDetailActivity.createOpenArticleIntent(
                holder.itemView.getContext(),
                searchItem.id,
                "daily_five"
            );
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    public static class DailyTopHolder extends RecyclerView.ViewHolder {
        public CardDailyTopBinding binding;

        public DailyTopHolder(CardDailyTopBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
