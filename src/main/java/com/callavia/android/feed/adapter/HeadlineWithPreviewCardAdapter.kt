/*
 * Shows a block's Card assets in a RecyclerView, either as banner ad rows or as headline cards
 * with a preview image, title, flag, source, timestamp, badge, play icon, and share and bookmark
 * buttons. getItemViewType maps isBanner to view type 2 or 0, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder dispatches on the holder's type. Colours, thumbnail shape
 * and source visibility come from CustomizationConfig for this block. Bookmark state is read from
 * DbUtil and toggled through it, and each toggle is followed by a rebind of that row.
 */
package com.callavia.android.feed.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.CardHeadlineWithPreviewBinding
import com.callavia.android.databinding.ItemBannerAdBinding
import com.callavia.android.db.DbUtil
import com.callavia.android.feed.model.Block
import com.callavia.android.feed.model.Card
import com.callavia.android.feed.viewholders.BannerViewHolder
import com.callavia.android.utilities.loadImageFromUrl
import com.callavia.android.utilities.openAsset
import com.callavia.android.utilities.share
import java.util.Locale

class HeadlineWithPreviewCardAdapter (val block: Block) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class HeadlinePreviewViewHolder(val binding: CardHeadlineWithPreviewBinding) : RecyclerView.ViewHolder(binding.root)


    // View type 2 is a banner ad, 0 a headline card with preview
    override fun getItemViewType(position: Int): Int {
        /**
         * Each asset must be a Card; any other type makes this cast throw, both here and in
         * onBindViewHolder.
         */
        val card = block.assets[position] as Card
        return if (card.isBanner) 2 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == 2) {
            val binding = ItemBannerAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BannerViewHolder(binding)
        }

        val itemBinding =
            CardHeadlineWithPreviewBinding.inflate(LayoutInflater.from(parent.context),parent,false)

        return HeadlinePreviewViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // This dispatches on the type the holder was created with, so only holders made for type 2
        // are cast to BannerViewHolder. Every other holder came from the headline-with-preview
        // branch of onCreateViewHolder.
        if (holder.itemViewType == 2) {
            (holder as BannerViewHolder).bindViewHolder(block.bannerAdUnit)
        }else {
            val currentCard = block.assets[position] as Card
            val viewHolder = holder as HeadlinePreviewViewHolder
            val binding = viewHolder.binding
            binding.root.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.getBackgroundColor(block))
            binding.imageView.shapeAppearanceModel = CustomizationConfig.getThumbShapeAppearanceModel(block,binding.root.context)

            binding.titleTextView.text = currentCard.title
            binding.titleTextView.setTextColor(CustomizationConfig.getTextColor(block))

            // Visibility is set in both branches because a recycled holder may still show the flag
            // from a previous card.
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
                // Even with a source, the configured block visibility can keep it hidden.
                binding.sourceTextView.visibility = CustomizationConfig.getBlockSourceVisibility()
                binding.sourceTextView.text = currentCard.source
                binding.sourceTextView.setTextColor(CustomizationConfig.getTextColor(block))
            }

            binding.dateTextView.text = currentCard.getTimeStamp(binding.root.context)
            binding.dateTextView.setTextColor(CustomizationConfig.getTextColor(block))

            binding.playIconImageView.setBackgroundColor(CustomizationConfig.getAccentColor(block))
            // Only an assetIcon of exactly "video" shows the play icon. Any other value, including
            // an empty one, hides it, which also resets a holder reused from a video card.
            binding.playIconImageView.visibility = if (currentCard.assetIcon == "video") View.VISIBLE else View.GONE

            CustomizationConfig.setBadgeIfNeeded(binding.ivBadge, currentCard)

            binding.imageView.loadImageFromUrl(currentCard.imageUrl)

            binding.shareButton.setOnClickListener {
                currentCard.share(binding.root.context)
            }

            binding.shareButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.getBlockSecondaryColor())
            binding.saveButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.getBlockSecondaryColor())
            // The filled or outline icon reflects DbUtil's bookmark state for this uuid at the
            // moment of binding.
            binding.saveButton.setImageResource(
                if (DbUtil.isBookmarked(currentCard.uuid))
                    R.drawable.bookmark_fill
                else R.drawable.bookmark
            )
            binding.saveButton.setOnClickListener{
                DbUtil.toggleBookmark(currentCard)
                // The click reads the holder's current position rather than the bind-time
                // position, so the refresh targets the right row after moves.
                notifyItemChanged(holder.absoluteAdapterPosition)
            }
            // holder.itemView is the binding's root, so a tap on the card outside the share and
            // save buttons opens the asset with the block's style.
            holder.itemView.setOnClickListener{
                openAsset(binding.root.context, currentCard, block.style)
            }
        }
    }

    override fun getItemCount(): Int {
        return block.assets.size
    }
}
