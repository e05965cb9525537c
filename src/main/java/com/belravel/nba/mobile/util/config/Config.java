package com.belravel.nba.mobile.util.config;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.CarrierData;

import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.draft.DraftDataCache;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.playoffs.PlayoffsDataCache;
import com.belravel.nba.mobile.statistics.team.data.TeamDataCache;
import com.belravel.nba.mobile.tickets.hub.TicketHubHomeActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobileapp.BuildConfig;
import com.belravel.nfl.bills.R;

import java.util.Locale;

/**
 * The app's settings: the base settings plus its league, which the build flavor names
 * (nfl_buf is the NFL's Buffalo team).
 */
public class Config extends BaseConfig {
    private static final String LEAGUE = BuildConfig.FLAVOR.split("_")[0].toLowerCase(Locale.US);

    public static boolean isTabletApp = false;
    public static boolean USE_METRIC = false;

    private Config() {
    }

    public static void loadStaticConfig() {
        USE_METRIC = isAFLApp() || isNRLApp() || isNBLApp();
    }

    /** Reads the settings that need the app's resources, then the league's team logos and colours and the ticket hub's feed. */
    public static void loadContextConfig(Context context) {
        BaseConfig.loadContextConfig(context);
        isTabletApp = isTABLET;
        HAS_CAMERA = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        LogoFactory.init(context);
        TicketHubHomeActivity.HUB_CONFIG_URL = urlWithPath(context.getString(R.string.LOADING_PATH_TICKET_HUB));
    }

    /** The league that a multi-league build shows now; null in a single-league app. */
    public static String getCurrentOverrideLeague() {
        return null;
    }

    public static boolean isNFLApp() {
        return LEAGUE.equals("nfl");
    }

    public static boolean isNBAApp() {
        return LEAGUE.equals("nba");
    }

    public static boolean isWNBAApp() {
        return LEAGUE.equals("wnba");
    }

    public static boolean isNBADLeagueApp() {
        return LEAGUE.equals("nbadl");
    }

    /** The NBA's leagues share the NBA's game screens. */
    public static boolean isNBAFeature() {
        return isNBAApp() || isWNBAApp() || isNBADLeagueApp();
    }

    public static boolean isNHLApp() {
        return LEAGUE.equals("nhl");
    }

    public static boolean isAHLApp() {
        return LEAGUE.equals("ahl");
    }

    public static boolean isMLSApp() {
        return LEAGUE.equals("mls");
    }

    public static boolean isNRLApp() {
        return LEAGUE.equals("nrl");
    }

    public static boolean isAFLApp() {
        return LEAGUE.equals("afl");
    }

    public static boolean isNBLApp() {
        return LEAGUE.equals("nbl");
    }

    public static boolean isCFLApp() {
        return LEAGUE.equals("cfl");
    }

    public static boolean isNCAAApp() {
        return LEAGUE.equals("ncaa") || isBigEastApp();
    }

    public static boolean isBigEastApp() {
        return LEAGUE.equals("bigeast");
    }

    // ----------------------------------------------------------------------------------------
    // The home screens' switches
    // ----------------------------------------------------------------------------------------

    /** The Android version as a number, such as 15.0. */
    public static final double OS_VERSION = osVersion();
    public static boolean VERSION_CHECK_ENABLED = true;
    public static boolean NOTIFICATIONS_ENABLED = true;
    /** Whether the carrier's terms must be accepted before the app is used. */
    public static boolean VZW_SHOW_TERMS = false;
    /** Whether some media play only on one carrier's devices, and which carrier. */
    public static boolean EXCLUSIVE_CARRIER_ENABLED = false;
    public static CarrierData.WirelessCarrier EXCLUSIVE_CARRIER = CarrierData.WirelessCarrier.VERIZON;
    /** Whether the TRUSTe privacy seal shows in settings (the settings config says). */
    public static boolean TRUSTE_COMPLIANT = false;
    /** Whether the in-venue video overlay shows its branding as a sponsor image. */
    public static boolean LIVE_VIDEO_OVERLAY_USE_SPONSOR = false;
    /** Whether the home screen locks on days without a game. */
    public static boolean GAMEDAY_ONLY = false;
    /** Whether the radio entry hides while the user is outside the team's market. */
    public static boolean HIDE_RADIO_BUTTON_FOR_OUT_OF_MARKET = true;
    /** The app's own rate prompt after 30 opens, and the rating library's prompt. */
    public static boolean RATE_APP_PROMPT_ENABLED = false;
    public static boolean SHOW_APP_RATE_DIALOG = true;
    /** Whether the titlebar shows the team's logo instead of the screen's title. */
    public static boolean USE_TITLE_BAR_LOGO = false;
    /** Whether the app's location prompt has been shown during this run. */
    public static boolean locationPopUpShown = false;

    /** The home screen of cards (NBAHomeActivity) rather than the older headline screen. */
    public static boolean isCardsStyleApp() {
        return isNFLApp() || isNBAFeature();
    }

    public static boolean isAllBlacksApp() {
        return LEAGUE.equals("allblacks");
    }

    public static boolean isVersionCheckEnabled() {
        return VERSION_CHECK_ENABLED;
    }

    /** Whether the app refuses to run on rooted devices; this app doesn't check. */
    public static boolean isRootDetectionEnabled() {
        return false;
    }

    /**
     * Starts using the device's location where the user allowed it: the last known position is
     * kept and sent with the feeds that ask for it. Without the permission nothing happens.
     */
    @SuppressWarnings("MissingPermission")
    public static void initializeLocationState(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return;
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        if (best == null) return;
        LocationCache.store(activity, best);
        ConnectionFactory.setLocationParameters(best.getLatitude(), best.getLongitude(), best.getAccuracy());
    }

    private static double osVersion() {
        String release = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d+(\\.\\d+)?)").matcher(release);
        return m.find() ? Double.parseDouble(m.group(1)) : Build.VERSION.SDK_INT;
    }

    /** The app-wide data caches the home screens and cards share. */
    public static final GameStatsCache gameStatsCache = new GameStatsCache(BaseApplication.getInstance());
    public static final DraftDataCache draftDataCache = new DraftDataCache(BaseApplication.getInstance());
    public static final PlayoffsDataCache playoffsDataCache = new PlayoffsDataCache(BaseApplication.getInstance());
    public static final TeamDataCache teamDataCache = new TeamDataCache(BaseApplication.getInstance());

    /** The text size of articles and event descriptions, in dip; titles are a little larger. */
    public static int ARTICLE_TEXT_SIZE = 16;
    /** Whether the device has a camera for taking photos; set from the device at start. */
    public static boolean HAS_CAMERA = false;

    /** A venue's own app rather than a team's. */
    public static boolean isVenueApp() {
        return LEAGUE.equals("venue");
    }
}
