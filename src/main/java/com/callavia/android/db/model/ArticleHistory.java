/*
 * Room entity for one row of the ArticleHistory table, which ArticleHistoryDao_Impl binds and
 * reads column by column. Its public fields are the columns, and getAll rebuilds each row through
 * the constructor.
 */
package com.callavia.android.db.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An opened article, keyed by the asset id; viewedTime (ms) orders the history, newest first.
 */
@Entity
public class ArticleHistory {
    @PrimaryKey
    @NonNull
    public String id;
    public String source;
    public String title;
    public String assetType;
    public String url;
    public String thumbnail;
    public long viewedTime;
    public String publishedDate;
    public String flags;

    public ArticleHistory(@NonNull String id, String source, String title, String assetType, String url,
                          String thumbnail, long viewedTime, String publishedDate, String flags) {
        this.id = id;
        this.source = source;
        this.title = title;
        this.assetType = assetType;
        this.url = url;
        this.thumbnail = thumbnail;
        this.viewedTime = viewedTime;
        this.publishedDate = publishedDate;
        this.flags = flags;
    }

    /**
     * Formats publishedDate through Bookmark's static getTimeStamp, passing the value as is, null
     * included.
     */
    public String getTimeStamp() {
        return Bookmark.getTimeStamp(publishedDate);
    }
}
