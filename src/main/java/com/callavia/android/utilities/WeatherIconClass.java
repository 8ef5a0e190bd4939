/*
 * Turns a forecast icon code into one of eight glyph strings through a lazily created shared
 * instance. getIcon trims the code and accepts "clear" in any letter case. Otherwise it parses the
 * code as an integer and picks the glyph with a switch.
 */
package com.callavia.android.utilities;

import android.content.Context;

/**
 * Maps a forecast icon code to the weather glyph drawn by the weather typeface. The codes are the
 * numeric condition codes 0..47 of the forecast feed, plus "clear".
 */
public class WeatherIconClass {

    private static final String SUN = "\u2600";
    private static final String CLOUD = "\u2601";
    private static final String RAIN = "\u2614";
    private static final String SNOW = "\u2744";
    private static final String STORM = "\u26A1";
    private static final String PARTLY_CLOUDY = "\u263C";
    private static final String MOON = "\u263E";
    private static final String FOG = "\u2248";

    private static WeatherIconClass weatherIconInstance = null;

    /**
     * The instance is created on the first call; later calls return that same instance.
     */
    public static WeatherIconClass getWeatherIconInstance(Context context) {
        if (weatherIconInstance == null) {
            weatherIconInstance = new WeatherIconClass();
        }
        return weatherIconInstance;
    }

    /**
     * Returns an empty string for a missing or unknown code.
     */
    public String getIcon(String iconCode) {
        if (iconCode == null) {
            return "";
        }
        // Trimming first means that " Clear " also maps to the sun glyph.
        if (iconCode.trim().equalsIgnoreCase("clear")) {
            return SUN;
        }
        int code;
        try {
            // A code such as " 32 " parses after trimming and gives SUN; "3.5" or "abc" throws and
            // returns "".
            code = Integer.parseInt(iconCode.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        // Numbers outside the listed cases, such as 48 or -1, fall through to default and give "".
        switch (code) {
            case 0: case 1: case 2: case 3: case 4: case 37: case 38: case 39: case 45: case 47:
                return STORM;
            case 5: case 6: case 7: case 13: case 14: case 15: case 16: case 18: case 25: case 41: case 42: case 43: case 46:
                return SNOW;
            case 8: case 9: case 10: case 11: case 12: case 17: case 35: case 40:
                return RAIN;
            case 19: case 20: case 21: case 22:
                return FOG;
            case 23: case 24: case 26: case 27: case 28:
                return CLOUD;
            case 29: case 31: case 33:
                return MOON;
            case 30: case 34: case 44:
                return PARTLY_CLOUDY;
            case 32: case 36:
                return SUN;
            default:
                return "";
        }
    }
}
