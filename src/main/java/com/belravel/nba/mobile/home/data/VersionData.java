package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobileapp.BuildConfig;

/**
 * The version feed (base_url + LOADING_PATH_HOME_VERSION):
 * &lt;Version Current="3.5.0" Minimum="3.0.0" Message="A new version of the app is available." /&gt;.
 * An update is available when Current is newer than the app's BuildConfig.VERSION_NAME, and
 * required when Minimum is; versions compare number by number (3.10 is newer than 3.9).
 */
public class VersionData {
    public final String currentVersion;
    public final String minimumVersion;
    public final String message;
    public final boolean updateAvailable;
    public final boolean updateRequired;

    public VersionData(Node node) {
        currentVersion = node.getAttributeWithName("Current");
        minimumVersion = node.getAttributeWithName("Minimum");
        message = node.getAttributeWithName("Message");
        updateAvailable = compare(currentVersion, BuildConfig.VERSION_NAME) > 0;
        updateRequired = compare(minimumVersion, BuildConfig.VERSION_NAME) > 0;
    }

    /** Negative, zero or positive as a is older than, the same as or newer than b; "" is oldest. */
    static int compare(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) return 0;
        try {
            return Integer.parseInt(parts[i].replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
