/*
 * Checks that premium audio and video items show the restricted panel instead of playing. setUp
 * marks one audio id and one video id as premium on the stub server, then launches the tabs. One
 * test taps the premium track directly and also lets the queue reach it from the free track ahead
 * of it. The other opens the video list and taps the premium entry there.
 */
package com.callavia.android.activities;

import static com.callavia.android.Playback.block;
import static com.callavia.android.Playback.icon;
import static com.callavia.android.Playback.play;
import static com.callavia.android.Playback.playUntil;
import static com.callavia.android.Playback.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.callavia.android.AppHost;
import com.callavia.android.Playback;
import com.callavia.android.R;
import com.callavia.android.view_holders.AudioSliderViewHolder;
import com.callavia.android.view_holders.VideoSliderAssetViewHolder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A premium track or video shows the paywall panel instead of playing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MediaPaywallTest {

    private StubServer server;
    private TabActivity tabs;

    @Before
    public void setUp() throws Exception {
        server = Playback.start();
        // This is set before the tabs launch, ahead of any content request.
        server.set("premium", "au-sports-talk,v-river-festival");
        tabs = (TabActivity) AppHost.launch();
    }


    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void premiumTrackShowsThePaywallWhenTappedAndWhenTheQueueReachesIt() throws Exception {
        View miniPlayer = tabs.findViewById(R.id.rlAudio), panel = tabs.findViewById(R.id.clRestricted);
        View slider = block(tabs, AudioSliderViewHolder.class).itemView;
        // Row 1 is the premium track: the panel shows with the subscriber notice, and the mini
        // player stays hidden.
        row(slider, R.id.recyclerView_cards, 1).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("This story is for subscribers.", text(panel, R.id.tvRestrictedDescription));
        assertEquals(View.GONE, miniPlayer.getVisibility());
        panel.findViewById(R.id.ivClose).performClick();

        // Row 0 is free and plays with the panel hidden. Once play(470_000) has advanced playback,
        // the queue reaches the premium track, which brings the panel back and hides the mini
        // player again.
        row(slider, R.id.recyclerView_cards, 0).performClick();
        assertTrue(playUntil(() -> icon(tabs.findViewById(R.id.ivAudioPlay)) == R.drawable.ic_pause));
        assertEquals(View.GONE, panel.getVisibility());
        play(470_000);
        assertTrue(playUntil(() -> panel.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, miniPlayer.getVisibility());
    }

    @Test
    public void premiumVideoOfThePlaylistIsRefused() throws Exception {
        row(block(tabs, VideoSliderAssetViewHolder.class).itemView, R.id.recyclerView_cards, 0).performClick();
        VideoListActivity list = (VideoListActivity) AppHost.open(AppHost.next(tabs, 3000));
        Player player = ((StyledPlayerView) list.findViewById(R.id.videoView)).getPlayer();
        assertTrue(playUntil(player::isPlaying));

        // Tapping the premium second entry shows the panel, keeps the title of the video already
        // playing, and leaves the player with no media items.
        row(list.getWindow().getDecorView(), R.id.rvVideos, 1).performClick();
        View panel = list.findViewById(R.id.clRestricted);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Watch: title game highlights", text(list.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(0, player.getMediaItemCount());
    }
}
