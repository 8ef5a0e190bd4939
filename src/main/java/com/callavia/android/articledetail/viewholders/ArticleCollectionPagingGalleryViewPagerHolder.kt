/*
 * Shows a paging gallery as a ViewPager2 with one page per short content model. Only the page for
 * the current article is filled. Binding registers one LiveData observer per view model on the
 * hosting activity. Each emission rebuilds the page list, sets the adapter and jumps to the
 * current page without letting that jump pass through the page callback. The callback is created
 * and registered once per holder.
 */
package com.callavia.android.articledetail.viewholders

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.callavia.android.articledetail.ArticleDetailViewModel
import com.callavia.android.articledetail.adapters.PagingGalleryAdapter
import com.callavia.android.articledetail.model.ArticleContents
import com.callavia.android.databinding.PagingGalleryBinding
import com.callavia.android.utilities.activity

class ArticleCollectionPagingGalleryViewPagerHolder(val binding: PagingGalleryBinding) :
    RecyclerView.ViewHolder(binding.root), ArticleContentViewHolder {

    override fun updateTextSize() = Unit

    /**
     * Assigned on the first emission only. Later emissions see it initialized and do not register
     * it again.
     */
    internal lateinit var callback: ViewPager2.OnPageChangeCallback

    /**
     * False only while setCurrentItem runs below. It is internal so PagingGalleryPageCallback,
     * which is given this holder, can read it.
     */
    internal var callbackEnabled = true

    private var observedViewModel: ArticleDetailViewModel? = null

    override fun bindViewHolder(contents: ArticleContents, viewModel: ArticleDetailViewModel) {
        // The observer is added once per holder and view model; later binds reuse it.
        if (observedViewModel === viewModel) return
        observedViewModel = viewModel

        val adapter = PagingGalleryAdapter(viewModel)
        viewModel.articleContents.observe(binding.root.activity() as LifecycleOwner) { details ->
            val adapterItems = details
            // first throws when no entry has type "paging_gallery", so every emitted list must
            // contain one.
            val firstInstance = adapterItems.first { it.assetType == "paging_gallery" }

            val fullContentIndex = viewModel.moreArticle?.dynamicContentModel?.fullContentModels?.find { entity ->
                entity.id == firstInstance.assetId
            }

            // Gives -1 when the chain is null. It also gives -1 when no full model has the asset
            // id, since indexOf of null then finds nothing. In that case no slot below gets
            // firstInstance and every page is a placeholder.
            val position = viewModel.moreArticle?.dynamicContentModel?.fullContentModels?.indexOf(fullContentIndex) ?: -1
            val size = viewModel.moreArticle?.dynamicContentModel?.shortContentModels?.size ?: 0

            // Empty placeholders everywhere except the position of the current article
            val modifiedList = mutableListOf<ArticleContents>()
            // One entry per short content model; with size 3 and position 1 it is
            // [empty, current, empty].
            for (i in 0 until size) {
                modifiedList.add(if (i == position) firstInstance else ArticleContents())
            }
            adapter.addItems(modifiedList)

            binding.vpDynamicGallery.adapter = adapter
            // Clearing the flag around the programmatic jump lets the callback tell it apart from
            // page changes made by the user.
            callbackEnabled = false
            binding.vpDynamicGallery.setCurrentItem(position)
            callbackEnabled = true
            if(!::callback.isInitialized) {
                callback = PagingGalleryPageCallback(this, viewModel)
                binding.vpDynamicGallery.registerOnPageChangeCallback(callback)
            }
        }
    }
}
