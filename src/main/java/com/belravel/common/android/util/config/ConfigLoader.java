package com.belravel.common.android.util.config;

import android.content.Context;

import com.belravel.common.android.R;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The app's named configs, read from the config server (config_base_url + name) the first time
 * each is asked for and kept for the rest of the run. The fetch runs on a worker thread, so a
 * caller on the UI thread only waits for it. A config that can't be had reads as an empty Node.
 */
public final class ConfigLoader {
    private static final long WAIT_SECONDS = 10;
    private static final Map<String, Node> configs = new ConcurrentHashMap<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static String configBaseUrl;

    private ConfigLoader() {
    }

    static void init(Context context) {
        configBaseUrl = context.getString(R.string.config_base_url);
        configs.clear();
    }

    public static Node retrieveConfig(final String configName) {
        Node config = configs.get(configName);
        if (config != null) return config;
        if (configBaseUrl == null) return new Node();
        Future<Node> fetch = worker.submit(() -> {
            Connection c = ConnectionFactory.getConnection(configBaseUrl + configName,
                    ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
            return c.successfulResponse() ? NodeFactory.nodeFromBytes(c.data) : null;
        });
        try {
            config = fetch.get(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            DLog.e("Config " + configName + " could not be read", e);
        }
        if (config == null) return new Node();
        configs.put(configName, config);
        return config;
    }
}
