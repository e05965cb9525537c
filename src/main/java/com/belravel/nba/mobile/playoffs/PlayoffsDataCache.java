/*
 * Caches the playoffs data parsed from one load and hands it to every registered listener. A
 * registration made before any data exists starts a load through DataSupportLoader. When the
 * loader delivers an XML Node, it is turned into PlayoffsData, stored, and passed to each listener
 * in the list at that moment. After that, new registrations are answered at once from the cached
 * object without loading. Listeners stay registered until clearListeners runs.
 */
package com.belravel.nba.mobile.playoffs;

import android.app.Application;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class PlayoffsDataCache {

    Application application;
    PlayoffsData data;
    ArrayList<PlayoffsDataListener> listeners = new ArrayList<>();
    DataSupportLoader loader;

    public PlayoffsDataCache(Application application) {
        this.application = application;
    }

    public interface PlayoffsDataListener {
        void onPlayoffsDataReceived(PlayoffsData data);
    }

    /**
     * contains uses equals, so registering the same listener twice does not make it get called
     * twice per load. The immediate callback still fires on every call once data is cached.
     */
    public void registerForPlayoffsDataCallback(PlayoffsDataListener t) {

        DLog.v("PLAYOFFS", "in registerForPlayoffsDataCallback");
        if (!listeners.contains(t)) {
            listeners.add(t);
        }
        if (data != null) {
            t.onPlayoffsDataReceived(data);
        }
        else {
            loadPlayoffsData();
        }

    }

    public void clearListeners() {
        listeners.clear();
    }

    private void loadPlayoffsData() {

        DLog.v("PLAYOFFS", "in loadPlayoffsData");

        loader = new DataSupportLoader(2, application) {

            @Override
            protected boolean loadRequired() {
                // Reads the outer data field, so once a result is cached the loader is told no
                // load is needed.
                return data == null;
            }

            @Override
            protected int getLoadingPath() {
                return R.string.LOADING_PATH_PLAYOFFS;
            }
        };

        loader.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper() {
            @Override
            public void loadCallback(Node n) {
                // Replaces the cached value and notifies listeners in the list at delivery time,
                // including any that registered while the load was running.
                data = new PlayoffsData(n);
                for (PlayoffsDataListener listener : listeners) {
                    listener.onPlayoffsDataReceived(data);
                }
            }

            // Only the Node callback fills data; the JSON and populate callbacks leave it
            // untouched.
            @Override
            public void loadJSONCallback(String response) {
            }

            @Override
            public void populateCallback() {

            }
        }, false);

    }

}
