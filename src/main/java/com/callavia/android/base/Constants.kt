/*
 * Holds the package's shared string keys and one timing value as top-level constants, so any class
 * can refer to the same literal instead of retyping it. The keys fall into groups: intent extras,
 * tab names, block, header and card layout ids, asset and dynamic collection types, ad interval
 * kinds and link targets. BaseActivity reads ASSET_ID, ASSET_TYPE and ASSET_TITLE from intent
 * extras and listens for local broadcasts whose action is REMOTE_MESSAGE. Some values are shared
 * by more than one constant, so a raw string alone does not always tell which group it came from.
 */
package com.callavia.android.base

// Intent keys
const val EDITION_DATE = "edition_date"
/**
 * BaseActivity reads this key and ASSET_TYPE from notification extras, defaulting each to an empty
 * string when missing, then passes both to openAsset with the source "push_notification".
 */
const val ASSET_ID = "asset_id"
const val EDITION_ID = "edition_id"
const val ASSET_TYPE = "asset_type"
/**
 * The key string is "title", not a name like "asset_title"; BaseActivity reads it with
 * getStringExtra and shows the result as the remote-message dialog text, or an empty string when
 * the extra is absent.
 */
const val ASSET_TITLE = "title"
const val ASSET_URL = "url"

// region tab constants**************************************
const val TAB_HOME = "home"
/**
 * Tab names are lowercase words with no separators, unlike the snake_case intent keys above, so
 * lookups must use this exact spelling.
 */
const val TAB_SECTIONS = "sections"
const val TAB_EEDITION = "eedition"
const val TAB_FAVORITES = "favorites"
const val TAB_PROFILE = "profile"
const val TAB_FORYOU_SECTION = "foryousection"
const val TAB_SECTION_FEED = "sectionfeed"
const val TAB_TOPICS_LIST = "topicslist"
const val TAB_NOTIFICATIONS_LIST = "notificationslist"
const val TAB_YOUR_STORIES = "foryou"
/**
 * Shares the value "search" with LINK_SEARCH, so that string matches both a tab and a link target.
 */
const val TAB_SEARCH = "search"
const val TAB_BOOKMARKS = "saved"
const val TAB_MANAGE_ACCOUNT = "manageaccount"
const val TAB_ARTICLE_HISTORY = "articlehistory"
const val TAB_TEXT_SETTINGS = "textsettings"
const val TAB_MANAGE_WEATHER = "manageweather"
const val TAB_READING_EXPERIENCE = "readingexperience"

// endregion

// region block constants**************************************
const val ALERT_BANNER = "alert_banner"
const val BANNER = "banner"
const val BREAKING_NEWS = "breaking_news"
const val BREAKING_NEWS_SLIDE: Long = 45000 // 45 seconds
const val CONTINUE_WATCHING = "continue_watching"
const val NOTIFICATION_SLIDER = "notification_slider"
const val NOTIFICATION_TOPICS = "notification_topics"
/**
 * This id and the two election block ids below use hyphens, not underscores, and a match against
 * them must keep the hyphens.
 */
const val FLOATING_BANNER_AD = "floating-ad-block"
const val PINNED_CONTENT = "pinned_content"
const val YOUR_STORIES_SUGGEST = "your_stories_suggest"
const val ELECTION_CANDIDATES = "candidates-block"
const val ELECTION_ISSUES = "issues-block"
/**
 * Shares the value "table" with ASSETS_TABLE, so the string by itself cannot tell an election
 * block from an asset type.
 */
const val ELECTION_TABLE = "table"
const val ELECTION_PROGRESS = "progress"
const val TAB_WEBKIT = "webkit"
/**
 * BaseActivity registers a LocalBroadcastManager receiver for this action in onResume and
 * unregisters it in onPause. A broadcast sent with this action therefore shows the open/dismiss
 * dialog only while an activity derived from BaseActivity is resumed.
 */
const val REMOTE_MESSAGE = "remote_message"
// endregion

// region header constants**************************************
const val CLOSE_ALL_ARTICLES = "close_all_articles"
const val EXTENDED_DETAILS = "extended_details"
const val REFRESH_DATA = "refresh_data"
const val AUDIO_SLIDER = "audio_slider"
const val VIDEO_SLIDER = "video_slider"
const val HORIZONTAL_SLIDER = "horizontal_slider"
const val MEGA_SLIDER = "mega_slider"
// endregion

// region card layout constants**************************************
const val HEADLINE = "headline"
const val HEADLINE_WITH_PREVIEW = "headline_with_preview"
const val PORTRAIT = "portrait"
const val SQUARE = "square"
const val FEATURE = "feature"
const val ROW_HORIZONTAL = "horizontal"
const val TWO_COLUMN = "two_column_grid"
const val MEGA = "mega"
const val UTILITY_TEXT = "utility_card_text"
const val UTILITY_IMAGE = "utility_card_image"
const val EMPTY_HOLDER = "empty_holder"
const val LIVE_VIDEO = "live_video"
const val AD_FREE_ACQUIRED = "ad_free_acquired"
// endregion

