/*
 * Appends each keyword from an article's tags to a Segment JSON array builder.
 */
package com.callavia.android.utilities

import com.segment.analytics.kotlin.core.compat.Builders
import com.callavia.android.models.Article

internal class ArticleKeywords(private val article: Article) : (Builders.JsonArrayBuilder) -> Unit {
    override fun invoke(jsonArrayBuilder: Builders.JsonArrayBuilder) {
        // Null tags or a null keyword list leave the array empty instead of failing.
        article.tags?.keyword?.forEach {
            jsonArrayBuilder.add(it)
        }
    }
}
