/*
 * Keeps the app's small settings and session data in one private SharedPreferences file, through
 * static methods that share a single prefs field. init must fill that field before any other call.
 * Unset strings come back as an empty string, so checks such as isLoggedIn, isSubscribed and
 * isFirebaseTokenRegistered test for emptiness. Lists are stored as JSON array text and id
 * collections as string sets, copied before any change. Writes use apply, so readers in the same
 * process see a value at once while the disk write happens later.
 */
package com.callavia.android.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The app's SharedPreferences store, read and written through static calls once init has run
 * (AppController.onCreate). Each getter reads the key its setter writes.
 */
public class Prefs {
    private static final String PREFS_NAME = "app_prefs";

    /**
     * These strings are the names already on disk. Renaming one leaves values stored under the old
     * name unread.
     */
    private static final String USER_NAME = "user_name";
    private static final String USER_ID = "user_id";
    private static final String SCREEN_NAME = "screen_name";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String AUTH_TOKEN_EXPIRES = "auth_token_expires";
    private static final String AUTH_ASSERTION_URL = "auth_assertion_url";
    private static final String SUBSCRIPTION = "subscription";
    private static final String ONBOARDING_SHOWN = "onboarding_shown";
    private static final String SAVED_TOPICS = "saved_topics";
    private static final String SHOW_FAVORITES_SLIDER = "show_favorites_slider";
    private static final String FOR_YOU_SECTIONS = "for_you_sections";
    private static final String TOP_ITEMS = "top_items";
    private static final String TOP_LAST_UPDATE = "top_last_update";
    private static final String ZIPCODE = "zipcode";
    private static final String FONT_SETTING = "font_setting";
    private static final String DYNAMIC_FONT = "dynamic_font";
    private static final String FIT_TO_HEIGHT = "fit_to_height";
    private static final String EEDITION = "eedition";
    private static final String FIREBASE_TOKEN = "push_token";
    private static final String ARTICLE_VIEW_COUNT = "article_view_count";
    private static final String DEVICE_ID = "device_id";
    private static final String ADVERTISING_ID = "advertising_id";
    private static final String MAIN_CONFIG = "main_config";
    private static final String PROFILE_CONFIG = "profile_config";
    private static final String SECTIONS_CONFIG = "sections_config";
    private static final String CONTINUE_WATCHING_CONFIG = "continue_watching_config";
    /**
     * A prefix, not a full key: meter "daily" is counted under "meter_daily".
     */
    private static final String METER = "meter_";
    /**
     * Also a prefix. Meter "daily" keeps its reset time under "meter_reset_date_daily".
     */
    private static final String METER_RESET_DATE = "meter_reset_date_";
    private static final String FREE_ASSETS = "free_assets";
    private static final String FOLLOWED_AUTHORS = "followed_authors";
    private static final String SELECTED_APPMAN_VERSION = "selected_appman_version";

    /**
     * Text size steps of the reading slider (0..FONT_SETTING_MAX); the middle step is the base size.
     */
    private static final int FONT_SETTING_MAX = 4;
    private static final int FONT_SETTING_DEFAULT = 2;
    /**
     * Each slider step away from the default changes the size by 15% of the base.
     */
    private static final float FONT_STEP = 0.15f;
    private static final float FONT_BASE = 15f;
    private static final int TOP_ITEMS_COUNT = 5;

