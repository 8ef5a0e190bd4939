/*
 * Central holder of shared string keys, type names and numeric settings used across feeds,
 * notifications, intents and the audio player. Most members are compile-time constants, but
 * several public static fields are mutable and act as process-wide shared state: the adapter
 * references, the refresh interval, the notification title, the title flags and the playback
 * flags. Those mutable fields start at their declared values or Java defaults and keep whatever a
 * caller last wrote until the process ends.
 */
package com.callavia.android.utilities;

import com.callavia.android.adapters.FeedComponentAdapter;
import com.callavia.android.adapters.NotificationSliderAdapter;
import com.callavia.android.adapters.NotificationTopicsAdapter;

public class Constants
{
    //APIs HEADERs
    public static final String X_CALLAVIA_NOW_API_VERSION = "X-Callavia-Now-API-Version";

    /**
     * 10 * 1000 is 10000 milliseconds, ten seconds, computed as an int and then widened to long.
     */
    public static final long TIME_INTERVAL_MS = 10 * 1000;

    //PARA CONTENT ASSETS TYPES
    public static final String ASSETS_ARTICLE = "article";
    public static final String ASSETS_COLLECTION = "collection";
    public static final String ASSETS_TEXT =  "text";
    public static final String ASSETS_HTML = "html";
    public static final String ASSETS_VIDEO = "video";
    public static final String ASSETS_IMAGE = "image";
    public static final String ASSETS_ORDERED = "ordered";
    public static final String ASSETS_UNORDERED = "unordered";
    public static final String ASSETS_PDF = "pdf";
    public static final String ASSETS_TABLE = "table";
    public static final String ASSETS_FOOTER = "footer";
    public static final String ASSETS_TWITTER = "twitter";
    public static final String ASSETS_AUDIO = "audio";
    public static final String ASSETS_PARA = "para";
    public static final String ASSETS_LINK = "link";
    public static final String ASSETS_POLL = "poll";
    public static final String ASSETS_RELATED = "related";
    /**
     * Unlike the other asset type names this one starts with a capital letter, so a case-sensitive
     * comparison must match it exactly.
     */
    public static final String ASSETS_ADS = "Ads";

    public static final String AD_INTERVAL_BLOCKS = "blocks";
    public static final String AD_INTERVAL_MANUAL = "manual";
    public static final String AD_INTERVAL_ASSETS = "assets";

    //CONTENT TYPES
    public static final String BANNER = "banner";
    public static final String MEGA = "mega";
    public static final String TWO_COLUMN = "two_column_grid";
    public static final String HORIZONTAL_SLIDER = "horizontal_slider";
    public static final String VIDEO_SLIDER = "video_slider";
    public static final String AUDIO_SLIDER = "audio_slider";
    public static final String MEGA_SLIDER = "mega_slider";
    public static final String NOTIFICATION_SLIDER = "notification_slider";
    public static final String NOTIFICATION_TOPICS = "notification_topics";
    public static final String EXTENDED_DETAILS = "extended_details";
    public static final String RECOMMENDED = "recommended";
    public static final String BREAKING_NEWS = "breaking_news";
    public static final String HEADLINE_WITH_PREVIEW = "headline_with_preview";
    public static final String FEATURE = "feature";

    //PARA CONTENT BLOCKS TYPE
    public static final String E_EDITION = "eedition/";
    public static final String WEATHER_CURRENT = "weather_current";
    public static final String WEATHER_HOURLY = "weather_hourly";
    public static final String WEATHER_WEEK = "weather_week";
    public static final String WEATHER_ALERT = "weather_alert";
    public static final String WEATHER_GLIMPSE = "weather_glimpse";
    public static final String WEATHER_CUSTOM = "weather_custom";
    public static final String CONTINUE_WATCHING = "continue_watching";
    public static final String YOUR_STORIES_SUGGEST = "your_stories_suggest";
    public static final String PINNED_CONTENT = "pinned_content";
    public static final String FLOATING_BANNER_AD = "floating-banner-ad";
    public static final String SUMMARY_AD_UNIT = "summary-ad-unit";


    //EXTRA INTENT KEYS.
    public static final String EXTRA_RESOURCE_URL = "resource_url";
    public static final String ROW_HORIZONTAL = "horizontal";
    public static final String PLAYER = "player";

    public static final String PORTRAIT = "portrait";
    public static final String SQUARE = "square";
    public static final String EXTRA_MARKER = "marker";

