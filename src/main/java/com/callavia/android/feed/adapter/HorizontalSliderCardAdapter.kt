/*
 * Fills horizontally sliding cards from a block's assets using a single view type, so there is no
 * separate banner layout here. Each holder keeps the section label's inflated visibility, and
 * onBindViewHolder either restores that visibility or hides the label, depending on whether the
 * card has a source. Colours, the thumbnail and play-button shapes, and source visibility come
 * from CustomizationConfig for this block. Bookmark state is read from DbUtil on every bind, and
 * the save button toggles it and then rebinds the row.
 */
package com.callavia.android.feed.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.CardHorizontalSliderBinding
import com.callavia.android.db.DbUtil
import com.callavia.android.feed.model.Block
import com.callavia.android.feed.model.Card
import com.callavia.android.utilities.loadImageFromUrl
import com.callavia.android.utilities.openAsset
import com.callavia.android.utilities.share
import java.util.Locale

class HorizontalSliderCardAdapter (private val block: Block) : RecyclerView.Adapter<HorizontalSliderCardAdapter.HorizontalSliderViewHolder>() {

    class HorizontalSliderViewHolder(val binding: CardHorizontalSliderBinding) : RecyclerView.ViewHolder(binding.root) {
        // Visibility the layout gives the section label, read before any bind changes it.
        val sectionVisibility = binding.tvSection.visibility
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalSliderViewHolder {
        val binding =
            CardHorizontalSliderBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return HorizontalSliderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HorizontalSliderViewHolder, position: Int) {

        // Every asset must be a Card; any other type makes this cast throw.
        val currentCard = block.assets[position] as Card
        val binding = holder.binding
        binding.root.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.getBackgroundColor(block))
        binding.ivResourceUrl.shapeAppearanceModel = CustomizationConfig.getThumbShapeAppearanceModel(block,binding.root.context)
        // The play button container gets its own shape from the config, separate from the
        // thumbnail's shape.
        binding.cvPlay.shapeAppearanceModel = CustomizationConfig.getPlayShapeAppearanceModel(block,binding.root.context)
        binding.playIconImageView.setBackgroundColor(CustomizationConfig.getAccentColor(block))

        // With no source, the section label is hidden too. With a source, the section label's
        // visibility is restored to what the layout set.
        if (currentCard.source.isEmpty()) {
            binding.tvSource.visibility = View.GONE
            binding.tvSection.visibility = View.GONE
        }else{
            binding.tvSource.visibility = CustomizationConfig.getBlockSourceVisibility()
            binding.tvSection.visibility = holder.sectionVisibility
            binding.tvSource.text = currentCard.source
            binding.tvSource.setTextColor(CustomizationConfig.getTextColor(block))
        }

        binding.tvTitle.text = currentCard.title
        binding.tvTitle.setTextColor(CustomizationConfig.getTextColor(block))

        binding.ivResourceUrl.loadImageFromUrl(currentCard.imageUrl)

        CustomizationConfig.setBadgeIfNeeded(binding.ivBadge, currentCard)

        // The whole play container is toggled, not just the icon, so its shaped, accent-coloured
        // background also disappears for cards whose assetIcon is not exactly "video".
        binding.cvPlay.visibility = if (currentCard.assetIcon == "video") View.VISIBLE else View.GONE

        // Both branches set visibility so a recycled holder never keeps a flag from an earlier
        // card.
        if (currentCard.flags.isEmpty()) {
            binding.flagTextView.visibility = View.GONE
        }else{
            binding.flagTextView.visibility = View.VISIBLE
            binding.flagTextView.setBackgroundColor(currentCard.getFlagColor())
            binding.flagTextView.text = currentCard.flags.uppercase(Locale.getDefault())
        }

        binding.shareButton.setOnClickListener {
            currentCard.share(binding.root.context)
        }

        binding.shareButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.getBlockSecondaryColor())
        binding.saveButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.getBlockSecondaryColor())
        // The icon is chosen from DbUtil's bookmark state for this uuid when the row is bound, so
        // it only changes when the row is rebound.
        binding.saveButton.setImageResource(
            if (DbUtil.isBookmarked(currentCard.uuid))
                R.drawable.bookmark_fill
            else R.drawable.bookmark
        )
        binding.saveButton.setOnClickListener{
            DbUtil.toggleBookmark(currentCard)
            // The position is read at click time rather than captured at bind, so the refresh hits
            // the row that currently shows this card.
            notifyItemChanged(holder.absoluteAdapterPosition)
        }
        holder.itemView.setOnClickListener{
            // The item view's context and the block's style are passed on, so the card opens
            // according to the block it belongs to.
            openAsset(holder.itemView.context, currentCard, block.style)

        }
    }

    override fun getItemCount(): Int {
        return block.assets.size
    }
}
