/*
 * Fills a horizontal slider with one card view per asset of a Block, using a single layout for
 * every position. onBindViewHolder first styles the view from the Block: background tint,
 * thumbnail and play-badge shapes, and accent colour. It then fills the source, title, image,
 * video badge and flag from the Card. The share and save buttons are wired only when the layout
 * contains them. Saving toggles the bookmark and re-binds the card so its icon follows the store.
 * Tapping a card opens the article for its uuid.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

public class HorizontalSliderCardAdapter
    extends RecyclerView.Adapter<HorizontalSliderCardAdapter.HorizontalSliderCardHolder> {

  Context context;
  private final LayoutInflater inflator;
  private Block block;

  public HorizontalSliderCardAdapter(Context context, Block block) {
    this.context = context;
    inflator = LayoutInflater.from(context);
    this.block = block;
  }

  @NonNull
  @Override
  public HorizontalSliderCardAdapter.HorizontalSliderCardHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    // No view types are declared, so every asset, including one styled "banner", uses this layout.
    View view = inflator.inflate(R.layout.row_horizontal_cards, parent, false);
    return new HorizontalSliderCardHolder(view);
  }

  @Override
  public void onBindViewHolder(
      @NonNull HorizontalSliderCardAdapter.HorizontalSliderCardHolder holder, int position) {

    holder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
    holder.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(context));
    // cvPlay is the card that wraps the play icon; its shape comes from the block and its
    // visibility shows or hides the badge.
    holder.cvPlay.setShapeAppearanceModel(block.getPlayShapeAppearanceModel(context));

    holder.playIconImageView.setBackgroundColor(block.getAccentColor());

    Card card;
    // Needs a non-null asset list; getItemCount returns 0 when assets is null, so binding is never
    // reached.
    card = block.assets.get(position);

    if (card.source == null) {
      holder.sourceTextView.setVisibility(View.GONE);
      holder.tvSection.setVisibility(View.GONE);
    } else {
      // Even with a source present, configuration decides whether the source text is visible.
      holder.sourceTextView.setVisibility(Configuration.getSourceVisibility());
      holder.sourceTextView.setText(card.source);
      holder.sourceTextView.setTextColor(block.getTextColor());
    }
    holder.titleTextView.setText(card.title != null ? card.title : "");
    holder.titleTextView.setTextColor(block.getTextColor());

    // The choice between resource_url and thumbnail is made inside the Utility helper, not here.
    Utility.loadImageFromResourceOrThumbnail(card, holder.imageView);

    // Compared ignoring case; a card without asset_icon is treated as non-video.
    if ("video".equalsIgnoreCase(card.asset_icon)) {
      holder.cvPlay.setVisibility(View.VISIBLE);
    } else {
      holder.cvPlay.setVisibility(View.GONE);
    }

    // Both branches set visibility, so a recycled view does not keep a flag from an earlier card;
    // shown flags are uppercased and coloured by getFlagColor.
    if (card.flags == null || card.flags.isEmpty()) {
      holder.flagTextView.setVisibility(View.GONE);
    } else {
      holder.flagTextView.setVisibility(View.VISIBLE);
      holder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
      holder.flagTextView.setText(card.flags.toUpperCase());
    }

    // findViewById returns null when the layout has no such id, so both buttons are treated as
    // optional.
    if (holder.shareButton != null) {
      // Reassigned on each bind, so the lambda always shares the card now shown.
      holder.shareButton.setOnClickListener(view -> Utility.getInstance().shareArticle(card, context));
      holder.shareButton.setImageTintList(
              ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
    }

    if (holder.saveButton != null) {
      holder.saveButton.setImageTintList(
              ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
      holder.saveButton.setImageResource(
              DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
      holder.saveButton.setOnClickListener(
              view -> {
                DbUtil.toggleBookmark(card);
                // Re-binding this position re-reads isBookmarked, which switches the icon between
                // bookmark and bookmark_fill.
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
              });
    }
  }

  @Override
  public int getItemCount() {
    // A null asset list gives zero cards.
    return block.assets != null ? block.assets.size() : 0;
  }

  public class HorizontalSliderCardHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {

    View mainView;
    TextView flagTextView;
    ShapeableImageView imageView;
    TextView titleTextView;
    TextView sourceTextView;
    ImageView playIconImageView;
    TextView dateTextView;
    ImageButton shareButton;
    ImageButton saveButton;
    MaterialCardView cvPlay;
    TextView tvSection;


    HorizontalSliderCardHolder(View itemView) {
      super(itemView);
      mainView = itemView;
      // The whole card is the target for opening the article; the buttons get separate listeners
      // during binding.
      itemView.setOnClickListener(this);
      flagTextView = itemView.findViewById(R.id.flagTextView);
      imageView = itemView.findViewById(R.id.iv_resource_url);
      titleTextView = itemView.findViewById(R.id.tv_title);
      sourceTextView = itemView.findViewById(R.id.tv_source);
      playIconImageView = itemView.findViewById(R.id.playIconImageView);
      dateTextView = itemView.findViewById(R.id.dateTextView);
      shareButton = itemView.findViewById(R.id.shareButton);
      saveButton = itemView.findViewById(R.id.saveButton);
      cvPlay = itemView.findViewById(R.id.cvPlay);
      tvSection = itemView.findViewById(R.id.tvSection);
    }

    @Override
    public void onClick(View view) {
      // getAdapterPosition may be -1 while the item is being removed; the click is then ignored.
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      Card card = block.assets.get(position);

      // A card with no uuid does nothing when tapped.
      if (card.uuid != null && !card.uuid.equals("")) {
        Intent intent =
            ArticleDetailActivity.createOpenArticleIntent(
                context, card.uuid, block.style, 0);
        context.startActivity(intent);
      }
    }

  }
}
