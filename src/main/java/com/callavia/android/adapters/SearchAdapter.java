/*
 * Shows search results in two row kinds: items with a non-empty preview_url get a preview row with
 * thumbnail and play icon, all others a text-only headline row. The list lives in an
 * AsyncListDiffer: setItems submits a copy, the diff runs off the main thread, and count, type and
 * bind all read differ.getCurrentList() so they agree on one snapshot. getItemViewType and
 * onBindViewHolder apply the same preview test, which is what keeps the holder casts in bind
 * valid. Taps go to the public listener with the item and its absolute position.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.models.SearchItem;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflator;

    /**
     * Rows are matched by id, so every item needs a non-null id; a matched row is rebound when
     * SearchItem.equals reports its contents changed.
     */
    private final AsyncListDiffer<SearchItem> differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<SearchItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull SearchItem oldItem, @NonNull SearchItem newItem) {
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull SearchItem oldItem, @NonNull SearchItem newItem) {
            return oldItem.equals(newItem);
        }
    });

    /* Adapter initialised here */
    public SearchAdapter(Context context) {
        // The inflater is tied to the constructor's context and reused for both row kinds.
        this.inflator = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // 0 is the preview row and 1 the headline row, matching the values getItemViewType
        // returns.
        if(viewType == 0){
            view = inflator.inflate(R.layout.card_headline_with_preview, parent, false);
            return new SearchPreviewViewHolder(view);
        }else {
            view = inflator.inflate(R.layout.card_headline, parent, false);
            return new SearchViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchItem searchItem = differ.getCurrentList().get(position);

        // This is the same test getItemViewType uses, so the holder here is always the preview
        // kind; changing one test without the other makes these casts fail.
        if (searchItem.preview_url != null && !searchItem.preview_url.equals("")){
            //we have preview
            SearchPreviewViewHolder searchPreviewViewHolder = (SearchPreviewViewHolder) holder;

            // type must be non-null, and only an exact, case-sensitive "video" shows the play
            // icon.
            searchPreviewViewHolder.playIconImageView.setVisibility(searchItem.type.equals("video") ? View.VISIBLE : View.GONE);
            searchPreviewViewHolder.playIconImageView.setBackgroundColor(Configuration.getBlockAccentColor());

            // published_s is a format string whose placeholder is filled with the start time
            // converted by convertDate2; the headline row below uses the same text.
            searchPreviewViewHolder.dateTextView.setText(String.format(
                    holder.itemView.getContext().getString(R.string.published_s),
                    Utility.getInstance().convertDate2(searchItem.start_time)));

            Picasso.get().load(searchItem.preview_url).into(searchPreviewViewHolder.imageView);
            // The thumbnail shape is reapplied on every bind from Configuration.
            searchPreviewViewHolder.imageView.setShapeAppearanceModel(Configuration.getThumbShapeAppearanceModel(searchPreviewViewHolder.itemView.getContext(), true));

            searchPreviewViewHolder.titleTextView.setText(searchItem.title);
            searchPreviewViewHolder.sourceTextView.setText(Utility.capitalizeFirstLetter(searchItem.type));
        } else {
            //we do not have preview

            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            // Headline rows have no image or play icon; they set only title, source and date.
            searchViewHolder.titleTextView.setText(searchItem.title);
            searchViewHolder.sourceTextView.setText(Utility.capitalizeFirstLetter(searchItem.type));
            searchViewHolder.dateTextView.setText(String.format(
                    holder.itemView.getContext().getString(R.string.published_s),
                    Utility.getInstance().convertDate2(searchItem.start_time)));
        }
    }

    @Override
    public int getItemCount() {
        // Before the first setItems the current list is empty, so zero rows are shown.
        return differ.getCurrentList().size();
    }

    /* Listener */
    public interface SearchClickListener {
        void searchItemClicked(SearchItem searchItem, int position);
    }

    /**
     * Public and may be null; taps are ignored while no listener is set.
     */
    public SearchAdapter.SearchClickListener listener;

    public class SearchPreviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleTextView;
        TextView flagTextView;
        TextView dateTextView;
        TextView sourceTextView;
        ShapeableImageView imageView;
        ImageView playIconImageView;
        ImageButton shareButton;
        ImageButton saveButton;

        /**
         * Colours are read from Configuration once here, so a later change there only affects
         * holders created afterwards.
         */
        SearchPreviewViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            titleTextView = itemView.findViewById(R.id.titleTextView);
            imageView = itemView.findViewById(R.id.imageView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);

            playIconImageView = itemView.findViewById(R.id.playIconImageView);

            dateTextView = itemView.findViewById(R.id.dateTextView);
            sourceTextView = itemView.findViewById(R.id.sourceTextView);
            flagTextView = itemView.findViewById(R.id.flagTextView);

            // Flag, share and save controls exist in the shared layout but are always hidden in
            // search rows.
            flagTextView.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);

            itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getBlockBackgroundColor()));
            titleTextView.setTextColor(Configuration.getBlockTextColor());
            dateTextView.setTextColor(Configuration.getBlockTextColor());
            sourceTextView.setTextColor(Configuration.getBlockTextColor());
        }

        @Override
        public void onClick(View view) {
            if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                // getAbsoluteAdapterPosition can be NO_POSITION during a pending update; such taps
                // are ignored.
                listener.searchItemClicked(differ.getCurrentList().get(getAbsoluteAdapterPosition()), getAbsoluteAdapterPosition());
            }
        }
    }

    /**
     * Wired the same way as the preview holder, minus the image and play icon.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleTextView;
        TextView flagTextView;
        TextView dateTextView;
        TextView sourceTextView;
        ImageButton shareButton;
        ImageButton saveButton;

        SearchViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            titleTextView = itemView.findViewById(R.id.titleTextView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);

            sourceTextView = itemView.findViewById(R.id.sourceTextView);
            flagTextView = itemView.findViewById(R.id.flagTextView);

            flagTextView.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);

            itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getBlockBackgroundColor()));
            titleTextView.setTextColor(Configuration.getBlockTextColor());
            dateTextView.setTextColor(Configuration.getBlockTextColor());
            sourceTextView.setTextColor(Configuration.getBlockTextColor());
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped without a listener or while the position is NO_POSITION during a
            // pending update.
            if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.searchItemClicked(differ.getCurrentList().get(getAbsoluteAdapterPosition()), getAbsoluteAdapterPosition());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        SearchItem searchItem = differ.getCurrentList().get(position);

        if (searchItem.preview_url != null && !searchItem.preview_url.equals("")) {
            // We have preview
            return 0;
        } else {
            // We do not have preview
            return 1;
        }
    }

    //simply call for updating the list
    public void setItems(List<SearchItem> searchItems) {
        // Submitting a copy means later edits to the caller's list cannot alter the snapshot being
        // diffed, and a fresh instance always triggers a diff, since AsyncListDiffer ignores a
        // resubmitted identical list.
        differ.submitList(new ArrayList<>(searchItems));
    }
}
