/*
 * Forwards app events to Google Analytics trackers, Firebase, Segment, AppsFlyer and the Nielsen
 * SDK. Each call fetches its SDK object from AppController when it runs, so it picks up whatever
 * is set up at that moment. The Firebase, Segment and Nielsen calls check that object for null.
 * The tracker loops run over an empty list when there is no AppController. loginUser ties the user
 * id stored in Prefs to Firebase, AppsFlyer and Segment, in that order.
 */
package com.callavia.android.utilities;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nielsen.app.sdk.AppSdk;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.segment.analytics.kotlin.core.compat.JavaAnalytics;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Article;
import com.callavia.android.models.Card;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's analytics through the SDKs that AppController sets up. A call whose SDK object
 * is not set up sends nothing.
 */
public class AnalyticsCollector {

    private static List<Tracker> trackers() {
        // With no AppController instance, the loops in the tracker methods run zero times.
        return AppController.getInstance() == null ? Collections.emptyList() : AppController.getTrackers();
    }

    public static void sendGoogleEvent(String category, String action, String label) {
        for (Tracker tracker : trackers()) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
        }
    }

    public static void sendScreenEvent(String screenName) {
        for (Tracker tracker : trackers()) {
            // The screen name is set on the tracker itself, so later hits from the same tracker
            // carry it too.
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * The screen view, then where the screen was opened from as a "navigation" event on it.
     */
    public static void sendScreenEvent(String screenName, String whereFrom) {
        // For example, ("Home", "push") sends a screen view of "Home", then an event with category
        // "navigation", action "Home" and label "push". A null or empty whereFrom sends only the
        // screen view.
        sendScreenEvent(screenName);
        if (whereFrom != null && !whereFrom.isEmpty()) sendGoogleEvent("navigation", screenName, whereFrom);
    }

    public static void sendFirebaseEvent(String event, Bundle params) {
        FirebaseAnalytics firebaseAnalytics = AppController.getFirebaseAnalytics();
        if (firebaseAnalytics != null) firebaseAnalytics.logEvent(event, params);
    }

    public static void sendSegmentEvent(String event, JsonObject properties) {
        JavaAnalytics segment = AppController.getSegmentAnalytics();
        if (segment != null) segment.track(event, properties);
    }

    public static void sendSegmentScreenEvent(String title) {
        JavaAnalytics segment = AppController.getSegmentAnalytics();
        // The screen call goes out with an empty property object and an empty category.
        if (segment != null) segment.screen(title, Builders.buildJsonObject(builder -> {}), "");
    }

    public static void sendAppsFlyerEvent(Context context, String event, Map<String, Object> values) {
        AppsFlyerLib.getInstance().logEvent(context, event, values);
    }

    public static void setAppsFlyerCustomerId(Context context) {
        // Uses the user id saved in Prefs, so the id must be stored before this runs.
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(Prefs.getUserId(), context);
    }

    /**
     * Ties the signed-in user (already saved in Prefs) to the SDKs that know users.
     */
    public static void loginUser(Context context) {
        FirebaseAnalytics firebaseAnalytics = AppController.getFirebaseAnalytics();
        if (firebaseAnalytics != null) firebaseAnalytics.setUserId(Prefs.getUserId());
        setAppsFlyerCustomerId(context);
        segmentIdentify();
    }

    public static void segmentIdentify() {
        JavaAnalytics segment = AppController.getSegmentAnalytics();
        if (segment != null) segment.identify(Prefs.getUserId(), Builders.buildJsonObjectFunc(SegmentIdentifyProperties.INSTANCE));
    }

    /**
     * The article view: a screen view event naming the opening screen class and where the article
     * was opened from, and a screen call with the article payload (authors, keywords, canonical
     * ids).
     */
    public static void sendArticleEvent(Article article, String whereFrom, String className) {
        Bundle params = new Bundle();
        params.putString("AnalyticsParameterScreenName", "Article: " + article.title);
        params.putString("AnalyticsParameterScreenClass", className);
        params.putString("where_from", whereFrom);
        params.putString("content_id", article.id);
        // The Firebase event is sent even when Segment is not set up, because the Segment check
        // comes after it.
        sendFirebaseEvent("AnalyticsEventScreenView", params);

        JavaAnalytics segment = AppController.getSegmentAnalytics();
        if (segment == null) return;
        List<JsonObject> authors = new ArrayList<>();
        if (article.authors != null) {
            for (Article.Author author : article.authors) {
                // Null author fields become "", and a null author list gives an empty array.
                authors.add(Builders.buildJsonObjectFunc(new ArticleAuthorJson(orEmpty(author.email),
                        orEmpty(author.first_name), orEmpty(author.last_name), orEmpty(author.id), orEmpty(author.title))));
            }
        }
        JsonArray keywords = Builders.buildJsonArrayFunc(new ArticleKeywords(article));
        segment.screen("Article", Builders.buildJsonObjectFunc(new ArticleProperties(authors, article, keywords)), "");
    }

    public static void followAuthor(String authorId, boolean follow, String from) {
        sendSegmentEvent(follow ? "Author Followed" : "Author Unfollowed", Builders.buildJsonObject(builder ->
                builder.put("author_id", authorId).put("location", from)));
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 value; "" for an empty value.
     */
    public static String sha256Hash(String value) {
        if (value == null || value.isEmpty()) return "";
        try {
            StringBuilder hex = new StringBuilder();
            // %02x pads each byte to two digits and prints a negative byte as unsigned, so 0x0a
            // gives "0a" and -1 gives "ff". The 32 digest bytes give 64 characters.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    // region Audience measurement
    public static void loadChannelInfo(String channelName, String url) {
        AppSdk appSdk = AppController.getNielsenAppSdkInstance();
        if (appSdk == null) return;
        try {
            // A JSONException from put is only logged, so a failed build skips this SDK call.
            appSdk.play(new JSONObject().put("channelName", channelName).put("mediaURL", url));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * duration is the player's, in milliseconds; the metadata takes the length in seconds.
     */
    public static void loadNielsenMetaData(Card card, long duration) {
        AppSdk appSdk = AppController.getNielsenAppSdkInstance();
        if (appSdk == null) return;
        try {
            // Integer division drops the remainder, so 90500 ms gives "90"; the length is sent as
            // a string.
            appSdk.loadMetadata(new JSONObject().put("type", "content").put("assetid", card.uuid)
                    .put("title", card.title).put("program", card.source).put("length", String.valueOf(duration / 1000)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loadPreRollAdData(String adUnit, String title) {
        AppSdk appSdk = AppController.getNielsenAppSdkInstance();
        if (appSdk == null) return;
        try {
            // Marks a pre-roll ad, with the ad unit as its asset id.
            appSdk.loadMetadata(new JSONObject().put("type", "preroll").put("assetid", adUnit).put("title", title));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setNielsenPlayHeadPosition(long position) {
        AppSdk appSdk = AppController.getNielsenAppSdkInstance();
        // The position is passed to the SDK unchanged.
        if (appSdk != null) appSdk.setPlayheadPosition(position);
    }

    public static void stopNielsen() {
        AppSdk appSdk = AppController.getNielsenAppSdkInstance();
        if (appSdk != null) appSdk.stop();
    }

    public static void endNielsen() {
        AppSdk appSdk = AppController.getNielsenAppSdkInstance();
        if (appSdk != null) appSdk.end();
    }
    // endregion
}
