/*
 * Holds weather settings: a zipcode that starts empty and a native_page flag that starts false.
 */
package com.callavia.android.models;

public class WeatherElement {
    public Weather weather = new Weather();

    public static class Weather {
        public String zipcode = "";
        public boolean native_page = false;
    }


}
