/*
 * Binds a list card that shows current weather for the block's zipcode. populateCard stores the
 * block and colors the views, then calls updateWeather. updateWeather looks up shared hourly and
 * daily LiveData lists for that zipcode and observes each one, using the item view's context as
 * the lifecycle owner. Only the first element of each list is shown: hourly data fills the
 * temperature, icon and conditions, and daily data fills the location, description and high/low.
 * The observed source and its observer are kept as pairs so that a rebind can detach them, and
 * populateCard must run before updateWeather because updateWeather reads block.
 */
package com.callavia.android.view_holders;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.databinding.CardWeatherCurrentBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;
import com.callavia.android.utilities.WeatherIconClass;

import java.util.List;
import java.util.Locale;

public class WeatherCurrentViewHolder extends RecyclerView.ViewHolder {

    private CardWeatherCurrentBinding binding;
    private Block block;
    /**
     * Hourly source now observed and the observer attached to it; they are kept together so
     * exactly that observer can be removed, and the source is null when nothing is observed.
     */
    private LiveData<List<HourlyWeather>> observedHourly;
    private Observer<List<HourlyWeather>> hourlyObserver;
    /**
     * Same pairing for the daily source.
     */
    private LiveData<List<DailyWeather>> observedDaily;
    private Observer<List<DailyWeather>> dailyObserver;

    public WeatherCurrentViewHolder(CardWeatherCurrentBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void populateCard(Block block) {
        this.block = block;
        binding.clMain.setBackgroundColor(block.getBlockBackgroundColor());
        // The title is shown only when it is non-null and non-empty; otherwise GONE removes it
        // from the layout so it takes no space.
        if (block.title != null && !block.title.isEmpty()) {
            binding.tvTitle.setText(block.title);
            binding.tvTitle.setTextColor(Configuration.getBlockTitleColor());
            binding.tvTitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }
        binding.tvLocation.setTextColor(block.getBlockTextColor());
        binding.tvWeatherIcon.setTextColor(block.getAccentTextColor());
        binding.tvTemperature.setTextColor(block.getBlockTextColor());
        binding.tvShortDescription.setTextColor(block.getBlockTextColor());
        binding.tvHiLo.setTextColor(block.getBlockTextColor());
        binding.tvDescription.setTextColor(block.getBlockTextColor());

        updateWeather();
    }

    /**
     * Detaching first keeps a recycled holder from writing the previous block's weather into its
     * views after it is bound to a new block.
     */
    public void updateWeather() {
        if (observedHourly != null) {
            observedHourly.removeObserver(hourlyObserver);
            observedHourly = null;
        }
        if (observedDaily != null) {
            observedDaily.removeObserver(dailyObserver);
            observedDaily = null;
        }
        // A zipcode with no entry gives null, so nothing is observed and the views keep whatever
        // text they already had.
        LiveData<List<HourlyWeather>> hourlyWeatherLiveDataWrapper = SharedData.sHourlyWeatherMap.get(block.getZipcode());
        if (hourlyWeatherLiveDataWrapper != null) {
            // The cast requires the item view's context to be a LifecycleOwner, or a
            // ClassCastException follows. Any observer from an earlier call is removed first.
            observedHourly = hourlyWeatherLiveDataWrapper;
            hourlyWeatherLiveDataWrapper.observe((LifecycleOwner) itemView.getContext(), hourlyObserver = hourlyWeatherList -> {
                // An empty list leaves the views unchanged; the first entry is treated as the
                // current conditions.
                if (!hourlyWeatherList.isEmpty()) {
                    HourlyWeather hourlyWeather = hourlyWeatherList.get(0);
                    // A temperature of 72 renders as "72°".
                    binding.tvTemperature.setText(String.format(Locale.getDefault(), "%d°", hourlyWeather.temperature));
                    // The weather icon typeface is applied before the text, because the icon code
                    // maps to a glyph that only that typeface draws.
                    binding.tvWeatherIcon.setTypeface(Utility.getInstance().getWeatherIconTypeface(itemView.getContext()));
                    binding.tvWeatherIcon.setText(WeatherIconClass.getWeatherIconInstance(itemView.getContext()).getIcon(hourlyWeather.icon_code));
                    binding.tvShortDescription.setText(hourlyWeather.conditions);
                }
            });
        }
        LiveData<List<DailyWeather>> dailyWeatherLiveDataWrapper = SharedData.sDailyWeatherMap.get(block.getZipcode());
        if (dailyWeatherLiveDataWrapper != null) {
            observedDaily = dailyWeatherLiveDataWrapper;
            dailyWeatherLiveDataWrapper.observe((LifecycleOwner) itemView.getContext(), dailyObserver = dailyWeatherList -> {
                if (!dailyWeatherList.isEmpty()) {
                    DailyWeather dailyWeather = dailyWeatherList.get(0);
                    // A city Springfield and a state IL give "Springfield, IL".
                    binding.tvLocation.setText(String.format("%s, %s", dailyWeather.city, dailyWeather.state));
                    binding.tvDescription.setText(dailyWeather.description);
                    // A high of 80 and a low of 60 render as "H:80° L:60°".
                    binding.tvHiLo.setText(String.format(Locale.getDefault(), "H:%d° L:%d°", dailyWeather.high_temp, dailyWeather.low_temp));
                }
            });
        }
    }

}
