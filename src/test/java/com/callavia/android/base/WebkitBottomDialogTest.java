package com.callavia.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.TabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The web bottom sheet, opened from the home feed's live banner. */
@RunWith(RobolectricTestRunner.class)
public class WebkitBottomDialogTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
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
        assertTrue(AppHost.waitUntil(5000, () -> banner.getVisibility() == View.VISIBLE));
        banner.performClick();
        FragmentManager manager = activity.getSupportFragmentManager();
        assertTrue(AppHost.waitUntil(2000, () -> manager.findFragmentByTag("webkit") != null));

        View sheet = manager.findFragmentByTag("webkit").requireView();
        WebView web = sheet.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "media/live.m3u8", shadowOf(web).getLastLoadedUrl());
        sheet.findViewById(R.id.btnDone).performClick();
        AppHost.waitUntil(1000, () -> false);
        assertNull(manager.findFragmentByTag("webkit"));
    }
}
