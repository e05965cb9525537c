package com.belravel.common.android.fragment;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads one XML feed for a LoadingSupportFragment. The URL is the base URL, then the string
 * getLoadingPath names, then getLoadingId, unless getLoadingUrl gives a whole URL. The host
 * parses the feed in loadWithNode on a worker thread and fills its views in populate on the UI
 * thread, both with this loader's type. A feed that can't be read or parsed leaves the views as
 * they are.
 */
public abstract class DataSupportLoader {
    private static final ExecutorService worker = Executors.newCachedThreadPool();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final int loaderType;
    private final LoadingSupportFragment host;
    private volatile boolean loading;

    public DataSupportLoader(int loaderType, LoadingSupportFragment host) {
        this.loaderType = loaderType;
        this.host = host;
    }

    /** The string resource of the feed's path; 0 for a loader whose getLoadingUrl gives its URL. */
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

    /** Whether dispatchLoad loads; true by default. */
    protected boolean loadRequired() {
        return true;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Loads the feed when required and no load is running; in the background no spinner shows. */
    public void dispatchLoad(boolean background) {
        if (loading || !host.isAdded() || !loadRequired()) return;
        loading = true;
        if (!background) host.showSpinner();
        String url = getLoadingUrl();
        if (url == null) {
            String id = getLoadingId();
            url = BaseConfig.getBaseUrl() + host.getString(getLoadingPath()) + (id == null ? "" : id);
        }
        final String feedUrl = url;
        worker.execute(() -> {
            boolean parsed = false;
            try {
                Connection c = ConnectionFactory.getConnection(feedUrl, ConnectionFactory.RequestMethod.GET, null, null,
                        null, true, true, false);
                Node node = c.successfulResponse() ? NodeFactory.nodeFromBytes(c.data) : null;
                if (node != null) {
                    host.loadWithNode(loaderType, node);
                    parsed = true;
                }
            } catch (RuntimeException e) {
                DLog.e("Feed could not be read: " + feedUrl, e);
            }
            final boolean ok = parsed;
            main.post(() -> {
                loading = false;
                host.hideSpinner();
                if (ok && host.isAdded() && host.getView() != null) host.populate(loaderType);
            });
        });
    }

    /** What a load for a cache does with its feed: parse it, then use it. */
    public interface LoadFunctionWrapper {
        void loadCallback(Node node);

        void loadJSONCallback(String json);

        void populateCallback();
    }

    private Application application;

    /**
     * A loader for an app-wide cache, which hands its feeds to a LoadFunctionWrapper. The
     * application may be null while the app starts; the running application is used then.
     */
    public DataSupportLoader(int loaderType, Application application) {
        this(loaderType, (LoadingSupportFragment) null);
        this.application = application;
    }

    /** Whether canned mode may read bundled data instead; no bundled data exists, so false. */
    protected boolean cannedEnabled() {
        return false;
    }

    /**
     * Loads the feed when required and no load is running, then parses it in the wrapper's
     * loadCallback (worker thread) and calls its populateCallback (UI thread). A feed that can't
     * be read or parsed calls neither. background is accepted for the fragment form's sake: no
     * spinner belongs to a cache.
     */
    public void dispatchLoad(final LoadFunctionWrapper wrapper, boolean background) {
        if (loading || !loadRequired()) return;
        loading = true;
        String url = getLoadingUrl();
        if (url == null) {
            String id = getLoadingId();
            Application app = application != null ? application : BaseApplication.getInstance();
            url = BaseConfig.getBaseUrl() + app.getString(getLoadingPath()) + (id == null ? "" : id);
        }
        final String feedUrl = url;
        worker.execute(() -> {
            boolean parsed = false;
            try {
                Connection c = ConnectionFactory.getConnection(feedUrl, ConnectionFactory.RequestMethod.GET, null, null,
                        null, true, true, false);
                Node node = c.successfulResponse() ? NodeFactory.nodeFromBytes(c.data) : null;
                if (node != null) {
                    wrapper.loadCallback(node);
                    parsed = true;
                }
            } catch (RuntimeException e) {
                DLog.e("Feed could not be read: " + feedUrl, e);
            }
            final boolean ok = parsed;
            main.post(() -> {
                loading = false;
                if (ok) wrapper.populateCallback();
            });
        });
    }
}
