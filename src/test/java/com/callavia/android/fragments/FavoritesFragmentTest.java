/*
 * Works the favourite-topics screen and the topic strips that follow it. favourites launches the
 * app and taps the last entry of the Home strip to open FavoritesFragment. rows reads a list once
 * every item is laid out, press clicks a button on the row holding a given topic, strip reads a
 * strip's topics, and touch sends raw touch events for the drag. The first test adds, drags and
 * removes topics, then relaunches to see both strips follow the saved order. The second seeds
 * saved topics, including one the screen does not offer, and checks the switch that hides the
 * strip. The activity field holds the latest launch.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.Prefs;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Managing the favourite topics, and the topic strips of Home and For You that follow them. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    private StubServer server;
    private TabActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View favourites() throws Exception {
        activity = (TabActivity) AppHost.launch();
        RecyclerView strip = activity.findViewById(R.id.rvTopics);
        // The last adapter position is the "+" entry that opens the favourites screen.
        int plus = strip.getAdapter().getItemCount() - 1;
        // Scrolls first because findViewHolderForAdapterPosition returns null for a position that
        // is not laid out.
        strip.scrollToPosition(plus);
        AppHost.waitUntil(2000, () -> strip.findViewHolderForAdapterPosition(plus) != null);
        strip.findViewHolderForAdapterPosition(plus).itemView.performClick();
        AppHost.waitUntil(3000, () -> activity.getSupportFragmentManager().findFragmentById(R.id.frMain) instanceof FavoritesFragment);
        return activity.getSupportFragmentManager().findFragmentById(R.id.frMain).getView();
    }

    private static List<String> rows(View screen, int listId) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        // Rows are read from child views, so the wait needs a settled layout with every item
        // bound; otherwise the list could come back short or stale.
        AppHost.waitUntil(2000, () -> !list.isLayoutRequested() && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTopic)).getText().toString());
        return rows;
    }

    private static void press(View screen, int listId, String topic, int buttonId) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        // The child index equals the position in rows, which reads children in order, so the topic
        // must be listed.
        list.getChildAt(rows(screen, listId).indexOf(topic)).findViewById(buttonId).performClick();
    }

    /** The topics of a strip between "Headlines" and the "+" entry. */
    private static List<String> strip(View screen) throws Exception {
        RecyclerView strip = screen.findViewById(R.id.rvTopics);
        List<String> topics = new ArrayList<>();
        // Starts at 1 and stops before the last position, skipping "Headlines" and "+"; each
        // position is scrolled into view before its holder is read.
        for (int i = 1; i < strip.getAdapter().getItemCount() - 1; i++) {
            int position = i;
            strip.scrollToPosition(position);
            AppHost.waitUntil(2000, () -> strip.findViewHolderForAdapterPosition(position) != null);
            topics.add(((TextView) strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTopic)).getText().toString());
        }
        return topics;
    }

    private static void touch(View list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One single-pointer event at the given point in the list's coordinates, with meta state 0
        // and both times set to now.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void addRemoveAndDragAreSavedAndTheStripsFollowAfterARestart() throws Exception {
        View screen = favourites();
        for (String topic : List.of("News", "Sports", "Business")) press(screen, R.id.rvAvailable, topic, R.id.bAdd);
        assertEquals(List.of("News", "Sports", "Business"), rows(screen, R.id.rvSelected));
        assertEquals(List.of("Weather", "Obituaries"), rows(screen, R.id.rvAvailable));

        // Drag News by its handle one row down.
        RecyclerView selected = screen.findViewById(R.id.rvSelected);
        View row = selected.getChildAt(0), handle = row.findViewById(R.id.ivMove);
        // x is the handle's centre from its own left edge, and y is the first row's centre within
        // the list.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        touch(selected, MotionEvent.ACTION_DOWN, x, y);
        // Two moves, to 0.6 and then 1.2 row heights, end past the second row's middle, matching
        // the expected order Sports, News, Business.
        touch(selected, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * 0.6f);
        touch(selected, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * 1.2f);
        touch(selected, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.2f);
        assertEquals(List.of("Sports", "News", "Business"), rows(screen, R.id.rvSelected));

        press(screen, R.id.rvSelected, "Business", R.id.bRemove);
        assertEquals(List.of("Sports", "News"), rows(screen, R.id.rvSelected));
        // A removed topic goes back to the top of the available list.
        assertEquals(List.of("Business", "Weather", "Obituaries"), rows(screen, R.id.rvAvailable));

        // A fresh launch must rebuild both strips from the saved order alone.
        activity = (TabActivity) AppHost.launch();
        // Fragment 0 is read as Home's.
        assertEquals(List.of("Sports", "News"), strip(activity.getSupportFragmentManager().getFragments().get(0).getView()));
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // After the third tab is selected, index 2 of the fragment list is taken as For You, which
        // must be resumed before its strip is read.
        Fragment forYou = activity.getSupportFragmentManager().getFragments().get(2);
        assertTrue(AppHost.waitUntil(3000, forYou::isResumed));
        assertEquals(List.of("Sports", "News"), strip(forYou.getView()));
    }

    @Test
    public void reopeningKeepsTheSavedOrderAndTheSwitchHidesTheStrip() throws Exception {
        // "Retired topic" is not offered by the screen, so it shows in neither the strip nor the
        // selected list.
        Prefs.saveTopics(List.of("Weather", "News", "Retired topic"));
        View screen = favourites();
        assertEquals(List.of("Weather", "News"), strip(activity.getSupportFragmentManager().getFragments().get(0).getView()));
        assertEquals(List.of("Weather", "News"), rows(screen, R.id.rvSelected));

        press(screen, R.id.rvAvailable, "Sports", R.id.bAdd);
        // The added topic is stored after the shown ones but before the unoffered one, which stays
        // saved.
        assertEquals(List.of("Weather", "News", "Sports", "Retired topic"), Prefs.getSavedTopics());

        // The switch clears the strip preference, and a relaunch must then hide Home's strip.
        screen.findViewById(R.id.cbSlider).performClick();
        assertFalse(Prefs.shouldShowFavoritesSlider());
        activity = (TabActivity) AppHost.launch();
        assertEquals(View.GONE, activity.findViewById(R.id.rvTopics).getVisibility());
    }
}
