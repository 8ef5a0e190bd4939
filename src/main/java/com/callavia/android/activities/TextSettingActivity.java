/*
 * Lets the user set the reading text size and previews it on sample text. A switch turns dynamic
 * sizing on, and a seek bar gives a fixed size while it is off. Both controls write straight to
 * Prefs and then call updateTemplate, which reads the values back from Prefs, so the preview shows
 * what is stored.
 */
package com.callavia.android.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.callavia.android.R;
import com.callavia.android.databinding.ActivityTextSettingBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;

public class TextSettingActivity extends BaseActivity {
    private ActivityTextSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTextSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        setupConfiguration();

        // Stored values are restored before the listeners are attached, so these initial sets do
        // not write anything back to Prefs.
        binding.seekBar.setProgress(Prefs.getFontSetting());
        binding.swDynamic.setChecked(Prefs.isDynamicFontEnabled());
        // The seek bar is disabled while dynamic sizing is on, since its value is not used then.
        binding.seekBar.setEnabled(!Prefs.isDynamicFontEnabled());
        binding.clMain.setBackgroundColor(Configuration.getSectionBackgroundColor());
        binding.tvTitle.setTextColor(Configuration.getSectionHeaderColor());
        binding.tvTemplate.setTextColor(Configuration.getSectionTextColor());
        updateTemplate();

        binding.swDynamic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.setDynamicFontEnabled(isChecked);
            binding.seekBar.setEnabled(!isChecked);
            updateTemplate();
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are saved; progress changes made in code are ignored.
                if(fromUser) {
                    Prefs.setFontSetting(progress);
                    updateTemplate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void updateTemplate() {
        // In dynamic mode the preview uses a fixed 15 in the unit from Prefs.getTypedValue;
        // otherwise it uses the stored font value in that unit.
        binding.tvTemplate.setTextSize(Prefs.getTypedValue(), Prefs.isDynamicFontEnabled() ? 15f : Prefs.getFontValue());
    }

    /**
     * Replaces the action bar title with a custom layout that shows the text size label and a back
     * arrow that closes the screen, both coloured from Configuration.
     */
    public void setupConfiguration() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Configuration.getNavBarColor()));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_title);
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

        View view = actionBar.getCustomView();
        TextView title = view.findViewById(R.id.text_title);
        title.setText(R.string.text_size);
        ImageView backView = view.findViewById(R.id.ivBackImgTop);
        backView.setOnClickListener(v -> finish());
        backView.setColorFilter(Configuration.getNavBarTextColor());
        title.setTextColor(Configuration.getNavBarTextColor());

        getWindow().setStatusBarColor(Configuration.getNavBarColor());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, not just on the first open.
        AnalyticsCollector.sendScreenEvent("Settings (Reading)");
    }
}
