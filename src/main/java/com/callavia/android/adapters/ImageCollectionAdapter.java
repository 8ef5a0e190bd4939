/*
 * Shows a list of image articles in a RecyclerView, with banner ad rows spliced in at a configured
 * interval. addItems builds the row list and hands it to an AsyncListDiffer. Every other method
 * reads the differ's current list, so positions always include the banner rows. Image rows hold a
 * caption panel that the info icon opens and the placeholder view closes. Thumbnail taps go to the
 * SelectionListener with the tapped article, and share taps go to the shared Utility.
 */
package com.callavia.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.databinding.ItemCollectionImageBinding;
import com.callavia.android.models.ArticleString;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owns the displayed list; it diffs each submitted list against the previous one off the main
     * thread and posts the row changes to this adapter.
     */
    private final AsyncListDiffer<ArticleString> differ;
    private final SelectionListener listener;

    public ImageCollectionAdapter(SelectionListener listener) {
        this.differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<ArticleString>() {
            @Override
            public boolean areItemsTheSame(@NonNull ArticleString oldItem, @NonNull ArticleString newItem) {
                // Rows are matched by id alone; the inserted banners all share the id "banner".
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
        List<ArticleString> result = new ArrayList<>();
        // A banner goes after every interval-th article, counting from one. With an interval of 3
        // and 7 articles the rows are a1 a2 a3 banner a4 a5 a6 banner a7, nine in all, and with 6
        // articles the list ends on a banner. An interval of zero or less adds no banners.
        int collectionAdInterval = Configuration.getCollectionAdInterval();
        if(collectionAdInterval > 0) {
            for (int i = 0; i < list.size(); i++) {
                result.add(list.get(i));
                if((i + 1) % collectionAdInterval == 0) {
                    ArticleString banner = new ArticleString();
                    banner.type = "banner";
                    banner.id = "banner";
                    result.add(banner);
                }
            }
        } else {
            result.addAll(list);
        }
        // A fresh list is submitted each time; the differ's current list, and so getItemCount,
        // changes only once the diff has been applied.
        differ.submitList(result);
    }

    @Override
    public int getItemViewType(int position) {
        // A banner or an image row; onCreateViewHolder and onBindViewHolder use the same view
        // types.
        if(differ.getCurrentList().get(position).type.equals("banner")) {
            return Constants.HOLDER_TYPE_BANNER;
        }
        return Constants.HOLDER_TYPE_IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if(viewType == Constants.HOLDER_TYPE_BANNER) {
            return new BannerViewHolder(layoutInflater.inflate(R.layout.card_banner_ads, parent, false));
        }

        return new ImageViewHolder(ItemCollectionImageBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType() == Constants.HOLDER_TYPE_IMAGE) {
            ArticleString articleString = differ.getCurrentList().get(position);
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            // The thumbnail is loaded and made clickable only when the article has a resource URL;
            // Picasso shows the default image while the load runs.
            if(articleString.resource_url != null && !articleString.resource_url.isEmpty()) {
                Picasso.get().load(articleString.resource_url).placeholder(R.drawable.default_image).into(viewHolder.binding.ivThumb);
                viewHolder.binding.ivThumb.setOnClickListener(v -> listener.onItemSelected(articleString));
            }

            // The headline and info icon follow the article's hide flags; the body text is always
            // set, but its visibility is left to the info and placeholder toggles below.
            viewHolder.binding.tvTitle.setVisibility(articleString.hide_headlines ? View.GONE : View.VISIBLE);
            if(!articleString.hide_headlines) {
                viewHolder.binding.tvTitle.setText(articleString.title);
            }
            viewHolder.binding.ivInfo.setVisibility(articleString.hide_details ? View.GONE : View.VISIBLE);
            viewHolder.binding.tvContent.setText(articleString.content);
            if(articleString.byline != null && !articleString.byline.isEmpty()) {
                viewHolder.binding.tvByline.setText(articleString.byline);
            }

            // All caption text and icons take the one configured caption color, reapplied on each
            // bind.
            viewHolder.binding.tvTitle.setTextColor(Configuration.getCollectionCaptionTextColor());
            viewHolder.binding.tvContent.setTextColor(Configuration.getCollectionCaptionTextColor());
            viewHolder.binding.ivInfo.setColorFilter(Configuration.getCollectionCaptionTextColor());
            viewHolder.binding.ibShare.setColorFilter(Configuration.getCollectionCaptionTextColor());

            // Tapping the info icon opens the caption: the placeholder and body are shown, the
            // icon is hidden, and the byline appears only when the article has one. The
            // placeholder listener below reverses this and always hides the byline.
            viewHolder.binding.ivInfo.setOnClickListener(v -> {
                viewHolder.binding.vPlaceholder.setVisibility(View.VISIBLE);
                viewHolder.binding.ivInfo.setVisibility(View.GONE);
                viewHolder.binding.tvContent.setVisibility(View.VISIBLE);
                if(articleString.byline != null && !articleString.byline.isEmpty()) {
                    viewHolder.binding.tvByline.setVisibility(View.VISIBLE);
                }
            });

            viewHolder.binding.vPlaceholder.setOnClickListener(v -> {
                viewHolder.binding.vPlaceholder.setVisibility(View.GONE);
                viewHolder.binding.ivInfo.setVisibility(View.VISIBLE);
                viewHolder.binding.tvContent.setVisibility(View.GONE);
                viewHolder.binding.tvByline.setVisibility(View.GONE);
            });

            viewHolder.binding.ibShare.setOnClickListener(view -> {
                Utility.getInstance().shareArticle(articleString, holder.itemView.getContext());
            });
        } else if(holder.getItemViewType() == Constants.HOLDER_TYPE_BANNER) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // The banner loads an ad with the collection ad unit and is marked not recyclable, so
            // the holder and its loaded ad are not reused for another row.
            Utility.getInstance().loadBannerAd(holder.itemView.getContext(), Configuration.getCollectionAdUnit(), bannerViewHolder);
            bannerViewHolder.setIsRecyclable(false);
        }
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    public interface SelectionListener {
        void onItemSelected(ArticleString articleString);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ItemCollectionImageBinding binding;

        public ImageViewHolder(ItemCollectionImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
