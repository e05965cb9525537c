package com.belravel.nba.mobile.util.config;

import android.content.Context;

import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobileapp.BuildConfig;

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

    /** Reads the settings that need the app's resources, then the league's team logos and colours. */
    public static void loadContextConfig(Context context) {
        BaseConfig.loadContextConfig(context);
        isTabletApp = isTABLET;
        LogoFactory.init(context);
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

    /** Whether the live video overlay shows the sponsor's branding image (else the plain logo). */
    public static boolean LIVE_VIDEO_OVERLAY_USE_SPONSOR = false;

    public static boolean isAllBlacksApp() {
        return LEAGUE.equals("allblacks");
    }
}
