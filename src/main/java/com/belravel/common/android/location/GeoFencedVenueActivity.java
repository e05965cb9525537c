package com.belravel.common.android.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A loading screen that knows whether the user is inside the team's venue, and that can open
 * with the app's splash.
 * <p>
 * The venue is the circle of the venue config (config_base_url + "venue_config"):
 * <pre>
 * &lt;VenueConfig&gt;&lt;Venue Latitude="42.7738" Longitude="-78.7870" Radius="800" /&gt;&lt;/VenueConfig&gt;
 * </pre>
 * (radius in metres). A venue check reads the device's last known position, keeps it in the
 * LocationCache and compares it with that circle; without the location permission (as under
 * Robolectric) the user counts as outside and the check reports location off.
 * <p>
 * The splash covers the whole window from showSplash until SPLASH_DURATION_MILLIS later, when
 * onSplashGone runs. Where onboarding is enabled the splash stays up until the screen hides it
 * with hideSplashScreens (or onboarding returns), so the onboarding fades in over it.
 */
public abstract class GeoFencedVenueActivity extends LoadingActivity {
    /** Told when a venue check ends: whether the position could be read, and that it was a check. */
    public interface LocationUpdateListener {
        void onLocationUpdated(boolean locationEnabled, boolean isVenueCheck);
    }

    /** An Application told when a screen's splash has gone, with the frame it may draw into. */
    public interface OnSplashGoneInterface {
        void onSplashGone(Activity activity, int contentFrameId);
    }

    /** Told the results of the screen's permission requests. */
    public interface OnRequestPermissionResult {
        void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    }

    /** Whether the user is in the venue, as far as the app can tell. */
    public enum VenueStatus { UNKNOWN, LOCATION_OFF, OUT_OF_VENUE, IN_VENUE }

    /** How long a cached position serves venue checks. */
    public static final long CACHE_EXPIRATION_MILLIS = 5 * 60 * 1000L;
    public static long SPLASH_DURATION_MILLIS = 1500L;
    /** The request code the onboarding screen returns with. */
    public static final int REQUEST_CODE_ONBOARDING = 44444;

    private static final String PREFS = "GeoFenced venue preferences";
    private static final String PREF_CANCELED_LBS = "User canceled lbs dialog";
    private static final ExecutorService checker = Executors.newSingleThreadExecutor();

    private static volatile VenueStatus status = VenueStatus.UNKNOWN;

    /** The splash while it is up; it takes every touch so nothing under it reacts. */
    protected View fullOverlayView;
    /** The titlebar's sponsor image; null while the screen shows none. */
    protected ImageView sponsorImage;
    /** The venue's logo and its sponsor, shown on the overlay outside the venue. */
    protected ImageView overlayLogo;
    protected ImageView overlaySponsor;
    private boolean splashGone;
    private final Runnable splashTimer = this::splashTimeUp;

    public static boolean userIsInVenue() {
        return status == VenueStatus.IN_VENUE;
    }

    public static boolean inVenue() {
        return userIsInVenue();
    }

    public VenueStatus venueStatus() {
        return status;
    }

    /** Whether the user turned down the app's location prompt. */
    public boolean userCanceledLbsDialog() {
        return getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(PREF_CANCELED_LBS, false);
    }

