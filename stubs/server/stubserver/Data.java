// Stand-in for the app's content server (the real one cannot be had here): its small in-memory data set
// (site profile, sections, assets, users, devices, rules, weather, e-edition, live schedule) and the
// views computed from it. Every URL is built on the origin `o` of the request ("http://host:port/").
package stubserver;

import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static stubserver.Json.arr;
import static stubserver.Json.obj;

final class Data {
    /** Thrown for a 4xx answer; `array` = the caller only understands a JSON array error body. */
    static final class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status; final boolean array;
        Bad(int status, String message) { this(status, message, false); }
        Bad(int status, String message, boolean array) { super(message); this.status = status; this.array = array; }
    }

    static final String PROFILE_ID = "YOUR_APPMAN_PROFILE_ID";
    static final DateTimeFormatter RFC822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss xx", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/uuuu");
    static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;

    // ---------------------------------------------------------------- settings (changed by tests / main args)
    final Map<String, Object> settings = new ConcurrentHashMap<>(Map.of(
            "on_boarding", 0, "native_login", true, "native_web_login", false, "native_eedition_release", false,
            "use_native_endpoint", 0, "android_min_version", "1.0", "tabs", "home,sections,for_you,search,eedition",
            "token_ttl", 2592000, "live", true, "fail", false));
    // Ad settings: units, the feed banner mode and interval, the interstitial, in-article and e-edition page intervals.
    { settings.putAll(Map.of("launch_ad_unit", "", "banner_ad_unit", "", "banner_ad_interval", 1000, "banner_ad_interval_display", "",
            "interstitial_ad_interval", 1000, "inline_article_type", "paragraph", "inline_article_interval", 5, "eedition_sticky_interval", 0)); }
    // Home and live settings: the "your stories" promo flag, alert_banner.video_player ("disabled" = banner), whether a live window covers now.
    { settings.putAll(Map.of("your_stories", false, "live_player", "enabled", "live_on_air", true)); }
    // Profile switches: the action-bar weather widget, the newsletter row, the onboarding pages the profile enables.
    { settings.putAll(Map.of("weather_bug", false, "newsletter", 1, "onboarding_pages", "login,notification,topics,weather,reader")); }
    // Media behind the paywall: asset ids whose cards also carry the "premium" keyword (rule-premium), e.g. "au-sports-talk,v-river-festival".
    { settings.put("premium", ""); }

    String str(String k) { return String.valueOf(settings.get(k)); }
    boolean flag(String k) { String v = str(k); return v.equals("true") || v.equals("1"); }
    int num(String k) { Object v = settings.get(k); return v instanceof Boolean b ? (b ? 1 : 0) : Integer.parseInt(String.valueOf(v)); }
    String feedRoot() { return num("use_native_endpoint") == 1 ? "native" : "nowapp"; }

    // ---------------------------------------------------------------- sections and For-you topics
    record Section(String slug, String title, String parent, boolean web) {}
    final List<Section> sections = List.of(
            new Section("news", "News", null, false), new Section("news/local", "Local", "news", false),
            new Section("news/world", "World", "news", false), new Section("sports", "Sports", null, false),
            new Section("business", "Business", null, false), new Section("weather", "Weather", null, false),
            new Section("obituaries", "Obituaries", null, true), new Section("scores", "Scores", "sports", true));

    Section section(String slug) { return sections.stream().filter(s -> s.slug.equals(slug)).findFirst().orElse(null); }

    // ---------------------------------------------------------------- assets
    record Asset(String id, String type, List<String> sections, int minutesAgo, String title, String summary, String byline,
                 List<String> keywords, List<String> flags, List<String> children, List<String> related, boolean listed) {}
    final Map<String, Asset> assets = new LinkedHashMap<>();
    final Instant epoch = Instant.now().truncatedTo(ChronoUnit.MINUTES);

    static List<String> csv(String s) { return s.isEmpty() ? List.of() : List.of(s.split("\\s*,\\s*")); }

    void add(boolean listed, String id, String type, String secs, int min, String title, String summary, String byline,
             String kw, String flags, String children, String related) {
        assets.put(id, new Asset(id, type, csv(secs), min, title, summary, byline, csv(kw), csv(flags), csv(children), csv(related), listed));
    }

    Data() {
        String gallery = "";
        for (int n = 1; n <= 16; n++) gallery += (n > 1 ? "," : "") + String.format("img-g%02d", n);
        add(true, "a-council-vote", "article", "news,news/local", 60, "Council approves new riverside park",
                "The city council voted 6-1 to turn the old rail yard into a riverside park.", "By Dana Reyes",
                "council, parks", "", "img-park", "a-school-budget,v-river-festival");
        add(true, "a-school-budget", "article", "news,news/local", 300, "School board weighs budget options",
                "Three plans are on the table as the board faces a shortfall.", "By Sam Ortiz", "schools, budget", "",
                "img-school,v-river-festival", "a-council-vote");
        add(true, "a-storm-warning", "article", "news,weather", 30, "Storm warning issued for the weekend",
                "Forecasters expect heavy rain and strong winds from Friday night.", "By Weather Desk", "weather, storm",
                "breaking", "", "");
        add(true, "a-trade-summit", "article", "news,news/world", 1200, "Regional leaders meet for trade summit",
                "Leaders from five regions discussed ports, roads and tariffs.", "By Lee Park", "trade, summit", "", "", "");
        add(true, "a-title-game", "article", "sports", 180, "Hometown team wins the title game",
                "A late goal settled the final in front of a full stadium.", "By Chris Moss", "soccer, final", "hot",
                "v-game-highlights", "a-coach-interview");
        add(true, "a-coach-interview", "article", "sports", 1800, "New coach talks about the season",
                "The new coach wants a faster team and more local players.", "By Chris Moss", "soccer, coach", "", "", "a-title-game");
        add(true, "a-market-report", "article", "business", 120, "Local market closes the week higher",
                "Shares of regional firms rose for the third week in a row.", "By Ana Cruz", "markets", "", "", "a-bakery-expands");
        add(true, "a-bakery-expands", "article", "business", 3000, "Family bakery opens a second shop",
                "The bakery on Main Street is hiring twelve people for its new shop.", "By Ana Cruz", "small business", "", "",
                "a-market-report");
        add(true, "a-water-audit", "article", "news", 480, "Inside the water system audit",
                "A months-long review found ageing pipes and missed inspections.", "By Dana Reyes", "premium, investigation",
                "", "", "a-council-vote");
        add(true, "v-river-festival", "video", "news,news/local", 360, "Watch: river festival highlights",
                "Boats, music and food along the river.", "By Video Team", "festival, river", "", "", "");
        add(true, "v-game-highlights", "video", "sports", 240, "Watch: title game highlights",
                "Every goal from the final.", "By Video Team", "soccer", "", "", "");
        add(true, "au-morning-briefing", "audio", "news", 90, "Morning briefing",
                "Today's top local stories in five minutes.", "By Audio Desk", "podcast", "", "", "");
        add(true, "au-sports-talk", "audio", "sports", 1560, "Sports talk: the title run",
                "Our sports desk looks back at the season.", "By Audio Desk", "podcast, soccer", "", "", "");
        add(true, "c-festival-photos", "collection", "news,news/local", 420, "Photos: river festival",
                "Sixteen scenes from the river festival.", "By Photo Desk", "festival, photos", "", gallery, "");
        add(true, "i-lake-sunset", "image", "weather,news", 600, "Photo: sunset over the lake",
                "The storm clouds cleared just before sunset.", "Photo: Photo Desk", "photos", "", "", "");
        String[] briefs = {"Library extends weekend hours", "Road work closes Elm Street", "Farmers market returns", "Fire crews rescue a cat",
                "New bus route starts Monday", "Pool reopens after repairs"};
        for (int n = 0; n < briefs.length; n++)
            add(true, "a-brief-" + (n + 1), "article", "news,news/local", 2000 + n * 1440, briefs[n], "In brief: " + briefs[n].toLowerCase(Locale.ROOT) + ".",
                    "By Staff", "briefs", "", "", "");
        // Older stories in no feed section (searches reach them): more matches for "archive" than one search page of 25.
        for (int n = 1; n <= 30; n++)
            add(true, String.format("a-archive-%02d", n), "article", "archive", 20160 + n * 1440, "From the archive: part " + n,
                    "Stories from past editions, part " + n + ".", "By Archive Desk", "archive", "", "", "");
        add(false, "img-park", "image", "news", 60, "The old rail yard", "The rail yard site seen from the river.",
                "Photo: Dana Reyes", "", "", "", "");
        add(false, "img-school", "image", "news", 300, "Central school", "The central school building.",
                "Photo: Sam Ortiz", "", "", "", "");
        for (int n = 1; n <= 16; n++)
            add(false, String.format("img-g%02d", n), "image", "news", 420, "Festival photo " + n,
                    "Scene " + n + " from the river festival.", "Photo: Photo Desk", "", "", "", "");
        add(false, "h-park-map", "html", "news", 60, "Park map", "Map of the planned park.", "By Graphics Desk", "", "", "", "");
        // The link, pdf, poll and table boxes of a-council-vote (a tap fetches B1 of the box and opens its url).
        add(false, "e-link-parks", "link", "news", 60, "City parks department", "Opening hours and park rules.", "By Staff", "", "", "", "");
        add(false, "e-pdf-plan", "pdf", "news", 60, "The park plan", "The full plan for the riverside park.", "By Staff", "", "", "", "");
        add(false, "e-poll-park", "poll", "news", 60, "Will you visit the park?", "Reader poll on the new park.", "By Staff", "", "", "", "");
        add(false, "e-table-votes", "table", "news", 60, "How the council voted", "Votes by ward.", "By Staff", "", "", "", "");
        // Reached by push or link only: more than one child not in the body (child slider) and an inline html table.
        add(false, "a-title-parade", "article", "sports", 200, "Fans welcome the champions home", "Thousands lined Main Street for the parade.",
                "By Chris Moss", "soccer, parade", "", "v-game-highlights,img-g01,img-g02", "");
        users.put("u-1001", new User("u-1001", "reader@example.com", "reader123", "Reader"));
        User sub = new User("u-1002", "subscriber@example.com", "subscriber123", "Subscriber");
        sub.access.addAll(List.of("sub-digital", "sub-eedition"));
        users.put(sub.id, sub);
    }

    Asset asset(String id) {
        Asset a = assets.get(id);
        if (a == null) throw new Bad(404, "No asset with id '" + id + "'");
        return a;
    }

    Instant time(Asset a) { return epoch.minus(a.minutesAgo, ChronoUnit.MINUTES); }
    String sectionTitle(String slug) { Section s = section(slug); return s == null ? slug : s.title; }
    String image(String o, String id) { return o + "img/" + id + ".jpg"; }
    String page(String o, Asset a) { return o + a.sections.get(0).split("/")[0] + "/" + a.id + ".html"; }
    String media(String o, Asset a) {
        return switch (a.type) { case "video" -> o + "media/" + a.id + ".mp4"; case "audio" -> o + "media/" + a.id + ".mp3"; default -> image(o, a.id); };
    }
    String mime(Asset a) { return switch (a.type) { case "video" -> "video/mp4"; case "audio" -> "audio/mpeg"; default -> "image/jpeg"; }; }
    int duration(Asset a) { return a.type.equals("audio") ? 300 + a.title.length() * 10 : 60 + a.title.length() * 3; }

    List<Object> relatedLinks(String o, Asset a) {
        return a.related.stream().map(assets::get).map(r -> (Object) obj("title", r.title, "url", page(o, r))).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- feed cards and blocks
    Map<String, Object> card(String o, Asset a, String style) {
        return obj("id", a.id, "uuid", a.id, "title", a.title, "summary", a.summary, "url", page(o, a),
                "flags", a.flags.isEmpty() ? "" : a.flags.get(0).toUpperCase(Locale.ROOT), "resource_url", media(o, a),
                "thumbnail", image(o, a.id), "thumb_orientation", "horizontal", "pubDate", RFC822.format(time(a)),
                "source", sectionTitle(a.sections.get(0)), "asset_type", a.type, "type", a.type,
                "keywords", String.join(", ", a.keywords) + (csv(str("premium")).contains(a.id) ? ", premium" : ""), "mime_type", mime(a), "related_content", relatedLinks(o, a),
                "asset_icon", a.type.equals("video") ? "video" : "", "style", style);
    }

    /** Query language of a block: "sec=news&type=video,audio&flag=breaking&ids=a,b&skip=1&limit=3". Newest first. */
    List<Asset> query(String q) {
        Map<String, String> p = new HashMap<>();
        for (String kv : q.split("&")) if (kv.contains("=")) p.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        List<String> ids = csv(p.getOrDefault("ids", ""));
        return assets.values().stream().filter(a -> a.listed)
                .filter(a -> !p.containsKey("sec") || a.sections.contains(p.get("sec")))
                .filter(a -> !p.containsKey("type") || csv(p.get("type")).contains(a.type))
                .filter(a -> !p.containsKey("flag") || a.flags.contains(p.get("flag")))
                .filter(a -> ids.isEmpty() || ids.contains(a.id))
                .sorted(Comparator.comparingInt(Asset::minutesAgo)).skip(Integer.parseInt(p.getOrDefault("skip", "0")))
                .limit(Integer.parseInt(p.getOrDefault("limit", "6"))).collect(Collectors.toList());
    }

    static final String WEATHER_STYLES = "weather_week weather_hourly weather_glimpse weather_current weather_custom";

    Map<String, Object> block(String o, String id, String style, String title, String q) {
        Map<String, Object> b = obj("id", id, "style", style, "title", title, "background_color", "#ffffff", "text_color", "#222222",
                "accent_bar", "enabled", "accent_color", "#b03a2e", "accent_color_text", "#ffffff", "asset_icon", "");
        b.put("assets", q.isEmpty() ? arr() : query(q).stream().map(a -> card(o, a, style)).collect(Collectors.toList()));
        if (WEATHER_STYLES.contains(style)) {
            b.putAll(obj("zip_code", "12345", "days", "7", "text_color_secondary", "#555555", "text_color_condition", "#222222",
                    "text_color_value", "#111111", "text_rectangle_selected", "#ffffff", "text_rectangle_unselected", "#222222",
                    "bg_rectangle_selected", "#b03a2e", "bg_rectangle_unselected", "#eeeeee", "bg_details", "#f4f4f4",
                    "text_details", "#222222", "arrow_color", "dark"));
        }
        b.put("ad_unit", obj("pos", "feed", "unit", "", "video_ad_unit", "", "interval", "3"));
        if (style.startsWith("notification_")) {
            b.put("notification_topics", Arrays.stream(NOTIFICATION_TOPICS)
                    .map(t -> (Object) obj("id", t[0], "label", t[1], "topic", t[1])).collect(Collectors.toList()));
        }
        return b;
    }

    /** Home feed: one block of every style the feed renders. {id, style, title, query} */
    static final String[][] HOME = {
            {"top", "headline_with_preview", "Top stories", "type=article&limit=4"},
            {"breaking-feed", "breaking_news", "Breaking", "flag=breaking"},
            {"glimpse", "weather_glimpse", "Weather", "sec=weather&limit=1"},
            {"news", "mega", "News", "sec=news&type=article&limit=3"},
            {"sports", "feature", "Sports", "sec=sports&limit=3"},
            {"local", "extended_details", "Local", "sec=news/local&limit=3"},
            {"ad-1", "banner", "", ""},
            {"watch", "portrait", "Watch", "type=video"},
            {"business", "square", "Business", "sec=business"},
            {"grid", "two_column_grid", "More stories", "type=article&limit=4"},
            {"slider", "horizontal_slider", "Latest", "limit=8"},
            {"player", "player", "Listen and watch", "type=video,audio&limit=2"},
            {"videos", "video_slider", "Videos", "type=video"},
            {"continue", "continue_watching", "Continue watching", ""},
            {"photos", "mega_slider", "Photos", "type=collection,image"},
            {"podcasts", "audio_slider", "Podcasts", "type=audio"},
            {"week", "weather_week", "10-day forecast", ""},
            {"hourly", "weather_hourly", "Hourly forecast", ""},
            {"current", "weather_current", "Now", ""},
            {"custom", "weather_custom", "Forecast", ""},
            {"alerts", "notification_slider", "Get alerts", ""},
            {"alert-topics", "notification_topics", "Alert topics", ""},
            {"headlines", "headline", "Headlines", "limit=10"}};

    Map<String, Object> setup(String o) {
        String p = o + "pages/";
        return obj("background_color", "#ffffff", "header_color", "#ffffff", "accent_color", "#b03a2e", "accent_color_text", "#ffffff",
                "text_color", "dark", "header_text_color", "dark", "menu_text_color", "dark", "menu_color", "#ffffff",
                "menu_label_color", "#555555", "menu_label_topics", "Sections", "menu_label_more_links", "More", "menu_label_info", "Info",
                "login_display", "enabled", "launch_action", "", "launch_ad_unit", str("launch_ad_unit"), "banner_ad_unit", str("banner_ad_unit"),
                "banner_ad_interval", num("banner_ad_interval"), "banner_ad_interval_display", str("banner_ad_interval_display"), "video_ad_unit", "", "video_ad_params", "", "video_ad_interval", 0, "splash_ad", "",
                "weather_page_url", o + feedRoot() + "/sections/weather/index.json", "weather_bug", flag("weather_bug"),
                "about_url", p + "about.html", "about_text", "About us", "terms_url", p + "terms.html", "terms_text", "Terms of use",
                "privacy_url", p + "privacy.html", "privacy_text", "Privacy policy", "submit_feedback_email", "feedback@example.com",
                "sticky_ad", obj("asset_ad_unit", "", "topic_ad_unit", ""), "interstitial_ad", obj("unit", "", "interval", num("interstitial_ad_interval")),
                "theme", "light", "native_ad_unit", "", "native_ad_template_id", "", "video_ad_custom_key", "",
                "appman", obj("profile_id", PROFILE_ID));
    }

    Map<String, Object> topic(String o, Section s) {
        String url = s.web ? o + "pages/" + s.slug + ".html" : o + feedRoot() + "/sections/" + s.slug + "/index.json";
        return obj("title", s.title, "url", url, "feed_url", s.web ? "" : url, "webkit_view", s.web, "webkit_view_display", s.web ? "full" : "", "icon", "");
    }

    /** A2 (slug == null) and A4 (a section slug). */
    Map<String, Object> config(String o, String slug) {
        Section sec = slug == null ? null : section(slug);
        if (slug != null && (sec == null || sec.web)) throw new Bad(404, "No section feed '" + slug + "'");
        List<Object> blocks = new ArrayList<>(), pinned = arr(), breaking = arr();
        if (sec == null) {
            for (String[] b : HOME) blocks.add(block(o, b[0], b[1], b[2], b[3]));
            pinned.add(block(o, "pinned", "pinned_content", "Editor's pick", "ids=a-council-vote"));
            breaking.add(block(o, "breaking", "breaking_news", "Breaking news", "flag=breaking"));
        } else {
            if (slug.equals("weather")) for (String st : new String[]{"weather_current", "weather_hourly", "weather_week", "weather_custom"})
                blocks.add(block(o, "sec-" + st, st, sectionTitle(slug), ""));
            blocks.add(block(o, "sec-top", "headline_with_preview", sec.title, "sec=" + slug + "&limit=1"));
            blocks.add(block(o, "sec-more", "headline", "More " + sec.title, "sec=" + slug + "&skip=1&limit=20"));
        }
        List<Section> subs = sec == null ? List.of() : sections.stream().filter(s -> slug.equals(s.parent)).toList();
        List<Section> shown = subs.isEmpty() ? sections.stream().filter(s -> s.parent == null).toList() : subs;
        Map<String, Object> m = obj("setup", setup(o), "asset_feed", obj("blocks", blocks), "pinned_content", obj("blocks", pinned),
                "breaking_news", obj("blocks", breaking), "topics", shown.stream().map(s -> topic(o, s)).collect(Collectors.toList()),
                "more_links", arr(obj("title", "Contact us", "url", o + "pages/contact.html", "icon", "", "webkit_view", true, "webkit_view_display", "full"),
                        obj("title", "Newsletters", "url", o + "newsletters/", "icon", "", "webkit_view", true, "webkit_view_display", "full")),
                "weather", obj("zipcode", "12345", "native_page", true),
                "paywall", obj("paywall_title", "Subscribe", "paywall_subhead", "Get unlimited access", "paywall_text_color", "#222222",
                        "paywall_description", "Subscribers read every story, every day.", "paywall_btn_color", "#b03a2e",
                        "paywall_bg", "#ffffff", "paywall_btn_text", "Subscribe now", "paywall_native", true));
        if (flag("live")) m.put("alert_banner", obj("feed", o + "live/schedule.xml", "video_player", str("live_player"), "url", o + "media/live.m3u8",
                "audio_url", o + "media/live-audio.mp3", "text", "Watch live now", "color", "#ffffff", "background", "#b03a2e",
                "label_text", "LIVE", "label_color", "#b03a2e", "label_background", "#ffffff", "inactive_text", "Next live event soon",
                "inactive_color", "#222222", "inactive_background", "#eeeeee"));
        return m;
    }

    /** A3: one block per top-level news section. */
    Map<String, Object> sectionsIndex(String o) {
        List<Object> blocks = sections.stream().filter(s -> s.parent == null && !s.web)
                .map(s -> (Object) block(o, "sections-" + s.slug, s.slug.equals("news") ? "feature" : "headline", s.title, "sec=" + s.slug + "&limit=4"))
                .collect(Collectors.toList());
        return obj("asset_feed", obj("blocks", blocks));
    }

    // ---------------------------------------------------------------- A1 profile
    static final String[][] NOTIFICATION_TOPICS = {{"breaking", "Breaking News", "Major stories as they happen"},
            {"local", "Local News", "News from around town"}, {"sports", "Sports", "Scores and results"},
            {"weather", "Weather Alerts", "Storm and heat warnings"}};
    static final Map<String, String> PRODUCTS = Map.of("digital_monthly", "sub-digital", "eedition_monthly", "sub-eedition");
    static final Map<String, String> TAB_TITLES = Map.of("home", "Home", "sections", "Sections", "for_you", "For You", "foryou", "For You",
            "search", "Search", "saved", "Saved", "eedition", "E-Edition", "profile", "Profile", "webkit", "Events");

    Map<String, Object> profile(String o) {
        Map<String, Object> tabs = obj();
        List<String> types = csv(str("tabs"));
        for (int i = 0; i < Math.min(5, types.size()); i++)
            tabs.put("tab" + (i + 1), obj("title", TAB_TITLES.getOrDefault(types.get(i), types.get(i)), "type", types.get(i),
                    "click_url", types.get(i).equals("webkit") ? o + "pages/events.html" : ""));
        Map<String, Object> page = obj("header_title", "Stay informed", "ctr_title", "Continue", "ctr_subtitle", "You can change this later",
                "header_description", "Pick what matters to you.", "cover_image", image(o, "cover"));
        Map<String, Object> notification = new LinkedHashMap<>(page), topics = new LinkedHashMap<>(page), weather = new LinkedHashMap<>(page);
        List<String> pages = csv(str("onboarding_pages"));
        notification.put("notification_appearance", pages.contains("notification") ? 1 : 0);
        topics.put("topics_appearance", pages.contains("topics") ? 1 : 0);
        weather.put("weather_appearance", pages.contains("weather") ? 1 : 0);
        return obj(
                "customization", obj(
                        "general_settings", obj("use_native_endpoint", num("use_native_endpoint"), "enable_newsletter_subscriptions", num("newsletter"),
                                "enable_review_prompt", 0, "android_min_version", str("android_min_version"), "status_bar_appearance", "dark"),
                        "block_card_settings", obj("enable_settings", 1, "view_color", "#f4f4f4", "card_bg_color", "#ffffff",
                                "primary_color", "#222222", "secondary_color", "#666666", "block_title_color", "#111111",
                                "accent_color", "#b03a2e", "timestamp_setting", 1, "source_appearance", 1, "accent_bar_appearance", 1),
                        "section_settings", obj("enable_settings", 1, "view_color", "#ffffff", "text_color", "#222222",
                                "header_text_color", "#111111", "cell_fill_color", "#f4f4f4", "indicator_color", 1),
                        "navigation_element_settings", obj("enable_settings", 1, "nav_bar_bg_color", "#ffffff", "nav_bar_text_color", "#222222",
                                "tab_bar_bg_color", "#ffffff", "tab_bar_icon_selected_color", "#b03a2e", "tab_bar_icon_unselected_color", "#888888",
                                "sticky_ad_bg_color", "#eeeeee", "button_color", "#b03a2e", "button_text_color", "#ffffff"),
                        "article_detail_settings", obj("enable_settings", 1, "primary_text_color", "#222222", "secondary_link_color", "#b03a2e",
                                "embedded_content_text_color", "#222222", "embedded_content_bg_color", "#f4f4f4", "show_related_content", 1,
                                "font_style", "serif", "footer_embedded_content", "<p>Thanks for reading local news.</p>"),
                        "collection_settings", obj("enable_settings", 1, "background_color", "#000000", "body_text_color", "#ffffff",
                                "caption_text_color", "#cccccc", "grid_button_fill_color", "#333333", "grid_button_icon_color", "#ffffff",
                                "grid_cell_fill_color", "#111111", "grid_cell_stroke_color", "#444444"),
                        "dark_mode_settings", obj("enable_settings", 0, "primary_color", "#ffffff", "secondary_color", "#aaaaaa")),
                "navigation", obj("general", obj("on_boarding", num("on_boarding")), "tabs", tabs,
                        "login_subscribe", obj("login_appearance", pages.contains("login") ? 1 : 0, "login_description", "Sign in to read on all your devices.",
                                "subscribe_description", "Subscribe for unlimited access."),
                        "notification", notification, "select_topics", topics, "enable_weather", weather,
                        "reader_experience", obj("reader_appearance", pages.contains("reader") ? 1 : 0, "landing_1_title", "Local news", "landing_1_description",
                                "Stories from your town.", "landing_2_title", "Your way", "landing_2_description", "Follow the topics you like."),
                        "subscription", obj("cover_image", image(o, "subscribe"), "subscribe_title", "Subscribe",
                                "subscribe_subtitle", "Unlimited access to every story",
                                "subscription_disclaimer", "Renews automatically. Cancel anytime in the store.")),
                "site_experiments", obj("native_login", flag("native_login"), "native_web_login", flag("native_web_login"),
                        "native_eedition_release", flag("native_eedition_release"), "native_marketing_your_stories", flag("your_stories"),
                        "native_section_slider_default", false, "native_article_shopping_cart_event", false),
                "monetization", obj("eedition_page_ads", obj("eedition_reader_sticky_ad_unit", "", "eedition_reader_sticky_interval", num("eedition_sticky_interval")),
                        "media_page_ads", obj("collection_page_ad_unit", "", "collection_page_interval", 3),
                        "article_page_ads", obj("article_header_ad_unit", "", "article_header_interval", 0, "inline_article_ad_unit", "",
                                "inline_article_interval", num("inline_article_interval"), "inline_article_type", str("inline_article_type"))),
                "notification", obj("version", 1, "topics", Arrays.stream(NOTIFICATION_TOPICS)
                        .map(t -> (Object) obj("id", t[0], "label", t[1], "description", t[2])).collect(Collectors.toList())),
                "personalization", obj("select_topics", sections.stream().filter(s -> s.parent == null && !s.web && !s.slug.equals("weather"))
                        .map(s -> (Object) obj("topic", s.slug, "alternate_name", s.title, "sub_topics", sections.stream()
                                .filter(c -> s.slug.equals(c.parent) && !c.web).map(c -> (Object) obj("topic", c.slug.substring(c.slug.indexOf('/') + 1),
                                        "alternate_name", c.title)).collect(Collectors.toList()))).collect(Collectors.toList())),
                "platforms", obj("android", obj("product_ids", new ArrayList<>(new TreeSet<>(PRODUCTS.keySet())))),
                "universal_linking", arr(obj("url", "/" + feedRoot() + "/sections/*", "action", "section"), obj("url", "/news*", "action", "section"), obj("url", "/sports*", "action", "section"),
                        obj("url", "/business*", "action", "section"), obj("url", "/search*", "action", "search"),
                        obj("url", "/notifications", "action", "notifications"), obj("url", "/login", "action", "sign-in"),
                        obj("url", "/*", "action", "content")));
    }

    // ---------------------------------------------------------------- B1 article
    static Map<String, Object> para(String html) { return obj("type", "para", "content", html); }
    Map<String, Object> embed(String id, String type, Object... more) {
        Map<String, Object> props = obj("asset_id", id, "asset_type", type);
        props.putAll(obj(more));
        return obj("type", "asset", "title", assets.containsKey(id) ? assets.get(id).title : "", "properties", props);
    }

    List<Object> body(String o, Asset a) {
        List<Object> c = arr(para("<p>" + a.summary + "</p>"),
                para("<p>This stand-in " + a.type + " is filed under " + String.join(" and ", a.sections.stream().map(this::sectionTitle).toList())
                        + ". " + a.byline + " reports on " + a.title.toLowerCase(Locale.ROOT) + ".</p>"));
        if (a.id.equals("a-council-vote")) {          // one body that carries every content kind
            Asset school = asset("a-school-budget"), video = asset("v-river-festival"), audio = asset("au-morning-briefing");
            c.add(obj("type", "list", "format", "unordered", "items", arr("Six votes in favour", "One vote against", "Work starts next spring")));
            c.add(obj("type", "image", "content", asset("img-park").summary, "properties", obj("asset_id", "img-park", "asset_type", "image",
                    "resource_url", image(o, "img-park"), "width", "640", "alignment", "center")));
            c.add(embed(video.id, "video", "resource_url", media(o, video)));
            c.add(embed(audio.id, "audio", "resource_url", media(o, audio)));
            c.add(embed("h-park-map", "html"));         // no inline html: the app fetches B1(h-park-map).content
            c.add(embed(school.id, "article", "html", "<p>Related: <a href=\"" + page(o, school) + "\">" + school.title + "</a></p>"));
            c.add(embed("e-link-parks", "link", "html", "<p><a href=\"" + o + "pages/parks.html\">City parks department</a></p>"));
            c.add(embed("e-pdf-plan", "pdf", "resource_url", o + "pdf/" + a.id + ".pdf",
                    "html", "<p><a href=\"" + o + "pdf/" + a.id + ".pdf\">Read the park plan (PDF)</a></p>"));
            c.add(embed("e-poll-park", "poll", "html", "<form action=\"" + o + "pages/poll.html\"><p>Will you visit the park?</p>"
                    + "<label><input type=\"radio\" name=\"v\" value=\"yes\">Yes</label><label><input type=\"radio\" name=\"v\" value=\"no\">No</label>"
                    + "<button>Vote</button></form>"));
            c.add(embed("e-table-votes", "table", "html", "<table><tr><th>Member</th><th>Vote</th></tr><tr><td>Ward 1</td><td>Yes</td></tr>"
                    + "<tr><td>Ward 2</td><td>No</td></tr></table>"));
            Map<String, Object> coll = embed("c-festival-photos", "collection");
            coll.put("relationships", obj("child", new ArrayList<>(asset("c-festival-photos").children.subList(0, 5))));
            coll.put("collection_mode", "slider");
            c.add(coll);
            c.add(obj("type", "list", "format", "ordered", "items", arr("Design", "Public comment", "Construction")));
        } else if (a.type.equals("article") && !a.children.isEmpty() && asset(a.children.get(0)).type.equals("image")) {
            Asset img = asset(a.children.get(0));
            c.add(obj("type", "image", "content", img.summary, "properties", obj("asset_id", img.id, "asset_type", "image", "resource_url", image(o, img.id))));
        }
        if (a.id.equals("a-title-parade")) c.add(embed("h-parade-route", "html", "html",
                "<table><tr><th>Stop</th><th>Time</th></tr><tr><td>Stadium</td><td>10:00</td></tr><tr><td>City Hall</td><td>11:30</td></tr></table>"));
        if (!a.related.isEmpty()) c.add(obj("type", "related", "title", "Related stories", "content", a.related.stream()
                .map(assets::get).map(r -> (Object) ("<p><a href=\"" + page(o, r) + "\">" + r.title + "</a></p>")).collect(Collectors.toList())));
        return c;
    }

    Map<String, Object> article(String o, String id) {
        Asset a = asset(id);
        String name = a.byline.replaceFirst("^(By|Photo:) ", ""), first = name.contains(" ") ? name.substring(0, name.lastIndexOf(' ')) : name,
                last = name.contains(" ") ? name.substring(name.lastIndexOf(' ') + 1) : "";
        Map<String, Object> m = obj("id", a.id, "type", a.type, "title", a.title, "byline", a.byline, "source", sectionTitle(a.sections.get(0)),
                "url", page(o, a), "canonical_url", page(o, a), "start_time", ISO.format(time(a)), "update_time", ISO.format(time(a)),
                "summary", a.summary, "flags", a.flags, "tags", obj("section", a.sections, "keyword", a.keywords, "geo", arr(), "site", arr("main")),
                "preview_image", obj("url", image(o, a.id), "width", 640, "height", 360), "resource_url", media(o, a), "mime_type", mime(a),
                "presentation", a.type.equals("collection") ? "gallery" : "default", "hide_headlines", false, "hide_details", false,
                "published", true, "priority", 0, "revision", 1, "slug", a.id, "screenshot_url", "",
                "authors", arr(obj("id", "author-" + name.toLowerCase(Locale.ROOT).replace(' ', '-'), "first_name", first, "last_name", last,
                        "title", "Staff", "screen_name", name, "email", name.toLowerCase(Locale.ROOT).replace(' ', '.') + "@example.com")),
                "links", arr(), "relationships", obj("child", a.children.stream().map(assets::get)
                        .map(c -> (Object) obj("id", c.id, "asset_type", c.type)).collect(Collectors.toList()), "parent", arr(), "sibling", arr()),
                "content", a.type.equals("html") ? "<h3>" + a.title + "</h3><p>" + a.summary + "</p><svg width=\"200\" height=\"80\">"
                        + "<rect width=\"200\" height=\"80\" fill=\"#9c9\"/></svg>" : body(o, a));
        if (a.type.equals("video") || a.type.equals("audio")) m.put("video_metadata", obj("type", "mp4", "duration", duration(a)));
        return m;
    }

    // ---------------------------------------------------------------- B2 / C1 / C2 search
    Map<String, Object> searchItem(String o, Asset a) {
        return obj("id", a.id, "title", a.title, "type", a.type, "start_time", ISO.format(time(a)), "update_time", RFC822.format(time(a)),
                "summary", a.summary, "published", true, "preview_url", image(o, a.id), "url", page(o, a), "byline", a.byline,
                "section", sectionTitle(a.sections.get(0)));
    }

    // ---------------------------------------------------------------- author page (Kotlin AuthorActivity): authors are the bylines
    static String authorName(Asset a) { return a.byline.replaceFirst("^(By|Photo:) ", ""); }

    List<Asset> byAuthor(String id) {
        return assets.values().stream().filter(a -> a.listed && ("author-" + authorName(a).toLowerCase(Locale.ROOT).replace(' ', '-')).equals(id))
                .sorted(Comparator.comparingInt(Asset::minutesAgo)).toList();
    }

    Map<String, Object> author(String o, String id) {
        List<Asset> items = byAuthor(id);
        if (items.isEmpty()) throw new Bad(404, "No author '" + id + "'");
        String name = authorName(items.get(0));
        int cut = name.lastIndexOf(' ');
        return obj("id", id, "first_name", cut < 0 ? name : name.substring(0, cut), "last_name", cut < 0 ? "" : name.substring(cut + 1),
                "screen_name", name, "title", "Staff", "avatar", image(o, id), "byline", "Writes for " + items.stream()
                        .map(a -> sectionTitle(a.sections.get(0))).distinct().collect(Collectors.joining(", ")));
    }

    static final String[][] PROFILE_VERSIONS = {{"3", "Five tabs, native login"}, {"2", "Four tabs, web login"}, {"1", "First release"}};

    static LocalDate date(String v, String name) {
        try { return LocalDate.parse(v, MDY); } catch (Exception e) { throw new Bad(400, name + " must be MM/dd/yyyy"); }
    }

    static int intParam(Map<String, String> p, String k, int def, int min, int max) {
        String v = p.getOrDefault(k, "");
        if (v.isEmpty()) return def;
        try { int n = Integer.parseInt(v.trim()); if (n < min) throw new NumberFormatException(); return Math.min(n, max); }
        catch (NumberFormatException e) { throw new Bad(400, k + " must be a number >= " + min); }
    }

    Map<String, Object> search(String o, Map<String, String> p) {
        List<String> terms = Arrays.stream(p.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("\\W+")).filter(t -> !t.isEmpty()).toList();
        List<String> types = csv(p.getOrDefault("t", "").trim());
        List<String> secs = csv(p.getOrDefault("c[]", "").replace(" ", ""));
        String s = p.getOrDefault("s", ""), sd = p.getOrDefault("sd", "");
        if (!List.of("", "title", "start_time").contains(s)) throw new Bad(400, "s must be title or start_time");
        if (!List.of("", "asc", "desc").contains(sd)) throw new Bad(400, "sd must be asc or desc");
        LocalDate d1 = p.getOrDefault("d1", "").isEmpty() ? null : date(p.get("d1"), "d1");
        LocalDate d2 = p.getOrDefault("d2", "").isEmpty() ? null : date(p.get("d2"), "d2");
        int off = intParam(p, "o", 0, 0, 100000), lim = intParam(p, "l", 25, 1, 100);
        Map<Asset, Integer> score = new HashMap<>();
        for (Asset a : assets.values()) {
            if (!a.listed || (!types.isEmpty() && !types.contains(a.type))) continue;
            if (!secs.isEmpty() && secs.stream().noneMatch(c -> a.sections.contains(c) || a.sections.contains(secOf(c)))) continue;
            LocalDate day = LocalDate.ofInstant(time(a), ZoneOffset.UTC);
            if ((d1 != null && day.isBefore(d1)) || (d2 != null && day.isAfter(d2))) continue;
            int sc = 0;
            String title = a.title.toLowerCase(Locale.ROOT), text = (a.summary + " " + String.join(" ", a.keywords) + " " + a.byline).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String t : terms) { int hit = (title.contains(t) ? 3 : 0) + (text.contains(t) ? 1 : 0); all &= hit > 0; sc += hit; }
            if (all) score.put(a, sc);
        }
        Comparator<Asset> byDate = Comparator.comparingInt(Asset::minutesAgo);               // newest first
        Comparator<Asset> cmp = switch (s) {
            case "title" -> sd.equals("desc") ? Comparator.comparing(Asset::title).reversed() : Comparator.comparing(Asset::title);
            case "start_time" -> sd.equals("asc") ? byDate.reversed() : byDate;
            default -> Comparator.<Asset>comparingInt(score::get).reversed().thenComparing(byDate);
        };
        List<Asset> hits = score.keySet().stream().sorted(cmp.thenComparing(Asset::id)).toList();
        return obj("items", hits.stream().skip(off).limit(lim).map(a -> (Object) searchItem(o, a)).collect(Collectors.toList()),
                "total", hits.size());
    }

    /** c[] values are `topic` or `parent/sub`, or a sub-topic name alone ("local" -> "news/local"). */
    String secOf(String c) {
        return sections.stream().filter(s -> s.slug.endsWith("/" + c)).map(Section::slug).findFirst().orElse(c);
    }

    // ---------------------------------------------------------------- D weather (deterministic from zip + date)
    static final String[][] PLACES = {{"12345", "Springfield", "ST"}, {"54321", "Lakeside", "ST"}, {"67890", "Riverside", "ST"}};
    static final String[][] SKY = {{"Sunny", "32"}, {"Partly Cloudy", "30"}, {"Cloudy", "26"}, {"Rain", "12"}, {"Thunderstorms", "4"}, {"Snow", "16"}};
    static final String[] WIND = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    static final String[] MOON = {"New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous", "Full Moon", "Waning Gibbous",
            "Last Quarter", "Waning Crescent"};

    static String zip(String zip) {
        zip = zip == null ? "" : zip.trim();
        if (zip.isEmpty()) return "12345";
        if (!zip.matches("\\d{5}")) throw new Bad(400, "zipcode must be 5 digits");
        return zip;
    }

    static String[] place(String zip) {
        for (String[] p : PLACES) if (p[0].equals(zip)) return p;
        return new String[]{zip, "Town " + zip, "ST"};
    }

    /** {high, low, sky index, precip, humidity, wind, wind dir} for one zip and one day. */
    static int[] day(String zip, LocalDate d) {
        Random r = new Random((zip + "|" + d).hashCode());
        int season = (int) Math.round(-18 * Math.cos(2 * Math.PI * (d.getDayOfYear() - 15) / 365.0));
        int high = 50 + Integer.parseInt(zip) % 25 + season + r.nextInt(9), low = high - 8 - r.nextInt(9);
        int sky = r.nextInt(5);
        if (sky >= 3 && high < 34) sky = 5;
        return new int[]{high, low, sky, sky >= 3 ? 60 + r.nextInt(40) : r.nextInt(30), 40 + r.nextInt(50), 2 + r.nextInt(20), r.nextInt(8)};
    }

    static String clock(int minutes) { int h = minutes / 60 % 24, m = minutes % 60; return String.format("%d:%02d %s", h % 12 == 0 ? 12 : h % 12, m, h < 12 ? "AM" : "PM"); }

    List<Object> daily(String zipParam, LocalDate today) {
        String zip = zip(zipParam);
        String[] pl = place(zip);
        List<Object> out = arr();
        for (int i = 0; i < 10; i++) {
            LocalDate d = today.plusDays(i);
            int[] w = day(zip, d);
            int light = (int) Math.round(90 * Math.cos(2 * Math.PI * (d.getDayOfYear() - 172) / 365.0));
            int moonAge = (int) (ChronoUnit.DAYS.between(LocalDate.of(2000, 1, 6), d) % 30), uv = Math.max(1, (w[0] - 30) / 10);
            out.add(obj("high_temp", w[0], "low_temp", w[1], "feels_like", w[0] - w[5] / 5, "city", pl[1], "state", pl[2],
                    "day_name", i == 0 ? "Today" : d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH),
                    "description", SKY[w[2]][0] + ". High " + w[0] + ", low " + w[1] + ".", "precip_chance", String.valueOf(w[3]),
                    "humidity", String.valueOf(w[4]), "wind_speed", String.valueOf(w[5]), "wind_direction", WIND[w[6]],
                    "uv_index", String.valueOf(uv), "uv_description", uv < 3 ? "Low" : uv < 6 ? "Moderate" : "High",
                    "dew_point", String.valueOf(w[1] - 3), "sunrise", clock(360 - light / 2), "sunset", clock(1140 + light / 2),
                    "moonrise", clock(1080 + moonAge * 48 % 1440), "moonset", clock(360 + moonAge * 48 % 1440),
                    "moon_phase", MOON[moonAge * 8 / 30], "conditions_day", SKY[w[2]][0], "conditions_night", SKY[w[2]][0].replace("Sunny", "Clear"), "icon_code", SKY[w[2]][1], "date", d.toString()));
        }
        return out;
    }

    List<Object> hourly(String zipParam, Instant now) {
        String zip = zip(zipParam);
        String[] pl = place(zip);
        Instant h0 = now.truncatedTo(ChronoUnit.HOURS);
        List<Object> out = arr();
        for (int i = 0; i < 48; i++) {
            ZonedDateTime t = h0.plus(i, ChronoUnit.HOURS).atZone(ZoneOffset.UTC);
            int[] w = day(zip, t.toLocalDate());
            int temp = (int) Math.round((w[0] + w[1]) / 2.0 + (w[0] - w[1]) / 2.0 * Math.sin(2 * Math.PI * (t.getHour() - 9) / 24.0));
            int uv = t.getHour() < 7 || t.getHour() > 19 ? 0 : Math.max(1, (w[0] - 30) / 10);
            out.add(obj("temperature", temp, "timestamp", t.toEpochSecond(), "city", pl[1], "state", pl[2], "hour_index", String.valueOf(i),
                    "conditions", SKY[w[2]][0], "humidity", String.valueOf(w[4]), "wind_speed", String.valueOf(w[5]), "wind_direction", WIND[w[6]],
                    "uv_index", String.valueOf(uv), "uv_description", uv < 3 ? "Low" : "Moderate", "precip_chance", String.valueOf(w[3]),
                    "dew_point", String.valueOf(w[1] - 3), "feels_like", temp - w[5] / 5, "icon_code", SKY[w[2]][1]));
        }
        return out;
    }

    // ---------------------------------------------------------------- F users, tokens, web-login codes
    static final class User {
        final String id, email; String password, screenName; final Set<String> access = new LinkedHashSet<>();
        User(String id, String email, String password, String screenName) { this.id = id; this.email = email; this.password = password; this.screenName = screenName; }
    }
    record Expiring(String userId, long expiresMs) {}
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Expiring> tokens = new HashMap<>(), codes = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();

    String secret(String prefix) { return prefix + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE); }

    User byEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email == null ? "" : email.trim())).findFirst().orElse(null);
    }

    Map<String, Object> issueToken(User u) {
        long exp = System.currentTimeMillis() + num("token_ttl") * 1000L;
        String value = secret("tok-");
        tokens.put(value, new Expiring(u.id, exp));
        return obj("value", value, "expires", exp);
    }

    User userFor(String token) {
        Expiring t = tokens.get(token == null ? "" : token);
        if (t == null) throw new Bad(401, "Invalid or missing authtoken");
        if (t.expiresMs < System.currentTimeMillis()) { tokens.remove(token); throw new Bad(401, "Authtoken expired"); }
        return users.get(t.userId);
    }

    String loginCode(User u) {
        String code = secret("code-");
        codes.values().removeIf(c -> c.expiresMs < System.currentTimeMillis());
        codes.put(code, new Expiring(u.id, System.currentTimeMillis() + 600_000));
        return code;
    }

    User redeem(String code) {
        Expiring c = codes.remove(code);
        if (c == null || c.expiresMs < System.currentTimeMillis()) throw new Bad(401, "Invalid or expired login code");
        return users.get(c.userId);
    }

    // ---------------------------------------------------------------- G access rules and meters
    // Default rules, newest priority first (the app evaluates them client-side):
    //  * rule-premium  (priority 30): keyword "premium" (a-water-audit) -> subscription only: access id "sub-digital".
    //  * rule-business (priority 20): url under /business/ (a-market-report, a-bakery-expands) -> access id
    //    "sub-digital" or meter "meter-business" (3 free business stories a month).
    //  * rule-eedition (priority 10): assettype edition/page -> access id "sub-eedition".
    //  * rule-archive  (disabled, enabled 0): would put everything older than 7 days behind login; the app drops it.
    // Every other asset matches no rule and is free.
    Map<String, Object> rules() {
        Map<String, Object> sub = obj("id", "sub-digital", "name", "Digital subscription", "type", "subscription", "metadata", obj("service_id", "svc-digital"));
        // The premium rule also carries the upgrade screen's parts: the plan message and the offers (product, priority).
        Map<String, Object> premium = rule("rule-premium", "Premium stories", 30, 1, crit("c-kw", "keyword", obj("keyword", arr("premium"))), arr(sub),
                obj("id", "offer-premium", "title", "Premium story", "message", "This story is for subscribers."));
        premium.put("message", obj("title", "Your plan: free", "description", "- Free stories\n- Newsletters"));
        premium.put("offers", arr(obj("product_id", "digital_monthly", "priority", 2, "description", "- Every story\n- The e-edition"),
                obj("product_id", "eedition_monthly", "priority", 1, "description", "- The e-edition")));
        return obj("rules", arr(premium,
                rule("rule-business", "Business meter", 20, 1, crit("c-url", "url", obj("url", arr("/business/"), "url_exclude", arr("/business/free-"))),
                        arr(sub, obj("id", "meter-business", "name", "Business meter", "type", "meter", "metadata", null)),
                        obj("title", "You have reached your limit", "message", "Subscribe to keep reading business news.")),
                rule("rule-eedition", "E-edition", 10, 1, crit("c-type", "assettype", obj("assettype", arr("edition", "page"))),
                        arr(obj("id", "sub-eedition", "name", "E-edition subscription", "type", "subscription", "metadata", obj("service_id", "svc-eedition"))),
                        obj("title", "E-edition", "message", "The e-edition is for e-edition subscribers.")),
                rule("rule-archive", "Archive (disabled)", 5, 0, crit("c-age", "starttime", obj("starttime", "7 days")),
                        arr(obj("id", "m-user", "name", "Login", "type", "user", "metadata", null)), null)),
                "meters", arr(obj("id", "meter-business", "name", "Business meter", "meter", 3, "messages", arr(
                        obj("show_at", 1, "message", "You have 2 free business stories left this month."),
                        obj("show_at", 3, "message", "This is your last free business story this month.")))));
    }

    private static Map<String, Object> crit(String id, String driver, Map<String, Object> data) {
        return obj("id", id, "driver", driver, "name", driver, "enabled", 1, "data", data);
    }

    private static Map<String, Object> rule(String id, String name, int prio, int enabled, Map<String, Object> crit, List<Object> methods, Object offer) {
        return obj("id", id, "name", name, "priority", prio, "enabled", enabled, "criteria", arr(crit), "methods", methods, "offer_config", offer);
    }

    // ---------------------------------------------------------------- E devices
    final Map<String, Set<String>> devices = new HashMap<>();

    static boolean isTopic(String id) { return Arrays.stream(NOTIFICATION_TOPICS).anyMatch(t -> t[0].equalsIgnoreCase(id)); }

    // ---------------------------------------------------------------- H e-edition
    record Pub(String id, String name, int everyDays, int count) {}
    final List<Pub> pubs = List.of(new Pub("pub-daily", "Daily Edition", 1, 7), new Pub("pub-weekend", "Weekend Edition", 7, 4));
    static final String[] PAGE_SECTIONS = {"news", "news", "sports", "puzzles"};

    Pub pub(String id) { return pubs.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null); }

    List<LocalDate> editionDates(Pub p, LocalDate today) {
        List<LocalDate> l = new ArrayList<>();
        for (int i = 0; i < p.count; i++) l.add(today.minusDays((long) i * p.everyDays));
        return l;
    }

    Map<String, Object> edition(String o, Pub p, LocalDate d) {
        String id = p.id + "-" + YMD.format(d);
        return obj("id", id, "edition_date", d.toString(), "preview", image(o, id + "-p1") + "?w=150&h=200",
                "title", p.name + " - " + d.format(DateTimeFormatter.ofPattern("MMMM d, uuuu", Locale.ENGLISH)),
                "url", o + "eedition/" + id + ".html", "pdf_download_url", o + "pdf/" + id + ".pdf", "pub_id", p.id);
    }

    /** Resolves "pub-daily-20240102" to {pub, date}; 404 for unknown or out-of-range ids. */
    Object[] findEdition(String id, LocalDate today) {
        id = id == null ? "" : id;
        for (Pub p : pubs) {
            if (!id.startsWith(p.id + "-")) continue;
            try {
                LocalDate d = LocalDate.parse(id.substring(p.id.length() + 1), YMD);
                if (editionDates(p, today).contains(d)) return new Object[]{p, d};
            } catch (Exception ignored) { }
        }
        throw new Bad(404, "No edition '" + id + "'");
    }

    Map<String, Object> pages(String o, String editionId, LocalDate today) {
        findEdition(editionId, today);
        List<Object> l = arr();
        for (int n = 1; n <= PAGE_SECTIONS.length; n++) {
            String id = editionId + "-p" + n;
            l.add(obj("id", id, "page", String.valueOf(n), "preview", image(o, id) + "?w=150&h=200", "section", arr(PAGE_SECTIONS[n - 1])));
        }
        return obj("pages", l, "edition_id", editionId);
    }

    Map<String, Object> pageDetail(String o, String pageId, LocalDate today) {
        int cut = pageId == null ? -1 : pageId.lastIndexOf("-p");
        int n;
        try { n = Integer.parseInt(pageId.substring(cut + 2)); } catch (Exception e) { throw new Bad(404, "No page '" + pageId + "'"); }
        if (n < 1 || n > PAGE_SECTIONS.length) throw new Bad(404, "No page '" + pageId + "'");
        findEdition(pageId.substring(0, cut), today);
        String img = image(o, pageId) + "?w=1000&h=1300";
        List<Object> segs = arr();
        List<Asset> stories = query("sec=" + PAGE_SECTIONS[n - 1] + "&type=article&limit=2");
        for (int j = 0; j < stories.size(); j++)
            segs.add(obj("uuid", stories.get(j).id, "type", n == 1 && j == 0 ? "cutout" : "article", "title", stories.get(j).title,
                    "regions", arr(obj("left", 50, "top", 100 + j * 600, "width", 900, "height", 500))));
        return obj("id", pageId, "page", String.valueOf(n), "resources", obj("image_url", img, "imageUrl", img, "image", img, "width", 1000, "height", 1300),
                "segments", segs);
    }

    // ---------------------------------------------------------------- I video markers
    final Map<String, Map<String, long[]>> markers = new HashMap<>();   // user -> asset -> {seconds, updated epoch s}

    Map<String, Object> recentMarkers(String o, String userId) {
        List<Object> res = arr();
        markers.getOrDefault(userId == null ? "" : userId, Map.of()).entrySet().stream()
                .filter(e -> assets.containsKey(e.getKey())).sorted((x, y) -> Long.compare(y.getValue()[1], x.getValue()[1]))
                .forEach(e -> {
                    Asset a = assets.get(e.getKey());
                    res.add(obj("asset_id", a.id, "asset_title", a.title, "asset_start_time", ISO.format(time(a)), "asset_update_time", ISO.format(time(a)),
                            "asset_url", page(o, a), "resource_url", media(o, a), "preview_url", image(o, a.id), "duration", duration(a),
                            "seconds", e.getValue()[0], "preview_height", 360, "preview_width", 640, "video_provider", "stub",
                            "assetFlags", a.flags, "assetKeywords", a.keywords, "assetSummary", a.summary, "updated", e.getValue()[1]));
                });
        return obj("total", res.size(), "results", res);
    }

    // ---------------------------------------------------------------- I3 live schedule (relative to now; window 1 covers now unless live_on_air is off)
    String schedule(String o, Instant now) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.UTC);
        Instant h = now.truncatedTo(ChronoUnit.HOURS);
        String[][] live = {{flag("live_on_air") ? "-1" : "1", "2", "city-hall", "City Hall briefing"}, {"4", "5", "evening-news", "Evening news"},
                {"26", "27", "next-day", "Tomorrow's briefing"}};
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<channel><title>Live</title><schedule>\n");
        for (String[] l : live)
            sb.append("<instance><begin>").append(f.format(h.plus(Long.parseLong(l[0]), ChronoUnit.HOURS))).append("</begin><end>")
                    .append(f.format(h.plus(Long.parseLong(l[1]), ChronoUnit.HOURS))).append("</end><url>").append(o).append("media/live.m3u8</url><key>")
                    .append(l[2]).append("</key><title>").append(l[3]).append("</title></instance>\n");
        return sb.append("</schedule></channel>\n").toString();
    }
}