    /**
     * Null until init runs, so any other call made earlier throws a NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // Every key below lives in this one file, private to the app.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        // An empty default instead of null lets callers use isEmpty safely. Storing null through
        // putString removes the key, which also reads back as "".
        return prefs.getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply updates the in-memory copy immediately and writes to disk in the background.
        prefs.edit().putString(key, value).apply();
    }

    private static List<String> getList(String key) {
        List<String> list = new ArrayList<>();
        try {
            // A missing key parses as "[]" and yields an empty list.
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        } catch (JSONException e) {
            // On a parse error the list returned holds only the items read before the failure, and
            // is empty if the text itself did not parse.
            e.printStackTrace();
        }
        return list;
    }

    private static void putList(String key, List<String> list) {
        // Writes the whole list as one JSON array string, replacing the old value.
        putString(key, new JSONArray(list).toString());
    }

    private static Set<String> getSet(String key) {
        // The set returned by getStringSet must not be modified, so callers receive a copy. Edits
        // go to the copy and are written back, as in addFreeAsset.
        return new HashSet<>(prefs.getStringSet(key, new HashSet<>()));
    }

    // region User
    public static void saveUser(String userName, String userId, String screenName) {
        // One editor and one apply store all three values together.
        prefs.edit().putString(USER_NAME, userName).putString(USER_ID, userId).putString(SCREEN_NAME, screenName).apply();
    }

    public static String getUserName() {
        return getString(USER_NAME);
    }

    public static String getUserId() {
        return getString(USER_ID);
    }

    public static String getScreenName() {
        return getString(SCREEN_NAME);
    }

    public static void setScreenName(String screenName) {
        putString(SCREEN_NAME, screenName);
    }

    /**
     * expires is stored as the server sends it (seconds or milliseconds since the epoch).
     */
    public static void setAuthToken(String token, long expires) {
        // Token and expiry are written in one edit so they never describe different sessions.
        prefs.edit().putString(AUTH_TOKEN, token).putLong(AUTH_TOKEN_EXPIRES, expires).apply();
    }

    public static String getAuthToken() {
        return getString(AUTH_TOKEN);
    }

    public static void setAuthAssertionUrl(String url) {
        putString(AUTH_ASSERTION_URL, url);
    }

    public static String getAuthAssertionUrl() {
        return getString(AUTH_ASSERTION_URL);
    }

    /**
     * An expiry of 0 or less means none was given. Values below 10^11 are read as seconds, larger
     * ones as milliseconds.
     */
    private static boolean isTokenExpired() {
        long expires = prefs.getLong(AUTH_TOKEN_EXPIRES, 0);
        // With no expiry stored the token counts as still valid.
        if (expires <= 0) return false;
        // For example, 2000000000 is below 10^11, so it is read as seconds and compared as
        // 2000000000000 milliseconds.
        long expiresMillis = expires < 100000000000L ? expires * 1000 : expires;
        return expiresMillis <= System.currentTimeMillis();
    }

    public static boolean isLoggedIn() {
        // All three conditions must hold: a token, a user id, and an expiry not yet passed.
        return !getAuthToken().isEmpty() && !getUserId().isEmpty() && !isTokenExpired();
    }

    /**
     * Clears the signed-in user only; device settings, topics and the store subscription stay.
     */
    public static void logout() {
        // Removes exactly the user and token keys in one edit.
        prefs.edit().remove(USER_NAME).remove(USER_ID).remove(SCREEN_NAME).remove(AUTH_TOKEN)
                .remove(AUTH_TOKEN_EXPIRES).remove(AUTH_ASSERTION_URL).apply();
    }
    // endregion

    // region Subscription
    public static void setSubscription(String sku) {
        putString(SUBSCRIPTION, sku);
    }

    public static String getSubscription() {
        return getString(SUBSCRIPTION);
    }

    public static boolean isSubscribed() {
        // Any non-empty SKU counts as subscribed. Its value is not checked.
        return !getSubscription().isEmpty();
    }
    // endregion

    public static void setOnboardingShown() {
        prefs.edit().putBoolean(ONBOARDING_SHOWN, true).apply();
    }

    public static boolean isOnboardingShown() {
        return prefs.getBoolean(ONBOARDING_SHOWN, false);
    }

    // region Topics
    public static void saveTopics(List<String> topics) {
        putList(SAVED_TOPICS, topics);
    }

    public static List<String> getSavedTopics() {
        return getList(SAVED_TOPICS);
    }

    public static boolean isTopicSelected(String topic) {
        // Parses the whole stored list on every call.
        return getSavedTopics().contains(topic);
    }

    public static void setShowFavoritesSlider(boolean show) {
        prefs.edit().putBoolean(SHOW_FAVORITES_SLIDER, show).apply();
    }

    public static boolean shouldShowFavoritesSlider() {
        // Defaults to showing the slider until the user turns it off.
        return prefs.getBoolean(SHOW_FAVORITES_SLIDER, true);
    }

