/*
 * Feeds a RecyclerView of full article images and inserts banner-ad rows at a configured interval.
 * addItems builds the display list and hands it to an AsyncListDiffer. That differ's currentList
 * is then the only source for the item count, the view type and each bind. getItemViewType maps
 * banner rows to 0 and article rows to 1, and onCreateViewHolder and onBindViewHolder branch on
 * those same two numbers, so all three must stay in step. Taps on an image call the constructor's
 * listener with the row position.
 */
package com.callavia.android.articledetail.adapters

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.appsetup.config.MonetizationConfig
import com.callavia.android.articledetail.model.Article
import com.callavia.android.databinding.ItemBannerAdBinding
import com.callavia.android.databinding.ItemCollectionImageBinding
import com.callavia.android.feed.viewholders.BannerViewHolder
import com.callavia.android.user.UserProfile
import com.callavia.android.utilities.share

class ImageCollectionAdapter(private val listener: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Diffs run off the main thread. Rows match by id and are redrawn when Article's equals
     * reports a change. Every inserted banner has the id "banner", so any two banners count as the
     * same item.
     */
    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Article>() {
        override fun areItemsTheSame(oldItem: Article, newItem: Article): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Article, newItem: Article): Boolean {
            return oldItem == newItem
        }
    })

    /**
     * Replaces the whole displayed list rather than appending to it. With adInterval 3 and seven
     * articles A to G, a banner follows the 3rd and the 6th, giving A B C ad D E F ad G, which is
     * nine rows. If the user has an ads-free experience, or the interval is zero or negative, the
     * list is shown as given. The check for a positive interval also keeps the modulo below from
     * dividing by zero.
     */
    fun addItems(list: List<Article>) {

        val listWithAd: MutableList<Article> = mutableListOf()
        val adInterval = MonetizationConfig.collectionAdInterval

        if (!UserProfile.isAdsFreeExperience && adInterval > 0) {
            list.forEachIndexed { index, item ->
                listWithAd.add(item)
                //Add a Banner ad every adInterval place
                if ((index + 1) % adInterval == 0) {
                    val bannerAd = Article()
                    bannerAd.type = "banner"
                    bannerAd.id = "banner"
                    listWithAd.add(bannerAd)
                }
            }
        } else listWithAd.addAll(list)

        differ.submitList(listWithAd)
    }

    /**
     * 0 marks banner rows and 1 marks article rows; these codes are checked again when holders are
     * created and bound.
     */
    override fun getItemViewType(position: Int): Int {
        return if (differ.currentList[position].isBannerAd) {
            0
        } else {
            1;
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            val view = ItemBannerAdBinding.inflate(layoutInflater, parent, false)
            BannerViewHolder(view)
        } else {
            val view = ItemCollectionImageBinding.inflate(layoutInflater, parent, false)
            ImageViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Branches on the view type codes from getItemViewType. Holders of type 0 are bound with
        // the collection ad unit from MonetizationConfig.
        if(holder.itemViewType == 1) {
            holder as ImageViewHolder
            val item = differ.currentList[position]
            // The image click handler is attached only when there is an image URL. The position
            // passed to the listener counts banner rows too, because it indexes the list that
            // includes ads.
            if (item.resourceUrl.isNotEmpty()) {
                Picasso
                    .get()
                    .load(item.resourceUrl)
                    .placeholder(R.drawable.default_image)
                    .into(holder.binding.ivThumb)

                holder.binding.ivThumb.setOnClickListener {
                    listener(position)
                }
            }
            // hideHeadlines hides both the title and the info button that reveals the caption.
            holder.binding.tvTitle.visibility = if (item.hideHeadlines) View.GONE else View.VISIBLE
            holder.binding.tvTitle.text = item.title
            holder.binding.ivInfo.visibility = if (item.hideHeadlines) View.GONE else View.VISIBLE
            holder.binding.tvContent.text = item.contentAsHtml
            holder.binding.tvByline.text = item.byline
            holder.binding.tvTitle.setTextColor(CustomizationConfig.getCollectionCaptionTextColor())
            holder.binding.tvContent.setTextColor(CustomizationConfig.getCollectionCaptionTextColor())
            // Makes link spans in the content text respond to taps.
            holder.binding.tvContent.movementMethod = LinkMovementMethod();
            holder.binding.ivInfo.setColorFilter(CustomizationConfig.getCollectionCaptionTextColor())
            holder.binding.ibShare.setColorFilter(CustomizationConfig.getCollectionCaptionTextColor())
            // The info button and the placeholder view toggle each other. Tapping info shows the
            // content, the byline and the placeholder, and hides info itself. Tapping the
            // placeholder reverses all four.
            holder.binding.ivInfo.setOnClickListener {
                holder.binding.vPlaceholder.visibility = View.VISIBLE
                holder.binding.ivInfo.visibility = View.GONE
                holder.binding.tvContent.visibility = View.VISIBLE
                holder.binding.tvByline.visibility = View.VISIBLE
            }
            holder.binding.vPlaceholder.setOnClickListener {
                holder.binding.vPlaceholder.visibility = View.GONE
                holder.binding.ivInfo.visibility = View.VISIBLE
                holder.binding.tvContent.visibility = View.GONE
                holder.binding.tvByline.visibility = View.GONE
            }
            // Shares the item captured at bind time, using the row's own context.
            holder.binding.ibShare.setOnClickListener {
                item.share(holder.itemView.context)
            }
        } else if(holder.itemViewType == 0){
            (holder as BannerViewHolder).bindViewHolder(MonetizationConfig.collectionAdUnit)
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    class ImageViewHolder(var binding: ItemCollectionImageBinding) : RecyclerView.ViewHolder(binding.root) {
    }
}
