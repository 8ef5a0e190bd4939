/*
 * Robolectric tests that start the app against a stub server and follow push registration and
 * topic subscriptions between Firebase Messaging, the stored token, the Profile notifications list
 * and the home feed's alert blocks. Three tests install the PlayServices shadow so the app gets a
 * fixed token; the last runs without it. calls() reads the server's request log to show which
 * notification actions the app sent and in what order, while serverTopics() asks the server what
 * it now holds for a token, so each switch flip is checked on both sides. row() and feedBlock()
 * read the on-screen switch states. setUp starts the server and clears the static checked flags
 * before each test.
 */
package com.callavia.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.UserSteps;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Topic;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Push registration at the start, and the topic switches of Profile and of the feed blocks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PushTopicsTest {

    /**
     * Google Play services, which FirebaseMessaging asks for the device's push token and which this
     * machine lacks: here it answers with the device's token.
     */
    @Implements(value = FirebaseMessaging.class, isInAndroidSdk = false)
    public static class PlayServices {
        /**
         * The token every shadowed start receives; tests compare it with the token stored in Prefs
         * and use it to ask the server which topics this device holds.
         */
        static final String TOKEN = "tok-device-1";

        @Implementation
        protected Task<String> getToken() {
            // Returns an already completed task, so code waiting for the token gets it without any
            // Play services call.
            return Tasks.forResult(TOKEN);
        }
    }

    /**
     * Request path up to the action value; callers append the action and its parameters, as in
     * TOPICS + "topics&token=" + token, both to read the server's state and to set it up directly
     * with register, subscribe or token_refresh.
     */
    private static final String TOPICS = "tncms/webservice/v1/app/notification?profile=YOUR_APPMAN_PROFILE_ID&action=";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        // A new process starts with no topic checked (the topics of the profile stay in a static list).
        for (Topic topic : Configuration.getNotificationTopics()) topic.isChecked = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The answer is only searched as text by the tests, for a quoted topic id or for "not
     * registered".
     */
    private String serverTopics(String token) {
        return UserSteps.get(server, TOPICS + "topics&token=" + token);
    }

    /**
     * Reduces each recorded notification request to its action, in the order sent; for a request
     * ending in action=token_refresh&old_token=... the pattern matches the whole string and
     * replaces it with token_refresh. Requests to other endpoints are skipped.
     */
    private List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (String request : server.requests) {
            if (request.contains("app/notification")) calls.add(request.replaceAll(".*action=([a-z_]+).*", "$1"));
        }
        return calls;
    }

    /** Writes each row of the list as "title=on|off " into shown; returns the switch of the row with the given title. */
    private static CompoundButton row(RecyclerView list, String title, StringBuilder shown) {
        // Only rows laid out as children are read, which is why the class fixes a 360x720 dp
        // screen: all four topic rows must be on screen. With no matching title null comes back,
        // so an empty title is used just to record the states.
        CompoundButton found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CompoundButton button = row.findViewById(R.id.button_subscribe);
            String text = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
            shown.append(text).append(button.isChecked() ? "=on " : "=off ");
            if (text.equals(title)) found = button;
        }
        return found;
    }

    @Test
    @Config(shadows = PlayServices.class, instrumentedPackages = "com.google.firebase.messaging")
    public void startRegistersTheDeviceAndTheSwitchesFollowTheServer() throws Exception {
        Activity tabs = AppHost.launch();
        // The launch sends exactly register and then topics, and stores the shadow's token.
        assertEquals(List.of("register", "topics"), calls());
        assertEquals(PlayServices.TOKEN, Prefs.getFirebaseToken());

        UserSteps.openProfile(tabs);
        tabs.findViewById(R.id.llNotification).performClick();
        // The condition never holds, so this only gives the list time to load and bind its rows.
        AppHost.waitUntil(2000, () -> false);
        RecyclerView list = tabs.findViewById(R.id.rvNotifications);
        StringBuilder shown = new StringBuilder();
        CompoundButton sports = row(list, "Sports", shown);
        // Breaking News is on although setUp cleared every flag, so its state comes from the
        // start's exchange with the server.
        assertEquals("Breaking News=on Local News=off Sports=off Weather Alerts=off ", shown.toString());

        UserSteps.flip(sports);
        // Waits for the server to hold the new topic, then checks the quoted id so that only the
        // whole id counts.
        AppHost.waitUntil(5000, () -> serverTopics(PlayServices.TOKEN).contains("sports"));
        assertTrue(serverTopics(PlayServices.TOKEN).contains("\"sports\""));
        shown.setLength(0);
        UserSteps.flip(row(list, "Breaking News", shown));
        // Turning Breaking News off is confirmed by its id leaving the server's list.
        AppHost.waitUntil(5000, () -> !serverTopics(PlayServices.TOKEN).contains("breaking"));
        shown.setLength(0);
        // Re-reads the same list after both flips: Sports on, Breaking News off.
        row(list, "", shown);
        assertEquals("Breaking News=off Local News=off Sports=on Weather Alerts=off ", shown.toString());

        // The feed's alert blocks show the same states; a switch there subscribes too.
        tabs.onBackPressed();
        ((TabActivity) tabs).setTabByTag("home");
        shown.setLength(0);
        // shown is filled before the flip, so it still has Local News off and proves the feed
        // block starts from the Profile changes.
        UserSteps.flip(row(feedBlock(tabs, 1), "Local News", shown));
        assertEquals("Breaking News=off Local News=off Sports=on Weather Alerts=off ", shown.toString());
        AppHost.waitUntil(5000, () -> serverTopics(PlayServices.TOKEN).contains("local"));
        // A short pause lets the feed pick up the new state before the block of the other view
        // type is read.
        AppHost.waitUntil(500, () -> false);
        shown.setLength(0);
        // The second block shows Local News on, the change made from the first block.
        row(feedBlock(tabs, 2), "", shown);
        assertEquals("Breaking News=off Local News=on Sports=on Weather Alerts=off ", shown.toString());
    }

    /** The switch list of the home feed block of the given view type (1 notification_slider, 2 notification_topics), scrolled into view. */
    private static RecyclerView feedBlock(Activity tabs, int viewType) throws InterruptedException {
        // The feed is found by its adapter being the shared Constants.FEED_ADAPTER_INSTANCE rather
        // than by a view id.
        RecyclerView feed = UserSteps.find(tabs.getWindow().getDecorView(), RecyclerView.class, v -> v.getAdapter() == Constants.FEED_ADAPTER_INSTANCE);
        int position = 0;
        while (feed.getAdapter().getItemViewType(position) != viewType) position++;
        feed.scrollToPosition(position);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the scroll and pause come first.
        AppHost.waitUntil(500, () -> false);
        return feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.recyclerView_cards);
    }

    @Test
    @Config(shadows = PlayServices.class, instrumentedPackages = "com.google.firebase.messaging")
    public void aFeedSwitchGoesBackWhenTheServerRefusesTheChange() throws Exception {
        Activity tabs = AppHost.launch();
        // The server has moved this device's registration to another token, so it refuses the device's own.
        UserSteps.get(server, TOPICS + "token_refresh&old_token=" + PlayServices.TOKEN + "&new_token=tok-other");

        CompoundButton local = row(feedBlock(tabs, 1), "Local News", new StringBuilder());
        assertFalse(local.isChecked());
        UserSteps.flip(local);
        // The switch shows on at once, before the server has answered.
        assertTrue(local.isChecked());
        // Waits for the subscribe request to go out, then pauses so the refusal can come back.
        AppHost.waitUntil(5000, () -> calls().contains("subscribe"));
        AppHost.waitUntil(500, () -> false);
        // The block is read again, since the refused change has to be undone in what the feed
        // shows.
        assertFalse(row(feedBlock(tabs, 1), "Local News", new StringBuilder()).isChecked());
    }

    @Test
    @Config(shadows = PlayServices.class, instrumentedPackages = "com.google.firebase.messaging")
    public void theStoredTokenDecidesBetweenRefreshAndListAndIdsMatchWithoutCase() throws Exception {
        // Prepares the server before launch: tok-old registered and subscribed to local, and the
        // same token stored in Prefs as if from an earlier run.
        UserSteps.get(server, TOPICS + "register&token=tok-old");
        UserSteps.get(server, TOPICS + "subscribe&token=tok-old&topic=local");
        Prefs.setFirebaseToken("tok-old");
        // Clearing the log leaves only the requests made by the launch.
        server.requests.clear();
        AppHost.launch();
        // The stored token differs from the shadow's, so the start sends token_refresh instead of
        // register; the local subscription moves to the new token and tok-old is left
        // unregistered.
        assertEquals(List.of("token_refresh", "topics"), calls());
        assertEquals(PlayServices.TOKEN, Prefs.getFirebaseToken());
        assertTrue(serverTopics(PlayServices.TOKEN).contains("\"local\""));
        assertTrue(serverTopics("tok-old").contains("not registered"));

        // The next start finds the same token: the topics are only listed. The server holds one id
        // in capitals, as the web's preference page may send it.
        UserSteps.get(server, TOPICS + "subscribe&token=" + PlayServices.TOKEN + "&topic=SPORTS");
        // Index 2 is Sports, as the id check below confirms; it stays unchecked until the app
        // lists topics again.
        assertFalse(Configuration.getNotificationTopics().get(2).isChecked);
        server.requests.clear();
        AppHost.launch();
        // Stored and device tokens now match, so only topics is sent, and the server's SPORTS
        // checks the lower-case sports topic.
        assertEquals(List.of("topics"), calls());
        assertEquals("sports", Configuration.getNotificationTopics().get(2).id);
        assertTrue(Configuration.getNotificationTopics().get(2).isChecked);
    }

    @Test
    public void withoutPlayServicesNothingIsRegisteredAndProfileAsksInVain() throws Exception {
        Activity tabs = AppHost.launch();
        // Without the shadow no token arrives, so no notification request is sent and the stored
        // token stays empty.
        assertEquals(List.of(), calls());
        assertEquals("", Prefs.getFirebaseToken());

        UserSteps.openProfile(tabs);
        tabs.findViewById(R.id.llNotification).performClick();
        // Opening notifications without a token shows the not_registered_firebase_message text as
        // a question.
        assertEquals(tabs.getString(R.string.not_registered_firebase_message), UserSteps.message());
        UserSteps.answer(true);
        // After the answer the main frame is hidden, a toast appears and a topics request goes
        // out, while still no token is stored.
        AppHost.waitUntil(5000, () -> tabs.findViewById(R.id.frMain).getVisibility() == View.GONE);
        assertEquals(View.GONE, tabs.findViewById(R.id.frMain).getVisibility());
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertEquals(List.of("topics"), calls());
        assertEquals("", Prefs.getFirebaseToken());
    }
}
