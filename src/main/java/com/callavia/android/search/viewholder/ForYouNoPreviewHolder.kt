/*
 * Binds one SearchItem into a headline card that has no image. The title, date, background and
 * buttons are tinted with CustomizationConfig colours, and the flag and source views are hidden.
 * The card also gets a share action, a bookmark toggle and a tap action that opens the item. Each
 * bind sets every listener and icon again, so a recycled holder acts for the item it now shows.
 */
package com.callavia.android.search.viewholder

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.CardHeadlineBinding
import com.callavia.android.db.DbUtil
import com.callavia.android.search.model.SearchItem
import com.callavia.android.search.viewmodel.ForYouViewModel
import com.callavia.android.utilities.share
import com.callavia.android.utilities.openAsset

class ForYouNoPreviewHolder(
    val binding: CardHeadlineBinding
) : RecyclerView.ViewHolder(binding.root), ForYouItemViewHolder {

    override fun bindViewHolder(item: SearchItem, viewModel: ForYouViewModel) {
        // The background colour is re-applied on every bind, so a theme change made in
        // CustomizationConfig shows on recycled cards.
        itemView.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.blockBackgroundColor)

        binding.titleTextView.text = item.title
        binding.titleTextView.setTextColor(CustomizationConfig.blockTextColor)

        binding.flagTextView.visibility = View.GONE
        binding.sourceTextView.visibility = View.GONE
        binding.dateTextView.setTextColor(CustomizationConfig.blockTextColor)
        // The timestamp text comes from the item, formatted with the card's context.
        binding.dateTextView.text = item.getTimeStamp(binding.root.context)

        binding.shareButton.setOnClickListener {
            item.share(binding.root.context)
        }

        binding.shareButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)

        binding.saveButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)

        // The icon comes from the stored bookmark state: filled when DbUtil reports item.id as
        // bookmarked, outline otherwise.
        binding.saveButton.setImageResource(
            if (DbUtil.isBookmarked(item.id)) R.drawable.bookmark_fill
            else R.drawable.bookmark
        )

        binding.saveButton.setOnClickListener {
            // After the toggle, the stored state is read back instead of being flipped locally, so
            // the icon matches DbUtil.
            DbUtil.toggleBookmark(item)

            binding.saveButton.setImageResource(
                if (DbUtil.isBookmarked(item.id)) R.drawable.bookmark_fill
                else R.drawable.bookmark
            )
        }

        itemView.setOnClickListener {
            // The item is opened by its id and type, with "your_stories" passed as the last
            // argument.
            openAsset(binding.root.context, item.id, item.type, "your_stories")
        }
    }
}
