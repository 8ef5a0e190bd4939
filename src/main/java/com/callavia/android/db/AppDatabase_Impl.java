/*
 * Implements the version 6 database on Room's runtime. createOpenHelper hands the SQLite open
 * helper a RoomOpenHelper delegate. The delegate creates or drops the three tables, passes create,
 * open and destructive-migration events to the registered callbacks, and after creation or
 * migration compares each live table with its entity layout. The DAO getters build one
 * implementation per database instance on first use and reuse it afterwards. clearAllTables
 * empties all three tables in one transaction and then compacts the file, and the invalidation
 * tracker watches those same tables.
 */
package com.callavia.android.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.callavia.android.db.dao.AppConfigDao;
import com.callavia.android.db.dao.AppConfigDao_Impl;
import com.callavia.android.db.dao.ArticleHistoryDao;
import com.callavia.android.db.dao.ArticleHistoryDao_Impl;
import com.callavia.android.db.dao.BookmarkDao;
import com.callavia.android.db.dao.BookmarkDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class is the Room implementation of AppDatabase, built by Room.databaseBuilder through
 * reflection. Schema version 6: tables AppConfig, Bookmark and ArticleHistory.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Volatile so that the unlocked read in appConfigDao sees a DAO another thread fully built
    // inside the synchronized block. It stays null until first requested.
    private volatile AppConfigDao _appConfigDao;

    // Volatile for the same double-checked creation in bookmarkDao.
    private volatile BookmarkDao _bookmarkDao;

    // Volatile for the same double-checked creation in articleHistoryDao.
    private volatile ArticleHistoryDao _articleHistoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate's version 6 must equal the @Database version. RoomOpenHelper compares the
        // two hash strings given at the end with the hash stored in room_master_table. A mismatch
        // that no migration explains stops the open with an error.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The same statement text as AppDatabase.TABLES_6, so a fresh install and a
                // version 5 upgrade end with the same columns in the same order.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` TEXT, `launchAction` TEXT, `launchAdUnit` TEXT, `backgroundColor` INTEGER NOT NULL, `textColor` INTEGER NOT NULL, `headerColor` INTEGER NOT NULL, `headerTextColor` INTEGER NOT NULL, `menuColor` TEXT, `menuLabelColor` TEXT, `menuLabelTopics` TEXT, `menuLabelMoreLinks` TEXT, `menuLabelInformation` TEXT, `menuTextColor` INTEGER NOT NULL, `accentBar` TEXT, `accentColor` INTEGER NOT NULL, `accentTextColor` INTEGER NOT NULL, `loginDisplay` TEXT, `aboutText` TEXT, `aboutURL` TEXT, `feedbackEmail` TEXT, `privacyTitle` TEXT, `privacyURL` TEXT, `termsTitle` TEXT, `termsURL` TEXT, `banner_ad_unit` TEXT, `video_ad_params` TEXT, `splash_ad` TEXT, `banner_ad_interval` INTEGER NOT NULL, `banner_ad_interval_display` TEXT, `video_ad_interval` INTEGER NOT NULL, `video_ad_unit` TEXT, `weather_page_url` TEXT, `weather_bug` INTEGER NOT NULL, `topic_ad_unit` TEXT, `asset_ad_unit` TEXT, `interstitial_ad_unit` TEXT, `interstitial_ad_interval` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` (`id` TEXT NOT NULL, `source` TEXT, `title` TEXT, `publishedDate` TEXT, `previewUrl` TEXT, `flags` TEXT, `contentType` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleHistory` (`id` TEXT NOT NULL, `source` TEXT, `title` TEXT, `assetType` TEXT, `url` TEXT, `thumbnail` TEXT, `viewedTime` INTEGER NOT NULL, `publishedDate` TEXT, `flags` TEXT, PRIMARY KEY(`id`))");
                // Room keeps the schema's identity hash in a one-row table and reads it back on
                // every open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id keeps a single row, replaced rather than added to. The hash
                // must be the first one passed to RoomOpenHelper, or the next open fails the
                // integrity check.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9998bde6cca71c28f4d66eee9649ab1e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when Room falls back to recreating the database. The tables are dropped
                // first, then each callback is told that data was discarded.
                db.execSQL("DROP TABLE IF EXISTS `AppConfig`");
                db.execSQL("DROP TABLE IF EXISTS `Bookmark`");
                db.execSQL("DROP TABLE IF EXISTS `ArticleHistory`");
                // Copied into a local before the null check and loop. The list is null when the
                // builder was given no callbacks.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // RoomOpenHelper calls this after createAllTables, so a callback can already
                // insert seed rows into the new tables.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set and the invalidation tracker prepared before any callback runs,
                // so callbacks opening queries see a working database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Run after creation and after every migration: each table must match its entity
            // (column names, types, NOT NULL and primary key), or Room stops with the difference.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The initial capacity of 38 equals the column count. Each Column takes the name,
                // declared type, NOT NULL flag, position in the primary key (1 for the single key
                // column, 0 otherwise) and expected default, which is none for every column here.
                final HashMap<String, TableInfo.Column> _columnsAppConfig = new HashMap<String, TableInfo.Column>(38);
                // The AUTOINCREMENT key, INTEGER and NOT NULL. In AppConfig every INTEGER column
                // is NOT NULL and every TEXT column nullable.
                _columnsAppConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("profileId", new TableInfo.Column("profileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("launchAction", new TableInfo.Column("launchAction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("launchAdUnit", new TableInfo.Column("launchAdUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("backgroundColor", new TableInfo.Column("backgroundColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("textColor", new TableInfo.Column("textColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("headerColor", new TableInfo.Column("headerColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("headerTextColor", new TableInfo.Column("headerTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("menuColor", new TableInfo.Column("menuColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("menuLabelColor", new TableInfo.Column("menuLabelColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("menuLabelTopics", new TableInfo.Column("menuLabelTopics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("menuLabelMoreLinks", new TableInfo.Column("menuLabelMoreLinks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("menuLabelInformation", new TableInfo.Column("menuLabelInformation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("menuTextColor", new TableInfo.Column("menuTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("accentBar", new TableInfo.Column("accentBar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("accentColor", new TableInfo.Column("accentColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("accentTextColor", new TableInfo.Column("accentTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("loginDisplay", new TableInfo.Column("loginDisplay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("aboutText", new TableInfo.Column("aboutText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("aboutURL", new TableInfo.Column("aboutURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("feedbackEmail", new TableInfo.Column("feedbackEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("privacyTitle", new TableInfo.Column("privacyTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("privacyURL", new TableInfo.Column("privacyURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("termsTitle", new TableInfo.Column("termsTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("termsURL", new TableInfo.Column("termsURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("banner_ad_unit", new TableInfo.Column("banner_ad_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("video_ad_params", new TableInfo.Column("video_ad_params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("splash_ad", new TableInfo.Column("splash_ad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("banner_ad_interval", new TableInfo.Column("banner_ad_interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("banner_ad_interval_display", new TableInfo.Column("banner_ad_interval_display", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("video_ad_interval", new TableInfo.Column("video_ad_interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("video_ad_unit", new TableInfo.Column("video_ad_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("weather_page_url", new TableInfo.Column("weather_page_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("weather_bug", new TableInfo.Column("weather_bug", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("topic_ad_unit", new TableInfo.Column("topic_ad_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("asset_ad_unit", new TableInfo.Column("asset_ad_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("interstitial_ad_unit", new TableInfo.Column("interstitial_ad_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppConfig.put("interstitial_ad_interval", new TableInfo.Column("interstitial_ad_interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, and these sets take part in the equals
                // comparison below.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppConfig = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppConfig = new TableInfo("AppConfig", _columnsAppConfig, _foreignKeysAppConfig, _indicesAppConfig);
                final TableInfo _existingAppConfig = TableInfo.read(db, "AppConfig");
                // Returns at the first table that differs, in the order AppConfig, Bookmark,
                // ArticleHistory, so only that table's difference is reported.
                if (!_infoAppConfig.equals(_existingAppConfig)) {
                    // The message names the table and its entity class and prints the expected and
                    // found layouts. Room raises it as an error, which makes a column the
                    // migration missed visible.
                    return new RoomOpenHelper.ValidationResult(false, "AppConfig(com.callavia.android.db.model.AppConfig).\n"
                            + " Expected:\n" + _infoAppConfig + "\n"
                            + " Found:\n" + _existingAppConfig);
                }
                // Eight columns. The key is the TEXT id rather than a generated number, so there
                // is one row per id.
                final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(8);
                _columnsBookmark.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookmark.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookmark.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookmark.put("publishedDate", new TableInfo.Column("publishedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookmark.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookmark.put("flags", new TableInfo.Column("flags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookmark.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookmark.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBookmark = new TableInfo("Bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
                final TableInfo _existingBookmark = TableInfo.read(db, "Bookmark");
                if (!_infoBookmark.equals(_existingBookmark)) {
                    return new RoomOpenHelper.ValidationResult(false, "Bookmark(com.callavia.android.db.model.Bookmark).\n"
                            + " Expected:\n" + _infoBookmark + "\n"
                            + " Found:\n" + _existingBookmark);
                }
                // Nine columns. viewedTime is the only NOT NULL column besides the TEXT id key.
                final HashMap<String, TableInfo.Column> _columnsArticleHistory = new HashMap<String, TableInfo.Column>(9);
                _columnsArticleHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleHistory.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleHistory.put("assetType", new TableInfo.Column("assetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleHistory.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleHistory.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleHistory.put("viewedTime", new TableInfo.Column("viewedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleHistory.put("publishedDate", new TableInfo.Column("publishedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleHistory.put("flags", new TableInfo.Column("flags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysArticleHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesArticleHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoArticleHistory = new TableInfo("ArticleHistory", _columnsArticleHistory, _foreignKeysArticleHistory, _indicesArticleHistory);
                final TableInfo _existingArticleHistory = TableInfo.read(db, "ArticleHistory");
                if (!_infoArticleHistory.equals(_existingArticleHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "ArticleHistory(com.callavia.android.db.model.ArticleHistory).\n"
                            + " Expected:\n" + _infoArticleHistory + "\n"
                            + " Found:\n" + _existingArticleHistory);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9998bde6cca71c28f4d66eee9649ab1e", "165d8974f3fc428e2f1368527c2f8314");
        // The file name and the SQLite factory come from the configuration Room's builder
        // assembled. The callback above runs when the helper first opens the database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views, so both maps are empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Writes to these three tables notify observers whose queries read them.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppConfig","Bookmark","ArticleHistory");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three DELETEs commit together or not at all. Their order does not matter because
            // no foreign keys link the tables.
            super.beginTransaction();
            // DELETE leaves SQLite's AUTOINCREMENT counter for AppConfig in place, so new rows
            // keep counting up from the last id used.
            _db.execSQL("DELETE FROM `AppConfig`");
            _db.execSQL("DELETE FROM `Bookmark`");
            _db.execSQL("DELETE FROM `ArticleHistory`");
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction even when a DELETE threw, so the file is not left locked.
            super.endTransaction();
            // Folds the write-ahead log back into the main file before compacting. The cursor is
            // closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's own
            // transaction still surrounds this call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation needs, and Room
        // checks these against the converters given to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AppConfigDao.class, AppConfigDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BookmarkDao.class, BookmarkDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ArticleHistoryDao.class, ArticleHistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migrations are declared. Upgrades from older versions depend on
        // Migration objects like AppDatabase.MIGRATION_5_6 being passed to the builder.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty for the same reason, whatever specs are passed in.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public AppConfigDao appConfigDao() {
        // Fast path with no locking once the DAO exists.
        if (_appConfigDao != null) {
            return _appConfigDao;
        } else {
            // The second null check inside the lock stops two threads that both missed the fast
            // path from building two DAOs.
            synchronized (this) {
                if (_appConfigDao == null) {
                    _appConfigDao = new AppConfigDao_Impl(this);
                }
                return _appConfigDao;
            }
        }
    }

    @Override
    public BookmarkDao bookmarkDao() {
        // Same double-checked creation as appConfigDao.
        if (_bookmarkDao != null) {
            return _bookmarkDao;
        } else {
            synchronized (this) {
                if (_bookmarkDao == null) {
                    _bookmarkDao = new BookmarkDao_Impl(this);
                }
                return _bookmarkDao;
            }
        }
    }

    @Override
    public ArticleHistoryDao articleHistoryDao() {
        // Same double-checked creation as appConfigDao.
        if (_articleHistoryDao != null) {
            return _articleHistoryDao;
        } else {
            synchronized (this) {
                if (_articleHistoryDao == null) {
                    _articleHistoryDao = new ArticleHistoryDao_Impl(this);
                }
                return _articleHistoryDao;
            }
        }
    }
}
