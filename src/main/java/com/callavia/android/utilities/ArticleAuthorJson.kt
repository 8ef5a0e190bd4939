/*
 * Fills a Segment JSON object builder with one article author's fields, as a function so it can be
 * passed wherever a builder lambda is expected.
 */
package com.callavia.android.utilities

import com.segment.analytics.kotlin.core.compat.Builders

internal class ArticleAuthorJson(
    private val email: String,
    private val firstName: String,
    private val lastName: String,
    private val id: String,
    private val title: String
) : (Builders.JsonObjectBuilder) -> Unit {
    override fun invoke(jsonObjectBuilder: Builders.JsonObjectBuilder) {
        // The email goes through AnalyticsCollector.sha256Hash first, so only that result, not the
        // raw address, is written.
        jsonObjectBuilder.put("eh", AnalyticsCollector.sha256Hash(email))
            .put("first_name", firstName)
            .put("last_name", lastName)
            .put("id", id)
            .put("title", title)
    }
}
