package com.belravel.nba.mobile.settings.application;

import android.widget.TextView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobileapp.BuildConfig;

/** The settings screen's hidden page for support: the app's version, id and feed server. */
public class HiddenSettingsActivity extends YinzMenuActivity {
    @Override
    protected void populateViews() {
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText("Version " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")\n"
                + "App id " + BaseConfig.APP_ID + "\n" + "Feeds " + BaseConfig.getBaseUrl());
        setContentView(text);
    }
}
