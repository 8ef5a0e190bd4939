/*
 * Room data access for saved bookmarks keyed by asset id: save, remove, check and list them, with
 * BookmarkDao_Impl carrying out the SQL.
 */
package com.callavia.android.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.callavia.android.db.model.Bookmark;

import java.util.List;

@Dao
public interface BookmarkDao {
    /**
     * Saving an id that already exists overwrites that bookmark rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Bookmark bookmark);

    @Query("DELETE FROM Bookmark WHERE id = :id")
    void delete(String id);

    @Query("SELECT EXISTS(SELECT 1 FROM Bookmark WHERE id = :id)")
    boolean isBookmarked(String id);

    /**
     * Oldest first (insertion order).
     */
    @Query("SELECT * FROM Bookmark ORDER BY rowid")
    List<Bookmark> getAll();
}
