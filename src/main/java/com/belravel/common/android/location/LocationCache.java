package com.belravel.common.android.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

/**
 * The device's last location fix that the app used, kept in its preferences so screens can tell
 * whether it is still fresh enough to trust.
 */
public final class LocationCache {
    private static final String PREFS = "location cache";
    private static final String PREF_TIME = "fix time";
    private static final String PREF_LAT = "latitude";
    private static final String PREF_LNG = "longitude";

    private LocationCache() {
    }

    static void store(Context context, Location location) {
        prefs(context).edit()
                .putLong(PREF_TIME, location.getTime() > 0 ? location.getTime() : System.currentTimeMillis())
                .putFloat(PREF_LAT, (float) location.getLatitude())
                .putFloat(PREF_LNG, (float) location.getLongitude())
                .apply();
    }

    /** Whether the kept fix is older than maxAgeMillis (or there is none). */
    public static boolean isExpired(Context context, long maxAgeMillis) {
        long time = prefs(context).getLong(PREF_TIME, 0);
        return time == 0 || System.currentTimeMillis() - time > maxAgeMillis;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
