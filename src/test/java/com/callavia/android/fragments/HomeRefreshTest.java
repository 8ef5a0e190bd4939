/*
 * Checks pull to refresh on the home feed with a banner placed after every three blocks. It
 * records the feed's view types, publishes a new story on the stub server, and calls the swipe
 * layout's refresh listener directly. It then waits for a new adapter and expects the same type
 * order, with the new story now shown in the block at position 1.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callavia.android.AppHost;
import com.callavia.android.Screens;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.components.FeedComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

/** The home feed's pull to refresh with a banner block every three blocks: the rebuilt feed has the server's new story, pinned block once on top. */
@RunWith(RobolectricTestRunner.class)
public class HomeRefreshTest {

    @Test
    public void pullToRefreshShowsTheNewStoryWithOneBannerPerThreeBlocks() throws Exception {
        StubServer server = AppHost.start();
        // With the interval counted in blocks, type 12 (the type HomeFragmentTest reads the banner
        // from) appears at positions 4 and 8, after every three blocks.
        server.set("your_stories", true).set("banner_ad_interval_display", "blocks").set("banner_ad_interval", 3);
        TabActivity activity = (TabActivity) AppHost.launch();
        FeedComponent feed = ((HomeFragment) activity.getSupportFragmentManager().getFragments().get(0)).feedComponent;
        List<Integer> first = HomeFragmentTest.types(feed.recyclerView);
        assertEquals(List.of(20, 16, 28, 19, 12, 26, 3, 4, 12), first.subList(0, 9));
        String story = "Bridge reopens after repairs";
        // Before the story is published, the block at position 1 must not yet contain it.
        assertFalse(Screens.texts(feed.recyclerView.findViewHolderForAdapterPosition(1).itemView).contains(story));
        server.publish("a-bridge-reopens", "news,news/local", story);

        // SwipeRefreshLayout keeps its listener in the private mListener field. Reading that field
        // by reflection lets the test call onRefresh just as a real pull would, without simulating
        // a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        RecyclerView.Adapter<?> before = feed.recyclerView.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(feed.swipeRefresh)).onRefresh();
        assertTrue(AppHost.waitUntil(5000, () -> feed.recyclerView.getAdapter() != before && !feed.swipeRefresh.isRefreshing()));
        // The whole list must match, not just a prefix, so the new story may not add or drop any
        // block or banner.
        assertEquals(first, HomeFragmentTest.types(feed.recyclerView));
        assertTrue(Screens.texts(feed.recyclerView.findViewHolderForAdapterPosition(1).itemView).contains(story));
        server.stop();
    }
}
