/*
 * Draws a row of asset-type tabs from (label, key) pairs and marks the tab whose key equals the
 * view model's typeSelected. A tap passes the key to selectBookmarkList and then redraws every
 * tab.
 */
package com.callavia.android.sections.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.ItemSearchTypeBinding
import com.callavia.android.sections.viewmodel.BookmarkViewModel

class BookmarkAssetTypeAdapter(
    private val viewModel: BookmarkViewModel,
    private val items: List<Pair<String, String>>
) : RecyclerView.Adapter<BookmarkAssetTypeAdapter.AssetTypeHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetTypeHolder {
        return AssetTypeHolder(
            ItemSearchTypeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: AssetTypeHolder, position: Int) {
        val item = items[position]
        holder.binding.tvAssetType.text = item.first
        holder.binding.tvAssetType.setTextColor(CustomizationConfig.sectionTextColor)
        holder.binding.viewIndicator.setBackgroundColor(CustomizationConfig.sectionTextColor)
        // The match uses the pair's second value, the key, and never the label on screen.
        if (item.second == viewModel.typeSelected){
            holder.binding.tvAssetType.setTypeface(null, Typeface.BOLD)
            holder.binding.viewIndicator.visibility = View.VISIBLE
        }else{
            holder.binding.tvAssetType.setTypeface(null, Typeface.NORMAL)
            holder.binding.viewIndicator.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            viewModel.selectBookmarkList(item.second)
            // A full redraw is needed because both the old tab and the new tab change. It shows
            // the new choice only if typeSelected has already been updated when the rows rebind.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    inner class AssetTypeHolder(val binding: ItemSearchTypeBinding) :
        RecyclerView.ViewHolder(binding.root)
}
