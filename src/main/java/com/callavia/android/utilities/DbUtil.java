/*
 * Wraps the bookmark and article-history DAOs from the app database held by AppController, adding
 * analytics events and list trimming around them. Every toggleBookmark overload follows one path:
 * look up the id, delete it if present, otherwise map the source model into a Bookmark and save
 * it. History saves act as an upsert keyed by article id, and after each new insert they trim the
 * stored list to HISTORY_LIMIT rows.
 */
package com.callavia.android.utilities;

import com.callavia.android.db.dao.ArticleHistoryDao;
import com.callavia.android.db.dao.BookmarkDao;
import com.callavia.android.db.model.ArticleHistory;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.models.Article;
import com.callavia.android.models.ArticleString;
import com.callavia.android.models.Card;
import com.callavia.android.models.SearchItem;

import java.util.List;

public class DbUtil {
    /**
     * Most history rows kept; deleteExtraHistory removes any entry at index 30 or later of
     * getAll().
     */
    private static final int HISTORY_LIMIT = 30;

    /**
     * Fetched anew from AppController on every call instead of being cached in a field.
     */
    private static BookmarkDao bookmarkDao() {
        return AppController.getAppDatabase().bookmarkDao();
    }

    private static ArticleHistoryDao articleHistoryDao() {
        return AppController.getAppDatabase().articleHistoryDao();
    }

    /**
     * The analytics event is sent before the row is removed, so it is reported even when no
     * bookmark has that id; title is used only as the event label.
     */
    public static void deleteBookmark(String id, String title) {
        AnalyticsCollector.sendGoogleEvent("favorite", "remove", title);
        bookmarkDao().delete(id);
    }

    public static boolean isBookmarked(String id) {
        return bookmarkDao().isBookmarked(id);
    }

    public static List<Bookmark> getBookmarks() {
        return bookmarkDao().getAll();
    }

    /**
     * Reports a favorite/add event with the bookmark title, then inserts; what happens for a
     * duplicate id depends on the DAO's insert.
     */
    public static void saveBookmark(Bookmark item) {
        AnalyticsCollector.sendGoogleEvent("favorite", "add", item.title);
        bookmarkDao().insert(item);
    }

    /**
     * Shared toggle pattern: an existing id is deleted and a missing one is saved, so two calls in
     * a row return to the starting state.
     */
    public static void toggleBookmark(Bookmark item) {
        if (isBookmarked(item.id)) {
            deleteBookmark(item.id, item.title);
        } else {
            saveBookmark(item);
        }
    }

    public static void toggleBookmark(Article article) {
        if (isBookmarked(article.id)) {
            deleteBookmark(article.id, article.title);
        } else {
            // Only the first flag is kept; an empty list gives an empty string, so an article with
            // no flags still builds a Bookmark.
            String flag = article.flags.isEmpty() ? "" : article.flags.get(0);
            // A missing preview image becomes an empty thumbnail string rather than null.
            Bookmark item = new Bookmark(article.id, article.source, article.title, article.update_time,
                    article.preview_image != null ? article.preview_image.url : "", flag, article.type, article.url);
            saveBookmark(item);
        }
    }

    public static void toggleBookmark(ArticleHistory item) {
        if (isBookmarked(item.id)) {
            deleteBookmark(item.id, item.title);
        } else {
            // History rows already store a single flag string and a thumbnail, so their fields map
            // across unchanged.
            Bookmark bookmark = new Bookmark(item.id, item.source, item.title, item.publishedDate, item.thumbnail,
                    item.flags, item.assetType, item.url);
            saveBookmark(bookmark);
        }
    }

    public static void toggleBookmark(ArticleString article) {
        if (isBookmarked(article.id)) {
            deleteBookmark(article.id, article.title);
        } else {
            String flag = article.flags.isEmpty() ? "" : article.flags.get(0);
            // resource_url serves as the thumbnail for this model.
            Bookmark item = new Bookmark(article.id, article.source, article.title, article.update_time, article.resource_url,
                    flag, article.type, article.url);
            saveBookmark(item);
        }
    }

    public static void toggleBookmark(SearchItem article) {
        if (isBookmarked(article.id)) {
            deleteBookmark(article.id, article.title);
        } else {
            // SearchItem supplies no source or flags here, so both are stored as empty strings.
            Bookmark item = new Bookmark(article.id, "", article.title, article.update_time,
                    article.preview_url, "", article.type, article.url);
            saveBookmark(item);
        }
    }

    public static void toggleBookmark(Card card) {
        if (isBookmarked(card.uuid)) {
            deleteBookmark(card.uuid, card.title);
        } else {
            // Cards are keyed by uuid, which becomes the bookmark id.
            Bookmark item = new Bookmark(card.uuid, card.source, card.title, card.pubDate,
                    card.thumbnail, card.flags, card.type, card.url);
            saveBookmark(item);
        }
    }

    public static void deleteArticleHistory(String id) {
        articleHistoryDao().delete(id);
    }

    public static List<ArticleHistory> getArticleHistory() {
        return articleHistoryDao().getAll();
    }

    /**
     * Uses the current time as the viewed timestamp and maps the preview image and flags the same
     * way the bookmark path does.
     */
    public static void saveArticleHistory(Article article) {
        ArticleHistory item = new ArticleHistory(article.id, article.source, article.title, article.type, article.url,
                article.preview_image == null ? "" : article.preview_image.url, System.currentTimeMillis(), article.update_time, article.flags.isEmpty() ? "" : article.flags.get(0));
        // A known id is updated in place, which refreshes its timestamp without growing the list,
        // so only inserts need trimming.
        if (articleHistoryDao().isSaved(article.id)) {
            articleHistoryDao().update(item);
        } else {
            articleHistoryDao().insert(item);
            deleteExtraHistory();
        }
    }

    public static void clearArticleHistory() {
        articleHistoryDao().deleteAll();
    }

    /**
     * Example: if 32 rows come back, indices 30 and 31 are deleted one by one; with 30 or fewer
     * nothing happens. Which rows survive depends on the order getAll returns.
     */
    private static void deleteExtraHistory() {
        List<ArticleHistory> histories = getArticleHistory();
        if (histories.size() > HISTORY_LIMIT) {
            for (int i = HISTORY_LIMIT; i < histories.size(); i++) {
                deleteArticleHistory(histories.get(i).id);
            }
        }
    }
}
