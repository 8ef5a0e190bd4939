/*
 * Binds the refresh row of a collection series. It shows an "updated" stamp with the time of
 * binding and a button that reloads the article. A tap elsewhere on the row opens the asset. The
 * background and text colours come from CustomizationConfig.
 */
package com.callavia.android.articledetail.viewholders

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.articledetail.ArticleDetailViewModel
import com.callavia.android.articledetail.model.ArticleContents
import com.callavia.android.databinding.ArticleDynamicAssetSeriesRefreshBinding
import com.callavia.android.utilities.openAsset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ArticleCollectionSeriesRefreshHolder(val binding: ArticleDynamicAssetSeriesRefreshBinding) :
    RecyclerView.ViewHolder(binding.root), ArticleContentViewHolder {

    /**
     * 12-hour clock with a two-digit hour and an AM/PM marker, giving text such as "03:05 PM".
     */
    private val datePattern = "hh:mm a"

    override fun bindViewHolder(
        contents: ArticleContents,
        viewModel: ArticleDetailViewModel
    ) {
        // Uses the device clock at bind time, not any content timestamp, so the stamp changes only
        // when the row is bound again.
        val currentTime = SimpleDateFormat(datePattern, Locale.getDefault()).format(Date())

        binding.root.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.collectionBgColor)
        binding.dateTextView.visibility = View.VISIBLE
        binding.dateTextView.text = String.format(binding.root.context.getString(R.string.updated), currentTime)
        binding.dateTextView.setTextColor(CustomizationConfig.collectionTextColor)
        binding.refreshButton.setOnClickListener {
            // Unlike the load-more row, this calls loadArticle with the asset id alone.
            viewModel.loadArticle(contents.assetId)
        }

        binding.root.setOnClickListener {
            // Opens the asset by its id and type in "embedded" mode.
            binding.root.context.openAsset(contents.assetId, contents.assetType, "embedded")
        }
    }

    /**
     * This row does not react to text size changes.
     */
    override fun updateTextSize() = Unit
}
