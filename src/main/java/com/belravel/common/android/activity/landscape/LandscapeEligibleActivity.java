package com.belravel.common.android.activity.landscape;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/**
 * A screen that may turn to landscape, where it can hide its title bar to give the content the
 * whole height.
 */
public abstract class LandscapeEligibleActivity extends YinzMenuActivity {

    @Override
    public boolean getLockToPortrait() {
        return false;
    }

    /** Whether the title bar is hidden while the screen is in landscape; true by default. */
    protected boolean hideTitlebarInLandscape() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitlebarFor(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showTitlebarFor(newConfig);
    }

    private void showTitlebarFor(Configuration configuration) {
        boolean hide = hideTitlebarInLandscape() && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        titlebar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
