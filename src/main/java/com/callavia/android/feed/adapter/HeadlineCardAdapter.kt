/*
 * Shows a block's assets as a RecyclerView list of banner ad rows and headline cards.
 * getItemViewType picks the layout from each card's isBanner flag, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder fills it. Colours and source visibility come from
 * CustomizationConfig for this block. Bookmark state is read from DbUtil on each bind, and the
 * save button toggles it and then rebinds that row so the icon matches.
 */
package com.callavia.android.feed.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.CardHeadlineBinding
import com.callavia.android.databinding.ItemBannerAdBinding
import com.callavia.android.db.DbUtil
import com.callavia.android.feed.model.Block
import com.callavia.android.feed.model.Card
import com.callavia.android.feed.viewholders.BannerViewHolder
import com.callavia.android.utilities.openAsset
import com.callavia.android.utilities.share
import java.util.Locale

class HeadlineCardAdapter(
    private val block: Block,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class HeadlineViewHolder(val binding: CardHeadlineBinding): RecyclerView.ViewHolder(binding.root)

    // View type 1 is a banner ad, 0 a headline card
    override fun getItemViewType(position: Int): Int {
        /**
         * Every asset must be a Card, or this cast throws; onBindViewHolder casts the same way.
         */
        val card = block.assets[position] as Card
        return if (card.isBanner) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val binding = ItemBannerAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BannerViewHolder(binding)
        }
        val itemBinding =
            CardHeadlineBinding.inflate(LayoutInflater.from(parent.context),parent,false)

        return HeadlineViewHolder(itemBinding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == 1) {
            val bannerHolder = viewHolder as BannerViewHolder
            // Banner rows take their ad unit from the block, not from the card, so every banner in
            // one block binds the same block.bannerAdUnit.
            bannerHolder.bindViewHolder(block.bannerAdUnit)
        }else {
            val currentCard = block.assets[position] as Card
            val holder = viewHolder as HeadlineViewHolder
            val binding = holder.binding

            binding.titleTextView.text = currentCard.title

            binding.titleTextView.setTextColor(CustomizationConfig.getTextColor(block))

            binding.root.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.getBackgroundColor(block))

            // Both branches set visibility because holders are recycled: a holder last bound to a
            // flagged card must hide its flag again for a card whose flags string is empty.
            if (currentCard.flags.isEmpty()) {
                binding.flagTextView.visibility = View.GONE
            }else{
                binding.flagTextView.visibility = View.VISIBLE
                binding.flagTextView.setBackgroundColor(currentCard.getFlagColor())
                binding.flagTextView.text = currentCard.flags.uppercase(Locale.getDefault())
            }

            if (currentCard.source.isEmpty()) {
                binding.sourceTextView.visibility = View.GONE
            }else{
                // A non-empty source is not forced visible; the configured block visibility
                // decides, so the source can still stay hidden.
                binding.sourceTextView.visibility = CustomizationConfig.getBlockSourceVisibility()
                binding.sourceTextView.text = currentCard.source
                binding.sourceTextView.setTextColor(CustomizationConfig.getTextColor(block))
            }

            binding.dateTextView.text = currentCard.getTimeStamp(binding.root.context)
            binding.dateTextView.setTextColor(CustomizationConfig.getTextColor(block))

            CustomizationConfig.setBadgeIfNeeded(binding.ivBadge, currentCard)

            binding.shareButton.setOnClickListener {
                currentCard.share(binding.root.context)
            }

            binding.shareButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.getBlockSecondaryColor())
            binding.saveButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.getBlockSecondaryColor())
            // The icon shows the stored bookmark state for this card's uuid at bind time, which is
            // why the click handler below rebinds the row after toggling.
            binding.saveButton.setImageResource(
                if (DbUtil.isBookmarked(currentCard.uuid))
                    R.drawable.bookmark_fill
                else R.drawable.bookmark
            )
            binding.saveButton.setOnClickListener{
                DbUtil.toggleBookmark(currentCard)
                // The position is read when the click happens, not captured at bind, so the row
                // that now holds this card is refreshed even if items moved since.
                notifyItemChanged(holder.absoluteAdapterPosition)
            }
            binding.root.setOnClickListener{
                openAsset(binding.root.context, currentCard, block.style)
            }
        }
    }

    override fun getItemCount(): Int {
        return block.assets.size
    }


}
