/*
 * Lists daily forecast rows, of which at most one is expanded at a time to show rain, humidity,
 * wind and UV details. setItems copies the forecasts into the adapter's own list and stores the
 * Block that supplies every text colour. Each holder finds its views once in its constructor, and
 * bindItem fills them. selectedPosition is the shared state: a row click sets or clears it and
 * redraws the list, and each bind rotates the chevron and shows or hides the detail area from it.
 */
package com.callavia.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.models.Block;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.utilities.Utility;
import com.callavia.android.utilities.WeatherIconClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DailyWeatherAdapter extends RecyclerView.Adapter<DailyWeatherAdapter.DailyWeatherHolder> {

    /**
     * Supplies all text colours. It is set only by setItems; while it is null, bindItem returns
     * without filling any text.
     */
    Block block;

    /**
     * The adapter's own copy. Later edits to the list passed to setItems do not reach it until
     * setItems is called again.
     */
    private ArrayList<DailyWeather> weatherList = new ArrayList<>();
    /**
     * Index of the one expanded row, or NO_POSITION when every row is collapsed.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public DailyWeatherAdapter() {

    }

    @NonNull
    @Override
    public DailyWeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_daily_weather, parent, false);

        return new DailyWeatherHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyWeatherHolder holder, int position) {
        holder.bindItem(weatherList.get(position), block);

        // Tapping the expanded row collapses it; tapping another row moves the selection. For
        // example, with row 2 open, tapping row 2 gives NO_POSITION, while tapping row 4 gives 4.
        holder.itemView.setOnClickListener((v) -> {
            if (selectedPosition == holder.getBindingAdapterPosition()) {
                selectedPosition = RecyclerView.NO_POSITION;
            } else {
                selectedPosition = holder.getBindingAdapterPosition();
            }
            // A full refresh is needed because the previously expanded row must collapse as well
            // as the tapped row expand.
            notifyDataSetChanged();
        });

        // The chevron turns 90 degrees and the details show only for the selected row. The else
        // branch resets reused holders.
        if (selectedPosition == holder.getBindingAdapterPosition()) {
            holder.imageViewChevron.setRotation(90);
            holder.layoutExpand.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewChevron.setRotation(0);
            holder.layoutExpand.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return weatherList.size();
    }

    public void setItems(List<DailyWeather> weatherList, Block block) {
        // Clearing before addAll replaces the contents rather than appending, and the list object
        // that selectedPosition indexes into stays the same.
        this.weatherList.clear();
        this.weatherList.addAll(weatherList);
        this.block = block;
        notifyDataSetChanged();
    }

    public static class DailyWeatherHolder extends RecyclerView.ViewHolder {
        private TextView textViewDate;
        private TextView textViewHighTemp;
        private TextView textViewLowTemp;
        private TextView textViewDescription;
        private TextView textViewRain;
        private TextView textViewRainLabel;
        private TextView textViewHumidity;
        private TextView textViewHumidityLabel;
        private TextView textViewWind;
        private TextView textViewWindLabel;
        private TextView textViewUvIndex;
        private TextView textViewUvIndexLabel;
        private TextView textViewWeatherIcon;
        private ImageView imageViewChevron;
        private View layoutExpand;

        public DailyWeatherHolder(View itemView) {
            super(itemView);
            textViewDate = itemView.findViewById(R.id.tv_date);
            textViewHighTemp = itemView.findViewById(R.id.tv_high_temp);
            textViewLowTemp = itemView.findViewById(R.id.tv_low_temp);
            textViewDescription = itemView.findViewById(R.id.tv_description);
            textViewRain = itemView.findViewById(R.id.tv_rain);
            textViewRainLabel = itemView.findViewById(R.id.tv_rain_label);
            textViewHumidity = itemView.findViewById(R.id.tv_humidity);
            textViewHumidityLabel = itemView.findViewById(R.id.tv_humidity_label);
            textViewWind = itemView.findViewById(R.id.tv_wind);
            textViewWindLabel = itemView.findViewById(R.id.tv_wind_label);
            textViewUvIndex = itemView.findViewById(R.id.tv_uv_index);
            textViewUvIndexLabel = itemView.findViewById(R.id.tv_uv_index_label);
            textViewWeatherIcon = itemView.findViewById(R.id.tv_weather_icon);
            imageViewChevron = itemView.findViewById(R.id.iv_chevron);
            layoutExpand = itemView.findViewById(R.id.cl_expand);
        }

        /**
         * With no block, the method returns early and the views keep the layout's or the previous
         * row's text.
         */
        public void bindItem(DailyWeather weather, Block block) {
            if (block == null) {
                return;
            }

            textViewDate.setText(weather.day_name);
            textViewDate.setTextColor(block.getBlockTextColor());

            // The %d format needs an integer temperature. For example, high_temp 23 is shown as
            // "23°", with digits following the default locale.
            textViewHighTemp.setText(String.format(Locale.getDefault(), "%d°", weather.high_temp));
            textViewHighTemp.setTextColor(block.getBlockTextColor());

            textViewLowTemp.setText(String.format(Locale.getDefault(), "%d°", weather.low_temp));
            textViewLowTemp.setTextColor(block.getTextColorSecondary());

            textViewDescription.setText(weather.description);
            textViewDescription.setTextColor(block.getBlockTextColor());

            // Each detail value takes the value colour, and its label takes the condition colour
            // from the same Block.
            textViewRain.setText(weather.precip_chance);
            textViewRain.setTextColor(block.getTextColorValue());
            textViewRainLabel.setTextColor(block.getTextColorCondition());

            textViewHumidity.setText(weather.humidity);
            textViewHumidity.setTextColor(block.getTextColorValue());
            textViewHumidityLabel.setTextColor(block.getTextColorCondition());

            textViewWind.setText(weather.wind_speed);
            textViewWind.setTextColor(block.getTextColorValue());
            textViewWindLabel.setTextColor(block.getTextColorCondition());

            textViewUvIndex.setText(weather.uv_index);
            textViewUvIndex.setTextColor(block.getTextColorValue());
            textViewUvIndexLabel.setTextColor(block.getTextColorCondition());

            // The icon is drawn as text: the typeface comes from Utility, and the string for
            // icon_code comes from WeatherIconClass.
            textViewWeatherIcon.setTypeface(Utility.getInstance().getWeatherIconTypeface(itemView.getContext()));
            textViewWeatherIcon.setText(WeatherIconClass.getWeatherIconInstance(itemView.getContext()).getIcon(weather.icon_code));
            textViewWeatherIcon.setTextColor(block.getBlockTextColor());
        }
    }


}
