/*
 * Holds the app's remote configuration and gives it to the rest of the app as typed values with
 * fallbacks. setConfiguration parses the setup JSON into an AppConfig row, and the scalar getters
 * read that row back through the DAO on every call. The list and object getters parse their
 * sections lazily from JSON strings held in Prefs and keep the results in static fields shared by
 * all callers. The theme getters take a Customization value when it exists and is non-zero, and
 * otherwise fall back to the stored defaults or fixed colours. The ad-unit getters fall back in a
 * similar way, from Monetization to the stored units.
 */
package com.callavia.android.utilities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.callavia.android.R;
import com.callavia.android.db.Prefs;
import com.callavia.android.db.dao.AppConfigDao;
import com.callavia.android.db.model.AppConfig;
import com.callavia.android.models.AlertBanner;
import com.callavia.android.models.AssetFeedElement;
import com.callavia.android.models.Block;
import com.callavia.android.models.BlockSections;
import com.callavia.android.models.Customization;
import com.callavia.android.models.ForYouTopic;
import com.callavia.android.models.Marker;
import com.callavia.android.models.Monetization;
import com.callavia.android.models.MoreLinks;
import com.callavia.android.models.MoreLinksElement;
import com.callavia.android.models.Navigation;
import com.callavia.android.models.Notification;
import com.callavia.android.models.PaywallSetup;
import com.callavia.android.models.PinnedContentElement;
import com.callavia.android.models.RecentMarkersResponse;
import com.callavia.android.models.ResponseForBanner;
import com.callavia.android.models.Setup;
import com.callavia.android.models.SetupElement;
import com.callavia.android.models.SiteExpModel;
import com.callavia.android.models.Topic;
import com.callavia.android.models.Topics;
import com.callavia.android.models.TopicsElement;
import com.callavia.android.models.WeatherElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only holder with no instances; all of its state lives in the static fields below and in
 * the AppConfig row.
 */
public class Configuration {

    /**
     * Parsed from the main config on first use and then kept; reloadMainConfigLists does not reset
     * it.
     */
    private static WeatherElement weatherElement;

    /**
     * Parsed from the "paywall" key of the main config; it stays null after a failed parse, so the
     * next call tries again.
     */
    private static PaywallSetup paywall;

    /**
     * Parsed from the "customization" key of the profile config; nearly every theme getter below
     * reads it through getCustomization.
     */
    private static Customization customization;

    private static AlertBanner alertBanner;

    /**
     * Parsed from the "monetization" key of the profile config; the collection, article and
     * e-edition ad getters read it first.
     */
    private static Monetization monetization;

    private static Navigation navigation;

    /**
     * Parsed from the "site_experiments" key of the profile config; unlike the other cached
     * objects it is given an empty instance when parsing throws.
     */
    private static SiteExpModel siteExpModel;

    /**
     * Final so that clear and addAll change the same list instance that callers may already hold;
     * reassigning it would leave those callers with a stale list.
     */
    private static final List<Block> assetFeed = new ArrayList<>();

    private static final List<Block> pinnedContent = new ArrayList<>();

    private static final List<Block> breakingNews = new ArrayList<>();

    private static final List<Topics> topics = new ArrayList<>();

    private static final List<MoreLinks> moreLinks = new ArrayList<>();

    /**
     * Filled from the profile config rather than the main config, so reloadMainConfigLists leaves
     * it alone.
     */
    private static final List<Topic> notificationTopics = new ArrayList<>();

    private static final List<ForYouTopic> forYouTopics = new ArrayList<>();

    private static final List<String> productIds = new ArrayList<>();

    /**
     * Filled from the separate sections config in Prefs, not from the main or profile config.
     */
    private static final List<BlockSections> blockSections = new ArrayList<>();

    private static final List<Marker> continueWatching = new ArrayList<>();

    /**
     * Looks up the DAO through AppController's database on each call; nothing is cached here.
     */
    private static AppConfigDao appConfigDao() {
        return AppController.getAppDatabase().appConfigDao();
    }

