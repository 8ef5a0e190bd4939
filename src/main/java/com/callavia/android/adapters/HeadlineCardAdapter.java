/*
 * Lays out a block's cards as a vertical list of headline rows, and uses a banner-ad row for any
 * card whose style is "banner". getItemViewType picks the row kind for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a headline row from
 * the Card and colours it from the Block. Tapping the row opens the article. The share and save
 * buttons act on the card captured at bind time. Saving toggles the bookmark store and then
 * re-binds the row, so the icon follows the stored state.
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

import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class HeadlineCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  Context context;
  private final LayoutInflater inflator;
  /**
   * Supplies both the card list (assets) and the colours; every adapter position is an index into
   * block.assets.
   */
  private final Block block;

  public HeadlineCardAdapter(Context context, Block block) {

    this.context = context;
    inflator = LayoutInflater.from(context);
    this.block = block;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Type 1 is the banner code returned by getItemViewType; any other type gets the headline
    // layout.
    if (viewType == 1) {
      View view = inflator.inflate(R.layout.card_banner_ads, parent, false);
      return new BannerViewHolder(view);
    } else {
      View view = inflator.inflate(R.layout.card_headline, parent, false);
      return new HeadlineViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    // Indexing needs a non-null asset list; when assets is null, getItemCount returns 0, so
    // binding never reaches this line.
    Card card = block.assets.get(position);
    if (getItemViewType(position) == 1) {
      BannerViewHolder holder = (BannerViewHolder) viewHolder;
      Utility.getInstance().loadBannerAd(context, block, holder);
    } else if (viewHolder instanceof HeadlineViewHolder) {
      HeadlineViewHolder holder = (HeadlineViewHolder) viewHolder;
      // A null title becomes empty text, so a recycled row does not keep the previous card's
      // title.
      holder.titleTextView.setText(card.title != null ? card.title : "");
      holder.titleTextView.setTextColor(block.getTextColor());
      holder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));

      // Holders are recycled, so the flag's visibility is set on every bind.
      if (card.flags == null || card.flags.equals("")) {
        holder.flagTextView.setVisibility(View.GONE);
      } else {
        holder.flagTextView.setVisibility(View.VISIBLE);
        holder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
        holder.flagTextView.setText(card.flags.toUpperCase());
      }

      if (card.source == null) {
        holder.sourceTextView.setVisibility(View.GONE);
      } else {
        // Visibility comes from app configuration, so a card that has a source may still have it
        // hidden.
        holder.sourceTextView.setVisibility(Configuration.getSourceVisibility());
        holder.sourceTextView.setText(card.source);
        holder.sourceTextView.setTextColor(block.getTextColor());
      }
      holder.dateTextView.setText(card.getTimeStamp(holder.itemView.getContext()));
      holder.dateTextView.setTextColor(block.getTextColor());
      // Listeners are replaced on every bind, so each lambda holds the card this row currently
      // shows.
      holder.shareButton.setOnClickListener(
              view -> Utility.getInstance().shareArticle(card, context));
      holder.shareButton.setImageTintList(
              ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
      holder.saveButton.setImageTintList(
              ColorStateList.valueOf(Configuration.getBlockSecondaryColor()));
      // The icon is read from the stored bookmark state on each bind.
      holder.saveButton.setImageResource(
              DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
      holder.saveButton.setOnClickListener(
              view -> {
                DbUtil.toggleBookmark(card);
                // Re-binding this row re-reads isBookmarked after the toggle. For example, an
                // unsaved card shows bookmark, and after a tap the rebind shows bookmark_fill.
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
              });
    }
  }

  @Override
  public int getItemCount() {
    return block.assets != null ? block.assets.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    Card card = block.assets.get(position);
    // The match is exact and case-sensitive, so a card with a null style or the style "Banner"
    // becomes a headline row.
    if (card.style != null && card.style.equals("banner")) {
      return 1;
    }
    return 0;
  }

  public class HeadlineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    View mainView;
    TextView flagTextView;
    TextView sourceTextView;
    TextView titleTextView;
    ImageButton shareButton, saveButton;
    TextView dateTextView;

    HeadlineViewHolder(View itemView) {
      super(itemView);
      this.mainView = itemView;
      // The whole row is the target for opening the article; the share and save buttons get their
      // own listeners during binding.
      itemView.setOnClickListener(this);
      flagTextView = itemView.findViewById(R.id.flagTextView);
      sourceTextView = itemView.findViewById(R.id.sourceTextView);
      titleTextView = itemView.findViewById(R.id.titleTextView);
      shareButton = itemView.findViewById(R.id.shareButton);
      saveButton = itemView.findViewById(R.id.saveButton);
      dateTextView = itemView.findViewById(R.id.dateTextView);
    }

    @Override
    public void onClick(View v) {
      // Holds the live adapter position; a click during a removal animation may return NO_POSITION
      // (-1), and such a click is ignored.
      int position = getAbsoluteAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      Card card = block.assets.get(position);

      // A card with a null or empty uuid is not opened, so a tap on it does nothing.
      if (card.uuid != null && !card.uuid.equals("")) {
        Intent intent =
            ArticleDetailActivity.createOpenArticleIntent(
                context, card.uuid, block.style, 0);
        context.startActivity(intent);
      }
    }
  }
}
