/*
 * Shows search results in a RecyclerView as headline cards, with or without a preview image
 * depending on each item. Lists come in through setItems, where an AsyncListDiffer works out the
 * changes on a background thread and then updates currentList. The count, view-type and bind
 * methods all read that list. Binding fills in the text, wires up the share, bookmark and open
 * actions, and applies the configured colors unless whereFrom is "liked_author". Bookmark state
 * lives in DbUtil and is read again on every bind and every tap.
 */
package com.callavia.android.search.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.CardHeadlineBinding
import com.callavia.android.databinding.CardHeadlineWithPreviewBinding
import com.callavia.android.db.DbUtil
import com.callavia.android.search.model.SearchItem
import com.callavia.android.utilities.activity
import com.callavia.android.utilities.openAsset
import com.callavia.android.utilities.share
import java.text.SimpleDateFormat
import java.util.Locale

class SearchAdapter(private val whereFrom: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows count as the same item when their ids match, so an item whose other fields changed is
     * redrawn in place rather than removed and inserted. Contents are compared with SearchItem's
     * own equality.
     */
    private val differ = AsyncListDiffer(
        this,
        object : DiffUtil.ItemCallback<SearchItem>() {
            override fun areItemsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
                return oldItem == newItem
            }
        },
    )

    /**
     * The diff runs asynchronously, so currentList, and therefore getItemCount and binding, only
     * reflect the new items once it finishes. A later call supersedes a diff that is still
     * pending.
     */
    fun setItems(items: List<SearchItem>) {
        differ.submitList(items)
    }

    // 0 = card without preview image, 1 = card with preview image
    override fun getItemViewType(position: Int): Int {
        val searchItem = differ.currentList[position]
        // An empty previewUrl gives 1 xor 1 = 0, and any non-empty URL gives 0 xor 1 = 1. So the
        // type depends only on whether the string is empty, not on whether the URL loads.
        return (if (searchItem.previewUrl.isEmpty()) 1 else 0) xor 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Only type 0 gets the plain card; every other value falls through to the preview layout.
        return if (viewType == 0) {
            val binding = CardHeadlineBinding.inflate(layoutInflater, parent, false)
            SearchNoPreviewHolder(binding)
        } else {
            val binding = CardHeadlineWithPreviewBinding.inflate(layoutInflater, parent, false)
            SearchPreviewHolder(binding)
        }
    }

    /**
     * Holders are recycled, so every listener, visibility and image set here is reassigned on each
     * bind to avoid keeping a previous item's state. The item captured by the listeners is the one
     * at this position when the bind happened.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position]

        if (viewHolder is SearchNoPreviewHolder) {
            viewHolder.binding.apply {
                titleTextView.text = item.title
                sourceTextView.text = item.type.replaceFirstChar { it.uppercase() }
                // The date is formatted as abbreviated month, two-digit day and four-digit year in
                // the device locale, then placed into the published_s resource string.
                dateTextView.text =
                    root.context.getString(R.string.published_s).format(
                        SimpleDateFormat(
                            "MMM dd, yyyy",
                            Locale.getDefault(),
                        ).format(item.date),
                    )

                flagTextView.visibility = View.GONE
                shareButton.setOnClickListener { share(item, root.context) }
                saveButton.setImageResource(if (DbUtil.isBookmarked(item.id)) R.drawable.bookmark_fill else R.drawable.bookmark)
                // After toggling, the icon is chosen from the stored bookmark state again rather
                // than flipped locally, so it always matches DbUtil.
                saveButton.setOnClickListener {
                    DbUtil.toggleBookmark(item)
                    saveButton.setImageResource(if (DbUtil.isBookmarked(item.id)) R.drawable.bookmark_fill else R.drawable.bookmark)
                }
                // whereFrom is fixed for the adapter, so either every holder is tinted or none is.
                // This means recycled views never carry mixed colors.
                if (whereFrom != "liked_author") {
                    shareButton.imageTintList =
                        ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)
                    saveButton.imageTintList =
                        ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)
                    root.backgroundTintList =
                        ColorStateList.valueOf(CustomizationConfig.blockBackgroundColor)
                    titleTextView.setTextColor(CustomizationConfig.blockTextColor)
                    dateTextView.setTextColor(CustomizationConfig.blockTextColor)
                    sourceTextView.setTextColor(CustomizationConfig.blockTextColor)
                }
            }
        } else if (viewHolder is SearchPreviewHolder) {
            viewHolder.binding.apply {
                titleTextView.text = item.title
                sourceTextView.text = item.type.replaceFirstChar { it.uppercase() }
                dateTextView.text =
                    root.context.getString(R.string.published_s).format(
                        SimpleDateFormat(
                            "MMM dd, yyyy",
                            Locale.getDefault(),
                        ).format(item.date),
                    )
                // Both branches set visibility, so a recycled card does not keep a play icon left
                // over from a video.
                playIconImageView.visibility = if (item.isVideo) View.VISIBLE else View.GONE
                playIconImageView.setBackgroundColor(CustomizationConfig.blockAccentColor)
                Picasso.get().load(item.previewUrl).into(imageView)
                imageView.shapeAppearanceModel = CustomizationConfig.getThumbShapeAppearanceModel(root.context, true)

                flagTextView.visibility = View.GONE
                shareButton.setOnClickListener { share(item, root.activity()) }
                saveButton.setImageResource(if (DbUtil.isBookmarked(item.id)) R.drawable.bookmark_fill else R.drawable.bookmark)
                saveButton.setOnClickListener {
                    DbUtil.toggleBookmark(item)
                    saveButton.setImageResource(if (DbUtil.isBookmarked(item.id)) R.drawable.bookmark_fill else R.drawable.bookmark)
                }
                if (whereFrom != "liked_author") {
                    shareButton.imageTintList =
                        ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)
                    saveButton.imageTintList =
                        ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)
                    root.backgroundTintList =
                        ColorStateList.valueOf(CustomizationConfig.blockBackgroundColor)
                    titleTextView.setTextColor(CustomizationConfig.blockTextColor)
                    dateTextView.setTextColor(CustomizationConfig.blockTextColor)
                    sourceTextView.setTextColor(CustomizationConfig.blockTextColor)
                }
            }
        }
        // This is set after either branch, so both card types open the asset with the id and type
        // of the bound item and the adapter's origin.
        viewHolder.itemView.setOnClickListener {
            openAsset(viewHolder.itemView.context, item.id, item.type, whereFrom)
        }
    }

    override fun getItemCount(): Int {
        // This reads the differ's list, not the last list passed in, so the count stays consistent
        // with positions during a pending diff.
        return differ.currentList.size
    }

    inner class SearchNoPreviewHolder(val binding: CardHeadlineBinding) : RecyclerView.ViewHolder(binding.root)
    inner class SearchPreviewHolder(val binding: CardHeadlineWithPreviewBinding) : RecyclerView.ViewHolder(binding.root)
}
