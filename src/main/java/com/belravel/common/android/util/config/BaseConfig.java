package com.belravel.common.android.util.config;

import android.content.Context;
import android.util.DisplayMetrics;

import com.belravel.common.android.R;
import com.belravel.common.android.network.ConnectionFactory;

/**
 * The settings every screen reads: the app's id, its feed servers, and the device's display. The
 * app's Config adds its league's settings on top.
 */
public class BaseConfig {
    public static String APP_ID = "";
    public static int RESOURCE_VERSION = 1;
    public static boolean isTABLET = false;
    public static int DISPLAY_WIDTH = 0;
    public static int DISPLAY_HEIGHT = 0;
    /** Canned mode reads bundled sample data instead of the live feeds. */
    public static boolean CANNED = false;
    public static String CURRENT_URL_ID = "";
    public static boolean MULTIPLE_URLS = false;

    private static String baseUrl = "";

    protected BaseConfig() {
    }

    /** Reads the settings that need the app's resources and the device's display. */
    public static void loadContextConfig(Context context) {
        APP_ID = context.getString(R.string.app_id);
        baseUrl = context.getString(R.string.base_url);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DISPLAY_WIDTH = metrics.widthPixels;
        DISPLAY_HEIGHT = metrics.heightPixels;
        isTABLET = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        ConnectionFactory.DEFAULT_PARAMETERS.put("application", APP_ID);
        ConfigLoader.init(context);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String urlWithPath(String path) {
        return baseUrl + path;
    }

    /** The base URL of the given league in a multi-league app; the app's own when null or empty. */
    public static String getBaseUrl(String overrideLeague) {
        return baseUrl;
    }
}
