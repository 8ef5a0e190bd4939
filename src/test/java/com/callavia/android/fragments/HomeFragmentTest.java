/*
 * Drives the home tab end to end against the stub server. It starts the server with the
 * your_stories flag on, launches the tab activity, and takes the feed component from the first
 * attached fragment. It then checks the order of feed view types, follows taps from the
 * breaking-news pager, the pinned cards and the topic strip to the screens they open, and finally
 * reloads the feed through the Headlines item. The private helpers read the activity field, so
 * they work only after launch has set it; types is static and HomeRefreshTest reuses it.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.components.FeedComponent;
import com.callavia.android.fragments.onboarding.TopicsListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The home feed, its breaking-news pager, pinned block, "your stories" promo, topic strip and refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Assigned by the test from AppHost.launch; articleOpenedBy and overlayAfter read it, so they
     * must not run before that assignment.
     */
    private TabActivity activity;

    /**
     * Returns the adapter's view type for each position from 0 to getItemCount, in order. An empty
     * adapter gives an empty list. HomeRefreshTest uses it to compare two feed builds.
     */
    static List<Integer> types(RecyclerView feed) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) types.add(feed.getAdapter().getItemViewType(i));
        return types;
    }

    /**
     * Clicks the view and takes the next intent the activity started, allowing 2000 ms. The test
     * fails unless that intent targets the article detail screen, and callers read the article id
     * from the returned intent.
     */
    private Intent articleOpenedBy(View view) throws Exception {
        view.performClick();
        Intent intent = AppHost.next(activity, 2000);
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Clicks the view and polls for up to 3000 ms until the fragment in the main container is an
     * instance of the given type. It then returns that fragment, cast. If the overlay never
     * appears, the assertTrue fails the test.
     */
    private <T> T overlayAfter(View click, Class<T> type) throws Exception {
        click.performClick();
        assertTrue(AppHost.waitUntil(3000, () -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.frMain))));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.frMain));
    }

    @Test
    public void feedShowsEveryBlockStyleUnderThePagerWithTheTopicStrip() throws Exception {
        StubServer server = AppHost.start();
        // Set before launch so the very first feed build already reflects the flag.
        server.set("your_stories", true);
        activity = (TabActivity) AppHost.launch();
        // Right after launch, the home fragment is taken to be the first fragment the manager
        // holds.
        FeedComponent feed = ((HomeFragment) activity.getSupportFragmentManager().getFragments().get(0)).feedComponent;

        // Pinned block first, the promo before the fourth block, then one block of each style.
        assertEquals(List.of(20, 16, 28, 19, 26, 3, 4, 5, 12, 6, 7, 8, 9, 10, 24, 25, 27, 29, 17, 18, 22, 23, 1, 2, 0),
                types(feed.recyclerView));
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // only rows within the laid-out range can be read this way.
        View pinned = feed.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Editor's pick", ((TextView) pinned.findViewById(R.id.tvTitle)).getText().toString());
        // The banner block asks the ad stand-in, which fills nothing.
        ViewGroup banner = feed.recyclerView.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.relative_ad_parent);
        assertEquals(0, banner.getChildCount());

        assertEquals(View.VISIBLE, feed.linear_top_breaking.getVisibility());
        // The pager holds one page, so the title counter reads 1/1. The regex below accepts any
        // whitespace between the words and the counter.
        assertEquals(1, feed.pager.getAdapter().getCount());
        assertTrue(feed.tv_breaking_title.getText().toString().matches("Breaking news\\s+1/1"));
        assertEquals("a-storm-warning", articleOpenedBy(feed.pager.getChildAt(0)).getStringExtra(ArticleDetailActivity.ARTICLE_ID));

        // The pinned block holds its own nested list of cards. Its first card opens a different
        // article than the pager does.
        RecyclerView pinnedCards = pinned.findViewById(R.id.rvPinned);
        assertEquals("a-council-vote", articleOpenedBy(pinnedCards.getChildAt(0)).getStringExtra(ArticleDetailActivity.ARTICLE_ID));

        // Position 4 has type 26 in the expected list. Tapping it shows the topic list, and
        // removeFragment takes that overlay off again so the strip is reachable.
        overlayAfter(feed.recyclerView.findViewHolderForAdapterPosition(4).itemView, TopicsListFragment.class);
        activity.removeFragment();

        // The topic strip: Headlines, the main config's topics, then "+".
        RecyclerView strip = activity.findViewById(R.id.rvTopics);
        List<String> labels = new ArrayList<>();
        // Each label goes through item, which scrolls its position into view first, because
        // holders of off-screen positions would be null.
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) labels.add(label(strip, i).getText().toString());
        // The trailing empty string is the text of the "+" item's label.
        assertEquals(List.of("Headlines", "News", "Sports", "Business", "Weather", "Obituaries", ""), labels);

        // Strip index 2 is Sports, so the section overlay it opens must carry that topic.
        SectionFeedFragment section = overlayAfter(item(strip, 2), SectionFeedFragment.class);
        assertEquals("Sports", section.topic.title);
        activity.removeFragment();
        // Index 6 is the last item, the "+" entry, and it opens favorites.
        overlayAfter(item(strip, 6), FavoritesFragment.class);
        activity.removeFragment();

        // Headlines reloads the main config and rebuilds the feed.
        RecyclerView.Adapter<?> before = feed.recyclerView.getAdapter();
        item(strip, 0).performClick();
        // The refresh spinner must already be on immediately after the click, before any answer
        // arrives.
        assertTrue(feed.swipeRefresh.isRefreshing());
        assertTrue(AppHost.waitUntil(5000, () -> feed.recyclerView.getAdapter() != before && !feed.swipeRefresh.isRefreshing()));
        server.stop();
    }

    /**
     * Scrolls the strip to the position and gives the layout up to 2000 ms to bind a holder there.
     * The result of the wait is not checked, so if no holder appears the return line throws a
     * NullPointerException.
     */
    private static View item(RecyclerView strip, int position) throws Exception {
        strip.scrollToPosition(position);
        AppHost.waitUntil(2000, () -> strip.findViewHolderForAdapterPosition(position) != null);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView label(RecyclerView strip, int position) throws Exception {
        return item(strip, position).findViewById(R.id.tvTopic);
    }
}
