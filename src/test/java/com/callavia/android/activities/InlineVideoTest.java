/*
 * Checks inline video playback in the tabs' player card and in an article's slider element, the
 * hand-off to the full-screen activity at the current position, and when position markers reach
 * the stub server. Each test starts the stub server through Playback and launches the tabs, and
 * setUp keeps the video row of the player-card block. The helpers read that row's player, tap
 * play, and fetch the marker list. fullScreenResumes serves both full-screen tests: it reads the
 * inline position before tapping, then follows the started intent into the new activity. Markers
 * are compared as JSON text before and after playback, so an unchanged string means nothing was
 * recorded.
 */
package com.callavia.android.activities;

import static com.callavia.android.Playback.block;
import static com.callavia.android.Playback.call;
import static com.callavia.android.Playback.icon;
import static com.callavia.android.Playback.play;
import static com.callavia.android.Playback.playUntil;
import static com.callavia.android.Playback.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.callavia.android.AppHost;
import com.callavia.android.Playback;
import com.callavia.android.R;
import com.callavia.android.components.ArticleSliderElement;
import com.callavia.android.models.Card;
import com.callavia.android.view_holders.PinnedContentViewHolder;
import com.callavia.android.view_holders.PlayerCardAssetViewHolder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Inline video (player card, article element), full screen at the same position, markers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class InlineVideoTest {

    private StubServer server;
    private TabActivity tabs;
    private View videoRow;

    @Before
    public void setUp() throws Exception {
        server = Playback.start();
        tabs = (TabActivity) AppHost.launch();
        // The video is row 1 of the player-card block's card list, while row 0 of the same list
        // starts audio, as oneAssetPlaysAtATime shows through the mini player's icon.
        videoRow = row(block(tabs, PlayerCardAssetViewHolder.class).itemView, R.id.recyclerView_cards, 1);
    }


    /**
     * The player is looked up on every call because the view may not hold one yet, which is why
     * the polling lambdas check for null first.
     */
    private Player inlinePlayer() {
        return ((StyledPlayerView) videoRow.findViewById(R.id.video_view)).getPlayer();
    }

    /** Taps the player card's video and waits until it plays. */
    private void playInline() throws InterruptedException {
        videoRow.findViewById(R.id.img_play_video).performClick();
        // The null check keeps the poll from failing while the view has no player yet.
        assertTrue(playUntil(() -> inlinePlayer() != null && inlinePlayer().isPlaying()));
    }

    private JSONArray markers() throws Exception {
        // Markers are read for user u-1002 as the server's results array, and tests detect a new
        // marker by comparing its string form before and after playback.
        return call(server, "video/get_recent_markers", "user_id=u-1002").getJSONArray("results");
    }

    /**
     * Taps the full-screen button at the inline player's position; checks that the full-screen
     * activity is handed that position and resumes there.
     */
    private void fullScreenResumes(Activity host, View button, Player inline) throws Exception {
        // The position is taken before the click, so the expected seek point is where playback
        // stood at the moment of the tap.
        long position = inline.getCurrentPosition();
        button.performClick();
        Intent intent = AppHost.next(host, 3000);
        assertEquals(FullScreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        int seekTo = ((Card) intent.getSerializableExtra("card")).seekTo;
        // A tolerance of 1000 ms absorbs the time between reading the position and the click: with
        // a position of 20300, seekTo passes from 19301 to 21299.
        assertTrue(Math.abs(seekTo - position) < 1000);
        Player player = ((StyledPlayerView) AppHost.open(intent).findViewById(R.id.vv_fullscreen)).getPlayer();
        assertTrue(playUntil(player::isPlaying));
        // The full-screen player must resume at or just after seekTo, within one second, so a
        // restart from zero or a jump ahead fails.
        assertTrue(player.getCurrentPosition() >= seekTo && player.getCurrentPosition() < seekTo + 1000);
    }

    @Test
    public void playerCardVideoPlaysInlineAndOpensFullScreenAtItsPosition() throws Exception {
        // This is captured before playback so the last check can show that the session left the
        // marker list untouched.
        String markers = markers().toString();
        playInline();
        assertEquals(View.GONE, videoRow.findViewById(R.id.image_thumbnail).getVisibility());
        assertEquals(View.VISIBLE, videoRow.findViewById(R.id.img_full_screen).getVisibility());
        // The media item must be the game-highlights file served by the stub.
        assertTrue(inlinePlayer().getCurrentMediaItem().localConfiguration.uri.toString().contains("/media/v-game-highlights.mp4"));

        play(20_000);
        // The check allows one second less than the 20 s played, and that is beyond the 10 s
        // marker interval, so a signed-in reader would already have reported.
        assertTrue(inlinePlayer().getCurrentPosition() >= 19_000);
        fullScreenResumes(tabs, videoRow.findViewById(R.id.img_full_screen), inlinePlayer());
        // A reader who is not signed in sends no markers.
        assertEquals(markers, markers().toString());
    }

    @Test
    public void oneAssetPlaysAtATime() throws Exception {
        playInline();
        play(1_000);
        // Tapping row 0 of the same block starts audio, and the video must give way: the thumbnail
        // returns and the inline player stops.
        row(block(tabs, PlayerCardAssetViewHolder.class).itemView, R.id.recyclerView_cards, 0).performClick();
        assertTrue(playUntil(() -> icon(tabs.findViewById(R.id.ivAudioPlay)) == R.drawable.ic_pause));
        assertEquals(View.VISIBLE, videoRow.findViewById(R.id.image_thumbnail).getVisibility());
        assertFalse(inlinePlayer().isPlaying());

        // Starting the video again must in turn pause the audio, which puts the play icon back on
        // the mini player.
        playInline();
        assertTrue(playUntil(() -> icon(tabs.findViewById(R.id.ivAudioPlay)) == R.drawable.ic_play));
    }

    @Test
    public void signedInPositionIsSentAfterEachTenSecondsOfPlayback() throws Exception {
        // The test signs in before taking the baseline, so the baseline and the later reads come
        // from the same session.
        Playback.signIn(server);
        String markers = markers().toString();
        playInline();
        play(5_000);
        // After 5 s nothing has been sent yet, because a report waits for 10 s of play.
        assertEquals(markers, markers().toString());
        // Checked every 10 s, sent once 10 s more have played than at the last report.
        play(20_000);
        // The newest marker (index 0) names the video, and its seconds must fall between 10 and 20
        // after the first 25 s of play.
        assertEquals("v-game-highlights", markers().getJSONObject(0).getString("asset_id"));
        int first = markers().getJSONObject(0).getInt("seconds");
        assertTrue("marker at " + first, first >= 10 && first <= 20);
        play(25_000);
        // After another 25 s, the newest marker must be at least 10 s past the first and at most
        // 50: a first marker at 12 allows 22 to 50.
        int next = markers().getJSONObject(0).getInt("seconds");
        assertTrue("marker at " + next, next >= first + 10 && next <= 50);
    }

    @Test
    public void articleVideoPlaysInlineAndOpensFullScreenAtItsPosition() throws Exception {
        // Tapping the first pinned row starts ArticleDetailActivity, which is opened by hand from
        // the recorded intent.
        row(block(tabs, PinnedContentViewHolder.class).itemView, R.id.rvPinned, 0).performClick();
        ArticleDetailActivity article = (ArticleDetailActivity) AppHost.open(AppHost.next(tabs, 3000));
        // A one-element array lets the lambda store the view it finds. The search runs over all
        // fragments until an ArticleSliderElement shows its play icon.
        View[] video = new View[1];
        assertTrue(AppHost.waitUntil(5000, () -> {
            for (Fragment fragment : article.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ArticleSliderElement && fragment.getView() != null
                        && fragment.getView().findViewById(R.id.ivPlay).getVisibility() == View.VISIBLE) {
                    video[0] = fragment.getView();
                }
            }
            return video[0] != null;
        }));
        // This asks for the whole element to be scrolled into view at once, then lets 100 ms pass
        // before tapping it.
        video[0].requestRectangleOnScreen(new Rect(0, 0, video[0].getWidth(), video[0].getHeight()), true);
        play(100);

        video[0].performClick();
        Player player = ((StyledPlayerView) video[0].findViewById(R.id.videoView)).getPlayer();
        assertTrue(playUntil(() -> player.isPlaying()));
        assertEquals(View.VISIBLE, video[0].findViewById(R.id.ivFullScreen).getVisibility());

        play(5_000);
        // Five seconds of play, checked with a one-second margin, gives a nonzero position to
        // carry over to full screen.
        assertTrue(player.getCurrentPosition() >= 4_000);
        fullScreenResumes(article, video[0].findViewById(R.id.ivFullScreen), player);
    }
}