    protected void setUserCanceledLbsDialog(boolean canceled) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(PREF_CANCELED_LBS, canceled).apply();
    }

    protected void venueCheck(boolean showPermissionsDialog, LocationUpdateListener listener, boolean force) {
        venueCheck(showPermissionsDialog, false, listener, force);
    }

    /**
     * Checks the user's position against the venue on a worker thread; the listener is told on
     * that thread. A fresh cached position serves unless force is set. Without the permission the
     * prompt is asked for only when showPermissionsDialog is set and the user never turned it
     * down.
     */
    protected void venueCheck(boolean showPermissionsDialog, boolean isRefresh, final LocationUpdateListener listener,
                              final boolean force) {
        final Context context = getApplicationContext();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            status = VenueStatus.LOCATION_OFF;
            if (showPermissionsDialog && !userCanceledLbsDialog()) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            }
            checker.execute(() -> {
                if (listener != null) listener.onLocationUpdated(false, true);
            });
            return;
        }
        checker.execute(() -> {
            Location location = null;
            if (force || LocationCache.isExpired(context, CACHE_EXPIRATION_MILLIS)) {
                location = lastKnownLocation(context);
                if (location != null) LocationCache.store(context, location);
            }
            if (location == null) location = LocationCache.getLocation(context);
            status = location == null ? VenueStatus.UNKNOWN
                    : (isInVenue(location) ? VenueStatus.IN_VENUE : VenueStatus.OUT_OF_VENUE);
            DLog.v("GeoCheck", "Venue status: " + status);
            if (listener != null) listener.onLocationUpdated(location != null, true);
        });
    }

    @SuppressWarnings("MissingPermission")
    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    private static boolean isInVenue(Location location) {
        Node config = ConfigLoader.retrieveConfig("venue_config");
        if (!config.hasChildWithName("Venue")) return false;
        Node venue = config.getChildWithName("Venue");
        float[] distance = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                venue.getFloatAttributeWithName("Latitude"), venue.getFloatAttributeWithName("Longitude"), distance);
        return distance[0] <= venue.getFloatAttributeWithName("Radius");
    }

    // ----------------------------------------------------------------------------------------
    // Splash
    // ----------------------------------------------------------------------------------------

    /** Puts the splash over the whole window; onSplashGone follows SPLASH_DURATION_MILLIS later. */
    protected void showSplash() {
        if (fullOverlayView == null) {
            fullOverlayView = getLayoutInflater().inflate(R.layout.splash_screen, null);
            fullOverlayView.setOnClickListener(this);
            ((ViewGroup) superFindViewById(android.R.id.content)).addView(fullOverlayView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        fullOverlayView.setVisibility(View.VISIBLE);
        splashGone = false;
        mainHandler.removeCallbacks(splashTimer);
        mainHandler.postDelayed(splashTimer, SPLASH_DURATION_MILLIS);
    }

    private void splashTimeUp() {
        if (splashGone || isFinishing()) return;
        splashGone = true;
        if (!ONBOARDING_ENABLED) hideSplashScreens(true);
        onSplashGone();
    }

    /** Runs once the splash time is up. */
    protected void onSplashGone() {
    }

    /** Whether the splash covers the screen. */
    public boolean isSplashShowing() {
        return fullOverlayView != null && fullOverlayView.getVisibility() == View.VISIBLE;
    }

    /** Takes the splash away, fading it out when animated. */
    protected void hideSplashScreens(boolean animated) {
        final View splash = fullOverlayView;
        if (splash == null) return;
        fullOverlayView = null;
        if (animated) {
            splash.animate().alpha(0f).setDuration(300).withEndAction(() -> removeSplash(splash)).start();
        } else {
            removeSplash(splash);
        }
    }

    private static void removeSplash(View splash) {
        splash.setVisibility(View.GONE);
        if (splash.getParent() != null) ((ViewGroup) splash.getParent()).removeView(splash);
    }

    /** A screen that loads no feed of its own (loadRequired false) names no path. */
    @Override
    protected int getLoadingPath() {
        return 0;
    }

    /** Whether this screen is the one the app opens with. */
    protected boolean isAppLaunching() {
        return false;
    }

    protected boolean showTitlebarSponsorIcon() {
        return true;
    }

    /**
     * Makes the titlebar field the action bar; a screen whose layout holds its own titlebar sets
     * the field to it first, and the frame's titlebar then hides.
     */
    protected void setUpTitlebar() {
        View frameTitlebar = superFindViewById(R.id.yinz_menu_activity_titlebar);
        if (frameTitlebar != null && frameTitlebar != titlebar) frameTitlebar.setVisibility(View.GONE);
        setSupportActionBar(titlebar);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlayLogo = addOverlayImage();
        overlaySponsor = addOverlayImage();
    }

    private ImageView addOverlayImage() {
        ImageView image = new ImageView(this);
        image.setVisibility(View.GONE);
        if (overlayView instanceof ViewGroup) ((ViewGroup) overlayView).addView(image, 0);
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ONBOARDING) hideSplashScreens(false);
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacks(splashTimer);
        super.onDestroy();
    }
}
