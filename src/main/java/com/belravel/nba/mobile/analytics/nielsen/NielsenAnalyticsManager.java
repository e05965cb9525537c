/*
 * Holds one shared Nielsen AppSdk instance and reports page views and video playback to it. init
 * builds a JSON config from string resources and package info, creates the SDK, sets
 * NIELSEN_ENABLED from the SDK's opt-out status, and hands the settings screen a privacy title and
 * the opt-out URL. Each report method makes its SDK call on a new background thread and logs any
 * exception rather than throwing it. Every report method reads the static nielsenSDK field, so
 * init has to run first. The opt-out activity sends the user's choice back through getOptOutUrl
 * and sendOptOutString.
 */
package com.belravel.nba.mobile.analytics.nielsen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nfl.bills.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NielsenAnalyticsManager
{
    public static final String CONFIG_KEY = "EnableNielsen";
    /**
     * Reporting flag: set from the SDK's opt-out status in init, cleared when the SDK is null or
     * invalid, and replaced by the SDK's answer on each sendOptOutString call.
     */
    public static boolean NIELSEN_ENABLED = false;
    /**
     * One listener, built when the class loads, handed to any AppSdk that init constructs.
     */
    private static final NielsenAppSdkEventListener sdkEventListener = new NielsenAppSdkEventListener();
    /**
     * Set by init and put back to null when the SDK reports itself invalid; all other methods read
     * it.
     */
    private static AppSdk nielsenSDK;

    /**
     * Builds the SDK only when none exists yet, but checks for null or invalid on every call, so a
     * repeated call can still discard an SDK that has become invalid.
     */
    public static void init(Context activity)
    {
        if(nielsenSDK == null)
        {
            // Keys are added one at a time, so any key put before a JSONException is still in the
            // config that the SDK receives.
            JSONObject nielsenConfig = new JSONObject();
            // The finally block creates the SDK even if building the config failed, using whatever
            // keys were added. A runtime exception, such as a missing resource, still propagates
            // after the SDK has been created.
            try
            {
                try
                {
                    nielsenConfig.put("appid", activity.getString(R.string.nielsen_app_id));
                    nielsenConfig.put("sfcode", "dcr");

                    try
                    {
                        // Flags of 0 ask only for the basic package info; only versionName is read
                        // from it.
                        PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        String appVersion = pInfo.versionName;

                        nielsenConfig.put("appversion", appVersion);
                        // The app name is the display label resolved from the application info,
                        // not the package name.
                        nielsenConfig.put("appname", activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString());
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                        // This branch runs if the lookup of the app's own package name fails;
                        // fixed version and name values are then put so the SDK still gets both
                        // keys.
                        DLog.e("Error getting package version for Nielsen SDK", e);

                        //we'll still init the sdk, just with default values
                        nielsenConfig.put("appversion", "1.0");
                        nielsenConfig.put("appname", "NRL");

                    }
                }
                catch (JSONException e)
                {
                    DLog.e("Error adding Nielsen SDK config param", e);
                }
            }
            finally
            {
                nielsenSDK = new AppSdk(activity, nielsenConfig, sdkEventListener);

                // The user counts as opted in when the SDK reports no opt-out.
                NIELSEN_ENABLED = !nielsenSDK.getOptOutStatus();

                DLog.v("NIELSEN", "Successfully created Nielsen SDK.  User opted in? " + NIELSEN_ENABLED);

                //configure secondary privacy links
                ApplicationSettingsActivity.SECONDARY_PRIVACY_TITLE = activity.getResources().getString(R.string.nielsen_privacy_text);
                ApplicationSettingsActivity.SECONDARY_PRIVACY_URL = nielsenSDK.userOptOutURLString();
            }

        }

        if(nielsenSDK == null)
        {
            DLog.v("NIELSEN", "Created Nielsen SDK was null!  Disabling Nielsen.");
            NIELSEN_ENABLED = false;
        }
        else if(!nielsenSDK.isValid())
        {
            DLog.v("NIELSEN", "Created Nielsen SDK was invalid!  Disabling Nielsen.");
            NIELSEN_ENABLED = false;
            // Clearing the field makes the next init call build a new SDK.
            nielsenSDK = null;
        }
    }

    public static String getOptOutUrl()
    {
        // Returns null before init has run, or after an invalid SDK was dropped.
        return nielsenSDK != null ? nielsenSDK.userOptOutURLString() : null;
    }

    /**
     * Takes the URL string the opt-out web page navigated to. Expects init to have left an SDK in
     * place, and stores the SDK's boolean result as the new enabled flag.
     */
    public static void sendOptOutString(String optOutString)
    {
        NIELSEN_ENABLED = nielsenSDK.userOptOut(optOutString);
        DLog.v("NIELSEN", "Nielsen status changed.  Nielsen enabled? " + NIELSEN_ENABLED);
    }

    public static void reportStatsPage()
    {
        reportScreen("Stats");
    }

    public static void reportPlayerStatsPage()
    {
        reportScreen("Stats:Player");
    }

    /**
     * The title becomes the section, not part of the asset id: a title "X" sends assetid
     * "Stats:Player:" with section "X".
     */
    public static void reportPlayerStatsPagePlayerView(String title)
    {
        reportScreen("Stats:Player:", title);
    }

    public static void reportClubStatsPage()
    {
        reportScreen("Stats:Club");
    }

    public static void reportClubStatsPageClubView(String title)
    {
        reportScreen("Stats:Club:", title);
    }

    public static void reportVideoList()
    {
        reportScreen("videos");
    }

    public static void reportTeamLists(String title)
    {
        reportScreen("Team Lists:", title);
    }

    public static void reportTeamListPlayerView(String title)
    {
        reportScreen("teamlists:viewprofile:", title);
    }

    public static void reportDigitalPassView()
    {
        reportScreen("Digital Pass page");
    }

    public static void reportSubscriptionView()
    {
        reportScreen("subscription:my subscription");
    }


    /**
     * Passes an empty channel so the section falls back to the screen name; "Stats" sends "Stats"
     * as assetid, assetName and section.
     */
    private static void reportScreen(final String screenName)
    {
        reportScreen(screenName, "");
    }

    /**
     * Each call starts its own thread, so two reports made close together can reach the SDK in
     * either order.
     */
    private static void reportScreen(final String screenName, final String channelName)
    {
        new Thread()
        {
            @Override
            public void run()
            {

                try
                {
                    JSONObject nielsenMetaObject = new JSONObject();
                    nielsenMetaObject.put("type", "static");
                    // TextUtils.isEmpty treats null and "" alike, so both send "NA" as the asset
                    // id and name.
                    nielsenMetaObject.put("assetid", TextUtils.isEmpty(screenName) ? "NA" : screenName);
                    nielsenMetaObject.put("assetName", TextUtils.isEmpty(screenName) ? "NA" : screenName);
                    nielsenMetaObject.put("section", TextUtils.isEmpty(channelName) ? screenName : channelName);

                    nielsenSDK.loadMetadata(nielsenMetaObject);

                }
                catch (Exception e)
                {
                    DLog.e("Error reporting pageview to nielsen for screen: " + channelName, e);
                }
            }
        }.start();
    }


    public static void reportVideoPlay(final String videoUrl)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    DLog.v("NIELSEN", "Reporting video play");

                    JSONObject assetObject = new JSONObject();
                    // The channel name is always empty here; only the media URL varies per call.
                    assetObject.put("channelName", "").put("mediaURL", videoUrl);

                    nielsenSDK.play(assetObject);
                }
                catch (Exception e)
                {
                    DLog.e("Error tracking Nielsen play event", e);
                }
            }
        }.start();
    }

    /**
     * Sends content metadata with fixed program and asset id values. The length is sent as a
     * decimal string, so 95 seconds becomes "95".
     */
    public static void reportVideoMetaData( final String videoTitle, final int videoLengthSeconds)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    DLog.v("NIELSEN", "Reporting video metadata for video with title: " + videoTitle
                                        + ", length: " + videoLengthSeconds);

                   JSONObject nielsenMetaObject = new JSONObject()
                            .put("type", "content")
                            .put("program", "NRL Official App")
                           .put("assetid", "nrlvideo")
                            .put("title", videoTitle)
                            .put("length", Integer.toString(videoLengthSeconds))
                            .put("isfullepisode", "n")
                            .put("hasAds", "1");

                    nielsenSDK.loadMetadata(nielsenMetaObject);

                }
                catch (Exception e)
                {
                    DLog.e("Error tracking Nielsen event", e);
                }
            }
        }.start();

    }

    /**
     * The position is in seconds and is passed through unchanged.
     */
    public static void reportPlayheadUpdate(final int playheadPositionSeconds)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    nielsenSDK.setPlayheadPosition(playheadPositionSeconds);
                }
                catch (Exception e)
                {
                    DLog.e("Error tracking Nielsen event", e);
                }
            }
        }.start();

    }

    /**
     * Integer division drops the milliseconds, so a clock reading of 12,345 ms sends 12.
     */
    public static void reportLiveVideoPlayheadUpdate()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    //the current timestamp, in seconds, stands in for the playhead position
                    nielsenSDK.setPlayheadPosition(System.currentTimeMillis() / 1000);
                }
                catch (Exception e)
                {
                    DLog.e("Error tracking Nielsen event", e);
                }
            }
        }.start();
    }


    /**
     * Called for both pause and stop, as the log text says; both map to the SDK's stop.
     */
    public static void reportVideoStop()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    DLog.v("NIELSEN", "Reporting video pause or stop");

                    nielsenSDK.stop();
                }
                catch (Exception e)
                {
                    DLog.e("Error tracking Nielsen event", e);
                }
            }
        }.start();
    }

    /**
     * Signals that playback finished, unlike reportVideoStop, which the log text ties to a pause
     * or stop.
     */
    public static void reportVideoEnd()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    DLog.v("NIELSEN", "Reporting video end");

                    nielsenSDK.end();
                }
                catch (Exception e)
                {
                    DLog.e("Error tracking Nielsen event", e);
                }
            }
        }.start();
    }

    /**
     * Only logs the event message; the time and event code are ignored.
     */
    private static class NielsenAppSdkEventListener implements IAppNotifier
    {

        @Override
        public void onAppSdkEvent(long timeMs, int eventCode, String message)
        {
            DLog.v("NIELSEN", "Got Nielsen SDK event: " + message);
        }
    }
}