// region header ids**************************************
const val FOR_YOU_SHOW_MORE = "show_more"
const val FOR_YOU_CHOOSER = "chooser"
const val FOR_YOU_NO_PREVIEW = "no_preview"
const val FOR_YOU_PREVIEW = "preview"
/**
 * Shares the value "authors" with ASSETS_AUTHORS.
 */
const val FOR_YOU_AUTHORS = "authors"
const val FOR_YOU_BOOKMARKS = "bookmarks"
const val FOR_YOU_DAILY_TOP = "daily_top"
const val RECOMMENDED = "recommended"
// endregion

// region asset types**************************************

const val ASSETS_ARTICLE = "article"
const val ASSETS_ARTICLE_HEADER = "article_header"
const val ASSETS_ARTICLE_DYNAMIC_HEADER = "article_dynamic_header"
const val ASSETS_ARTICLE_VERTICAL_GALLERY_DYNAMIC_HEADER = "article_vertical_gallery_dynamic_header"
const val ASSETS_FOOTER = "footer"
const val ASSETS_RELATED = "related"
const val ASSETS_RELCONTENT = "relcontent"
const val ASSETS_IMAGE = "image"
const val ASSETS_VIDEO = "video"
const val ASSETS_AUDIO = "audio"
const val ASSETS_HTML = "html"
const val ASSETS_HTML_TABLE = "html_table"
const val ASSETS_COLLECTION = "collection"
const val ASSETS_COLLECTION_SUMMARY = "collection_summary"
const val ASSETS_COLLECTION_SUMMARY_THUMB = "collection_summary_thumb"
const val ASSETS_TWITTER = "twitter"
const val ASSETS_YOUTUBE = "youtube"
const val ASSETS_LINK = "link"
const val ASSETS_AUTHORS = "authors"
const val ASSETS_NOTIFICATION_PROMPT = "notification_prompt"
const val ASSETS_IMAGE_COLLECTION = "image_collection"
const val ASSETS_POLL = "poll"
const val ASSETS_HTML_ID = "html_id"
const val ASSETS_PDF = "pdf"
/**
 * This is the only asset type that starts with a capital letter, and Kotlin string equality is
 * case-sensitive, so "ads" will not match it.
 */
const val ASSETS_ADS = "Ads"
const val ASSETS_LIST = "list"
const val ASSETS_TABLE = "table"
const val ASSETS_RELATED_CONTENT = "related_content"
const val ASSETS_TEXT = "text"
const val ASSETS_PARA = "para"
const val ASSETS_CHILDREN = "article_children"
const val WEATHER_ALERT = "weather_alert"
const val WEATHER_CURRENT = "weather_current"
const val WEATHER_GLIMPSE = "weather_glimpse"
const val WEATHER_HOURLY = "weather_hourly"
const val WEATHER_CUSTOM = "weather_custom"
const val WEATHER_WEEK = "weather_week"

// endregion

// region Dynamic types**************************************

const val ASSETS_DYNAMIC_COLLECTION_NONE = "none"
const val ASSETS_DYNAMIC_COLLECTION_VERTICAL_GALLERY = "vertical_gallery"
const val ASSETS_DYNAMIC_COLLECTION_PAGING_GALLERY = "paging_gallery"
const val ASSETS_DYNAMIC_COLLECTION_SERIES = "series"
const val ASSETS_DYNAMIC_COLLECTION_SERIES_ARTICLE = "series_article"
const val ASSETS_DYNAMIC_COLLECTION_SERIES_VIDEO = "series_video"
const val ASSETS_DYNAMIC_COLLECTION_SERIES_IMAGE = "series_image"
const val ASSETS_DYNAMIC_COLLECTION_SERIES_SHORT = "series_short"
const val ASSETS_DYNAMIC_COLLECTION_SERIES_UPDATE_TIME = "series_update_time"
const val ASSETS_DYNAMIC_COLLECTION_SERIES_LOAD_MORE = "series_load_more"
const val ASSETS_DYNAMIC_COLLECTION_TIMELINE = "timeline"
const val ASSETS_DYNAMIC_COLLECTION_TIMELINE_ARTICLE = "timeline_article"
const val ASSETS_DYNAMIC_COLLECTION_TIMELINE_IMAGE = "timeline_image"
const val ASSETS_DYNAMIC_COLLECTION_TIMELINE_SHORT = "timeline_short"

// endregion

// region AD interval types**************************************
const val AD_INTERVAL_ASSETS = "assets"
const val AD_INTERVAL_BLOCKS = "blocks"
const val AD_INTERVAL_MANUAL = "manual"

/**
 * Its value has the form of an HTTP header name rather than a lowercase key like the other
 * constants here.
 */
const val X_CALLAVIA_NOW_API_VERSION = "X-Callavia-Now-API-Version"
const val LINK_SECTION = "section"
const val LINK_NOTIFICATIONS = "notifications"
const val LINK_SEARCH = "search"
const val LINK_CONTENT = "content"
const val LINK_LOGIN = "sign-in"
const val LINK_SUBSCRIBE = "subscribe"
const val LINK_DATA = "link_data"
// endregion
