/*
 * Opens an article detail screen from the home tab and waits until every analytics tracker has
 * recorded that article's screen view. It then clicks the share icon in the action bar. Each
 * tracker must then hold the screen view, a navigation event labelled with the source "home", and
 * a share event labelled with the article title.
 */
package com.callavia.android.utilities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The article screen's view and share events reach the analytics trackers. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsCollectorTest {

    @Test
    public void articleViewAndShareReachEveryTracker() throws Exception {
        StubServer server = AppHost.start();
        Activity tab = AppHost.launch();
        AppCompatActivity article = (AppCompatActivity) AppHost.open(ArticleDetailActivity.createOpenArticleIntent(tab, "a-storm-warning", "home"));
        String title = "Storm warning issued for the weekend", screen = "Article: " + title;
        // Polls for up to 5000 ms so the share click happens only after the article has reported
        // its screen view. allMatch is true on an empty stream, so with no trackers this wait ends
        // at once.
        AppHost.waitUntil(5000, () -> AppController.getTrackers().stream()
                .allMatch(tracker -> tracker.getLastHits().contains(Map.of("type", "screenview", "screen", screen))));
        article.getSupportActionBar().getCustomView().findViewById(R.id.ivShare).performClick();

        for (Tracker tracker : AppController.getTrackers()) {
            List<Map<String, String>> hits = tracker.getLastHits();
            assertTrue(hits.contains(Map.of("type", "screenview", "screen", screen)));
            // The navigation event uses the screen name as its action and the "home" passed to
            // createOpenArticleIntent as its label.
            assertTrue(hits.contains(Map.of("type", "event", "category", "navigation", "action", screen, "label", "home", "screen", screen)));
            assertTrue(hits.contains(Map.of("type", "event", "category", "share", "action", "share", "label", title, "screen", screen)));
        }
        server.stop();
    }
}
