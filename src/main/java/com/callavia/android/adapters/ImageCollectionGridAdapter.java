/*
 * Shows articles as a grid of thumbnails. addItems copies the given list into an AsyncListDiffer,
 * and binding and the item count read the differ's current list. Each cell takes its stroke and
 * background colors from Configuration and loads its thumbnail with Picasso. Taps report the
 * cell's adapter position, not the article, to the SelectionListener.
 */
package com.callavia.android.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.databinding.ItemGridImageBinding;
import com.callavia.android.models.ArticleString;
import com.callavia.android.utilities.Configuration;

import java.util.ArrayList;
import java.util.List;

public class ImageCollectionGridAdapter extends RecyclerView.Adapter<ImageCollectionGridAdapter.ImageViewHolder> {

    private final AsyncListDiffer<ArticleString> differ;
    private final SelectionListener listener;

    public ImageCollectionGridAdapter(SelectionListener listener) {
        this.differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<ArticleString>() {
            @Override
            public boolean areItemsTheSame(@NonNull ArticleString oldItem, @NonNull ArticleString newItem) {
                // Cells are matched by article id; both checks compare only the id.
                return oldItem.id.equals(newItem.id);
            }

            @Override
            public boolean areContentsTheSame(@NonNull ArticleString oldItem, @NonNull ArticleString newItem) {
                return oldItem.id.equals(newItem.id);
            }
        });
        this.listener = listener;
    }

    public void addItems(List<ArticleString> list) {
        // Copying gives the differ a new list instance each time, so a caller that reuses and
        // mutates one list still gets a diff.
        differ.submitList(new ArrayList<>(list));
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ImageViewHolder(ItemGridImageBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        ArticleString articleString = differ.getCurrentList().get(position);

        // Colors are read from Configuration on every bind, so a recycled cell takes the current
        // colors.
        holder.binding.mcvMain.setBackgroundTintList(ColorStateList.valueOf(Configuration.getCollectionGridStrokeColor()));
        holder.binding.ivThumb.setBackgroundColor(Configuration.getCollectionGridCellColor());

        if(articleString.resource_url != null && !articleString.resource_url.isEmpty()) {
            Picasso.get().load(articleString.resource_url).placeholder(R.drawable.default_image).into(holder.binding.ivThumb);
        } else {
            // Without a resource URL the default image is set directly, which also clears any
            // thumbnail a recycled cell still showed.
            holder.binding.ivThumb.setImageResource(R.drawable.default_image);
        }
        // The position is read when the click happens, not when the row is bound, so it stays
        // correct after the list shifts. It can be NO_POSITION (-1) if the row is being removed,
        // and then the click is ignored.
        holder.itemView.setOnClickListener(v -> {
            int clickedPosition = holder.getAbsoluteAdapterPosition();
            if (clickedPosition != RecyclerView.NO_POSITION) {
                listener.onItemSelected(clickedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    public interface SelectionListener {
        /**
         * Receives the adapter position, which indexes the list last passed to addItems once its
         * diff has been applied, since no rows are inserted.
         */
        void onItemSelected(int position);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ItemGridImageBinding binding;

        public ImageViewHolder(ItemGridImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
