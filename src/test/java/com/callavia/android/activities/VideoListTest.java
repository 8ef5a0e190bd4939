/*
 * Robolectric tests for the video playlist screen that opens from the home feed's video slider
 * card. setUp starts the stub server through Playback.start, launches the app, and taps row 0 of
 * the slider block's card list. It then opens the activity the tab screen starts as the
 * VideoListActivity and waits until that screen's player is playing, so each test begins with the
 * first video running. The helpers playing() and marked() read the header title and the row marked
 * as now playing, which lets the tests compare the header, the list and the player.
 */
package com.callavia.android.activities;

import static com.callavia.android.Playback.block;
import static com.callavia.android.Playback.icon;
import static com.callavia.android.Playback.play;
import static com.callavia.android.Playback.playUntil;
import static com.callavia.android.Playback.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.callavia.android.AppHost;
import com.callavia.android.Playback;
import com.callavia.android.R;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.view_holders.VideoSliderAssetViewHolder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The video playlist a video_slider card opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class VideoListTest {

    /**
     * These are the playlist's two titles in order; the first test counts two items, so the list
     * holds only these.
     */
    private static final String FIRST = "Watch: title game highlights", SECOND = "Watch: river festival highlights";

    private StubServer server;
    private VideoListActivity list;
    /**
     * This is taken from the screen's StyledPlayerView, so the assertions read the same player
     * instance the screen drives.
     */
    private Player player;

    @Before
    public void setUp() throws Exception {
        server = Playback.start();
        TabActivity tabs = (TabActivity) AppHost.launch();
        // row picks child 0 of the recyclerView_cards list inside the video slider block's item
        // view, which is the tapped video.
        row(block(tabs, VideoSliderAssetViewHolder.class).itemView, R.id.recyclerView_cards, 0).performClick();
        // The 3000 given to AppHost.next bounds the wait for the intent the tab screen starts; the
        // opened activity is cast because the tests call VideoListActivity members on it.
        list = (VideoListActivity) AppHost.open(AppHost.next(tabs, 3000));
        player = ((StyledPlayerView) list.findViewById(R.id.videoView)).getPlayer();
        // playUntil returns whether the condition came true, so a player that never starts fails
        // here instead of in each test.
        assertTrue(playUntil(player::isPlaying));
    }


    /**
     * Reads the header title of the video now loaded, as opposed to marked(), which reads the
     * list.
     */
    private String playing() {
        return ((TextView) list.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** The title of the row marked as playing now, or null. */
    private String marked() {
        // Only rows attached as children are scanned; the two-item list has both rows attached.
        RecyclerView rows = list.findViewById(R.id.rvVideos);
        String marked = null;
        // The loop keeps the last marked row it meets, so with two marked rows the later one wins,
        // and it returns null when none is visible.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.findViewById(R.id.clPlayingNow).getVisibility() == View.VISIBLE) {
                marked = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
            }
        }
        return marked;
    }

    @Test
    public void sliderCardOpensThePlaylistAtTheTappedVideo() {
        assertEquals(FIRST, playing());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rvVideos)).getAdapter().getItemCount());
        assertEquals(FIRST, marked());
        // The media item's URI ties playback to the first video's file, not only to its title.
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().contains("/media/v-game-highlights.mp4"));
    }

    @Test
    public void endPlaysTheNextVideoThenStopsRepeatRestartsShuffleFollowsTheList() throws Exception {
        // The 150_000 passed to play has to be enough for the first video to end, since the next
        // wait expects the second title in the header, the player and the marked row together.
        play(150_000);
        assertTrue(playUntil(() -> SECOND.equals(playing()) && player.isPlaying() && SECOND.equals(marked())));

        // Playing past the second video must leave the player ENDED on SECOND, with no wrap back
        // to the first while repeat is off.
        play(160_000);
        assertTrue(playUntil(() -> player.getPlaybackState() == Player.STATE_ENDED));
        assertEquals(SECOND, playing());

        // Repeat after the end restarts the list from the top, so the header and the mark both
        // return to FIRST.
        list.findViewById(R.id.ivRepeat).performClick();
        assertTrue(playUntil(() -> player.isPlaying() && FIRST.equals(marked())));
        assertEquals(FIRST, playing());

        list.findViewById(R.id.ivShuffle).performClick();
        // After shuffle the header and the marked row must agree, and the next check requires the
        // playing video to sit at row 0, so shuffle reorders the list around the current video.
        assertTrue(playUntil(() -> player.isPlaying() && playing().equals(marked())));
        View top = row(list.getWindow().getDecorView(), R.id.rvVideos, 0);
        assertEquals(((TextView) top.findViewById(R.id.tvTitle)).getText().toString(), playing());
    }

    @Test
    public void detailsSheetShareBookmarkAndFullScreen() throws Exception {
        list.findViewById(R.id.clDescription).performClick();
        // The condition is never true, so waitUntil runs for its full 1000 and gives the details
        // sheet time to show.
        AppHost.waitUntil(1000, () -> false);
        // The sheet is found by the "card" tag; requireView fails if it has no view yet.
        View details = list.getSupportFragmentManager().findFragmentByTag("card").requireView();
        assertEquals(FIRST, ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Every goal from the final.", ((TextView) details.findViewById(R.id.tvDescription)).getText().toString());
        details.findViewById(R.id.ivClose).performClick();
        AppHost.waitUntil(1000, () -> false);

        list.findViewById(R.id.ivShare).performClick();
        // Share must start a chooser intent; getNextStartedActivity returns the intent that was
        // started, not a running activity.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        list.findViewById(R.id.ivBookmark).performClick();
        // The bookmark is stored under the video's id, and the header icon switches to the filled
        // drawable right away.
        assertTrue(DbUtil.isBookmarked("v-game-highlights"));
        assertEquals(R.drawable.bookmark_fill, icon(list.findViewById(R.id.ivBookmark)));
        // After this 500 wait, row 0 of the list must show the filled icon as well.
        AppHost.waitUntil(500, () -> false);
        assertEquals(R.drawable.bookmark_fill, icon(row(list.getWindow().getDecorView(), R.id.rvVideos, 0).findViewById(R.id.ivBookmark)));

        View main = list.findViewById(R.id.clMain), video = list.findViewById(R.id.videoView);
        list.findViewById(R.id.ivFullScreen).performClick();
        // Full screen is reached when the video is as tall as clMain, and the action bar is then
        // hidden.
        assertTrue(playUntil(() -> video.getHeight() == main.getHeight()));
        assertFalse(list.getSupportActionBar().isShowing());
        // Back only leaves full screen: the video shrinks, the action bar returns, the activity
        // does not finish and playback goes on.
        list.onBackPressed();
        assertTrue(playUntil(() -> video.getHeight() < main.getHeight()));
        assertTrue(list.getSupportActionBar().isShowing());
        assertFalse(list.isFinishing());
        assertTrue(player.isPlaying());
    }

    @Test
    public void detailsSheetSurvivesTheScreenBeingRecreated() throws Exception {
        list.findViewById(R.id.clDescription).performClick();
        AppHost.waitUntil(1000, () -> false);

        // After recreate the list field points at the old instance, so the new one is looked up
        // among resumed activities.
        list.recreate();
        AppHost.waitUntil(1000, () -> false);
        VideoListActivity recreated = (VideoListActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .stream().filter(VideoListActivity.class::isInstance).findFirst().get();
        // The fragment manager restores the sheet under the same tag with the same title, and
        // closing it removes the tag.
        View details = recreated.getSupportFragmentManager().findFragmentByTag("card").requireView();
        assertEquals(FIRST, ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        details.findViewById(R.id.ivClose).performClick();
        AppHost.waitUntil(1000, () -> false);
        assertNull(recreated.getSupportFragmentManager().findFragmentByTag("card"));
    }
}
