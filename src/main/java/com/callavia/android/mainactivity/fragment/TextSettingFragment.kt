/*
 * Lets the user choose a reading font size with a seek bar, or switch to a dynamic font. Every
 * change is written to Prefs at once. The views are first filled from Prefs, and only then are the
 * listeners attached, so this setup does not write values back. Both listeners update Prefs first
 * and then call updateTemplate, which re-reads Prefs to resize the sample text.
 */
package com.callavia.android.mainactivity.fragment

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.FragmentTextSettingBinding
import com.callavia.android.db.Prefs
import com.callavia.android.utilities.AnalyticsCollector

class TextSettingFragment :
    Fragment(R.layout.fragment_text_setting) {

    private lateinit var binding: FragmentTextSettingBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentTextSettingBinding.bind(view)

        binding.seekBar.progress = Prefs.fontSetting
        binding.swDynamic.isChecked = Prefs.isDynamicFontEnabled
        CustomizationConfig.setSecondaryColor(binding.swDynamic)
        // The seek bar can only be used while the dynamic font is off.
        binding.seekBar.isEnabled = !Prefs.isDynamicFontEnabled
        binding.clMain.setBackgroundColor(CustomizationConfig.sectionBackgroundColor)
        binding.tvTitle.setTextColor(CustomizationConfig.sectionHeaderColor)
        binding.tvTemplate.setTextColor(CustomizationConfig.sectionTextColor)

        updateTemplate()

        binding.swDynamic.setOnCheckedChangeListener { _, isChecked ->
            Prefs.isDynamicFontEnabled = isChecked
            // Turning the dynamic font on only disables the seek bar and keeps Prefs.fontSetting,
            // so turning it off again brings back the earlier size.
            binding.seekBar.isEnabled = !isChecked
            updateTemplate()
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Changes that do not come from the user, such as the initial progress assignment,
                // are not saved.
                if (fromUser) {
                    Prefs.fontSetting = progress
                    updateTemplate()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Reads Prefs on every call, so callers must update Prefs before calling it. The unit from
     * Prefs.getTypedValue applies to both the fixed size and the stored size.
     */
    private fun updateTemplate() {
        // Dynamic font shows the preview at a fixed size of 15
        binding.tvTemplate.setTextSize(
            Prefs.getTypedValue(),
            if (Prefs.isDynamicFontEnabled)
                15f else Prefs.fontValue
        )

    }

    override fun onResume() {
        super.onResume()
        AnalyticsCollector.sendScreenEvent("Settings (Reading)")
    }
}
