/*
 * Runs paged searches for a screen. performSearch builds a query-parameter map from the sort,
 * order, type, date and exclusion settings, then calls the repository on the IO dispatcher. Back
 * on the main thread it merges the returned items and publishes a snapshot through search. A
 * generation counter drops results from a search that began before the latest first-page request.
 * Loading and error state are exposed as LiveData, and the filter fields are read when the
 * coroutine runs.
 */
package com.callavia.android.search.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.segment.analytics.kotlin.core.compat.Builders
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.search.SearchRepository
import com.callavia.android.search.model.Search
import com.callavia.android.search.model.SearchItem
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.ContextUtil
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel @Inject constructor(
    private val repository: SearchRepository,
    private val contextUtil: ContextUtil
) : ViewModel() {

    /**
     * Sent as the "o" offset for the next page; after each accepted response it equals the number
     * of unique items gathered so far.
     */
    var lastItem: Int = 0
    private var totalItems: Int = 0
    /**
     * Incremented on every first-page search; each coroutine captures it and compares it again
     * before applying its results.
     */
    private var searchGeneration: Int = 0
    private val _search = MutableLiveData<Search?>()
    val search: LiveData<Search?> = _search
    private val searchItems: MutableList<SearchItem> = mutableListOf()
    var query: MutableLiveData<String> = MutableLiveData()
    private val _isLoading = MutableLiveData<Boolean>(false)
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> get() = _errorMessage
    var sortBy: SortBy = CustomizationConfig.getDefaultSearchSortBy()
    var order: Order = Order.DESC
    var dateFrom: String = CustomizationConfig.getDefaultSearchDateFrom()
    var dateTo: String = ""

    var typeSelected: String = ""
    enum class SortBy {
        RELEVANCE, TITLE, START_TIME
    }

    enum class Order {
        ASC, DESC
    }


    fun consumeError() {
        _errorMessage.postValue(null)
    }
    /**
     * With firstPage false, returns without a request once every reported result is loaded, e.g.
     * total 40 and lastItem 40; before any first-page search both are 0, so such a call also
     * returns.
     */
    fun performSearch(query: String, firstPage: Boolean) {
        if (firstPage) {
            searchItems.clear()
            searchGeneration++
            lastItem = 0
            totalItems = 0
        } else if (totalItems == lastItem) {
            return
        }

        val generation = searchGeneration
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                val event = Builders.buildJsonObject {
                    it.put("query", query)
                }
                AnalyticsCollector.sendSegmentEvent("Products Searched", event)

                val options = mutableMapOf(
                    "q" to query,
                    "sd" to order.name.lowercase(Locale.ROOT),
                    "o" to "$lastItem"
                )

                // Relevance sends no "s" entry, so only title or start_time sorting is requested
                // explicitly.
                if (sortBy != SortBy.RELEVANCE) {
                    options["s"] = sortBy.name.lowercase(Locale.ROOT)
                }

                // An explicit typeSelected overrides the configured asset types; a configured
                // value not matched below adds no "t" entry.
                if (typeSelected.isNotEmpty()) {
                    options["t"] = typeSelected
                } else {
                    // Force search type based on experience
                    when (CustomizationConfig.getSearchAssetTypes()) {
                        "images_only" -> options["t"] = "image"
                        "articles_only" -> options["t"] = "article"
                        "standard" -> options["t"] = "article,video,collection"
                        "videos_only" -> options["t"] = "video"
                    }
                }

                // Add dates
                if (dateFrom.isNotEmpty()) {
                    options["d1"] = dateFrom
                }
                if (dateTo.isNotEmpty()) {
                    options["d2"] = dateTo
                }

                // Exclude flags
                if (CustomizationConfig.getSearchExcludeFlags().isNotEmpty()) {
                    options["nfl"] = CustomizationConfig.getSearchExcludeFlags()
                }

                Log.d("searchParams", options.toString())

                val results = repository.searchItems(options)
                withContext(Dispatchers.Main) {
                    // A response whose generation no longer matches belongs to a superseded search
                    // and is discarded, so it cannot mix into the new list.
                    if (generation == searchGeneration) {
                        // Items already present are skipped, so the offset can grow by less than a
                        // page: with 20 returned and 3 duplicates, lastItem goes from 20 to 37.
                        results.items.forEach { searchItem ->
                            if (!searchItems.contains(searchItem)) {
                                searchItems.add(searchItem)
                            }
                        }
                        lastItem = searchItems.size
                        totalItems = results.total
                        // The posted Search wraps a copy of the list, so later pages do not change it.
                        _search.postValue(Search(totalItems, searchItems.toMutableList()))
                    }
                }

                // AppsFlyer Event Logging
                var articleIds = ""
                if (articleIds.endsWith(",")) {
                    articleIds = articleIds.substring(0, articleIds.length - 1)
                }
                val listData = hashMapOf(
                    "af_search_string" to query,
                    "af_content_list" to articleIds
                )
                contextUtil.fireAppsFlyerEvent("af_search", listData)

            } catch (e: Exception) {
                // Failures from analytics, the repository or the event call all land here and are
                // recorded and posted as the error message, with "Error" when the exception has
                // none.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                _errorMessage.postValue(e.message ?: "Error")
            }
            // Reached on both the success and failure paths, so loading is always cleared.
            _isLoading.postValue(false)
        }
    }


    fun isLoading(): MutableLiveData<Boolean> = _isLoading
}
