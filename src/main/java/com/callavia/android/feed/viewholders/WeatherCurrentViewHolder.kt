/*
 * Shows current weather in a feed block. Each bind styles the header, accent bar and text colors
 * from the block and CustomizationConfig. On the first bind only, it subscribes to the
 * activity-scoped MainViewModel's hourly and daily LiveData. The readings come from those
 * observers, not from the block: the first hourly entry supplies temperature, icon and conditions,
 * and the first daily entry supplies location, description and high/low. The host must be
 * MainActivity, which serves as both lifecycle owner and view-model store.
 */
package com.callavia.android.feed.viewholders

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.databinding.BlockWeatherCurrentBinding
import com.callavia.android.feed.model.Block
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.mainactivity.MainActivity
import com.callavia.android.mainactivity.MainViewModel
import com.callavia.android.utilities.WeatherUtil
import com.callavia.android.utilities.activity
import java.util.Locale

class WeatherCurrentViewHolder(private val binding: BlockWeatherCurrentBinding) : RecyclerView.ViewHolder(binding.root), MainFeedViewHolder {

    private var observersAdded = false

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

        binding.tvLocation.setTextColor(block.textColorNoCustomization)
        binding.tvWeatherIcon.setTextColor(block.accentTextColor)
        binding.tvTemperature.setTextColor(block.textColorNoCustomization)
        binding.tvShortDescription.setTextColor(block.textColorNoCustomization)
        binding.tvHiLo.setTextColor(block.textColorNoCustomization)
        binding.tvDescription.setTextColor(block.textColorNoCustomization)

        // Because MainActivity is the ViewModelStoreOwner, the provider returns the activity's
        // shared MainViewModel rather than a per-holder copy.
        val lifecycleOwner = activity(itemView) as MainActivity

        val viewModel = ViewModelProvider(lifecycleOwner as ViewModelStoreOwner).get(MainViewModel::class.java)

        // Observers are tied to the activity lifecycle and update this holder's own views, so
        // each holder adds them only once; later binds reuse them.
        if (observersAdded) return
        observersAdded = true
        // LiveData redelivers its latest value on subscribe while the activity is started, so a
        // holder bound after data loaded still fills in. An empty list leaves the previous text in
        // place.
        viewModel.hourlyWeather.observe(lifecycleOwner) {
            if (it.isNotEmpty()) {
                val currentHour = it[0]
                // Temperature 72 gives "72°"; %d needs an integer value.
                binding.tvTemperature.text = String.format(Locale.getDefault(), "%d°", currentHour.temperature)
                // The weather typeface is applied before the text, so the icon string renders as a
                // glyph in that font.
                binding.tvWeatherIcon.typeface = WeatherUtil.getWeatherIconTypeface(itemView.context)
                binding.tvWeatherIcon.text = WeatherUtil.getIcon(currentHour.iconCode, itemView.context)
                binding.tvShortDescription.text = currentHour.conditions

            }
        }
        viewModel.dailyWeather.observe(lifecycleOwner) {
            if (it.isNotEmpty()) {
                val currentDay = it[0]
                // No locale is passed here. A city of Springfield with state IL gives
                // "Springfield, IL".
                binding.tvLocation.text = String.format("%s, %s", currentDay.city, currentDay.state)
                binding.tvDescription.text = currentDay.description
                // High 80 and low 61 give "H:80° L:61°".
                binding.tvHiLo.text = String.format(Locale.getDefault(), "H:%d° L:%d°", currentDay.highTemp, currentDay.lowTemp)

            }

        }

    }
}
