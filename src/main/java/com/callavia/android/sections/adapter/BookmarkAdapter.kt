/*
 * Shows saved bookmarks as cards, using a card with a thumbnail when a bookmark has a preview URL
 * and a plain headline card when it does not. getItemViewType picks the layout per row,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it by checking
 * which holder class it got. Both card kinds read their colours from CustomizationConfig and ask
 * DbUtil for the saved state at bind time. Tapping a card opens the asset, and the save button
 * toggles the bookmark and then redraws only that row.
 */
package com.callavia.android.sections.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.CardHeadlineBinding
import com.callavia.android.databinding.CardHeadlineWithPreviewBinding
import com.callavia.android.db.DbUtil
import com.callavia.android.db.model.Bookmark
import com.callavia.android.utilities.openAsset
import com.callavia.android.utilities.share

class BookmarkAdapter(private val bookmarks: List<Bookmark>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BookmarkPreviewHolder(var binding: CardHeadlineWithPreviewBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    class BookmarkNoPreviewHolder(var binding: CardHeadlineBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        /**
         * View type 1 gets the preview layout; any other value, such as 0 for a null or empty
         * previewUrl, gets the plain headline layout.
         */
        return if (viewType == 1) {
            val binding =
                CardHeadlineWithPreviewBinding.inflate(
                    inflater,
                    parent, false
                )
            BookmarkPreviewHolder(binding)
        } else {
            val binding =
                CardHeadlineBinding.inflate(
                    inflater,
                    parent, false
                )
            BookmarkNoPreviewHolder(binding)
        }
    }

    // 1 for bookmarks with a preview image, 0 otherwise
    override fun getItemViewType(position: Int): Int {
            // Null and "" count alike, so a bookmark with previewUrl "" is bound to the no-preview
            // card and never reaches Picasso.
            return if (bookmarks[position].previewUrl.isNullOrEmpty()){
                0
            } else {
                1
            }
    }

    override fun getItemCount() = bookmarks.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bookmark = bookmarks[position]

        // Only the preview branch sets the thumbnail shape, the play icon and the image load; the
        // title, date, share and save steps match the other branch and must be changed in both.
        if (holder is BookmarkPreviewHolder) {
            val binding = holder.binding
            binding.root.backgroundTintList =
                ColorStateList.valueOf(CustomizationConfig.blockBackgroundColor)
            binding.imageView.shapeAppearanceModel =
                CustomizationConfig.getThumbShapeAppearanceModel(holder.itemView.context, true)

            binding.titleTextView.text = bookmark.title ?: ""
            binding.titleTextView.setTextColor(CustomizationConfig.blockTextColor)
            // Bookmarks show no flag or source line, so both are hidden on every bind and a
            // recycled card cannot keep text from an earlier row.
            binding.flagTextView.visibility = View.GONE
            binding.sourceTextView.visibility = View.GONE
            binding.dateTextView.text = bookmark.timeStamp
            binding.dateTextView.setTextColor(CustomizationConfig.blockTextColor)
            binding.playIconImageView.setBackgroundColor(CustomizationConfig.blockAccentColor)
            // This is a substring test on the content type: "video" or "video/mp4" shows the play
            // icon, while null becomes "" and hides it.
            binding.playIconImageView.visibility =
                if (bookmark.contentType.orEmpty()
                        .contains("video")
                ) View.VISIBLE else View.GONE
            // Picasso loads the preview off the main thread and sets it into the ImageView once it
            // arrives.
            Picasso.get().load(bookmark.previewUrl).into(binding.imageView)
            binding.shareButton.setOnClickListener {
                share(bookmark, binding.root.context)
            }
            binding.shareButton.imageTintList =
                ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)
            binding.saveButton.imageTintList =
                ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)
            // The icon comes from DbUtil for this id rather than from the list, so it shows the
            // stored state each time the row is bound.
            binding.saveButton.setImageResource(if (DbUtil.isBookmarked(bookmark.id)) R.drawable.bookmark_fill else R.drawable.bookmark)
            binding.saveButton.setOnClickListener {
                DbUtil.toggleBookmark(bookmark)
                // The position is read when the click happens rather than captured at bind time,
                // so the correct row is redrawn even if rows have shifted since. The list itself
                // is unchanged, so the card stays and only its save icon updates.
                notifyItemChanged(holder.absoluteAdapterPosition)
            }

        } else if (holder is BookmarkNoPreviewHolder) {
            val binding = holder.binding
            binding.root.backgroundTintList =
                ColorStateList.valueOf(CustomizationConfig.blockBackgroundColor)
            binding.titleTextView.text = bookmark.title ?: ""
            binding.titleTextView.setTextColor(CustomizationConfig.blockTextColor)
            binding.flagTextView.visibility = View.GONE
            binding.sourceTextView.visibility = View.GONE
            binding.dateTextView.text = bookmark.timeStamp
            binding.dateTextView.setTextColor(CustomizationConfig.blockTextColor)
            binding.shareButton.setOnClickListener {
                share(bookmark, binding.root.context)
            }
            binding.shareButton.imageTintList =
                ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)
            binding.saveButton.imageTintList =
                ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)
            binding.saveButton.setImageResource(if (DbUtil.isBookmarked(bookmark.id)) R.drawable.bookmark_fill else R.drawable.bookmark)
            binding.saveButton.setOnClickListener {
                DbUtil.toggleBookmark(bookmark)
                notifyItemChanged(holder.absoluteAdapterPosition)
            }
        }

        holder.itemView.setOnClickListener {
            // A null content type is passed as "", and "bookmarks" is passed as the last argument
            // of openAsset.
            openAsset(holder.itemView.context, bookmark.id, bookmark.contentType?: "", "bookmarks")
        }
    }
}