    /**
     * Parses the JSON string through SetupElement into a Setup object, then copies its fields into
     * a new AppConfig and stores it. text_color, header_text_color and menu_text_color must be
     * non-null because equals is called on them. Each of these becomes black when the value is
     * exactly "dark", and white for any other value. The other colour fields go through
     * Utility.parseColor.
     */
    public static void setConfiguration(String string) {
        Setup setup = new Gson().fromJson(String.valueOf(string), SetupElement.class).setup;

        AppConfig appConfig = new AppConfig();
        // The row is always written with id 1, so every call writes the same single row that
        // getConfig reads back.
        appConfig.id = 1;
        appConfig.profileId = "YOUR_PROFILE_ID";

        appConfig.launchAction = setup.launch_action;
        appConfig.launchAdUnit = setup.launch_ad_unit;

        appConfig.banner_ad_interval = setup.banner_ad_interval;
        appConfig.banner_ad_interval_display = setup.banner_ad_interval_display;
        appConfig.banner_ad_unit = setup.banner_ad_unit;

        appConfig.backgroundColor = Utility.parseColor(setup.background_color);
        // Text colours are stored as two-valued ints, not parsed: "dark" gives Color.BLACK and
        // anything else, including "light" or "Dark", gives Color.WHITE.
        appConfig.textColor = setup.text_color.equals("dark") ? Color.BLACK : Color.WHITE;
        appConfig.headerColor = Utility.parseColor(setup.header_color);
        appConfig.headerTextColor = setup.header_text_color.equals("dark") ? Color.BLACK : Color.WHITE;

        appConfig.menuColor = setup.menu_color;
        appConfig.menuLabelColor = setup.menu_label_color;
        appConfig.menuLabelTopics = setup.menu_label_topics;
        appConfig.menuLabelMoreLinks = setup.menu_label_more_links;
        appConfig.menuLabelInformation = setup.menu_label_info;
        appConfig.menuTextColor = setup.menu_text_color.equals("dark") ? Color.BLACK : Color.WHITE;

        appConfig.accentColor = Utility.parseColor(setup.accent_color);
        appConfig.accentTextColor = Utility.parseColor(setup.accent_color_text);
        appConfig.loginDisplay = setup.login_display;

        appConfig.aboutText = setup.about_text;
        appConfig.aboutURL = setup.about_url;

        appConfig.feedbackEmail = setup.submit_feedback_email;

        appConfig.privacyTitle = setup.privacy_text;
        appConfig.privacyURL = setup.privacy_url;

        appConfig.termsTitle = setup.terms_text;
        appConfig.termsURL = setup.terms_url;

        appConfig.video_ad_params = setup.video_ad_params;
        appConfig.splash_ad = setup.splash_ad;
        appConfig.video_ad_interval = setup.video_ad_interval;
        appConfig.video_ad_unit = setup.video_ad_unit;

        appConfig.weather_page_url = setup.weather_page_url;
        appConfig.weather_bug = setup.weather_bug;

        // With no sticky_ad object the two units are stored as empty strings. getCollectionAdUnit
        // and the other ad-unit getters check for empty strings and then fall through to the
        // banner unit.
        if (setup.sticky_ad != null) {
            appConfig.topic_ad_unit = setup.sticky_ad.topic_ad_unit;
            appConfig.asset_ad_unit = setup.sticky_ad.asset_ad_unit;
        } else {
            appConfig.topic_ad_unit = "";
            appConfig.asset_ad_unit = "";
        }

        // With no interstitial_ad object only the unit is set to empty; the interval keeps the
        // AppConfig default, which getInterstitialAdInterval maps from 0 to 1.
        if (setup.interstitial_ad != null) {
            appConfig.interstitial_ad_unit = setup.interstitial_ad.unit;
            appConfig.interstitial_ad_interval = setup.interstitial_ad.interval;
        } else {

            appConfig.interstitial_ad_unit = "";
        }

        appConfigDao().setConfig(appConfig);
    }

    /**
     * This and the other String getters read the stored row and map null to an empty string
     * through getSafeString. They dereference getConfig() directly, so they need a row stored by
     * setConfiguration first.
     */
    public static String getLaunchAdUnit() {

        return getSafeString(appConfigDao().getConfig().launchAdUnit);
    }

    /**
     * A stored 0, which is also fully transparent black, counts as unset, so this returns
     * Color.BLACK for it. The other getDefault colour getters below follow the same rule, each
     * with its own fallback.
     */
    public static int getDefaultTextColor() {
        int textColor = appConfigDao().getConfig().textColor;
        return  textColor == 0 ? Color.BLACK : textColor;
    }

    public static int getDefaultHeaderColor() {
        int headerColor = appConfigDao().getConfig().headerColor;
        return headerColor == 0 ? Color.WHITE : headerColor;
    }

    public static int getDefaultHeaderTextColor() {
        int headerTextColor = appConfigDao().getConfig().headerTextColor;
        return  headerTextColor == 0 ? Color.BLACK : headerTextColor;
    }

    public static int getDefaultAccentColor() {
        int accentColor = appConfigDao().getConfig().accentColor;
        return  accentColor == 0 ? Color.WHITE : accentColor;
    }

    public static int getDefaultAccentTextColor() {
        int accentTextColor = appConfigDao().getConfig().accentTextColor;
        return  accentTextColor == 0 ? Color.BLACK : accentTextColor;
    }

    public static int getDefaultBackgroundColor() {
        int backgroundColor = appConfigDao().getConfig().backgroundColor;
        return  backgroundColor == 0 ? Color.WHITE : backgroundColor;
    }

    public static String getTermsUrl() {

        return getSafeString(appConfigDao().getConfig().termsURL);
    }

    public static String getAboutUrl() {

        return getSafeString(appConfigDao().getConfig().aboutURL);
    }

