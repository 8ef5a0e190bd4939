/*
 * Tests the tab screen of the default profile. setUp launches the app into TabActivity and keeps
 * the action bar's custom view, whose buttons open screens over the tabs. Those screens go into
 * the frMain container, whose visibility tells whether one is open. The tests cover the profile
 * and topic-list overlays closed by the back arrow or back, the paywall panel closed by back, and
 * a push received in the foreground whose alert opens the article.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.fragments.ProfileFragment;
import com.callavia.android.fragments.onboarding.TopicsListFragment;
import com.callavia.android.models.Card;
import com.callavia.android.services.MyFirebaseMessagingService;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The tab shell of the default profile (five tabs, no profile tab). */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    private StubServer server;
    private TabActivity activity;
    /**
     * The custom view set on the action bar. It holds ivBackImgTop, which is the profile icon or
     * the back arrow, and ivAction.
     */
    private View actionBar;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        activity = (TabActivity) AppHost.launch();
        actionBar = activity.getSupportActionBar().getCustomView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The container for screens shown over the tabs. It is VISIBLE while one is open and GONE once
     * it is closed.
     */
    private View overlay() {
        return activity.findViewById(R.id.frMain);
    }

    @Test
    public void tabsActionBarAndOverlaysWithBackArrow() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(5, tabs.getTabCount());
        // Indexes the fragment manager's list by the pager's position, which assumes the fragments
        // were added in tab order.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(pager.getCurrentItem()) instanceof HomeFragment);

        // No profile tab: the home bar carries the profile icon, which opens the profile over the tabs.
        actionBar.findViewById(R.id.ivBackImgTop).performClick();
        // The condition is never true, so this waits the full 1000 for the fragment transaction to
        // run.
        AppHost.waitUntil(1000, () -> false);
        assertEquals(View.VISIBLE, overlay().getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frMain) instanceof ProfileFragment);
        actionBar.findViewById(R.id.ivBackImgTop).performClick();   // now the back arrow
        assertEquals(View.GONE, overlay().getVisibility());

        // For You: the topics icon opens the topic list; back closes it, not the screen.
        tabs.getTabAt(2).select();
        AppHost.waitUntil(500, () -> false);
        assertEquals("foryou", tabs.getTabAt(2).getTag());
        assertEquals(View.VISIBLE, actionBar.findViewById(R.id.ivAction).getVisibility());
        actionBar.findViewById(R.id.ivAction).performClick();
        AppHost.waitUntil(1000, () -> false);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frMain) instanceof TopicsListFragment);
        // Back closes the topic list overlay but leaves the activity running.
        activity.onBackPressed();
        assertEquals(View.GONE, overlay().getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesThePaywallPanelFirst() throws Exception {
        Card card = new Card();
        card.uuid = "a-water-audit";
        card.title = "Inside the water system audit";
        card.keywords = "premium, investigation";
        // This card's keywords make shouldShowPaywall return true. That call also shows the
        // clRestricted panel with the "Premium story" title.
        assertTrue(activity.shouldShowPaywall(card));
        View panel = activity.findViewById(R.id.clRestricted);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Premium story", ((TextView) activity.findViewById(R.id.tvRestrictedTitle)).getText().toString());

        // With the panel up, back hides the panel instead of finishing the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pushInTheForegroundShowsTheAlertWhichOpensTheArticle() throws Exception {
        // The push carries asset_id and asset_title. The service is built by Robolectric and
        // handed the message directly while the tab screen is in front.
        RemoteMessage message = new RemoteMessage.Builder("123@fcm.googleapis.com")
                .addData("asset_id", "a-council-vote").addData("asset_title", "Council approves new riverside park").build();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        AppHost.waitUntil(1000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The alert's message is the push's asset_title.
        assertEquals("Council approves new riverside park", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts ArticleDetailActivity with the push's asset_id as articleId.
        Intent article = AppHost.next(activity, 2000);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a-council-vote", article.getStringExtra("articleId"));
    }
}
