/*
 * Stores and loads the app setup: setConfig overwrites a row with the same id, and getConfig
 * returns one row, or null when none is stored.
 */
package com.callavia.android.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.callavia.android.db.model.AppConfig;

@Dao
public interface AppConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setConfig(AppConfig config);

    @Query("SELECT * FROM appconfig LIMIT 1")
    AppConfig getConfig();
}
