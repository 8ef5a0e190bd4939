/*
 * Binds articles as image thumbnails in a grid, colored from CustomizationConfig, and reports taps
 * by position to the constructor's listener. setItems hands a copy of the list to an
 * AsyncListDiffer, and its currentList backs both the count and each bind. Every row uses the same
 * layout, so there is a single view holder type.
 */
package com.callavia.android.articledetail.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.articledetail.model.Article
import com.callavia.android.databinding.ItemGridImageBinding

class ImageCollectionGridAdapter(private val listener: (Int) -> Unit) : RecyclerView.Adapter<ImageCollectionGridAdapter.ImageViewHolder>() {

    /**
     * Rows match by article id and are redrawn when Article's equals reports a change.
     */
    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Article>() {
        override fun areItemsTheSame(oldItem: Article, newItem: Article): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Article, newItem: Article): Boolean {
            return oldItem == newItem
        }
    })

    fun setItems(list: List<Article>) {
        // AsyncListDiffer ignores a list that is the same instance it already holds, so the copy
        // makes sure a resubmitted, mutated caller list still gets diffed.
        differ.submitList(ArrayList(list))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = ItemGridImageBinding.inflate(layoutInflater, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {

        val item = differ.currentList[position]

        // The cell stroke color is applied as the card's background tint, and the fill color goes
        // on the thumbnail view's background.
        holder.binding.mcvMain.setBackgroundTintList(ColorStateList.valueOf(CustomizationConfig.getCollectionCellStrokeColor()))
        holder.binding.ivThumb.setBackgroundColor(CustomizationConfig.getCollectionCellFillColor())

        if (item.resourceUrl.isNotEmpty()) {
            Picasso
                .get()
                .load(item.resourceUrl)
                .placeholder(R.drawable.default_image)
                .into(holder.binding.ivThumb)
        } else {
            // Without a URL the default image is set directly, so a recycled cell doesn't keep the
            // previous article's picture.
            holder.binding.ivThumb.setImageResource(R.drawable.default_image)
        }

        holder.itemView.setOnClickListener {
            // Read at click time so it reflects moves from later diffs; it is NO_POSITION (-1) if
            // the row was removed meanwhile, and then the tap is ignored.
            val clickedPosition = holder.absoluteAdapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) {
                listener(clickedPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    class ImageViewHolder(var binding: ItemGridImageBinding) : RecyclerView.ViewHolder(binding.root) {
    }
}
