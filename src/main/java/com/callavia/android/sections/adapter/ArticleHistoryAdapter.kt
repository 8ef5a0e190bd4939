/*
 * Shows the reading history in a RecyclerView using two card layouts. getItemViewType returns 1
 * for articles with a thumbnail and 0 for the rest; onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills it from the ArticleHistory at that position, using colors
 * from CustomizationConfig. The save button toggles the bookmark through DbUtil and rebinds the
 * row so its icon follows. Tapping the card opens the asset with the tag reading_history.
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
import com.callavia.android.db.model.ArticleHistory
import com.callavia.android.utilities.openAsset
import com.callavia.android.utilities.share

/**
 * The adapter only reads the list by position and has no way to replace it, so showing a new
 * history needs a new adapter.
 */
class ArticleHistoryAdapter(private val articles: List<ArticleHistory>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val fromInflater = LayoutInflater.from(parent.context)

        // viewType 1 comes from getItemViewType only for a non-empty thumbnail; any other value
        // gets the plain card.
        return if (viewType == 1) {
            HistoryPreviewHolder(CardHeadlineWithPreviewBinding.inflate(fromInflater, parent, false))
        } else {
            HistoryNoPreviewHolder(CardHeadlineBinding.inflate(fromInflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is in range because getItemCount returns the size of this same list.
        val article = articles[position]

        // Each branch sets every view it uses because holders are recycled and would otherwise
        // keep a previous article's text, visibility or listener.
        when(holder) {
            is HistoryPreviewHolder -> {
                holder.binding.root.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.blockBackgroundColor)

                holder.binding.imageView.shapeAppearanceModel = CustomizationConfig.getThumbShapeAppearanceModel(holder.binding.root.context, true)

                holder.binding.titleTextView.text = article.title ?: ""
                holder.binding.titleTextView.setTextColor(CustomizationConfig.blockTextColor)

                // A null flag and an empty flag both hide the badge. The text is still set, so a
                // recycled view keeps no old label.
                holder.binding.flagTextView.visibility = if (article.flags.isNullOrEmpty()) View.GONE else View.VISIBLE
                holder.binding.flagTextView.text = article.flags?.uppercase() ?: ""
                holder.binding.flagTextView.setBackgroundColor(article.flagColor)

                holder.binding.sourceTextView.visibility = CustomizationConfig.blockSourceVisibility
                holder.binding.sourceTextView.text = article.source ?: ""
                holder.binding.sourceTextView.setTextColor(CustomizationConfig.blockTextColor)

                holder.binding.dateTextView.text = article.timeStamp
                holder.binding.dateTextView.setTextColor(CustomizationConfig.blockTextColor)

                holder.binding.playIconImageView.setBackgroundColor(CustomizationConfig.blockAccentColor)
                // This matches any type containing video, such as "video" or "youtube_video". A
                // null type compares as false, so the icon is hidden.
                holder.binding.playIconImageView.visibility = if (article.assetType?.contains("video") == true) View.VISIBLE else View.GONE

                // The image is loaded only in this branch, where getItemViewType has already found
                // a non-empty thumbnail.
                Picasso.get().load(article.thumbnail).into(holder.binding.imageView)

                holder.binding.shareButton.setOnClickListener {
                    share(article, holder.binding.root.context)
                }

                holder.binding.shareButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)
                holder.binding.saveButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)
                // The icon is read from the database on each bind, so it shows the stored bookmark
                // state rather than anything kept in the adapter.
                holder.binding.saveButton.setImageResource(if (DbUtil.isBookmarked(article.id)) R.drawable.bookmark_fill else R.drawable.bookmark)

                // After the toggle, notifyItemChanged runs onBindViewHolder again for this row,
                // which rereads isBookmarked and swaps the icon. The position is read at click
                // time, not captured at bind, because rows can move.
                holder.binding.saveButton.setOnClickListener {
                    DbUtil.toggleBookmark(article)
                    notifyItemChanged(holder.absoluteAdapterPosition)
                }
            }

            is HistoryNoPreviewHolder -> {
                holder.binding.root.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.blockBackgroundColor)

                holder.binding.titleTextView.text = article.title ?: ""
                holder.binding.titleTextView.setTextColor(CustomizationConfig.blockTextColor)

                holder.binding.flagTextView.visibility = if (article.flags.isNullOrEmpty()) View.GONE else View.VISIBLE
                holder.binding.flagTextView.text = article.flags?.uppercase() ?: ""
                holder.binding.flagTextView.setBackgroundColor(article.flagColor)

                holder.binding.sourceTextView.visibility = CustomizationConfig.blockSourceVisibility
                holder.binding.sourceTextView.text = article.source ?: ""
                holder.binding.sourceTextView.setTextColor(CustomizationConfig.blockTextColor)

                holder.binding.dateTextView.text = article.timeStamp
                holder.binding.dateTextView.setTextColor(CustomizationConfig.blockTextColor)

                holder.binding.shareButton.setOnClickListener {
                    share(article, holder.binding.root.context)
                }

                holder.binding.shareButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)
                holder.binding.saveButton.imageTintList = ColorStateList.valueOf(CustomizationConfig.blockSecondaryColor)
                holder.binding.saveButton.setImageResource(if (DbUtil.isBookmarked(article.id)) R.drawable.bookmark_fill else R.drawable.bookmark)

                holder.binding.saveButton.setOnClickListener {
                    DbUtil.toggleBookmark(article)
                    notifyItemChanged(holder.absoluteAdapterPosition)
                }
            }
        }

        // This is set after the when so both card types open the asset. A null assetType is
        // replaced before the call.
        holder.itemView.setOnClickListener {
            openAsset(holder.itemView.context, article.id, article.assetType ?: "", "reading_history")
        }
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun getItemViewType(position: Int): Int {
        // Null and empty thumbnails both give 0, the plain card; any thumbnail URL gives 1.
        return if (articles[position].thumbnail.isNullOrEmpty()) 0 else 1
    }

    /**
     * The binding is stored on the holder so onBindViewHolder can reach the card's views directly.
     */
    class HistoryPreviewHolder(var binding: CardHeadlineWithPreviewBinding) : RecyclerView.ViewHolder(binding.root)
    class HistoryNoPreviewHolder(var binding: CardHeadlineBinding) : RecyclerView.ViewHolder(binding.root)
}
