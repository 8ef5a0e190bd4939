/*
 * Draws a multi-day forecast card for a block. The constructor looks up the views and creates one
 * DailyWeatherAdapter that is kept across binds. populateCard applies the block's colors, fills
 * the title and the day-count label, then calls updateWeatherData. That method subscribes to the
 * daily LiveData for the block's zipcode in SharedData. Each emission sets the location from the
 * first entry and hands the full list and block to the adapter.
 */
package com.callavia.android.view_holders;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.DailyWeatherAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;

import java.util.List;

public class WeatherWeekViewHolder extends RecyclerView.ViewHolder {

    View mainView;
    View layoutMain;

    RecyclerView recyclerView;
    TextView textViewTitle;
    ImageView imageViewLocation;
    TextView textViewDays;
    TextView textViewLocation;
    /**
     * Created once per holder and reattached to the RecyclerView on every updateWeatherData call.
     */
    DailyWeatherAdapter adapter;

    Block block;

    /**
     * Tracked so a rebind can remove the observer it added before.
     */
    LiveData<List<DailyWeather>> observedWeather;
    Observer<List<DailyWeather>> weatherObserver;

    public WeatherWeekViewHolder(@NonNull View itemView) {
        super(itemView);

        mainView = itemView;

        textViewTitle = itemView.findViewById(R.id.tv_title);
        textViewDays = mainView.findViewById(R.id.tv_days);
        recyclerView = mainView.findViewById(R.id.rv_weather_days);
        layoutMain = mainView.findViewById(R.id.cl_main);
        textViewLocation = mainView.findViewById(R.id.tv_location);
        imageViewLocation = mainView.findViewById(R.id.iv_location);

        adapter = new DailyWeatherAdapter();
    }

    public void populateCard(Block block) {

        this.block = block;

        layoutMain.setBackgroundColor(block.getBackgroundColor());

        if (block.title != null && !block.title.isEmpty()) {
            textViewTitle.setText(block.title);
            textViewTitle.setTextColor(Configuration.getBlockTitleColor());
            textViewTitle.setVisibility(View.VISIBLE);
        } else {
            textViewTitle.setVisibility(View.GONE);
        }


        textViewLocation.setTextColor(block.getBlockTextColor());
        textViewDays.setTextColor(block.getBlockTextColor());
        // Fills the next_s_days format string with block.days.
        textViewDays.setText(String.format(mainView.getContext().getString(R.string.next_s_days),
                block.days));

        ImageViewCompat.setImageTintList(imageViewLocation,
                ColorStateList.valueOf(block.getBlockTextColor()));

        this.updateWeatherData();
    }

    /**
     * The map lookup runs before the old observer is removed, but the removal does not depend on
     * it. A missing zipcode still detaches the previous observer and then adds none.
     */
    public void updateWeatherData() {

        LiveData<List<DailyWeather>> ldWeather = SharedData.sDailyWeatherMap.get(block.getZipcode());
        if (observedWeather != null) {
            observedWeather.removeObserver(weatherObserver);
            observedWeather = null;
        }
        if (ldWeather != null) {
            // The view's context must be a LifecycleOwner, or this cast fails. The observer from
            // the previous bind is removed first, so only the current zipcode updates this card.
            weatherObserver = list -> {

                        if (list.size() > 0) {
                            DailyWeather dw = list.get(0);
                            textViewLocation.setText(
                                    String.format("%s, %s", dw.city, dw.state)
                            );
                        }
                        // The list is passed even when empty; only the location text needs a first
                        // entry.
                        adapter.setItems(list, block);
                    };
            observedWeather = ldWeather;
            ldWeather.observe((LifecycleOwner) mainView.getContext(), weatherObserver);
        }

        // A fresh vertical LinearLayoutManager is set on each call, because the default
        // orientation is vertical.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recyclerView.setAdapter(adapter);
    }

}
