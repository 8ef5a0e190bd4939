/*
 * Builds the daily top-stories header of the For You list and its horizontal row of story cards.
 * bindViewHolder picks between a heart icon and a weather glyph based on ProfileConfig, then gives
 * a new DailyTopAdapter the view model's dailyTopItems. The adapter inflates one card per item,
 * colours it from CustomizationConfig, loads its thumbnail with Picasso and opens the story on
 * tap.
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
import com.callavia.android.appsetup.config.ProfileConfig
import com.callavia.android.databinding.CardDailyTopBinding
import com.callavia.android.databinding.HolderDailyTopBinding
import com.callavia.android.search.model.SearchItem
import com.callavia.android.search.viewmodel.ForYouViewModel
import com.callavia.android.utilities.openAsset
import com.callavia.android.utilities.WeatherUtil

class ForYouDailyTopHolder(
    val binding: HolderDailyTopBinding
) : ForYouItemViewHolder, RecyclerView.ViewHolder(binding.root) {
    override fun bindViewHolder(
        item: SearchItem,
        viewModel: ForYouViewModel
    ) {
        with(binding) {
            // When marketing is on, tvSun becomes INVISIBLE rather than GONE, so it keeps its
            // space in the layout; otherwise it shows the "clear" weather glyph drawn in the
            // weather icon typeface.
            if (ProfileConfig.showYourStoriesMarketing()) {
                ivHeart.visibility = View.VISIBLE
                tvSun.visibility = View.INVISIBLE
            } else {
                tvSun.typeface = WeatherUtil.getWeatherIconTypeface(root.context)
                tvSun.text = WeatherUtil.getIcon("clear", root.context)
            }
            rvTopStories.layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
            // The adapter keeps the list reference it is given here; the item argument is not
            // read.
            rvTopStories.adapter = DailyTopAdapter(viewModel.dailyTopItems)
        }
    }

    class DailyTopAdapter(
        val items: List<SearchItem>
    ) : RecyclerView.Adapter<DailyTopAdapter.DailyTopHolder>() {
        class DailyTopHolder(val binding: CardDailyTopBinding): RecyclerView.ViewHolder(binding.root)
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DailyTopHolder {
            return DailyTopHolder(
                CardDailyTopBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(
            holder: DailyTopHolder,
            position: Int
        ) {
            val item = items[position]
            holder.itemView.backgroundTintList =
                ColorStateList.valueOf(CustomizationConfig.getBlockBackgroundColor())
            with(holder.binding) {
                titleTextView.text = item.title
                titleTextView.setTextColor(CustomizationConfig.getBlockTextColor())
                ivPlay.setBackgroundColor(CustomizationConfig.getBlockAccentColor())
                // The play badge shows only for items flagged as video.
                ivPlay.visibility = if (item.isVideo) View.VISIBLE else View.GONE
                // A thumbnail loads only when previewUrl is non-empty, with the default image
                // shown while Picasso fetches it.
                if (item.previewUrl.isNotEmpty()) {
                    Picasso.get().load(item.previewUrl).placeholder(R.drawable.default_image).into(ivThumb)
                }
            }
            holder.itemView.setOnClickListener {
                // Opens the asset by id and type, with "daily_five" as the fixed source argument.
                openAsset(holder.itemView.context, item.id, item.type, "daily_five")
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
