/*
 * Drives the native login activity opened from the Profile tab against the stub server. It checks
 * the validation messages, a login that stores the user and its entitlements, and the sign-up
 * mode. setUp launches the tabs, taps the login row and opens the activity that tap started.
 * submit fills the form, reads the dialog's message and dismisses it, so the next submission can
 * show its own.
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
import com.callavia.android.utilities.AccessControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Native log in and sign up from Profile. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        Activity tabs = AppHost.launch();
        UserSteps.openProfile(tabs);
        tabs.findViewById(R.id.llLogin).performClick();
        // Robolectric only records the started intent, so the login activity is built from it by
        // hand.
        login = AppHost.open(shadowOf(tabs).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Fills the form's fields (null leaves one as it is), taps its button and returns the message shown. */
    private String submit(String email, String password, String confirm) throws InterruptedException {
        // A null argument skips its field, so a later call can keep the email typed earlier, as
        // the right-password case does.
        if (email != null) ((TextView) login.findViewById(R.id.etEmail)).setText(email);
        if (password != null) ((TextView) login.findViewById(R.id.etPassword)).setText(password);
        if (confirm != null) ((TextView) login.findViewById(R.id.etConfirmPassword)).setText(confirm);
        login.findViewById(R.id.bLogin).performClick();
        String message = UserSteps.message();
        // Answering clears the dialog before the next submit reads a new message.
        UserSteps.answer(true);
        return message;
    }

    @Test
    public void aRightPasswordLogsInWithTheEntitlements() throws Exception {
        assertTrue(login instanceof LoginActivity);
        assertEquals("Log in", ((TextView) login.findViewById(R.id.bLogin)).getText().toString());
        // Confirm is null in login mode because that field plays no part there.
        assertEquals("Please complete all fields.", submit("", "", null));
        assertEquals("Please enter a valid email address.", submit("subscriber", "subscriber123", null));
        assertEquals("Invalid email or password", submit("subscriber@example.com", "wrong", null));
        assertFalse(Prefs.isLoggedIn());

        assertEquals("You are now logged in.", submit(null, "subscriber123", null));
        assertTrue(login.isFinishing());
        // A successful login closes the screen and stores the account's email and screen name.
        assertTrue(Prefs.isLoggedIn());
        assertEquals("subscriber@example.com", Prefs.getUserName());
        assertEquals("Subscriber", Prefs.getScreenName());
        // Logging in as the subscriber also grants the sub-digital entitlement.
        assertTrue(AccessControl.hasAuthorization("sub-digital"));
    }

    @Test
    public void signUpCreatesTheAccountAndLogsIn() throws Exception {
        // The create-account link turns the same screen into sign-up: the button label changes and
        // the confirm field appears.
        login.findViewById(R.id.tvCreateAccount).performClick();
        assertEquals("Sign up", ((TextView) login.findViewById(R.id.bLogin)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.layoutTextInputConfirmPassword).getVisibility());
        assertEquals("The fields do not match.", submit("new@example.com", "newpass1", "newpass2"));
        assertEquals("An account with this email already exists", submit("reader@example.com", "newpass1", "newpass1"));

        assertEquals("You are now logged in.", submit("new@example.com", "newpass1", "newpass1"));
        assertTrue(Prefs.isLoggedIn());
        assertEquals("new@example.com", Prefs.getUserName());
        // Authenticating the new account directly on the server shows the screen name "new", the
        // part of the email before the @.
        assertTrue(UserSteps.get(server, "tncms/webservice/v1/user/authenticate?user=new@example.com&password=newpass1").contains("\"screen_name\":\"new\""));
    }
}
