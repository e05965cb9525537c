/*
 * Base Application shared by these apps. Static config is loaded when the class loads. onCreate
 * then sets shared fragment layout ids, initializes Twitter and Firebase Crashlytics, builds the
 * URL resolver and, when the build flag is set, wires up Rover push, location and geofencing.
 * Subclasses adjust startup through protected hooks such as getMessageCenterIntent and
 * unitTestGatedInit. Most other methods are feature switches read from the Config app type, and
 * the analytics interface methods are empty.
 */
package com.belravel.nba.mobile.application;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.callerix.dm.rn.android.modules.external.ExternalDisplayBlockerActivityLifecycleListener;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.belravel.android.integrations.rover.RoverIntegration;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.fragment.YinzFragment;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.onboarding.OnboardingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.BuildConfig;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NBAMobileApplication extends BaseApplication implements ThirdPartyAnalyticsInterface {

    private static final String TAG = NBAMobileApplication.class.getSimpleName();
    /**
     * Reset to a new empty map on each onCreate.
     */
    public static HashMap<String,String> inlineVideosViewed;

    static {
        // The static block runs when the class is loaded, before onCreate, so static config is
        // available from the start; loadConfig repeats this and also loads the context config.
        Config.loadStaticConfig();
        DLog.v("Calling laodStaticConfig() staticaly in NBAApplication");
    }

    @Override
    public void onCreate() {
        // Assigned before the base onCreate so the map is non-null during any code that runs
        // there.
        inlineVideosViewed = new HashMap();

        super.onCreate();

        // This is a colour resource id, not a resolved colour value.
        YinzActivity.STATUS_BAR_COLOR = R.color.team_primary;

        // The fragments' base layout: each fragment's own view, its sponsor image and its banner ad.
        YinzSupportFragment.LAYOUT_FRAGMENT_BASE = YinzFragment.LAYOUT_FRAGMENT_BASE = R.layout.fragment_base;
        // Each chained assignment gives both fragment base classes the same id.
        YinzSupportFragment.FRAGMENT_CHILD_FRAME = YinzFragment.FRAGMENT_CHILD_FRAME = R.id.fragment_base_child_frame;
        YinzSupportFragment.RESOURCE_ID_AD_FRAME = YinzFragment.RESOURCE_ID_AD_FRAME = R.id.fragment_base_ad_frame;
        YinzSupportFragment.RESOURCE_ID_AD_IMAGE_VIEW = YinzFragment.RESOURCE_ID_AD_IMAGE_VIEW = R.id.fragment_base_ad_image;
        YinzSupportFragment.RESOURCE_ID_WEB_AD_VIEW = YinzFragment.RESOURCE_ID_WEB_AD_VIEW = R.id.fragment_base_web_ad;
        YinzSupportFragment.RESOURCE_ID_SPONSOR_IMAGE = YinzFragment.RESOURCE_ID_SPONSOR_IMAGE = R.id.fragment_base_sponsor_image;
        // Uses the full screen width in pixels, read once here; on a display 1080 pixels wide the
        // banner width is 1080.
        YinzSupportFragment.BANNER_AD_WIDTH = YinzFragment.BANNER_AD_WIDTH = getResources().getDisplayMetrics().widthPixels;

        // The key and secret are read from string resources.
        TwitterAuthConfig authConfig =  new TwitterAuthConfig(getResources().getString(R.string.twitter_key),
                getResources().getString(R.string.twitter_secret));
        // Turns on debug logging and debug mode for the Twitter SDK.
        TwitterConfig config = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(authConfig)
                .debug(true)
                .build();
        Twitter.initialize(config);

        // FirebaseApp is initialized before Crashlytics is looked up. The catch keeps a Firebase
        // failure from stopping the rest of startup.
        try{
            // Enable/disable Crashlytics collection based on config
            FirebaseApp.initializeApp(this);
            if(shouldEnableCrashlyitcs()){
                Log.d(TAG, "onCreate() called crashlytics logging enabled" );
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            } else {
                Log.d(TAG, "onCreate() called crashlytics logging disabled" );
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
            }
        }catch(Exception e){
            DLog.v("Caught Firebase exception " + e);
        }

        // The resolver is built with the home and box score activity classes chosen by the hooks
        // below; the inherited urlResolver field then points at the same instance.
        YCUrlResolver.init(getHomeActivityClass(), getBoxScoreActivityClass());
        urlResolver = YCUrlResolver.get();

        // The gated hook is skipped under Robolectric.
        if(!isUnitTesting())
        {
            unitTestGatedInit();
        }

        if(BuildConfig.ROVER_ENABLED)
        {
            RoverIntegration.INSTANCE.initRoverIntegration(getString(R.string.ROVER_SDK_TOKEN), this,
                    Arrays.asList(getString(R.string.ROVER_URL_SCHEME)),
                    Arrays.asList(getString(R.string.ROVER_ASSOCIATED_DOMAIN)),
                    R.drawable.app_push,
                    getMessageCenterIntent(),
                    new Function1<Function1<? super String, Unit>, Unit>() {
                        @Override
                        public Unit invoke(final Function1<? super String, Unit> tokenCallback) {
                            FirebaseInstanceId.getInstance().getInstanceId()
                                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                                        @Override
                                        public void onSuccess(final InstanceIdResult instanceIdResult) {
                                            tokenCallback.invoke(instanceIdResult.getToken());
                                        }
                                    });
                            return null;
                        }
                    });

            // Push tags go to Rover only when the user opted in to push.
            if(BetterC2DMManager.HAS_OPTED_IN)
            {
                RoverIntegration.INSTANCE.setPushTags(BetterC2DMManager.getAllTags());
            }

            GeofenceManager.init(this, true);

            if(Config.isNFLApp())
            {
                registerActivityLifecycleCallbacks(new ExternalDisplayBlockerActivityLifecycleListener(this));
            }

            // Only reports a permission that was already granted; nothing here requests it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                RoverIntegration.INSTANCE.setLocationPermissionGranted();

            }

            // A registration key that already exists is forwarded to Rover as the push token.
            if(!TextUtils.isEmpty(BetterC2DMManager.REGISTRATION_KEY))
            {
                RoverIntegration.INSTANCE.setPushToken(BetterC2DMManager.REGISTRATION_KEY);
            }
        }

    }

    /**
     * True only for the NBA, NBA D-League and WNBA app types.
     */
    protected boolean shouldEnableCrashlyitcs() {
        return Config.isNBAApp() ||
                Config.isNBADLeagueApp() ||
                Config.isWNBAApp();
    }

    /**
     * Empty in this class; it runs only outside Robolectric, so subclasses can put startup here
     * that tests should skip.
     */
    protected void unitTestGatedInit()
    {

    }

    public void loadConfig()
    {
        DLog.v("Calling laodConfig()in NBAApplication");
        Config.loadStaticConfig();
        Config.loadContextConfig(this);
    }

    public boolean isUnitTesting()
    {
        // Robolectric reports "robolectric" as the build fingerprint, which separates test runs
        // from devices.
        return "robolectric".equals(Build.FINGERPRINT);
    }

    @Override
    public void trackEvent(String event) {

    }

    @Override
    public void trackEventWithExtras(String event, ArrayList<String> params) {

    }

    @Override
    public void trackMediaEvent(String event, String mediaID, double position) {

    }

    @Override
    public void startTrackingMediaItem(String mediaID, double duration, String title, String livestream) {

    }

    @Override
    public void setLocation(Location location) {

    }


    // Resolves the launcher activity of this package
    protected Class getHomeActivityClass()
    {
        // Under tests there is no real launcher intent, so the class is chosen by the cards-style
        // config.
        if(isUnitTesting())
        {
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        }

        // The launch intent can be null, or its class can be missing. Either case lands in a catch
        // below and falls back to the cards-style choice.
        Intent intent  = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
        try
        {
            return Class.forName(intent.getComponent().getClassName());
        }
        catch(ClassNotFoundException cnfe)
        {
            Log.d("HomeClass", "getHomeActivityClass: Not found  ClassCastException");
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        }
        catch(NullPointerException npe)
        {
            Log.d("HomeClass", "getHomeActivityClass: Not found NPE");
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        }
        catch(Exception e)
        {
            Log.e("HomeClass", "getHomeActivityClass: Not found OTHER EXCEPTION", e);
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        }
    }

    protected Class getBoxScoreActivityClass()
    {
        Class boxScoreActivity;
        // The tabbed game stats screen is used for NBA-feature, WNBA and NHL configs; every other
        // config uses BoxScoreActivity.
        if ( Config.isNBAFeature() || Config.isWNBAApp() || Config.isNHLApp() )
        {
            boxScoreActivity = GameStatsTabActivity.class;
        }
        else
        {
            boxScoreActivity = BoxScoreActivity.class;
        }
        return boxScoreActivity;
    }

    public boolean includeScheduleDownloadOnCalendarActivity() {
        return !Config.isNBADLeagueApp() && !Config.isWNBAApp() && !Config.isNBLApp();
    }

    public boolean includeScheduelDownloadOnScheduleActivity() {
        return !Config.isWNBAApp() && !Config.isNCAAApp();
    }

    public boolean useStandingsDivider()
    {
        return !Config.isNFLApp() && !Config.isWNBAApp();
    }

    public boolean noTabsOnPlayerStatsPage()
    {
        return Config.isNHLApp() || Config.isAHLApp();
    }

    @Override
    public boolean showAllGamesInHomeFragment() {
        return false;
    }

    @Override
    public boolean hideTurnerVideos() {
        return false;
    }

    @Override
    public Intent getOnboardingIntent(Context context) {
        return OnboardingActivity.createIntent(context);
    }

    @Override
    public boolean onboardingNeedsShown() {
        // Returns true only when a subclass implements ProvideOnboardingConfig, as
        // BillsApplication does, and its config still has pages to show.
        if(this instanceof ProvideOnboardingConfig) {
            ProvideOnboardingConfig provide = (ProvideOnboardingConfig)this;
            if(provide.provideInstance() != null) {
                return provide.provideInstance().hasOnBoardingPagesToShow();
            }
        }
        return false;
    }

    protected Intent getMessageCenterIntent() {
        // Returns null by default, so Rover gets a null message centre intent unless a subclass
        // overrides this.
        return null;
    }

    @Override
    public boolean hideHeadlineArea(int newsArticlesType) {
        // Only article type 0 hides the headline area.
        return newsArticlesType == 0;
    }

    @Override
    public void overrideTextColor(TextView forNativeGameTime) {

    }

    @Override
    public String getSSOPasswordNextButtonText() {
        return "NEXT";
    }
}
