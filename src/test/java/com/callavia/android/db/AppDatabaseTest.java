/*
 * Tests the Room database that AppController.getAppDatabase returns. The first test runs bookmark
 * inserts, lookups and deletes through the DAO. The second writes a version 5 file with raw SQLite
 * under the app's database name before the app opens it, then checks that opening upgrades it to
 * version 6. After the upgrade the old rows are kept, the new interstitial column reads 0 and
 * ArticleHistory exists but is empty.
 */
package com.callavia.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.callavia.android.db.dao.BookmarkDao;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.utilities.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

/** The bookmark queries and the 5 to 6 migration of the database AppController builds. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Every field but the id and title is fixed, and the url is built from the id.
     */
    private static Bookmark bookmark(String id, String title) {
        return new Bookmark(id, "News", title, "Mon, 02 Jan 2023 10:00:00 GMT", "", "", "article", "http://127.0.0.1/" + id);
    }

    private static List<String> titles(BookmarkDao dao) {
        // The assertions expect insertion order from getAll.
        return dao.getAll().stream().map(b -> b.title).collect(Collectors.toList());
    }

    @Test
    public void bookmarksAddRemoveAndExist() {
        BookmarkDao dao = AppController.getAppDatabase().bookmarkDao();
        dao.insert(bookmark("a-1", "First"));
        dao.insert(bookmark("a-2", "Second"));
        assertTrue(dao.isBookmarked("a-1"));
        assertEquals(List.of("First", "Second"), titles(dao));
        dao.delete("a-1");
        assertFalse(dao.isBookmarked("a-1"));
        assertEquals(List.of("Second"), titles(dao));
    }

    @Test
    public void version5FileKeepsItsRowsWhenOpened() {
        // Version 5: no ArticleHistory table and no interstitial columns in AppConfig.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("database-main");
        file.getParentFile().mkdirs();
        SQLiteDatabase v5 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The NOT NULL integer columns of this version 5 schema must each get a value in the
        // insert below.
        v5.execSQL("CREATE TABLE `AppConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` TEXT, `launchAction` TEXT, `launchAdUnit` TEXT, `backgroundColor` INTEGER NOT NULL, `textColor` INTEGER NOT NULL, `headerColor` INTEGER NOT NULL, `headerTextColor` INTEGER NOT NULL, `menuColor` TEXT, `menuLabelColor` TEXT, `menuLabelTopics` TEXT, `menuLabelMoreLinks` TEXT, `menuLabelInformation` TEXT, `menuTextColor` INTEGER NOT NULL, `accentBar` TEXT, `accentColor` INTEGER NOT NULL, `accentTextColor` INTEGER NOT NULL, `loginDisplay` TEXT, `aboutText` TEXT, `aboutURL` TEXT, `feedbackEmail` TEXT, `privacyTitle` TEXT, `privacyURL` TEXT, `termsTitle` TEXT, `termsURL` TEXT, `banner_ad_unit` TEXT, `video_ad_params` TEXT, `splash_ad` TEXT, `banner_ad_interval` INTEGER NOT NULL, `banner_ad_interval_display` TEXT, `video_ad_interval` INTEGER NOT NULL, `video_ad_unit` TEXT, `weather_page_url` TEXT, `weather_bug` INTEGER NOT NULL, `topic_ad_unit` TEXT, `asset_ad_unit` TEXT)");
        v5.execSQL("CREATE TABLE `Bookmark` (`id` TEXT NOT NULL, `source` TEXT, `title` TEXT, `publishedDate` TEXT, `previewUrl` TEXT, `flags` TEXT, `contentType` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
        // banner_ad_interval 7 is a marker value that must survive the upgrade.
        v5.execSQL("INSERT INTO AppConfig (id, profileId, backgroundColor, textColor, headerColor, headerTextColor, menuTextColor, accentColor, accentTextColor, banner_ad_interval, video_ad_interval, weather_bug) VALUES (1, 'p5', 0, 0, 0, 0, 0, 0, 0, 7, 0, 0)");
        v5.execSQL("INSERT INTO Bookmark (id, title) VALUES ('a-1', 'Kept')");
        // setVersion sets SQLite's user_version, which Room compares with its own version to
        // decide on a migration.
        v5.setVersion(5);
        v5.close();

        AppDatabase db = AppController.getAppDatabase();
        assertEquals(List.of("Kept"), titles(db.bookmarkDao()));
        assertEquals(7, db.appConfigDao().getConfig().banner_ad_interval);
        // The interstitial column did not exist in version 5, so it must read 0 on the kept row.
        assertEquals(0, db.appConfigDao().getConfig().interstitial_ad_interval);
        assertTrue(db.articleHistoryDao().getAll().isEmpty());
        assertEquals(6, db.getOpenHelper().getReadableDatabase().getVersion());
    }
}
