package com.belravel.common.android.activity.landscape;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.loading.LoadingActivity;

/** A loading screen that may turn to landscape, where its titlebar hides if it asks so. */
public abstract class LandscapeEligibleLoadingActivity extends LoadingActivity {
    @Override
    public boolean getLockToPortrait() {
        return false;
    }

    /** Whether the titlebar hides in landscape. */
    protected boolean hideTitlebarInLandscape() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyOrientation(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    private void applyOrientation(Configuration config) {
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        titlebar.setVisibility(landscape && hideTitlebarInLandscape() ? View.GONE : View.VISIBLE);
    }
}
