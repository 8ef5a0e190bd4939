/*
 * Declares the Room database of three entity tables at schema version 6, with one accessor per
 * DAO, plus a hand-written upgrade from version 5. MIGRATION_5_6 walks TABLES_6 in order. For each
 * table it runs the CREATE statement, reads the columns the table already has, and adds every
 * listed column that is absent.
 */
package com.callavia.android.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.callavia.android.db.dao.AppConfigDao;
import com.callavia.android.db.dao.ArticleHistoryDao;
import com.callavia.android.db.dao.BookmarkDao;
import com.callavia.android.db.model.AppConfig;
import com.callavia.android.db.model.ArticleHistory;
import com.callavia.android.db.model.Bookmark;

import java.util.HashSet;
import java.util.Set;

/**
 * Raising version requires a Migration starting at 6. Without one, Room refuses to open an
 * existing older file unless a destructive fallback is configured.
 */
@Database(entities = {AppConfig.class, Bookmark.class, ArticleHistory.class}, version = 6, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Implemented in AppDatabase_Impl, which builds one DAO of each kind per database instance and
    // shares it.
    public abstract AppConfigDao appConfigDao();

    public abstract BookmarkDao bookmarkDao();

    public abstract ArticleHistoryDao articleHistoryDao();

    /**
     * The tables of version 6, as AppDatabase_Impl creates them.
     */
    private static final String[] TABLES_6 = {
            "CREATE TABLE IF NOT EXISTS `AppConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` TEXT, `launchAction` TEXT, `launchAdUnit` TEXT, `backgroundColor` INTEGER NOT NULL, `textColor` INTEGER NOT NULL, `headerColor` INTEGER NOT NULL, `headerTextColor` INTEGER NOT NULL, `menuColor` TEXT, `menuLabelColor` TEXT, `menuLabelTopics` TEXT, `menuLabelMoreLinks` TEXT, `menuLabelInformation` TEXT, `menuTextColor` INTEGER NOT NULL, `accentBar` TEXT, `accentColor` INTEGER NOT NULL, `accentTextColor` INTEGER NOT NULL, `loginDisplay` TEXT, `aboutText` TEXT, `aboutURL` TEXT, `feedbackEmail` TEXT, `privacyTitle` TEXT, `privacyURL` TEXT, `termsTitle` TEXT, `termsURL` TEXT, `banner_ad_unit` TEXT, `video_ad_params` TEXT, `splash_ad` TEXT, `banner_ad_interval` INTEGER NOT NULL, `banner_ad_interval_display` TEXT, `video_ad_interval` INTEGER NOT NULL, `video_ad_unit` TEXT, `weather_page_url` TEXT, `weather_bug` INTEGER NOT NULL, `topic_ad_unit` TEXT, `asset_ad_unit` TEXT, `interstitial_ad_unit` TEXT, `interstitial_ad_interval` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `Bookmark` (`id` TEXT NOT NULL, `source` TEXT, `title` TEXT, `publishedDate` TEXT, `previewUrl` TEXT, `flags` TEXT, `contentType` TEXT, `url` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `ArticleHistory` (`id` TEXT NOT NULL, `source` TEXT, `title` TEXT, `assetType` TEXT, `url` TEXT, `thumbnail` TEXT, `viewedTime` INTEGER NOT NULL, `publishedDate` TEXT, `flags` TEXT, PRIMARY KEY(`id`))"
    };

    /**
     * Brings a version 5 database to the entities of version 6 without losing rows: a table that 5
     * lacked is created, and each column that a 5 table lacked is added (NULL, or 0 for a number
     * field).
     */
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // The CREATE does nothing for a table that exists. For a table version 5 lacked, it
            // builds the full table, so the column loop then finds nothing to add.
            for (String create : TABLES_6) {
                db.execSQL(create);
                // From "CREATE TABLE IF NOT EXISTS `Bookmark` (" this takes "`Bookmark`",
                // backticks included, stopping before the space ahead of the parenthesis.
                String table = create.substring(create.indexOf('`'), create.indexOf('(') - 1);
                Set<String> columns = new HashSet<>();
                try (Cursor cursor = db.query("PRAGMA table_info(" + table + ")")) {
                    while (cursor.moveToNext()) columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
                // Takes the text between the first "(" and the final ")" and splits it on ", ".
                // This relies on no column definition containing ", " itself.
                for (String column : create.substring(create.indexOf('(') + 1, create.length() - 1).split(", ")) {
                    // Skips parts that do not start with a backtick, such as the table-level
                    // "PRIMARY KEY(`id`" whose closing parenthesis was cut off. Also skips any
                    // column whose name, read between the first two backticks, is already present.
                    if (!column.startsWith("`") || columns.contains(column.substring(1, column.indexOf('`', 1)))) continue;
                    // SQLite rejects ADD COLUMN with NOT NULL and no default, hence the suffix.
                    // For example, "`weather_bug` INTEGER NOT NULL" becomes "... ADD COLUMN
                    // `weather_bug` INTEGER NOT NULL DEFAULT 0".
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + (column.endsWith("NOT NULL") ? " DEFAULT 0" : ""));
                }
            }
        }
    };
}
