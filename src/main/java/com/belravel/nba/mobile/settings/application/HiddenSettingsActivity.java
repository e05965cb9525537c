package com.belravel.nba.mobile.settings.application;

import android.widget.CheckBox;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nfl.bills.R;

/**
 * The settings for testers, reached from the app settings: preview mode, in which card screens
 * load the unpublished versions of their feeds. The setting lasts while the app runs.
 */
public class HiddenSettingsActivity extends YinzMenuActivity {
    public static boolean isInPreviewMode = false;

    @Override
    protected void populateViews() {
        setContentView(R.layout.hidden_settings_activity);
        CheckBox previewMode = findViewById(R.id.hidden_settings_preview_mode);
        previewMode.setChecked(isInPreviewMode);
        previewMode.setOnCheckedChangeListener((button, checked) -> isInPreviewMode = checked);
    }
}
