/*
 * Stores and loads an AppConfig of colours, labels, links, ad settings and a weather flag as a
 * single row of the `AppConfig` table through Room. setConfig writes the object with an INSERT OR
 * REPLACE statement inside a transaction. The anonymous insertion adapter binds each field to a
 * numbered placeholder in column-list order. getConfig runs a one-row query, finds each column by
 * name and copies the values back into a fresh AppConfig, or returns null when no row exists. Both
 * methods share only the RoomDatabase and the adapter, which the constructor builds once.
 */
package com.callavia.android.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.callavia.android.db.model.AppConfig;

import java.util.Collections;
import java.util.List;

/**
 * Implements AppConfigDao over one RoomDatabase. The only state is the two final fields set in the
 * constructor, so one instance can serve repeated setConfig and getConfig calls without any setup
 * order beyond construction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppConfigDao_Impl implements AppConfigDao {
    // Database used for the write transaction in setConfig and the query in getConfig. The
    // insertion adapter is also built against it, so reads and writes always hit the same
    // database.
    private final RoomDatabase db;

    // Built once and reused by every setConfig call. It supplies the INSERT SQL through
    // createQuery and fills the statement's placeholders through bind for each AppConfig passed to
    // insert.
    private final EntityInsertionAdapter<AppConfig> insertionAdapterOfAppConfig;

    // Wires the adapter to the same database it stores. No query runs here; statements are
    // prepared only when setConfig or getConfig is called.
    public AppConfigDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfAppConfig = new EntityInsertionAdapter<AppConfig>(db) {
            @Override
            public String createQuery() {
                // The 38 placeholders match the 38 listed columns one to one, so placeholder n
                // always holds column n. OR REPLACE means a row that clashes with an existing one
                // on a unique key is removed and the new row is written in its place, rather than
                // the insert failing. nullif(?, 0) turns an id of 0 into NULL and passes any other
                // id through unchanged, e.g. id 5 is written as 5.
                return "INSERT OR REPLACE INTO `AppConfig` (`id`,`profileId`,`launchAction`,`launchAdUnit`,`backgroundColor`,`textColor`,`headerColor`,`headerTextColor`,`menuColor`,`menuLabelColor`,`menuLabelTopics`,`menuLabelMoreLinks`,`menuLabelInformation`,`menuTextColor`,`accentBar`,`accentColor`,`accentTextColor`,`loginDisplay`,`aboutText`,`aboutURL`,`feedbackEmail`,`privacyTitle`,`privacyURL`,`termsTitle`,`termsURL`,`banner_ad_unit`,`video_ad_params`,`splash_ad`,`banner_ad_interval`,`banner_ad_interval_display`,`video_ad_interval`,`video_ad_unit`,`weather_page_url`,`weather_bug`,`topic_ad_unit`,`asset_ad_unit`,`interstitial_ad_unit`,`interstitial_ad_interval`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder indexes start at 1 and follow the column order of createQuery, so moving
            // a column there means renumbering every later bind call here. Reference fields are
            // tested for null and written with bindNull, so a null field becomes SQL NULL. Numeric
            // fields are bound directly with bindLong.
            @Override
            public void bind(SupportSQLiteStatement stmt, AppConfig value) {
                // The id goes to the nullif(?, 0) slot, so a value of 0 reaches the table as NULL.
                stmt.bindLong(1, value.id);
                if (value.profileId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.profileId);
                }
                if (value.launchAction == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.launchAction);
                }
                if (value.launchAdUnit == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.launchAdUnit);
                }
                // Colour values are stored as plain integers. A value that fits in an int, such as
                // -16777216, is stored as that number and read back unchanged by getInt in
                // getConfig.
                stmt.bindLong(5, value.backgroundColor);
                stmt.bindLong(6, value.textColor);
                stmt.bindLong(7, value.headerColor);
                stmt.bindLong(8, value.headerTextColor);
                if (value.menuColor == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.menuColor);
                }
                if (value.menuLabelColor == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.menuLabelColor);
                }
                if (value.menuLabelTopics == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.menuLabelTopics);
                }
                if (value.menuLabelMoreLinks == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.menuLabelMoreLinks);
                }
                if (value.menuLabelInformation == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.menuLabelInformation);
                }
                // menuTextColor is numeric, while the neighbouring menu fields before it are bound
                // as text.
                stmt.bindLong(14, value.menuTextColor);
                if (value.accentBar == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.accentBar);
                }
                // accentColor and accentTextColor are numeric, while accentBar just above is bound
                // as text.
                stmt.bindLong(16, value.accentColor);
                stmt.bindLong(17, value.accentTextColor);
                if (value.loginDisplay == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.loginDisplay);
                }
                if (value.aboutText == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.aboutText);
                }
                if (value.aboutURL == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.aboutURL);
                }
                if (value.feedbackEmail == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.feedbackEmail);
                }
                if (value.privacyTitle == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.privacyTitle);
                }
                if (value.privacyURL == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.privacyURL);
                }
                if (value.termsTitle == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.termsTitle);
                }
                if (value.termsURL == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.termsURL);
                }
                if (value.banner_ad_unit == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.banner_ad_unit);
                }
                if (value.video_ad_params == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.video_ad_params);
                }
                if (value.splash_ad == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.splash_ad);
                }
                // banner_ad_interval is bound as a number at slot 29, while
                // banner_ad_interval_display right after it is a separate text column at slot 30.
                stmt.bindLong(29, value.banner_ad_interval);
                if (value.banner_ad_interval_display == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.banner_ad_interval_display);
                }
                // video_ad_interval is numeric, written at slot 31 between two text columns.
                stmt.bindLong(31, value.video_ad_interval);
                if (value.video_ad_unit == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.video_ad_unit);
                }
                if (value.weather_page_url == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.weather_page_url);
                }
                // The boolean is stored as 1 for true and 0 for false. getConfig reverses this
                // with a non-zero test.
                final int _tmp;
                _tmp = value.weather_bug ? 1 : 0;
                stmt.bindLong(34, _tmp);
                if (value.topic_ad_unit == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.topic_ad_unit);
                }
                if (value.asset_ad_unit == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.asset_ad_unit);
                }
                if (value.interstitial_ad_unit == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.interstitial_ad_unit);
                }
                // Slot 38 is the last placeholder. A new column needs a matching change in
                // createQuery, in this method and in the column lookups and field copies of
                // getConfig.
                stmt.bindLong(38, value.interstitial_ad_interval);
            }
        };
    }

    // Wraps the single insert in an explicit transaction. If insert throws,
    // setTransactionSuccessful is skipped, so endTransaction in the finally block rolls the write
    // back and the exception reaches the caller.
    @Override
    public void setConfig(final AppConfig config) {
        // Room's check that this blocking call is not made from inside a suspending transaction;
        // if it is, the call fails here before any transaction begins.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapterOfAppConfig.insert(config);
            // Marks the work to be committed. This is reached only when insert returned normally.
            db.setTransactionSuccessful();
        } finally {
            // Always runs, so the transaction opened above is closed on success and on failure
            // alike.
            db.endTransaction();
        }
    }

    // Returns the first row of the table as a new AppConfig, or null when the table has no rows.
    @Override
    public AppConfig getConfig() {
        // There is no ORDER BY, so if the table ever holds more than one row, the row returned is
        // whichever SQLite yields first.
        final String _sql = "SELECT * FROM appconfig LIMIT 1";
        // The statement comes from Room's pool with zero bound arguments. It must be handed back
        // with release, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Every column index is looked up by name before the row is read.
            // getColumnIndexOrThrow throws if a column is absent, so a table lacking any of these
            // 38 columns fails here even when it holds no rows. The closing finally block still
            // frees the cursor and statement.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
            final int _cursorIndexOfLaunchAction = CursorUtil.getColumnIndexOrThrow(_cursor, "launchAction");
            final int _cursorIndexOfLaunchAdUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "launchAdUnit");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
            final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
            final int _cursorIndexOfHeaderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerColor");
            final int _cursorIndexOfHeaderTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerTextColor");
            final int _cursorIndexOfMenuColor = CursorUtil.getColumnIndexOrThrow(_cursor, "menuColor");
            final int _cursorIndexOfMenuLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "menuLabelColor");
            final int _cursorIndexOfMenuLabelTopics = CursorUtil.getColumnIndexOrThrow(_cursor, "menuLabelTopics");
            final int _cursorIndexOfMenuLabelMoreLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "menuLabelMoreLinks");
            final int _cursorIndexOfMenuLabelInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "menuLabelInformation");
            final int _cursorIndexOfMenuTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTextColor");
            final int _cursorIndexOfAccentBar = CursorUtil.getColumnIndexOrThrow(_cursor, "accentBar");
            final int _cursorIndexOfAccentColor = CursorUtil.getColumnIndexOrThrow(_cursor, "accentColor");
            final int _cursorIndexOfAccentTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "accentTextColor");
            final int _cursorIndexOfLoginDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "loginDisplay");
            final int _cursorIndexOfAboutText = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutText");
            final int _cursorIndexOfAboutURL = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutURL");
            final int _cursorIndexOfFeedbackEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackEmail");
            final int _cursorIndexOfPrivacyTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyTitle");
            final int _cursorIndexOfPrivacyURL = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyURL");
            final int _cursorIndexOfTermsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "termsTitle");
            final int _cursorIndexOfTermsURL = CursorUtil.getColumnIndexOrThrow(_cursor, "termsURL");
            final int _cursorIndexOfBannerAdUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_ad_unit");
            final int _cursorIndexOfVideoAdParams = CursorUtil.getColumnIndexOrThrow(_cursor, "video_ad_params");
            final int _cursorIndexOfSplashAd = CursorUtil.getColumnIndexOrThrow(_cursor, "splash_ad");
            final int _cursorIndexOfBannerAdInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_ad_interval");
            final int _cursorIndexOfBannerAdIntervalDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_ad_interval_display");
            final int _cursorIndexOfVideoAdInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "video_ad_interval");
            final int _cursorIndexOfVideoAdUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "video_ad_unit");
            final int _cursorIndexOfWeatherPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_page_url");
            final int _cursorIndexOfWeatherBug = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_bug");
            final int _cursorIndexOfTopicAdUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_ad_unit");
            final int _cursorIndexOfAssetAdUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_ad_unit");
            final int _cursorIndexOfInterstitialAdUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitial_ad_unit");
            final int _cursorIndexOfInterstitialAdInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitial_ad_interval");
            final AppConfig _result;
            // moveToFirst returns false on an empty result, which sends control to the branch that
            // returns null.
            if (_cursor.moveToFirst()) {
                _result = new AppConfig();
                // The id is read back as stored. An id written as 0 by setConfig went in as NULL
                // through nullif, so the value read here depends on how the table filled that
                // column.
                _result.id = _cursor.getInt(_cursorIndexOfId);
                // Each text column is tested with isNull first, so a SQL NULL becomes a null field
                // and any stored text, including an empty string, is copied as is.
                if (_cursor.isNull(_cursorIndexOfProfileId)) {
                    _result.profileId = null;
                } else {
                    _result.profileId = _cursor.getString(_cursorIndexOfProfileId);
                }
                if (_cursor.isNull(_cursorIndexOfLaunchAction)) {
                    _result.launchAction = null;
                } else {
                    _result.launchAction = _cursor.getString(_cursorIndexOfLaunchAction);
                }
                if (_cursor.isNull(_cursorIndexOfLaunchAdUnit)) {
                    _result.launchAdUnit = null;
                } else {
                    _result.launchAdUnit = _cursor.getString(_cursorIndexOfLaunchAdUnit);
                }
                // The numeric colour columns are read with getInt and have no null test, unlike
                // the text columns around them.
                _result.backgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                _result.textColor = _cursor.getInt(_cursorIndexOfTextColor);
                _result.headerColor = _cursor.getInt(_cursorIndexOfHeaderColor);
                _result.headerTextColor = _cursor.getInt(_cursorIndexOfHeaderTextColor);
                if (_cursor.isNull(_cursorIndexOfMenuColor)) {
                    _result.menuColor = null;
                } else {
                    _result.menuColor = _cursor.getString(_cursorIndexOfMenuColor);
                }
                if (_cursor.isNull(_cursorIndexOfMenuLabelColor)) {
                    _result.menuLabelColor = null;
                } else {
                    _result.menuLabelColor = _cursor.getString(_cursorIndexOfMenuLabelColor);
                }
                if (_cursor.isNull(_cursorIndexOfMenuLabelTopics)) {
                    _result.menuLabelTopics = null;
                } else {
                    _result.menuLabelTopics = _cursor.getString(_cursorIndexOfMenuLabelTopics);
                }
                if (_cursor.isNull(_cursorIndexOfMenuLabelMoreLinks)) {
                    _result.menuLabelMoreLinks = null;
                } else {
                    _result.menuLabelMoreLinks = _cursor.getString(_cursorIndexOfMenuLabelMoreLinks);
                }
                if (_cursor.isNull(_cursorIndexOfMenuLabelInformation)) {
                    _result.menuLabelInformation = null;
                } else {
                    _result.menuLabelInformation = _cursor.getString(_cursorIndexOfMenuLabelInformation);
                }
                _result.menuTextColor = _cursor.getInt(_cursorIndexOfMenuTextColor);
                if (_cursor.isNull(_cursorIndexOfAccentBar)) {
                    _result.accentBar = null;
                } else {
                    _result.accentBar = _cursor.getString(_cursorIndexOfAccentBar);
                }
                _result.accentColor = _cursor.getInt(_cursorIndexOfAccentColor);
                _result.accentTextColor = _cursor.getInt(_cursorIndexOfAccentTextColor);
                if (_cursor.isNull(_cursorIndexOfLoginDisplay)) {
                    _result.loginDisplay = null;
                } else {
                    _result.loginDisplay = _cursor.getString(_cursorIndexOfLoginDisplay);
                }
                if (_cursor.isNull(_cursorIndexOfAboutText)) {
                    _result.aboutText = null;
                } else {
                    _result.aboutText = _cursor.getString(_cursorIndexOfAboutText);
                }
                if (_cursor.isNull(_cursorIndexOfAboutURL)) {
                    _result.aboutURL = null;
                } else {
                    _result.aboutURL = _cursor.getString(_cursorIndexOfAboutURL);
                }
                if (_cursor.isNull(_cursorIndexOfFeedbackEmail)) {
                    _result.feedbackEmail = null;
                } else {
                    _result.feedbackEmail = _cursor.getString(_cursorIndexOfFeedbackEmail);
                }
                if (_cursor.isNull(_cursorIndexOfPrivacyTitle)) {
                    _result.privacyTitle = null;
                } else {
                    _result.privacyTitle = _cursor.getString(_cursorIndexOfPrivacyTitle);
                }
                if (_cursor.isNull(_cursorIndexOfPrivacyURL)) {
                    _result.privacyURL = null;
                } else {
                    _result.privacyURL = _cursor.getString(_cursorIndexOfPrivacyURL);
                }
                if (_cursor.isNull(_cursorIndexOfTermsTitle)) {
                    _result.termsTitle = null;
                } else {
                    _result.termsTitle = _cursor.getString(_cursorIndexOfTermsTitle);
                }
                if (_cursor.isNull(_cursorIndexOfTermsURL)) {
                    _result.termsURL = null;
                } else {
                    _result.termsURL = _cursor.getString(_cursorIndexOfTermsURL);
                }
                if (_cursor.isNull(_cursorIndexOfBannerAdUnit)) {
                    _result.banner_ad_unit = null;
                } else {
                    _result.banner_ad_unit = _cursor.getString(_cursorIndexOfBannerAdUnit);
                }
                if (_cursor.isNull(_cursorIndexOfVideoAdParams)) {
                    _result.video_ad_params = null;
                } else {
                    _result.video_ad_params = _cursor.getString(_cursorIndexOfVideoAdParams);
                }
                if (_cursor.isNull(_cursorIndexOfSplashAd)) {
                    _result.splash_ad = null;
                } else {
                    _result.splash_ad = _cursor.getString(_cursorIndexOfSplashAd);
                }
                // banner_ad_interval is read as a number, and its display counterpart that follows
                // is read as text, mirroring slots 29 and 30 of bind.
                _result.banner_ad_interval = _cursor.getInt(_cursorIndexOfBannerAdInterval);
                if (_cursor.isNull(_cursorIndexOfBannerAdIntervalDisplay)) {
                    _result.banner_ad_interval_display = null;
                } else {
                    _result.banner_ad_interval_display = _cursor.getString(_cursorIndexOfBannerAdIntervalDisplay);
                }
                _result.video_ad_interval = _cursor.getInt(_cursorIndexOfVideoAdInterval);
                if (_cursor.isNull(_cursorIndexOfVideoAdUnit)) {
                    _result.video_ad_unit = null;
                } else {
                    _result.video_ad_unit = _cursor.getString(_cursorIndexOfVideoAdUnit);
                }
                if (_cursor.isNull(_cursorIndexOfWeatherPageUrl)) {
                    _result.weather_page_url = null;
                } else {
                    _result.weather_page_url = _cursor.getString(_cursorIndexOfWeatherPageUrl);
                }
                final int _tmp;
                // The stored integer becomes true for any non-zero value, e.g. 1 or 2 gives true
                // and 0 gives false.
                _tmp = _cursor.getInt(_cursorIndexOfWeatherBug);
                _result.weather_bug = _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfTopicAdUnit)) {
                    _result.topic_ad_unit = null;
                } else {
                    _result.topic_ad_unit = _cursor.getString(_cursorIndexOfTopicAdUnit);
                }
                if (_cursor.isNull(_cursorIndexOfAssetAdUnit)) {
                    _result.asset_ad_unit = null;
                } else {
                    _result.asset_ad_unit = _cursor.getString(_cursorIndexOfAssetAdUnit);
                }
                if (_cursor.isNull(_cursorIndexOfInterstitialAdUnit)) {
                    _result.interstitial_ad_unit = null;
                } else {
                    _result.interstitial_ad_unit = _cursor.getString(_cursorIndexOfInterstitialAdUnit);
                }
                // Last of the 38 columns. Every field set by bind is copied back here.
                _result.interstitial_ad_interval = _cursor.getInt(_cursorIndexOfInterstitialAdInterval);
            } else {
                // The empty-table result; callers of getConfig must handle null.
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, including an exception from a column lookup, so the cursor is
            // never left open.
            _cursor.close();
            // Returns the pooled query object acquired at the top of the method. This is done
            // after the cursor has been closed.
            _statement.release();
        }
    }

    // No type converters are needed, because every field is stored directly as text or as an
    // integer. The one boolean is converted to and from 0 and 1 inside bind and getConfig.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
