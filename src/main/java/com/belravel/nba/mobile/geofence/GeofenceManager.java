package com.belravel.nba.mobile.geofence;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.geofence.model.GeofenceStateChangeEvent;

import java.util.HashMap;

/**
 * The app's geofences, from the geofences config (config_base_url + "geofences"):
 * <pre>
 * &lt;Geofences&gt;
 *   &lt;Geofence Id="stadium" Latitude="42.7738" Longitude="-78.7870" Radius="800"&gt;
 *     &lt;Pair Key="HOME_GEO_DRAWER_CLICKTHROUGH_URL" Value="yc://..." /&gt;
 *   &lt;/Geofence&gt;
 * &lt;/Geofences&gt;
 * </pre>
 * A check compares the device's last known position with each geofence; entering one makes its
 * pairs the current state and posts a GeofenceStateChangeEvent (enable true), leaving them posts
 * one with enable false. Without the location permission (as under Robolectric) nothing is checked.
 */
public final class GeofenceManager {
    private static final HashMap<String, String> current = new HashMap<>();

    private GeofenceManager() {
    }

    /** Checks the geofences off the UI thread; notify posts the event even when nothing changed. */
    public static void init(final Context context, final boolean notify) {
        final Context app = context.getApplicationContext();
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DLog.v("GEOFENCEMANAGER", "No location permission; geofences not checked");
            return;
        }
        new Thread(() -> check(app, notify)).start();
    }

    @SuppressWarnings("MissingPermission")
    private static void check(Context context, boolean notify) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (location == null || l.getTime() > location.getTime())) location = l;
            }
        }
        HashMap<String, String> pairs = new HashMap<>();
        if (location != null) {
            for (Node fence : ConfigLoader.retrieveConfig("geofences").getChildrenWithName("Geofence")) {
                float[] distance = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        fence.getFloatAttributeWithName("Latitude"), fence.getFloatAttributeWithName("Longitude"), distance);
                if (distance[0] <= fence.getFloatAttributeWithName("Radius")) {
                    for (Node pair : fence.getChildrenWithName("Pair")) {
                        pairs.put(pair.getAttributeWithName("Key"), pair.getAttributeWithName("Value"));
                    }
                }
            }
        }
        boolean changed;
        HashMap<String, String> left;
        synchronized (current) {
            changed = !pairs.equals(current);
            left = new HashMap<>(current);
            current.clear();
            current.putAll(pairs);
        }
        if (!changed && !notify) return;
        if (!pairs.isEmpty()) RxBus.getInstance().post(new GeofenceStateChangeEvent(true, new GeofenceStateChangeEvent.State(pairs)));
        else if (!left.isEmpty()) RxBus.getInstance().post(new GeofenceStateChangeEvent(false, new GeofenceStateChangeEvent.State(left)));
    }

    /** The pairs of the geofences the user is in. */
    public static HashMap<String, String> getCurrentStatePairs(Context context) {
        synchronized (current) {
            return new HashMap<>(current);
        }
    }
}