    public static void setForYouSections(List<String> sections) {
        putList(FOR_YOU_SECTIONS, sections);
    }

    public static List<String> getForYouSections() {
        return getList(FOR_YOU_SECTIONS);
    }

    public static void setTopItems(Set<String> ids) {
        // Stores a copy so later changes to the caller's set do not touch the stored one.
        prefs.edit().putStringSet(TOP_ITEMS, new HashSet<>(ids)).apply();
    }

    public static Set<String> getTopItems() {
        return getSet(TOP_ITEMS);
    }

    public static int getTopItemsCount() {
        return TOP_ITEMS_COUNT;
    }

    public static void setTopLastUpdate(long time) {
        prefs.edit().putLong(TOP_LAST_UPDATE, time).apply();
    }

    /**
     * The daily top stories are renewed once per calendar day.
     */
    public static boolean shouldUpdateTopItems() {
        // Days are compared as local-time "yyyyMMdd" strings.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // With no stored time, 0 formats as the epoch's date, so this returns true on any later
        // day. An update at 23:59 and a check at 00:01 the next day also differ and return true.
        return !day.format(new Date(prefs.getLong(TOP_LAST_UPDATE, 0))).equals(day.format(new Date()));
    }
    // endregion

    public static void setZipcode(String zipcode) {
        putString(ZIPCODE, zipcode);
    }

    public static String getZipcode() {
        return getString(ZIPCODE);
    }

    // region Font
    public static int getFontSetting() {
        return prefs.getInt(FONT_SETTING, FONT_SETTING_DEFAULT);
    }

    public static void setFontSetting(int setting) {
        // Clamped into 0..4, so 7 is stored as 4 and -1 as 0.
        prefs.edit().putInt(FONT_SETTING, Math.max(0, Math.min(FONT_SETTING_MAX, setting))).apply();
    }

    /**
     * One step larger on each call, back to the smallest after the largest.
     */
    public static void increaseFontSetting() {
        // From 2 it goes to 3. From 4 it wraps to 0.
        setFontSetting(getFontSetting() >= FONT_SETTING_MAX ? 0 : getFontSetting() + 1);
    }

    public static boolean isDynamicFontEnabled() {
        return prefs.getBoolean(DYNAMIC_FONT, false);
    }

    public static void setDynamicFontEnabled(boolean enabled) {
        prefs.edit().putBoolean(DYNAMIC_FONT, enabled).apply();
    }

    /**
     * Dynamic sizing follows the system font scale (sp); otherwise sizes are fixed (dp) and scaled
     * by the slider through getFontValue.
     */
    public static int getTypedValue() {
        return isDynamicFontEnabled() ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
    }

    public static float getFontValue() {
        return getFontValue(FONT_BASE);
    }

    public static float getFontValue(float baseSize) {
        // With dynamic sizing on, the slider is ignored and the system font scale does the
        // scaling.
        if (isDynamicFontEnabled()) return baseSize;
        // With base 15, step 4 gives 15 × (1 + 2 × 0.15) = 19.5 and step 0 gives 15 × 0.7 = 10.5.
        // The default step 2 keeps 15.
        return baseSize * (1 + (getFontSetting() - FONT_SETTING_DEFAULT) * FONT_STEP);
    }
    // endregion

    // region E-edition
    public static boolean isFitToHeight() {
        // Defaults to fitting pages to the screen height until changed.
        return prefs.getBoolean(FIT_TO_HEIGHT, true);
    }

    public static void setFitToHeight(boolean fitToHeight) {
        prefs.edit().putBoolean(FIT_TO_HEIGHT, fitToHeight).apply();
    }

    public static boolean isEEdition() {
        return prefs.getBoolean(EEDITION, false);
    }

    public static void setEEdition(boolean eEdition) {
        prefs.edit().putBoolean(EEDITION, eEdition).apply();
    }
    // endregion

    // region Push
    public static String getFirebaseToken() {
        return getString(FIREBASE_TOKEN);
    }

    /**
     * Written only after the server accepted the token, so a stored token means a registered one.
     */
    public static void setFirebaseToken(String token) {
        putString(FIREBASE_TOKEN, token);
    }

