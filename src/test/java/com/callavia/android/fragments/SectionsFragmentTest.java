/*
 * Selects the second tab against a stub server and checks the sections hub: featured sections,
 * empty favorites with the add prompt, the topics and more lists, and where each row leads. The
 * helper started clicks a view and returns the next started activity intent. The helper opens
 * clicks a view, asserts the given fragment class takes the main frame, then pops it so the hub is
 * shown for the next click. The search query is submitted last because the search fragment is left
 * in place.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.activities.TabActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The sections hub and where each of its parts leads. */
@RunWith(RobolectricTestRunner.class)
public class SectionsFragmentTest {

    private TabActivity activity;

    /**
     * Collects the text of the given view id from each laid-out child in order; rows not yet bound
     * are left out.
     */
    private static List<String> titles(RecyclerView list, int textId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) titles.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        return titles;
    }

    /**
     * removeFragment has to follow the check, so that each later click reaches the hub again
     * rather than the overlay.
     */
    private void opens(View click, Class<?> overlay) throws Exception {
        click.performClick();
        assertTrue(AppHost.waitUntil(3000, () -> overlay.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.frMain))));
        activity.removeFragment();
    }

    private Intent started(View click) throws Exception {
        click.performClick();
        return AppHost.next(activity, 2000);
    }

    @Test
    public void hubListsFeaturedSectionsTopicsLinksAndRowsThatOpenTheirScreens() throws Exception {
        StubServer server = AppHost.start();
        activity = (TabActivity) AppHost.launch();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Takes the manager's second fragment as the hub and waits until it is resumed before
        // reading its views.
        Fragment sections = activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(AppHost.waitUntil(3000, sections::isResumed));
        View hub = sections.getView();

        RecyclerView featured = hub.findViewById(R.id.recyclerViewSection);
        assertEquals(List.of("News", "Sports", "Business", "Weather"), titles(featured, R.id.tv_title));
        // The cards list is nested inside the first featured row; tapping its first card starts
        // the article detail activity.
        RecyclerView cards = featured.getChildAt(0).findViewById(R.id.recyclerView_cards);
        Intent article = started(cards.getChildAt(0));
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());

        // With no favorites stored the list is empty and the add-favorites prompt is visible.
        assertEquals(0, ((RecyclerView) hub.findViewById(R.id.rvFavorites)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.llAddFavorites).getVisibility());
        RecyclerView topics = hub.findViewById(R.id.rvTopics), more = hub.findViewById(R.id.rvMore);
        assertEquals(List.of("News", "Sports", "Business", "Weather", "Obituaries"), titles(topics, R.id.tvTitle));
        assertEquals(List.of("Contact us", "Newsletters"), titles(more, R.id.tvTitle));

        // The fifth topic leads to a web page, unlike the first topic, which opens a section feed
        // below.
        Intent web = started(topics.getChildAt(4));
        assertEquals(ExternalWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pages/obituaries.html", web.getStringExtra("url"));
        assertEquals(server.baseUrl() + "pages/contact.html", started(more.getChildAt(0)).getStringExtra("url"));

        opens(topics.getChildAt(0), SectionFeedFragment.class);
        opens(hub.findViewById(R.id.llBookmarks), BookmarksFragment.class);
        opens(hub.findViewById(R.id.llReadingHistory), ArticleHistoryFragment.class);
        opens(hub.findViewById(R.id.tvAddFavorites), FavoritesFragment.class);
        ((SearchView) hub.findViewById(R.id.searchView)).setQuery("park", true);
        // Passing true to setQuery submits it, and the submitted query puts the search fragment in
        // the main frame.
        assertTrue(AppHost.waitUntil(3000, () -> activity.getSupportFragmentManager().findFragmentById(R.id.frMain) instanceof SearchFragment));
        server.stop();
    }
}
