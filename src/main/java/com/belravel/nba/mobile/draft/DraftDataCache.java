/*
 * Holds the parsed draft results once read, plus a list of listeners. Registering a listener
 * either hands it the kept data at once or starts a load of the draft results feed. The loader's
 * parse step keeps the result in data, and its populate step then sends it to each listener
 * registered by that time.
 */
package com.belravel.nba.mobile.draft;

import android.app.Application;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.draft.results.data.DraftResultsData;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * The draft results (LOADING_PATH_DRAFT_RESULTS), read once for the screens that show them and
 * handed to every registered listener.
 */
public class DraftDataCache {
    public interface DraftDataListener {
        void onDraftDataReceived(DraftResultsData data);
    }

    private final Application application;
    private final ArrayList<DraftDataListener> listeners = new ArrayList<>();
    private DraftResultsData data;

    public DraftDataCache(Application application) {
        this.application = application;
    }

    /** Cached data goes to the listener at once; otherwise a load starts. */
    public void registerForDraftDataCallback(DraftDataListener listener) {
        // A listener is added only once even if registered again, but it is still sent the data on
        // each call.
        if (!listeners.contains(listener)) listeners.add(listener);
        if (data != null) {
            listener.onDraftDataReceived(data);
            return;
        }
        // Each call made while data is still null starts its own load.
        new DataSupportLoader(3, application) {
            @Override
            protected int getLoadingPath() {
                return R.string.LOADING_PATH_DRAFT_RESULTS;
            }

            @Override
            protected boolean loadRequired() {
                return data == null;
            }
        }.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper() {
            @Override
            public void loadCallback(Node node) {
                data = new DraftResultsData(node);
            }

            @Override
            public void loadJSONCallback(String json) {
            }

            @Override
            public void populateCallback() {
                // Iterates a copy so a listener may register or clear listeners from inside its
                // callback.
                for (DraftDataListener l : new ArrayList<>(listeners)) l.onDraftDataReceived(data);
            }
        }, false);
    }

    public void clearListeners() {
        listeners.clear();
    }
}
