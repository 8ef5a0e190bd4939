/*
 * Exercises the profile screen, which the tab activity opens from its action bar's ivBackImgTop
 * view, against a stub server started before and stopped after each test. Helpers open the
 * profile, log in as a fixed reader through the login activity, and assert which rows show for
 * each login state. Two tests leave the profile for Favorites while a login check or a logout
 * request is still unanswered. They require that the login survives and that Favorites stays in
 * the main container. The last test follows the contact row to the in-app web page and checks its
 * address, headers, share and close.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.UserSteps;
import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.activities.LoginActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The profile hub (from the tabs' profile icon) and the in-app web page it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Each test gets its own server from setUp and stops it in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Launches the tab activity through AppHost.launch, taps the action bar's ivBackImgTop view
     * and lets 2000 ms pass. It then returns the root view of the fragment in the main container,
     * which callers treat as the profile.
     */
    private static View openProfile() throws Exception {
        TabActivity activity = (TabActivity) AppHost.launch();
        activity.getSupportActionBar().getCustomView().findViewById(R.id.ivBackImgTop).performClick();
        // The condition never holds, so this call only waits out the full time, letting the
        // fragment transaction run.
        AppHost.waitUntil(2000, () -> false);
        return activity.getSupportFragmentManager().findFragmentById(R.id.frMain).requireView();
    }

    /** Logs in as the reader from the profile's login row. */
    private static void logInFromProfile() throws Exception {
        View profile = openProfile();
        profile.findViewById(R.id.llLogin).performClick();
        // AppHost.next takes the intent the profile's activity started, and AppHost.open turns it
        // into a running activity whose fields are filled below.
        Activity loginScreen = AppHost.open(AppHost.next((Activity) profile.getContext(), 2000));
        ((EditText) loginScreen.findViewById(R.id.etEmail)).setText("reader@example.com");
        ((EditText) loginScreen.findViewById(R.id.etPassword)).setText("reader123");
        loginScreen.findViewById(R.id.bLogin).performClick();
        // The test fails unless Prefs reports a login within 8000 ms. Every caller relies on that
        // logged-in state.
        assertTrue(AppHost.waitUntil(8000, Prefs::isLoggedIn));
    }

    /**
     * The name and logout rows follow the login state, and the login row's text switches between
     * the two strings. The eleven rows listed in the loop stay visible in both states.
     */
    private static void assertRows(View profile, boolean loggedIn) {
        int in = loggedIn ? View.VISIBLE : View.GONE;
        assertEquals(in, profile.findViewById(R.id.tvUserName).getVisibility());
        assertEquals(in, profile.findViewById(R.id.llLogout).getVisibility());
        assertEquals(profile.getContext().getString(loggedIn ? R.string.modify_account_information : R.string.log_in),
                ((TextView) profile.findViewById(R.id.tvLogin)).getText().toString());
        for (int row : new int[]{R.id.llLogin, R.id.llSubscribe, R.id.llNotification, R.id.llNewsletter, R.id.llTextSettings,
                R.id.llReadingExperience, R.id.llFavorites, R.id.llWeather, R.id.llContact, R.id.llInfo, R.id.llPolicy}) {
            assertEquals(View.VISIBLE, profile.findViewById(row).getVisibility());
        }
    }

    @Test
    public void rowsLoggedOutThenLoggedInThenLoggedOut() throws Exception {
        View profile = openProfile();
        assertRows(profile, false);

        profile.findViewById(R.id.llLogin).performClick();
        // The login row must start LoginActivity, not some other screen.
        Intent login = AppHost.next((Activity) profile.getContext(), 2000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity loginScreen = AppHost.open(login);
        ((EditText) loginScreen.findViewById(R.id.etEmail)).setText("reader@example.com");
        ((EditText) loginScreen.findViewById(R.id.etPassword)).setText("reader123");
        loginScreen.findViewById(R.id.bLogin).performClick();
        assertTrue(AppHost.waitUntil(8000, Prefs::isLoggedIn));

        // A fresh profile reads the stored login. The logout row is polled for up to 5000 ms
        // rather than read at once.
        View profileLoggedIn = openProfile();
        assertTrue(AppHost.waitUntil(5000, () -> profileLoggedIn.findViewById(R.id.llLogout).getVisibility() == View.VISIBLE));
        assertRows(profileLoggedIn, true);
        assertEquals("Logged in as reader@example.com", ((TextView) profileLoggedIn.findViewById(R.id.tvUserName)).getText().toString());

        profileLoggedIn.findViewById(R.id.llLogout).performClick();
        // Gives the confirmation time to attach; it is then found by the "dialog" tag in the
        // profile fragment's child manager.
        AppHost.waitUntil(1000, () -> false);
        TabActivity tabs = (TabActivity) profileLoggedIn.getContext();
        View confirm = tabs.getSupportFragmentManager().findFragmentById(R.id.frMain).getChildFragmentManager()
                .findFragmentByTag("dialog").requireView();
        assertEquals(tabs.getString(R.string.confirm_logout), ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        // Confirming logs out, and the same profile view must then hide the logged-in rows again.
        confirm.findViewById(R.id.bYes).performClick();
        assertTrue(AppHost.waitUntil(5000, () -> profileLoggedIn.findViewById(R.id.llLogout).getVisibility() == View.GONE));
        assertRows(profileLoggedIn, false);
    }

    @Test
    public void leavingTheProfileBeforeTheLoginCheckAnswersKeepsTheUserLoggedIn() throws Exception {
        // Needs a stored login first. The requests that setup made are cleared after the relaunch,
        // so only later ones are matched.
        logInFromProfile();

        TabActivity tabs = (TabActivity) AppHost.launch();
        server.requests.clear();
        // Open the profile (its start asks the server to check the login) and leave it for
        // Favorites, both before the looper delivers the server's answer.
        tabs.getSupportActionBar().getCustomView().findViewById(R.id.ivBackImgTop).performClick();
        // Runs the pending transaction right away instead of through the looper, so the profile is
        // attached while the server's answer is still queued.
        tabs.getSupportFragmentManager().executePendingTransactions();
        ProfileFragment left = (ProfileFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.frMain);
        left.requireView().findViewById(R.id.llFavorites).performClick();
        // The same is done for the Favorites replacement, which detaches the profile before any
        // answer is processed.
        tabs.getSupportFragmentManager().executePendingTransactions();

        // The check must really have gone out; otherwise the test would pass without any late
        // answer arriving.
        assertTrue(AppHost.waitUntil(5000, () -> server.requests.stream().anyMatch(r -> r.contains("/user/check"))));
        // A further second lets the late answer be delivered after the profile is gone.
        AppHost.waitUntil(1000, () -> false);
        assertTrue(Prefs.isLoggedIn());
        // The fragment that sent the check is no longer attached when its answer is handled.
        assertFalse(left.isAdded());
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.frMain) instanceof FavoritesFragment);
    }

    @Test
    public void aLogoutThatFailsAfterTheProfileWasLeftKeepsTheLogin() throws Exception {
        logInFromProfile();

        View loggedIn = openProfile();
        assertTrue(AppHost.waitUntil(5000, () -> loggedIn.findViewById(R.id.llLogout).getVisibility() == View.VISIBLE));
        TabActivity tabs = (TabActivity) loggedIn.getContext();
        loggedIn.findViewById(R.id.llLogout).performClick();
        AppHost.waitUntil(1000, () -> false);
        // The session ends on the server meanwhile, so the app's logout is refused.
        UserSteps.get(server, "tncms/webservice/v1/user/logout?authtoken=" + Prefs.getAuthToken());
        // The log is cleared after that direct call, so the logout request matched below can only
        // be the app's own.
        server.requests.clear();
        tabs.getSupportFragmentManager().findFragmentById(R.id.frMain).getChildFragmentManager()
                .findFragmentByTag("dialog").requireView().findViewById(R.id.bYes).performClick();
        // Favorites replaces the profile before the looper delivers the refusal.
        loggedIn.findViewById(R.id.llFavorites).performClick();
        tabs.getSupportFragmentManager().executePendingTransactions();

        assertTrue(AppHost.waitUntil(5000, () -> server.requests.stream().anyMatch(r -> r.contains("/user/logout"))));
        AppHost.waitUntil(1000, () -> false);
        // The refusal arrives after the profile has been replaced, and the stored login must still
        // be in place.
        assertTrue(Prefs.isLoggedIn());
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.frMain) instanceof FavoritesFragment);
    }

    @Test
    public void aboutOpensTheServersPageWithShareAndCloseAndHeadersOnlyForTheAppDomain() throws Exception {
        View profile = openProfile();
        profile.findViewById(R.id.llContact).performClick();
        Intent intent = AppHost.next((Activity) profile.getContext(), 2000);
        assertEquals(ExternalWebViewActivity.class.getName(), intent.getComponent().getClassName());
        AppCompatActivity page = (AppCompatActivity) AppHost.open(intent);
        WebView web = page.findViewById(R.id.webView);
        // The page is loaded from the stub server's base URL, and that first load carries no
        // additional headers.
        assertEquals(server.baseUrl() + "pages/about.html", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders());

        // Calling the client's shouldOverrideUrlLoading with an address on the app's domain makes
        // the page load it with the API version header.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://app.example/news/story.html");
        assertEquals("3.0", shadowOf(web).getLastAdditionalHttpHeaders().get("X-Callavia-Now-API-Version"));

        View actionBar = page.getSupportActionBar().getCustomView();
        actionBar.findViewById(R.id.ic_share).performClick();
        // Share starts a chooser whose wrapped intent carries the current page address as its
        // text.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://app.example/news/story.html",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        actionBar.findViewById(R.id.ic_close).performClick();
        // Close finishes the web activity.
        assertTrue(page.isFinishing());
    }
}
