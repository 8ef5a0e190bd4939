/*
 * Holds app-wide setup values: ad units and intervals, colors, menu labels, privacy, terms and
 * about links with their texts, a feedback email, and weather options. It also holds nested
 * interstitial, sticky ad and Appman settings. No field has an initializer, so unset ints read 0,
 * booleans read false and objects read null.
 */
package com.callavia.android.models;

public class Setup {
    public int video_ad_interval;
    public String video_ad_unit;
    public InterstitialAd interstitial_ad;
    public String theme;
    public String launch_ad_unit;
    public String launch_action;
    public String native_ad_unit;
    public int banner_ad_interval;
    public String banner_ad_unit;
    public String video_ad_params;
    public String video_ad_custom_key;
    public String text_color;
    public String accent_bar;
    public String background_color;
    public String header_color;
    public String header_text_color;
    public String menu_color;
    public String menu_text_color;
    public String accent_color;
    public String accent_color_text;
    public String menu_label_color;
    public String menu_label_topics;
    public String menu_label_more_links;
    public String menu_label_info;
    public String login_display;
    public String splash_ad;
    public String native_ad_template_id;
    public String weather_page_url;
    public String banner_ad_interval_display;
    public boolean weather_bug;
    public String privacy_url;
    public String privacy_text;
    public String terms_url;
    public String terms_text;
    public String about_url;
    public String about_text;
    public String submit_feedback_email;
    public Appman appman;
    public StickyAds sticky_ad;

    /**
     * Appman is an inner non-static class, so code that creates it directly needs an enclosing
     * Setup instance.
     */
    public class Appman {
        public String profile_id;
    }
}
