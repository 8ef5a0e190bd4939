/*
 * Fills a Segment JSON object with an article's analytics properties. It combines author objects
 * and a keyword array that the caller builds beforehand with fields read directly from the
 * article.
 */
package com.callavia.android.utilities

import com.segment.analytics.kotlin.core.compat.Builders
import com.callavia.android.models.Article

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

internal class ArticleProperties(
    private val authors: List<JsonObject>,
    private val article: Article,
    private val keywords: JsonArray
) : (Builders.JsonObjectBuilder) -> Unit {
    override fun invoke(jsonObjectBuilder: Builders.JsonObjectBuilder) {
        // An empty section is sent as "none"; other article fields pass through unchanged.
        jsonObjectBuilder.put("authors", JsonArray(authors))
            .put("category", article.section.ifEmpty { "none" })
            .put("content_id", article.id)
            .put("content_publish_date", article.start_time)
            .put("content_type", article.type)
            .put("hostname", "https://newspaper.example/")
            .put("tags", keywords)
            .put("url", article.url)
        // Canonical fields are added only when the article reports its URL as canonical; otherwise
        // both keys are absent.
        if (article.isUrlCanonical) {
            jsonObjectBuilder.put("canonical_url", article.canonical_url)
                .put("canonical_content_id", article.canonicalId)
        }
    }
}
