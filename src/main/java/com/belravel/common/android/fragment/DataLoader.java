package com.belravel.common.android.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.belravel.common.android.fragment.support.SupportLoadingFragment;

/**
 * Loads an extra XML feed for a screen beside the screen's own feed (the home screen's version,
 * radio and box score feeds). The URL is the base URL, then the string getLoadingPath names, then
 * the id (the one given to dispatchLoad, unless getLoadingId says otherwise), or the whole URL
 * getLoadingUrl gives. Each dispatch is a load of its own: the wrapper parses the feed in
 * loadCallback on a worker thread, then fills the views in populateCallback on the UI thread. A
 * feed that can't be read or parsed calls neither, so the screen keeps what it shows.
 */
public abstract class DataLoader {
    /** What a load does with its feed: parse it, then show it. */
    public interface LoadFunctionWrapper {
        void loadCallback(Node node);

        void loadJSONCallback(String json);

        void populateCallback();
    }

    private static final ExecutorService worker = Executors.newCachedThreadPool();
    private static final Handler main = new Handler(Looper.getMainLooper());

    protected final int loaderType;
    protected final Activity host;
    /** The id of the latest dispatch; null until one gives an id. */
    protected String loadingId;
    private boolean locationParameters;
    private volatile int running;

    public DataLoader(int loaderType, Activity host) {
        this.loaderType = loaderType;
        this.host = host;
    }

    /** The string resource of the feed's path; 0 when getLoadingUrl gives the URL. */
    protected int getLoadingPath() {
        return 0;
    }

    /** Appended to the path: the id given to dispatchLoad by default. */
    protected String getLoadingId() {
        return loadingId;
    }

    /** A whole URL that replaces base URL, path and id; null uses them. */
    protected String getLoadingUrl() {
        return null;
    }

    /** Whether a dispatch loads at all. */
    protected boolean loadRequired() {
        return true;
    }

    /** Whether canned mode may read the bundled getCannedLoadingId resource instead. */
    protected boolean cannedEnabled() {
        return false;
    }

    /** The raw resource read in canned mode; 0 when there is none. */
    protected int getCannedLoadingId() {
        return 0;
    }

    /** Adds the device's location to the feed's query. */
    public void reportLocationParameters(boolean report) {
        locationParameters = report;
    }

    public boolean isLoading() {
        return running > 0;
    }

    public void dispatchLoad(LoadFunctionWrapper wrapper, boolean background) {
        dispatchLoad(loadingId, wrapper, background);
    }

    /** Loads the feed for this id and hands it to the wrapper. */
    public void dispatchLoad(String id, final LoadFunctionWrapper wrapper, boolean background) {
        loadingId = id;
        if (!loadRequired()) return;
        final boolean canned = BaseConfig.CANNED && cannedEnabled();
        final int cannedId = getCannedLoadingId();
        final String url = feedUrl();
        final boolean geo = locationParameters;
        running++;
        worker.execute(() -> {
            boolean parsed = false;
            try {
                Node node;
                if (canned) {
                    node = NodeFactory.nodeFromRawXmlResource(host, cannedId);
                } else {
                    Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null,
                            null, null, true, true, geo);
                    node = c.successfulResponse() ? NodeFactory.nodeFromBytes(c.data) : null;
                    if (node == null) DLog.v("DataLoader", "Feed not loaded: " + url + " (" + c.code + ")");
                }
                if (node != null) {
                    wrapper.loadCallback(node);
                    parsed = true;
                }
            } catch (RuntimeException e) {
                DLog.e("Feed could not be read: " + url, e);
            }
            final boolean ok = parsed;
            main.post(() -> {
                running--;
                if (ok && !host.isFinishing() && !host.isDestroyed()) wrapper.populateCallback();
            });
        });
    }

    private String feedUrl() {
        String url = getLoadingUrl();
        if (url != null) return url;
        String id = getLoadingId();
        return BaseConfig.getBaseUrl() + host.getString(getLoadingPath()) + (id == null ? "" : id);
    }

    /** The fragment this loader loads for; null when it loads for an activity. */
    private LoadingFragment fragment;

    /** A loader for a LoadingFragment, whose loadWithNode and populate get its feed. */
    public DataLoader(int loaderType, LoadingFragment fragment) {
        this(loaderType, fragment.getActivity());
        this.fragment = fragment;
    }

    /**
     * Loads the feed for the host fragment (when required): its loadWithNode parses it on a worker
     * thread and its populate shows it on the UI thread, both with this loader's type. The
     * fragment's activity, when a SupportLoadingFragment.LoadListener, hears the load begin and
     * end. A feed that can't be had leaves the fragment as it is.
     */
    public void dispatchLoad(boolean background) {
        if (fragment == null || running > 0 || !loadRequired()) return;
        final String url = feedUrl();
        final boolean geo = locationParameters;
        final SupportLoadingFragment.LoadListener listener = host instanceof SupportLoadingFragment.LoadListener
                ? (SupportLoadingFragment.LoadListener) host : null;
        running++;
        if (listener != null) listener.onLoadBegin();
        worker.execute(() -> {
            boolean parsed = false;
            try {
                Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null,
                        null, null, true, true, geo);
                Node node = c.successfulResponse() ? NodeFactory.nodeFromBytes(c.data) : null;
                if (node != null) {
                    fragment.loadWithNode(loaderType, node);
                    parsed = true;
                } else {
                    DLog.v("DataLoader", "Feed not loaded: " + url + " (" + c.code + ")");
                }
            } catch (RuntimeException e) {
                DLog.e("Feed could not be read: " + url, e);
            }
            final boolean ok = parsed;
            main.post(() -> {
                running--;
                if (ok) fragment.populate(loaderType);
                if (listener != null) listener.onLoadComplete();
            });
        });
    }

    /** Loads the fragment's feed again (see dispatchLoad). */
    public void refresh(boolean background) {
        dispatchLoad(background);
    }
}