    public static boolean isFirebaseTokenRegistered() {
        return !getFirebaseToken().isEmpty();
    }
    // endregion

    // region Ads and device
    public static int getArticleViewCount() {
        return prefs.getInt(ARTICLE_VIEW_COUNT, 0);
    }

    public static void setArticleViewCount(int count) {
        // Stores the value as given. Counting and resetting are up to the caller.
        prefs.edit().putInt(ARTICLE_VIEW_COUNT, count).apply();
    }

    public static String getDeviceID() {
        return getString(DEVICE_ID);
    }

    public static void setDeviceID(String id) {
        putString(DEVICE_ID, id);
    }

    public static String getAdvertisingID() {
        return getString(ADVERTISING_ID);
    }

    public static void setAdvertisingID(String id) {
        putString(ADVERTISING_ID, id);
    }
    // endregion

    // region Config bodies
    public static void setMainConfig(String config) {
        putString(MAIN_CONFIG, config);
    }

    public static String getMainConfig() {
        return getString(MAIN_CONFIG);
    }

    public static void setProfileConfig(String config) {
        putString(PROFILE_CONFIG, config);
    }

    public static String getProfileConfig() {
        return getString(PROFILE_CONFIG);
    }

    public static void setSectionsConfig(String config) {
        putString(SECTIONS_CONFIG, config);
    }

    public static String getSectionsConfig() {
        return getString(SECTIONS_CONFIG);
    }

    public static void setContinueWatchingConfig(String config) {
        putString(CONTINUE_WATCHING_CONFIG, config);
    }

    public static String getContinueWatchingConfig() {
        return getString(CONTINUE_WATCHING_CONFIG);
    }
    // endregion

    // region Meters
    public static void addMeterCount(String meterId) {
        // A meter never counted starts from 0, so its first call stores 1.
        prefs.edit().putInt(METER + meterId, getMeter(meterId) + 1).apply();
    }

    public static int getMeter(String meterId) {
        return prefs.getInt(METER + meterId, 0);
    }

    /**
     * A new metering period also forgets the assets that were let through in the last one.
     */
    public static void resetMeter(String meterId) {
        // FREE_ASSETS is one key shared by all meters, so resetting any meter clears the free
        // assets for every meter.
        prefs.edit().remove(METER + meterId).remove(FREE_ASSETS).apply();
    }

    public static long getMeterResetDate(String meterId) {
        // Returns 0 when the meter was never reset.
        return prefs.getLong(METER_RESET_DATE + meterId, 0);
    }

    public static void setMeterResetDate(String meterId) {
        // Stores the current time in milliseconds, not a value passed by the caller.
        prefs.edit().putLong(METER_RESET_DATE + meterId, System.currentTimeMillis()).apply();
    }

    public static void addFreeAsset(String assetId) {
        Set<String> assets = getSet(FREE_ASSETS);
        assets.add(assetId);
        // Adding an id that is already present leaves the set unchanged but still writes it.
        prefs.edit().putStringSet(FREE_ASSETS, assets).apply();
    }

    public static boolean isFreeAsset(String assetId) {
        return getSet(FREE_ASSETS).contains(assetId);
    }
    // endregion

    // region Authors
    public static boolean isAuthorFollowed(String authorId) {
        return getSet(FOLLOWED_AUTHORS).contains(authorId);
    }

    public static void followAuthor(String authorId) {
        Set<String> authors = getSet(FOLLOWED_AUTHORS);
        authors.add(authorId);
        prefs.edit().putStringSet(FOLLOWED_AUTHORS, authors).apply();
    }

    public static void unfollowAuthor(String authorId) {
        Set<String> authors = getSet(FOLLOWED_AUTHORS);
        authors.remove(authorId);
        // Removing an id that is not followed changes nothing but still writes the set.
        prefs.edit().putStringSet(FOLLOWED_AUTHORS, authors).apply();
    }
    // endregion

    public static int getSelectedAppManVersion() {
        // Returns 0 when no version was ever selected.
        return prefs.getInt(SELECTED_APPMAN_VERSION, 0);
    }

    public static void setSelectedAppManVersion(int version) {
        prefs.edit().putInt(SELECTED_APPMAN_VERSION, version).apply();
    }
}
