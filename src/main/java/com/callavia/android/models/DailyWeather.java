/*
 * Holds one day's forecast, with temperatures as ints and the other readings as strings.
 */
package com.callavia.android.models;

public class DailyWeather {
    public int high_temp;
    public int low_temp;
    public int feels_like;

    /**
     * Most strings start empty so they can be shown without a null check. uv_description,
     * dew_point, the moon fields and both conditions fields start as null.
     */
    public String city ="";
    public String state ="";
    public String day_name = "";
    public String description = "";
    public String precip_chance = "";
    public String humidity = "";
    public String wind_speed = "";
    public String wind_direction = "";
    public String uv_index = "";
    public String uv_description;
    public String dew_point;
    public String sunrise = "";
    public String sunset = "";
    public String moonrise;
    public String moonset;
    public String moon_phase;
    public String conditions_day;
    public String conditions_night;
    public String icon_code = "";
}
