/*
 * Sends the app's requests to its news platform's web services, with one static method per call:
 * each builds a URL, sends it through a new AsyncHttpClient, and passes the result to a caller's
 * handler. Many methods first write the response into Prefs, Configuration, SharedData or
 * AccessControl. getClient rewrites each request URI through Utility.getServerUrl and adds the
 * version header and user agent. A successful configuration load starts more requests: its home
 * page blocks decide whether video markers and weather forecasts are fetched. The weather requests
 * share the static firstWeatherLoaded flag, and calls made for the signed-in user read the auth
 * token from Prefs each time they run.
 */
package com.callavia.android.services;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.AlertBanner;
import com.callavia.android.models.Article;
import com.callavia.android.models.Block;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.models.Topic;
import com.callavia.android.utilities.AccessControl;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Event;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIService {

    /**
     * Sent by getClient as the value of API_HEADER on each request.
     */
    private static final String API_VERSION = "3.0";
    // Basic-auth credentials placed in front of the host
    private static final String API_KEY = "API_USER:API_PASSWORD@";
    /**
     * Sent as the profile id with the profile, notification and purchase requests, and as the
     * value of the appman_push analytics events.
     */
    private static final String APPMAN_PROFILE = "YOUR_APPMAN_PROFILE_ID";
    private static final String API_HEADER = "X-Callavia-Now-API-Version";

    /**
     * Builds a new client on each call, so no client state is shared between requests and the
     * header and user agent are set again each time.
     */
    private static AsyncHttpClient getClient() {
        // Overrides sendRequest so that each URL built in this class, whether a fixed host or one
        // from Utility.getBaseUrlWithoutPrefix, is mapped through Utility.getServerUrl just before
        // it is sent.
        AsyncHttpClient client = new AsyncHttpClient() {
            @Override
            protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
                                                String contentType, ResponseHandlerInterface responseHandler, Context context) {
                ((HttpRequestBase) uriRequest).setURI(URI.create(Utility.getServerUrl(uriRequest.getURI().toString())));
                // The request goes out only after its URI is replaced; the cast above is needed
                // because HttpUriRequest itself has no setURI.
                return super.sendRequest(httpClient, httpContext, uriRequest, contentType, responseHandler, context);
            }
        };
        client.addHeader(API_HEADER, API_VERSION);
        // The format fills two fixed values, giving the string "BLOXNX/9.6.1
        // (com.example.localnews); Android)".
        client.setUserAgent(String.format("BLOXNX/%s (%s); Android)", "9.6.1", "com.example.localnews"));
        return client;
    }

    public static void getConfigurationFile(AsyncHttpResponseHandler responseHandler) {
        String url = "https://localnews.example/"
                + (Configuration.getCustomization().useNativeEndPoint() ? "native" : "nowapp") + "/index.json";
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Stores the configuration in memory and in Prefs, then reloads the derived lists
                // before the home page blocks are read from Configuration.
                Configuration.setConfiguration(String.valueOf(response));
                Prefs.setMainConfig(String.valueOf(response));
                Configuration.reloadMainConfigLists();
                List<Block> homePageBlocks = Configuration.getHomePageBlocks();
                // The marker and weather requests are started here without waiting, so the
                // caller's onSuccess below runs before they finish.
                loadContinueWatching(homePageBlocks);
                loadWeatherIfNeeded(homePageBlocks);
                // The caller is told only that the configuration is stored: headers and body are
                // passed as null.
                responseHandler.onSuccess(statusCode, null, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure with a JSON body is passed on as a byte-array failure with a null
                // body.
                responseHandler.onFailure(statusCode, headers, null, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                // A text body is turned into bytes with the platform default charset; a null body
                // stays null.
                responseHandler.onFailure(statusCode, headers, responseString == null ? null : responseString.getBytes(), throwable);
                Log.e("error", String.valueOf(responseString));
            }

            @Override
            public boolean getUseSynchronousMode() {
                // Reports asynchronous mode so the library delivers these callbacks through its
                // handler instead of straight on the request thread.
                return false;
            }
        });
    }

    /**
     * Fetches recent video markers for the saved user id when any home page block has the
     * continue_watching style.
     */
    public static void loadContinueWatching(List<Block> homePageBlocks) {
        for (Block block : homePageBlocks) {
            // A block without a style is skipped, so equals is never called on null.
            if (block.style == null) continue;
            if (block.style.equals("continue_watching")) {
                getRecentMarkers(Prefs.getUserId());
                // Stops at the first matching block, so several continue_watching blocks still
                // lead to a single marker request.
                break;
            }
        }
    }

    // The first finished weather request only sets this flag; the next one sends the loaded event
    private static boolean firstWeatherLoaded;

    /**
     * Collects the zip codes used by weather blocks and starts one daily request per zip for week,
     * hourly and glimpse blocks, plus one hourly request per zip for hourly and glimpse blocks.
     */
    public static void loadWeatherIfNeeded(List<Block> homePageBlocks) {
        // When Configuration.getWeatherBug() is true, the hourly forecast for the saved zip code
        // is requested before the blocks are scanned.
        if (Configuration.getWeatherBug()) getHourlyWeather(Prefs.getZipcode());
        Set<String> zips = new HashSet<>();
        Set<String> hourlyZips = new HashSet<>();
        for (Block block : homePageBlocks) {
            // Each block's zip_code is changed in place: a missing or empty one takes the default
            // zip, and a non-empty saved zip then replaces any value, so the saved zip wins over
            // both.
            if (block.zip_code == null || block.zip_code.isEmpty())
                block.zip_code = Configuration.getDefaultZipcode();
            if (!Prefs.getZipcode().isEmpty())
                block.zip_code = Prefs.getZipcode();
            // The sets remove duplicates: a weather_week block and a weather_glimpse block, both
            // on 12345, give one daily request for 12345, and the glimpse block alone adds one
            // hourly request.
            if (block.style != null && (block.style.equals("weather_week") || block.style.equals("weather_hourly") || block.style.equals("weather_glimpse")))
                zips.add(block.zip_code);
            if (block.style != null && (block.style.equals("weather_hourly") || block.style.equals("weather_glimpse")))
                hourlyZips.add(block.zip_code);
        }
        for (String zip : zips) {
            getDailyWeather(zip);
        }
        for (String zip : hourlyZips) {
            getHourlyWeather(zip);
        }
    }

    /**
     * Same endpoint choice as the configuration file, ending in /sections/index.json; the sections
     * config is saved to Prefs before the caller gets the response.
     */
    public static void getSectionView(JsonHttpResponseHandler responseHandler) {
        String url = "https://localnews.example/" + (Configuration.getCustomization().useNativeEndPoint() ? "native" : "nowapp") + "/sections/index.json";
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Prefs.setSectionsConfig(String.valueOf(response));
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Both failure shapes are logged under the same tag and passed on to the caller
                // unchanged.
                Log.e("error", "section");
                responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("error", "section");
                responseHandler.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * API_KEY sits between the scheme and the host as the URL's user-info part; the logged copy of
     * the URL has it removed.
     */
    public static void getArticle(String id, JsonHttpResponseHandler responseHandler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/editorial/get?id=" + id + "&app_content=true";
        Log.i("URL-->", url.replace(API_KEY, ""));
        getClient().get(url, null, responseHandler);
    }

    /**
     * Searches for up to 9 recommended articles, videos, audio items and collections, limited to
     * the article's section tags when it has any.
     */
    public static void getRelatedContent(Article article, JsonHttpResponseHandler responseHandler) {
        StringBuilder mainSection = new StringBuilder();
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/editorial/search";
        RequestParams requestParams = new RequestParams();
        requestParams.put("l", "9");
        requestParams.put("recommend", "true");
        requestParams.put("t", "article,video,audio,collection");
        // With no tags or no sections, no c[] parameter is added and the search is not limited by
        // section.
        if (article.tags != null && article.tags.section != null && !article.tags.section.isEmpty()) {
            for (String section : article.tags.section) {
                // Sections that contain a space are left out: tags ["news", "local news",
                // "sports"] give the list "news,sports".
                if (!section.contains(" ")) {
                    mainSection.append(section);
                    mainSection.append(",");
                }
            }
            String mainSectionString = mainSection.toString();
            if (mainSectionString.endsWith(",")) {
                // Drops the comma left after the last kept section.
                mainSectionString = mainSectionString.substring(0, mainSectionString.length() - 1);
            }
            // If every section holds a space, c[] is still added, as an empty string.
            requestParams.put("c[]", mainSectionString);
        }

        getClient().get(url, requestParams, responseHandler);
    }

    /**
     * Sends a GET to a URL the caller supplies, changed only by getClient's rewrite, and passes on
     * only the JSONObject success and JSONObject failure callbacks.
     */
    public static void getSectionFile(String url, JsonHttpResponseHandler responseHandler) {
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Sets l to 25 in the caller's own RequestParams, replacing any limit the caller put there.
     */
    public static void search(RequestParams params, JsonHttpResponseHandler responseHandler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/editorial/search";
        params.put("l", "25");
        getClient().get(url, params, responseHandler);
    }

    /**
     * Fetches the app profile for APPMAN_PROFILE and saves it to Prefs as the profile config
     * before the caller's onSuccess runs.
     */
    public static void getAppManProfile(JsonHttpResponseHandler responseHandler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/profile/?id=" + APPMAN_PROFILE;
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("response", response.toString());
                Prefs.setProfileConfig(String.valueOf(response));
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.e("error", "profile");
                responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("error", "profile");
                responseHandler.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * Registers the push token under APPMAN_PROFILE; the caller is told first, and then the same
     * appman_push event is sent to both analytics services.
     */
    public static void registerADeviceToFirebase(String token, JsonHttpResponseHandler responseHandler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/notification?action=register&token=" + token + "&profile=" + APPMAN_PROFILE;
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                responseHandler.onSuccess(statusCode, headers, response);
                AnalyticsCollector.sendGoogleEvent("appman_push", "success", APPMAN_PROFILE);
                Bundle params = new Bundle();
                params.putString("appman_status", "success");
                params.putString("appman_value", APPMAN_PROFILE);
                AnalyticsCollector.sendFirebaseEvent("appman_push", params);
            }

            // Only failures with a JSON body are counted as appman_push failures, as the text-body
            // failure callback is not overridden.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
                AnalyticsCollector.sendGoogleEvent("appman_push", "failure", APPMAN_PROFILE);
                Bundle params = new Bundle();
                params.putString("appman_status", "failure");
                params.putString("appman_value", APPMAN_PROFILE);
                AnalyticsCollector.sendFirebaseEvent("appman_push", params);
            }
        });
    }

    /**
     * Sends the old and new tokens together so the server can swap one for the other under the
     * same profile.
     */
    public static void updateADeviceToFirebase(String oldToken, String newToken, JsonHttpResponseHandler responseHandler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/notification?action=token_refresh&old_token=" + oldToken + "&new_token=" + newToken + "&profile=" + APPMAN_PROFILE;
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * The action string is put into the URL as given, so this one method covers both subscribing
     * and unsubscribing, depending on what the caller passes.
     */
    public static void subscribeUnSubscribeTopics(String action, String token, String topicId, JsonHttpResponseHandler responseHandler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/notification?action=" + action + "&token=" + token + "&profile=" + APPMAN_PROFILE + "&topic=" + topicId;
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("response", response.toString());
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                responseHandler.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * Appends the current time in milliseconds as a timestamp so no two requests share the same
     * URL.
     */
    public static void getSubscribedTopics(String action, String token, JsonHttpResponseHandler responseHandler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/notification?action=" + action + "&token=" + token + "&profile=" + APPMAN_PROFILE + "&timestamp=" + System.currentTimeMillis();
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Marks each configured topic as checked when its id matches, ignoring case,
                    // any id in the returned topics array; topics already checked are never reset.
                    JSONArray topics = (JSONArray) response.get("topics");
                    List<Topic> topic = Configuration.getNotificationTopics();
                    for (int i = 0; i < topic.size(); i++) {
                        for (int j = 0; j < topics.length(); j++) {
                            // With configured ids "Weather" and "Sports" and a returned array
                            // [{"id":"weather"}], only the Weather topic becomes checked.
                            if (((JSONObject) topics.get(j)).get("id").toString().equalsIgnoreCase(topic.get(i).id)) {
                                topic.get(i).isChecked = true;
                            }
                        }
                    }
                    responseHandler.onSuccess(statusCode, headers, response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                responseHandler.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * Places a new MutableLiveData for the zip code before sending, replacing any earlier entry,
     * so an observer still holding the old entry gets nothing from this request.
     */
    public static void getDailyWeather(String zipcode) {
        SharedData.sDailyWeatherMap.put(zipcode, new MutableLiveData<>());
        // Asks for a 10-period daily forecast from the noaa vendor.
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/weather/forecast?vendor=noaa&type=daily&period=10&zipcode=" + zipcode;
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Gson reads the array into an ArrayList because the TypeToken names ArrayList,
                // which makes the cast below hold.
                List<DailyWeather> weatherList = new Gson().fromJson(String.valueOf(response), new TypeToken<ArrayList<DailyWeather>>() {
                }.getType());
                // postValue can be called from any thread; it hands the list to the main thread
                // for observers of this zip's entry.
                SharedData.sDailyWeatherMap.get(zipcode).postValue((ArrayList<DailyWeather>) weatherList);
                // Success and failure both count as a finished request: after loadWeather, the
                // first one to finish only sets the flag and the second sends weather_loaded with
                // its zip code.
                if (firstWeatherLoaded) Event.sendStringEvent("weather_loaded", zipcode);
                else firstWeatherLoaded = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                throwable.printStackTrace();
                // A failure moves the flag the same way as a success, so the loaded event still
                // arrives once both requests are done.
                if (firstWeatherLoaded) Event.sendStringEvent("weather_loaded", zipcode);
                else firstWeatherLoaded = true;
            }
        });
    }

    /**
     * Same flow as getDailyWeather, but for a 48-period hourly forecast with no vendor parameter,
     * kept in the hourly map.
     */
    public static void getHourlyWeather(String zipcode) {
        SharedData.sHourlyWeatherMap.put(zipcode, new MutableLiveData<>());
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/weather/forecast?type=hourly&period=48&zipcode=" + zipcode;
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                List<HourlyWeather> weatherList = new Gson().fromJson(String.valueOf(response), new TypeToken<ArrayList<HourlyWeather>>() {
                }.getType());
                // Hands the parsed hourly list to any observers of this zip's entry in the hourly
                // map.
                SharedData.sHourlyWeatherMap.get(zipcode).postValue((ArrayList<HourlyWeather>) weatherList);
                // The same shared flag as the daily request: a pair of finished requests, in
                // either order, sends one event.
                if (firstWeatherLoaded) Event.sendStringEvent("weather_loaded", zipcode);
                else firstWeatherLoaded = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                throwable.printStackTrace();
                if (firstWeatherLoaded) Event.sendStringEvent("weather_loaded", zipcode);
                else firstWeatherLoaded = true;
            }
        });
    }

    /**
     * Clears the flag before starting both requests, so weather_loaded is sent when the second of
     * them finishes. Once the flag is true it stays true, so each later finished request sends the
     * event.
     */
    public static void loadWeather(String zipcode) {
        firstWeatherLoaded = false;
        getDailyWeather(zipcode);
        getHourlyWeather(zipcode);
    }

    /**
     * Sends the email and password as POST form fields and passes the caller's handler to the
     * library as it is.
     */
    public static void authenticateUser(String email, String password, JsonHttpResponseHandler handler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/authenticate";
        RequestParams params = new RequestParams();
        params.put("user", email);
        params.put("password", password);
        getClient().post(url, params, handler);
    }

    /**
     * Checks the stored auth token; on success the screen name is saved before segmentIdentify
     * runs, and the caller is told last.
     */
    public static void verifyUser(JsonHttpResponseHandler handler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/check";
        RequestParams params = new RequestParams();
        params.put("authtoken", Prefs.getAuthToken());
        getClient().get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("check", response.toString());
                try {
                    // getString throws when screen_name is missing; any exception in this block
                    // logs the user out locally and turns the success into a failure for the
                    // caller.
                    Prefs.setScreenName(response.getString("screen_name"));
                    AnalyticsCollector.segmentIdentify();
                    // The handler may be null, for calls that only want Prefs updated.
                    if (handler != null) {
                        handler.onSuccess(statusCode, headers, response);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Prefs.logout();
                    if (handler != null) {
                        handler.onFailure(statusCode, headers, exception, response);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                throwable.printStackTrace();
                // A failed check also clears the local session through Prefs.logout.
                Prefs.logout();
                if (handler != null) {
                    handler.onFailure(statusCode, headers, throwable, errorResponse);
                }
            }
        });
    }

    public static void logout(JsonHttpResponseHandler handler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/logout";
        RequestParams params = new RequestParams();
        params.put("authtoken", Prefs.getAuthToken());
        // Both the String and the JSONObject callbacks are overridden, so either body is handled.
        // Local logout happens only on success. On failure the local session is kept.
        getClient().get(url, params, new JsonHttpResponseHandler(false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Called when the logout body is not JSON; the raw text is passed on.
                Log.d("logout", responseString);
                Prefs.logout();
                if (handler != null) {
                    handler.onSuccess(statusCode, headers, responseString);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("logout", String.valueOf(response));
                Prefs.logout();
                if (handler != null) {
                    // A JSON body is turned into text so the caller receives success through its
                    // String callback whatever the body type.
                    handler.onSuccess(statusCode, headers, String.valueOf(response));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                throwable.printStackTrace();
                if (handler != null) {
                    // The caller gets the body's message field, or an empty string when that field
                    // is missing, and falls back to the exception message only when there is no
                    // JSON body.
                    handler.onFailure(statusCode, headers, errorResponse != null ? errorResponse.optString("message") : throwable.getMessage(), throwable);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (handler != null) {
                    handler.onFailure(statusCode, headers, responseString, throwable);
                }
            }
        });
    }

    /**
     * Uses the same authenticate endpoint as authenticateUser, but sends a single key field
     * instead of a user and password.
     */
    public static void authenticateByCode(String code, JsonHttpResponseHandler handler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/authenticate";
        RequestParams params = new RequestParams();
        params.put("key", code);
        getClient().post(url, params, handler);
    }

    /**
     * Fetches the signed-in user's account, using the auth token saved in Prefs.
     */
    public static void getUser(JsonHttpResponseHandler handler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/get";
        RequestParams params = new RequestParams();
        params.put("authtoken", Prefs.getAuthToken());
        getClient().post(url, params, handler);
    }

    /**
     * Sends the new screen name with the stored token; the result goes straight to the caller's
     * handler and Prefs is not updated here.
     */
    public static void changeScreenName(String screenName, JsonHttpResponseHandler handler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/change_screen_name";
        RequestParams params = new RequestParams();
        params.put("authtoken", Prefs.getAuthToken());
        params.put("screen_name", screenName);
        getClient().post(url, params, handler);
    }

    /**
     * Sends the new password with the stored token; the handler receives the server's answer as it
     * is.
     */
    public static void changePassword(String newPass, JsonHttpResponseHandler handler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/change_password";
        RequestParams params = new RequestParams();
        params.put("authtoken", Prefs.getAuthToken());
        params.put("password", newPass);
        getClient().post(url, params, handler);
    }

    /**
     * return_auth=true asks the create call to return auth data in the response.
     */
    public static void createUser(String user, String pass, JsonHttpResponseHandler handler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/create";
        RequestParams params = new RequestParams();
        params.put("email", user);
        params.put("password", pass);
        params.put("return_auth", "true");
        getClient().post(url, params, handler);
    }

    /**
     * Asks the server to verify a purchase: key is sent as product_id, with the platform fixed to
     * google and the email taken from the saved user name.
     */
    public static void validatePurchase(String key, String payload, JsonHttpResponseHandler handler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/purchase";
        RequestParams params = new RequestParams();
        params.put("action", "verify");
        params.put("profile_id", APPMAN_PROFILE);
        params.put("platform", "google");
        params.put("payload", payload);
        params.put("product_id", key);
        params.put("user_email", Prefs.getUserName());

        getClient().post(url, params, handler);
    }

    /**
     * Fetches the access rules of type app; the handler receives them unchanged.
     */
    public static void getRules(JsonHttpResponseHandler handler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/access/rules";
        RequestParams params = new RequestParams();
        params.put("type", "app");
        getClient().get(url, params, handler);
    }

    /**
     * The user's access is stored in AccessControl before the caller's onSuccess runs; the handler
     * is called without a null check, so it must be non-null.
     */
    public static void getUserEntitlements(JsonHttpResponseHandler handler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/access/user";
        RequestParams params = new RequestParams();
        params.put("authtoken", Prefs.getAuthToken());
        getClient().post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                AccessControl.setUserAccess(response);
                handler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Fetches a page of articles, videos and collections from one section, using limit and offset
     * for paging.
     */
    public static void getForYouItem(String section, int offSet, int limit, JsonHttpResponseHandler responseHandler) {
        // For "recommended", the saved For You sections are joined with commas: ["news", "sports"]
        // becomes "news,sports".
        if (section.equalsIgnoreCase("recommended")) {
            StringBuilder mainSection = new StringBuilder();
            for (String sections : Prefs.getForYouSections()) {
                mainSection.append(sections).append(",");
            }
            String mainSectionString = mainSection.toString();
            if (mainSectionString.endsWith(",")) {
                // Drops the comma after the last saved section; with no saved sections the list
                // stays empty.
                mainSectionString = mainSectionString.substring(0, mainSectionString.length() - 1);
            }
            section = mainSectionString;
        }
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/editorial/search/";
        RequestParams params = new RequestParams();
        params.put("c[]", section);
        params.put("l", limit);
        params.put("o", offSet);
        if (section.equalsIgnoreCase("recommended")) {
            params.put("recommend", "true");
        }
        params.put("t", "article,video,collection");
        getClient().get(url, params, responseHandler);
    }

    /**
     * Expects a JSON array of publications; only the array success and the object failure
     * callbacks are passed on.
     */
    public static void getListPublications(JsonHttpResponseHandler responseHandler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/eedition/list_publications/?app=true";
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d("response", response.toString());
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }

    public static void getListEditions(String pubId, JsonHttpResponseHandler responseHandler) {
        // Removes every ampersand and space from the id before it goes into the URL: "A & B"
        // becomes "AB".
        String id = pubId.replace("&", "");
        String updatedID = id.replace(" ", "");
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/eedition/list_editions/?pub_id=" + updatedID;
        // This call passes on the array-shaped success and failure callbacks, as editions come
        // back as an array.
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d("response", response.toString());
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }

    /**
     * Saves the playback position in seconds for a user and asset; seconds is sent as a long
     * value.
     */
    public static void setVideoMarker(String userId, String assetId, long seconds, JsonHttpResponseHandler handler) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/video/set_marker/";
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("asset_id", assetId);
        params.put("seconds", seconds);
        getClient().post(url, params, handler);
    }

    /**
     * Called only from loadContinueWatching; the markers are saved to Prefs for later reading and
     * no caller is told when the request ends.
     */
    private static void getRecentMarkers(String userId) {
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/video/get_recent_markers";
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        getClient().post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The super calls keep the library's default handling; the markers are saved only
                // on a JSON object success.
                super.onSuccess(statusCode, headers, response);
                Prefs.setContinueWatchingConfig(response.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }

    /**
     * Does nothing, and never calls the handler, when there is no alert banner or its feed URL is
     * missing or empty.
     */
    public static void loadLiveVideoSchedule(JsonHttpResponseHandler handler) {
        AlertBanner alertBanner = Configuration.getAlertBanner();
        if (alertBanner != null && alertBanner.feed != null && !alertBanner.feed.isEmpty()) {
            getClient().get(alertBanner.feed, new JsonHttpResponseHandler() {
                @Override
                protected Object parseResponse(byte[] responseBody) {
                    try {
                        XmlToJson.Builder xmlToJson = new XmlToJson.Builder(new String(responseBody));
                        JSONObject jsonObject = xmlToJson.build().toJson();
                        String json = jsonObject.toString();
                        Log.d("videoSchedule", json);
                        JsonObject scheduleObj = new Gson().fromJson(json, JsonObject.class).getAsJsonObject("channel").getAsJsonObject("schedule");
                        JsonArray instanceArray = scheduleObj.getAsJsonArray("instance");
                        Type listType = new TypeToken<ArrayList<AlertBanner.Schedule>>() {
                        }.getType();
                        alertBanner.scheduleList = new Gson().fromJson(instanceArray, listType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (handler != null) {
                        // The caller's handler is used only as a completion signal: onFinish is
                        // called whether or not parsing worked, and its onSuccess is never called.
                        handler.onFinish();
                    }
                    // Returns an empty string instead of a parsed object, since the schedule has
                    // already been stored on the banner.
                    return "";
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    throwable.printStackTrace();
                    if (handler != null) {
                        // A text-body failure also ends with onFinish, so a caller waiting for it
                        // is not left hanging.
                        handler.onFinish();
                    }
                }
            });
        }
    }

    public static void getPageList(String id, JsonHttpResponseHandler responseHandler) {
        // The edition id goes into the URL as given; only the JSONObject callbacks are passed on
        // to the caller.
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/eedition/list_pages/?edition_id=" + id;
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }

    public static void getPageData(String id, JsonHttpResponseHandler responseHandler) {
        // Fetches one e-edition page by page id and passes on only the JSONObject success and
        // failure callbacks.
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/eedition/get_page/?page_id=" + id;
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }

    public static void getPDFData(String id, JsonHttpResponseHandler responseHandler) {
        // Uses the tncms/eedition path without webservice/v1, unlike the other e-edition calls,
        // and takes a uuid.
        String url = "https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/eedition/mergepdf/?uuid=" + id;
        getClient().get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }

    /**
     * The author page (Kotlin search/ui/AuthorActivity): the author's profile, and the author's
     * items as search results.
     */
    public static void getAuthorProfile(String id, JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // The id goes in as a RequestParams entry, so the library URL-encodes it into the query
        // string.
        params.put("id", id);
        getClient().get("https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/author/profile", params, responseHandler);
    }

    /**
     * Same request shape as getAuthorProfile, on the author items endpoint; the results come back
     * as search results.
     */
    public static void getAuthorItems(String id, JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        getClient().get("https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/author/items", params, responseHandler);
    }

    /**
     * The versions of the app profile (the debug menu's version picker), each {version, summary}.
     */
    public static void getAppManProfileVersions(String profileId, JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Takes the profile id from the caller, not APPMAN_PROFILE, so any profile's versions can
        // be listed.
        params.put("id", profileId);
        getClient().get("https://" + API_KEY + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/profile_versions", params, responseHandler);
    }
}
