/*
 * Checks how site links map to app screens: follow sends a VIEW intent to the splash screen and
 * keeps opening each activity the app starts next until none comes, and overlay reads the fragment
 * in the tab screen's main frame. One test follows a link per linking action and checks the screen
 * it ends on; the other calls Configuration.getAppLinkingAction directly to see which action a URL
 * gets. A stub server is started before and stopped after each test.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.UserSteps;
import com.callavia.android.fragments.SearchFragment;
import com.callavia.android.fragments.SectionFeedFragment;
import com.callavia.android.fragments.onboarding.NotificationsListFragment;
import com.callavia.android.utilities.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Links to the site open the app's screens through the profile's linking rules. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the link as the system does (a VIEW intent to the app's link filter) and follows the app. */
    private static Activity follow(String link) throws Exception {
        // Targeting SplashActivity by class makes the app's own startup routing handle the link.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity activity = AppHost.open(view);
        // The first hop gets 8 s for startup work, later hops 3 s each; the loop ends when no
        // activity is started within the wait and returns the last one opened.
        for (Intent next = AppHost.next(activity, 8000); next != null; next = AppHost.next(activity, 3000)) {
            activity = AppHost.open(next);
        }
        // Two more seconds for the final screen's fragments and content to load.
        AppHost.waitUntil(2000, () -> false);
        return activity;
    }

    private static Fragment overlay(Activity tabs) {
        // frMain is the tab screen's overlay frame; the cast fails if the link ended on an
        // activity that is not an AppCompatActivity.
        return ((AppCompatActivity) tabs).getSupportFragmentManager().findFragmentById(R.id.frMain);
    }

    @Test
    public void eachLinkActionOpensItsScreen() throws Exception {
        Activity tabs = follow("https://news.example/nowapp/sections/news");
        assertTrue(overlay(tabs) instanceof SectionFeedFragment);
        assertTrue(UserSteps.find(overlay(tabs).getView(), TextView.class, v -> "More News".contentEquals(v.getText())) != null);

        tabs = follow("https://news.example/search");
        assertTrue(overlay(tabs) instanceof SearchFragment);
        // A bare search path opens search with an empty query, while a segment after search
        // becomes the query.
        assertEquals("", ((SearchView) overlay(tabs).getView().findViewById(R.id.searchView)).getQuery().toString());

        tabs = follow("https://news.example/search/storm");
        assertEquals("storm", ((SearchView) overlay(tabs).getView().findViewById(R.id.searchView)).getQuery().toString());
        // The stub server has two matches for storm, both shown.
        assertEquals("2 results found (2 shown)", ((TextView) overlay(tabs).getView().findViewById(R.id.tvCount)).getText().toString());

        tabs = follow("https://news.example/notifications");
        assertTrue(overlay(tabs) instanceof NotificationsListFragment);

        assertTrue(follow("https://news.example/login") instanceof LoginActivity);

        Activity article = follow("https://news.example/content/a-council-vote");
        assertTrue(article instanceof ArticleDetailActivity);
        // The title is filled only after the article loads, so this waits up to 8 s for any text.
        AppHost.waitUntil(8000, () -> ((TextView) article.findViewById(R.id.title)).getText().length() > 0);
        assertEquals("Council approves new riverside park", ((TextView) article.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void rulesMatchWholePathsOrPrefixesInTheirOrder() throws Exception {
        // Launching loads the profile whose linking rules getAppLinkingAction reads.
        AppHost.launch();
        assertEquals("notifications", Configuration.getAppLinkingAction("https://news.example/notifications"));
        // notifications/old gets content, not notifications, so the notifications rule matches
        // only the whole path.
        assertEquals("content", Configuration.getAppLinkingAction("https://news.example/notifications/old"));
        assertEquals("section", Configuration.getAppLinkingAction("https://news.example/newsroom"));
        assertEquals("search", Configuration.getAppLinkingAction("https://news.example/search/storm"));
        assertEquals("sign-in", Configuration.getAppLinkingAction("https://news.example/login"));
        // A link on another host matches no rule and gets null.
        assertNull(Configuration.getAppLinkingAction("https://elsewhere.example/news"));
    }
}
