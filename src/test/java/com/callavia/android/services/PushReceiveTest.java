/*
 * Delivers push data messages through the app's messaging service set up by Robolectric and checks
 * what follows against a stub server. In the foreground a message shows a prompt answered through
 * UserSteps: declining starts nothing and accepting opens the article. A launcher intent carrying
 * the same extras is then followed through each started activity to the article. The second test
 * checks that a new token is stored and sent only after one was registered.
 */
package com.callavia.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.UserSteps;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.db.Prefs;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A push message, in the foreground and tapped from the background, and a new push token. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

    /**
     * Shared prefix of the notification endpoint; callers append the action and the token.
     */
    private static final String DEVICES = "tncms/webservice/v1/app/notification?profile=YOUR_APPMAN_PROFILE_ID&action=";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Delivers a data message to the app's messaging service, as the system does. */
    private static void push(String assetId, String title) {
        // Sets up a fresh service on each call and passes a message whose data holds the asset id
        // and title.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("123@fcm.googleapis.com").addData("asset_id", assetId).addData("asset_title", title).build());
    }

    private static String articleTitle(Activity article) throws InterruptedException {
        // Waits up to eight seconds for the title view to get text before reading it.
        AppHost.waitUntil(8000, () -> ((TextView) article.findViewById(R.id.title)).getText().length() > 0);
        return ((TextView) article.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void aMessageOpensItsArticleFromTheForegroundOrATap() throws Exception {
        AppHost.launch();
        Application app = RuntimeEnvironment.getApplication();

        push("a-water-audit", "Inside the water system audit");
        assertEquals("Inside the water system audit", UserSteps.message());
        UserSteps.answer(false);
        // Declining the prompt must leave no started activity behind.
        assertNull(shadowOf(app).getNextStartedActivity());

        push("a-storm-warning", "Storm warning issued");
        assertEquals("Storm warning issued", UserSteps.message());
        UserSteps.answer(true);
        Intent[] opened = new Intent[1];
        // The one-element array keeps the intent polled inside the lambda, since
        // getNextStartedActivity hands each intent out once.
        AppHost.waitUntil(3000, () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent open = opened[0];
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Storm warning issued for the weekend", articleTitle(AppHost.open(open)));

        // In the background the system shows the notification; a tap starts the app with its data.
        // (One test: the local broadcasts go through a process-wide manager bound to the first app.)
        Activity activity = AppHost.open(AppHost.launcherIntent().putExtra("asset_id", "a-council-vote").putExtra("asset_title", "Council vote"));
        // Opens each started intent in turn until none comes within three seconds; the first wait
        // is longer so the start flow has time.
        for (Intent next = AppHost.next(activity, 8000); next != null; next = AppHost.next(activity, 3000)) {
            activity = AppHost.open(next);
        }
        assertTrue(activity instanceof ArticleDetailActivity);
        assertEquals("Council approves new riverside park", articleTitle(activity));
    }

    @Test
    public void aNewTokenIsSentOnlyWhenOneWasRegistered() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // With no token stored, a new token makes no request and is not stored; the one-second
        // pause gives a request time to show.
        service.onNewToken("tok-first");
        AppHost.waitUntil(1000, () -> false);
        assertTrue(server.requests.isEmpty());
        assertEquals("", Prefs.getFirebaseToken());

        // Registers the old token with the server by a direct request and stores it in Prefs, the
        // state in which a new token must be passed on.
        UserSteps.get(server, DEVICES + "register&token=tok-old");
        Prefs.setFirebaseToken("tok-old");
        service.onNewToken("tok-new");
        AppHost.waitUntil(5000, () -> "tok-new".equals(Prefs.getFirebaseToken()));
        assertEquals("tok-new", Prefs.getFirebaseToken());
        // The topics request for the new token answers with breaking in its list, showing the
        // server holds the new token.
        assertTrue(UserSteps.get(server, DEVICES + "topics&token=tok-new").contains("\"breaking\""));
    }
}
