package com.belravel.common.android.activity.landscape;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/**
 * A screen that may turn with the device. In landscape its title bar hides, unless
 * hideTitlebarInLandscape says to keep it.
 */
public abstract class LandscapeEligibleActivity extends YinzMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitlebarFor(getResources().getConfiguration());
    }

    @Override
    public boolean getLockToPortrait() {
        return false;
    }

    /** Whether the title bar hides while the screen is in landscape. */
    protected boolean hideTitlebarInLandscape() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showTitlebarFor(newConfig);
    }

    private void showTitlebarFor(Configuration config) {
        boolean hide = hideTitlebarInLandscape() && config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        titlebar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
