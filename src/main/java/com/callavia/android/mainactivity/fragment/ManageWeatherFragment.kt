/*
 * Lets the user choose how weather is fetched and shows the latest result. onViewCreated binds and
 * styles the view. The update button then either asks the host activity to update the location or
 * starts a zipcode lookup through the shared view model. Results arrive through the view model's
 * daily and hourly LiveData, and each observer fills text views from the first entry of its list.
 */
package com.callavia.android.mainactivity.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.callavia.android.R
import com.callavia.android.appsetup.config.AppConfig
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.base.DialogSimpleMessage
import com.callavia.android.databinding.FragmentManageWeatherBinding
import com.callavia.android.db.Prefs
import com.callavia.android.mainactivity.MainActivity
import com.callavia.android.mainactivity.MainViewModel
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.hideKeyboard

class ManageWeatherFragment : Fragment(R.layout.fragment_manage_weather) {

    private lateinit var binding: FragmentManageWeatherBinding
    private lateinit var mainViewModel: MainViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentManageWeatherBinding.bind(view)
        // Scoped to the activity, so this is the same MainViewModel instance that the host
        // activity and its other fragments get.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        with(binding) {

            // The field is prefilled from AppConfig, while loadWeather saves what the user enters
            // to Prefs.
            etZipcode.setText(AppConfig.zipcode)

            CustomizationConfig.setSecondaryColor(swLocation)

            clMain.setBackgroundColor(CustomizationConfig.sectionBackgroundColor)
            tvHeader.setTextColor(CustomizationConfig.sectionHeaderColor)
            CustomizationConfig.setSelectedColors(bUpdate)

            arrayOf(tvHeaderDescription, tvUseCurrentLocation, tvDescription, tvConditions, tvFeelsLike,
                    tvCurrentTemp, tvSunset, tvSunrise, tvHighLowTemp, tvCity, etZipcode).forEach { it.setTextColor(CustomizationConfig.sectionTextColor) }

            bUpdate.setOnClickListener {
                requireActivity().hideKeyboard()
                // With the switch on, the zipcode field is ignored. The host must be a
                // MainActivity, or the cast throws.
                if (swLocation.isChecked)
                    (requireActivity() as MainActivity).updateLocation()
                else
                    loadWeather()
            }
        }

        with(mainViewModel) {
            // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
            // recreated view does not add a second observer. An empty list leaves the previous
            // text on screen.
            dailyWeather.observe(viewLifecycleOwner) { list ->
                if (list.isNotEmpty()) {
                    val weather = list[0]

                    binding.apply {
                        // There is no space after the comma, so "Austin" and "TX" give
                        // "Austin,TX".
                        tvCity.text = String.format("%s,%s", weather.city, weather.state)
                        tvHighLowTemp.text = String.format(getString(R.string.high_low_temp_d_d), weather.highTemp, weather.lowTemp)
                        tvSunrise.text = String.format(getString(R.string.sunrise_s), weather.sunrise)
                        tvSunset.text = String.format(getString(R.string.sunset_s), weather.sunset)
                        tvDescription.text = weather.description
                    }
                }
            }

            hourlyWeather.observe(viewLifecycleOwner) { list ->
                if (list.isNotEmpty()) {
                    val weather = list[0]

                    binding.apply {
                        tvCurrentTemp.text = String.format(getString(R.string.current_temp_d), weather.temperature)
                        tvFeelsLike.text = String.format(getString(R.string.feels_like_d), weather.feelsLike)
                        tvConditions.text = String.format(getString(R.string.current_conditions_s), weather.conditions)
                    }
                }
            }
        }
        AnalyticsCollector.sendScreenEvent("Settings (Weather)")
    }

    private fun loadWeather() {
        val zipcode = binding.etZipcode.text.toString()

        // Only the length is checked: "1234" shows the error dialog, while any five characters go
        // through.
        if (zipcode.length != 5) {
            val errorMessage = getString(R.string.invalid_zipcode)
            DialogSimpleMessage.create(errorMessage, childFragmentManager)
            return
        }
        // The zipcode is saved before the load is requested, so it is stored whatever the lookup
        // returns.
        Prefs.zipcode = zipcode
        mainViewModel.loadWeather(zipcode)
    }
}
