/*
 * Lets the user pick a zip code, typed in or derived from the device location, and shows the daily
 * and hourly weather for it. The update button either takes the location path (permission check or
 * request, last known location, geocoding on a worker thread, then back on the main thread) or
 * goes straight to loadWeather with the typed value. loadWeather checks the code, starts both
 * weather requests and saves the code in Prefs for the next visit. It then observes the shared
 * per-zip-code results and fills the views from the first entry of each list.
 */
package com.callavia.android.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.callavia.android.R;
import com.callavia.android.databinding.FragmentManageWeatherBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

import java.util.List;
import java.util.Locale;

public class ManageWeatherFragment extends BaseFragment {
    private FragmentManageWeatherBinding binding;

    //Launcher for requesting permission
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // Only a grant continues to getUserLocation; a denial does nothing.
                if (isGranted) {
                    // Permission is granted. Get the current location.
                    getUserLocation();
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentManageWeatherBinding.inflate(inflater, container, false);

        // A stored zip code wins; an empty stored one falls back to the configured default.
        String zipcode = Prefs.getZipcode().isEmpty() ? Configuration.getDefaultZipcode() : Prefs.getZipcode();
        binding.etZipcode.setText(zipcode);
        binding.bUpdate.setOnClickListener(view -> {
            Utility.hideKeyboard(requireActivity());
            // With the location switch on, the typed code is replaced by the geocoded one before
            // weather loads.
            if (binding.swLocation.isChecked())
                updateLocation();
            else
                loadWeather();
        });

        binding.clMain.setBackgroundColor(Configuration.getSectionBackgroundColor());
        binding.tvHeader.setTextColor(Configuration.getSectionHeaderColor());
        TextView[] textViewsToChangeColor = new TextView[]{
                binding.tvHeaderDescription,
                binding.tvUseCurrentLocation,
                binding.tvDescription,
                binding.tvConditions,
                binding.tvFeelsLike,
                binding.tvCurrentTemp,
                binding.tvSunset,
                binding.tvSunrise,
                binding.tvHighLowTemp,
                binding.tvCity,
                binding.etZipcode
        };
        // Every listed label and the zip field get the section text color.
        for (TextView text : textViewsToChangeColor)
            text.setTextColor(Configuration.getSectionTextColor());
        Utility.setSelectedButtonColors(binding.bUpdate);

        return binding.getRoot();
    }

    private void updateLocation() {
        // With coarse location already granted the location is read at once; otherwise the
        // launcher's grant callback does it.
        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Permission is already granted.
            // Access the device location here.
            getUserLocation();
        } else {
            // Permission is not yet granted. Request it.
            requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private void getUserLocation() {
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(requireActivity());
        // getLastLocation can succeed with a null location when none is cached; that throws inside
        // the worker and shows the error message.
        client.getLastLocation().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Geocoder geoCoder = new Geocoder(requireContext(), Locale.getDefault());
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Geocoder lookups block, so they run on a new thread, and results come back
                // through the main-looper handler.
                new Thread(() -> {
                    try {
                        Location location = task.getResult();
                        // Asks for at most one address; an empty list ends here without any
                        // message.
                        List<Address> addresses = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses.size() > 0) {
                            String postalCode = addresses.get(0).getPostalCode();
                            mainHandler.post(() -> {
                                // The view may be gone by the time the lookup returns, and then
                                // nothing is updated.
                                if (getView() == null)
                                    return;
                                // A missing postal code sets empty text, which loadWeather then
                                // rejects as an invalid zip code.
                                binding.etZipcode.setText(postalCode);
                                loadWeather();
                            });
                        }
                    } catch (Exception e) {
                        mainHandler.post(() -> {
                            if (getView() != null)
                                DialogSimpleMessage.create(null, getString(R.string.unable_to_get_location), getChildFragmentManager());
                        });
                        e.printStackTrace();
                    }
                }).start();
            } else
                DialogSimpleMessage.create(null, getString(R.string.unable_to_get_location), getChildFragmentManager());
        });
    }

    private void loadWeather() {
        String zipcode = binding.etZipcode.getText().toString();
        // Only the length is checked: "12345" passes, "1234" or "123456" shows the invalid
        // message, and five non-digit characters also pass.
        if (zipcode.length() != 5) {
            DialogSimpleMessage.create(null, getString(R.string.invalid_zipcode), getChildFragmentManager());
            return;
        }
        // Both requests start before the observers attach, and their results reach the screen
        // through the shared maps.
        APIService.getDailyWeather(zipcode);
        APIService.getHourlyWeather(zipcode);
        // Saved only after validation, so an invalid code is never stored.
        Prefs.setZipcode(zipcode);

        // The map entry for this code is used without a null check; each call adds another
        // observer bound to the view lifecycle.
        SharedData.sDailyWeatherMap.get(zipcode).observe(getViewLifecycleOwner(), dailyWeathers -> {
            if (!dailyWeathers.isEmpty()) {
                // Only the first daily entry is shown.
                DailyWeather dailyWeather = dailyWeathers.get(0);
                binding.tvCity.setText(String.format("%s,%s", dailyWeather.city, dailyWeather.state));
                binding.tvHighLowTemp.setText(String.format(getString(R.string.high_low_temp_d_d), dailyWeather.high_temp, dailyWeather.low_temp));
                binding.tvSunrise.setText(String.format(getString(R.string.sunrise_s), dailyWeather.sunrise));
                binding.tvSunset.setText(String.format(getString(R.string.sunset_s), dailyWeather.sunset));
                binding.tvDescription.setText(dailyWeather.description);
            }
        });
        SharedData.sHourlyWeatherMap.get(zipcode).observe(getViewLifecycleOwner(), hourlyWeathers -> {
            if (!hourlyWeathers.isEmpty()) {
                // The first hourly entry supplies the current temperature, feels-like value and
                // conditions.
                HourlyWeather hourlyWeather = hourlyWeathers.get(0);
                binding.tvCurrentTemp.setText(String.format(getString(R.string.current_temp_d), hourlyWeather.temperature));
                binding.tvFeelsLike.setText(String.format(getString(R.string.feels_like_d), hourlyWeather.feels_like));
                binding.tvConditions.setText(String.format(getString(R.string.current_conditions_s), hourlyWeather.conditions));
            }
        });
    }
}
