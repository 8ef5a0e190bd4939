/*
 * Binds a card that lets the user pick where weather comes from. populateCard styles the views,
 * fills the zipcode field from the block, and wires the update button to send either a
 * location-update event or a weather-load event carrying the typed zipcode. updateWeather
 * refreshes the field from the stored preference zipcode.
 */
package com.callavia.android.view_holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.databinding.CardWeatherCustomBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Event;
import com.callavia.android.utilities.Utility;

public class WeatherCustomViewHolder extends RecyclerView.ViewHolder {


    private final CardWeatherCustomBinding binding;

    public WeatherCustomViewHolder(CardWeatherCustomBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void populateCard(Block block) {
        binding.clMain.setBackgroundColor(block.getBlockBackgroundColor());
        if (block.title != null && !block.title.isEmpty()) {
            binding.tvTitle.setText(block.title);
            binding.tvTitle.setTextColor(Configuration.getBlockTitleColor());
            binding.tvTitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }
        binding.tvHeader.setTextColor(block.getBlockTextColor());
        binding.tvHeaderDescription.setTextColor(block.getBlockTextColor());
        binding.tvUseCurrentLocation.setTextColor(block.getBlockTextColor());
        binding.tvZipcodeDescription.setTextColor(block.getBlockTextColor());
        Utility.setSelectedButtonColors(binding.bUpdate);
        binding.etZipcode.setText(block.getZipcode());
        // The switch state and the field text are read when the button is clicked, not when the
        // card is bound, so any edits made after binding are what get sent.
        binding.bUpdate.setOnClickListener(v -> {
            if (binding.swLocation.isChecked()) {
                Event.sendSimpleEvent("update_location");
            } else {
                // The raw field text is sent as-is, possibly empty, with no checking at this
                // point.
                Event.sendStringEvent("load_weather", binding.etZipcode.getText().toString());
            }
        });
    }

    public void updateWeather() {
        // An empty stored zipcode leaves the field as it is, so the block's zipcode set in
        // populateCard stays.
        if (!Prefs.getZipcode().isEmpty()) {
            binding.etZipcode.setText(Prefs.getZipcode());
        }
    }

}
