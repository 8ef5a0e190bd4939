/*
 * Immutable type/value message posted to the default EventBus. Subscribers compare getType with
 * the constants below and read getValue for any payload.
 */
package com.callavia.android.utilities;

import org.greenrobot.eventbus.EventBus;

public class Event {
    private String type;
    private String value;

    public static final String LOAD_WEATHER = "load_weather";
    public static final String WEATHER_LOADED = "weather_loaded";
    public static final String UPDATE_LOCATION = "update_location";
    public static final String CLOSE_ALL_ARTICLES = "close_all_articles";

    /**
     * Simple events carry an empty value rather than null, so getValue can be read without a null
     * check.
     */
    private Event(String type) {
        this.type = type;
        this.value = "";
    }


    private Event(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Both constructors are private, so these static senders are the only way to create and post
     * an Event.
     */
    public static void sendSimpleEvent(String type) {
        EventBus.getDefault().post(new Event(type));
    }

    public static void sendStringEvent(String type, String value) {
        EventBus.getDefault().post(new Event(type, value));
    }
}