    public static String getPrivacyUrl() {

        return getSafeString(appConfigDao().getConfig().privacyURL);
    }

    public static String getLabelMore() {
        return getSafeString(appConfigDao().getConfig().menuLabelMoreLinks);
    }

    public static String getLabelTopics() {
        return getSafeString(appConfigDao().getConfig().menuLabelTopics);
    }

    public static String getAccentBar() {

        return getSafeString(appConfigDao().getConfig().accentBar);
    }

    public static String getBannerAdUnit() {

        return getSafeString(appConfigDao().getConfig().banner_ad_unit);
    }

    public static String getVideoAdParams() {

        return getSafeString(appConfigDao().getConfig().video_ad_params);
    }

    public static String getSplashAd() {

        return getSafeString(appConfigDao().getConfig().splash_ad);
    }

    public static String getVideoAdUnit() {

        return getSafeString(appConfigDao().getConfig().video_ad_unit);
    }

    public static String getBannerAdIntervalDisplay() {

        return getSafeString(appConfigDao().getConfig().banner_ad_interval_display);
    }

    public static String getWeatherUrl() {

        return getSafeString(appConfigDao().getConfig().weather_page_url);
    }

    /**
     * 0 counts as unset and becomes 1. The stored value is returned unchanged otherwise, including
     * negative values.
     */
    public static int getBannerAdInterval() {
        int banner_ad_interval = appConfigDao().getConfig().banner_ad_interval;
        return  banner_ad_interval == 0 ? 1 : banner_ad_interval;
    }

    /**
     * Returned as stored, with no fallback; a missing value reads as 0.
     */
    public static int getVideoAdInterval() {
        return appConfigDao().getConfig().video_ad_interval;
    }

    public static boolean getWeatherBug() {
        return appConfigDao().getConfig().weather_bug;
    }

    public static String getTopicAdUnit() {
        return getSafeString(appConfigDao().getConfig().topic_ad_unit);
    }

    public static String getAssetAdUnit() {
        return getSafeString(appConfigDao().getConfig().asset_ad_unit);
    }

    public static String getInterstitialAdUnit() {

        return getSafeString(appConfigDao().getConfig().interstitial_ad_unit);
    }

    /**
     * Same 0 to 1 rule as the banner interval, applied to the interstitial interval.
     */
    public static int getInterstitialAdInterval() {
        int banner_ad_interval = appConfigDao().getConfig().interstitial_ad_interval;
        return  banner_ad_interval == 0 ? 1 : banner_ad_interval;
    }

    /** Reads the home blocks, pinned content, breaking news and topics again from the main config
     * just stored, into the same lists. */
    public static void reloadMainConfigLists() {
        assetFeed.clear();
        pinnedContent.clear();
        breakingNews.clear();
        topics.clear();
        getHomePageBlocks();
        getPinnedContent();
        getBreakingNews();
        getTopics();
    }

