/*
 * Shows hourly forecasts as a row of selectable cells and reports the tapped hour to a listener.
 * setItems replaces the list, stores the Block used for colours and the listener, and selects the
 * first hour if nothing is selected yet. The list starts empty, so binding only begins after
 * setItems has set the block. The selection is kept as an item and matched by timestamp, so a
 * refreshed list highlights the same hour again. Each tap updates the selection, notifies the
 * listener and redraws every cell.
 */
package com.callavia.android.adapters;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.databinding.ItemHourlyWeatherBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.utilities.Utility;
import com.callavia.android.utilities.WeatherIconClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HourlyWeatherAdapter extends RecyclerView.Adapter<HourlyWeatherAdapter.HourlyWeatherHolder> {

    private Block block;
    private ArrayList<HourlyWeather> weatherList;
    private ItemSelectionListener listener;
    /**
     * Survives setItems and is matched by timestamp. After a refresh, the hour with the same
     * timestamp stays highlighted; if no hour matches, no cell is highlighted.
     */
    private HourlyWeather selectedItem;

    public interface ItemSelectionListener {
        void onItemSelection(HourlyWeather item);
    }

    public HourlyWeatherAdapter() {
        weatherList = new ArrayList<>();
    }

    @Override
    public HourlyWeatherAdapter.HourlyWeatherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHourlyWeatherBinding binding = ItemHourlyWeatherBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HourlyWeatherHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull HourlyWeatherHolder holder, int position) {
        HourlyWeather item = weatherList.get(position);
        // The pattern "ha" gives the hour and an AM/PM marker; for example, 3 PM formats as "3PM"
        // in an English locale.
        holder.binding.tvHour.setText(new SimpleDateFormat("ha", Locale.getDefault()).format(item.getDate()));
        holder.binding.tvHour.setTextColor(block.getBlockTextColor());

        holder.binding.tvWeatherIcon.setTypeface(Utility.getInstance().getWeatherIconTypeface(holder.itemView.getContext()));
        // The text is the glyph for icon_code, rendered in the weather-icon typeface set just
        // above.
        holder.binding.tvWeatherIcon.setText(WeatherIconClass.getWeatherIconInstance(holder.itemView.getContext()).getIcon(item.icon_code));

        // "%%" prints a literal percent sign, so a precip_chance of 40 shows "40%". The
        // temperature uses %d plus a degree sign, so 72 shows "72°".
        holder.binding.tvPrecipChance.setText(String.format(Locale.getDefault(),"%s%%", item.precip_chance));
        holder.binding.tvTemperature.setText(String.format(Locale.getDefault(),"%d\u00b0", item.temperature));

        // Both branches set every styled property, because a recycled cell may previously have
        // been the selected one.
        if (selectedItem != null && item.timestamp == (selectedItem.timestamp)) {
            holder.binding.llMain.setBackgroundTintList(ColorStateList.valueOf(block.getBgColorSelected()));
            holder.binding.tvHour.setTypeface(null, Typeface.BOLD);
            holder.binding.tvWeatherIcon.setTextColor(block.getTextColorRectangleSelected());
            holder.binding.tvPrecipChance.setTextColor(block.getTextColorRectangleSelected());
            holder.binding.tvTemperature.setTextColor(block.getTextColorRectangleSelected());
        } else {
            holder.binding.llMain.setBackgroundTintList(ColorStateList.valueOf(block.getBgColorUnSelected()));
            holder.binding.tvHour.setTypeface(null, Typeface.NORMAL);
            holder.binding.tvWeatherIcon.setTextColor(block.getTextColorRectangleUnSelected());
            holder.binding.tvPrecipChance.setTextColor(block.getTextColorRectangleUnSelected());
            holder.binding.tvTemperature.setTextColor(block.getTextColorRectangleUnSelected());
        }
        // The click passes the item bound here, not a position.
        holder.itemView.setOnClickListener(v -> selectPosition(item));
    }

    @Override
    public int getItemCount() {
        return weatherList.size();
    }

    public void setItems(List<HourlyWeather> newWeathers, Block block, ItemSelectionListener listener) {
        weatherList.clear();
        weatherList.addAll(newWeathers);
        // Only the first load with data picks a default; later loads keep the earlier selection.
        if (selectedItem == null && !weatherList.isEmpty()) {
            selectedItem = weatherList.get(0);
        }
        this.block = block;
        this.listener = listener;
        // Refreshes the whole list because its contents may have been replaced entirely.
        notifyDataSetChanged();
    }

    public void selectPosition(HourlyWeather item) {
        selectedItem = item;
        if (listener != null) {
            listener.onItemSelection(item);
        }
        // Redraws all cells so the previous selection loses its highlight and the new one gains
        // it.
        notifyDataSetChanged();
    }

    public static class HourlyWeatherHolder extends RecyclerView.ViewHolder {

        public ItemHourlyWeatherBinding binding;

        public HourlyWeatherHolder(@NonNull ItemHourlyWeatherBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }
}
