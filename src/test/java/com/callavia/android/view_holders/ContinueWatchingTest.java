/*
 * Before each test, stores a 42-second marker for one video on the stub server and signs the
 * reader in. The first card of the continue_watching block must show the video's title and a
 * progress bar at 42 of 144. Tapping the card must open the full-screen player, which starts
 * playing inside the marked second of that same video. The test runs on a 360 by 720 dp xhdpi
 * screen.
 */
package com.callavia.android.view_holders;

import static com.callavia.android.Playback.block;
import static com.callavia.android.Playback.playUntil;
import static com.callavia.android.Playback.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callavia.android.AppHost;
import com.callavia.android.Playback;
import com.callavia.android.R;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.activities.TabActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The continue_watching block from the signed-in reader's recent markers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ContinueWatchingTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Playback.start();
        // The marker is stored before the app launches, so the first feed load already sees it.
        Playback.call(server, "video/set_marker/", "user_id=u-1002&asset_id=v-game-highlights&seconds=42");
        Playback.signIn(server);
    }


    @Test
    public void recentMarkerShowsItsProgressAndResumesAtItsSecond() throws Exception {
        TabActivity tabs = (TabActivity) AppHost.launch();
        View card = row(block(tabs, ContinueWatchingViewHolder.class).itemView, R.id.recyclerView_cards, 0);
        assertEquals("Watch: title game highlights", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        ProgressBar progress = card.findViewById(R.id.progressBar);
        // Progress equals the marker's 42 seconds; the max of 144 comes from the server's data for
        // this video.
        assertEquals(42, progress.getProgress());
        assertEquals(144, progress.getMax());

        card.performClick();
        Intent intent = AppHost.next(tabs, 3000);
        assertEquals(FullScreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        Player player = ((StyledPlayerView) AppHost.open(intent).findViewById(R.id.vv_fullscreen)).getPlayer();
        // playUntil reports whether playback started. Only then is the position checked, and it
        // must fall between 42 000 ms and just under 43 000 ms, the second the marker names.
        assertTrue(playUntil(player::isPlaying));
        assertTrue(player.getCurrentPosition() >= 42_000 && player.getCurrentPosition() < 43_000);
        // The media URI must point at this asset's own file, so the card passed its own video and
        // not another.
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().contains("/media/v-game-highlights.mp4"));
    }
}
