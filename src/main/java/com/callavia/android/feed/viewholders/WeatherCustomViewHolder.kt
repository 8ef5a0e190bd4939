/*
 * Lets the user set the weather location from a feed block. Each bind styles the header, accent
 * bar, labels and Update button, and refills the zip field from AppConfig.zipcode. The button
 * either asks MainActivity for the device location or validates the typed zip, saves it to Prefs
 * and passes it to MainViewModel.loadWeather. A single observer on the view model's zipcode
 * LiveData writes each incoming zip into the field and then clears the value.
 */
package com.callavia.android.feed.viewholders

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.R
import com.callavia.android.appsetup.config.AppConfig
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.base.DialogSimpleMessage
import com.callavia.android.databinding.BlockWeatherCustomBinding
import com.callavia.android.db.Prefs
import com.callavia.android.feed.model.Block
import com.callavia.android.mainactivity.MainActivity
import com.callavia.android.mainactivity.MainViewModel
import com.callavia.android.utilities.activity
import com.callavia.android.utilities.hideKeyboard

class WeatherCustomViewHolder(private val binding: BlockWeatherCustomBinding) : RecyclerView.ViewHolder(binding.root), MainFeedViewHolder {

    private var observerAdded = false

    override fun bindViewHolder(block: Block) {
        binding.clMain.setBackgroundColor(block.backgroundColorNoCustomization)
        // Title colors
        if (block.title.isEmpty()) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.text = block.title
            binding.tvTitle.setTextColor(CustomizationConfig.blockTitleColor)
            binding.tvTitle.visibility = View.VISIBLE
        }

        binding.vAccent.visibility = CustomizationConfig.getAccentBarVisibility(block)
        binding.vAccent.setBackgroundColor(CustomizationConfig.getAccentColor(block))

        binding.tvHeader.setTextColor(block.textColorNoCustomization)
        binding.tvHeaderDescription.setTextColor(block.textColorNoCustomization)
        binding.tvUseCurrentLocation.setTextColor(block.textColorNoCustomization)
        binding.tvZipcodeDescription.setTextColor(block.textColorNoCustomization)

        CustomizationConfig.setSelectedColors(binding.bUpdate)
        // Every rebind overwrites the field, discarding any unsaved typing.
        binding.etZipcode.setText(AppConfig.zipcode)
        val lifecycleOwner = activity(itemView) as MainActivity

        val viewModel = ViewModelProvider(lifecycleOwner as ViewModelStoreOwner).get(MainViewModel::class.java)

        // The listener is placed before the early return, so every bind refreshes it with the
        // current activity and view model.
        binding.bUpdate.setOnClickListener {
            // When the switch is on, the typed zip is ignored entirely.
            if (binding.swLocation.isChecked) {
                lifecycleOwner.updateLocation()
            } else {
                val updateZipcode = binding.etZipcode.text.toString()
                // The keyboard is hidden before either the error dialog or the load runs.
                hideKeyboard(lifecycleOwner)

                // Only the length is checked. "1234" shows the invalid-zipcode dialog and nothing
                // is saved or loaded, while "12345" passes.
                if (updateZipcode.length != 5) {
                    DialogSimpleMessage.create(lifecycleOwner.getString(R.string.invalid_zipcode), lifecycleOwner.supportFragmentManager)
                } else {
                    // The zip is persisted before loading, so it survives even if the load
                    // produces nothing.
                    Prefs.zipcode = updateZipcode
                    viewModel.loadWeather(updateZipcode)
                }
            }
        }

        // The observer is tied to the activity and updates this holder's own field, so each
        // holder adds it only once; later binds reuse it.
        if (observerAdded) return
        observerAdded = true
        viewModel.zipcode.observe(lifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.etZipcode.setText(it)
                // Posting "" consumes the value. When LiveData redelivers its latest value after
                // the activity restarts, the isNotEmpty check skips it, so an old zip does not
                // overwrite the field.
                viewModel.zipcode.postValue("")
            }
        }
    }
}
