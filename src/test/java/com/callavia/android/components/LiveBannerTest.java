/*
 * Tests that turning the live player off in the server profile shows the home feed's live banner
 * instead of the live video: the label and message are set, and layoutLiveVideo and tvLiveVideo
 * are GONE. Tapping the banner must open a WebkitBottomDialog tagged "webkit" whose WebView loads
 * the stub server's media/live.m3u8.
 */
package com.callavia.android.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.base.WebkitBottomDialog;
import com.callavia.android.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** With the profile's player turned off, the live banner instead, opening the stream in the web bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class LiveBannerTest {

    @Test
    public void liveBannerOpensTheStreamInTheWebSheet() throws Exception {
        StubServer server = AppHost.start();
        server.set("live_player", "disabled");
        TabActivity activity = (TabActivity) AppHost.launch();
        // The first fragment is cast to HomeFragment so that its feedComponent field can be read
        // directly.
        FeedComponent feed = ((HomeFragment) activity.getSupportFragmentManager().getFragments().get(0)).feedComponent;

        assertEquals(View.VISIBLE, feed.layoutLiveBanner.getVisibility());
        assertEquals("LIVE", ((TextView) feed.layoutLiveBanner.findViewById(R.id.tvLabel)).getText().toString());
        assertEquals("Watch live now", ((TextView) feed.layoutLiveBanner.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(View.GONE, feed.layoutLiveVideo.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvLiveVideo).getVisibility());

        feed.layoutLiveBanner.performClick();
        // The sheet is added after the tap, so the test waits up to 3000 for a WebkitBottomDialog
        // under the tag.
        assertTrue(AppHost.waitUntil(3000, () -> activity.getSupportFragmentManager().findFragmentByTag("webkit") instanceof WebkitBottomDialog));
        WebView web = activity.getSupportFragmentManager().findFragmentByTag("webkit").getView().findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "media/live.m3u8", shadowOf(web).getLastLoadedUrl());
        server.stop();
    }
}
