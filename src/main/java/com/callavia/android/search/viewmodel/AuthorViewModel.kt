/*
 * Loads an author's profile and item list through APIService and publishes them, together with a
 * loading flag and an error text, as LiveData. Both public loaders go through load, which counts
 * the requests in flight so the flag stays true until the last one ends. Each success hands the
 * reply JSON to a callback that replaces one LiveData value.
 */
package com.callavia.android.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.callavia.android.models.SearchItem
import com.callavia.android.search.model.Author
import com.callavia.android.services.APIService
import com.loopj.android.http.JsonHttpResponseHandler
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

/**
 * The author page's profile and items, loaded from the content server; a failed load leaves an
 * error message until it is consumed.
 */
class AuthorViewModel : ViewModel() {
    private val _author = MutableLiveData<Author>()
    val author: LiveData<Author> = _author
    private val _authorItems = MutableLiveData<List<SearchItem>>()
    val authorItems: LiveData<List<SearchItem>> = _authorItems
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage
    /**
     * Counts requests started but not yet finished. For example, asking for the profile and the
     * items together gives 2; the first reply lowers it to 1 and keeps isLoading true, and the
     * second gives 0 and false.
     */
    private var loads = 0

    /**
     * Observers call this after showing the error, so an observer that subscribes again does not
     * show it a second time.
     */
    fun consumeError() {
        _errorMessage.value = null
    }

    /**
     * Each key is read with getString, which throws if the key is missing.
     */
    fun getAuthorProfile(id: String) = load({ APIService.getAuthorProfile(id, it) }) { json ->
        _author.value = Author(json.getString("id"), json.getString("first_name"), json.getString("last_name"),
            json.getString("screen_name"), json.getString("title"), json.getString("byline"), json.getString("avatar"))
    }

    fun getAuthorsItems(id: String) = load({ APIService.getAuthorItems(id, it) }) { json ->
        _authorItems.value = Gson().fromJson(json.getJSONArray("items").toString(), Array<SearchItem>::class.java).toList()
    }

    /**
     * The count is lowered before loaded runs, so the flag reflects the finished request whatever
     * the parsing does.
     */
    private fun load(call: (JsonHttpResponseHandler) -> Unit, loaded: (JSONObject) -> Unit) {
        loads++
        _isLoading.value = true
        call(object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject) {
                _isLoading.value = --loads > 0
                loaded(response)
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable, errorResponse: JSONObject?) {
                _isLoading.value = --loads > 0
                // optString gives "" for a body that has no "message", so the throwable's message
                // is used only when no JSON body came back.
                _errorMessage.value = errorResponse?.optString("message") ?: throwable.message
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                _isLoading.value = --loads > 0
                // For a non-JSON reply with no throwable, a 500 status gives "HTTP 500".
                _errorMessage.value = throwable?.message ?: "HTTP $statusCode"
            }
        })
    }
}