    /**
     * The list getters below share one pattern. Each parses its cached JSON from Prefs on the
     * first call, then returns the same static list on later calls. While the list is non-empty,
     * the setup is re-read only when a new main config is stored (reloadMainConfigLists), and
     * only for the first four lists. An empty or failed parse leaves the list empty, so the next
     * call tries again. Callers receive the live shared list, not a copy.
     */
    public static List<Block> getHomePageBlocks() {
        // Parses only while the list is empty. A JSON string without asset_feed makes
        // element.asset_feed null, and the exception is caught, so the list stays empty and the
        // next call tries again.
        if (assetFeed.isEmpty()) {
            try {
                AssetFeedElement element = new Gson().fromJson(Prefs.getMainConfig(), AssetFeedElement.class);
                if (element != null) {
                    // The clear is a no-op here because the list was just checked as empty. It
                    // keeps the fill step correct if the guard changes.
                    assetFeed.clear();
                    assetFeed.addAll(element.asset_feed.getBlocks());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return assetFeed;
    }

    public static List<Block> getPinnedContent() {
        if (pinnedContent.isEmpty()) {
            try {
                // Same main config string as the home blocks, bound to PinnedContentElement so
                // that only the pinned_content section is read.
                PinnedContentElement element = new Gson().fromJson(Prefs.getMainConfig(), PinnedContentElement.class);
                if (element != null) {
                    pinnedContent.clear();
                    pinnedContent.addAll(element.pinned_content.getBlocks());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return pinnedContent;
    }

    public static List<Block> getBreakingNews() {
        if (breakingNews.isEmpty()) {
            try {
                // The breaking-news blocks come through ResponseForBanner.getBreakingNews(); a
                // missing section throws inside the try, and the list is left empty.
                ResponseForBanner element = new Gson().fromJson(Prefs.getMainConfig(), ResponseForBanner.class);
                if (element != null) {
                    breakingNews.clear();
                    breakingNews.addAll(element.getBreakingNews().getBlocks());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return breakingNews;
    }

    public static List<Topics> getTopics() {
        if (topics.isEmpty()) {
            try {
                // The topics keep the order given in the main config. getTopicIfExists and
                // getNativeWeatherTopicIfExists return the first match in this order.
                TopicsElement element = new Gson().fromJson(Prefs.getMainConfig(), TopicsElement.class);
                if (element != null) {
                    topics.clear();
                    topics.addAll(element.topics);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return topics;
    }

    public static List<MoreLinks> getMoreLinks() {
        if (moreLinks.isEmpty()) {
            try {
                // Not cleared by reloadMainConfigLists, so after the first successful parse this
                // list keeps its content until the process ends.
                MoreLinksElement element = new Gson().fromJson(Prefs.getMainConfig(), MoreLinksElement.class);
                if (element != null) {
                    moreLinks.clear();
                    moreLinks.addAll(element.more_links);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return moreLinks;
    }

    public static List<Topic> getNotificationTopics() {
        if (notificationTopics.isEmpty()) {
            try {
                // Takes the "notification" object out of the profile config, turns it back into a
                // string and binds it to Notification with Gson. A missing key makes object.get
                // throw, and the list stays empty.
                JSONObject object = new JSONObject(Prefs.getProfileConfig());
                Notification element = new Gson().fromJson(String.valueOf(object.get("notification")), Notification.class);
                if (element != null) {
                    notificationTopics.clear();
                    notificationTopics.addAll(element.topics);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return notificationTopics;
    }

    public static List<ForYouTopic> getForYouTopics() {
        if (forYouTopics.isEmpty()) {
            try {
                // Flattens the personalization topics into one list in order, each selected topic
                // followed by its sub-topics. A topic gets true and its own name as the parent
                // name; a sub-topic gets false and its parent topic's name. For example, topic
                // "Sports" with sub-topic "Soccer" gives ("Sports", …, true, "Sports") then
                // ("Soccer", …, false, "Sports").
                JSONObject object = new JSONObject(Prefs.getProfileConfig());

                JSONArray selectedTopics =
                        object.getJSONObject("personalization").getJSONArray("select_topics");
                for (int i = 0; i < selectedTopics.length(); i++) {
                    JSONObject topic = selectedTopics.getJSONObject(i);
                    String topicName = topic.getString("topic");
                    forYouTopics.add(new ForYouTopic(topicName,
                            topic.getString("alternate_name"), true, topicName));

                    // Every topic must have sub_topics, topic and alternate_name keys;
                    // getJSONArray and getString throw on a missing key. Entries added before the
                    // throw stay in the list, so it is then non-empty and is not parsed again.
                    JSONArray subTopics = topic.getJSONArray("sub_topics");
                    for (int j = 0; j < subTopics.length(); j++) {
                        JSONObject subTopic = subTopics.getJSONObject(j);
                        forYouTopics.add(new ForYouTopic(
                                subTopic.getString("topic"),
                                subTopic.getString("alternate_name"),
                                false,
                                topicName));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return forYouTopics;
    }

    public static List<String> getSubscribeProducts() {
        if (productIds.isEmpty()) {
            try {
                // Reads platforms.android.product_ids from the profile config as a list of strings
                // in config order. As with the topics, a throw partway through keeps the IDs
                // already added.
                JSONObject object = new JSONObject(Prefs.getProfileConfig());

                JSONArray platform =
                        object.getJSONObject("platforms").getJSONObject("android").getJSONArray("product_ids");

                for (int i = 0; i < platform.length(); i++) {
                    productIds.add(platform.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return productIds;
    }

    public static List<BlockSections> getSections() {
        if (blockSections.isEmpty()) {
            try {
                // Pulls asset_feed.blocks from the sections config with org.json, then turns the
                // array back into a string so Gson can bind it to a List<BlockSections> through
                // the TypeToken. Only JSONException is caught here.
                JSONObject object = new JSONObject(Prefs.getSectionsConfig());
                JSONArray element = object.getJSONObject("asset_feed").getJSONArray("blocks");
                List<BlockSections> blocks = new Gson().fromJson(String.valueOf(element), new TypeToken<List<BlockSections>>(){}.getType());
                blockSections.addAll(blocks);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return blockSections;
    }

    public static List<Marker> getContinueWatchingMarkers() {
        if (continueWatching.isEmpty()) {
            try {
                // The continue-watching string is parsed into a JSONObject and then serialized
                // again before Gson binds it. A null response or a null result list leaves the
                // list empty, so the next call tries again.
                JSONObject object = new JSONObject(Prefs.getContinueWatchingConfig());
                RecentMarkersResponse element = new Gson().fromJson(String.valueOf(object), RecentMarkersResponse.class);
                if (element != null && element.getResults() != null) {
                    continueWatching.addAll(element.getResults());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return continueWatching;
    }

    public static Navigation getNavigation() {
       // Cached after the first successful parse. When parsing throws, navigation stays null,
       // callers such as tabExists must handle that, and the next call tries again.
       if (navigation == null) {
           try {
               JSONObject object = new JSONObject(Prefs.getProfileConfig());
               navigation = new Gson().fromJson(String.valueOf(object.get("navigation")), Navigation.class);
           } catch (Exception e) {
               e.printStackTrace();
           }
       }

       return navigation;
    }

    public static Customization getCustomization() {
        if (customization == null) {
            try {
                JSONObject object = new JSONObject(Prefs.getProfileConfig());
                // getCustomization is called several times by each theme getter below, but the
                // parse runs only while the field is null.
                customization = new Gson().fromJson(String.valueOf(object.get("customization")), Customization.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return customization;
    }

    public static Monetization getMonetization() {
        if (monetization == null) {
            try {
                JSONObject object = new JSONObject(Prefs.getProfileConfig());
                monetization = new Gson().fromJson(String.valueOf(object.get("monetization")), Monetization.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return monetization;
    }

    public static SiteExpModel getSiteExpModel() {
        if (siteExpModel == null) {
            try {
                // When parsing throws, an empty SiteExpModel is stored instead. From then on this
                // never parses again and never returns null from that failure.
                JSONObject object = new JSONObject(Prefs.getProfileConfig());
                siteExpModel = new Gson().fromJson(String.valueOf(object.get("site_experiments")), SiteExpModel.class);
            } catch (Exception e) {
                siteExpModel = new SiteExpModel();
                e.printStackTrace();
            }
        }

        return siteExpModel;
    }

    public static WeatherElement getWeatherElement() {
        if (weatherElement == null) {
            try {
                // The whole main config string is bound to WeatherElement, which only reads the
                // weather section from it.
                weatherElement = new Gson().fromJson(Prefs.getMainConfig(), WeatherElement.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return weatherElement;
    }

    /**
     * Walks the object, its weather section and the zipcode and returns "" if any of them is null,
     * so callers always get a non-null string.
     */
    public static String getDefaultZipcode() {
        WeatherElement weatherElement = getWeatherElement();
        return (weatherElement != null && weatherElement.weather != null && weatherElement.weather.zipcode != null)
                ? weatherElement.weather.zipcode : "";
    }

    public static PaywallSetup getPaywallSetup() {
        if (paywall == null) {
            try {
                // Reads the "paywall" object from the main config; the result is cached and is not
                // cleared when the main config is reloaded.
                JSONObject object = new JSONObject(Prefs.getMainConfig());
                paywall = new Gson().fromJson(String.valueOf(object.get("paywall")), PaywallSetup.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return paywall;
    }

    public static AlertBanner getAlertBanner() {
        if (alertBanner == null) {
            try {
                // Reads the "alert_banner" object; showLivePlayer and showLiveBanner depend on it
                // and return false while it is null.
                JSONObject object = new JSONObject(Prefs.getMainConfig());
                alertBanner = new Gson().fromJson(String.valueOf(object.get("alert_banner")), AlertBanner.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return alertBanner;
    }

    /**
     * Like the theme getters below, this uses the Customization value only when Customization
     * exists and the value is non-zero, because 0 means unset. Otherwise it returns its fallback;
     * here a feed colour of 0 gives Color.WHITE.
     */
    public static int getViewBackgroundColor() {
        if (getCustomization() != null && getCustomization().getFeedBackgroundColor() != 0)
            return getCustomization().getFeedBackgroundColor();

        return Color.WHITE;
    }

    public static int getBlockBackgroundColor() {
        if (getCustomization() != null && getCustomization().getBlockBackgroundColor() != 0)
            return getCustomization().getBlockBackgroundColor();

        // The fallback is the stored setup background colour, which itself falls back to white
        // when it is 0.
        return getDefaultBackgroundColor();
    }

    public static int getBlockTextColor() {
        if (getCustomization() != null && getCustomization().getBlockTextColor() != 0)
            return getCustomization().getBlockTextColor();

        return getDefaultTextColor();
    }

    public static int getBlockSecondaryColor() {
        if (getCustomization() != null && getCustomization().getBlockSecondaryColor() != 0)
            return getCustomization().getBlockSecondaryColor();

        return Color.GRAY;
    }

    public static int getBlockTitleColor() {
        if (getCustomization() != null && getCustomization().getBlockTitleColor() != 0)
            return getCustomization().getBlockTitleColor();

        return Color.GRAY;
    }

    public static int getBlockAccentColor() {
        if (getCustomization() != null && getCustomization().getBlockAccentColor() != 0)
            return getCustomization().getBlockAccentColor();

        return getDefaultAccentColor();
    }

    public static int getSectionBackgroundColor() {
        if (getCustomization() != null && getCustomization().getSectionBackgroundColor() != 0)
            return getCustomization().getSectionBackgroundColor();

        return Color.parseColor("#EDEBEB");
    }

    public static int getSectionTextColor() {
        if (getCustomization() != null && getCustomization().getSectionTextColor() != 0)
            return getCustomization().getSectionTextColor();

        return Color.BLACK;
    }

    public static int getSectionHeaderColor() {
        if (getCustomization() != null && getCustomization().getSectionHeaderTextColor() != 0)
            return getCustomization().getSectionHeaderTextColor();

        return Color.BLACK;
    }

    public static int getCellBackgroundColor() {
        if (getCustomization() != null && getCustomization().getCellBackgroundColor() != 0)
            return getCustomization().getCellBackgroundColor();

        return Color.WHITE;
    }

    /**
     * Unlike its neighbours, this has no zero check, so a Customization indicator colour of 0 is
     * returned as 0. The grey fallback is used only when Customization is null.
     */
    public static int getIndicatorColor() {
        if (getCustomization() != null)
            return getCustomization().getIndicatorColor();

        return Color.parseColor("#EDEBEB");
    }

    public static int getNavBarColor() {
        if (getCustomization() != null && getCustomization().getNavBarBackgroundColor() != 0)
            return getCustomization().getNavBarBackgroundColor();

        // Falls back to the setup header colour, so the nav bar, the selected tab and the sticky
        // ad share the header colour unless Customization sets them.
        return getDefaultHeaderColor();
    }

    public static int getNavBarTextColor() {
        if (getCustomization() != null && getCustomization().getNavBarTextColor() != 0)
            return getCustomization().getNavBarTextColor();

        return getDefaultHeaderTextColor();
    }

    public static int getTabBarColor() {
        if (getCustomization() != null && getCustomization().getTabBarBackgroundColor() != 0)
            return getCustomization().getTabBarBackgroundColor();

        return Color.WHITE;
    }

    public static int getTabSelectedColor() {
        if (getCustomization() != null && getCustomization().getTabBarSelectedColor() != 0)
            return getCustomization().getTabBarSelectedColor();

        return getDefaultHeaderColor();
    }

    public static int getTabUnselectedColor() {
        if (getCustomization() != null && getCustomization().getTabBarUnselectedColor() != 0)
            return getCustomization().getTabBarUnselectedColor();

        return Color.GRAY;
    }

    public static int getStickyAdColor() {
        if (getCustomization() != null && getCustomization().getStickyAdColor() != 0)
            return getCustomization().getStickyAdColor();

        return getDefaultHeaderColor();
    }

    public static int getButtonColor() {
        if (getCustomization() != null && getCustomization().getButtonColor() != 0)
            return getCustomization().getButtonColor();

        return Color.BLUE;
    }

    public static int getButtonTextColor() {
        if (getCustomization() != null && getCustomization().getButtonTextColor() != 0)
            return getCustomization().getButtonTextColor();

        return Color.WHITE;
    }

    public static int getArticleTextColor() {
        if (getCustomization() != null && getCustomization().getArticleTextColor() != 0)
            return getCustomization().getArticleTextColor();

        return getDefaultTextColor();
    }

    public static int getArticleLinkColor() {
        if (getCustomization() != null && getCustomization().getArticleLinkColor() != 0)
            return getCustomization().getArticleLinkColor();

        return Color.BLUE;
    }

    public static int getEmbeddedBgColor() {
        if (getCustomization() != null && getCustomization().getEmbeddedBgColor() != 0)
            return getCustomization().getEmbeddedBgColor();

        return Color.parseColor("#EDEBEB");
    }

    public static int getEmbeddedTextColor() {
        if (getCustomization() != null && getCustomization().getEmbeddedTextColor() != 0)
            return getCustomization().getEmbeddedTextColor();

        return Color.BLACK;
    }

    /**
     * With no Customization, related content is shown and the font is sans-serif by default.
     */
    public static boolean showRelatedContent() {
        if (getCustomization() != null)
            return getCustomization().showRelatedContent();

        return true;
    }

    public static boolean isSerifFont() {
        if (getCustomization() != null)
            return getCustomization().isSerifFont();

        return false;
    }

    public static String getArticleFooterContent() {
        // Returns the Customization value as it is, which may be null. The "" fallback covers only
        // a missing Customization.
        if (getCustomization() != null)
            return getCustomization().getArticleFooterContent();

        return "";
    }

    public static int getCollectionBgColor() {
        if (getCustomization() != null && getCustomization().getCollectionBgColor() != 0)
            return getCustomization().getCollectionBgColor();

        // The collection getters fall back to a fixed dark palette: a dark background with light
        // text and stroke colours.
        return Color.parseColor("#161616");
    }

    public static int getCollectionBodyTextColor() {
        if (getCustomization() != null && getCustomization().getCollectionBodyTextColor() != 0)
            return getCustomization().getCollectionBodyTextColor();

        return Color.parseColor("#F2F2F2");
    }

    public static int getCollectionCaptionTextColor() {
        if (getCustomization() != null && getCustomization().getCollectionCaptionTextColor() != 0)
            return getCustomization().getCollectionCaptionTextColor();

        return Color.parseColor("#F2F2F2");
    }

    public static int getCollectionGridButtonFillColor() {
        if (getCustomization() != null && getCustomization().getCollectionGridButtonFillColor() != 0)
            return getCustomization().getCollectionGridButtonFillColor();

        return Color.parseColor("#F2F2F2");
    }

    public static int getCollectionGridButtonIconColor() {
        if (getCustomization() != null && getCustomization().getCollectionGridButtonIconColor() != 0)
            return getCustomization().getCollectionGridButtonIconColor();

        return Color.parseColor("#D6D6D6");
    }

    public static int getCollectionGridCellColor() {
        if (getCustomization() != null && getCustomization().getCollectionGridCellColor() != 0)
            return getCustomization().getCollectionGridCellColor();

        return Color.BLACK;
    }

    public static int getCollectionGridStrokeColor() {
        if (getCustomization() != null && getCustomization().getCollectionGridStrokeColor() != 0)
            return getCustomization().getCollectionGridStrokeColor();

        return Color.parseColor("#F2F2F2");
    }

    /**
     * Chooses the date style from Customization and uses the relative style when Customization is
     * missing.
     */
    public static String formatBlockDate(Context context, Date date) {
        int dateSetting = Customization.DATE_PRETTY;
        if (getCustomization() != null) {
            dateSetting = getCustomization().getBlockDateSetting();
        }

        switch (dateSetting) {
            case Customization.DATE_PRETTY:
                // The age is counted in whole minutes. Under 60 minutes it shows minutes;
                // otherwise it divides by 60 and shows hours under 3, "today" under 8, and "" from
                // 8 hours on. For example, 150 minutes gives 2, formatted as hours ago; 300 gives
                // 5, which shows "today"; 600 gives 10, which shows "". A future date gives a
                // negative count, which takes the minutes branch.
                long diff = (System.currentTimeMillis() - date.getTime()) /1000/60;

                if (diff < 60) {
                    return String.format(Locale.getDefault(), context.getString(R.string.d_minutes_ago), diff);
                } else {
                    diff /= 60;
                    if (diff < 3) {
                        return String.format(Locale.getDefault(), context.getString(R.string.d_hours_ago), diff);
                    } else if (diff < 8) {
                        return context.getString(R.string.today);
                    }
                }

                return "";
            case Customization.DATE_POSTED:
                // The exact date uses a 12-hour clock with an AM/PM marker, in the device's
                // default locale.
                return new SimpleDateFormat("MM/dd/yy hh:mm a", Locale.getDefault()).format(date);
            case 3:
                return "";
        }

        return "";
    }

    public static int getAccentBarVisibility() {
        if (getCustomization() != null) {
            return getCustomization().getBlockAccentBarAppearance() ? View.VISIBLE : View.GONE;
        }

        // Used only when Customization is missing: the bar shows only when the stored accentBar
        // string is exactly "enabled"; a null value reads as "" through getSafeString and hides
        // it.
        return (getAccentBar().equals("enabled")) ? View.VISIBLE : View.GONE;
    }

    public static int getSourceVisibility() {
        // The source line is shown by default and hidden only when Customization exists and turns
        // it off.
        return (getCustomization() != null && !getCustomization().getBlockSourceAppearance())
                ? View.GONE : View.VISIBLE;
    }

    public static Topics getNativeWeatherTopicIfExists() {
        WeatherElement weather = Configuration.getWeatherElement();
        // Used only when the weather section asks for a native page. It returns the first topic
        // whose URL contains the weather index path, and null if the page is off or no topic
        // matches.
        if (weather != null && weather.weather != null && weather.weather.native_page) {
            for (Topics topic : getTopics()) {
                if (topic.url.contains("/weather/index.json"))
                    return topic;
            }
        }

        return null;
    }

    /**
     * A prefix match on the topic URL, in config order. A null URL on any topic checked before a
     * match throws.
     */
    public static Topics getTopicIfExists(String topicPartUrl) {
        for (Topics topic : getTopics()) {
            if (topic.url.startsWith(topicPartUrl))
                return topic;
        }

        return null;
    }

    public static ShapeAppearanceModel getThumbShapeAppearanceModel(Context context, boolean isPrimary) {
        // A block colour other than white gives thumbnails that are rounded on one side, the left
        // for primary items and the top for others. On a white block they are rounded on every
        // corner. The colour is checked against both Color.WHITE and the parsed "#FFFFFF" value.
        return ShapeAppearanceModel.builder(context, R.style.ShapeAppearance_MaterialComponents_MediumComponent,
                        (getBlockBackgroundColor() != Color.WHITE && getBlockBackgroundColor() != Utility.parseColor("#FFFFFF")) ?
                                (isPrimary ? R.style.ImageView_LeftCorner : R.style.ImageView_TopCorner) :
                                R.style.ImageView_AllCorner)
                .build();

    }

    public static String getCollectionAdUnit() {
        // The unit is chosen by priority: the Monetization collection unit if it is non-empty,
        // then the stored asset unit, then the topic unit, then the banner unit, which may itself
        // be "". The article and e-edition getters below follow the same order.
        if (getMonetization() != null && !getMonetization().getCollectionAdUnit().isEmpty()) {
            return getMonetization().getCollectionAdUnit();
        }

        if (!getAssetAdUnit().isEmpty())
            return getAssetAdUnit();
        else if (!getTopicAdUnit().isEmpty())
            return getTopicAdUnit();

        return getBannerAdUnit();
    }

    /**
     * With no Monetization the collection interval defaults to 3, the article interval to 5 and
     * the e-edition interval to 0.
     */
    public static int getCollectionAdInterval() {
        if (getMonetization() != null)
            return getMonetization().getCollectionAdInterval();

        return 3;
    }

    public static String getArticleAdUnit() {
        if (getMonetization() != null && !getMonetization().getArticleAdUnit().isEmpty()) {
            return getMonetization().getArticleAdUnit();
        }

        if (!getAssetAdUnit().isEmpty())
            return getAssetAdUnit();
        else if (!getTopicAdUnit().isEmpty())
            return getTopicAdUnit();

        return getBannerAdUnit();
    }

    public static int getArticleAdInterval() {
        if (getMonetization() != null)
            return getMonetization().getArticleAdInterval();

        return 5;
    }

    public static boolean isArticleParagraphAds() {
        // Paragraph ads are off unless Monetization turns them on.
        if (getMonetization() != null)
            return getMonetization().isParagraphAds();

        return false;
    }

    public static boolean showDarkStatusBar() {
        if (getCustomization() != null) {
            return getCustomization().showDarkStatusBar();
        }

        return false;
    }

    public static String getEEditionPageAdUnit() {
        if (getMonetization() != null && !getMonetization().getEEditionPageAdUnit().isEmpty()) {
            return getMonetization().getEEditionPageAdUnit();
        }

        if (!getAssetAdUnit().isEmpty())
            return getAssetAdUnit();

        else if (!getTopicAdUnit().isEmpty())
            return getTopicAdUnit();

        return getBannerAdUnit();
    }

    public static int getEEditionPageInterval() {
        if (getMonetization() != null)
            return getMonetization().getEEditionPageInterval();

        return 0;
    }

    /**
     * Underscores are removed from each tab type before the comparison, so "for_you" matches a
     * tabType of "foryou"; the argument itself is compared as given. Only the five fixed slots are
     * checked, and empty slots are skipped.
     */
    public static boolean tabExists(String tabType) {
        Navigation navigation = Configuration.getNavigation();

        if (navigation != null && Configuration.getNavigation().tabs != null) {
            Navigation.Tabs tabs = Configuration.getNavigation().tabs;

            if (tabs.tab1 != null && tabs.tab1.type.replace("_", "").equals(tabType))
                return true;

            if (tabs.tab2 != null && tabs.tab2.type.replace("_", "").equals(tabType))
                return true;

            if (tabs.tab3 != null && tabs.tab3.type.replace("_", "").equals(tabType))
                return true;

            if (tabs.tab4 != null && tabs.tab4.type.replace("_", "").equals(tabType))
                return true;

            if (tabs.tab5 != null && tabs.tab5.type.replace("_", "").equals(tabType))
                return true;
        }

        return false;
    }

    public static String getAppLinkingAction(String linkStr) {
        try {
            // Matches a link against the profile's universal_linking entries in order and returns
            // the first matching action, or null when nothing matches or parsing throws. Each
            // entry's URL has its first character dropped before it is appended to the base URL.
            JSONObject object = new JSONObject(Prefs.getProfileConfig());
            JSONArray actions =
                    object.getJSONArray("universal_linking");
            String actionUrl = "https://news.example/";
            for (int i = 0; i < actions.length(); i++) {
                JSONObject link = actions.getJSONObject(i);
                String url = link.getString("url");
                // A trailing '*' marks a prefix match
                if (url.endsWith("*")) {
                    if (linkStr.startsWith(actionUrl + url.substring(1, url.length() - 1)))
                        return link.getString("action");
                } else {
                    if (linkStr.equals(actionUrl + url.substring(1)))
                        return link.getString("action");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean showLivePlayer() {
        // Both live flags are false while the alert banner is missing or could not be parsed.
        AlertBanner banner = Configuration.getAlertBanner();
        if (banner != null) {
            return banner.showLivePlayer();
        }

        return false;
    }

    public static boolean showLiveBanner() {
        AlertBanner banner = Configuration.getAlertBanner();
        if (banner != null) {
            return banner.showLiveBanner();
        }

        return false;
    }

    /**
     * Maps null to "" so the String getters never return null and callers can call isEmpty or
     * equals on the result.
     */
    private static String getSafeString(String in) {
        return in == null ? "" : in;
    }

}
