/*
 * Checks bookmarks through the UI and directly through DbUtil.toggleBookmark. The UI test first
 * sees an empty list from the Sections row, then saves one pinned card from Home and one article
 * from its own screen. It expects both on the Saved tab, and un-saving a row there must drop the
 * stored count to one and show the unfilled icon. The second test parses a card, a search result
 * and an article from JSON and toggles them to show how entries are matched and which fields are
 * stored. A fresh stub server is started before and stopped after each test.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.Screens;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.models.Article;
import com.callavia.android.models.Card;
import com.callavia.android.models.SearchItem;
import com.callavia.android.utilities.DbUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** Bookmarks saved from a card and from the article, listed by the Saved tab and the Sections row. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Fixes the tab order, so index 1 is Sections and index 2 is Saved; the selects below rely
        // on this.
        server = AppHost.start().set("tabs", "home,sections,saved");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The fragment currently in the main container, where the Sections row opens its screens.
     */
    private static Fragment overlay(Activity tab) {
        return ((TabActivity) tab).getSupportFragmentManager().findFragmentById(R.id.frMain);
    }

    /**
     * Reads back the drawable resource the icon was created from, through Robolectric's shadow, so
     * filled and unfilled bookmark states can be compared by resource id.
     */
    private static int icon(View button) {
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void savedFromCardAndArticleShowOnTheSavedTab() throws Exception {
        Activity tab = AppHost.launch();
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        tab.findViewById(R.id.llBookmarks).performClick();
        // The empty-list view is read only once the container holds a resumed BookmarksFragment.
        AppHost.waitUntil(2000, () -> overlay(tab) instanceof BookmarksFragment && overlay(tab).isResumed());
        assertEquals(View.VISIBLE, overlay(tab).getView().findViewById(R.id.tvEmptyList).getVisibility());

        tabs.getTabAt(0).select();
        RecyclerView pinned = tab.findViewById(R.id.rvPinned);
        // The first pinned card's save button gives one bookmark; the storm story saved from its
        // article gives the second, from a different screen.
        pinned.getChildAt(0).findViewById(R.id.saveButton).performClick();
        Screens.tap(tab.getWindow().getDecorView(), "Storm warning issued for the weekend");
        Activity article = AppHost.open(AppHost.next(tab, 3000));
        // The bookmark button is pressed only after the article's list is shown and has an
        // adapter.
        AppHost.waitUntil(5000, () -> article.findViewById(R.id.recyclerView).isShown()
                && ((RecyclerView) article.findViewById(R.id.recyclerView)).getAdapter() != null);
        article.findViewById(R.id.ivBookmark).performClick();
        assertEquals(R.drawable.bookmark_fill, icon(article.findViewById(R.id.ivBookmark)));
        article.onBackPressed();

        tabs.getTabAt(2).select();
        RecyclerView saved = tab.findViewById(R.id.rvBookmarks);
        // Both saved items must be laid out as rows before their texts are read.
        AppHost.waitUntil(2000, () -> saved.getChildCount() == 2);
        List<String> shown = Screens.texts(saved);
        assertTrue(shown.toString(), shown.containsAll(List.of("Council approves new riverside park", "Storm warning issued for the weekend")));
        assertEquals(View.GONE, tab.findViewById(R.id.tvEmptyList).getVisibility());

        View remove = saved.getChildAt(0).findViewById(R.id.saveButton);
        remove.performClick();
        AppHost.waitUntil(500, () -> false);
        assertEquals(1, DbUtil.getBookmarks().size());
        // The row at position 0 stays on screen, and its button now shows the unfilled icon.
        assertEquals(R.drawable.bookmark, icon(saved.getChildAt(0).findViewById(R.id.saveButton)));
    }

    @Test
    public void toggleAddsThenRemovesWhicheverScreenSavedIt() {
        Gson gson = new Gson();
        // The card carries flags as a plain string, while the article below carries them as an
        // array; both shapes go into the same toggle.
        Card card = gson.fromJson("{\"uuid\":\"a1\",\"title\":\"Card\",\"type\":\"article\",\"url\":\"u1\",\"flags\":\"\"}", Card.class);
        SearchItem result = gson.fromJson("{\"id\":\"a1\",\"title\":\"Result\",\"type\":\"article\",\"url\":\"u1\"}", SearchItem.class);
        Article article = gson.fromJson("{\"id\":\"a2\",\"title\":\"Story\",\"type\":\"video\",\"url\":\"u2\",\"source\":\"News\","
                + "\"flags\":[\"breaking\",\"hot\"],\"relationships\":{\"child\":[]}}", Article.class);

        DbUtil.toggleBookmark(card);
        DbUtil.toggleBookmark(article);
        assertTrue(DbUtil.isBookmarked("a1"));
        // The article was toggled second and is at index 1, so here getBookmarks lists the two in
        // the order they were saved.
        Bookmark story = DbUtil.getBookmarks().get(1);
        assertEquals("Story", story.title);
        // Of the article's two flags, only the first ends up in the bookmark's flags string.
        assertEquals("breaking", story.flags);
        assertEquals("video", story.contentType);
        assertEquals("u2", story.url);

        // The search result shares id a1 with the card, so toggling it removes the card's
        // bookmark: the toggle matches by id, whatever kind of item is passed.
        DbUtil.toggleBookmark(result);
        assertFalse(DbUtil.isBookmarked("a1"));
        // A second toggle of the same article removes it, leaving no bookmarks.
        DbUtil.toggleBookmark(article);
        assertTrue(DbUtil.getBookmarks().isEmpty());
    }
}
