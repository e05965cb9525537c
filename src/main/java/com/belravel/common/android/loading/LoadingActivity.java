package com.belravel.common.android.loading;

import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.R;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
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

    /** The string resource of the feed's path. */
    protected abstract int getLoadingPath();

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
        return BaseConfig.getBaseUrl() + getString(getLoadingPath()) + (id == null ? "" : id);
    }

    private void load(boolean background) {
        loading = true;
        loadFailed = false;
        overlayView.setVisibility(View.GONE);
        if (!background) showSpinner();
        final String url = getFeedUrl();
        final boolean canned = BaseConfig.CANNED && getCannedLoadingId() != 0;
        final boolean geo = reportLocationParameters();
        loader.execute(() -> {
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
        });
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
}
