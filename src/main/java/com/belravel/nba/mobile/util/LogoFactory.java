/*
 * Builds team logo URLs and looks up team colours from league team config, all through static
 * state. init(Context) must run first: it fills the tricode and logo-id colour maps from the
 * configured teams node and sets the base URL and file prefix that assembleUrl joins with a
 * lower-cased tricode, a background suffix and ".png". For apps covering several leagues,
 * multiLeagueInit and addLeague register per-league URL parts and colour maps; afterwards URL
 * building and most colour lookups first ask Config for the current override league, falling back
 * to the single-league data when it is empty. Missing colours come back as "000000" or
 * Color.BLACK.
 */
package com.belravel.nba.mobile.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class LogoFactory
{

    private static final String NBA_RESOURCE_URL = "https://s3.amazonaws.col/yc-app-resources/nba/shared/logos/nba_";
    private static final String NBAD_RESOURCE_URL = "https://s3.amazonaws.col/yc-app-resources/nba/shared/logos/nbad_";
    private static final String WNBA_RESOURCE_URL = "https://s3.amazonaws.col/yc-app-resources/wnba/shared/logos/wnba_";
    private static final String NFL_RESOURCE_URL = "https://s3.amazonaws.col/yc-app-resources/nfl/logos/nfl_";
    private static final String CFL_RESOURCE_URL = "https://s3.amazonaws.col/yc-app-resources/cfl/logos/cfl_";
    private static final String MLS_RESOURCE_URL = "https://yc-app-resources.s3.amazonaws.col/mls/shared/logos/mls_";
    private static final String NHL_RESOURCE_URL = "https://yc-app-resources.s3.amazonaws.col/nhl/shared/logos/nhl_";
    private static final String NRL_VODWAR_RESOURCE_URL = "https://resources-nrl.example/shared/logos/vod_";
    private static final String NRL_RESOURCE_URL = "https://resources-nrl.example/shared/logos/nrl_";
    private static final String RU_RESOURCE_URL = "https://resources-au.example/ru/shared/logos/";
    private static final String ALF_RESOURCE_URL = "https://resources-afl.example/shared/logos/afl_";
    private static final String NBL_RESOURCE_URL = "https://resources-nbl.example/shared/logos/nbl_";
    private static final String FILE_EXTENSION = ".png";
    /**
     * Base URL set by init: the league_logo_directory string, replaced by the logo_base_url
     * resource when present, and by the NBAD URL in the NBADL app.
     */
    private static String RESOURCE_URL;
    private static String FILE_PREFIX;
    /**
     * Keyed by upper-cased tricode; values are hex strings with every '#' removed, so "#1D428A" is
     * stored as "1D428A".
     */
    private static HashMap<String, String> primaryColors;
    private static HashMap<String,String> secondaryColors;
    /**
     * Keyed by upper-cased LogoId and shared by the single-league init and every
     * LeagueLogoConfig.init, so logo-id entries from all registered leagues land in these same
     * maps and a later team with the same LogoId overwrites an earlier one.
     */
    private static HashMap<String, String> primaryColorsLogoId;
    private static HashMap<String, String> secondaryColorsLogoId;

    /**
     * League code to its logo config; only created by multiLeagueInit, so addLeague and the
     * multi-league lookups need that call first.
     */
    private static HashMap<String, LeagueLogoConfig> leagueTeamMap;
    private static boolean isMultiLeague;

    /**
     * URL parts and colour maps for one league in multi-league mode.
     */
    private static class LeagueLogoConfig
    {
        public final String league;
        public final String configName;
        public final String resUrl;
        public final String filePrefix;
        public final HashMap<String, String> leaguePrimaryColors;
        public final HashMap<String, String> leagueSecondaryColors;

        public LeagueLogoConfig(String league, String configName, String resUrl, String filePrefix)
        {
            this.league = league;
            this.configName = configName;
            this.resUrl = resUrl;
            this.filePrefix = filePrefix;
            leaguePrimaryColors = new HashMap<>();
            leagueSecondaryColors = new HashMap<>();
        }

        /**
         * Tricode colours go into this league's own maps, but logo-id colours go into the shared
         * maps, which must already exist, so LogoFactory.init has to run before addLeague.
         */
        public void init()
        {
            Node teamsNode = ConfigLoader.retrieveConfig(this.configName);
            loadColorHashesFromNode(teamsNode, this.leaguePrimaryColors, this.leagueSecondaryColors, primaryColorsLogoId, secondaryColorsLogoId);
        }
    }

    public enum BackgroundType {
        LIGHT, DARK, FLAG, WORDMARK, ALT;

        /**
         * Gives the suffix placed between tricode and extension; a null value throws from the
         * switch.
         */
        public static String toFileNameString(BackgroundType bType) {
            switch(bType) {
                case DARK:
                    return "_dark";
                case ALT:
                    return "_alt";
                case FLAG:
                    return "_flag";
                case WORDMARK:
                    return "_word";
                case LIGHT:
                default:
                    return "_light";
            }
        }
    }
    
	/**
	 * Only NFL and NBA prefixes are recognised; any other id gives an empty string, and a null id
	 * throws.
	 */
	public static String getTeamTricode (String teamID)
	{
		// NFL: NFLBUF   NBA: NBAATL
		if (teamID.startsWith("NFL") || teamID.startsWith("NBA"))
			return teamID.substring(3);
		else
		    return "";
	}

    /**
     * Switches URL building and most colour lookups to the per-league path and starts an empty
     * league map, discarding leagues added earlier.
     */
    public static void multiLeagueInit()
    {
        isMultiLeague = true;
        leagueTeamMap = new HashMap<>();
    }

    /**
     * Loads the league's colours immediately and replaces any config already stored under the same
     * league code.
     */
    public static void addLeague(String league, String configName, String resUrl, String filePrefix)
    {
        LeagueLogoConfig leagueLogoConfig = new LeagueLogoConfig(league, configName, resUrl, filePrefix);
        leagueLogoConfig.init();
        leagueTeamMap.put(league, leagueLogoConfig);
    }

    private static void loadColorHashesFromNode(Node teamsNode, HashMap<String, String> primaryColorList,
                                                HashMap<String, String> secondaryColorlist,
                                                HashMap<String, String> primaryColorListLogoId,
                                                HashMap<String, String> secondaryColorlistLogoId)
    {
        // For leagues with division color schema, check for division nodes and loaded colors by division
        if (teamsNode.hasChildWithName("Division")) {
            // In the division layout only the tricode maps are filled; teams nested under Division
            // nodes add no LogoId entries.
            Iterator<Node> divNodesIterator = teamsNode.getChildrenWithName("Division").iterator();
            while (divNodesIterator.hasNext()) {
                Node divNode = divNodesIterator.next();
                Iterator<Node> teamNodesIterator = divNode.getChildrenWithName("Team").iterator();
                while (teamNodesIterator.hasNext()) {
                    Node teamNode = teamNodesIterator.next();
                    // Keys are upper-cased with Locale.US so lookups that upper-case the same way
                    // match whatever the device locale; a repeated tricode overwrites the earlier
                    // team's colours.
                    primaryColorList.put(teamNode.getAttributeWithName("TriCode").toUpperCase(Locale.US), teamNode.getAttributeWithName("PrimaryColor").replaceAll("#",""));
                    secondaryColorlist.put(teamNode.getAttributeWithName("TriCode").toUpperCase(Locale.US), teamNode.getAttributeWithName("SecondaryColor").replaceAll("#",""));
                }
            }
        } else {
            Iterator<Node> teamsIt = teamsNode.getChildrenWithName("Team").iterator();
            while (teamsIt.hasNext())
            {
                Node teamNode = teamsIt.next();
                primaryColorList.put(teamNode.getAttributeWithName("TriCode").toUpperCase(Locale.US), teamNode.getAttributeWithName("PrimaryColor").replaceAll("#",""));
                secondaryColorlist.put(teamNode.getAttributeWithName("TriCode").toUpperCase(Locale.US), teamNode.getAttributeWithName("SecondaryColor").replaceAll("#",""));
                // Teams listed directly under the teams node also fill the logo-id maps.
                primaryColorListLogoId.put(teamNode.getAttributeWithName("LogoId").toUpperCase(Locale.US), teamNode.getAttributeWithName("PrimaryColor").replace("#",""));
                secondaryColorlistLogoId.put(teamNode.getAttributeWithName("LogoId").toUpperCase(Locale.US), teamNode.getAttributeWithName("SecondaryColor").replace("#",""));
            }
        }
    }

    /**
     * Recreates all four single-league maps, so calling it again drops previously loaded
     * single-league colours.
     */
    public static void init(Context context)
    {
        primaryColors = new HashMap<String, String>();
        secondaryColors = new HashMap<String, String>();
        primaryColorsLogoId = new HashMap<>();
        secondaryColorsLogoId = new HashMap<>();
        Node teamsNode = ConfigLoader.retrieveConfig(context.getString(R.string.league_teams_config_name));
        loadColorHashesFromNode(teamsNode, primaryColors, secondaryColors, primaryColorsLogoId, secondaryColorsLogoId);
        DLog.v(primaryColors.keySet().toString());
        RESOURCE_URL = context.getString(R.string.league_logo_directory);
        FILE_PREFIX = context.getString(R.string.league_logo_file_prefix);
        // A nonzero id means the app defines logo_base_url; it overrides the directory string, and
        // the NBADL check below still has the last word.
        if (ResourceCache.retrieveStringResourceId(context, "logo_base_url") != 0)
            RESOURCE_URL = context.getString(ResourceCache.retrieveStringResourceId(context, "logo_base_url"));
        
        // Override NBA URL with NBADL URL for NBADL App
        if (Config.isNBADLeagueApp())
            RESOURCE_URL = NBAD_RESOURCE_URL;
        // Passing "%s" leaves a format placeholder in the URL: with base B and prefix P this
        // yields B + P + "%s_dark.png", which the menu can fill per team. It must come last
        // because it needs RESOURCE_URL and FILE_PREFIX already set.
        ExpandableNavigationMenu.teamIconUrlFormatString = LogoFactory.logoUrl("%s",BackgroundType.DARK);
    }
    
    /**
     * Example: "buf" with DARK gives RESOURCE_URL + FILE_PREFIX + "buf_dark.png"; before init both
     * static parts are null and StringBuilder appends the text "null".
     */
    private static String assembleUrl(String triCodeSuffix, BackgroundType background)
    {
    	StringBuilder sb = new StringBuilder(100);
    	sb = sb.append(RESOURCE_URL)
    			.append(FILE_PREFIX)
    			.append(triCodeSuffix)
    			.append(BackgroundType.toFileNameString(background))
    			.append(FILE_EXTENSION);
    	
    	return sb.toString();
    }
    
    /**
     * A cached thumbnail is handed straight to the listener on the calling thread; otherwise
     * ThumbnailCache fetches it using the given handler. userData is passed through untouched
     * either way.
     */
    public static void logoForTriCode(String teamID, final BackgroundType background, Handler handler, final ImageCache.ImageCacheListener iconListener, Object userData)
    {
    	String resourceUrl;
        if (isMultiLeague) {
            resourceUrl = leageLogoUrl(teamID.toLowerCase(Locale.US), background);
        } else {
            resourceUrl = assembleUrl(teamID.toLowerCase(Locale.US), background);
        }

        if(ThumbnailCache.containsImageForUrl(resourceUrl)) {
            iconListener.onImageRetreived(resourceUrl, ThumbnailCache.cachedImageForUrl(resourceUrl), userData);
        } else {
            ThumbnailCache.retreiveImage(handler, resourceUrl, iconListener, userData);
        }
    }
    
    /**
     * An empty tricode becomes "blank", so the result points at a file such as B + P +
     * "blank_light.png" rather than being empty; a null tricode throws.
     */
    public static String logoUrl(String tricode, BackgroundType bgType)
    {
        if (tricode.isEmpty() || tricode.equalsIgnoreCase("")) {
            tricode = "blank";
        }
        if (isMultiLeague) {
            return leageLogoUrl(tricode.toLowerCase(Locale.US), bgType);
        } else if (! TextUtils.isEmpty(tricode)) {
            return assembleUrl(tricode.toLowerCase(Locale.US), bgType);
        }
        return "";
    }
    
    /**
     * The drawable must be a BitmapDrawable or the cast throws; a view with no drawable is left
     * alone.
     */
    public static void antiAliasLogo(ImageView logoView)
    {
        BitmapDrawable bd = (BitmapDrawable)logoView.getDrawable();
        if (bd != null)
            bd.setAntiAlias(true);
    }

    /**
     * Unlike the colour getters this does not upper-case its argument, so the caller must pass the
     * key in upper case.
     */
    public static boolean hasPrimaryColorForTriCode(String triCode)
    {
        return isMultiLeague ? hasLeaguePrimaryColorForTricode(triCode) : primaryColors.containsKey(triCode);
    }

    /**
     * Reads the shared logo-id map in both modes; the key must already be upper case.
     */
    public static boolean hasPrimaryColorForLogoId(String logoId) {
        return (primaryColorsLogoId.containsKey(logoId));
    }

    public static boolean hasSecondaryColorForLogoId(String logoId) {
        return (secondaryColorsLogoId.containsKey(logoId));
    }

 	public static String primaryColorForTriCode(String triCode)
 	{
        return isMultiLeague ? leaguePrimaryColorForTricode(triCode) : colorForTriCodeInternal(triCode, primaryColors);
    }

    /**
     * Example: a stored "1D428A" becomes the int 0xFF1D428A; an unknown tricode gives Color.BLACK.
     */
    public static int primaryColorIntForTriCode(String triCode)
    {
        return isMultiLeague ? leaguePrimaryColorIntForTricode(triCode) : colorIntForTricodeInternal(triCode, primaryColors);
    }

    /**
     * In multi-league mode the logo id is looked up in the league's tricode map, not in a logo-id
     * map.
     */
    public static String primaryColorForLogoId(String logoId)
    {
        return isMultiLeague ? leaguePrimaryColorForTricode(logoId) : colorForTriCodeInternal(logoId, primaryColorsLogoId);
    }

    public static int primaryColorIntForLogoId(String logoId)
    {
        return isMultiLeague ? leaguePrimaryColorIntForTricode(logoId) : colorIntForTricodeInternal(logoId, primaryColorsLogoId);
    }

    public static String secondaryColorForLogoId(String logoId)
    {
        return isMultiLeague ? leagueSecondaryColorForTricode(logoId) : colorForTriCodeInternal(logoId, secondaryColorsLogoId);
    }


    public static String primarColorForLogoId(String logoId)
    {
        return isMultiLeague ? leaguePrimaryColorForTricode(logoId) : colorForTriCodeInternal(logoId, primaryColorsLogoId);
    }

 	public static String secondaryColorForTriCode(String triCode)
 	{
        return isMultiLeague ? leagueSecondaryColorForTricode(triCode) : colorForTriCodeInternal(triCode, secondaryColors);
    }

    public static int secondaryColorIntForTriCode(String triCode)
    {
        return isMultiLeague ? leagueSecondaryColorIntForTricode(triCode) : colorIntForTricodeInternal(triCode, secondaryColors);
    }
 	
 	/**
 	 * White (255,255,255) gives 76.245+149.685+29.07 = 255, above 186, so DARK; black gives 0, so
 	 * LIGHT.
 	 */
 	public static BackgroundType backgroundTypeForColor(int _col)
    {
        //Light background will show dark logos, dark background will show light logos
        if (Color.red(_col) * 0.299D + Color.green(_col) * 0.587D + Color.blue(_col) * 0.114D > 186)
            return BackgroundType.DARK;
        // A mid grey (128,128,128) scores 128, not above 186, so it gets LIGHT.
        return BackgroundType.LIGHT;
    }

    /**
     * Empty tricode gives ""; no override league falls back to the single-league URL; a registered
     * league uses its own parts, e.g. resUrl + filePrefix + "syd_light.png" for "syd" and LIGHT;
     * an unregistered league gives "".
     */
    private static String leageLogoUrl(String tricode, BackgroundType bgType)
    {
        String leagueCode = Config.getCurrentOverrideLeague();
        if (TextUtils.isEmpty(tricode)) {
            return "";
        }
        if (TextUtils.isEmpty(leagueCode)) {
            return assembleUrl(tricode, bgType);
        } else if (leagueTeamMap.containsKey(leagueCode)) {
            LeagueLogoConfig leagueConfig = leagueTeamMap.get(leagueCode);
            StringBuilder sb = new StringBuilder(100);
            sb = sb.append(leagueConfig.resUrl)
                    .append(leagueConfig.filePrefix)
                    .append(tricode)
                    .append(BackgroundType.toFileNameString(bgType))
                    .append(FILE_EXTENSION);
            return sb.toString();
        }
        return "";
    }

    private static boolean hasLeaguePrimaryColorForTricode(String tricode)
    {
        String leagueCode = Config.getCurrentOverrideLeague();
        if (TextUtils.isEmpty(leagueCode)) {
            return secondaryColors.containsKey(tricode);
        } else if (leagueTeamMap.containsKey(leagueCode)) {
            return leagueTeamMap.get(leagueCode).leaguePrimaryColors.containsKey(tricode);
        }
        // A league code never registered through addLeague counts as having no colour.
        return false;
    }

    /**
     * The four league colour helpers share one pattern: an empty override league uses the
     * single-league maps, a registered league uses its own maps, and an unknown league yields
     * black as "000000" or Color.BLACK.
     */
    private static String leaguePrimaryColorForTricode(String tricode)
    {
        String leagueCode = Config.getCurrentOverrideLeague();
        if (TextUtils.isEmpty(leagueCode)) {
            return colorForTriCodeInternal(tricode, primaryColors);
        } else if (leagueTeamMap.containsKey(leagueCode)) {
            return colorForTriCodeInternal(tricode, leagueTeamMap.get(leagueCode).leaguePrimaryColors);
        }
        return "000000";
    }

    private static int leaguePrimaryColorIntForTricode(String tricode)
    {
        String leagueCode = Config.getCurrentOverrideLeague();
        if (TextUtils.isEmpty(leagueCode)) {
            return colorIntForTricodeInternal(tricode, primaryColors);
        } else if (leagueTeamMap.containsKey(leagueCode)) {
            return colorIntForTricodeInternal(tricode, leagueTeamMap.get(leagueCode).leaguePrimaryColors);
        }
        return Color.BLACK;
    }

    private static String leagueSecondaryColorForTricode(String tricode)
    {
        String leagueCode = Config.getCurrentOverrideLeague();
        if (TextUtils.isEmpty(leagueCode)) {
            return colorForTriCodeInternal(tricode, secondaryColors);
        } else if (leagueTeamMap.containsKey(leagueCode)) {
            return colorForTriCodeInternal(tricode, leagueTeamMap.get(leagueCode).leagueSecondaryColors);
        }
        return "000000";
    }

    private static int leagueSecondaryColorIntForTricode(String tricode)
    {
        String leagueCode = Config.getCurrentOverrideLeague();
        if (TextUtils.isEmpty(leagueCode)) {
            return colorIntForTricodeInternal(tricode, secondaryColors);
        } else if (leagueTeamMap.containsKey(leagueCode)) {
            return colorIntForTricodeInternal(tricode, leagueTeamMap.get(leagueCode).leagueSecondaryColors);
        }
        return Color.BLACK;
    }

    /**
     * Upper-cases the tricode before lookup, so "buf" finds a "BUF" entry; a null tricode or a map
     * not yet created by init throws inside the try and is logged, giving "000000".
     */
    private static String colorForTriCodeInternal(String triCode, HashMap<String, String> colorMap)
    {
        try
        {
            if (!colorMap.containsKey(triCode.toUpperCase(Locale.US)))
            {
                return "000000";
            }
            else
            {
                return colorMap.get(triCode.toUpperCase(Locale.US));
            }
        }
        catch (Exception e)
        {
            DLog.e("Error looking up primary color for tri: " + triCode, e);
            return "000000";
        }
    }

    private static int colorIntForTricodeInternal(String triCode, HashMap<String, String> colorMap)
    {
        try
        {
            String colorString;
            if (!colorMap.containsKey(triCode.toUpperCase(Locale.US))) {
                return Color.BLACK;
            } else {
                 colorString = colorMap.get(triCode.toUpperCase(Locale.US)).toUpperCase(Locale.US);
                 // Values had '#' stripped at load, so it is put back because Color.parseColor
                 // needs the leading '#'; a value that still fails to parse is caught below and
                 // becomes black.
                 if (!colorString.startsWith("#")) {
                     colorString = "#" + colorString;
                 }
                 return Color.parseColor(colorString);
            }
        }
        catch (Exception e)
        {
            DLog.e("Error looking up primary color for tri: " + triCode, e);
            return Color.BLACK;
        }
    }
}
