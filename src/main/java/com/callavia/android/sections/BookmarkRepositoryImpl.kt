/*
 * Keeps bookmarks in sync with a remote asset-list web service. Each suspend method wraps one
 * Volley POST in suspendCoroutine, so the caller stays suspended until the continuation is
 * resumed. The continuation goes to both VolleyPostRequest and a per-call response listener.
 * suspendCoroutine allows only one resume, so whichever resumes it first ends the wait. Every
 * request sends the auth token; save and delete also send the list, the asset id and a fixed app
 * value.
 */
package com.callavia.android.sections

import com.android.volley.RequestQueue
import com.callavia.android.db.model.Bookmark
import com.callavia.android.utilities.network.VolleyPostRequest
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

class BookmarkRepositoryImpl @Inject constructor(
    private val requestQueue: RequestQueue
) : BookmarkRepository {

    /**
     * Every endpoint below is appended to this base. get_lists and get_assets have no trailing
     * slash, while add_asset and remove_asset do.
     */
    private val baseUrl = "https://news.example/tncms/webservice/v1/assetlist"

    /**
     * suspendCoroutine cannot be cancelled, so cancelling the calling coroutine does not end this
     * wait.
     */
    override suspend fun saveBookmark(bookmark: Bookmark, authToken: String) =
        suspendCoroutine { cont ->
            val responseListener = saveResponseListener(cont)

            val params = mapOf(
                "authtoken" to authToken,
                "list" to bookmark.list,
                "app" to "editorial",
                "asset" to bookmark.id
            )

            val request = VolleyPostRequest(
                "$baseUrl/add_asset/", params, cont, responseListener
            )
            // Adding the request to the queue is what starts it; until then nothing can resume
            // cont.
            requestQueue.add(request)
        }


    override suspend fun deleteBookmark(bookmark: Bookmark, authToken: String) =
        suspendCoroutine { cont ->
            val responseListener = deleteResponseListener(cont)

            // These are the same four parameters as saveBookmark; only the endpoint and the
            // listener differ.
            val params = mapOf(
                "authtoken" to authToken,
                "list" to bookmark.list,
                "app" to "editorial",
                "asset" to bookmark.id
            )

            val request = VolleyPostRequest(
                "$baseUrl/remove_asset/", params, cont, responseListener
            )
            requestQueue.add(request)
        }

    override suspend fun getBookmarkLists(authToken: String) =
        suspendCoroutine { cont ->
            val responseListener = getListsResponseListener(cont)
            // Only the auth token is sent here, so the request is not tied to any one list.
            val params = mapOf("authtoken" to authToken)

            val request = VolleyPostRequest(
                "$baseUrl/get_lists",
                params,
                cont,
                responseListener
            )

            requestQueue.add(request)
        }

    override suspend fun getBookmarkAssets(list: String, authToken: String): List<Bookmark> =
        suspendCoroutine { cont ->
            val responseListener = getAssetsResponseListener(list, cont)
            val params = mapOf(
                "authtoken" to authToken,
                "list" to list
            )

            val request =
                VolleyPostRequest("$baseUrl/get_assets", params, cont, responseListener)

            requestQueue.add(request)
        }
}
