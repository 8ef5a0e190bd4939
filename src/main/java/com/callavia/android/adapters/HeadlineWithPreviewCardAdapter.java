/*
 * Shows a block's cards as headline rows with a preview image, and puts a banner-ad row in place
 * of any card styled "banner". getItemViewType returns 2 for banners and 0 otherwise.
 * onCreateViewHolder inflates the matching layout. onBindViewHolder branches on the holder's own
 * view type and fills a preview row with the title, flag, source, timestamp, play badge and image,
 * all coloured from the Block. Tapping a row opens the article, and the share button shares the
 * card bound at that time. The save button toggles the bookmark and re-binds the row so its icon
 * follows the store.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class HeadlineWithPreviewCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  Context context;
  private final LayoutInflater inflator;
  /**
   * Supplies the card list along with the block's colours and thumbnail shape; positions index
   * block.assets.
   */
  Block block;

  public HeadlineWithPreviewCardAdapter(Context context, Block block) {
    this.context = context;
    inflator = LayoutInflater.from(context);
    this.block = block;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Here 2 is the banner code from getItemViewType, whereas the headline adapter uses 1 for the
    // same purpose.
    if (viewType == 2) {
      View view = inflator.inflate(R.layout.card_banner_ads, parent, false);
      return new BannerViewHolder(view);
    } else {
      View view = inflator.inflate(R.layout.card_headline_with_preview, parent, false);
      return new VeriticalViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {

    Card card;
    // Needs a non-null asset list; getItemCount returns 0 when assets is null, so binding never
    // gets here.
    card = block.assets.get(pos);

    // Branches on the type the holder was created with, so the cast below always matches the
    // inflated layout.
    if (holder.getItemViewType() == 2) {
      BannerViewHolder bannerHolder = (BannerViewHolder) holder;
      Utility.getInstance().loadBannerAd(context, block, bannerHolder);
    } else {

      VeriticalViewHolder holder1 = (VeriticalViewHolder) holder;
      holder1.mainView.setBackgroundTintList(
          ColorStateList.valueOf(block.getBackgroundColor()));
      // The thumbnail corner shape is applied on every bind, because one holder is reused for many
      // cards.
      holder1.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(context));
      // A null title shows as empty text, so recycled rows do not keep stale titles.
      holder1.titleTextView.setText(card.title != null ? card.title : "");
      holder1.titleTextView.setTextColor(block.getTextColor());

      // Flags are hidden when absent and shown again when present, so a recycled holder
      // displays them for later flagged cards.
      if (card.flags == null || card.flags.isEmpty()) {
        holder1.flagTextView.setVisibility(View.GONE);
      } else {
        holder1.flagTextView.setVisibility(View.VISIBLE);
        holder1.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
        holder1.flagTextView.setText(card.flags.toUpperCase());
      }

      if (card.source == null) {
        holder1.sourceTextView.setVisibility(View.GONE);
      } else {
        // Visibility is taken from configuration, so a card that has a source can still have it
        // hidden.
        holder1.sourceTextView.setVisibility(Configuration.getSourceVisibility());
        holder1.sourceTextView.setText(card.source);
        holder1.sourceTextView.setTextColor(block.getTextColor());
      }

      holder1.dateTextView.setText(card.getTimeStamp(holder.itemView.getContext()));
      holder1.dateTextView.setTextColor(block.getTextColor());

      // The badge background takes the block's accent colour on every bind, even when the badge
      // ends up hidden below.
      holder1.playIconImageView.setBackgroundColor(block.getAccentColor());

      // A card without asset_icon is treated as non-video, and the match is case-sensitive,
      // unlike the slider adapter.
      if ("video".equals(card.asset_icon)) {
        holder1.playIconImageView.setVisibility(View.VISIBLE);
      } else {
        holder1.playIconImageView.setVisibility(View.GONE);
      }

      // resource_url takes priority over thumbnail. For example, a card with resource_url "" and a
      // non-empty thumbnail loads the thumbnail. When both are null or empty, no load is started.
      if (card.resource_url != null && !card.resource_url.isEmpty()) {
        Picasso.get().load(card.resource_url).into(holder1.imageView);
      } else if (card.thumbnail != null && !card.thumbnail.isEmpty()) {
        Picasso.get().load(card.thumbnail).into(holder1.imageView);
      }

      // Reassigned on each bind, so the lambda shares the card currently shown in this row.
      holder1.shareButton.setOnClickListener(view -> Utility.getInstance().shareArticle(card, context));
      holder1.shareButton.setImageTintList(
              ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));

      holder1.saveButton.setImageTintList(
              ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
      // The bookmark icon is read from the stored state on each bind.
      holder1.saveButton.setImageResource(
              DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
      holder1.saveButton.setOnClickListener(
              view -> {
                DbUtil.toggleBookmark(card);
                // Re-binding after the toggle re-reads isBookmarked, which switches the icon
                // between bookmark and bookmark_fill.
                notifyItemChanged(holder1.getAbsoluteAdapterPosition());
              });
    }
  }

  @Override
  public int getItemCount() {
    // A null asset list yields zero rows instead of an exception.
    return block.assets != null ? block.assets.size() : 0;
  }

  public class VeriticalViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {

    View mainView;
    TextView flagTextView;
    TextView sourceTextView;
    TextView titleTextView;
    ImageButton shareButton, saveButton;
    TextView dateTextView;
    ShapeableImageView imageView, playIconImageView;

    VeriticalViewHolder(View itemView) {
      super(itemView);
      mainView = itemView;
      // The whole row opens the article; the share and save buttons get their own listeners during
      // binding.
      itemView.setOnClickListener(this);
      flagTextView = itemView.findViewById(R.id.flagTextView);
      sourceTextView = itemView.findViewById(R.id.sourceTextView);
      titleTextView = itemView.findViewById(R.id.titleTextView);
      shareButton = itemView.findViewById(R.id.shareButton);
      saveButton = itemView.findViewById(R.id.saveButton);
      dateTextView = itemView.findViewById(R.id.dateTextView);
      imageView = itemView.findViewById(R.id.imageView);
      playIconImageView = itemView.findViewById(R.id.playIconImageView);
    }

    @Override
    public void onClick(View v) {
      // Uses getAdapterPosition, which can be -1 during removal; a click then is ignored.
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      Card card = block.assets.get(position);

      // A card with a null or empty uuid is not opened.
      if (card.uuid != null && !card.uuid.equals("")) {
        Intent intent =
                ArticleDetailActivity.createOpenArticleIntent(
                        context, card.uuid, block.style, 0);
        context.startActivity(intent);
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    Card card = block.assets.get(position);
    // Exact, case-sensitive match; a null style or any other value produces a preview row.
    if (card.style != null && card.style.equals("banner")) {
      return 2;
    }
    return 0;
  }
}
