/*
 * Covers the weather features against one shared stub server. It checks the temperature and icon
 * in the action bar and the weather feed they open, with its current, custom, hourly and week
 * cards. It also covers zip entry from the custom block and from Profile's weather screen, and the
 * order in which the saved zip, the block's zip and the default are chosen. Expected values are
 * fetched from the server's forecast endpoint, so they match whatever it serves. Helpers reach
 * action-bar views, the fragment in frMain, the home fragment and, by recursive search, the first
 * feed holder of a given class.
 */
package com.callavia.android.view_holders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.adapters.FeedComponentAdapter;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.fragments.ManageWeatherFragment;
import com.callavia.android.fragments.ProfileFragment;
import com.callavia.android.fragments.SectionFeedFragment;
import com.callavia.android.models.Block;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;

/** The action-bar weather, the weather blocks, the zip from the custom block and from Profile. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /** The first server serves every test: the app keeps the feed URLs of the first one in static fields. */
    private static StubServer server;
    private TabActivity tab;

    @Before
    public void setUp() throws Exception {
        // Every test starts a server. From the second test on, the new one is stopped at once and
        // content.server is pointed back at the first server's base URL.
        StubServer started = AppHost.start();
        if (server == null) {
            server = started;
        } else {
            started.stop();
            System.setProperty("content.server", server.baseUrl());
        }
        // Sets weather_bug to true and empties the request log, so request checks in a test see
        // only that test's calls.
        server.set("weather_bug", true).requests.clear();
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    /** The server's forecast of this type for the zip. */
    private JSONArray forecast(String type, String zip) throws Exception {
        // Reads the forecast straight from the server, not through the app, so expected values are
        // whatever it returns for that type and zip.
        try (InputStream in = new URL(server.baseUrl() + "tncms/webservice/v1/weather/forecast?type=" + type + "&zipcode=" + zip).openStream()) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private View bar(int id) {
        return tab.getSupportActionBar().getCustomView().findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Whatever fragment sits in frMain now; the tests wait on its type to know which screen is
     * showing.
     */
    private Fragment overlay() {
        return tab.getSupportFragmentManager().findFragmentById(R.id.frMain);
    }

    /**
     * Returns null when no HomeFragment is attached, and the callers then fail on getView.
     */
    private Fragment home() {
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f;
        }
        return null;
    }

    /** The first holder of this kind in the feed list under root. */
    private static <T extends RecyclerView.ViewHolder> T holder(View root, Class<T> kind) {
        // Only lists backed by FeedComponentAdapter are searched for holders, so other lists such
        // as card rows are skipped here but still descended into below. Only laid-out children are
        // seen, so a holder scrolled off screen gives null.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof FeedComponentAdapter) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (kind.isInstance(list.getChildViewHolder(list.getChildAt(i)))) return kind.cast(list.getChildViewHolder(list.getChildAt(i)));
            }
        }
        // Depth-first: a feed list's own children are tried before nested views, and the first
        // match anywhere wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = holder(((ViewGroup) root).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void launchHome() throws Exception {
        tab = (TabActivity) AppHost.launch();
        // Home counts as loaded once the action-bar temperature is non-empty, that is, once the
        // weather data has been bound.
        assertTrue(AppHost.waitUntil(10000, () -> !text(bar(R.id.llWeather), R.id.tvTemperature).isEmpty()));
    }

    private void tapWeather() throws Exception {
        bar(R.id.llWeather).performClick();
        // The weather feed counts as open when frMain holds a SectionFeedFragment whose view
        // already contains a current-weather holder.
        assertTrue(AppHost.waitUntil(10000, () -> overlay() instanceof SectionFeedFragment && overlay().getView() != null
                && holder(overlay().getView(), WeatherCurrentViewHolder.class) != null));
    }

    @Test
    public void widgetShowsTheHourAndOpensTheWeatherFeedWhoseCustomBlockSetsTheZip() throws Exception {
        launchHome();
        // The first hourly entry for the default zip 12345 is taken as the current hour; the
        // widget shows its temperature followed by a degree sign.
        JSONObject now = forecast("hourly", "12345").getJSONObject(0);
        assertEquals(View.VISIBLE, bar(R.id.llWeather).getVisibility());
        assertEquals(now.getInt("temperature") + "°", text(bar(R.id.llWeather), R.id.tvTemperature));
        assertFalse(text(bar(R.id.llWeather), R.id.tvWeatherIcon).isEmpty());
        tapWeather();

        View current = holder(overlay().getView(), WeatherCurrentViewHolder.class).itemView;
        // The location appears after binding, hence the wait; Springfield, ST is what the server
        // gives for 12345.
        assertTrue(AppHost.waitUntil(3000, () -> text(current, R.id.tvLocation).equals("Springfield, ST")));
        assertEquals(now.getString("conditions"), text(current, R.id.tvShortDescription));

        View custom = holder(overlay().getView(), WeatherCustomViewHolder.class).itemView;
        ((TextView) custom.findViewById(R.id.etZipcode)).setText("54321");
        custom.findViewById(R.id.bUpdate).performClick();
        assertTrue(AppHost.waitUntil(10000, () -> text(current, R.id.tvLocation).equals("Lakeside, ST")));
        assertEquals("54321", Prefs.getZipcode());
        View hourly = holder(overlay().getView(), WeatherHourlyViewHolder.class).itemView;
        assertEquals("Lakeside, ST", text(hourly, R.id.tv_location));
        // The hourly card shows the bare number, without the degree sign the action bar adds.
        assertEquals(String.valueOf(forecast("hourly", "54321").getJSONObject(0).getInt("temperature")), text(hourly, R.id.tv_temperature));
    }

    @Test
    public void profileWeatherRefusesAWrongZipAndTheFeedFollowsTheSavedOne() throws Exception {
        tab = (TabActivity) AppHost.launch();
        // The same action-bar button opens Profile here and, further down, goes back home from it.
        bar(R.id.ivBackImgTop).performClick();
        AppHost.waitUntil(2000, () -> overlay() instanceof ProfileFragment && overlay().getView() != null);
        overlay().getView().findViewById(R.id.llWeather).performClick();
        AppHost.waitUntil(2000, () -> overlay() instanceof ManageWeatherFragment && overlay().getView() != null);
        Fragment manage = overlay();
        // Prefs holds no zip yet (it is asserted empty below), so the 12345 shown is the default.
        assertEquals("12345", text(manage.getView(), R.id.etZipcode));

        // Clearing the log just before submitting the four-digit zip lets the test prove the zip
        // was refused before any request went out.
        server.requests.clear();
        ((TextView) manage.getView().findViewById(R.id.etZipcode)).setText("1234");
        manage.getView().findViewById(R.id.bUpdate).performClick();
        // The error dialog lives in the weather screen's child fragment manager under the tag
        // "dialog".
        AppHost.waitUntil(1000, () -> manage.getChildFragmentManager().findFragmentByTag("dialog") != null);
        DialogSimpleMessage dialog = (DialogSimpleMessage) manage.getChildFragmentManager().findFragmentByTag("dialog");
        assertEquals("Please enter a valid ZIP code.", text(dialog.getView(), R.id.tvMessage));
        assertTrue(server.requests.isEmpty());
        assertEquals("", Prefs.getZipcode());
        dialog.dismiss();

        ((TextView) manage.getView().findViewById(R.id.etZipcode)).setText("67890");
        manage.getView().findViewById(R.id.bUpdate).performClick();
        // This screen writes the city as "Riverside,ST" without a space, while the home card below
        // shows "Riverside, ST".
        assertTrue(AppHost.waitUntil(10000, () -> text(manage.getView(), R.id.tvCity).equals("Riverside,ST")));
        assertEquals("67890", Prefs.getZipcode());

        bar(R.id.ivBackImgTop).performClick();
        // Back on home, both the glimpse card and the action-bar temperature must follow the newly
        // saved zip 67890.
        assertTrue(AppHost.waitUntil(10000, () -> text(holder(home().getView(), WeatherGlimpseViewHolder.class).itemView, R.id.tv_location).equals("Riverside, ST")));
        assertEquals(forecast("hourly", "67890").getJSONObject(0).getInt("temperature") + "°", text(bar(R.id.llWeather), R.id.tvTemperature));
    }

    @Test
    public void savedZipWinsOverTheBlockZipWhichWinsOverTheDefault() throws Exception {
        // Saved before launch so that even the first weather requests carry it.
        Prefs.setZipcode("67890");
        launchHome();
        int weather = 0;
        // Iterates over a copy in case the app adds requests while the loop runs.
        for (String r : new ArrayList<>(server.requests)) {
            if (r.startsWith("/tncms/webservice/v1/weather/forecast")) {
                weather++;
                assertEquals("67890", Uri.parse(r).getQueryParameter("zipcode"));
            }
        }
        // Stops the loop from passing vacuously when no weather request was made at all.
        assertTrue(weather > 0);
        View current = holder(home().getView(), WeatherCurrentViewHolder.class).itemView;
        assertEquals("Riverside, ST", text(current, R.id.tvLocation));

        // getZipcode takes the first non-empty of the saved zip, zip_code and the default. With
        // 67890 saved it gives 67890; with nothing saved, 54321; with both empty, 12345.
        Block block = new Block();
        block.zip_code = "54321";
        assertEquals("67890", block.getZipcode());
        Prefs.setZipcode("");
        assertEquals("54321", block.getZipcode());
        block.zip_code = "";
        assertEquals("12345", block.getZipcode());
    }

    @Test
    public void hourlyCardSplitsTodayFromTomorrow() throws Exception {
        launchHome();
        tapWeather();
        View hourly = holder(overlay().getView(), WeatherHourlyViewHolder.class).itemView;
        JSONArray days = forecast("daily", "12345"), hours = forecast("hourly", "12345");
        // Today's view shows day 0's high and low from the daily forecast.
        assertTrue(AppHost.waitUntil(3000, () -> text(hourly, R.id.tv_date_label).equals("Today")));
        assertEquals("H:" + days.getJSONObject(0).getInt("high_temp") + " L:" + days.getJSONObject(0).getInt("low_temp"), text(hourly, R.id.tv_high_low_temp));

        // Tomorrow starts at the first hour on another day than the first hour of the list.
        Calendar first = Calendar.getInstance(), hour = Calendar.getInstance();
        // Timestamps are in seconds, hence the multiplication by 1000, and the day is compared in
        // the default time zone. If every hour fell on the first day, tomorrow would stay null and
        // assertNotNull would fail.
        first.setTimeInMillis(hours.getJSONObject(0).getLong("timestamp") * 1000);
        JSONObject tomorrow = null;
        for (int i = 0; i < hours.length() && tomorrow == null; i++) {
            hour.setTimeInMillis(hours.getJSONObject(i).getLong("timestamp") * 1000);
            if (hour.get(Calendar.DAY_OF_YEAR) != first.get(Calendar.DAY_OF_YEAR)) tomorrow = hours.getJSONObject(i);
        }
        assertNotNull(tomorrow);
        hourly.findViewById(R.id.tv_tomorrow).performClick();
        assertEquals("Tomorrow", text(hourly, R.id.tv_date_label));
        // Formats as short weekday, full month name and day number in the default locale.
        assertEquals(new SimpleDateFormat("EEE, MMMM d", Locale.getDefault()).format(new Date(tomorrow.getLong("timestamp") * 1000)), text(hourly, R.id.tv_date));
        assertEquals(String.valueOf(tomorrow.getInt("temperature")), text(hourly, R.id.tv_temperature));
        // Tomorrow's view takes day 1's high and low.
        assertEquals("H:" + days.getJSONObject(1).getInt("high_temp") + " L:" + days.getJSONObject(1).getInt("low_temp"), text(hourly, R.id.tv_high_low_temp));

        hourly.findViewById(R.id.tv_today).performClick();
        assertEquals("Today", text(hourly, R.id.tv_date_label));
    }

    @Test
    public void weekCardGivesEachConditionItsOwnIcon() throws Exception {
        launchHome();
        tapWeather();
        RecyclerView rows = holder(overlay().getView(), WeatherWeekViewHolder.class).itemView.findViewById(R.id.rv_weather_days);
        JSONArray days = forecast("daily", "12345");
        // Waits for one row per daily entry; getChildAt below reads only laid-out rows, so every
        // day must fit on screen.
        assertTrue(AppHost.waitUntil(3000, () -> rows.getChildCount() == days.length()));
        Map<String, String> icons = new HashMap<>();
        for (int i = 0; i < days.length(); i++) {
            String icon = text(rows.getChildAt(i), R.id.tv_weather_icon);
            assertFalse(icon.isEmpty());
            // put returns the icon stored before for the same condition, which must be identical:
            // one condition, one icon.
            String before = icons.put(days.getJSONObject(i).getString("conditions_day"), icon);
            assertTrue(before == null || before.equals(icon));
        }
        // As many distinct icons as distinct conditions means no two conditions share an icon.
        assertEquals(icons.size(), new HashMap<>(icons).values().stream().distinct().count());
    }
}
