/*
 * Builds the sections screen. On view creation it paints fixed views with customization colors,
 * gives each list a vertical layout manager, and sends taps and search submissions to
 * MainActivity's tag-based navigation. Asset blocks and the loading flag are LiveData from the
 * view model, observed for the view's lifetime. The favorite and regular topic lists are read
 * again on every resume. The binding is set in onViewCreated, which the lifecycle runs before
 * onResume and onPause use it.
 */
package com.callavia.android.sections.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.callavia.android.R
import com.callavia.android.appsetup.config.AppConfig
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.FragmentSectionsBinding
import com.callavia.android.mainactivity.MainActivity
import com.callavia.android.sections.adapter.MoreLinkAdapter
import com.callavia.android.sections.adapter.SectionAssetsAdapter
import com.callavia.android.sections.adapter.SectionTopicAdapter
import com.callavia.android.sections.viewmodel.SectionsViewModel
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint

/**
 * Sections screen with favorite topics, saved items, reading history, topics and more links.
 */
@AndroidEntryPoint
class SectionsFragment : Fragment(R.layout.fragment_sections) {

    private val viewModel: SectionsViewModel by viewModels()
    private lateinit var binding: FragmentSectionsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentSectionsBinding.bind(view)

        binding.apply {

            scrollView.setBackgroundColor(CustomizationConfig.sectionBackgroundColor)

            (listOf(tvAddFavorites, tvBookmarks, tvEdit, tvReadingHistory)).forEach {
                tv -> tv.setTextColor(CustomizationConfig.sectionTextColor)
            }

            (listOf(tvFavoritesHeader, tvSavedHeader, tvTopicsHeader, tvMore)).forEach {
                tv -> tv.setTextColor(CustomizationConfig.sectionHeaderColor)
            }

            (listOf(llAddFavorites, llBookmarks, llReadingHistory)).forEach {
                ll -> ll.setBackgroundColor(CustomizationConfig.sectionCellBackgroundColor)
            }

            (listOf(indAddFavorites, indBookmarks, indReadingHistory)).forEach {
                iv -> iv.setColorFilter(CustomizationConfig.sectionIndicatorColor)
            }

            rvAssets.layoutManager = LinearLayoutManager(context)
            rvTopics.layoutManager = LinearLayoutManager(context)
            rvFavorites.layoutManager = LinearLayoutManager(context)
            rvMore.layoutManager = LinearLayoutManager(context)

            // Configured labels replace the layout's header text only when non-empty; otherwise
            // the layout's own text stays.
            if (AppConfig.labelTopics.isNotEmpty()) {
                tvTopicsHeader.text = AppConfig.labelTopics
            }
            if (AppConfig.labelMore.isNotEmpty()) {
                tvMore.text = AppConfig.labelMore
            }

            // The edit link and the add-favorites row both open the favorites screen;
            // updateAdapters shows only one of them at a time.
            tvEdit.setOnClickListener {
                (requireActivity() as MainActivity).setFragmentByTag("favorites")
            }
            tvAddFavorites.setOnClickListener {
                (requireActivity() as MainActivity).setFragmentByTag("favorites")
            }
            llBookmarks.setOnClickListener {
                (requireActivity() as MainActivity).setFragmentByTag("saved")
            }
            llReadingHistory.setOnClickListener {
                (requireActivity() as MainActivity).setFragmentByTag("articlehistory")
            }
            searchView.apply {
                visibility = if (CustomizationConfig.isSearchDisabled) View.GONE else View.VISIBLE
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Clearing with submit set to false empties the box without firing a second
                    // submission, and returning false leaves the SearchView's default submit
                    // handling in place.
                    override fun onQueryTextSubmit(s: String) :Boolean{
                        (requireActivity() as MainActivity).setFragmentByTag("search", s)
                        searchView.setQuery("", false)
                        return false
                    }
                    override fun onQueryTextChange(s: String): Boolean {
                        return false
                    }
                })
            }
            // Any scroll of the page dismisses the soft keyboard.
            scrollView.setOnScrollChangeListener{ _: View, _: Int, _: Int, _: Int, _: Int->
                requireActivity().hideKeyboard()
            }
        }
        // Each emission replaces the adapter with a new one; viewLifecycleOwner stops delivery
        // once the view is destroyed.
        viewModel.blocks.observe(viewLifecycleOwner) { blocks ->
            binding.rvAssets.adapter = SectionAssetsAdapter(blocks)
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { showLoader ->
            binding.progressBar.visibility = if (showLoader) View.VISIBLE else View.GONE
        }
        AnalyticsCollector.sendScreenEvent("Sections")
    }

    private fun updateAdapters(){
        // The first list is favorites and the second regular topics; re-reading on every resume
        // picks up changes made while the screen was away.
        val (favoriteTopics, regularTopics) = viewModel.getFilteredTopicsLists()
        binding.let {
            // With two favorites the edit link shows and the add prompt hides; with zero favorites
            // the reverse holds.
            it.tvEdit.visibility = if (favoriteTopics.isNotEmpty()) View.VISIBLE else View.GONE
            it.llAddFavorites.visibility = if (favoriteTopics.isEmpty()) View.VISIBLE else View.GONE
            // The topics header and its divider hide together when there are no regular topics.
            it.tvTopicsHeader.visibility = if (regularTopics.isNotEmpty()) View.VISIBLE else View.GONE
            it.lineTopics.visibility = if (regularTopics.isEmpty()) View.GONE else View.VISIBLE

            it.rvFavorites.adapter = SectionTopicAdapter(favoriteTopics)
            it.rvTopics.adapter = SectionTopicAdapter(regularTopics)
            // More links come straight from AppConfig rather than the view model, and are rebound
            // on each resume too.
            it.rvMore.adapter = MoreLinkAdapter(AppConfig.moreLinks)
        }
    }

    override fun onResume() {
        super.onResume()
        updateAdapters()
    }

    override fun onPause() {
        // Done before super.onPause so the search box is not left focused with the keyboard open
        // when another screen takes over.
        requireActivity().hideKeyboard()
        binding.searchView.clearFocus()
        super.onPause()
    }
}
