/*
 * Gives the app one entry point for the database's bookmark and article-history DAOs. Bookmark
 * writes run at once on the caller's thread. A user-triggered change by a logged-in user also
 * starts a sync on the IO dispatcher. The toggleBookmark overloads turn different models into a
 * Bookmark, and the core overload saves or deletes it depending on whether it is already stored,
 * then logs an analytics event. History is capped at HISTORY_LIMIT rows, and extra rows are
 * trimmed after each new insert.
 */
package com.callavia.android.db

import android.os.Bundle

import com.callavia.android.AppController
import com.callavia.android.articledetail.model.Article
import com.callavia.android.db.dao.ArticleHistoryDao
import com.callavia.android.db.dao.BookmarkDao
import com.callavia.android.db.model.ArticleHistory
import com.callavia.android.db.model.Bookmark
import com.callavia.android.feed.model.Card
import com.callavia.android.search.model.SearchItem
import com.callavia.android.user.UserProfile
import com.callavia.android.utilities.AnalyticsCollector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DbUtil {
    /**
     * This is the most history rows kept. Only deleteExtraHistory enforces it, after an insert.
     */
    private const val HISTORY_LIMIT = 30

    /**
     * Both DAOs are looked up on every access, and the !! throws if the database returns null.
     */
    private val bookmarkDao: BookmarkDao get() = AppController.appDatabase.bookmarkDao()!!
    private val articleHistoryDao: ArticleHistoryDao get() = AppController.appDatabase.articleHistoryDao()!!

    fun isBookmarked(id: String): Boolean {
        // An empty id skips the query, so toggling a bookmark with an empty id always takes the
        // save path.
        if (id.isEmpty()) return false
        return bookmarkDao.isBookmarked(id)
    }

    fun getBookmarks(): List<Bookmark> {
        return bookmarkDao.getAll()
    }

    fun getUnsyncedBookmarks(): List<Bookmark> {
        return bookmarkDao.getUnsynced()
    }

    fun saveBookmark(bookmark: Bookmark, userAction: Boolean = false) {
        bookmarkDao.insert(bookmark)
        // When userAction is false, which is the default, only the local row is written. The sync
        // coroutine starts after the insert and is not tied to any lifecycle.
        if (userAction && UserProfile.isLoggedIn()) { CoroutineScope(Dispatchers.IO).launch { syncSaveBookmark(bookmark) } }
    }

    fun deleteBookmark(bookmark: Bookmark, userAction: Boolean = false) {
        bookmarkDao.delete(bookmark.id)
        if (userAction && UserProfile.isLoggedIn()) { CoroutineScope(Dispatchers.IO).launch { syncDeleteBookmark(bookmark) } }
    }

    fun updateBookmark(bookmark: Bookmark) { bookmarkDao.update(bookmark) }

    fun setBookmarkSynced(bookmark: Bookmark) {
        // The caller's object is changed in place and then written back.
        bookmark.synced = true
        updateBookmark(bookmark)
    }

    // Utility-method to handle bookmarks
    fun toggleBookmark(bookmark: Bookmark) {
        // Bookmark analytics
        val params = Bundle().apply {
            putString("asset_id", bookmark.id)
            putString("asset_name", bookmark.title)
        }

        // Toggling a stored bookmark deletes it and logs asset_list_remove, and a second toggle
        // saves it again and logs asset_list_save.
        if (isBookmarked(bookmark.id)) {
            deleteBookmark(bookmark, userAction = true)
            AnalyticsCollector.sendFirebaseEvent("asset_list_remove", params)
        } else {
            saveBookmark(bookmark, userAction = true)
            AnalyticsCollector.sendFirebaseEvent("asset_list_save", params)
        }
    }
    fun toggleBookmark(article: Article) { toggleBookmark(Bookmark(article.id, article.title, article.startTime, article.previewImage, article.type, article.resourceUrl)) }
    /**
     * History and search items carry no resource URL, so their bookmarks store null.
     */
    fun toggleBookmark(article: ArticleHistory) { toggleBookmark(Bookmark(article.id, article.title, article.publishedDate, article.thumbnail, article.assetType, null)) }
    fun toggleBookmark(item: SearchItem) { toggleBookmark(Bookmark(item.id, item.title, item.startTime, item.previewUrl, item.type, null)) }
    fun toggleBookmark(card: Card) { toggleBookmark(Bookmark(card.uuid, card.title, card.pubDate, card.thumbnail, card.assetType, card.resourceUrl)) }

    // region Article History
    private fun deleteArticleHistory(id: String) {
        articleHistoryDao.delete(id)
    }

    fun getArticleHistory(): List<ArticleHistory> {
        return articleHistoryDao.getAll()
    }

    fun saveArticleHistory(article: Article) {
        // The visit time is the current clock, and only the first flag is kept, or "" when there
        // are no flags.
        val item = ArticleHistory(
            article.id,
            article.source,
            article.title,
            article.type,
            article.url,
            article.previewImage,
            System.currentTimeMillis(),
            article.updateTime,
            if (article.flags.isEmpty()) "" else article.flags[0]
            )
        // A revisited article updates its row in place, so the row count does not change and no
        // trim is needed.
        if (articleHistoryDao.isSaved(article.id)) {
            articleHistoryDao.update(item)
        } else {
            articleHistoryDao.insert(item)
            // Trimming follows only an insert, because only an insert grows the table.
            deleteExtraHistory()
        }
    }

    fun clearArticleHistory() {
        articleHistoryDao.deleteAll()
    }

    private fun deleteExtraHistory() {
        val history = articleHistoryDao.getAll()
        if (history.size > HISTORY_LIMIT) {
            // With 32 rows, indices 30 and 31 are deleted, and the first 30 rows in getAll's order
            // are kept.
            for (i in HISTORY_LIMIT until history.size) {
                deleteArticleHistory(history[i].id)
            }
        }
    }

}
