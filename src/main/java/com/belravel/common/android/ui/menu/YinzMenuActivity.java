package com.belravel.common.android.ui.menu;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.belravel.common.android.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.common.android.util.config.BaseConfig;
import rx.subscriptions.CompositeSubscription;
import java.util.HashMap;
import android.content.Intent;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.Popup;
import com.belravel.common.integration.util.URLResolver;

/**
 * A screen with the app's title bar over a content frame, a spinner and an overlay for messages.
 * Subclasses build their content in populateViews and fill the title bar in populateTitlebar;
 * both run inside onCreate, in that order. setContentView puts a layout into the content frame.
 * A page view is recorded from each resume to the next pause.
 */
public abstract class YinzMenuActivity extends YinzActivity implements View.OnClickListener {
    /** Where a screen's banner ads come from. */
    public enum AdSource { BELRAVEL, NONE }

    protected YinzToolbar titlebar;
    protected Handler mainHandler;
    protected LayoutInflater inflate;
    protected ViewFormatter format;
    protected View overlayView;
    protected TextView overlayLabel;
    protected View spinnerFrame;
    protected View childView;

    private ViewGroup frame;
    private String analyticsKeyPageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        inflate = getLayoutInflater();
        format = new ViewFormatter();
        if (getLockToPortrait()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.setContentView(R.layout.yinz_menu_activity);
        titlebar = super.findViewById(R.id.yinz_menu_activity_titlebar);
        frame = super.findViewById(R.id.yinz_menu_activity_frame);
        overlayView = super.findViewById(R.id.yinz_menu_activity_overlay);
        overlayLabel = super.findViewById(R.id.yinz_menu_activity_overlay_label);
        spinnerFrame = super.findViewById(R.id.yinz_menu_activity_spinner);

        populateViews();
        populateTitlebar();
    }

    /** Builds the screen's content; runs inside onCreate. */
    protected void populateViews() {
    }

    /** Fills the title bar; runs inside onCreate, after populateViews. */
    protected void populateTitlebar() {
        titlebar.setCenterTitle(TextUtils.isEmpty(getTitle()) ? "" : getTitle().toString());
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titlebar != null) titlebar.setCenterTitle(title == null ? "" : title.toString());
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, frame, false));
    }

    @Override
    public void setContentView(View view) {
        frame.removeAllViews();
        childView = view;
        frame.addView(view);
    }

    /** The frame that holds the screen's content. */
    protected ViewGroup getFrame() {
        return frame;
    }

    /** Finds a view of the whole window, title bar and overlay included. */
    protected View superFindViewById(int id) {
        return super.findViewById(id);
    }

    /** Screens return false to allow rotation. */
    public boolean getLockToPortrait() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    protected void showSpinner() {
        spinnerFrame.setVisibility(View.VISIBLE);
    }

    protected void hideSpinner() {
        spinnerFrame.setVisibility(View.GONE);
    }

    protected void postShowSpinner() {
        mainHandler.post(this::showSpinner);
    }

    protected void postHideSpinner() {
        mainHandler.post(this::hideSpinner);
    }

    /** The string resource naming this page to analytics; 0 records no page view. */
    protected int getAnalyticsMajorResource() {
        return 0;
    }

    public String getAnalyticsMajorString() {
        return getAnalyticsMajorResource() == 0 ? null : getString(getAnalyticsMajorResource());
    }

    public String getAnalyticsMinorString() {
        return null;
    }

    /** The team id reported with analytics, only when the app has several team URLs. */
    protected String getAnalyticsTeamId() {
        return BaseConfig.MULTIPLE_URLS ? BaseConfig.CURRENT_URL_ID : null;
    }

    /** Major and minor joined, ending with a slash; null when both are empty. */
    protected String getAnalyticsGanString() {
        String major = getAnalyticsMajorString();
        String minor = getAnalyticsMinorString();
        String gan = (major == null ? "" : major) + (minor == null ? "" : minor);
        if (gan.isEmpty()) return null;
        return gan.endsWith("/") ? gan : gan + '/';
    }

    @Override
    protected void onResume() {
        super.onResume();
        String major = getAnalyticsMajorString();
        if (major != null) {
            analyticsKeyPageView = AnalyticsManager.startPageView(major, getAnalyticsMinorString(),
                    getAnalyticsGanString(), getAnalyticsTeamId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.endPageView(analyticsKeyPageView);
        analyticsKeyPageView = null;
    }

    /**
     * The app's tab bar under the content and the layout holding it; screens hide them while a
     * video plays full screen. Null while the app shows no tab bar.
     */
    protected View tabBar;
    protected View tabBarLayout;
    /** The side menus; null while the screen has none. */
    protected View resideMenu;
    protected View sideMenu;

    /**
     * Whether this page's analytics are the plain page views, from each resume to the next
     * pause. Every screen's are so far, so onResume records them without asking.
     */
    protected boolean usesSimpleAnalytics() {
        return true;
    }

    /** Tints a menu item's icon in the title bar's text colour. */
    public static void tintMenuIcon(Activity activity, MenuItem item) {
        if (item == null || item.getIcon() == null) return;
        Drawable icon = DrawableCompat.wrap(item.getIcon()).mutate();
        DrawableCompat.setTint(icon, ContextCompat.getColor(activity, R.color.titlebar_text));
        item.setIcon(icon);
    }

    protected boolean isPortraitOrientation() {
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    protected boolean isLandscapeOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Sets a view's visibility on the UI thread; a null view is skipped. */
    protected void setViewVisibility(final View view, final int visibility) {
        if (view != null) mainHandler.post(() -> view.setVisibility(visibility));
    }

    /**
     * The title bar as the action bar (for the options menu and its title switch), set up the
     * first time a screen asks for it; its own title stays hidden, since the title bar centres the
     * title itself.
     */
    @Override
    public ActionBar getSupportActionBar() {
        if (super.getSupportActionBar() == null && titlebar != null) {
            setSupportActionBar(titlebar);
            if (super.getSupportActionBar() != null) super.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        return super.getSupportActionBar();
    }

    /** Subscriptions that live as long as the screen; they end in onDestroy. */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    /** The key of the request being timed for analytics (AnalyticsManager.startRequest). */
    protected String analyticsKeyRequest;

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /** Extra variables reported to Adobe with the page; none by default (null). */
    protected HashMap<String, String> getAdobeExtraVars() {
        return null;
    }

    /** Shows the spinner while the screen has no data yet. */
    protected void showLoadingSpinner() {
        showSpinner();
    }

    /**
     * Opens what a menu entry leads to: an app-launch entry starts the app (or its store page when
     * it is not installed), any other entry opens its link through the app's resolver.
     */
    protected void navigationItemClicked(NavigationMenuEntry entry) {
        if (entry.type == NavigationMenuEntry.EntryType.APP_DL_LAUNCH) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(entry.app_launch_package_name);
            if (launch == null) {
                launch = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + entry.app_launch_package_name));
            }
            try {
                startActivity(launch);
            } catch (ActivityNotFoundException e) {
                Popup.popup(this, entry.app_launch_app_name, "This app could not be opened.");
            }
        } else if (BaseApplication.urlResolver != null && !TextUtils.isEmpty(entry.url)) {
            BaseApplication.urlResolver.intentForUrl(entry.url, this, URLResolver.LaunchType.PUSH_TOP);
        }
    }
}
