/*
 * Checks the For You tab against the stub server. openForYou launches the app, switches to the
 * foryou tab, finds the ForYouFragment and calls waitLoaded, which waits for the progress bar to
 * hide and the top row to fill. view and list read from that fragment, overlay reads the main
 * container, and forYouRequests filters the server's request log for search calls. The tests cover
 * the topic picker and section dialog, each first-page query, View more, a rotation during
 * loading, the daily top picks and the bookmarks row. tab and forYou must be set before view, list
 * or overlay is used.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.utilities.DbUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/** For You, its saved sections, the daily top row, the last bookmarks and the topic picker. */
@RunWith(RobolectricTestRunner.class)
public class ForYouFragmentTest {

    private StubServer server;
    private TabActivity tab;
    /**
     * Set by openForYou, or by the rotation test after the activity is recreated.
     */
    private ForYouFragment forYou;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app, opens the For You tab and waits for its feed. */
    private void openForYou() throws Exception {
        tab = (TabActivity) AppHost.launch();
        tab.setTabByTag("foryou");
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof ForYouFragment) forYou = (ForYouFragment) f;
        }
        waitLoaded();
    }

    private void waitLoaded() throws InterruptedException {
        // Both must hold: the bar hidden and at least one top story bound, waiting up to eight
        // seconds.
        assertTrue(AppHost.waitUntil(8000, () -> view(R.id.progressBar).getVisibility() == View.GONE && list(R.id.rvTopStories).getAdapter().getItemCount() > 0));
    }

    private View view(int id) {
        return forYou.getView().findViewById(id);
    }

    private RecyclerView list(int id) {
        return forYou.getView().findViewById(id);
    }

    private Fragment overlay() {
        return tab.getSupportFragmentManager().findFragmentById(R.id.frMain);
    }

    private static String title(RecyclerView list, int position) {
        // The position must be laid out, since the holder lookup returns null otherwise.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.titleTextView)).getText().toString();
    }

    /** The query parameters of each For You request the server received, in order. */
    private List<Uri> forYouRequests() {
        List<Uri> found = new ArrayList<>();
        // Iterates over a copy of the server's request list rather than the live list.
        for (String r : new ArrayList<>(server.requests)) {
            // Keeps only search requests; Uri.parse keeps the query, so getQueryParameter can read
            // it later.
            if (r.startsWith("/tncms/webservice/v1/editorial/search/?")) found.add(Uri.parse(r));
        }
        return found;
    }

    @Test
    public void topicPickerSectionsBecomeFeedSections() throws Exception {
        openForYou();
        // With no sections chosen the placeholder shows, the feed holds one page of 16, and the
        // top row holds the configured number of picks.
        assertEquals(View.VISIBLE, view(R.id.llPlaceholder).getVisibility());
        assertEquals(16, list(R.id.rvForYou).getAdapter().getItemCount());
        assertEquals(Prefs.getTopItemsCount(), list(R.id.rvTopStories).getAdapter().getItemCount());

        // The action bar button opens the topic picker in the main container.
        tab.getSupportActionBar().getCustomView().findViewById(R.id.ivAction).performClick();
        AppHost.waitUntil(2000, () -> overlay() != null && overlay().getView() != null);
        RecyclerView topics = overlay().getView().findViewById(R.id.rvTopics);
        // Turns on the topics at positions 0 and 3; back then reloads the feed, and the
        // placeholder must be gone.
        topics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switchSelect).performClick();
        topics.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.switchSelect).performClick();
        AppHost.waitUntil(1000, () -> false);
        tab.getSupportActionBar().getCustomView().findViewById(R.id.ivBackImgTop).performClick();
        waitLoaded();
        assertEquals(View.GONE, view(R.id.llPlaceholder).getVisibility());

        view(R.id.tvCurrentSection).performClick();
        AppHost.waitUntil(2000, () -> forYou.getParentFragmentManager().findFragmentByTag("dialog") != null);
        RecyclerView rows = forYou.getParentFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.rvTopics);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        // The section dialog lists Recommended first, then the sections that came from the picker.
        assertEquals(List.of("Recommended", "News", "Local", "World", "Sports"), labels);
        // Position 4 is Sports, which becomes the current section and narrows the feed to its
        // three items.
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        AppHost.waitUntil(1000, () -> false);
        assertEquals("Sports", ((TextView) view(R.id.tvCurrentSection)).getText().toString());
        RecyclerView feed = list(R.id.rvForYou);
        assertEquals(3, feed.getAdapter().getItemCount());
        assertEquals("Hometown team wins the title game", title(feed, 0));
    }

    @Test
    public void eachSavedSectionHasItsOwnFirstPageRequest() throws Exception {
        // Seeds two sections before launch, so the first load queries each of them and
        // Recommended.
        Prefs.setForYouSections(List.of("news/local", "sports"));
        openForYou();
        Set<String> sections = new HashSet<>();
        for (Uri request : forYouRequests()) {
            // c[] names the section or sections, o is the offset, l the page size and t the
            // content types; every first page must start at 0 with 16 items.
            sections.add(request.getQueryParameter("c[]"));
            assertEquals("0", request.getQueryParameter("o"));
            assertEquals("16", request.getQueryParameter("l"));
            assertEquals("article,video,collection", request.getQueryParameter("t"));
        }
        // "recommended" asks for the saved sections together.
        assertEquals(Set.of("news/local,sports", "news/local", "sports"), sections);
        // Opening the tab loads twice; the list on show still holds each item once.
        assertEquals(13, list(R.id.rvForYou).getAdapter().getItemCount());
        // View more stays hidden for this feed.
        assertEquals(View.GONE, view(R.id.tvMore).getVisibility());
    }

    @Test
    public void viewMoreContinuesAfterTheFirst16() throws Exception {
        openForYou();
        TextView more = (TextView) view(R.id.tvMore);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("View more stories in Recommended", more.getText().toString());
        // Clearing the log makes index 0 the request sent by View more.
        server.requests.clear();
        more.performClick();
        AppHost.waitUntil(5000, () -> overlay() instanceof FragmentForYouSection && overlay().getView() != null
                && ((RecyclerView) overlay().getView().findViewById(R.id.rvSection)).getAdapter().getItemCount() > 0);
        Uri request = forYouRequests().get(0);
        // The offset of 16 continues after the first page, and 50 items are asked for.
        assertEquals("16", request.getQueryParameter("o"));
        assertEquals("50", request.getQueryParameter("l"));
        assertEquals("Recommended", ((TextView) overlay().getView().findViewById(R.id.tvTitle)).getText().toString());
        // The 48 listed articles, videos and collections less the 16 already shown.
        assertEquals(32, ((RecyclerView) overlay().getView().findViewById(R.id.rvSection)).getAdapter().getItemCount());
    }

    @Test
    public void rotatingWhileForYouLoadsShowsTheFeedOnTheNewScreen() throws Exception {
        // Goes through the launcher activity to get the intent it starts, then builds TabActivity
        // from that intent with a controller so it can be recreated.
        Intent next = AppHost.next(AppHost.open(AppHost.launcherIntent()), 8000);
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class, next).setup();
        controller.get().setTabByTag("foryou");
        // The device turns before the looper delivers the answers to the first For You.
        controller.recreate();
        tab = controller.get();
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof ForYouFragment) forYou = (ForYouFragment) f;
        }
        waitLoaded();
        // After a pause, the new screen must still hold exactly 16 items with the View more text.
        AppHost.waitUntil(1000, () -> false);
        assertEquals(16, list(R.id.rvForYou).getAdapter().getItemCount());
        assertEquals("View more stories in Recommended", ((TextView) view(R.id.tvMore)).getText().toString());
    }

    @Test
    public void dailyTopKeepsItsPicksForTheDayAndRenewsThemWithOthers() throws Exception {
        openForYou();
        Set<String> first = new HashSet<>(Prefs.getTopItems());
        // The picks are collected into a set, so a matching size means no pick is repeated.
        assertEquals(Prefs.getTopItemsCount(), first.size());

        // Reopening the tab on the same day must leave the stored picks unchanged.
        tab.setTabByTag("foryou");
        waitLoaded();
        assertEquals(first, Prefs.getTopItems());

        // Moves the last update back exactly 24 hours, so the picks count as a day old and are
        // renewed.
        Prefs.setTopLastUpdate(System.currentTimeMillis() - 24 * 3600 * 1000L);
        tab.setTabByTag("foryou");
        waitLoaded();
        Set<String> renewed = new HashSet<>(Prefs.getTopItems());
        assertEquals(Prefs.getTopItemsCount(), renewed.size());
        renewed.retainAll(first);
        // An empty intersection means every renewed pick differs from the first set.
        assertTrue(renewed.isEmpty());
        assertEquals(Prefs.getTopItemsCount(), list(R.id.rvTopStories).getAdapter().getItemCount());
    }

    @Test
    public void bookmarksRowShowsTheLastEightNewestFirst() throws Exception {
        // Ten bookmarks saved in order 1 to 10; the row must show only 8, with the last saved
        // first.
        for (int n = 1; n <= 10; n++) {
            DbUtil.saveBookmark(new Bookmark("a-brief-" + n, "News", "Saved " + n, "", "", "", "article", ""));
        }
        openForYou();
        assertEquals(View.VISIBLE, view(R.id.clBookmarks).getVisibility());
        RecyclerView row = list(R.id.rvBookmarks);
        assertEquals(8, row.getAdapter().getItemCount());
        assertEquals("Saved 10", ((TextView) row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }
}
