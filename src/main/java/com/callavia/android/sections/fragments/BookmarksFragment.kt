/*
 * Shows the user's bookmarks: it binds the layout, sets up a vertical bookmark list and a
 * horizontal asset-type list, then observes the view model's loading, error, lists and bookmarks
 * LiveData. All observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
 * Observers are registered first, and only then is a load started: a sync for logged-in users,
 * otherwise the stored bookmark lists.
 */
package com.callavia.android.sections.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.base.DialogSimpleMessage
import com.callavia.android.databinding.FragmentBookmarksBinding
import com.callavia.android.sections.adapter.BookmarkAdapter
import com.callavia.android.sections.adapter.BookmarkAssetTypeAdapter
import com.callavia.android.sections.viewmodel.BookmarkViewModel
import com.callavia.android.user.UserProfile
import com.callavia.android.utilities.AnalyticsCollector
import dagger.hilt.android.AndroidEntryPoint

/**
 * A [Fragment] that is used for displaying a user's bookmarked articles.  Logged in users have
 * their bookmarks synced; otherwise the locally stored bookmark lists are loaded.
 * @property binding The Data Binding reference.
 * @property viewModel The [ViewModel] that this fragment will utilize.
 */
@AndroidEntryPoint
class BookmarksFragment : Hilt_BookmarksFragment(R.layout.fragment_bookmarks) {

    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation while
     * this fragment exists.
     */
    private val viewModel: BookmarkViewModel by viewModels()
    /**
     * Assigned at the start of onViewCreated; reading it before that throws.
     */
    private lateinit var binding: FragmentBookmarksBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentBookmarksBinding.bind(view)

        binding.rvBookmarks.layoutManager = LinearLayoutManager(requireContext())
        binding.clMain.setBackgroundColor(CustomizationConfig.sectionBackgroundColor)
        binding.rvAssetTypes.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // A null value carries no message and is ignored.
            if (it != null) {
                DialogSimpleMessage.create(it, childFragmentManager)
                // Called only after the dialog is created for a non-null message.
                viewModel.consumeError()
            }
        }

        viewModel.lists.observe(viewLifecycleOwner) { list ->
            binding.tvEmptyList.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            // Each new emission builds a fresh adapter; passing the view model lets the asset-type
            // rows call back into it. An empty list shows the empty-list text.
            binding.rvAssetTypes.adapter = BookmarkAssetTypeAdapter(viewModel, list)
        }

        viewModel.bookmarks.observe(viewLifecycleOwner) { bookmarkList ->
            binding.rvBookmarks.adapter = BookmarkAdapter(bookmarkList)
        }

        // The login state is read once, when the view is created, to pick the data source.
        if (UserProfile.isLoggedIn()) {
            viewModel.syncBookmarks()
        } else {
            viewModel.getBookmarkLists()
        }

        AnalyticsCollector.sendScreenEvent("Saved")
    }
}
