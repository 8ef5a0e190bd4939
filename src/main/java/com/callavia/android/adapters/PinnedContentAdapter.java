/*
 * Binds each asset of a Block as a pinned-content card and reads rows straight from block.assets,
 * so the adapter keeps no list of its own. Card colours and shapes come from the block, while
 * source visibility and the button tints come from Configuration. Each card can share the article,
 * toggle a bookmark whose icon is read from DbUtil on every bind, or open the article when it has
 * a uuid.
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
import com.callavia.android.databinding.CardPinnedContentBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

public class PinnedContentAdapter extends RecyclerView.Adapter<PinnedContentAdapter.PinnedContentViewHolder> {
    private Block block;

    public PinnedContentAdapter(Block block) {
        this.block = block;
    }


    @NonNull
    @Override
    public PinnedContentViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        CardPinnedContentBinding b =
                CardPinnedContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PinnedContentViewHolder(b);
    }

    @Override
    public void onBindViewHolder(@NonNull PinnedContentViewHolder holder, int i) {
        CardPinnedContentBinding b = holder.binding;
        // i must be a valid index into block.assets; getItemCount reports its size.
        Card asset = block.assets.get(i);

        b.cvMain.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
        b.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(holder.itemView.getContext()));
        b.cvPlay.setShapeAppearanceModel(block.getPlayShapeAppearanceModel(holder.itemView.getContext()));
        b.playIconImageView.setBackgroundColor(block.getAccentColor());

        // A null title is shown as empty text, so a recycled card never keeps an older title.
        b.titleTextView.setText((asset.title != null) ? asset.title : "");
        b.titleTextView.setTextColor(block.getTextColor());

        if (asset.flags != null && !asset.flags.isEmpty()) {
            b.flagTextView.setVisibility(View.VISIBLE);
            b.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(asset.flags));
            b.flagTextView.setText(asset.flags.toUpperCase());
        }
        else {
            // This branch hides the flag; the other branch sets it visible again, so a recycled
            // holder shows it when needed.
            b.flagTextView.setVisibility(View.GONE);
        }



        // A null source hides both source views. Otherwise the section label is always shown, and
        // sourceTextView's visibility comes from Configuration.
        if (asset.source == null) {
            b.sourceTextView.setVisibility(View.GONE);
            b.tvSection.setVisibility(View.GONE);
        } else {
            b.sourceTextView.setVisibility(Configuration.getSourceVisibility());
            b.sourceTextView.setText(asset.source);
            b.tvSection.setVisibility(View.VISIBLE);
            b.tvSection.setText(asset.source);
            b.tvSection.setTextColor(Configuration.getBlockAccentColor());
            b.sourceTextView.setTextColor(block.getTextColor());
        }
        b.dateTextView.setText(asset.getTimeStamp(holder.itemView.getContext()));
        b.dateTextView.setTextColor(block.getTextColor());

        // A missing asset_icon counts as non-video; only "video" shows the play overlay.
        if ("video".equals(asset.asset_icon)) {
            b.cvPlay.setVisibility(View.VISIBLE);
        } else {
            b.cvPlay.setVisibility(View.GONE);
        }

        // Runs on every bind, so a recycled card's image view gets a request for the current
        // asset's thumbnail.
        Picasso.get().load(asset.thumbnail).into(b.imageView);

        // Listeners are reset on every bind and capture this asset, so a recycled holder acts on
        // the row it now shows.
        b.shareButton.setOnClickListener(v ->
                Utility.getInstance().shareArticle(asset, holder.itemView.getContext())
        );
        b.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
        b.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));

        // The icon comes from the stored bookmark state for the asset's uuid.
        b.saveButton.setImageResource(DbUtil.isBookmarked(asset.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
        b.saveButton.setOnClickListener(v -> {
            DbUtil.toggleBookmark(asset);
            // Rebinding the row after the toggle reads isBookmarked again, so the icon follows the
            // new state. The position is taken when the click happens.
            notifyItemChanged(holder.getAbsoluteAdapterPosition());
        });

        holder.itemView.setOnClickListener(v -> {
            // A null or empty uuid makes the card click do nothing.
            if (asset.uuid == null || asset.uuid.equals(""))
                return;

            // The intent carries the block's style along with the uuid, so the detail screen gets
            // both.
            Intent intent = ArticleDetailActivity.createOpenArticleIntent(holder.itemView.getContext(), asset.uuid, block.style, 0);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A block with null assets shows no rows.
        return (block.assets != null) ? block.assets.size() : 0;
    }

    /**
     * Keeps the view binding so onBindViewHolder reaches the card views without findViewById.
     */
    public static class PinnedContentViewHolder extends RecyclerView.ViewHolder {
        CardPinnedContentBinding binding;

        PinnedContentViewHolder(@NonNull CardPinnedContentBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
