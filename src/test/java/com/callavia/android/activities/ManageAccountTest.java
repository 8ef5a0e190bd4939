/*
 * Tests the signed-in Profile screen and the account activity, the session check at launch, and
 * token expiry, all against the stub server's user web service under USER. signedIn authenticates
 * the reader directly on the server and stores the user and token in Prefs, so the app starts
 * already signed in and the test keeps the token. fill types into pairs of field ids and values,
 * taps a button, and returns the shown message after dismissing it. The tests then read
 * server-side state back through the same web service and compare it with what the screens show.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.UserSteps;
import com.callavia.android.db.Prefs;
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The session check, log out with confirmation, and the account screen. */
@RunWith(RobolectricTestRunner.class)
public class ManageAccountTest {

    private static final String USER = "tncms/webservice/v1/user/";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A session a previous run left: the server's token for the reader, saved as the app saves it. */
    private String signedIn() throws Exception {
        // The id, screen name and token come from the server's own answer, so Prefs holds a
        // session the server really issued.
        JSONObject user = new JSONObject(UserSteps.get(server, USER + "authenticate?user=reader@example.com&password=reader123"));
        JSONObject token = user.getJSONObject("authtoken");
        Prefs.saveUser("reader@example.com", user.getString("id"), user.getString("screen_name"));
        Prefs.setAuthToken(token.getString("value"), token.getLong("expires"));
        // The token value is returned so tests can later ask the server whether that session is
        // still valid.
        return token.getString("value");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String fill(Activity screen, int button, Object... fieldsAndValues) throws InterruptedException {
        // The arguments alternate a view id and its text, so their count must be even: (etName,
        // "A", etRepeatName, "B") sets two fields.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            ((TextView) screen.findViewById((Integer) fieldsAndValues[i])).setText((String) fieldsAndValues[i + 1]);
        }
        screen.findViewById(button).performClick();
        String message = UserSteps.message();
        UserSteps.answer(true);
        return message;
    }

    @Test
    public void theAccountScreenChangesNameAndPasswordAndLogOutAsks() throws Exception {
        String token = signedIn();
        Activity tabs = AppHost.launch();
        UserSteps.openProfile(tabs);
        // The user line may not be visible at once, so the test waits up to 5 s before reading it.
        AppHost.waitUntil(5000, () -> tabs.findViewById(R.id.tvUserName).getVisibility() == View.VISIBLE);
        assertEquals("Logged in as reader@example.com", text(tabs, R.id.tvUserName));
        assertEquals("Modify account information", text(tabs, R.id.tvLogin));

        tabs.findViewById(R.id.llLogin).performClick();
        Activity account = AppHost.open(shadowOf(tabs).getNextStartedActivity());
        assertEquals("Reader", text(account, R.id.tvScreenName));
        // A repeated name that differs is refused, and "Subscriber" belongs to another account, so
        // it is refused as taken.
        assertEquals("The fields do not match.", fill(account, R.id.bChangeName, R.id.etName, "Avid Reader", R.id.etRepeatName, "Avid"));
        assertEquals("That screen name is taken", fill(account, R.id.bChangeName, R.id.etName, "Subscriber", R.id.etRepeatName, "Subscriber"));
        assertEquals("Your screen name has been changed.", fill(account, R.id.bChangeName, R.id.etName, "Avid Reader", R.id.etRepeatName, "Avid Reader"));
        assertEquals("Avid Reader", text(account, R.id.tvScreenName));
        // The server's session check with the same token now reports the new screen name.
        assertTrue(UserSteps.get(server, USER + "check?authtoken=" + token).contains("\"screen_name\":\"Avid Reader\""));

        ((ToggleSwitch) account.findViewById(R.id.swAccount)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, account.findViewById(R.id.llPassword).getVisibility());
        assertEquals("Invalid email or password", fill(account, R.id.bChangePassword,
                R.id.etCurrentPassword, "wrong", R.id.etNewPassword, "fresh123", R.id.etRepeatPassword, "fresh123"));
        assertEquals("Your password has been changed.", fill(account, R.id.bChangePassword,
                R.id.etCurrentPassword, "reader123", R.id.etNewPassword, "fresh123", R.id.etRepeatPassword, "fresh123"));
        // The new password now authenticates on the server.
        assertTrue(UserSteps.get(server, USER + "authenticate?user=reader@example.com&password=fresh123").contains("authtoken"));

        tabs.findViewById(R.id.llLogout).performClick();
        assertEquals("Are you sure you want to log out?", UserSteps.message());
        // Answering no keeps the session.
        UserSteps.answer(false);
        assertTrue(Prefs.isLoggedIn());
        tabs.findViewById(R.id.llLogout).performClick();
        UserSteps.message();
        UserSteps.answer(true);
        // Answering yes logs out: the Profile switches to Log in and hides log out, and the server
        // then rejects the old token.
        AppHost.waitUntil(5000, () -> !Prefs.isLoggedIn());
        assertEquals("Log in", text(tabs, R.id.tvLogin));
        assertEquals(View.GONE, tabs.findViewById(R.id.llLogout).getVisibility());
        assertTrue(UserSteps.get(server, USER + "check?authtoken=" + token).contains("Invalid or missing authtoken"));
    }

    @Test
    public void anUnknownTokenIsLoggedOutAtTheStartCheck() throws Exception {
        Prefs.saveUser("reader@example.com", "u-1001", "Reader");
        // An expiry in milliseconds one hour ahead counts as logged in, but the server does not
        // know this token.
        Prefs.setAuthToken("tok-from-elsewhere", System.currentTimeMillis() + 3_600_000);
        assertTrue(Prefs.isLoggedIn());
        Activity tabs = AppHost.launch();
        // The session check during launch clears the unknown token and empties the stored user
        // name.
        assertFalse(Prefs.isLoggedIn());
        assertEquals("", Prefs.getUserName());
        UserSteps.openProfile(tabs);
        assertEquals("Log in", text(tabs, R.id.tvLogin));
    }

    @Test
    public void aTokenPastItsExpiryEndsTheSession() throws Exception {
        Prefs.saveUser("reader@example.com", "u-1001", "Reader");
        // Expiries in seconds since the epoch are also honored: one minute ahead counts as logged
        // in, and one minute behind does not.
        Prefs.setAuthToken("tok-seconds", System.currentTimeMillis() / 1000 + 60);
        assertTrue(Prefs.isLoggedIn());
        Prefs.setAuthToken("tok-seconds", System.currentTimeMillis() / 1000 - 60);
        assertFalse(Prefs.isLoggedIn());

        // A 2-second token lifetime on the server lets the saved session lapse while the test
        // waits, before any activity is launched.
        server.set("token_ttl", 2);
        String token = signedIn();
        assertTrue(Prefs.isLoggedIn());
        AppHost.waitUntil(5000, () -> !Prefs.isLoggedIn());
        assertFalse(Prefs.isLoggedIn());
        // The server reports the token as expired, and the next launch shows a logged-out Profile.
        assertTrue(UserSteps.get(server, USER + "check?authtoken=" + token).contains("Authtoken expired"));
        Activity tabs = AppHost.launch();
        assertEquals("", Prefs.getUserName());
        UserSteps.openProfile(tabs);
        assertEquals("Log in", text(tabs, R.id.tvLogin));
    }
}
