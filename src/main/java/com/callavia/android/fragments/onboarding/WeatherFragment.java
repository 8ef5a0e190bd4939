/*
 * Runs the onboarding step that asks for location in order to store a postal code for weather.
 * Both buttons report tutorial 3 completion to AppsFlyer. Skip reports failure and moves to step
 * 8. Sign reports success and then checks or requests coarse location permission. With permission,
 * saveLocation geocodes the last known location, stores its postal code in Prefs and advances.
 * Failures show a message and stay on the screen.
 */
package com.callavia.android.fragments.onboarding;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.callavia.android.R;
import com.callavia.android.databinding.FragmentWeatherBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherFragment extends OnboardingFragment {

    private FragmentWeatherBinding binding;
    /**
     * Registered as a field initializer so the launcher exists before the fragment starts. A
     * denied permission skips straight to step 8 without storing anything.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    saveLocation();
                } else {
                    showNextFragment(8);
                }
            });

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWeatherBinding.inflate(inflater, container, false);

        Utility.setSelectedButtonColors(binding.bSign);
        Utility.setUnselectedButtonColors(binding.bSkip);

        // The properties match the sign button except that af_success is false.
        binding.bSkip.setOnClickListener(v -> {
            Map<String, Object> properties = new HashMap<>();
            properties.put("af_success", false);
            properties.put("af_tutorial_id", 3);
            properties.put("af_content", "Weather");
            AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_tutorial_completion", properties);

            showNextFragment(8);
        });
        // Success is reported before the permission outcome is known.
        binding.bSign.setOnClickListener(v -> {
            Map<String, Object> properties = new HashMap<>();
            properties.put("af_success", true);
            properties.put("af_tutorial_id", 3);
            properties.put("af_content", "Weather");
            AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_tutorial_completion", properties);

            checkLocationPermission();
        });

        return binding.getRoot();
    }

    /**
     * Only coarse location is checked. If it is already granted, the lookup runs at once without a
     * prompt.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            saveLocation();
        else
            requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Shows progress, asks the fused provider for the last known location, and reverse-geocodes it
     * to at most one address. Progress is hidden on every outcome.
     */
    private void saveLocation() {
        showProgress();
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
        fusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Geocoder gcd = new Geocoder(requireContext(), Locale.getDefault());
                try {
                    Location location = task.getResult();
                    List<Address> addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // An empty geocoder result leaves the stored zipcode untouched, but the flow
                    // still advances.
                    if (addresses.size() > 0)
                        Prefs.setZipcode(addresses.get(0).getPostalCode());

                    hideProgress();
                    showNextFragment(8);
                } catch (Exception e) {
                    DialogSimpleMessage.create(null, getString(R.string.unable_to_get_location), getChildFragmentManager());
                    e.printStackTrace();
                    hideProgress();
                }
            } else {
                // A failed location task ends the same way as an exception: a message and no
                // navigation.
                DialogSimpleMessage.create(null, getString(R.string.unable_to_get_location), getChildFragmentManager());
                hideProgress();
            }
        });
    }
}
