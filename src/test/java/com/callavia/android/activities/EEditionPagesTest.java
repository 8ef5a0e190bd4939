/*
 * Tests the e-edition page reader reached by tapping today's cover in the eedition tab, with the
 * server's native_eedition_release switch on. openTodaysEdition launches the app, selects that
 * tab, taps the cover once its date shows, builds the reader from the started intent and waits for
 * a page label; settle wraps AppHost.waitUntil and moves the device clock each poll. The cases
 * cover the paywall and login, page segments and navigation, recreation, and page data that
 * arrives after the reader left.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.Playback;
import com.callavia.android.R;
import com.callavia.android.Screens;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.ListPbFragment;
import com.callavia.android.fragments.PageDetailFragment;
import com.callavia.android.utilities.AccessControl;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The page reader opened from today's cover, behind the server's e-edition rule. */
@RunWith(RobolectricTestRunner.class)
public class EEditionPagesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        server.set("native_eedition_release", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits as AppHost does, letting the device clock run so image loads finish. */
    private static boolean settle(long millis, BooleanSupplier condition) throws InterruptedException {
        return AppHost.waitUntil(millis, () -> {
            // Each poll moves the device clock forward 100 ms, so work posted with a delay comes
            // due while waiting.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static ActivityController<EEditionPagesActivity> openTodaysEdition() throws Exception {
        Activity tabs = AppHost.launch();
        TabLayout bar = tabs.findViewById(R.id.tabLayout);
        // Every tab is checked, so if several carried the eedition tag the last would end
        // selected.
        for (int i = 0; i < bar.getTabCount(); i++) if ("eedition".equals(bar.getTabAt(i).getTag())) bar.getTabAt(i).select();
        View[] cover = new View[1];
        // The cover is ready once a ListPbFragment's thumbnail exists and the edition date beside
        // it, found through the thumbnail's parent, has text.
        settle(5000, () -> {
            for (Fragment fragment : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments())
                if (fragment instanceof ListPbFragment && fragment.getView() != null) cover[0] = fragment.getView().findViewById(R.id.ivThumbnail);
            return cover[0] != null && !((TextView) ((View) cover[0].getParent()).findViewById(R.id.tvEditionDate)).getText().toString().isEmpty();
        });
        cover[0].performClick();
        // Built through a controller from the intent the cover click started, so tests can pause,
        // stop, restart or recreate the reader.
        ActivityController<EEditionPagesActivity> pages = Robolectric.buildActivity(EEditionPagesActivity.class, AppHost.next(tabs, 2000)).setup();
        // A non-empty tvPage label, such as Page 1/4, means the pages have loaded.
        settle(5000, () -> ((TextView) pages.get().findViewById(R.id.tvPage)).getText().length() > 0);
        return pages;
    }

    private static String label(Activity pages) {
        return ((TextView) pages.findViewById(R.id.tvPage)).getText().toString();
    }

    @Test
    public void todaysEditionIsPaywalledUntilASubscriberLogsIn() throws Exception {
        ActivityController<EEditionPagesActivity> controller = openTodaysEdition();
        Activity pages = controller.get();
        // Without a subscriber the clRestricted panel, titled E-edition, covers the pages.
        assertEquals(View.VISIBLE, pages.findViewById(R.id.clRestricted).getVisibility());
        assertEquals("E-edition", ((TextView) pages.findViewById(R.id.tvRestrictedTitle)).getText().toString());

        pages.findViewById(R.id.tvLogin).performClick();
        Activity login = AppHost.open(AppHost.next(pages, 1000));
        // The reader is paused and stopped while login is on top, so restart and resume later run
        // its return path.
        controller.pause().stop();
        ((TextView) login.findViewById(R.id.etEmail)).setText("subscriber@example.com");
        ((TextView) login.findViewById(R.id.etPassword)).setText("subscriber123");
        login.findViewById(R.id.bLogin).performClick();
        // sub-eedition is the authorization the login must grant before the reader comes back.
        assertTrue(AppHost.waitUntil(8000, () -> AccessControl.hasAuthorization("sub-eedition")));

        // On return the reader checks access again: the panel is gone and page 1 of 4 shows.
        controller.restart().resume();
        assertEquals(View.GONE, pages.findViewById(R.id.clRestricted).getVisibility());
        assertEquals("Page 1/4", label(pages));
    }

    @Test
    public void pagesThumbnailsSegmentsAndPuzzleTab() throws Exception {
        // a subscriber who signed in on an earlier run
        JSONObject user = new JSONObject(new String(new URL(server.baseUrl()
                + "tncms/webservice/v1/user/authenticate?user=subscriber@example.com&password=subscriber123").openStream().readAllBytes(), StandardCharsets.UTF_8));
        // The user fetched from the stub server's authenticate endpoint is stored in Prefs with
        // its auth token and expiry, as a sign-in would leave them, without passing through the
        // login screen.
        Prefs.saveUser("subscriber@example.com", user.getString("id"), user.getString("screen_name"));
        Prefs.setAuthToken(user.getJSONObject("authtoken").getString("value"), user.getJSONObject("authtoken").getLong("expires"));
        Activity pages = openTodaysEdition().get();
        assertEquals(View.GONE, pages.findViewById(R.id.clRestricted).getVisibility());
        TabLayout tabs = pages.findViewById(R.id.tabLayout);

        // the page's segments lie where their regions say; a first tap selects, a second acts
        ViewGroup[] page = new ViewGroup[1];
        assertTrue(settle(5000, () -> {
            for (Fragment fragment : ((FragmentActivity) pages).getSupportFragmentManager().getFragments())
                if (fragment instanceof PageDetailFragment && fragment.isResumed()) page[0] = ((PageDetailFragment) fragment).binding.imageViewLayout;
            // The page layout holds the page image at index 0 and segment views after it; three
            // children means the segments are placed, and index 2 is the story checked below.
            return page[0] != null && page[0].getChildCount() == 3;
        }));
        View story = page[0].getChildAt(2);
        RelativeLayout.LayoutParams region = (RelativeLayout.LayoutParams) story.getLayoutParams();
        // The segment's margins and size follow its region: left 50, top 700, width 900, height
        // 500.
        assertEquals(List.of(50, 700, 900, 500), List.of(region.leftMargin, region.topMargin, region.width, region.height));
        story.performClick();
        // The first tap only selects, so no activity starts within 300 ms; the second opens the
        // article a-council-vote.
        assertNull(AppHost.next(pages, 300));
        story.performClick();
        Intent article = AppHost.next(pages, 1000);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a-council-vote", article.getStringExtra(ArticleDetailActivity.ARTICLE_ID));

        // the puzzle tab jumps to the first puzzle page; the thumbnails strip and arrows move the pages
        assertEquals(View.VISIBLE, tabs.getTabAt(1).view.getVisibility());
        // Tab 1 is the puzzle tab; it jumps to page 4, the last, which disables the forward arrow.
        tabs.getTabAt(1).select();
        settle(3000, () -> label(pages).equals("Page 4/4"));
        assertEquals("Page 4/4", label(pages));
        assertFalse(pages.findViewById(R.id.ivForward).isEnabled());
        tabs.getTabAt(0).select();
        RecyclerView strip = pages.findViewById(R.id.recyclerView);
        // Back on tab 0 the thumbnail strip shows one child per page, labelled 1 to 4, each with a
        // clickr tap area.
        settle(1000, () -> strip.getChildCount() == 4);
        assertEquals(List.of("1", "2", "3", "4"), Screens.texts(strip));
        strip.getChildAt(1).findViewById(R.id.clickr).performClick();
        settle(3000, () -> label(pages).equals("Page 2/4"));
        assertEquals("Page 2/4", label(pages));
        pages.findViewById(R.id.ivForward).performClick();
        settle(3000, () -> label(pages).equals("Page 3/4"));
        assertEquals("Page 3/4", label(pages));

        // from the last page straight back to the first, the forward arrow works again
        pages.findViewById(R.id.ivForward).performClick();
        // From page 4, with forward disabled, the first thumbnail jumps straight to page 1, and
        // forward must then be enabled again.
        settle(3000, () -> label(pages).equals("Page 4/4"));
        tabs.getTabAt(0).select();
        settle(1000, () -> strip.getVisibility() == View.VISIBLE && strip.getChildCount() == 4);
        strip.getChildAt(0).findViewById(R.id.clickr).performClick();
        settle(3000, () -> label(pages).equals("Page 1/4"));
        assertEquals("Page 1/4", label(pages));
        assertTrue(pages.findViewById(R.id.ivForward).isEnabled());
    }

    // A subscriber's access stays in a static field, so the signed-in cases rely on JUnit's fixed
    // order running the paywall case first, as pagesThumbnailsSegmentsAndPuzzleTab does.
    @Test
    public void pageTapsStillWorkAfterTheScreenIsRecreated() throws Exception {
        Playback.signIn(server);
        ActivityController<EEditionPagesActivity> controller = openTodaysEdition();
        // Waits until every PageDetailFragment has its pageDetail, so recreation happens with
        // loaded pages.
        assertTrue(settle(5000, () -> controller.get().getSupportFragmentManager().getFragments().stream()
                .allMatch(fragment -> !(fragment instanceof PageDetailFragment) || ((PageDetailFragment) fragment).pageDetail != null)));
        // The checks below run on the rebuilt instance returned by controller.get().
        controller.recreate();
        Activity pages = controller.get();
        ImageView[] image = new ImageView[1];
        assertTrue(settle(5000, () -> {
            for (Fragment fragment : ((FragmentActivity) pages).getSupportFragmentManager().getFragments())
                if (fragment instanceof PageDetailFragment && fragment.isResumed()) image[0] = (ImageView) ((PageDetailFragment) fragment).binding.imageViewLayout.getChildAt(0);
            // Child 0 of the page layout is the page image; Page 1/4 confirms the rebuilt reader
            // is on the first page.
            return image[0] != null && label(pages).equals("Page 1/4");
        }));
        assertEquals(View.VISIBLE, pages.findViewById(R.id.tabLayout).getVisibility());

        // a double tap on the page hides the bars
        image[0].performClick();
        image[0].performClick();
        assertEquals(View.GONE, pages.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(View.VISIBLE, pages.findViewById(R.id.btnShow).getVisibility());
    }

    @Test
    public void pageDataArrivingAfterTheReaderLeftIsIgnored() throws Exception {
        Playback.signIn(server);
        ActivityController<EEditionPagesActivity> controller = openTodaysEdition();
        Activity pages = controller.get();
        // the next page asks for the page after it; the reader leaves before any answer is handled
        pages.findViewById(R.id.ivForward).performClick();
        pages.findViewById(R.id.ivBackImgTop).performClick();
        assertTrue(pages.isFinishing());
        controller.pause().stop().destroy();
        // Gives the pending page requests two seconds to answer; the test passes if handling them
        // for the gone reader throws nothing.
        AppHost.waitUntil(2000, () -> false);
    }
}
