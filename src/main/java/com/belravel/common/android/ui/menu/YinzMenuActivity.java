package com.belravel.common.android.ui.menu;

import android.app.Activity;
import java.util.HashMap;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.radio.RadioData;
import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;

import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

/**
 * A screen with the app's title bar over a content frame, a spinner and an overlay for messages.
 * Subclasses build their content in populateViews, inside onCreate, and fill the title bar in
 * populateTitlebar, once the screen's own onCreate has run. setContentView puts a layout into the
 * content frame. A page view is recorded from each resume to the next pause.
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
        // The title bar is the screen's action bar (for its menu); it shows the title itself.
        setSupportActionBar(titlebar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        frame = super.findViewById(R.id.yinz_menu_activity_frame);
        overlayView = super.findViewById(R.id.yinz_menu_activity_overlay);
        overlayLabel = super.findViewById(R.id.yinz_menu_activity_overlay_label);
        spinnerFrame = super.findViewById(R.id.yinz_menu_activity_spinner);

        populateViews();
    }

    /** Builds the screen's content; runs inside onCreate. */
    protected void populateViews() {
    }

    /** Fills the title bar; runs once the screen's own onCreate has run (in onPostCreate). */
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

    // ----------------------------------------------------------------------------------------
    // App-wide switches, the side menu, radio and start-up checks
    // ----------------------------------------------------------------------------------------

    /** Told the preroll settings of the video ad config once they are known. */
    public interface PrerollConfigListener {
        void onPrerollConfigLoaded(boolean enabled, String adTagUrl);
    }

    /** Told the inline ads of a page once they are loaded. */
    public interface InlineAdListener {
        void onInlineAdsReceived(AdsData.InlineAds inlineAds);
    }

    /** The id of the menu entry being shown; the home screen is "0". */
    public static String currentId = "0";
    /** Whether the radio shows as a titlebar button or as a menu entry. */
    public static boolean has_titlebar_radio = false;
    public static boolean has_menu_radio = true;
    public static boolean USE_TWITTERKIT = false;
    public static boolean ONBOARDING_ENABLED = true;
    public static boolean MULTIPLE_THEMES = false;
    /** A titlebar of the screen's own layout used in place of the frame's; 0 for none. */
    public static int ALTERNATE_TOOLBAR_ID = 0;
    /** How long a market check's result serves. */
    public static final long MARKET_CACHE_EXPIRATION_MILLIS = 24 * 60 * 60 * 1000L;

    protected PrerollConfigListener prerollConfigListener;
    protected ThirdPartyAnalyticsInterface analyticsInterface;
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    protected RadioData radioData;
    protected SideNavigationMenu sideNavigationMenu;

    /** The object analytics reports with this page; none by default. */
    /** An object analytics may report with the page, such as the item shown; none by default. */
    public Object getAnalyticsExtraDataObject() {
        return null;
    }

    /** Whether this screen has the side menu; every screen has it. */
    protected boolean usesSideMenu() {
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        populateTitlebar();
        if (getApplication() instanceof ThirdPartyAnalyticsInterface) {
            analyticsInterface = (ThirdPartyAnalyticsInterface) getApplication();
        }
        if (usesSideMenu()) setUpSideMenu();
    }

    /**
     * Puts the side menu over the window and its button in the titlebar's left slot (unless the
     * screen put something there), then reads the menu config off the UI thread.
     */
    protected void setUpSideMenu() {
        sideNavigationMenu = new SideNavigationMenu(this);
        sideNavigationMenu.setOnEntryClickListener(this::navigationItemClicked);
        ((ViewGroup) super.findViewById(android.R.id.content)).addView(sideNavigationMenu,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sideMenu = sideNavigationMenu;
        if (titlebar != null && titlebar.leftFrame.getChildCount() == 0) {
            View button = titlebar.addIconButton(titlebar.leftFrame, R.drawable.icon_menu, v -> sideNavigationMenu.toggle());
            button.setId(R.id.side_navigation_menu_button);
            button.setContentDescription(getString(R.string.acc_titlebar_button_menu));
        }
        new Thread(() -> {
            final ArrayList<SideNavigationMenu.MenuRow> rows =
                    SideNavigationMenu.rowsFromConfig(ConfigLoader.retrieveConfig(SideNavigationMenu.CONFIG_NAME));
            runOnUiThread(() -> {
                if (sideNavigationMenu == null) return;
                ArrayList<SideNavigationMenu.MenuRow> radioRows = new ArrayList<>();
                for (SideNavigationMenu.MenuRow row : sideNavigationMenu.getRows()) {
                    if (row.entry.type == NavigationMenuEntry.EntryType.ITEM && "radio".equals(row.entry.id)) radioRows.add(row);
                }
                rows.addAll(radioRows);
                sideNavigationMenu.setRows(rows);
            });
        }).start();
    }

    /** Opens a menu entry: its link through the app's URL resolver, or the app it launches. */
    protected void navigationItemClicked(NavigationMenuEntry entry) {
        if (entry.type == NavigationMenuEntry.EntryType.APP_DL_LAUNCH) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(entry.app_launch_package_name);
            startActivity(launch != null ? launch : new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + entry.app_launch_package_name)));
            return;
        }
        if (TextUtils.isEmpty(entry.url) || BaseApplication.urlResolver == null) return;
        currentId = entry.id;
        BaseApplication.urlResolver.intentForUrl(entry.url, this, URLResolver.LaunchType.PUSH_TOP);
    }

    @Override
    public void onBackPressed() {
        if (sideNavigationMenu != null && sideNavigationMenu.isOpen()) sideNavigationMenu.close();
        else super.onBackPressed();
    }

    /** Offers the radio feed's first stream as a "Listen live" entry of the side menu. */
    public void setRadioStream(RadioData radio) {
        radioData = radio;
        if (radio == null || radio.isEmpty() || !has_menu_radio || sideNavigationMenu == null) return;
        for (SideNavigationMenu.MenuRow row : sideNavigationMenu.getRows()) {
            if ("radio".equals(row.entry.id)) return;
        }
        NavigationMenuEntry entry = new NavigationMenuEntry(NavigationMenuEntry.EntryType.ITEM, "radio");
        entry.title = TextUtils.isEmpty(radio.get(0).title) ? getString(R.string.radio_listen_live) : radio.get(0).title;
        entry.url = radio.get(0).url;
        sideNavigationMenu.addRow(new SideNavigationMenu.MenuRow(entry, SideNavigationMenu.MenuRow.RowType.ITEM));
    }

    /** As setRadioStream, but left out while the user is outside the team's market. */
    public void setRadioStreamCustom(RadioData radio) {
        if (getSharedPreferences(MARKET_PREFS, MODE_PRIVATE).getBoolean(PREF_OUT_OF_MARKET, false)) {
            radioData = radio;
            return;
        }
        setRadioStream(radio);
    }

    private static final String MARKET_PREFS = "Market check preferences";
    private static final String PREF_MARKET_TIME = "Market check time";
    private static final String PREF_OUT_OF_MARKET = "Market check out of market";

    /**
     * Asks the market feed (base_url + LOADING_PATH_MARKET) whether the device is in the team's
     * market, at most once per cacheExpirationMillis unless forced, and keeps the answer:
     * &lt;Market InMarket="true" /&gt;. Runs off the UI thread; a failed check keeps the last answer.
     */
    protected void initiateMarketCheck(Activity activity, boolean force, long cacheExpirationMillis) {
        final SharedPreferences prefs = activity.getSharedPreferences(MARKET_PREFS, MODE_PRIVATE);
        if (!force && System.currentTimeMillis() - prefs.getLong(PREF_MARKET_TIME, 0L) < cacheExpirationMillis) return;
        final String url = BaseConfig.getBaseUrl() + activity.getString(R.string.LOADING_PATH_MARKET);
        new Thread(() -> {
            Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null,
                    true, true, true);
            Node market = c.successfulResponse() ? NodeFactory.nodeFromBytes(c.data) : null;
            if (market == null || !market.hasAttributeWithName("InMarket")) return;
            prefs.edit().putLong(PREF_MARKET_TIME, System.currentTimeMillis())
                    .putBoolean(PREF_OUT_OF_MARKET, !market.getBooleanAttributeWithName("InMarket")).apply();
        }).start();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /** Shows the spinner while the screen's data has not come yet. */
    protected void showLoadingSpinner() {
        showSpinner();
    }
    /** Extra variables reported to Adobe with the page; none (null) by default. */
    protected HashMap<String, String> getAdobeExtraVars() {
        return null;
    }

    /** Back as a plain Android screen handles it: pop a fragment, or else finish. */
    protected void androidOnBackPressed() {
        super.onBackPressed();
    }

    /** The key of the timed analytics request (such as an upload) a screen has under way. */
    protected String analyticsKeyRequest;
}
