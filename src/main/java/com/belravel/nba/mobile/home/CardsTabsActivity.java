/*
 * Takes a relative path, with at most one query parameter split off it, and a source YCUrl from
 * its intent. It loads WaistbandData through the loading base class, then builds the tab pager,
 * styles it and places the optional header card list. Query parameters of the source YCUrl are
 * copied into each tab's action and into the header list URL wherever those lack the key, and
 * child card lists also get them through getInjectedParameters. Orientation changes resize an
 * embedded live stream view between full screen and a 250dp strip, and the shared inline audio
 * player is stopped on pause and on destroy.
 */
package com.belravel.nba.mobile.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.Pair;
import com.belravel.common.android.util.YCUrl;
import com.belravel.integrations.jalvilix.JalvilixEventListener;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.home.data.FilterBarTab;
import com.belravel.nba.mobile.home.data.WaistbandData;
import com.belravel.nba.mobile.home.fragment.CardListFragment;
import com.belravel.nba.mobile.home.fragment.HomeFragmentPagerAdapter;
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.BackgroundAudioStateHandler;
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.InlineAudioPlayer;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.belravel.nba.mobile.util.TabLayoutHelper;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads WaistbandData from the cards URL and shows its tabs in a ViewPager, with an optional card
 * list above the tab bar. It also reports Jalvilix full-screen and playback events to analytics.
 */
public class CardsTabsActivity extends RxLoadingActivity<WaistbandData> implements CardListFragment.InjectedParametersProvider, JalvilixEventListener {

    /**
     * Intent extra keys. buildIntent fills all five from a YCUrl, and onCreate and the analytics
     * getters read them back.
     */
    private static final String KEY_PATH = "key_path";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_MAJOR = "key_major";
    private static final String KEY_MINOR = "key_minor";
    private static final String KEY_YCURL_SOURCES = "key_ycurl_sources";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Path appended to cards_url when loading. onCreate strips any query part off it before
     * super.onCreate.
     */
    private String relativeLoadingPath;
    /**
     * Handle returned by AnalyticsManager.startPageView on entering full screen, and handed back
     * to endPageView on exit.
     */
    private String jalvilixFullScreenPageView;

    /**
     * Query parameters of the source YCUrl, or null when no YCUrl extra is present. They are
     * returned to child card lists through getInjectedParameters.
     */
    private Map<String, String> injectedParameters;
    /**
     * Shared inline audio player. It is stopped in onPause and onDestroy so that audio does not
     * keep playing after this screen leaves the foreground.
     */
    private BackgroundAudioStateHandler backgroundAudioStateHandler = InlineAudioPlayer.INSTANCE;

    /**
     * The single key/value pair cut from the path's query, sent as an extra request parameter. It
     * is null when the path has no '?'.
     */
    private Pair<String, String> additionalPathQueryParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The path is parsed before super.onCreate so that relativeLoadingPath and the extra
        // parameter are already set if the base class asks for the loading URL or parameters
        // during its own onCreate.
        if (getIntent().hasExtra(KEY_PATH)) {
            this.relativeLoadingPath = getIntent().getStringExtra(KEY_PATH);
            extractAdditionalParamFromPath();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards_tabs);

        if (getIntent().hasExtra(KEY_TITLE)) {
            setTitle(getIntent().getStringExtra(KEY_TITLE));
        }

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // Linking the tab bar to the pager now means its tabs follow whatever adapter
        // onDataAvailable sets later.
        mTabLayout.setupWithViewPager(mViewPager);

        // instanceof also rejects a missing extra, since null is never an instance, and
        // injectedParameters then stays null.
        if (getIntent().getSerializableExtra(KEY_YCURL_SOURCES) instanceof YCUrl) {
            final YCUrl ycUrl = (YCUrl) getIntent().getSerializableExtra(KEY_YCURL_SOURCES);
            injectedParameters = ycUrl.getQueryParameterToValueMap();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (HiddenSettingsActivity.isInPreviewMode) {
            Toast.makeText(this, "Preview mode enabled!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDataAvailable(WaistbandData data) {
        // Parameters are injected before the adapter is created, so the tab actions already carry
        // them when the pager builds its fragments from data.cardTabs.
        injectSourcesIntoChildTabs(data);

        injectSourcesIntoHeaderList(data.getAdditionalCardsListYcurl());

        mViewPager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), data.cardTabs));

        TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(mTabLayout, mViewPager);
        tabLayoutHelper.setAutoAdjustTabModeEnabled(true);

        // Runs after the adapter is set, because only then does the tab bar hold one tab per page.
        setWaistbandContentDescription(data.cardTabs);

        if (data.hideTabs) {
            mTabLayout.setVisibility(View.GONE);
        }

        // Find default tab to select, defaulting to first tab if none is set
        int indexOfDefaultTab = 0;

        // Picks the first tab flagged isDefault. With tabs [A, B(default), C(default)] the index
        // is 1; with no tab flagged it stays 0.
        for (int i = 0; i < data.cardTabs.size(); i++) {
            if (data.cardTabs.get(i).isDefault) {
                indexOfDefaultTab = i;
                break;
            }
        }

        mViewPager.setCurrentItem(indexOfDefaultTab);

        applyStyling(data);
        setupCardsListAboveWaistband(data.getAdditionalCardsListYcurl());
    }

    /**
     * Copies the source YCUrl's query parameters into every tab action. A tab that already has a
     * key keeps its own value.
     */
    private void injectSourcesIntoChildTabs(WaistbandData data) {
        if (getIntent().getSerializableExtra(KEY_YCURL_SOURCES) instanceof YCUrl) {
            final YCUrl sourceYCUrl = (YCUrl) getIntent().getSerializableExtra(KEY_YCURL_SOURCES);
            if (sourceYCUrl.getQueryParameterToValueMap() != null) {
                for (final FilterBarTab filterBarTab : data.cardTabs) {
                    injectParametersIfMissing(filterBarTab, sourceYCUrl.getQueryParameterToValueMap());
                }
            }
        }
    }

    /**
     * Walks the adapter's page count and reads cardTabs at the same index, relying on the adapter
     * having been built from this same list.
     */
    private void setWaistbandContentDescription(ArrayList<FilterBarTab> cardTabs) {

        for (int i = 0; i < mViewPager.getAdapter().getCount(); i++)
        {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null){
                tab.setContentDescription(cardTabs.get(i).accessibilityText);
            }
        }

    }

    private void injectSourcesIntoHeaderList(final YCUrl additionalCardsListYCUrl) {
        if (getIntent().getSerializableExtra(KEY_YCURL_SOURCES) instanceof YCUrl) {
            final YCUrl ycUrl = (YCUrl) getIntent().getSerializableExtra(KEY_YCURL_SOURCES);
            if (ycUrl.getQueryParameterToValueMap() != null) {
                injectParametersIfMissing(additionalCardsListYCUrl, ycUrl.getQueryParameterToValueMap());
            }
        }
    }

    /**
     * Adds each injected entry whose key is absent from the map returned by the action's
     * getQueryParameterToValueMap; existing keys are never overwritten. For example, injecting
     * {team=5, lang=en} into {team=9} yields {team=9, lang=en}. Nothing changes when the action,
     * the injected map or the action's map is null.
     */
    private void injectParametersIfMissing(FilterBarTab filterBarTab, Map<String, String> injectedParams) {
        YCUrl ycUrl = filterBarTab.getAction();
        if (ycUrl == null || injectedParams == null) {
            return;
        }

        Map<String, String> ycUrlQueryParams = ycUrl.getQueryParameterToValueMap();
        if (ycUrlQueryParams == null) {
            return;
        }

        for (Map.Entry<String, String> entry : injectedParams.entrySet()) {
            if (!ycUrlQueryParams.containsKey(entry.getKey())) {
                ycUrlQueryParams.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Same merge as the FilterBarTab overload, applied directly to a YCUrl such as the header list
     * URL.
     */
    private void injectParametersIfMissing(YCUrl ycUrl, Map<String, String> injectedParams) {
        if (ycUrl == null || injectedParams == null) {
            return;
        }

        Map<String, String> ycUrlQueryParams = ycUrl.getQueryParameterToValueMap();
        if (ycUrlQueryParams == null) {
            return;
        }

        for (Map.Entry<String, String> entry : injectedParams.entrySet()) {
            if (!ycUrlQueryParams.containsKey(entry.getKey())) {
                ycUrlQueryParams.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private void applyStyling(WaistbandData data) {
        applyTitlebarStyling(data);
        applyTabStyling(data);
    }

    /**
     * Colours and dynamic title bar data go to the base class first. The title bar is then shown
     * or hidden as the data asks.
     */
    private void applyTitlebarStyling(WaistbandData data) {
        super.applyTitlebarStyling(
                data.getTitlebarBackgroundColor(this),
                data.getTitlebarTextColor(this),
                data.getDynamicTitleBarData()
        );

        if (data.showTitlebar()) {
            showTitlebar();
        }
        else {
            hideTitlebar();
        }
    }

    private void applyTabStyling(WaistbandData data) {
        mTabLayout.setBackgroundColor(data.getTabBGColor(this));
        mTabLayout.setSelectedTabIndicatorColor(data.getTabIndicatorColor(this));
        // The unselected colour comes first and the selected one second, matching
        // setTabTextColors(normal, selected).
        mTabLayout.setTabTextColors(data.getUnselectedTabTextColor(this), data.getSelectedTabTextColor(this));
    }

    private void setupCardsListAboveWaistband(final YCUrl additionalCardsListYCUrl) {
        // Path is looked up case-insensitively. An empty or missing value hides the container, and
        // no header list is created.
        final String path = additionalCardsListYCUrl.getQueryParameterIgnoreCase("Path");

        final ViewGroup aboveWaistbandContainer = (ViewGroup) findViewById(R.id.above_waistband_container);

        if (!TextUtils.isEmpty(path)) {
            aboveWaistbandContainer.setVisibility(View.VISIBLE);

            // majorResource and minorResource are read with exact case and passed to the new
            // fragment along with the whole YCUrl.
            final String majorResource = additionalCardsListYCUrl.getQueryParameter("majorResource");
            final String minorResource = additionalCardsListYCUrl.getQueryParameter("minorResource");

            final CardListFragment headerListFragment = CardListFragment.newInstance(path, additionalCardsListYCUrl, majorResource, minorResource);

            setFragment(headerListFragment, aboveWaistbandContainer);
        }
        else {
            aboveWaistbandContainer.setVisibility(View.GONE);
        }
    }

    private void setFragment(final Fragment fragment, final ViewGroup fragmentContainer) {
        // No transaction is started once the activity is finishing, as the screen is going away.
        if (!isFinishing()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(fragmentContainer.getId(), fragment)
                    .commit();
        }
    }

    @Override
    protected Observable<String> getLoadingUrlObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // An empty path yields an empty URL rather than cards_url alone.
                if (TextUtils.isEmpty(relativeLoadingPath)) {
                    return "";
                }

                // With relativeLoadingPath "scores", the URL is cards_url + "scores", or cards_url
                // + "scores/preview" in preview mode. The preview flag is read when the observable
                // runs, not when it is built.
                return getString(R.string.cards_url) + relativeLoadingPath + (HiddenSettingsActivity.isInPreviewMode ? "/preview" : "");
            }
        });
    }

    @Override
    protected Observable<Boolean> getShouldAddGeoParametersObservable() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Geo parameters are always requested for this screen.
                return true;
            }
        });
    }

    @Override
    protected Observable<Map<String,String>> getAdditionalHeadersObservable() {
        // Each emitted segmentation token becomes a one-entry header map under
        // X-BelraVel-Segmentation-Token. subscribeOn moves the token lookup onto the io scheduler.
        return BelravelAccountManager.getSegmentationTokenStringObservable()
                .map(new Func1<String, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(final String segmentationToken) {
                        final Map<String, String> map = new HashMap<>(1);
                        map.put("X-BelraVel-Segmentation-Token", segmentationToken);
                        return map;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        // When a pair was cut from the path, it is the only extra parameter sent; otherwise the
        // base class decides.
        if(additionalPathQueryParam != null) {
            return Observable.fromCallable(() -> {
                final Map<String, String> queryParameters = new HashMap<>();
                queryParameters.put(additionalPathQueryParam.getKey(), additionalPathQueryParam.getValue());
                return queryParameters;
            });
        }
        return super.getAdditionalParametersMapObservable();
    }

    /**
     * Splits off everything after the first '?' and divides it at the first '='. "scores?team=12"
     * gives key "team", value "12" and path "scores"; "scores?live" gives key "live" and an empty
     * value. A path without '?' is left as is.
     */
    private void extractAdditionalParamFromPath() {
        if (relativeLoadingPath.contains("?")) {
            final String queryParams = relativeLoadingPath.substring(relativeLoadingPath.indexOf("?") +1);

            final int equalsIndex = queryParams.indexOf("=");
            final String key = equalsIndex >= 0 ? queryParams.substring(0, equalsIndex) : queryParams;
            final String value = equalsIndex >= 0 ? queryParams.substring(equalsIndex + 1) : "";
            additionalPathQueryParam = new Pair<>(key, value);

            relativeLoadingPath = relativeLoadingPath.substring(0, relativeLoadingPath.indexOf("?"));
        }
    }

    @Override
    protected Class<WaistbandData> getClazz() {
        return WaistbandData.class;
    }

    @Override
    public String getAnalyticsMajorString() {
        // Falls back to CARD_TABS when no non-empty major extra was given.
        return !TextUtils.isEmpty(getIntent().getStringExtra(KEY_MAJOR)) ? getIntent().getStringExtra(KEY_MAJOR) : "CARD_TABS";
    }

    @Override
    public String getAnalyticsMinorString() {
        // Falls back to the raw path extra, which still includes any query part, since onCreate
        // strips only the field.
        return !TextUtils.isEmpty(getIntent().getStringExtra(KEY_MINOR)) ? getIntent().getStringExtra(KEY_MINOR) : getIntent().getStringExtra(KEY_PATH);
    }

    /**
     * The whole YCUrl travels as a Serializable extra next to the pieces read from it. Path is
     * read case-insensitively; title, majorResource and minorResource are read with exact case.
     */
    public static Intent buildIntent(Context context, YCUrl ycUrl) {
        final Intent intent = new Intent(context, CardsTabsActivity.class);

        intent.putExtra(CardsTabsActivity.KEY_YCURL_SOURCES, ycUrl);
        intent.putExtra(CardsTabsActivity.KEY_PATH, ycUrl.getQueryParameterIgnoreCase("path"));
        intent.putExtra(CardsTabsActivity.KEY_TITLE, ycUrl.getQueryParameter("title"));
        intent.putExtra(CardsTabsActivity.KEY_MAJOR, ycUrl.getQueryParameter("majorResource"));
        intent.putExtra(CardsTabsActivity.KEY_MINOR, ycUrl.getQueryParameter("minorResource"));

        return intent;
    }

    @Override
    public Map<String, String> getInjectedParameters() {
        // Null until onCreate has read a YCUrl extra, and stays null if none was supplied.
        return injectedParameters;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called after super.onPause, so playback stops whenever the screen is paused, not only
        // when it closes.
        backgroundAudioStateHandler.stopAudioPlayBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backgroundAudioStateHandler.stopAudioPlayBack();
    }

    @Override
    public boolean getLockToPortrait() {
        // Returning false lets NFL builds rotate, which onConfigurationChanged relies on to switch
        // the live stream between full screen and its strip. Other builds use the base class rule.
        if(Config.isNFLApp())
        {
            // allow rotation for NFL apps
            return false;
        }
        else
        {
            return super.getLockToPortrait();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View container = findViewById(R.id.above_waistband_container);
        // Only a page whose header holds a live stream view is resized; any other page returns
        // here untouched.
        container = container.findViewById(R.id.nfl_live_stream_root);
        if(container == null)
        {
            // this page does not have a stream
            return;
        }
        // Landscape hides the title bar, tab bar and tab bar layout, and stretches the stream view
        // to the full screen size reported by UiUtils.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            titlebar.setVisibility(View.GONE);
            tabBar.setVisibility(View.GONE);
            tabBarLayout.setVisibility(View.GONE);
            UiUtils.HeightWidth hw = UiUtils.getEntireScreenDimensions(this);

            View v = findViewById(R.id.above_waistband_container);
            v = v.findViewById(R.id.nfl_live_stream_root);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = (int) hw.getWidthPixels();
            params.height = (int) hw.getHeightPixels();
            v = findViewById(R.id.above_waistband_container);
            v = v.findViewById(R.id.nfl_live_stream_root);
            v.setLayoutParams(params);

            runOnUiThread(() -> {
                // Setting the full-screen flag and hiding the action bar remove the remaining
                // system and app chrome around the stream.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (getSupportActionBar() != null)
                    getSupportActionBar().hide();
            });
            // The side menu's insets listener is replaced by one that returns the insets
            // unchanged, so the menu stops applying them while the stream fills the screen.
            if (resideMenu != null)
                resideMenu.setOnApplyWindowInsetsListener((v1, insets) -> insets);
            else if (sideMenu != null)
                sideMenu.setOnApplyWindowInsetsListener((v1, insets) -> insets);
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            titlebar.setVisibility(View.VISIBLE);
            tabBar.setVisibility(View.VISIBLE);
            tabBarLayout.setVisibility(View.VISIBLE);

            UiUtils.HeightWidth hw = UiUtils.getEntireScreenDimensions(this);
            View v = findViewById(R.id.above_waistband_container);
            v = v.findViewById(R.id.nfl_live_stream_root);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = (int) hw.getWidthPixels();
            // Portrait restores the chrome and gives the stream the full width with a height of
            // 250dp converted to pixels, for example 750 px at a density of 3.0.
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
            v = findViewById(R.id.above_waistband_container);
            v = v.findViewById(R.id.nfl_live_stream_root);
            v.setLayoutParams(params);

            runOnUiThread(() -> {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (getSupportActionBar() != null)
                    getSupportActionBar().show();
            });
            // The side menu's own onApplyWindowInsets is put back as its insets handler, undoing
            // the landscape pass-through.
            if (resideMenu != null)
                resideMenu.setOnApplyWindowInsetsListener((v2, insets) -> resideMenu.onApplyWindowInsets(insets));
            else if (sideMenu != null)
                sideMenu.setOnApplyWindowInsetsListener((v2, insets) -> sideMenu.onApplyWindowInsets(insets));
        }
    }

    @Override
    public void onEnterFullScreen() {
        // Requests landscape, which leads to the landscape branch of onConfigurationChanged if the
        // activity handles orientation changes itself. It then starts a full-screen page view and
        // keeps its handle for onExitFullScreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        jalvilixFullScreenPageView = AnalyticsManager.startPageView(
                getResources().getString(R.string.analytics_res_major_jalvilix_player_full_screen),
                getAnalyticsMinorString(),
                getAnalyticsGanString(),
                getAnalyticsTeamId()
        );
    }

    @Override
    public void onExitFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The handle is null when no full-screen page view was started, so there is nothing to
        // end.
        if (jalvilixFullScreenPageView != null) {
            AnalyticsManager.endPageView(jalvilixFullScreenPageView);
        }
    }

    @Override
    public void onPlaybackStarted() {
        // Logs playback with the player's event strings, tagged with this screen's major and minor
        // analytics strings.
        AnalyticsManager.registerAction(
                getResources().getString(R.string.analytics_event_major_jalvilix_player),
                getResources().getString(R.string.analytics_event_minor_jalvilix_player),
                getAnalyticsMajorString(),
                getAnalyticsMinorString()
        );
    }
}
