/*
 * Drives the app's audio player on a fixed 360x720 dp screen: each test starts Playback's stub
 * server, launches the tab screen and taps audio rows, then checks the mini player, the expanded
 * sheet, the system notification or an article's inline audio. The helpers chain: playPodcast
 * starts a slider track and waits for the pause icon, openSheet taps the mini player and waits for
 * the sheet's queue to lay out, and play lets a given number of milliseconds of playback pass so
 * tracks can be run past their end. setUp fills the server, screen and mini player fields the
 * tests share.
 */
package com.callavia.android.activities;

import static com.callavia.android.Playback.block;
import static com.callavia.android.Playback.icon;
import static com.callavia.android.Playback.play;
import static com.callavia.android.Playback.playUntil;
import static com.callavia.android.Playback.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.callavia.android.AppHost;
import com.callavia.android.Playback;
import com.callavia.android.R;
import com.callavia.android.components.ArticleSliderElement;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.view_holders.AudioSliderViewHolder;
import com.callavia.android.view_holders.PinnedContentViewHolder;
import com.callavia.android.view_holders.PlayerCardAssetViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The audio player (mini player, queue, expanded sheet, notification, inline article audio). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AudioPlayerTest {

    /**
     * Titles of the first two tracks; the sheet shows FIRST as 07:39 long and SECOND as 09:19,
     * which sets the play amounts used below to run past each track's end.
     */
    private static final String FIRST = "Morning briefing", SECOND = "Sports talk: the title run";

    private StubServer server;
    private TabActivity tabs;
    private View miniPlayer;

    @Before
    public void setUp() throws Exception {
        // Started before launch so the tab screen's first requests have a server to answer them.
        server = Playback.start();
        tabs = (TabActivity) AppHost.launch();
        // rlAudio is the mini player bar; its visibility tells whether the player is open, and it
        // turns GONE once the queue ends.
        miniPlayer = tabs.findViewById(R.id.rlAudio);
    }


    private String playing() {
        return ((TextView) tabs.findViewById(R.id.tvAudioTitle)).getText().toString();
    }

    /** Taps a podcast of the audio slider and waits until it plays. */
    private void playPodcast(int position) throws InterruptedException {
        // row picks the child at position in the slider block's card list; the mini player button
        // switching to the pause icon is the sign that playback started.
        row(block(tabs, AudioSliderViewHolder.class).itemView, R.id.recyclerView_cards, position).performClick();
        assertTrue(playUntil(() -> icon(tabs.findViewById(R.id.ivAudioPlay)) == R.drawable.ic_pause));
    }

    /** Opens the expanded sheet from the mini player and waits until its queue is laid out. */
    private View openSheet() throws InterruptedException {
        miniPlayer.performClick();
        // The condition never holds, so this only lets the UI run for one second while the sheet
        // fragment tagged audio_player is added.
        AppHost.waitUntil(1000, () -> false);
        View sheet = tabs.getSupportFragmentManager().findFragmentByTag("audio_player").requireView();
        RecyclerView queue = sheet.findViewById(R.id.rvCards);
        // Waits until every queue item has a laid-out child, so later row(sheet, ...) and
        // getChildAt lookups find each track.
        assertTrue(playUntil(() -> queue.getChildCount() == queue.getAdapter().getItemCount()));
        return sheet;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void audioRowOfPlayerCardPlaysInMiniPlayer() throws Exception {
        // A player card's audio row queues only that one asset, as the single-item queue check
        // below confirms.
        row(block(tabs, PlayerCardAssetViewHolder.class).itemView, R.id.recyclerView_cards, 0).performClick();
        assertTrue(playUntil(() -> icon(tabs.findViewById(R.id.ivAudioPlay)) == R.drawable.ic_pause));
        assertEquals(View.VISIBLE, miniPlayer.getVisibility());
        assertEquals(FIRST, playing());

        View sheet = openSheet();
        assertEquals(FIRST, text(sheet, R.id.tvTitle));
        assertEquals("07:39", text(sheet, R.id.tvLength));
        assertEquals(1, ((RecyclerView) sheet.findViewById(R.id.rvCards)).getAdapter().getItemCount());
    }

    @Test
    public void queuePlaysInOrderAndClosesAfterTheLastTrack() throws Exception {
        playPodcast(0);
        assertEquals(FIRST, playing());
        // While a later track remains the second button shows a next icon; on the last track it
        // becomes a close icon.
        assertEquals(R.drawable.ic_next_song, icon(tabs.findViewById(R.id.ivAudioNext)));
        View sheet = openSheet();

        // 470 000 ms is 7:50, past FIRST's 07:39 (459 s), so the player moves on to SECOND by
        // itself.
        play(470_000);
        assertTrue(playUntil(() -> SECOND.equals(playing()) && icon(tabs.findViewById(R.id.ivAudioPlay)) == R.drawable.ic_pause));
        assertEquals(R.drawable.close_icon, icon(tabs.findViewById(R.id.ivAudioNext)));
        // The open sheet follows the queue.
        assertTrue(playUntil(() -> "09:19".equals(text(sheet, R.id.tvLength))));
        assertEquals(SECOND, text(sheet, R.id.tvTitle));
        // vSelected marks the playing row, here the second queue row.
        assertEquals(View.VISIBLE, row(sheet, R.id.rvCards, 1).findViewById(R.id.vSelected).getVisibility());

        // 570 000 ms is 9:30, past SECOND's 09:19 (559 s); as the last track its end closes both
        // the mini player and the sheet fragment.
        play(570_000);
        assertTrue(playUntil(() -> miniPlayer.getVisibility() == View.GONE && tabs.getSupportFragmentManager().findFragmentByTag("audio_player") == null));

        // The next button skips to the following track.
        playPodcast(0);
        // With the queue started again, next skips to SECOND at once.
        tabs.findViewById(R.id.ivAudioNext).performClick();
        assertTrue(playUntil(() -> SECOND.equals(playing()) && icon(tabs.findViewById(R.id.ivAudioPlay)) == R.drawable.ic_pause));
    }

    @Test
    public void sheetSkipsSharesBookmarksAndReordersTheQueue() throws Exception {
        playPodcast(0);
        View sheet = openSheet();

        // Forward jumps 15 s, so from the start the position reads 00:15, and back returns it to
        // 00:00; each play(200) lets the label refresh.
        sheet.findViewById(R.id.tvForward).performClick();
        play(200);
        assertEquals("00:15", text(sheet, R.id.tvPosition));
        sheet.findViewById(R.id.tvBack).performClick();
        play(200);
        assertEquals("00:00", text(sheet, R.id.tvPosition));

        sheet.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/au-morning-briefing.html"));

        sheet.findViewById(R.id.ivBookmark).performClick();
        // The bookmark is stored under the asset id, the shared link's file name without .html,
        // and the icon fills.
        assertTrue(DbUtil.isBookmarked("au-morning-briefing"));
        assertEquals(R.drawable.bookmark_fill, icon(sheet.findViewById(R.id.ivBookmark)));

        // Dragging the playing track below the other one makes it the last of the queue.
        RecyclerView queue = sheet.findViewById(R.id.rvCards);
        View first = queue.getChildAt(0), second = queue.getChildAt(1);
        // The drag runs along the row's horizontal middle from the first row's centre to 10 px
        // above the second row's bottom, past the second row's midpoint so the two swap.
        float x = first.getWidth() / 2f, from = first.getTop() + first.getHeight() / 2f, to = second.getBottom() - 10;
        long time = SystemClock.uptimeMillis();
        // The down event plus startDrag begin an ItemTouchHelper drag; the helper is the list's
        // first item decoration.
        queue.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        ((ItemTouchHelper) queue.getItemDecorationAt(0)).startDrag(queue.getChildViewHolder(first));
        // Ten move events 20 ms apart in event time, each a tenth of the way; the 50 ms wait after
        // each lets the helper move the views.
        for (int step = 1; step <= 10; step++) {
            queue.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
            AppHost.waitUntil(50, () -> false);
        }
        // Releasing at the target 300 ms after the down ends the drag, and play(500) lets the
        // reorder settle.
        queue.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, to, 0));
        play(500);
        assertEquals(SECOND, text(row(sheet, R.id.rvCards, 0), R.id.tvTitle));
        assertEquals(FIRST, text(row(sheet, R.id.rvCards, 1), R.id.tvTitle));

        // The playing FIRST is now last, so running past its 07:39 ends the queue instead of
        // moving on.
        play(470_000);
        assertTrue(playUntil(() -> miniPlayer.getVisibility() == View.GONE));
    }

    @Test
    public void notificationPlayButtonPausesAndResumesThePlayer() throws Exception {
        playPodcast(0);
        Context app = tabs.getApplicationContext();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        // Each pass clicks the notification's play button once: the first click pauses (play
        // icon), the second resumes (pause icon); the notification is read anew each pass.
        for (int icon : new int[]{R.drawable.ic_play, R.drawable.ic_pause}) {
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            // Applying the notification's RemoteViews gives real views whose click fires the
            // pending intent set on the play button.
            View shown = notification.contentView.apply(app, new FrameLayout(app));
            assertEquals(FIRST, text(shown, R.id.notif_title));
            shown.findViewById(R.id.notifi_play).performClick();
            // Allows 3 s for the pending intent to reach the player and change the mini player
            // icon.
            assertTrue(AppHost.waitUntil(3000, () -> icon(tabs.findViewById(R.id.ivAudioPlay)) == icon));
        }
    }

    @Test
    public void notificationPlayButtonPausesOnceAfterASecondTrackWasStarted() throws Exception {
        playPodcast(0);
        Context app = tabs.getApplicationContext();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The second track's notification replaces the first one's once it plays.
        row(block(tabs, AudioSliderViewHolder.class).itemView, R.id.recyclerView_cards, 1).performClick();
        // A one-slot array lets the lambda hand out the matched view, since captured locals must
        // be effectively final.
        View[] shown = new View[1];
        assertTrue(playUntil(() -> {
            // Polled until a notification shows SECOND; before that there may be none, or it may
            // still show FIRST.
            if (shadowOf(manager).getAllNotifications().isEmpty()) return false;
            shown[0] = shadowOf(manager).getAllNotifications().get(0).contentView.apply(app, new FrameLayout(app));
            return SECOND.equals(text(shown[0], R.id.notif_title));
        }));

        shown[0].findViewById(R.id.notifi_play).performClick();
        play(1_000);
        // After 1 s the play icon still shows, so the single click paused and nothing resumed
        // playback.
        assertEquals(R.drawable.ic_play, icon(tabs.findViewById(R.id.ivAudioPlay)));
    }

    @Test
    public void anOpenSheetRecreatedWithTheScreenCloses() throws Exception {
        playPodcast(0);
        openSheet();
        // The system saves the screen and builds it again, as after a rotation.
        Bundle state = new Bundle();
        // Saving state and building a new TabActivity from that bundle and the same intent mimics
        // the system recreating the screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(tabs, state);
        TabActivity again = Robolectric.buildActivity(TabActivity.class, tabs.getIntent()).setup(state).get();
        AppHost.waitUntil(1000, () -> false);
        // The restored screen must not keep the audio_player sheet; the one-second wait lets any
        // restore or dismissal run first.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("audio_player"));
    }

    @Test
    public void inlineArticleAudioPlaysInItsElement() throws Exception {
        row(block(tabs, PinnedContentViewHolder.class).itemView, R.id.rvPinned, 0).performClick();
        ArticleDetailActivity article = (ArticleDetailActivity) AppHost.open(AppHost.next(tabs, 3000));
        View[] audio = new View[1];
        // Scans the article's fragments for an ArticleSliderElement whose clAudio panel is
        // visible; if several match, the last one wins.
        assertTrue(AppHost.waitUntil(5000, () -> {
            for (Fragment fragment : article.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ArticleSliderElement && fragment.getView() != null
                        && fragment.getView().findViewById(R.id.clAudio).getVisibility() == View.VISIBLE) {
                    audio[0] = fragment.getView();
                }
            }
            return audio[0] != null;
        }));
        assertEquals(FIRST, text(audio[0], R.id.tvAudioTitle));

        audio[0].findViewById(R.id.ivAudioPlay).performClick();
        assertTrue(playUntil(() -> icon(audio[0].findViewById(R.id.ivAudioPlay)) == R.drawable.ic_pause));
        assertEquals("07:39", text(audio[0], R.id.tvLength));
        // After 3 000 ms of playback the element's own position label reads 00:03.
        play(3_000);
        assertEquals("00:03", text(audio[0], R.id.tvPosition));
    }
}
