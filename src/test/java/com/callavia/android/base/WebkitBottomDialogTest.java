/*
 * Tests the web bottom sheet, tagged "webkit", that the home feed's live banner opens once the
 * server turns the live player off. The first test taps the banner, compares the sheet's loaded
 * URL with its own server's address, and closes it with the done button. The second test builds
 * TabActivity through an ActivityController so that it can recreate the screen, and then checks
 * that the restored sheet loads the same page. Running in name order puts "liveBanner..." before
 * "sheetRecreated...", so only the first test relies on the banner matching its own server.
 */
package com.callavia.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.TabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The web bottom sheet, opened from the home feed's live banner. */
@RunWith(RobolectricTestRunner.class)
// The app keeps the first server's live banner in a static field, so the case checking it
// against its server runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WebkitBottomDialogTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        // With the player disabled, the feed shows the live banner instead of the player.
        server.set("live_player", "disabled");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void liveBannerOpensTheSheetWithItsPageAndDoneClosesIt() throws Exception {
        TabActivity activity = (TabActivity) AppHost.launch();
        View banner = activity.findViewById(R.id.liveBanner);
        // The banner appears only after the feed loads, so the test waits up to 5000 for it.
        assertTrue(AppHost.waitUntil(5000, () -> banner.getVisibility() == View.VISIBLE));
        banner.performClick();
        FragmentManager manager = activity.getSupportFragmentManager();
        assertTrue(AppHost.waitUntil(2000, () -> manager.findFragmentByTag("webkit") != null));

        View sheet = manager.findFragmentByTag("webkit").requireView();
        WebView web = sheet.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "media/live.m3u8", shadowOf(web).getLastLoadedUrl());
        sheet.findViewById(R.id.btnDone).performClick();
        // The condition is never true, so the full 1000 passes before the sheet is expected to be
        // gone.
        AppHost.waitUntil(1000, () -> false);
        assertNull(manager.findFragmentByTag("webkit"));
    }

    @Test
    public void sheetRecreatedWithTheScreenShowsTheSamePage() throws Exception {
        Activity splash = AppHost.open(AppHost.launcherIntent());
        // The 8000 given to AppHost.next bounds the wait for the splash screen's next intent,
        // which builds TabActivity through a controller so recreate can be driven.
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class, AppHost.next(splash, 8000)).setup();
        View banner = tabs.get().findViewById(R.id.liveBanner);
        assertTrue(AppHost.waitUntil(5000, () -> banner.getVisibility() == View.VISIBLE));
        banner.performClick();
        assertTrue(AppHost.waitUntil(2000, () -> tabs.get().getSupportFragmentManager().findFragmentByTag("webkit") != null));
        String url = shadowOf((WebView) tabs.get().getSupportFragmentManager().findFragmentByTag("webkit").requireView().findViewById(R.id.webView)).getLastLoadedUrl();
        // Only the path is checked, since the banner may still carry the first test's server
        // address.
        assertTrue(url.endsWith("/media/live.m3u8"));

        tabs.recreate();
        FragmentManager manager = tabs.get().getSupportFragmentManager();
        // Both the fragment and its view must be back before the WebView can be read.
        assertTrue(AppHost.waitUntil(2000, () -> manager.findFragmentByTag("webkit") != null && manager.findFragmentByTag("webkit").getView() != null));
        WebView web = manager.findFragmentByTag("webkit").requireView().findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
