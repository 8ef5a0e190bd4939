/*
 * Holds one hour's weather readings, stamped with a time in seconds.
 */
package com.callavia.android.models;

import java.util.Date;

public class HourlyWeather {
    public int temperature;
    public String city;

    public String state;
    public long timestamp;
    public String hour_index;
    public String conditions;
    public String humidity;
    public String wind_speed;
    public String wind_direction;
    public String uv_index;
    public String uv_description;
    public String precip_chance;
    public String dew_point;
    public int feels_like;
    public String icon_code;

    public Date getDate(){
        // Date expects milliseconds, so the seconds value is multiplied by 1000; for example, 3600
        // becomes 3,600,000. The long arithmetic avoids int overflow.
        return new Date(timestamp * 1000);
    }
}
