/*
 * Turns the callback-based profile-versions request into a suspend call. The request's handler
 * resumes the coroutine once. It resumes with the parsed list when the reply is a JSON array, and
 * with an exception for any other reply or any failure.
 */
package com.callavia.android.user

import com.callavia.android.services.APIService
import com.loopj.android.http.JsonHttpResponseHandler
import cz.msebera.android.httpclient.Header
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONArray
import org.json.JSONObject

/**
 * The content server's versions of the app profile, as (version, summary) pairs.
 */
class UserRepository {
    suspend fun getAppManProfiles(profileId: String): List<Pair<Int, String>> = suspendCoroutine { continuation ->
        APIService.getAppManProfileVersions(profileId, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONArray) {
                // An array [{"version":3,"summary":"a"}] gives [(3, "a")], and an empty array
                // gives an empty list. A missing key makes getInt or getString throw.
                continuation.resume((0 until response.length()).map { response.getJSONObject(it).run { getInt("version") to getString("summary") } })
            }

            // A success whose body is an object or plain text does not have the expected shape, so
            // the caller gets an exception instead of a list.
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                continuation.resumeWithException(IllegalStateException("Expected a JSON array of profile versions"))
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                continuation.resumeWithException(IllegalStateException("Expected a JSON array of profile versions"))
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable, errorResponse: JSONObject?) {
                continuation.resumeWithException(throwable)
            }

            // The throwable may be null here; a 404 without one becomes "Request failed with
            // status 404".
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONArray?) {
                continuation.resumeWithException(throwable ?: IllegalStateException("Request failed with status $statusCode"))
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                continuation.resumeWithException(throwable ?: IllegalStateException("Request failed with status $statusCode"))
            }
        })
    }
}
