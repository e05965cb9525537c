package com.belravel.common.android.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

/**
 * The device's last known position, kept in preferences with the time it was taken, so venue
 * checks can tell whether a fresh fix is needed.
 */
public final class LocationCache {
    private static final String PREFS = "Location cache";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ACCURACY = "accuracy";
    private static final String TIME = "time";

    private LocationCache() {
    }

    public static void store(Context context, Location location) {
        prefs(context).edit()
                .putString(LATITUDE, String.valueOf(location.getLatitude()))
                .putString(LONGITUDE, String.valueOf(location.getLongitude()))
                .putFloat(ACCURACY, location.getAccuracy())
                .putLong(TIME, location.getTime())
                .apply();
    }

    /** The stored position, or null when none was ever stored. */
    public static Location getLocation(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains(TIME)) return null;
        Location location = new Location("cache");
        location.setLatitude(Double.parseDouble(p.getString(LATITUDE, "0")));
        location.setLongitude(Double.parseDouble(p.getString(LONGITUDE, "0")));
        location.setAccuracy(p.getFloat(ACCURACY, 0f));
        location.setTime(p.getLong(TIME, 0L));
        return location;
    }

    /** True when no position is stored or the stored one is older than maxAgeMillis. */
    public static boolean isExpired(Context context, long maxAgeMillis) {
        long time = prefs(context).getLong(TIME, 0L);
        return time == 0L || System.currentTimeMillis() - time > maxAgeMillis;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
