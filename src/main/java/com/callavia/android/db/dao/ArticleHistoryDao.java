/*
 * Room data access for the article history table, keyed by asset id. Callers save, update, check,
 * remove and list opened articles, and ArticleHistoryDao_Impl runs the SQL.
 */
package com.callavia.android.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.callavia.android.db.model.ArticleHistory;

import java.util.List;

@Dao
public interface ArticleHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ArticleHistory item);

    /**
     * Changes only a row whose id already exists; unlike insert, it adds nothing for a new id.
     */
    @Update
    void update(ArticleHistory item);

    @Query("SELECT EXISTS(SELECT 1 FROM ArticleHistory WHERE id = :id)")
    boolean isSaved(String id);

    @Query("DELETE FROM ArticleHistory WHERE id = :id")
    void delete(String id);

    @Query("DELETE FROM ArticleHistory")
    void deleteAll();

    /**
     * Newest first, so DbUtil trims the oldest rows past its limit.
     */
    @Query("SELECT * FROM ArticleHistory ORDER BY viewedTime DESC")
    List<ArticleHistory> getAll();
}
