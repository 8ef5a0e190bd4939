/*
 * Drives the app under Robolectric to check the reading history. The first test opens two articles
 * from the home tab, reaches the history list through the second tab and checks that the newer
 * title comes first. It then answers the clear dialog twice, first No and then Yes. The second
 * test writes 31 entries straight through DbUtil and checks that only 30 are kept, and that saving
 * an id already present moves it to the front. The read helper taps a headline by its on-screen
 * text, so the tab activity must still be showing it.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.Screens;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.model.ArticleHistory;
import com.callavia.android.models.Article;
import com.callavia.android.utilities.DbUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** Reading history, written on each article open, newest first, 30 at most, cleared after a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ArticleHistoryFragmentTest {

    /**
     * Taps the headline, opens the activity the tap started, and waits up to five seconds for a
     * history row with that title before closing the article. Closing it means the next call
     * starts from the tab again, and the later list can hold both titles.
     */
    private static void read(Activity tab, String title) throws Exception {
        Screens.tap(tab.getWindow().getDecorView(), title);
        Activity article = AppHost.open(AppHost.next(tab, 3000));
        AppHost.waitUntil(5000, () -> DbUtil.getArticleHistory().stream().anyMatch(h -> title.equals(h.title)));
        article.finish();
    }

    @Test
    public void readArticlesListNewestFirstAndClearAsksFirst() throws Exception {
        StubServer server = AppHost.start();
        Activity tab = AppHost.launch();
        read(tab, "Council approves new riverside park");
        read(tab, "Storm warning issued for the weekend");

        ((TabLayout) tab.findViewById(R.id.tabLayout)).getTabAt(1).select();
        tab.findViewById(R.id.llReadingHistory).performClick();
        AppHost.waitUntil(2000, () -> tab.findViewById(R.id.rvHistory) != null
                && ((RecyclerView) tab.findViewById(R.id.rvHistory)).getChildCount() == 2);
        Fragment history = ((TabActivity) tab).getSupportFragmentManager().findFragmentById(R.id.frMain);
        List<String> shown = Screens.texts(history.getView().findViewById(R.id.rvHistory));
        // The shown list is the assertion message, so a wrong order reports exactly what was
        // listed.
        assertTrue(shown.toString(), shown.indexOf("Storm warning issued for the weekend") < shown.indexOf("Council approves new riverside park"));

        // The same clear button is pressed twice. No must leave both rows, then Yes must empty the
        // table. No has to come first, since after Yes nothing is left to keep.
        for (int answer : new int[]{R.id.bNo, R.id.bYes}) {
            history.getView().findViewById(R.id.tvClear).performClick();
            AppHost.waitUntil(2000, () -> history.getChildFragmentManager().findFragmentByTag("dialog") != null);
            history.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(answer).performClick();
            // The condition never holds, so this only lets up to half a second pass while the
            // answer's work runs.
            AppHost.waitUntil(500, () -> false);
            assertEquals(answer == R.id.bNo ? 2 : 0, DbUtil.getArticleHistory().size());
        }
        // An emptied history shows the empty-list text and hides the clear button.
        assertEquals(View.VISIBLE, history.getView().findViewById(R.id.tvEmptyList).getVisibility());
        assertEquals(View.GONE, history.getView().findViewById(R.id.tvClear).getVisibility());
        server.stop();
    }

    @Test
    public void historyKeepsTheThirtyNewestAndMovesAReopenedOneToTheTop() throws Exception {
        Gson gson = new Gson();
        // n runs from 0 to 30, which gives 31 saves against a limit of 30, so h0, the oldest, is
        // the one expected to be dropped.
        for (int n = 0; n <= 30; n++) {
            long before = System.currentTimeMillis();
            // Waits for the clock to pass the previous millisecond, so each save gets a later
            // viewed time than the one before; the newest-first order depends on those times.
            AppHost.waitUntil(1000, () -> System.currentTimeMillis() > before);
            DbUtil.saveArticleHistory(gson.fromJson("{\"id\":\"h" + n + "\",\"type\":\"article\",\"flags\":[]}", Article.class));
        }
        List<ArticleHistory> kept = DbUtil.getArticleHistory();
        assertEquals(30, kept.size());
        assertEquals("h30", kept.get(0).id);
        assertFalse(kept.stream().anyMatch(h -> h.id.equals("h0")));

        // The same wait, against the newest entry's viewedTime, makes the reopened h5 strictly
        // newest. It must then sit at index 0 while the count stays at 30 instead of growing.
        AppHost.waitUntil(1000, () -> System.currentTimeMillis() > kept.get(0).viewedTime);
        DbUtil.saveArticleHistory(gson.fromJson("{\"id\":\"h5\",\"type\":\"article\",\"flags\":[]}", Article.class));
        assertEquals(30, DbUtil.getArticleHistory().size());
        assertEquals("h5", DbUtil.getArticleHistory().get(0).id);
    }
}
