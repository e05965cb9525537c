package com.belravel.common.android.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.belravel.common.android.application.BaseApplication;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;

/**
 * The base of every screen of the app: the status bar in the app's colour, the league a screen
 * was opened for, and the Facebook share dialog.
 */
public abstract class YinzActivity extends AppCompatActivity {
    /** Extra naming the league a multi-league app opens a screen for. */
    public static final String EXTRA_OVERRIDE_LEAGUE = "YinzMenuActiivty override league param";

    /** The status bar's colour resource; the app sets it at start, 0 keeps the theme's. */
    public static int STATUS_BAR_COLOR = 0;

    public ShareDialog shareDialog;
    public CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (STATUS_BAR_COLOR != 0) getWindow().setStatusBarColor(ContextCompat.getColor(this, STATUS_BAR_COLOR));
        if (FacebookSdk.isInitialized()) shareDialog = new ShareDialog(this);
    }

    /** The league this screen was opened for, or null. */
    public String getOverrideLeagueString() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_OVERRIDE_LEAGUE);
    }

    /** What the app changes about the shared screens: the app's Application. */
    public BaseApplication getAppCustomizations() {
        return (BaseApplication) getApplication();
    }

    /** The analytics names events of this screen's fragments are reported with. */
    public String getAnalyticsMajorForResolver() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_ANALYTICS_MAJOR);
    }

    public String getAnalyticsMinorForResolver() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_ANALYTICS_MINOR);
    }

    /** Extras naming the analytics page a screen opened from a link reports as. */
    public static final String EXTRA_ANALYTICS_MAJOR = "YinzActivity analytics major";
    public static final String EXTRA_ANALYTICS_MINOR = "YinzActivity analytics minor";
    /** Hands the screen that is showing to the NavigationManager, which pops it when asked. */
    @Override
    protected void onResume() {
        super.onResume();
        NavigationManager.activityResumed(this);
    }
}
