/*
 * Draws an hourly weather card for a block and keeps it in step with the daily and hourly LiveData
 * that SharedData holds for the block's zipcode. populateCard must run first: it sets the block,
 * adapter and layout manager that the listeners and updateWeatherData use. Each hourly update
 * replaces hourlyWeatherList, shows its first hour through setHour and passes the list to the
 * adapter with setHour as the selection callback. Each daily update stores the today and tomorrow
 * summaries, then redraws the current selection through updateWeather. Whether an hour counts as
 * today is decided against the first hour in the list, not the device clock.
 */
package com.callavia.android.view_holders;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.HourlyWeatherAdapter;
import com.callavia.android.databinding.CardWeatherHourlyBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeatherHourlyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Latest list from the hourly observer; its element 0 is the reference day for isToday, so
     * most logic here depends on it.
     */
    private List<HourlyWeather> hourlyWeatherList = new ArrayList<>();
    /**
     * Last hour passed to setHour, kept so a later daily update can redraw it with fresh high/low
     * values.
     */
    private HourlyWeather currentSelection;
    private HourlyWeatherAdapter adapter;
    private Block block;
    /**
     * Elements 0 and 1 of the daily list, used by setHour for today's and tomorrow's summaries.
     */
    private DailyWeather weatherToday;
    private DailyWeather weatherTomorrow;
    private boolean isExpanded = false;
    private CardWeatherHourlyBinding binding;
    private LinearLayoutManager layoutManager;
    /**
     * The LiveData and observer pairs are kept so the next updateWeatherData call can detach them
     * before subscribing again.
     */
    private LiveData<List<DailyWeather>> observedWeather;
    private Observer<List<DailyWeather>> weatherObserver;
    private LiveData<List<HourlyWeather>> observedHourly;
    private Observer<List<HourlyWeather>> hourlyObserver;

    public WeatherHourlyViewHolder(@NonNull CardWeatherHourlyBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    /**
     * Applies the block's colors, builds a new adapter and horizontal layout manager on every
     * bind, wires the controls, then subscribes to weather data.
     */
    public void populateCard(Block block) {

        this.block = block;

        binding.clMain.setBackgroundColor(block.getBackgroundColor());

        if (block.title != null && !block.title.isEmpty()) {
            binding.tvTitle.setText(block.title);
            binding.tvTitle.setTextColor(Configuration.getBlockTitleColor());
            binding.tvTitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        binding.tvLocation.setTextColor(block.getBlockTextColor());
        ImageViewCompat.setImageTintList(binding.ivLocation, ColorStateList.valueOf(block.getBlockTextColor()));

        binding.tvDateLabel.setTextColor(block.getBlockTextColor());
        binding.tvDate.setTextColor(block.getBlockTextColor());
        binding.tvTemperature.setTextColor(block.getBlockTextColor());
        binding.tvDegrees.setTextColor(block.getBlockTextColor());
        binding.tvConditions.setTextColor(block.getBlockTextColor());
        binding.tvHighLowTemp.setTextColor(block.getBlockTextColor());

        binding.tvToday.setTextColor(block.getBlockTextColor());
        binding.tvTomorrow.setTextColor(block.getBlockTextColor());

        binding.tvDescription.setTextColor(block.getBlockTextColor());
        binding.tvReadMore.setTextColor(block.getBlockTextColor());

        ImageViewCompat.setImageTintList(binding.ivArrow,
                ColorStateList.valueOf(block.getArrowColor()));

        binding.clExpand.setBackgroundColor(block.getBgDetailsColor());
        binding.vCenter.setBackgroundColor(block.getTextDetailsColor());
        binding.tvFeelsLike.setTextColor(block.getTextDetailsColor());
        binding.tvLabelFeelsLike.setTextColor(block.getTextDetailsColor());
        binding.tvFeelsLikeDegrees.setTextColor(block.getTextDetailsColor());
        binding.tvHumidity.setTextColor(block.getTextDetailsColor());
        binding.tvLabelHumidity.setTextColor(block.getTextDetailsColor());
        binding.tvWindGust.setTextColor(block.getTextDetailsColor());
        binding.tvLabelWindGust.setTextColor(block.getTextDetailsColor());
        binding.tvUvIndex.setTextColor(block.getTextDetailsColor());
        binding.tvLabelUvIndex.setTextColor(block.getTextDetailsColor());

        // set up recycler view
        adapter = new HourlyWeatherAdapter();
        layoutManager = new LinearLayoutManager(binding.clMain.getContext(),
                RecyclerView.HORIZONTAL, false);

        binding.rvWeatherHours.setLayoutManager(layoutManager);
        binding.rvWeatherHours.setAdapter(adapter);
        // set scroll listener for recycler view
        binding.rvWeatherHours.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Once scrolling stops, Today is bolded if the first visible hour shares a day
                // with the list's first hour, otherwise Tomorrow is bolded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // get first visible item and check if it is today
                    HourlyWeather hour = hourlyWeatherList
                            .get(layoutManager.findFirstVisibleItemPosition());

                    if (isToday(hour)) {
                        binding.tvToday.setTypeface(null, Typeface.BOLD);
                        binding.tvTomorrow.setTypeface(null, Typeface.NORMAL);
                    } else {
                        binding.tvToday.setTypeface(null, Typeface.NORMAL);
                        binding.tvTomorrow.setTypeface(null, Typeface.BOLD);
                    }
                }
            }
        });

        binding.tvToday.setOnClickListener(view -> {
            if (!hourlyWeatherList.isEmpty()) {
                // set weather fields to first hour
                adapter.selectPosition(hourlyWeatherList.get(0));
                // scroll to the first item
                binding.rvWeatherHours.smoothScrollToPosition(hourlyWeatherList.indexOf(hourlyWeatherList.get(0)));
            }
        });

        // Selects and scrolls to the first hour in the list that falls on a different day from the
        // first hour.
        binding.tvTomorrow.setOnClickListener(view -> {
            // get the first hour for tomorrow
            HourlyWeather hourTomorrow = getTomorrowWeather();
            // Null when every hour is on the first hour's day or the list is empty, and then the
            // tap does nothing.
            if (hourTomorrow != null) {
                adapter.selectPosition(hourTomorrow);
                binding.rvWeatherHours.smoothScrollToPosition(hourlyWeatherList.indexOf(hourTomorrow));
            }
        });

        binding.ivArrow.setOnClickListener(view -> {
            setExpanded(!isExpanded);
        });

        this.updateWeatherData();
    }

    /**
     * Detaches observers from any earlier call first, so after a rebind only the current block's
     * zipcode updates this card. If the zipcode has no entry in a map, that feed is simply not
     * observed and the views keep their previous text.
     */
    public void updateWeatherData() {
        if (observedWeather != null) {
            observedWeather.removeObserver(weatherObserver);
            observedWeather = null;
        }
        if (observedHourly != null) {
            observedHourly.removeObserver(hourlyObserver);
            observedHourly = null;
        }
        LiveData<List<DailyWeather>> ldWeather = SharedData.sDailyWeatherMap.get(block.getZipcode());
        if (ldWeather != null) {
            // The item view's context must be a LifecycleOwner, or this cast fails. Observers from
            // an earlier call are removed first, so only the current block's LiveData is observed.
            observedWeather = ldWeather;
            ldWeather.observe(
                    (LifecycleOwner) itemView.getContext(),
                    weatherObserver = list -> {

                        // An empty list changes nothing here; a list of one sets only
                        // weatherToday, leaving weatherTomorrow as it was.
                        if (list.size() > 0) {
                            DailyWeather dw = list.get(0);
                            binding.tvLocation.setText(
                                    String.format("%s, %s", dw.city, dw.state)
                            );
                        }

                        if (list.size() > 0) {
                            weatherToday = list.get(0);
                        }

                        if (list.size() > 1) {
                            weatherTomorrow = list.get(1);
                        }

                        // Redraws the selected hour so the high/low and description pick up the
                        // new daily data; before any hour is selected it does nothing.
                        updateWeather();
                    }
            );
        }

        LiveData<List<HourlyWeather>> ldHourlyWeather =
                SharedData.sHourlyWeatherMap.get(block.getZipcode());
        if (ldHourlyWeather != null) {
            observedHourly = ldHourlyWeather;
            ldHourlyWeather.observe(
                    (LifecycleOwner) itemView.getContext(),
                    hourlyObserver = list -> {
                        // Assigned before setHour runs, because setHour calls isToday, which reads
                        // element 0 of this list.
                        hourlyWeatherList = list;

                        if (list.size() > 0) {
                            this.setHour(list.get(0));
                        }

                        // The adapter is given setHour as its callback, so picking an hour in the
                        // row refreshes the header and details fields.
                        adapter.setItems(list, block, this::setHour);
                    }
            );
        }
    }

    /**
     * Fills the header and detail fields from the hour, with the date shown as abbreviated
     * weekday, full month name and day, then chooses which daily summary to show.
     */
    public void setHour(HourlyWeather hour) {
        currentSelection = hour;
        binding.tvConditions.setText(hour.conditions);
        binding.tvTemperature.setText(String.valueOf(hour.temperature));
        binding.tvDate.setText(new SimpleDateFormat("EEE, MMMM d",
                Locale.getDefault()).format(hour.getDate()));
        binding.tvFeelsLike.setText(String.valueOf(hour.feels_like));
        binding.tvHumidity.setText(String.format("%s%%", hour.humidity));
        binding.tvWindGust.setText(String.format("%smph", hour.wind_speed));
        binding.tvUvIndex.setText(hour.uv_index);

        // set high and low from daily weather - description

        if (isToday(hour)) {
            binding.tvDateLabel.setText(R.string.today);
            // set high and low
            if (weatherToday != null) {
                // With a high of 75 and a low of 58 this shows "H:75 L:58".
                binding.tvHighLowTemp.setText(String.format(Locale.getDefault(), "H:%d L:%d",
                        weatherToday.high_temp, weatherToday.low_temp));
                binding.tvDescription.setText(weatherToday.description);
            }
        } else {
            binding.tvDateLabel.setText(R.string.tomorrow);
            // set high and low
            if (weatherTomorrow != null) {
                binding.tvHighLowTemp.setText(String.format(Locale.getDefault(), "H:%d L:%d",
                        weatherTomorrow.high_temp, weatherTomorrow.low_temp));
                binding.tvDescription.setText(weatherTomorrow.description);
            }
        }
    }


    /**
     * Expanded shows the details panel, hides "read more", turns the arrow 180 degrees and allows
     * up to 10 description lines; collapsed reverses each of these with a single line.
     */
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
        if (expanded) {
            binding.clExpand.setVisibility(View.VISIBLE);
            binding.tvReadMore.setVisibility(View.GONE);
            binding.ivArrow.setRotation(180);
            binding.tvDescription.setMaxLines(10);

        } else {
            binding.clExpand.setVisibility(View.GONE);
            binding.tvReadMore.setVisibility(View.VISIBLE);
            binding.ivArrow.setRotation(0);
            binding.tvDescription.setMaxLines(1);
        }
    }

    public void updateWeather() {
        if (currentSelection != null) {
            setHour(currentSelection);
        }
    }

    /**
     * Compares only DAY_OF_YEAR in the default calendar, against the first hour in
     * hourlyWeatherList, which must be non-empty.
     */
    public boolean isToday(HourlyWeather hour) {
        HourlyWeather hourToday = hourlyWeatherList.get(0);

        Calendar dayToday = Calendar.getInstance();
        dayToday.setTime(hourToday.getDate());
        Calendar dayHour = Calendar.getInstance();
        dayHour.setTime(hour.getDate());

        return dayToday.get(Calendar.DAY_OF_YEAR) == dayHour.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns the first hour, in list order, on a different day from element 0. An empty list
     * skips the loop and gives null.
     */
    public HourlyWeather getTomorrowWeather() {
        for (HourlyWeather hourlyWeather : hourlyWeatherList) {
            if (!isToday(hourlyWeather)) {
                return hourlyWeather;
            }
        }
        return null;
    }

}