    public static final String LINK_SEARCH = "search";
    public static final String LINK_SECTION = "section";
    public static final String LINK_DATA = "link_data";
    public static final String LINK_CONTENT = "content";
    public static final String LINK_NOTIFICATIONS = "notifications";
    public static final String LINK_LOGIN = "sign-in";

    public static final String TAB_HOME = "home";
    public static final String TAB_EEDITION = "eedition";
    public static final String TAB_SEARCH = "search";
    public static final String TAB_PROFILE = "profile";
    public static final String TAB_BOOKMARKS = "saved";
    public static final String TAB_YOUR_STORIES = "foryou";
    public static final String TAB_SECTIONS = "sections";
    public static final String TAB_WEBKIT = "webkit";


    //DIMENSIONS
    public static final int width= 800;
    public static final int height = 1620;

    /**
     * Extra key under which NotificationActionService forwards the incoming intent's action in its
     * CARD_ASSET_AUDIO broadcast.
     */
    public static final String ACTION = "action";

    /**
     * Non-final static adapter references, null until assigned and shared by every class that
     * reads them.
     */
    public static FeedComponentAdapter FEED_ADAPTER_INSTANCE;
    public static NotificationSliderAdapter NOTIFICATION_SLIDER_INSTANCE;
    public static NotificationTopicsAdapter NOTIFICATION_TOPICS_INSTANCE;
    /**
     * 15*60*1000 is 900000 ms, fifteen minutes; TimerService reposts its runnable with this delay,
     * and because the field is not final, a new value applies from the next repost.
     */
    public static int APP_REFRESH_TIME = 15*60*1000;

    //FRAGMENT TYPES
    public static final int LOGIN_FRAGMENT = 0;
    public static final int SIGN_UP_FRAGMENT = 1;
    public static final int SUBSCRIBE_FRAGMENT = 2;
    public static final int GET_NOTIFICATION_FRAGMENT = 3;
    public static final int NOTIFICATION_LIST_FRAGMENT = 4;
    public static final int SELECT_TOPIC_FRAGMENT = 5;
    public static final int TOPIC_LIST_FRAGMENT = 6;
    public static final int WEATHER_FRAGMENT = 7;
    public static final int READING_FRAGMENT = 8;

    public static final String EDITION_ID = "edition_id";
    public static final String EDITION_DATE = "edition_date";

    public static final String ACTION_SUBSCRIBE = "subscribe";
    public static final String ACTION_UNSUBSCRIBE = "unsubscribe";
    public static final String ACTION_TOPICS = "topics";

    public static final int ARTICLE_LAYOUT = 2;

    public static final String ASSET_ID = "asset_id";

    /**
     * The .m3u8 extension marks an HLS playlist.
     */
    public static final String LIVE_VIDEO_SUFFIX = ".m3u8";

    /**
     * Channel the audio notification is built on; on Android 8.0 and later a channel with this id
     * must be created before posts to it are shown.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "CHANNEL_AUDIO";
    public static final String NOTIFICATION_CHANNEL_NAME = "AUDIO PLAYER";
    /**
     * Both actions are set on intents to NotificationActionService: DISMISS by the delete intent
     * and by dismissNotification, PLAY by the play button.
     */
    public static final String ACTION_AUDIO_DISMISS = "ACTION_DISMISS";
    public static final String ACTION_AUDIO_PLAY = "ACTION_PLAY";
    /**
     * Read afresh by CreateNotification.showNotification on each post, so a change shows only
     * after the notification is rebuilt.
     */
    public static String NOTIFY_AUDIO_TITLE = "";

    public static final int HOLDER_TYPE_BANNER = 0;
    public static final int HOLDER_TYPE_IMAGE = 1;

    public static boolean isVideoTitle = false;
    /**
     * Left without an initializer, so it starts false like isVideoTitle.
     */
    public static boolean isImageTitle;

    public static final String STOP_VIDEO_EVENT = "stop_video";
    public static final String PAUSE_VIDEO_EVENT = "pause_video";
    public static final String ACTION_FOREGROUND_NOTIFICATION = "CUSTOM_FOREGROUND_NOTIFICATION";
    /**
     * Broadcast action sent by NotificationActionService for every notification player action it
     * receives.
     */
    public static final String CARD_ASSET_AUDIO = "CARD_ASSET_AUDIO";

    public static final String CUTOUT = "cutout";

    /**
     * 45*1000 is 45000 milliseconds, forty-five seconds.
     */
    public static final int BREAKING_ANIM_DURATION = 45*1000;

    /**
     * Mutable ints starting at 0, shared across the process like the adapter fields above.
     */
    public static int SEEK_TO = 0;
    public static int IS_FULL = 0;
}
