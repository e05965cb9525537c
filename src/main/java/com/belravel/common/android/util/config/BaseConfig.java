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

    /**
     * The base URL of a league's feeds in a multi-league app; a single-league app, or no league,
     * has the one base URL.
     */
    public static String getBaseUrl(String overrideLeague) {
        return baseUrl;
    }
    /** Whether the venue has mobile data good enough to skip venue checks with a fresh cache. */
    public static boolean VENUE_HAS_4G = false;
    /** Whether feeds are asked with the device's location. */
    public static boolean SERVER_GEO_REPORTING_ENABLED = false;
    /** The venue check's version; 0 for none. */
    public static int VENUE_CHECK_VERSION = 1;
    /** Android 2.3, which lacks View.setY and alpha. */
    public static final boolean IS_GINGERBREAD = android.os.Build.VERSION.SDK_INT < 11;

    /** Whether the device has memory for the heavy features (at least 128 MB for the app). */
    public static boolean memoryRichDevice() {
        return Runtime.getRuntime().maxMemory() >= 128L * 1024 * 1024;
    }

    /** Whether camera screens take a location fix with each load, for the 4G venue check. */
    public static boolean MODE_4G_VENUE_CHECK = false;

    /** Whether this build is the Amazon store's, which may not send users to Google Play apps. */
    public static boolean isFromAmazonStore = false;
}
