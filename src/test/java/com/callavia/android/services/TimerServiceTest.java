/*
 * Robolectric test that starts the app, opens a section feed and follows the foreground signal
 * carried by SharedLiveData: once when the app comes back, again after each 15 minutes in the
 * foreground, and never while stopped. launch() replays the app's chain of start screens and stops
 * each screen it leaves, so the stop and restart of the final screen drive the signal. The feed's
 * item count, before and after a server setting changes, shows that the signal makes the section
 * feed fetch again.
 */
package com.callavia.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.fragments.SectionFeedFragment;
import com.callavia.android.models.SharedLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

/** The foreground signal on return and every 15 minutes, and the section feed reloading on it. */
@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {

    /** Starts the app as AppHost.launch does, but stops each screen the app leaves, as the system does. */
    static ActivityController<? extends Activity> launch() throws Exception {
        // Each pass builds and sets up the activity the intent names, stops the previous one, and
        // takes from AppHost the intent the new screen starts within 8000 ms; the loop ends when
        // none comes back, leaving the last screen.
        Intent intent = AppHost.launcherIntent();
        ActivityController<? extends Activity> current = null;
        while (intent != null) {
            ActivityController<? extends Activity> next = Robolectric.buildActivity(Class.forName(intent.getComponent()
                    .getClassName()).asSubclass(Activity.class), intent).setup();
            // The old screen is paused and stopped only after the next one is set up.
            if (current != null) current.pause().stop();
            current = next;
            intent = AppHost.next(current.get(), 8000);
        }
        return current;
    }

    @Test
    public void returnToForegroundAndEvery15MinutesReloadTheSectionFeed() throws Exception {
        StubServer server = AppHost.start();
        ActivityController<? extends Activity> tab = launch();
        FragmentActivity activity = (FragmentActivity) tab.get();
        // The app counts as in the foreground right after launch.
        assertEquals(Boolean.TRUE, SharedLiveData.getInstance().getIsForeGround().getValue());

        // Home's topic strip -> the News section feed.
        RecyclerView topics = activity.findViewById(R.id.rvTopics);
        for (int i = 0; i < topics.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            topics.getChildAt(i).findViewsWithText(found, "News", View.FIND_VIEWS_WITH_TEXT);
            // Clicks each strip item whose text includes News.
            if (!found.isEmpty()) topics.getChildAt(i).performClick();
        }
        AppHost.waitUntil(5000, () -> activity.getSupportFragmentManager().findFragmentById(R.id.frMain) instanceof SectionFeedFragment);
        SectionFeedFragment section = (SectionFeedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frMain);
        RecyclerView feed = section.feedComponent.recyclerView;
        assertTrue(AppHost.waitUntil(5000, () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0));
        // The block count before any banner setting, used below to expect the doubled count.
        int blocks = feed.getAdapter().getItemCount();

        int[] signals = new int[1];
        // An array cell lets the lambda count, since captured locals have to be effectively final.
        Observer<Boolean> counter = foreground -> signals[0]++;
        SharedLiveData.getInstance().getIsForeGround().observeForever(counter);
        // observeForever delivers the current value at once when one is set, so the count is reset
        // after registering.
        signals[0] = 0;

        // Away: no signal; the feed's banner setting changes meanwhile on the server.
        tab.pause().stop();
        // More than 15 minutes pass while stopped, and no signal is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertEquals(0, signals[0]);
        server.set("banner_ad_interval_display", "blocks").set("banner_ad_interval", 1);

        // Back: one signal at once, and the section feed is fetched again (now with a banner after each block).
        tab.restart().resume();
        // With a banner after each block the item count doubles: 4 blocks become 8 items.
        assertTrue(AppHost.waitUntil(5000, () -> feed.getAdapter().getItemCount() == 2 * blocks));
        assertEquals(1, signals[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        // Fifteen minutes in the foreground bring the second signal.
        assertEquals(2, signals[0]);
        server.stop();
    }
}
