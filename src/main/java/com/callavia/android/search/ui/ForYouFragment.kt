/*
 * Shows a feed of items for the user's chosen sections, with an optional horizontal strip of
 * favorite topics above it. onViewCreated binds the views, applies CustomizationConfig colors,
 * attaches both adapters and observes the ForYouViewModel's loading, error and search LiveData.
 * onResume then reads Prefs to decide whether to show the topic strip, the placeholder or the
 * feed, and calls viewModel.loadItems only when sections are chosen. Topic and placeholder taps
 * navigate through MainActivity by fragment tag, so the host activity must be a MainActivity.
 */
package com.callavia.android.search.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.base.DialogSimpleMessage
import com.callavia.android.databinding.FragmentForYouBinding
import com.callavia.android.db.Prefs
import com.callavia.android.mainactivity.MainActivity
import com.callavia.android.mainactivity.MainViewModel
import com.callavia.android.search.adapter.ForYouAdapter
import com.callavia.android.search.adapter.HorizontalTopicsAdapter
import com.callavia.android.search.viewmodel.ForYouViewModel
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.openSectionTopic
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ForYouFragment : Hilt_ForYouFragment(R.layout.fragment_for_you) {
    private val viewModel: ForYouViewModel by viewModels()
    private lateinit var binding: FragmentForYouBinding
    /**
     * Scoped to the activity, so it is shared with MainActivity and its other fragments; it
     * supplies the favorite topics for the strip.
     */
    private lateinit var mainViewModel: MainViewModel
    private lateinit var adapter: ForYouAdapter
    private val adapterTopics = HorizontalTopicsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding =  FragmentForYouBinding.bind(view)
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // The adapter receives the fragment's view model, so item actions go straight to it.
        adapter = ForYouAdapter(viewModel)
        binding.clMain.setBackgroundColor(CustomizationConfig.feedBackgroundColor)
        CustomizationConfig.setSelectedColors(binding.bSelect)
        binding.rvForYou.layoutManager = LinearLayoutManager(requireContext())
        binding.rvForYou.adapter = adapter
        binding.rvTopics.setBackgroundColor(CustomizationConfig.navBarBackgroundColor)
        binding.rvTopics.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvTopics.adapter = adapterTopics
        // Two fixed keys switch to the home or favorites fragment; any other key is treated as a
        // section topic and opened with openSectionTopic.
        adapterTopics.setListener { t ->
            when (t) {
                "headlines" -> {
                    (requireActivity() as MainActivity).setFragmentByTag("home")
                }
                "topic_settings" -> {
                    (requireActivity() as MainActivity).setFragmentByTag("favorites")
                }
                else -> {
                    openSectionTopic(t, requireActivity() as MainActivity)
                }
            }
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Only a non-null message opens a dialog; consumeError is called right after, so the same
        // message is handled once.
        viewModel.errorMessage.observe(viewLifecycleOwner) { errMsg ->
            if (errMsg != null) {
                DialogSimpleMessage.create(errMsg, childFragmentManager)
                viewModel.consumeError()
            }
        }
        viewModel.search.observe(viewLifecycleOwner) { search ->
            adapter.setItems(search.items)
        }
        AnalyticsCollector.sendScreenEvent("For You")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so Prefs changes made on other screens apply on return; the strip
        // shows only when the slider setting is on and at least one section is chosen.
        if (Prefs.shouldShowFavoritesSlider() && Prefs.forYouSections.isNotEmpty()) {
            binding.rvTopics.visibility = View.VISIBLE
            adapterTopics.setValues(mainViewModel.getFavoriteTopics())
        } else {
            binding.rvTopics.visibility = View.GONE
        }
        // With no sections, the placeholder and its button both lead to the topics list and
        // nothing is loaded; otherwise the feed reloads on each resume.
        if (Prefs.forYouSections.isEmpty()) {
            binding.llPlaceholder.visibility = View.VISIBLE
            binding.llPlaceholder.setOnClickListener {
                (requireActivity() as MainActivity).setFragmentByTag("topicslist")
            }
            binding.bSelect.setOnClickListener {
                (requireActivity() as MainActivity).setFragmentByTag("topicslist")
            }
        } else {
            binding.llPlaceholder.visibility = View.GONE
            viewModel.loadItems()
        }
    }
}
