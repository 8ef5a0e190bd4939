/*
 * Shows the user's saved bookmarks as a horizontal row inside the For You list. On every bind,
 * bindViewHolder reads the bookmarks from DbUtil, trims and reorders them, and passes the result
 * to a new BookmarkHorizontalAdapter. The adapter inflates one card per bookmark and wires up the
 * share, save-toggle and open actions. Card colours and thumbnail shapes are read from
 * CustomizationConfig each time a card is bound.
 */
package com.callavia.android.search.viewholder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.CardHorizontalSliderBinding
import com.callavia.android.databinding.HolderForYouBookmarksBinding
import com.callavia.android.db.DbUtil
import com.callavia.android.db.model.Bookmark
import com.callavia.android.search.model.SearchItem
import com.callavia.android.search.viewmodel.ForYouViewModel
import com.callavia.android.utilities.openAsset
import com.callavia.android.utilities.share

class ForYouBookmarksHolder(val binding: HolderForYouBookmarksBinding) :
    ForYouItemViewHolder,
    RecyclerView.ViewHolder(binding.root) {
        /**
         * The item and viewModel arguments are not read; the row's content comes only from the
         * bookmark store.
         */
        override fun bindViewHolder(
            item: SearchItem,
            viewModel: ForYouViewModel
        ) {
            with (binding) {
                vAccentBookmarks.setBackgroundColor(CustomizationConfig.getBlockAccentColor())
                vAccentBookmarks.visibility = CustomizationConfig.getBlockAccentBarVisibility()
                // Keep only the last eight bookmarks, newest first
                var bookmarks = DbUtil.getBookmarks().toMutableList()
                // Example: with 11 stored bookmarks, subList(3, 11) keeps indices 3 to 10, and
                // reverse then puts index 10 first; with 8 or fewer, the whole list is only
                // reversed.
                if (bookmarks.size > 8) {
                    bookmarks = bookmarks.subList(bookmarks.size - 8, bookmarks.size)
                }
                bookmarks.reverse()
                // A new layout manager and adapter are set on every bind, so the row shows the
                // store as it is at that moment.
                rvBookmarks.layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
                rvBookmarks.adapter = BookmarkHorizontalAdapter(bookmarks)
            }
        }
    /**
     * Holds a fixed list and never adds or removes entries, so a card stays visible after its
     * bookmark is toggled off until the outer holder is bound again.
     */
    class BookmarkHorizontalAdapter (
        private val bookmarks: List<Bookmark>
    ): RecyclerView.Adapter<BookmarkHorizontalAdapter.BookmarkHolder>() {
        class BookmarkHolder(val binding: CardHorizontalSliderBinding): RecyclerView.ViewHolder(binding.root)
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BookmarkHolder {
            val binding = CardHorizontalSliderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BookmarkHolder(binding)
        }
        override fun onBindViewHolder(
            holder: BookmarkHolder,
            position: Int
        ) {
            val bookmark = bookmarks[position]
            holder.itemView.backgroundTintList =
                ColorStateList.valueOf(CustomizationConfig.getBlockBackgroundColor())
            with (holder.binding) {
                ivResourceUrl.shapeAppearanceModel = CustomizationConfig.getThumbShapeAppearanceModel(
                    holder.itemView.context, false)

                tvTitle.text = bookmark.title
                tvTitle.setTextColor(CustomizationConfig.getBlockTextColor())
                flagTextView.visibility = View.GONE
                tvSource.visibility = View.GONE
                playIconImageView.setBackgroundColor(CustomizationConfig.getBlockAccentColor())
                // A null contentType, or one without the substring "video", hides the play icon.
                playIconImageView.visibility = if (bookmark.contentType?.contains("video") == true) View.VISIBLE else View.GONE

                // A null or empty previewUrl falls back to the bundled default image instead of a
                // network load.
                if (bookmark.previewUrl?.isNotEmpty() == true) {
                    Picasso.get().load(bookmark.previewUrl).into(ivResourceUrl)
                } else {
                    ivResourceUrl.setImageResource(R.drawable.default_image)
                }

                shareButton.setOnClickListener {
                    share(bookmark, root.context)
                }

                // Inside this block, shareButton and saveButton still resolve to the card binding,
                // while itemView and absoluteAdapterPosition come from the holder.
                with (holder) {
                    shareButton.imageTintList =
                        ColorStateList.valueOf(CustomizationConfig.getBlockSecondaryColor())
                    saveButton.imageTintList =
                        ColorStateList.valueOf(CustomizationConfig.getBlockSecondaryColor())
                    saveButton.setImageResource(if (DbUtil.isBookmarked(bookmark.id)) R.drawable.bookmark_fill else R.drawable.bookmark)
                    // After the toggle, notifyItemChanged rebinds this card, so the icon choice
                    // above reads isBookmarked again; the position is read at click time, not
                    // captured at bind.
                    saveButton.setOnClickListener {
                        DbUtil.toggleBookmark(bookmark)
                        notifyItemChanged(absoluteAdapterPosition)
                    }

                    itemView.setOnClickListener {
                        // A missing contentType is passed as an empty string, and "bookmarks" is
                        // the fixed source argument.
                        openAsset(itemView.context, bookmark.id, bookmark.contentType ?: "", "bookmarks")
                    }
                }
            }
        }
        override fun getItemCount(): Int {
            return bookmarks.size
        }
    }
}
