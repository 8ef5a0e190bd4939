/*
 * Checks what the application sets up on start: an audio notification channel and the main
 * database, whose bookmark table can be read right away. It then signs a reader in directly
 * against the stub server and walks the chain of activities the launcher starts, down to the last
 * screen. That screen goes to the background and back twice. The first time, the screen name has
 * been changed on the server, and the stored name must follow. The second time, the token is one
 * the server does not know, and the app must log out. Foreground and background analytics hits are
 * checked along the way.
 */
package com.callavia.android.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.callavia.android.AppHost;
import com.callavia.android.db.Prefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

/** What AppController.onCreate sets up, and the session re-check each time the app comes to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    /**
     * Sends a GET to the stub server's web service path and parses the whole body as one JSON
     * object; query carries both the endpoint and its parameters.
     */
    private static JSONObject call(StubServer server, String query) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "tncms/webservice/v1/" + query).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Looks only at the first tracker's last hits, so it tells whether any recent hit had this
     * action, not when it was sent.
     */
    private static boolean event(String action) {
        return AppController.getTrackers().get(0).getLastHits().stream().anyMatch(hit -> action.equals(hit.get("action")));
    }

    @Test
    public void onCreateSetsUpAndEachReturnRechecksTheSession() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("CHANNEL_AUDIO"));
        assertEquals("database-main", AppController.getAppDatabase().getOpenHelper().getDatabaseName());
        assertTrue(AppController.getAppDatabase().bookmarkDao().getAll().isEmpty());   // on the main thread

        StubServer server = AppHost.start();
        // Signs in over plain HTTP rather than through the UI, then writes the user and token into
        // Prefs so the app starts as a logged-in reader.
        JSONObject user = call(server, "user/authenticate/?user=reader@example.com&password=reader123");
        String token = user.getJSONObject("authtoken").getString("value");
        Prefs.saveUser(user.getString("email"), user.getString("id"), user.getString("screen_name"));
        Prefs.setAuthToken(token, user.getJSONObject("authtoken").getLong("expires"));

        Intent intent = AppHost.launcherIntent();
        ActivityController<? extends Activity> current = null;
        // Each intent is built and set up before the previous activity is paused and stopped. The
        // loop ends when AppHost.next gives null within 8000 ms, which leaves current as the last
        // screen.
        while (intent != null) {
            ActivityController<? extends Activity> next = Robolectric.buildActivity(Class.forName(intent.getComponent()
                    .getClassName()).asSubclass(Activity.class), intent).setup();
            if (current != null) current.pause().stop();
            current = next;
            intent = AppHost.next(current.get(), 8000);
        }
        assertTrue(event("app_foreground"));

        // The screen name changes on the server while the app is away; coming back re-checks the session.
        call(server, "user/change_screen_name/?authtoken=" + token + "&screen_name=Night%20reader");
        current.pause().stop();
        // Idling the main looper for a second lets work posted on stop run before the
        // app_background hit is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(event("app_background"));
        current.restart().resume();
        // The re-check on resume goes to the server, so this polls up to 10 seconds for the new
        // name to land in Prefs.
        assertTrue(AppHost.waitUntil(10000, () -> Prefs.getScreenName().equals("Night reader")));

        // A session the server no longer knows is logged out on the next return.
        current.pause().stop();
        // The server has never issued this token, so the next re-check must end in a logout, which
        // also empties the stored user id.
        Prefs.setAuthToken("tok-unknown", 0);
        current.restart().resume();
        assertTrue(AppHost.waitUntil(10000, () -> !Prefs.isLoggedIn()));
        assertEquals("", Prefs.getUserId());
        server.stop();
    }
}
