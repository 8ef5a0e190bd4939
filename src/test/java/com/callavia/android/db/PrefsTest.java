/*
 * Exercises the static Prefs methods directly. The first test covers the session: a login needs
 * both a user and a token, the expiry is read whether given in seconds or in milliseconds, 0 means
 * no expiry, and logout clears the user while keeping the subscription and topics. The second
 * covers the meter reset that also forgets free assets, font steps that wrap after the third step,
 * dynamic font values, and the timing of top item updates.
 */
package com.callavia.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Prefs rules its callers rest on (Prefs is set up by AppController.onCreate). */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Test
    public void sessionNeedsTokenAndUserUntilExpiryAndLogoutKeepsDeviceSettings() {
        assertFalse(Prefs.isLoggedIn());
        Prefs.saveUser("reader@example.com", "u-1001", "Reader");
        // An expiry 60 seconds ahead, given in seconds, counts as a live session.
        Prefs.setAuthToken("tok-1", System.currentTimeMillis() / 1000 + 60);     // seconds
        assertTrue(Prefs.isLoggedIn());
        // A past time given in milliseconds ends the session, so Prefs tells seconds from
        // milliseconds.
        Prefs.setAuthToken("tok-1", System.currentTimeMillis() - 1000);          // milliseconds, past
        assertFalse(Prefs.isLoggedIn());
        Prefs.setAuthToken("tok-1", 0);                                          // no expiry given
        assertTrue(Prefs.isLoggedIn());

        Prefs.setSubscription("digital_monthly");
        Prefs.saveTopics(List.of("sports", "news/local"));
        Prefs.logout();
        assertFalse(Prefs.isLoggedIn());
        // Logout leaves the screen name empty, not null.
        assertEquals("", Prefs.getScreenName());
        // The subscription and the saved topics outlive logout.
        assertTrue(Prefs.isSubscribed());
        assertEquals(List.of("sports", "news/local"), Prefs.getSavedTopics());
        assertTrue(Prefs.isTopicSelected("news/local"));
    }

    @Test
    public void meterResetForgetsFreeAssetsAndFontStepsWrap() {
        Prefs.addMeterCount("meter-business");
        Prefs.addMeterCount("meter-business");
        Prefs.addFreeAsset("a-market-report");
        assertEquals(2, Prefs.getMeter("meter-business"));
        assertTrue(Prefs.isFreeAsset("a-market-report"));
        Prefs.resetMeter("meter-business");
        assertEquals(0, Prefs.getMeter("meter-business"));
        // Resetting the meter also forgets the asset marked free.
        assertFalse(Prefs.isFreeAsset("a-market-report"));

        assertEquals(15f, Prefs.getFontValue(), 0.001f);
        Prefs.increaseFontSetting();
        Prefs.increaseFontSetting();
        // Two steps from 15 give 15 × 1.3 = 19.5; the third step wraps the setting back to 0.
        assertEquals(15f * 1.3f, Prefs.getFontValue(), 0.001f);
        Prefs.increaseFontSetting();
        assertEquals(0, Prefs.getFontSetting());
        Prefs.setDynamicFontEnabled(true);
        // With dynamic font on and the setting at 0, the passed 20 comes back unchanged, and sizes
        // are then in sp.
        assertEquals(20f, Prefs.getFontValue(20f), 0.001f);
        assertEquals(TypedValue.COMPLEX_UNIT_SP, Prefs.getTypedValue());

        // Updates are due before any last update is stored, and not right after the current time
        // is stored.
        assertTrue(Prefs.shouldUpdateTopItems());
        Prefs.setTopLastUpdate(System.currentTimeMillis());
        assertFalse(Prefs.shouldUpdateTopItems());
    }
}
