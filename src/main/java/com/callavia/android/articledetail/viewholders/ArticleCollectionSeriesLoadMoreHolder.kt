/*
 * Binds the row at the end of a collection series that loads more content. The refresh button is
 * shown only while the view model reports that the last collection is not yet loaded. A tap loads
 * related content and then reloads the article.
 */
package com.callavia.android.articledetail.viewholders

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.articledetail.ArticleDetailViewModel
import com.callavia.android.articledetail.model.ArticleContents
import com.callavia.android.databinding.ArticleDynamicAssetSeriesLoadmoreBinding

class ArticleCollectionSeriesLoadMoreHolder(val binding: ArticleDynamicAssetSeriesLoadmoreBinding) :
    RecyclerView.ViewHolder(binding.root), ArticleContentViewHolder {

    override fun bindViewHolder(
        contents: ArticleContents,
        viewModel: ArticleDetailViewModel
    ) {
        binding.root.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.collectionBgColor)

        val isVisible = !viewModel.isLastCollectionLoaded
        // GONE rather than INVISIBLE, so the row takes no space for the button once everything is
        // loaded.
        binding.refreshButton.visibility = if (isVisible) View.VISIBLE else View.GONE

        binding.refreshButton.setOnClickListener {
            viewModel.loadRelatedContent {
                // Runs only in loadRelatedContent's callback, so the article reload comes after
                // the related content loads; it passes true.
                viewModel.loadArticle(contents.assetId, true)
            }
        }
    }

    /**
     * This row does not react to text size changes.
     */
    override fun updateTextSize() = Unit
}
