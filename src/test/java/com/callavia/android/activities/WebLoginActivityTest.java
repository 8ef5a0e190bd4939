/*
 * Tests the web login path that the server's native_web_login flag turns on. The profile's login
 * row starts WebLoginActivity, whose WebView is given a login page URL. Because the WebView loads
 * nothing under Robolectric, signInOnThePage posts the credentials to that page over HTTP and
 * returns the 302 Location, and navigate hands that redirect to the WebView's client as if the
 * page had redirected. The test then checks the session and entitlements, and that the same code
 * fails on a second use.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.UserSteps;
import com.callavia.android.db.Prefs;
import com.callavia.android.utilities.AccessControl;
import com.callavia.android.utilities.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.StubServer;

/** With the profile's web-login flag, log in goes through the site's login page and its code. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // set returns the server, so the flag is on before any test launches the app.
        server = AppHost.start().set("native_web_login", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * What the login page does in a browser (the WebView here loads nothing): the form is posted with
     * the user's email and password, and the page redirects to its return address with a code.
     */
    private static String signInOnThePage(String pageUrl, String email, String password) throws Exception {
        // The page URL is passed through Utility.getServerUrl before connecting, and the request
        // has to reach the stub server for the 302 check below to pass.
        HttpURLConnection page = (HttpURLConnection) new URL(Utility.getServerUrl(pageUrl)).openConnection();
        // Redirects are not followed, so the 302 and its Location header stay readable; following
        // them would lead to the app's own scheme.
        page.setInstanceFollowRedirects(false);
        // With output enabled, HttpURLConnection sends the written body as a POST.
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            out.write(("email=" + email + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, page.getResponseCode());
        return page.getHeaderField("Location");
    }

    /** The WebView asks its client whether to load the page's redirect. */
    private static boolean navigate(WebView webView, String url) {
        // The result is the client's answer: true means the app handled the URL itself instead of
        // letting the WebView load it.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            // The request reports a main-frame GET redirect with no user gesture, the same form as
            // a real page redirect.
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    @Test
    public void theLoginPageCodeLogsInWithTheEntitlements() throws Exception {
        Activity tabs = AppHost.launch();
        UserSteps.openProfile(tabs);
        tabs.findViewById(R.id.llLogin).performClick();
        Activity login = AppHost.open(shadowOf(tabs).getNextStartedActivity());
        assertTrue(login instanceof WebLoginActivity);
        WebView webView = login.findViewById(R.id.webview);
        String page = shadowOf(webView).getLastLoadedUrl();
        // The page URL carries source=native and the app's own scheme as the return address that
        // the code comes back on.
        assertEquals("https://newspaper.example/tncms/auth/federated/?source=native&return=com.callavia.android://login", page);

        String redirect = signInOnThePage(page, "subscriber@example.com", "subscriber123");
        assertTrue(redirect.startsWith("com.callavia.android://login?code="));
        // The client must take the app-scheme redirect and exchange its code, which shows the
        // message and sets up the session.
        assertTrue(navigate(webView, redirect));
        assertEquals("You are now logged in.", UserSteps.message());
        assertTrue(Prefs.isLoggedIn());
        assertEquals("subscriber@example.com", Prefs.getUserName());
        // The entitlements from the exchange must include sub-digital.
        assertTrue(AccessControl.hasAuthorization("sub-digital"));
        // Answering the message lets the login screen finish.
        UserSteps.answer(true);
        assertTrue(login.isFinishing());

        // A code is good for one log in only.
        Prefs.logout();
        // A new activity from the same intent tries the same redirect after logging out, and the
        // server rejects the spent code.
        Activity again = AppHost.open(login.getIntent());
        assertTrue(navigate(again.findViewById(R.id.webview), redirect));
        assertEquals("Invalid or expired login code", UserSteps.message());
        assertFalse(Prefs.isLoggedIn());
    }
}
