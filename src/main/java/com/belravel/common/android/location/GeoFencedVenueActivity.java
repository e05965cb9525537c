package com.belravel.common.android.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.R;

/**
 * A loading screen whose content depends on whether the user is inside the venue. A venue check
 * takes the device's last known location, compares it with the venue's geofence from the config
 * venue_geofence_config, {@code <Geofence Latitude="42.7738" Longitude="-78.7870" Radius="1000"/>}
 * (the radius in meters; without it no one is in the venue), keeps the result for every screen and
 * tells the listener. The overlay gets a logo and a sponsor image for the "only in the venue"
 * message.
 */
public abstract class GeoFencedVenueActivity extends LoadingActivity {
    /** How long a location fix is trusted before the venue is checked again. */
    public static final long CACHE_EXPIRATION_MILLIS = 10 * 60 * 1000;

    /** Told the outcome of a venue check, on the UI thread. */
    public interface LocationUpdateListener {
        /**
         * @param isValid     whether a location fix was had
         * @param wasPriority whether the check was a priority one (the user was not known to be in
         *                    the venue)
         */
        void onLocationUpdated(boolean isValid, boolean wasPriority);
    }

    /** Where the user was at the last venue check. */
    public enum VenueStatus { UNKNOWN, IN_VENUE, OUT_OF_VENUE }

    private static VenueStatus status = VenueStatus.UNKNOWN;

    protected ImageView overlayLogo;
    protected ImageView overlaySponsor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlayLogo = overlayImage();
        overlaySponsor = overlayImage();
    }

    private ImageView overlayImage() {
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        image.setVisibility(View.GONE);
        ((ViewGroup) overlayView).addView(image, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return image;
    }

    public static boolean userIsInVenue() {
        return status == VenueStatus.IN_VENUE;
    }

    public static boolean inVenue() {
        return userIsInVenue();
    }

    public static VenueStatus venueStatus() {
        return status;
    }

    /**
     * Checks whether the user is in the venue now. Without a location fix the status stays as it
     * was and, with showDialog, the user is asked to turn location on. The check runs at once, so
     * there is never an earlier one for cancelOnPrioritySet to cancel.
     */
    protected void venueCheck(boolean cancelOnPrioritySet, boolean showDialog, final LocationUpdateListener listener,
                              final boolean priority) {
        final Location fix = lastKnownLocation();
        if (fix != null) {
            LocationCache.store(this, fix);
            ConnectionFactory.setLocationParameters(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy());
            status = insideGeofence(fix) ? VenueStatus.IN_VENUE : VenueStatus.OUT_OF_VENUE;
        } else if (showDialog) {
            Popup.popup(this, "Location Unavailable",
                    "Turn on location services to use this feature inside the venue.");
        }
        mainHandler.post(() -> listener.onLocationUpdated(fix != null, priority));
    }

    private boolean insideGeofence(Location fix) {
        Node fence = ConfigLoader.retrieveConfig("venue_geofence_config");
        float radius = fence.getFloatAttributeWithName("Radius");
        if (radius <= 0) return false;
        float[] distance = new float[1];
        Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), fence.getFloatAttributeWithName("Latitude"),
                fence.getFloatAttributeWithName("Longitude"), distance);
        return distance[0] <= radius;
    }

    /** The newest last known location of the GPS and network providers; null when there is none or the app may not read it. */
    private Location lastKnownLocation() {
        boolean fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) return null;
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
            if (!fine && LocationManager.GPS_PROVIDER.equals(provider)) continue;
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException e) {
                // a provider the device lacks, or leave withdrawn meanwhile
            }
        }
        return best;
    }

    /**
     * A reload keeps the overlay a subclass put up for a user outside the venue (the base hides
     * the overlay when a load starts); only the load's own error message goes away.
     */
    @Override
    protected void refresh(boolean background) {
        boolean keepOverlay = overlayView.getVisibility() == View.VISIBLE && !userIsInVenue()
                && !getString(R.string.loading_error).contentEquals(overlayLabel.getText());
        super.refresh(background);
        if (keepOverlay) overlayView.setVisibility(View.VISIBLE);
    }
}
