/*
 * Binds one SearchItem into a headline card with a thumbnail. The card otherwise matches the
 * no-image card: themed title, date and buttons, hidden flag and source, share, bookmark and
 * tap-to-open. It adds a shaped image view that Picasso fills from previewUrl, and a play badge
 * shown for video items. Listeners and icons are set again on every bind, and the bookmark icon is
 * read from DbUtil both on bind and after each toggle.
 */
package com.callavia.android.search.viewholder

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.CardHeadlineWithPreviewBinding
import com.callavia.android.db.DbUtil
import com.callavia.android.search.model.SearchItem
import com.callavia.android.search.viewmodel.ForYouViewModel
import com.callavia.android.utilities.share
import com.callavia.android.utilities.openAsset

class ForYouPreviewHolder(
    val binding: CardHeadlineWithPreviewBinding
) : RecyclerView.ViewHolder(binding.root), ForYouItemViewHolder {

    override fun bindViewHolder(item: SearchItem, viewModel: ForYouViewModel) {
        itemView.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.blockBackgroundColor)

        // The thumbnail's corner shape comes from CustomizationConfig, called with true as its
        // second argument.
        binding.imageView.shapeAppearanceModel =
            CustomizationConfig.getThumbShapeAppearanceModel(binding.root.context, true)

        binding.titleTextView.text = item.title
        binding.titleTextView.setTextColor(CustomizationConfig.blockTextColor)

        binding.flagTextView.visibility = View.GONE
        binding.sourceTextView.visibility = View.GONE
        // The play badge is shown only when item.isVideo is true and is removed from layout
        // otherwise, and its tint uses the accent colour.
        binding.playIconImageView.visibility = if (item.isVideo) View.VISIBLE else View.GONE

        binding.playIconImageView.backgroundTintList =
            ColorStateList.valueOf(CustomizationConfig.blockAccentColor)

        // An empty previewUrl skips the Picasso request entirely.
        if (item.previewUrl.isNotEmpty()) {
            Picasso.get().load(item.previewUrl).into(binding.imageView)
        }

        binding.shareButton.setOnClickListener {
            item.share(binding.root.context)
        }

        binding.shareButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)

        binding.saveButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)

        // The filled or outline bookmark icon is chosen from DbUtil's stored state for item.id.
        binding.saveButton.setImageResource(
            if (DbUtil.isBookmarked(item.id)) R.drawable.bookmark_fill
            else R.drawable.bookmark
        )

        binding.saveButton.setOnClickListener {
            // The state is queried again after the toggle rather than inverted in place, so the
            // icon follows what was actually stored.
            DbUtil.toggleBookmark(item)

            binding.saveButton.setImageResource(
                if (DbUtil.isBookmarked(item.id)) R.drawable.bookmark_fill
                else R.drawable.bookmark
            )
        }

        itemView.setOnClickListener {
            openAsset(binding.root.context, item.id, item.type, "your_stories")
        }
    }
}
