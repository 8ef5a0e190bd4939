/*
 * Runs a search screen: a text box, a voice input button, a filters dialog, an optional row of
 * asset-type chips and a result list, all tied to SearchViewModel. Launch arguments, voice results
 * and chip taps all post text to the view model's query LiveData. Its observer either runs an
 * empty search directly or puts the text into the SearchView with submit enabled. The submit
 * callback then clears the list and count and calls performSearch. Results, loading state and
 * errors come back through LiveData and update the list, count label, progress bar and a message
 * dialog.
 */
package com.callavia.android.search.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.icu.text.DecimalFormat
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.callavia.android.R
import com.callavia.android.appsetup.config.AppConfig
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.base.DialogSimpleMessage
import com.callavia.android.databinding.FragmentSearchBinding
import com.callavia.android.search.adapter.AssetTypeAdapter
import com.callavia.android.search.adapter.SearchAdapter
import com.callavia.android.search.viewmodel.SearchViewModel
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment(R.layout.fragment_search) {
    private val viewModel: SearchViewModel by viewModels()
    private lateinit var binding: FragmentSearchBinding
    /**
     * Result list adapter, filled by the search observer and emptied on submit. Inside the
     * asset-type branch a local val of the same name holds the AssetTypeAdapter instead.
     */
    private val adapter = SearchAdapter("search")

    companion object {
        private const val QUERY = "query"

        fun newInstance(query: String): SearchFragment {
            val fragment = SearchFragment()
            val args = Bundle()
            // The literal "Search" means no query, so the key is left out. onViewCreated then
            // reads null and posts an empty query, which runs a blank search.
            if (query != "Search") {
                args.putString(QUERY, query)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding = FragmentSearchBinding.bind(view)
        binding.clMain.setBackgroundColor(CustomizationConfig.sectionBackgroundColor)
        binding.ivSpeak.setColorFilter(CustomizationConfig.sectionTextColor)
        binding.ivFilters.setColorFilter(CustomizationConfig.sectionTextColor)
        binding.tvCount.setTextColor(AppConfig.defaultAccentColor)

        binding.ivSpeak.setOnClickListener { startVoiceRecognitionActivity() }

        val linearLayoutManager =
            LinearLayoutManager(
                context,
            )
        binding.rvSearchItems.layoutManager = linearLayoutManager
        binding.rvSearchItems.adapter = adapter
        val scrollListener = SearchScrollListener(linearLayoutManager, this, binding)
        binding.rvSearchItems.addOnScrollListener(scrollListener)
        binding.searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    hideKeyboard(requireActivity())
                    binding.tvCount.text = ""
                    adapter.setItems(listOf())
                    // A null query from the SearchView becomes an empty string, so performSearch
                    // always gets a non-null value.
                    viewModel.performSearch(query ?: "", true)
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Returning false keeps SearchView's default handling, so typing alone never
                    // searches; only a submit does.
                    return false
                }
            },
        )
        // The value is posted before the query observer is registered further down. LiveData
        // delivers the latest value once that observer is active. For example,
        // newInstance("shoes") leads to setQuery("shoes", true), then onQueryTextSubmit, then
        // performSearch("shoes", true).
        viewModel.query.postValue(
            if (arguments?.getString(QUERY) != null) {
                arguments?.getString(QUERY)
            } else {
                ""
            },
        )
        binding.ivFilters.setOnClickListener {
            DialogSearchFilters.show(childFragmentManager, binding.searchView.query.toString())
        }
        val allAssets1 = listOf("articles_only", "images_only", "videos_only")
        // These three settings restrict search to one asset type, so the chip row would have
        // nothing to choose between and is hidden.
        if (allAssets1.contains(CustomizationConfig.searchAssetTypes)) {
            binding.rvAssetTypes.visibility = View.GONE
        } else {
            binding.rvAssetTypes.layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false,
                )

            val assets: MutableList<Pair<String, String>> =
                mutableListOf(
                    getString(R.string.all) to "",
                    getString(R.string.articles) to "article",
                    getString(R.string.videos) to "video",
                    getString(R.string.collections) to "collection",
                )
            // Any setting other than "standard" reaches here only if it is not one of the
            // single-type values. It adds audio and images, giving six chips instead of four.
            if (CustomizationConfig.searchAssetTypes != "standard") {
                assets.add(
                    getString(
                        R.string.audio,
                    ) to "audio",
                )
                assets.add(getString(R.string.images) to "image")
            }
            // "article" is preselected, even though "All", with an empty type, is the first chip.
            viewModel.setTypeSelected("article")
            val adapter =
                AssetTypeAdapter(viewModel, assets) {
                    // A chip tap reposts the current search text so the query observer runs the
                    // search again with the new type.
                    viewModel.query.postValue(binding.searchView.query.toString())
                }

            binding.rvAssetTypes.adapter = adapter
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                // Shows only non-null messages. The observer ignores the null state, so
                // consumeError can reset the value without showing an empty dialog.
                DialogSimpleMessage.create(message, childFragmentManager)
                viewModel.consumeError()
            }
        }
        viewModel.query.observe(viewLifecycleOwner) { query ->
            if (query.isEmpty()) {
                // Empty text is searched directly because SearchView does not call
                // onQueryTextSubmit for an empty or blank query.
                viewModel.performSearch("", true)
            } else {
                binding.searchView.setQuery(query, true)
            }
        }

        viewModel.search.observe(viewLifecycleOwner) { search ->
            adapter.setItems(search.items.toList())
            // Groups thousands in the total: 12345 formats as "12,345" in the results-found text.
            // The shown-count suffix is added only when the page has items.
            val formatter = DecimalFormat("#,###")
            var resultsText =
                String.format(
                    getString(R.string.d_results_found),
                    formatter.format(search.total),
                )
            if (search.items.isNotEmpty()) {
                resultsText += String.format(getString(R.string.d_shown), search.items.size)
            }

            binding.tvCount.visibility = View.VISIBLE
            binding.tvCount.text = resultsText
        }
        AnalyticsCollector.sendSegmentScreenEvent("Search")
        AnalyticsCollector.sendScreenEvent("Search")
    }

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment reaches the started state.
     */
    private val requestVoiceLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            when (result?.resultCode) {
                Activity.RESULT_OK -> {
                    val matches: List<String>? =
                        result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    // Only the first recognizer match is used. Other result codes, such as a
                    // cancel, fall through the when and do nothing.
                    matches?.let { results ->
                        if (results.isNotEmpty()) {
                            viewModel.query.postValue(results[0])
                        }
                    }
                }
                RecognizerIntent.RESULT_SERVER_ERROR -> {
                    Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                }
                RecognizerIntent.RESULT_NO_MATCH -> {
                    Toast.makeText(context, getString(R.string.no_match), Toast.LENGTH_SHORT).show()
                }
                RecognizerIntent.RESULT_NETWORK_ERROR -> {
                    Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show()
                }
            }
        }

    private fun startVoiceRecognitionActivity() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        try {
            // launch throws ActivityNotFoundException when no app can handle the speech intent, so
            // a toast is shown instead.
            requestVoiceLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        // The keyboard is hidden while the activity is still available, before the fragment
        // pauses.
        hideKeyboard(requireActivity())
        super.onPause()
    }
}
