/*
 * Process-wide holder, exposed as static fields, for weather LiveData keyed by string and for the
 * asset currently playing.
 */
package com.callavia.android.utilities;

import androidx.lifecycle.MutableLiveData;

import com.callavia.android.models.DailyWeather;
import com.callavia.android.models.HourlyWeather;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedData {
    public static Map<String, MutableLiveData<List<DailyWeather>>> sDailyWeatherMap = new HashMap<>();
    public static Map<String, MutableLiveData<List<HourlyWeather>>> sHourlyWeatherMap = new HashMap<>();
    /**
     * Starts as an empty string rather than null, so observers always receive a non-null value.
     */
    public static MutableLiveData<String> sAssetPlaying = new MutableLiveData<>("");

    private static SharedData sharedDataInstance = null;

    /**
     * Creates the instance lazily on first call; the instance holds no state, because all data
     * lives in the static fields.
     */
    public static SharedData getInstance() {
        if (sharedDataInstance == null) {
            sharedDataInstance = new SharedData();
        }

        return sharedDataInstance;
    }

}
