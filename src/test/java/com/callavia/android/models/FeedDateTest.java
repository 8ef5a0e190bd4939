/*
 * Sets the default locale to French, parses a Card and a SearchItem whose date fields hold the
 * same English RFC 822 text, and checks that both give the same epoch milliseconds, the GMT
 * instant of that text. The finally block restores the device locale so later tests see the
 * original one.
 */
package com.callavia.android.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Locale;

/** Feed dates come as English RFC 822 text and read the same whatever the device's language. */
public class FeedDateTest {

    @Test
    public void englishFeedDatesReadUnderAnotherDeviceLanguage() {
        Locale deviceLocale = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            Card card = new Gson().fromJson("{\"pubDate\":\"Mon, 02 Jan 2023 10:00:00 GMT\"}", Card.class);
            assertEquals(1672653600000L, card.getDate().getTime());
            SearchItem item = new Gson().fromJson("{\"update_time\":\"Mon, 02 Jan 2023 10:00:00 GMT\"}", SearchItem.class);
            assertEquals(1672653600000L, item.getDate().getTime());
        } finally {
            Locale.setDefault(deviceLocale);
        }
    }
}
