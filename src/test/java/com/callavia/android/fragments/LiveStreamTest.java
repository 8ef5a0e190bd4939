/*
 * Covers the live video area of the home feed and the AlertBanner rules that decide it. The first
 * test launches against the stub server and checks the muted player, the LIVE label, the badge and
 * the full-screen intent. It then turns live_on_air off and reloads through the Headlines item,
 * expecting the player, badge and banner to be hidden. The second test sets AlertBanner fields by
 * hand and builds schedule windows relative to the current time to check isActive, showLivePlayer
 * and showLiveBanner.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.components.FeedComponent;
import com.callavia.android.models.AlertBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stubserver.StubServer;

/** The live player and LIVE badge inside a window of the live schedule, gone outside it. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {

    @Test
    public void liveWindowShowsTheMutedPlayerAndBadgeUntilTheScheduleMovesOn() throws Exception {
        StubServer server = AppHost.start();
        TabActivity activity = (TabActivity) AppHost.launch();
        FeedComponent feed = ((HomeFragment) activity.getSupportFragmentManager().getFragments().get(0)).feedComponent;
        // The badge belongs to the activity's layout rather than the feed component, so it is
        // looked up through the activity.
        View badge = activity.findViewById(R.id.tvLiveVideo);

        assertEquals(View.VISIBLE, feed.layoutLiveVideo.getVisibility());
        assertEquals(View.GONE, feed.layoutLiveBanner.getVisibility());
        assertEquals("LIVE", feed.tvLiveLabel.getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) feed.tvLiveLabel.getBackground()).getColor());
        assertEquals("Watch live now", feed.tvLiveText.getText().toString());
        // Volume 0 means the inline player starts muted. The delta of 0 demands an exact match.
        assertEquals(0f, feed.videoPlayer.getPlayer().getVolume(), 0f);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The full-screen button is polled for, up to 2000 ms, instead of being assumed visible at
        // launch.
        assertTrue(AppHost.waitUntil(2000, () -> feed.ivFullScreen.getVisibility() == View.VISIBLE));
        feed.ivFullScreen.performClick();
        Intent full = AppHost.next(activity, 2000);
        assertEquals(FullScreenVideoActivity.class.getName(), full.getComponent().getClassName());
        // The stream address is the stub server's base URL plus media/live.m3u8, so the
        // full-screen player reads from the same server.
        assertEquals(server.baseUrl() + "media/live.m3u8", full.getStringExtra("resource_url"));

        // The badge brings the player back with sound.
        badge.performClick();
        assertEquals(1f, feed.videoPlayer.getPlayer().getVolume(), 0f);

        // The next schedule has no window now: a Headlines reload hides the player and the badge.
        server.set("live_on_air", false);
        RecyclerView strip = activity.findViewById(R.id.rvTopics);
        // The result of this wait is unchecked. It only gives the strip time to bind position 0
        // before that holder is read.
        AppHost.waitUntil(2000, () -> strip.findViewHolderForAdapterPosition(0) != null);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppHost.waitUntil(5000, () -> feed.layoutLiveVideo.getVisibility() == View.GONE));
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, feed.layoutLiveBanner.getVisibility());
        server.stop();
    }

    @Test
    public void scheduleWindowAndPlayerSettingChoosePlayerOrBanner() {
        // The fields are set directly with no server involved, so each assertion depends only on
        // feed, scheduleList and video_player.
        AlertBanner banner = new AlertBanner();
        banner.feed = "schedule.xml";
        banner.url = "live.m3u8";
        banner.video_player = "enabled";
        assertFalse(banner.isActive());                       // schedule not loaded yet
        // Neither window contains the present: one ended an hour ago and the other starts in an
        // hour. The banner is therefore inactive and no player shows.
        banner.scheduleList = List.of(window(-120, -60), window(60, 120));
        assertFalse(banner.isActive());
        assertFalse(banner.showLivePlayer());
        // The second window runs from five minutes ago to five minutes ahead, so the present falls
        // inside it. With the player enabled, the player shows instead of the banner.
        banner.scheduleList = List.of(window(-120, -60), window(-5, 5));
        assertTrue(banner.showLivePlayer());
        assertFalse(banner.showLiveBanner());

        // With the same active window but the player disabled, the banner takes the player's
        // place.
        banner.video_player = "disabled";
        assertFalse(banner.showLivePlayer());
        assertTrue(banner.showLiveBanner());
        banner.feed = null;                                   // no schedule feed: always on
        banner.scheduleList = new ArrayList<>();
        assertTrue(banner.isActive());
    }

    /**
     * Builds a window from minute offsets around the current time, formatted as yyyy-MM-dd HH:mm
     * in UTC. For example, window(-5, 5) at 12:00 UTC gives begin 11:55 and end 12:05.
     */
    private static AlertBanner.Schedule window(int fromMinutes, int toMinutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        AlertBanner.Schedule schedule = new AlertBanner.Schedule();
        // Multiplying by 60000L makes the product a long, so the millisecond offset is computed
        // without int overflow.
        schedule.begin = format.format(new Date(now + fromMinutes * 60000L));
        schedule.end = format.format(new Date(now + toMinutes * 60000L));
        return schedule;
    }
}
