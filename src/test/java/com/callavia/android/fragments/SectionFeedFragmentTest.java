/*
 * Drives the tab activity against a stub server to check a topic's section feed and its
 * sub-section slider. The helper open taps a row in the topics strip, waits for a
 * SectionFeedFragment to take the main frame and for its feed adapter to be set, and returns that
 * fragment; the tests then read its feed and slider views. The first test checks that a .json
 * sub-section reloads the same fragment in place and that another sub-section starts the web view
 * activity. The second counts section requests after the foreground signal once the section was
 * opened twice.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.models.SharedLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A topic's section feed with its sub-section slider (the refetch on return is in TimerServiceTest). */
@RunWith(RobolectricTestRunner.class)
public class SectionFeedFragmentTest {

    /**
     * Assigned by each test before open runs, since open reads this activity's views and fragment
     * manager.
     */
    private TabActivity activity;

    /**
     * The first wait is not asserted, so a strip row that never binds fails as a
     * NullPointerException on the click. The later waits are asserted, so a missing fragment or
     * adapter fails as an assertion.
     */
    private SectionFeedFragment open(int stripPosition) throws Exception {
        RecyclerView strip = activity.findViewById(R.id.rvTopics);
        AppHost.waitUntil(2000, () -> strip.findViewHolderForAdapterPosition(stripPosition) != null);
        strip.findViewHolderForAdapterPosition(stripPosition).itemView.performClick();
        assertTrue(AppHost.waitUntil(3000, () -> activity.getSupportFragmentManager().findFragmentById(R.id.frMain) instanceof SectionFeedFragment));
        SectionFeedFragment section = (SectionFeedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frMain);
        assertTrue(AppHost.waitUntil(5000, () -> section.feedComponent.recyclerView.getAdapter() != null));
        return section;
    }

    /**
     * Only children currently laid out are read, in child order, so callers wait for the child
     * count first when rows may still be loading.
     */
    private static List<String> buttons(RecyclerView slider) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < slider.getChildCount(); i++) labels.add(((TextView) slider.getChildAt(i).findViewById(R.id.button)).getText().toString());
        return labels;
    }

    /**
     * Throws when the feed has no laid-out child, which is why the reload wait checks the child
     * count before calling it.
     */
    private static String firstBlockTitle(SectionFeedFragment section) {
        return ((TextView) section.feedComponent.recyclerView.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void sectionFeedWithSubSectionsReloadingInPlaceOrOpeningTheWeb() throws Exception {
        StubServer server = AppHost.start();
        activity = (TabActivity) AppHost.launch();

        SectionFeedFragment news = open(1);
        // Opening also reloads once for the app's foreground signal: let that answer in first.
        AppHost.waitUntil(5000, () -> !news.sliderAdapter.previousTopics.isEmpty());
        RecyclerView feed = news.feedComponent.recyclerView;
        // The section feed holds exactly two items, and the view type of each is pinned by value.
        assertEquals(2, feed.getAdapter().getItemCount());
        assertEquals(16, feed.getAdapter().getItemViewType(0));
        assertEquals(0, feed.getAdapter().getItemViewType(1));
        assertEquals("News", firstBlockTitle(news));
        View sliderLayout = news.getView().findViewById(R.id.sub_section_slider);
        assertEquals(View.VISIBLE, sliderLayout.getVisibility());
        RecyclerView slider = news.sectionSlider.recyclerView;
        assertEquals(List.of("News", "Local", "World"), buttons(slider));

        // A .json sub-section reloads this same screen; World lists every topic, so its slider hides.
        slider.getChildAt(2).findViewById(R.id.button).performClick();
        // Both conditions are needed: while the reload swaps items the feed can be empty, and
        // firstBlockTitle would throw.
        assertTrue(AppHost.waitUntil(5000, () -> feed.getChildCount() > 0 && "World".equals(firstBlockTitle(news))));
        // assertSame proves the reload kept the same fragment instance instead of showing a new
        // one.
        assertSame(news, activity.getSupportFragmentManager().findFragmentById(R.id.frMain));
        assertEquals("World", news.topic.title);
        assertEquals(View.GONE, sliderLayout.getVisibility());

        // Pops the News section so the strip is back before the row at position 2 is opened.
        activity.removeFragment();
        SectionFeedFragment sports = open(2);
        assertTrue(AppHost.waitUntil(2000, () -> sports.sectionSlider.recyclerView.getChildCount() == 2));
        assertEquals(List.of("Sports", "Scores"), buttons(sports.sectionSlider.recyclerView));
        // This sub-section is not a .json one, so tapping it starts the web view activity with the
        // page URL instead of reloading.
        sports.sectionSlider.recyclerView.getChildAt(1).findViewById(R.id.button).performClick();
        Intent web = AppHost.next(activity, 2000);
        assertEquals(ExternalWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pages/scores.html", web.getStringExtra("url"));
        server.stop();
    }

    @Test
    public void returnToForegroundFetchesTheSectionOnceAfterItWasOpenedAgain() throws Exception {
        StubServer server = AppHost.start();
        activity = (TabActivity) AppHost.launch();

        SectionFeedFragment first = open(1);
        AppHost.waitUntil(5000, () -> !first.sliderAdapter.previousTopics.isEmpty());
        activity.removeFragment();
        SectionFeedFragment second = open(1);
        AppHost.waitUntil(5000, () -> !second.sliderAdapter.previousTopics.isEmpty());
        String file = URI.create(second.topic.url).getPath();
        // Drops the requests logged while opening, so only fetches caused by the foreground signal
        // are counted.
        server.requests.clear();

        // The app's foreground signal, as its timer gives it on each return.
        SharedLiveData.getInstance().setForground(true);
        // After the first request, a fixed one-second pause whose condition never holds gives any
        // second fetch time to arrive.
        AppHost.waitUntil(5000, () -> !server.requests.isEmpty());
        AppHost.waitUntil(1000, () -> false);
        // Each request's query is cut at the first '?' and the path compared to the section file;
        // exactly one match shows only one fragment fetched after being opened twice.
        assertEquals(1, server.requests.stream().filter(r -> r.split("\\?")[0].equals(file)).count());
        server.stop();
    }
}
