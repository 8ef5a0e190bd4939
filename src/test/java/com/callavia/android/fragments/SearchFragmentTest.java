/*
 * Tests the search tab against the stub server by reading the search requests it receives as
 * parsed URIs. setUp launches the tab activity, switches to the search tab, finds the
 * SearchFragment and clears the request log, so each test sees only its own requests. submit sets
 * the query as the keyboard's search key would and waits for the count text. searches keeps only
 * editorial search calls, in the order received. The tests cover the first page and paging by
 * offset, repeated scroll triggers, leaving a search before its answer arrives, chip and filter
 * parameters, and voice input.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.TabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Search with its type chips, filters, paging and voice input. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private StubServer server;
    private TabActivity tab;
    /**
     * Stays null if no SearchFragment is attached after the tab switch, and every helper
     * dereferences it.
     */
    private SearchFragment search;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        tab = (TabActivity) AppHost.launch();
        tab.setTabByTag("search");
        // The fragment is found by type among all attached fragments; if several match, the last
        // one found is kept.
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment) search = (SearchFragment) f;
        }
        // Clearing here drops the requests made during launch, so searches() starts empty in every
        // test.
        server.requests.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the count line, for example "30 results found (25 shown)". Tests use it to tell that
     * an answer has been applied.
     */
    private String count() {
        return ((TextView) search.getView().findViewById(R.id.tvCount)).getText().toString();
    }

    private RecyclerView results() {
        return search.getView().findViewById(R.id.rvSearchItems);
    }

    /** Submits the query as the keyboard's search key does and waits for the count. */
    private void submit(String query, String expectedCount) throws InterruptedException {
        ((SearchView) search.getView().findViewById(R.id.searchView)).setQuery(query, true);
        // The text must equal the expected count exactly, so any change in wording or page size
        // fails here.
        assertTrue(AppHost.waitUntil(5000, () -> count().equals(expectedCount)));
    }

    /** The search requests the server received, in order. */
    private List<Uri> searches() {
        List<Uri> found = new ArrayList<>();
        // Loops over a copy of the log, so requests appended while the loop runs do not disturb
        // the iteration.
        for (String r : new ArrayList<>(server.requests)) {
            // Only editorial search calls are kept; Uri.parse keeps the query string so parameters
            // can be read by name.
            if (r.startsWith("/tncms/webservice/v1/editorial/search?")) found.add(Uri.parse(r));
        }
        return found;
    }

    private Uri lastSearch() {
        List<Uri> all = searches();
        // Throws an index error when no search has been sent yet, because the size is 0.
        return all.get(all.size() - 1);
    }

    @Test
    public void queryShowsTheCountAndOpensAResult() throws Exception {
        // The query archive has 30 hits, and the first page shows 25 of them.
        submit("archive", "30 results found (25 shown)");
        assertEquals(25, results().getAdapter().getItemCount());
        TextView first = results().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleTextView);
        assertEquals("From the archive: part 1", first.getText().toString());

        results().findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first result starts the article screen with that result's id.
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a-archive-01", next.getStringExtra(ArticleDetailActivity.ARTICLE_ID));
    }

    @Test
    public void scrollingLoadsTheNextPageUntilTheTotal() throws Exception {
        submit("archive", "30 results found (25 shown)");
        // The first page is requested at offset 0.
        assertEquals("0", lastSearch().getQueryParameter("o"));
        results().scrollToPosition(24);
        // Scrolling to index 24, the last loaded row, requests the next page at offset 25 with
        // limit 25. That raises the shown count to the total of 30.
        assertTrue(AppHost.waitUntil(5000, () -> count().equals("30 results found (30 shown)")));
        assertEquals("25", lastSearch().getQueryParameter("o"));
        assertEquals("25", lastSearch().getQueryParameter("l"));

        results().scrollToPosition(29);
        AppHost.waitUntil(1000, () -> false);
        // With all 30 shown, reaching the end again sends no third request, so paging stops at the
        // total.
        assertEquals(2, searches().size());
        assertEquals(30, results().getAdapter().getItemCount());
    }

    @Test
    public void scrollingAgainWhileTheNextPageLoadsSendsNoSecondRequest() throws Exception {
        submit("archive", "30 results found (25 shown)");
        // To the end, back up a little and to the end again, before the looper delivers the answer.
        results().scrollBy(0, 100000);
        results().scrollBy(0, -200);
        results().scrollBy(0, 100000);
        // Waits for the count to move past 25 shown, then one more second for any extra request to
        // arrive.
        assertTrue(AppHost.waitUntil(5000, () -> !count().equals("30 results found (25 shown)")));
        AppHost.waitUntil(1000, () -> false);
        // Counts requests for offset 25. Exactly one is allowed, however many times the end was
        // reached.
        int nextPage = 0;
        for (Uri request : searches()) {
            if ("25".equals(request.getQueryParameter("o"))) nextPage++;
        }
        assertEquals(1, nextPage);
        assertEquals("30 results found (30 shown)", count());
        assertEquals(30, results().getAdapter().getItemCount());
    }

    @Test
    public void leavingASearchFromSectionsBeforeItsAnswerKeepsTheApp() throws Exception {
        tab.setTabByTag("sections");
        AppHost.waitUntil(1000, () -> false);
        // Stays null if no SectionsFragment is attached, in which case the lookup below throws.
        View sections = null;
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof SectionsFragment) sections = f.requireView();
        }
        ((android.widget.SearchView) sections.findViewById(R.id.searchView)).setQuery("archive", true);
        // Submitting from Sections opens SearchFragment in the main container. Running the
        // transaction now lets findFragmentById see it at once.
        tab.getSupportFragmentManager().executePendingTransactions();
        Fragment left = tab.getSupportFragmentManager().findFragmentById(R.id.frMain);
        assertTrue(left instanceof SearchFragment);
        // Back to Sections and on to Bookmarks, which replaces the search, before the looper
        // delivers the server's answer.
        tab.getSupportActionBar().getCustomView().findViewById(R.id.ivBackImgTop).performClick();
        // sections is the view saved earlier, and its Bookmarks row replaces the search in the
        // main container.
        sections.findViewById(R.id.llBookmarks).performClick();
        tab.getSupportFragmentManager().executePendingTransactions();

        // The request must actually go out, so its answer arrives after the search fragment is
        // gone.
        assertTrue(AppHost.waitUntil(5000, () -> !searches().isEmpty()));
        AppHost.waitUntil(1000, () -> false);
        assertTrue(tab.getSupportFragmentManager().findFragmentById(R.id.frMain) instanceof BookmarksFragment);
        // The request that was sent is the one made from Sections, with the query given there.
        assertEquals("archive", lastSearch().getQueryParameter("q"));
    }

    @Test
    public void chipsAndFiltersBuildTheRequest() throws Exception {
        // The default request sorts by start_time, descending, and sends no type.
        submit("river", "3 results found (3 shown)");
        Uri request = lastSearch();
        assertEquals("start_time", request.getQueryParameter("s"));
        assertEquals("desc", request.getQueryParameter("sd"));
        assertNull(request.getQueryParameter("t"));

        RecyclerView chips = search.getView().findViewById(R.id.rvAssetTypes);
        // Chip position 2 restricts the type to video and reruns the search, which leaves one hit.
        chips.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(AppHost.waitUntil(5000, () -> count().equals("1 results found (1 shown)")));
        assertEquals("video", lastSearch().getQueryParameter("t"));

        search.getView().findViewById(R.id.ivFilters).performClick();
        // The filter dialog is a child fragment of the search, added under the tag "dialog".
        AppHost.waitUntil(1000, () -> search.getChildFragmentManager().findFragmentByTag("dialog") != null);
        Fragment filters = search.getChildFragmentManager().findFragmentByTag("dialog");
        filters.getView().findViewById(R.id.tvTitle).performClick();
        filters.getView().findViewById(R.id.tvAscending).performClick();
        filters.getView().findViewById(R.id.tvFrom).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 here and month 11 below become 01 and 12 in
        // the MM/dd/yyyy text the request carries.
        picker.updateDate(2020, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's result reach the dialog before the next field
        // is opened.
        shadowOf(Looper.getMainLooper()).idle();
        filters.getView().findViewById(R.id.tvTo).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2020, 11, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12/31/2020", ((TextView) filters.getView().findViewById(R.id.tvTo)).getText().toString());
        ((TextView) filters.getView().findViewById(R.id.etQuery)).setText("festival");
        filters.getView().findViewById(R.id.bSearch).performClick();
        // The new query finds nothing, and the count line then has no "shown" part.
        assertTrue(AppHost.waitUntil(5000, () -> count().equals("0 results found")));
        request = lastSearch();
        assertEquals("festival", request.getQueryParameter("q"));
        assertEquals("title", request.getQueryParameter("s"));
        assertEquals("asc", request.getQueryParameter("sd"));
        assertEquals("01/05/2020", request.getQueryParameter("d1"));
        assertEquals("12/31/2020", request.getQueryParameter("d2"));
        // A new filtered search starts again at offset 0 and keeps the type chosen by the video
        // chip.
        assertEquals("0", request.getQueryParameter("o"));
        assertEquals("video", request.getQueryParameter("t"));

        // Relevance sends no sort field.
        search.getView().findViewById(R.id.ivFilters).performClick();
        AppHost.waitUntil(1000, () -> search.getChildFragmentManager().findFragmentByTag("dialog") != null);
        filters = search.getChildFragmentManager().findFragmentByTag("dialog");
        filters.getView().findViewById(R.id.tvRelevance).performClick();
        // Cleared so that lastSearch below can only return the relevance search.
        server.requests.clear();
        filters.getView().findViewById(R.id.bSearch).performClick();
        // The wait is unchecked; if no search arrives, lastSearch throws.
        AppHost.waitUntil(5000, () -> !searches().isEmpty());
        assertNull(lastSearch().getQueryParameter("s"));
    }

    @Test
    public void voiceInputSearchesItsFirstResultAndAnEmptyQuerySendsNothing() throws Exception {
        RecyclerView chips = search.getView().findViewById(R.id.rvAssetTypes);
        // Chip position 1 with an empty query must send no request at all.
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.waitUntil(1000, () -> false);
        assertTrue(searches().isEmpty());

        search.getView().findViewById(R.id.ivSpeak).performClick();
        // The speak button starts speech recognition for a result, and the test feeds back a list
        // of two phrases.
        Intent voice = shadowOf(tab).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        shadowOf(tab).receiveResult(voice, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("storm", "store"))));
        assertTrue(AppHost.waitUntil(5000, () -> count().equals("1 results found (1 shown)")));
        // Only the first phrase becomes the query. The earlier chip choice still sets the type to
        // article.
        assertEquals("storm", lastSearch().getQueryParameter("q"));
        assertEquals("article", lastSearch().getQueryParameter("t"));
    }
}
