/*
 * Shows a collection's child contents as a vertical list nested inside this row. Each bind sets up
 * the nested RecyclerView from scratch with a new layout manager and a new
 * ArticleDetailDynamicAdapter. It then stretches the list, and the row's root when that root is a
 * ConstraintLayout, to full parent height.
 */
package com.callavia.android.articledetail.viewholders

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.articledetail.ArticleDetailViewModel
import com.callavia.android.articledetail.adapters.ArticleDetailDynamicAdapter
import com.callavia.android.articledetail.model.ArticleContents
import com.callavia.android.databinding.ActivityArticleDetailBinding

class ArticleCollectionPagingGalleryHolder(val binding: ActivityArticleDetailBinding) : RecyclerView.ViewHolder(binding.root),
    ArticleContentViewHolder {

    override fun updateTextSize() = Unit

    override fun bindViewHolder(contents: ArticleContents, viewModel: ArticleDetailViewModel) {
        binding.rvContent.run {
            layoutManager =  LinearLayoutManager(binding.root.context)
            // Keeps up to 100 off-screen child views cached before they go back to the recycled
            // pool.
            setItemViewCacheSize(100)
            (layoutParams as? ConstraintLayout.LayoutParams)?.run {
                // Runs only when the list sits in a ConstraintLayout. Any other layout params
                // leave both heights unchanged.
                height = ViewGroup.LayoutParams.MATCH_PARENT
                (binding.root as? ConstraintLayout)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            adapter = ArticleDetailDynamicAdapter(true, viewModel).apply {
                // A null childContents gives an empty list, so the adapter starts with no items.
                addItems(contents.childContents ?: emptyList())
            }
        }
    }
}
