/*
 * Groups screen settings for onboarding, login, notifications, topic picking, weather and
 * subscription, along with a bar of up to five tabs. Each group has its own nested holder. Every
 * value is a public field with no logic, so callers read the fields directly and must handle any
 * group or field that is left null.
 */
package com.callavia.android.models;

public class Navigation {


    public ReaderExperience reader_experience;
    public General general;
    public LoginSubscribe login_subscribe;
    public NotificationPage notification;
    public SelectTopics select_topics;
    public EnableWeather enable_weather;
    public Subscription subscription;
    public Tabs tabs;


    public static class TabSettings {
        public String title;
        public String type;
        public String click_url;
    }

    /**
     * The tabs are fixed slots tab1 through tab5 rather than a list, so a sixth tab needs a new
     * field here.
     */
    public static class Tabs {
        public TabSettings tab1;
        public TabSettings tab2;
        public TabSettings tab3;
        public TabSettings tab4;
        public TabSettings tab5;
    }

    public static class Subscription {
        public String cover_image;
        public String subscribe_title;
        public String subscribe_subtitle;
        public String subscription_disclaimer;

    }

    public static class ReaderExperience {
        public int reader_appearance;

        public String landing_1_title;
        public String landing_1_description;

        public String landing_2_title;
        public String landing_2_description;
    }

    /**
     * General is an inner class, not a static one, so code that creates it directly needs an
     * enclosing Navigation instance.
     */
    public class General {
        public int on_boarding;
    }

    public static class LoginSubscribe {
        public int login_appearance;
        public String login_description;
        public String subscribe_description;
    }

    public static class NotificationPage {
        public int notification_appearance;
        public String header_title;
        public String ctr_title;
        public String ctr_subtitle;
        public String header_description;
        public String cover_image;
    }

    public static class SelectTopics {
        public int topics_appearance;
        public String header_title;
        public String ctr_title;
        public String ctr_subtitle;
        public String header_description;
        public String cover_image;
    }

    /**
     * Like General, EnableWeather is an inner non-static class, so direct construction needs an
     * enclosing Navigation.
     */
    public class EnableWeather {
        public int weather_appearance;
        public String header_title;
        public String ctr_title;
        public String ctr_subtitle;
        public String header_description;
        public String cover_image;
    }
}
