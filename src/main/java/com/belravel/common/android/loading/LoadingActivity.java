package com.belravel.common.android.loading;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belravel.common.android.R;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A screen that shows one XML feed. The feed's URL is the base URL, then the string that
 * getLoadingPath names, then getLoadingId (or getLoadingUrl when it gives one). The feed loads on a
 * background thread, where loadWithNode parses it; populate then fills the views on the UI
 * thread. The spinner shows while it loads. A feed that can't be had or parsed leaves the screen
 * in its error state: a message over the content that reloads when tapped.
 */
public abstract class LoadingActivity extends YinzMenuActivity {
    private static final ExecutorService loader = Executors.newCachedThreadPool();

    protected View refreshButton;
    protected boolean showAds = true;

    private volatile boolean loading;
    private boolean loadFailed;
    private boolean resumedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlayView.setOnClickListener(this);
        if (loadRequired()) load(false);
        else populate();
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        if (usesRefreshButton()) refreshButton = titlebar.setRightIconButton(R.drawable.icon_refresh, this);
    }

    /** The string resource of the feed's path; 0 for a screen whose getLoadingUrl gives its URL. */
    protected int getLoadingPath() {
        return 0;
    }

    /** Appended to the path; empty by default. */
    protected String getLoadingId() {
        return "";
    }

    /** A whole URL that replaces base URL, path and id; null uses them. */
    protected String getLoadingUrl() {
        return null;
    }

    /** The raw resource read instead of the feed in canned mode; 0 when there is none. */
    protected int getCannedLoadingId() {
        return 0;
    }

    protected boolean loadRequired() {
        return true;
    }

    protected boolean usesRefreshButton() {
        return false;
    }

    /** Whether to reload each time the screen comes back. */
    protected boolean shouldRefreshOnResume() {
        return false;
    }

    /** Adds the device's location to the feed's query. */
    protected boolean reportLocationParameters() {
        return false;
    }

    /** Parses the feed; runs on the loading thread. */
    protected void loadWithNode(Node node) {
    }

    /** Fills the views from the parsed feed; runs on the UI thread. */
    protected void populate() {
    }

    protected boolean isLoading() {
        return loading;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce && shouldRefreshOnResume()) refresh(true);
        resumedOnce = true;
    }

    @Override
    public void onClick(View v) {
        if (v == refreshButton || (loadFailed && v == overlayView)) refresh(false);
        else super.onClick(v);
    }

    /** Loads the feed again; in the background the content stays up with no spinner. */
    protected void refresh(boolean background) {
        if (!loading) load(background);
    }

    protected String getFeedUrl() {
        String url = getLoadingUrl();
        if (url != null) return url;
        String id = getLoadingId();
        return withGroup(BaseConfig.getBaseUrl() + getString(getLoadingPath()) + (id == null ? "" : id));
    }

    private void load(boolean background) {
        loading = true;
        // The overlay goes only where it tells of the last load's failure; a screen's own cover stays.
        if (loadFailed) overlayView.setVisibility(View.GONE);
        loadFailed = false;
        if (!background) showSpinner();
        final String url = getFeedUrl();
        final boolean canned = BaseConfig.CANNED && getCannedLoadingId() != 0;
        final boolean geo = reportLocationParameters();
        // The load starts once the UI thread is done with what it is doing (such as the rest of
        // onCreate), so loadWithNode may use fields a subclass sets after super.onCreate.
        mainHandler.post(() -> loader.execute(() -> {
            boolean parsed = false;
            try {
                Node node = canned ? NodeFactory.nodeFromRawXmlResource(this, getCannedLoadingId()) : fetch(url, geo);
                if (node != null) {
                    loadWithNode(node);
                    parsed = true;
                }
            } catch (RuntimeException e) {
                DLog.e("Feed could not be read: " + url, e);
            }
            final boolean ok = parsed;
            mainHandler.post(() -> loaded(ok));
        }));
    }

    private Node fetch(String url, boolean geo) {
        Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null,
                true, true, geo);
        return c.successfulResponse() ? NodeFactory.nodeFromBytes(c.data) : null;
    }

    private void loaded(boolean ok) {
        loading = false;
        if (isFinishing() || isDestroyed()) return;
        hideSpinner();
        if (ok) {
            populate();
        } else {
            loadFailed = true;
            overlayLabel.setText(R.string.loading_error);
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    /** How often a screen that auto-updates reloads its feed while it is shown. */
    protected static final long AUTOUPDATE_INTERVAL_MS = 30000;

    private ImageView adBanner;
    private boolean adobeReported;
    private final Runnable autoupdate = new Runnable() {
        @Override
        public void run() {
            refresh(true);
            mainHandler.postDelayed(this, AUTOUPDATE_INTERVAL_MS);
        }
    };

    /** Whether the feed reloads in the background every AUTOUPDATE_INTERVAL_MS while shown. */
    public boolean shouldAutoupdate() {
        return false;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mainHandler.removeCallbacks(autoupdate);
        if (shouldAutoupdate()) mainHandler.postDelayed(autoupdate, AUTOUPDATE_INTERVAL_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainHandler.removeCallbacks(autoupdate);
    }

    /** Turns the refresh button once, to show a tap on it was taken. */
    protected void animateRefreshButton() {
        if (refreshButton == null) return;
        RotateAnimation turn = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(600);
        refreshButton.startAnimation(turn);
    }

    /**
     * Reports the page to Adobe with the extra variables of a screen that is a
     * LoadingAdobeTracker; call once the data they come from is shown. Reported once per screen
     * unless again is set (for example when another tab is shown).
     */
    protected void loadedAdobeExtraVarsReady(boolean again) {
        if (!(this instanceof AdobeManager.LoadingAdobeTracker) || (adobeReported && !again)) return;
        adobeReported = true;
        AdobeManager.trackLoadedState(getAnalyticsMajorString(), getAnalyticsMinorString(),
                ((AdobeManager.LoadingAdobeTracker) this).getLoadedAdobeExtraVars());
    }

    protected void loadedAdobeExtraVarsReady() {
        loadedAdobeExtraVarsReady(false);
    }

    /**
     * Shows this page's next banner (the ads placed on its analytics major and minor) under the
     * content, or hides the banner while showAds is off.
     */
    protected void updateAd() {
        updateAd(false);
    }

    /** As updateAd(); force reads the ads feed again. */
    protected void updateAd(boolean force) {
        if (!showAds) {
            hideAds();
            return;
        }
        AdService.getNextAd(getAnalyticsMajorString(), getAnalyticsMinorString(), new AdService.AdListener() {
            @Override
            public void onAdReceived(final AdsData.Ad ad) {
                if (TextUtils.isEmpty(ad.image_url)) {
                    mainHandler.post(LoadingActivity.this::hideAds);
                    return;
                }
                ImageCache.retreiveImage(mainHandler, ad.image_url, (url, image, tag) -> showBanner(image, ad), ad);
            }

            @Override
            public void onSponsorReceived(AdsData.Ad sponsor) {
            }

            @Override
            public void onAdError() {
                mainHandler.post(LoadingActivity.this::hideAds);
            }
        }, force);
    }

    protected void hideAds() {
        if (adBanner != null) adBanner.setVisibility(View.GONE);
    }

    private void showBanner(Bitmap image, final AdsData.Ad ad) {
        if (image == null || !showAds || isFinishing()) {
            hideAds();
            return;
        }
        if (adBanner == null) {
            adBanner = new ImageView(this);
            adBanner.setAdjustViewBounds(true);
            ((ViewGroup) getFrame().getParent()).addView(adBanner, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        adBanner.setImageBitmap(image);
        adBanner.setOnClickListener(TextUtils.isEmpty(ad.clickthrough_url) ? null
                : v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.clickthrough_url))));
        adBanner.setVisibility(View.VISIBLE);
    }

    private String analyticsKeyTabView;

    /**
     * Records that the screen now shows another tab (a sort, a team...): the timed view of the
     * previous tab ends and the new one starts.
     */
    protected void registerTabChange(String tabName) {
        if (analyticsKeyTabView != null) AnalyticsManager.endTabView(analyticsKeyTabView);
        analyticsKeyTabView = AnalyticsManager.startTabView(getAnalyticsMajorString(), getAnalyticsMinorString(), tabName);
        AdobeManager.trackTabView(getAnalyticsMajorString(), getAnalyticsMinorString(), tabName);
    }

    /** The detail Adobe reports with the page (such as the player's name); read once data is shown. */
    protected String getAdobePageDetail() {
        return null;
    }

    /**
     * The name of the query parameter that carries the group the screen was opened for (the
     * intent's "Extra string group id parameter value"); null sends no group.
     */
    protected String groupQueryParamName;

    private String withGroup(String url) {
        String group = getIntent() == null ? null : getIntent().getStringExtra("Extra string group id parameter value");
        if (groupQueryParamName == null || TextUtils.isEmpty(group)) return url;
        return url + (url.contains("?") ? "&" : "?") + groupQueryParamName + "=" + Uri.encode(group);
    }
    // ----------------------------------------------------------------------------------------
    // Extra feeds beside the screen's own
    // ----------------------------------------------------------------------------------------

    /** What an extra load does with its feed: parse it (worker thread), then show it (UI thread). */
    public static abstract class LoadFunctionWrapper {
        public abstract void loadCallback(Node tree);

        public abstract void populateCallback();
    }

    /** As LoadFunctionWrapper for a JSON feed, which loadJSONCallback parses. */
    public static abstract class JSONLoadFunctionWrapper extends LoadFunctionWrapper {
        public abstract void loadJSONCallback(String json);
    }

    /** The intent extra naming the group a screen shows. */
    public static final String EXTRA_GROUP_ID = "Extra string group id parameter value";

    /** Reloads the screen's feed; force reloads even when the screen would not need it. */
    protected void refresh(boolean background, boolean force) {
        refresh(background);
    }

    /** The group this screen was opened for, or null. */
    protected String getLoadingGroup() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_GROUP_ID);
    }

    /**
     * Loads an extra XML feed (base URL + the string pathRes names) for the wrapper. In canned
     * mode pathRes is the raw resource read instead. The spinner shows only when showSpinner is
     * set and the load is not in the background. A feed that can't be read calls neither
     * callback.
     */
    protected void loadWithPath(int pathRes, LoadFunctionWrapper wrapper, boolean showSpinner, boolean useHttpCache,
                                boolean reportLocation, boolean background) {
        if (BaseConfig.CANNED) {
            extraLoad(null, pathRes, wrapper, showSpinner && !background, false);
        } else {
            extraLoad(BaseConfig.getBaseUrl() + getString(pathRes), 0, wrapper, showSpinner && !background, reportLocation);
        }
    }

    /** Loads an extra feed from a whole URL; a JSONLoadFunctionWrapper gets the body as text. */
    protected void load(String url, LoadFunctionWrapper wrapper, boolean showSpinner, boolean useHttpCache,
                        boolean reportLocation, boolean background) {
        extraLoad(url, 0, wrapper, showSpinner && !background, reportLocation);
    }

    private void extraLoad(final String url, final int cannedId, final LoadFunctionWrapper wrapper, boolean spinner,
                           final boolean geo) {
        if (spinner) showSpinner();
        loader.execute(() -> {
            boolean parsed = false;
            try {
                if (url == null) {
                    Node node = NodeFactory.nodeFromRawXmlResource(this, cannedId);
                    if (node != null) {
                        wrapper.loadCallback(node);
                        parsed = true;
                    }
                } else {
                    Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null,
                            null, true, true, geo);
                    if (c.successfulResponse()) {
                        if (wrapper instanceof JSONLoadFunctionWrapper) {
                            ((JSONLoadFunctionWrapper) wrapper).loadJSONCallback(new String(c.data, java.nio.charset.StandardCharsets.UTF_8));
                            parsed = true;
                        } else {
                            Node node = NodeFactory.nodeFromBytes(c.data);
                            if (node != null) {
                                wrapper.loadCallback(node);
                                parsed = true;
                            }
                        }
                    } else {
                        DLog.v("Loading", "Feed not loaded: " + url + " (" + c.code + ")");
                    }
                }
            } catch (RuntimeException e) {
                DLog.e("Feed could not be read: " + url, e);
            }
            final boolean ok = parsed;
            mainHandler.post(() -> {
                if (spinner) hideSpinner();
                if (ok && !isFinishing() && !isDestroyed()) wrapper.populateCallback();
            });
        });
    }

    /** Whether a location fix is taken with each load (for venue checks); none by default. */
    protected boolean requestPositionFixWithLoad() {
        return false;
    }

    /** Whether loads may be answered from the HTTP cache. */
    protected boolean useHttpCachePolicy() {
        return true;
    }
}
