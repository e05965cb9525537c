/*
 * Runs the app's home screen. It hosts the home fragment and shows the splash and onboarding; once
 * the splash is gone it resolves deep links, asks about notifications, app rating and location,
 * and applies the DMA auto-redirect rules kept in shared preferences. When the app bar collapses
 * fully, the toolbar title gives way to a compact scorebar filled from the focused headline game's
 * box score. callDMAScheduler chains an auth-token request and a DMA request on an IO thread, then
 * refreshes the home fragment on the main thread. Version checks, radio loading, geofenced drawer
 * updates, and stopping inline audio before any activity launch are wired in here too.
 */
package com.belravel.nba.mobile.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.integrations.ProximityIntegrationManager;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.android.radio.RadioData;
import com.belravel.common.android.ui.IconButton;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.ThemeManager;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.integrations.jalvilix.model.AuthTokenData;
import com.belravel.nba.mobile.accounts.events.ForceRefreshCardsListEvent;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.application.smartlinking.SmartLinkingDialogFragment;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.geofence.model.GeofenceStateChangeEvent;
import com.belravel.nba.mobile.home.data.DMANode;
import com.belravel.nba.mobile.home.data.HeadlineItem;
import com.belravel.nba.mobile.home.data.HeadlineItemType;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.data.VersionData;
import com.belravel.nba.mobile.home.dma.DMAManager;
import com.belravel.nba.mobile.home.dma.data.DMAResponse;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.BackgroundAudioStateHandler;
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.InlineAudioPlayer;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.settings.notifications.NotificationSettingsActivity;
import com.belravel.nba.mobile.ui.CountdownClock;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.PermissionUtil;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.ima.ImaPrerollConfigListener;
import com.belravel.nfl.bills.R;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Main screen for the application
 */

public class NBAHomeActivity extends GeoFencedVenueActivity implements AppBarLayout.OnOffsetChangedListener, NBAHomeFragment.HeadlineGameChangedListener, GameStatsCache.GameStatsListener, Animation.AnimationListener, View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, LocationListener {

    /**
     * Tag for the Log.d call in setHomeData.
     */
    private static final String TAG = NBAHomeActivity.class.getSimpleName();
    /**
     * Preference file and keys for incrementOrPromptAppRating: an app-open counter that returns to
     * 0 after each prompt, and a flag that stops all later prompts once set.
     */
    private static final String PREFERENCES_RATE_APP_FILE_NAME = "NBAHomeActivity Rate App File";
    private static final String PREFERENCES_ALREADY_RATED_APP_KEY = "NBAHomeActivity Already Rated App Key";
    private static final String PREFERENCES_OPENS_SINCE_LAST_RATE_PROMPT_KEY = "NBAHomeActivity Opens Since Last Rate Prompt Key";
    /**
     * DMA auto-redirect state, public so other classes can share the file. The counter holds the
     * redirects made in the current interval, and the timestamp holds when that interval began; a
     * timestamp of 0 means no interval has started.
     */
    public static final String PREFERENCES_DMA_FILE_NAME = "NBAHomeActivity DMA File";
    public static final String PREFERENCES_DMA_AUTOREDIRECT_COUNTER = "NBAHomeActivity DMA AutoRedirect Counter";
    public static final String PREFERENCES_DMA_AUTOREDIRECT_TIMESTAMP = "NBAHomeActivity DMA AutoRedirect TimeStamp";
    public static final String PREFERENCES_DMA_ENABLED = "NBAHomeActivity DMA Enabled";

    /**
     * Bundle key that onSaveInstanceState writes and onCreate reads, so a recreated activity shows
     * the splash again if it was showing before.
     */
    public static final String IS_SHOWING_SPLASH = "IS_SHOWING_SPLASH";

    /**
     * Request codes: the two location codes are passed to requestPermissions, and
     * TWEET_COMPOSER_REQUEST_CODE is matched in onActivityResult.
     */
    public static final int REQUEST_FINE_LOCATION = 2;
    public static final int REQUEST_BACKGROUND_LOCATION = 4;
    public static final int REQUEST_CODE_BT_ENABLE = 10;
    public static final int TWEET_COMPOSER_REQUEST_CODE = 11;

    /**
     * Static message-center settings. populateTitlebar adds the button only when
     * has_titlebar_message_center is true and RESOURCE_ID_MESSAGE_CENTER_ICON is non-zero, so with
     * the zero defaults no button is added.
     */
    public static boolean has_titlebar_message_center = false;
    public static int RESOURCE_ID_MESSAGE_CENTER_ICON = 0;
    public static int RESOURCE_ID_MESSAGE_CENTER_ICON_LIGHT = 0;
    public static int RESOURCE_ID_MESSAGE_CENTER_ICON_DARK = 0;
    public static int RESOURCE_MESSAGE_CENTER_YCURL = 0;
    public static int RESOURCE_MESSAGE_CENTER_VIEW_ID = 0;

    /**
     * Executable that read() runs with a property name to print that system property.
     */
    private static String GETPROP_EXECUTABLE_PATH = "/system/bin/getprop";

    private IconButton refreshButton;
    private IconButton messageCenterButton;
    private Animation autorefreshAnimation;
    private RadioData radioData;
    private AdsData.InlineAds inlineAds;
    private YinzMenuActivity.InlineAdListener listener;
    private NBAHomeFragment fragment;
    private ImageView toolbarHomeLogo;
    private ImageView toolbarHomePossession;
    private TextView toolbarHomeInfo;
    private TextView toolbarCenterTop;
    private TextView toolbarCenterBottom;
    private TextView toolbarAwayInfo;
    private ImageView toolbarAwayLogo;
    private ImageView toolbarAwayPossession;

    /**
     * True while the app bar is fully collapsed; onGameStatsLoaded updates the scorebar only in
     * this state.
     */
    public boolean showingHeadlineContent;
    /**
     * Set by showSplash and cleared at the end of onSplashGone; while it is true, expanding the
     * app bar does not start the headline video.
     */
    private boolean isShowingSplash;
    private ImaPrerollConfigListener mPrerollConfigListener;

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //Version Check
    /////////////////////////////////////////////////////////////////////////////////////////////////
    private DataLoader versionLoader;
    private VersionData versionData;
    private DataLoader.LoadFunctionWrapper versionWrapper;
    /////////////////////////////////////////////////////////////////////////////////////////////////
    //Radio feed
    /////////////////////////////////////////////////////////////////////////////////////////////////
    private DataLoader radioLoader;
    private DataLoader.LoadFunctionWrapper radioWrapper;

    private HomeData homeData;
    private boolean hasSonic;

    private LocationManager locationManager;
    /**
     * Created by callDMAScheduler; onLocationChanged and onDestroy use it only after that call.
     * delay is the wait in milliseconds before dmaRunnable runs.
     */
    Handler handler;
    Context mContext;
    int delay;
    private AlertDialog.Builder alertDialogBuilder;
    /**
     * Set together by setAutoRedirect; autoRedirect navigates only when the flag is true and the
     * URL is non-null.
     */
    private boolean doAutoRedirect;
    private YCUrl redirectYcUrl;

    // Account
    public TwitterAuthClient authClient;

    /**
     * Inflated with no parent in populateViews, then added to the toolbar when the app bar
     * collapses and removed when it expands.
     */
    private View scorebarView;

    // nba specific
    private OnSplashGoneInterface onSplashGoneInterface;
    private ProvideOnboardingConfig provideOnboardingConfig;
    /**
     * Shared inline audio player, stopped on pause, on destroy and before every activity launch
     * through this class.
     */
    private BackgroundAudioStateHandler backgroundAudioStateHandler = InlineAudioPlayer.INSTANCE;
    private ImageView titlebarImageView;
    private View gamedayLockScreen;
    private TextView gamedayLockText;
    private CountdownClock gamedayCountdownClock;
    private ViewGroup headlineDrawerLayout;
    /**
     * Built by callDMAScheduler; posted on handler either after the first GPS fix or straight away
     * when fine location is not granted.
     */
    Runnable dmaRunnable;
    /**
     * True from callDMAScheduler until a DMA request chain fails.
     */
    boolean dmaSchedulerActive = false;
    private boolean isDMAManualRefresh = false;
    public boolean isDmaSchedulerActive(){
        return dmaSchedulerActive;
    }
    /**
     * Set true just before refreshFragmentsAfterDMAStatus refreshes the fragment, so the refreshed
     * content can tell the refresh came from a DMA update; resetDMAManualRefresh and
     * callDMAScheduler set it back to false.
     */
    public boolean isDMAManualRefresh(){return isDMAManualRefresh;}
    public void resetDMAManualRefresh(){ isDMAManualRefresh = false;}
    /**
     * Pixel height of the collapsible headline; onOffsetChanged treats an offset of exactly minus
     * this value as fully collapsed.
     */
    private int headlineHeight;
    public void setHeadlineHeight(int h) {
        headlineHeight = h;
    }

    /**
     * RxBus subscription for geofence state changes, registered in onSplashGone and unsubscribed
     * in onDestroy.
     */
    private Subscription geoDrawerUpdateSubscription;
    private CompoundButton geoDrawerTitlebarButton;

    @Override
    public boolean getLockToPortrait() {
        // Locks the screen to portrait in every build except the one where
        // Config.isNBADLeagueApp() is true.
        return !Config.isNBADLeagueApp();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //Activity life cycle
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mainHandler, the market check and the fields set below are all prepared before
        // super.onCreate runs further down.
        mainHandler = new Handler();
        // Start check for market data
        super.initiateMarketCheck(this,false, YinzMenuActivity.MARKET_CACHE_EXPIRATION_MILLIS);

        mContext = this;

        // The application object may receive splash-gone callbacks; onSplashGone calls it with the
        // content frame id, and onDestroy drops the reference.
        if(getApplicationContext() instanceof OnSplashGoneInterface) {
            onSplashGoneInterface = (OnSplashGoneInterface)getApplicationContext();
        }

        IntegrationInitializer integrationInitializer = new IntegrationInitializer();
        integrationInitializer.init(this);
        // If the integration initializer also handles permission results,
        // onRequestPermissionsResult passes every result on to it.
        if (integrationInitializer instanceof  OnRequestPermissionResult){
            mOnRequestPermissionResult = (OnRequestPermissionResult) integrationInitializer;
        }

        mPrerollConfigListener = new ImaPrerollConfigListener();
        // Stores the listener in the inherited prerollConfigListener field as well as the local
        // one.
        prerollConfigListener = mPrerollConfigListener;

        // With the sonic config enabled, populateViews adds no refresh button and setLoading never
        // spins one.
        hasSonic = ConfigLoader.retrieveConfig("sonic_config").getBooleanChildWithName("Enabled");

        this.sendBroadcast(new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME));

        // Setup radio
        initRadioLoader();

        if (this.getApplication() instanceof ProvideOnboardingConfig) {
            provideOnboardingConfig = (ProvideOnboardingConfig)getApplication();
        }

        // The superclass onCreate runs only after the radio loader, onboarding config and preroll
        // listener are set.
        super.onCreate(savedInstanceState);

        // If a launcher tap starts this activity on top of an existing task, the new instance
        // finishes at once, so no second home screen is stacked on the running task.
        if ( !isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN) ) {

            finish();
            return;
        }

        NavigationManager.setRootActivity(this);

        // Marks the home entry as current in the shared menu state; onResume sets it again on
        // every return.
        YinzMenuActivity.currentId = "0";

        Intent launchedFromLink = this.getIntent();

        // A launch that carries an action and a data URI resolves the link at once and skips the
        // splash; any other launch shows the splash.
        if ( launchedFromLink != null && launchedFromLink.getAction() != null && launchedFromLink.getData() != null ){
            Uri data = launchedFromLink.getData();

            YCUrl ycUrlFromLink = new YCUrl(data.toString());
            if (ycUrlFromLink.isYCLink()) {
                YCUrlResolver.get().resolveUrl(ycUrlFromLink, this);
            }
        } else {
            // On a fresh start savedInstanceState is null, so the splash shows; after recreation
            // it shows only if the saved flag was true, e.g. when a rotation happened mid-splash.
            if ( (savedInstanceState == null) || (savedInstanceState.getBoolean(IS_SHOWING_SPLASH, false)) ) {
                showSplash();
            }
        }

        if( Config.isVersionCheckEnabled() ){
            this.appVersionCheck();
        }

        // rootDetection finishes the activity unless the system property it reads is exactly "1".
        if( Config.isRootDetectionEnabled() )
            rootDetection();

        showingHeadlineContent = false;

        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            ((YinzLifecycleCallbacks) getApplicationContext()).onCreate(this, savedInstanceState);
        }

        // Uses the rating library's own dialog; the separate RATE_APP_PROMPT_ENABLED prompt in
        // onSplashGone keeps its own counter.
        if (Config.SHOW_APP_RATE_DIALOG){
            showAppRate();
        }

        // Kept for the GPS requests in callDMAScheduler and performAutoRedirectLogic, and
        // unregistered in onDestroy.
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);


        Uri data = getIntent().getData();

        // Smart links are matched by host. A url query parameter is resolved directly; without
        // one, the whole URI goes to a dialog fragment.
        if (data != null && data.getHost() != null && data.getHost().equals("smartlink.example") ){
            if ( data.getQueryParameter("url") != null ){
                YCUrlResolver.get().resolveUrl(data.getQueryParameter("url"), this);
            } else {
                SmartLinkingDialogFragment.newInstance(data.toString()).show(getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Receives GPS fixes requested by callDMAScheduler or performAutoRedirectLogic and stores
        // the latest coordinates for the next DMA request.
        Log.d("LOCATION_CHECK", "onLocationChanged() called with: location = [" + location.getLatitude() + "]," +
                "[" + location.getLongitude() + "]");
        this.longitude = location.getLongitude();
        this.latitude = location.getLatitude();
        this.accuracy = location.getAccuracy();
        // Posting the DMA run and then unregistering makes this a one-shot trigger: only the first
        // fix after a request starts a DMA run.
        handler.postDelayed(dmaRunnable, delay);
        locationManager.removeUpdates(this);
    }

    /**
     * Starts one DMA status check for homeData.dmaNode. It gets a GPS fix first when fine location
     * is granted, then runs dmaRunnable, which fetches an auth token and the DMA response and
     * updates dmaNode before refreshing the fragments.
     */
    public void callDMAScheduler(HomeData homeData) {
        handler = new Handler();
        // Short first wait; after a response, delay becomes the server's refreshAfterSeconds value
        // in milliseconds for the next post of dmaRunnable.
        delay = 60; //milliseconds
        dmaSchedulerActive = true;
        isDMAManualRefresh = false;

        // Runs on the handler's main thread, but the network work it starts is moved to
        // Schedulers.io() by subscribeOn.
        dmaRunnable = () -> {
            String dmaUrl = homeData.dmaNode.url;
            String DMA_CONTENT_OBJECT_NAME = homeData.dmaNode.currentGameShieldId;
            // Token endpoint URL: signon server base plus the DMA token path, with the app id as
            // the application query parameter.
            String url = getResources().getString(R.string.signon_server_url)
                    + getResources().getString(R.string.LOADING_PATH_DMA_AUTH_TOKEN)
                    + "?application=" + Config.APP_ID;
            // Stores the latest coordinates in ConnectionFactory so that the getGeoParameters call
            // inside getAuthTokenObservable includes them.
            ConnectionFactory.setLocationParameters(latitude, longitude, accuracy);

            // The token request runs first; flatMap starts the DMA request only with the token it
            // emitted, and the result is delivered on the main thread.
            getAuthTokenObservable(url).flatMap( (authTokenData) -> getDMAObservable(dmaUrl, authTokenData) )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dmaResponse -> {
                        // With no DMA data, dmaNode keeps its old values, but the fragments still
                        // refresh because the location may have changed.
                        if (dmaResponse == null) {
                            refreshFragmentsAfterDMAStatus();
                            return;
                        }

                        String refreshAfterSeconds = dmaResponse.refreshAfterSeconds;
                        Log.d("DMA_REFRESH_AFTER", refreshAfterSeconds);
                        try{
                            // For example, refreshAfterSeconds "30" gives a delay of 30000 ms;
                            // null or non-numeric text throws and falls back to 6000 ms.
                            delay = Integer.parseInt(refreshAfterSeconds) * 1000;
                        } catch (Exception e){
                            delay = 6000;
                        }

                        // The response object is looked up under the game's shield id. When it
                        // exists, its IsEnabled value becomes dmaNode.isEnabled, and IsPoppedOnAOR
                        // inverted becomes displayLocationPopup.
                        if(dmaResponse.responseObjects != null && dmaResponse.responseObjects.get(DMA_CONTENT_OBJECT_NAME) != null){
                            homeData.dmaNode.isEnabled =  dmaResponse.responseObjects.get(DMA_CONTENT_OBJECT_NAME).IsEnabled;
                            homeData.dmaNode.displayLocationPopup = !dmaResponse.responseObjects.get(DMA_CONTENT_OBJECT_NAME).IsPoppedOnAOR;
                            // Force refresh all the fragments as DMA status has changed
                            refreshFragmentsAfterDMAStatus();
                        }else{
                            refreshFragmentsAfterDMAStatus();
                        }
                    }, error -> {
                        // Auth token failed or the final DMA request failed, so revert to old value
                        // but, refreshing fragments as location has changed.
                        dmaSchedulerActive = false;
                        // Clearing dmaSchedulerActive reports the failure through
                        // isDmaSchedulerActive.
                        refreshFragmentsAfterDMAStatus();;
                        error.printStackTrace();
                    });

        };
        // With fine location granted, a GPS fix (updates every 15000 ms or 10 m) triggers the run
        // from onLocationChanged; without it, the run is posted straight away with the last stored
        // coordinates. Removing updates first keeps a single registration.
        if(locationManager != null) {
            locationManager.removeUpdates(this);
            if (ActivityCompat.checkSelfPermission(this.mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000, 10, this);
            }else {
                handler.postDelayed(dmaRunnable, delay);
            }
        }
    }

    /**
     * Does nothing when no home fragment exists yet. Otherwise it flags the refresh as
     * DMA-triggered, refreshes the fragment and posts a bus event that makes all score cards
     * reload.
     */
    final void refreshFragmentsAfterDMAStatus(){
        if(fragment != null){
            isDMAManualRefresh = true;
            fragment.manuallyRefresh();
            // Refresh all scorecards after DMA status has changed
            RxBus.getInstance().post(new ForceRefreshCardsListEvent());
        }
    }

    /**
     * Last GPS fix from onLocationChanged, passed to ConnectionFactory before each DMA run.
     */
    private double longitude;
    private double latitude;
    private float accuracy;

    /**
     * Cold observable that runs a blocking OkHttp call when subscribed; callDMAScheduler
     * subscribes on the IO scheduler. A successful XML body becomes AuthTokenData, is stored in
     * DMAManager, and DMAManager's stored token is emitted. An unsuccessful response is closed and
     * null is emitted.
     */
    Observable<AuthTokenData> getAuthTokenObservable(String url)  {
        return Observable.fromCallable(() -> {
            OkHttpClient client = OkConnectionFactory.getCachedClient();
            // Copies the default query parameters so the shared map is not changed, then adds the
            // current geo parameters on top; keys that appear in both take the geo value.
            HashMap<String,String> params = new HashMap<>(ConnectionFactory.DEFAULT_PARAMETERS);
            params.putAll(ConnectionFactory.getGeoParameters());
            String queryUrl = ConnectionFactory.addQueryParameters(url, params);

            HashMap<String,String> headers =  (HashMap<String,String>) ConnectionFactory.DEFAULT_HEADERS;

            Request request = new Request.Builder().url(queryUrl).headers(Headers.of(headers)).build();
            Log.v("DMA:RxNetworkCall", request.toString());
            Response response = client.newCall(request).execute();
            if(response.isSuccessful()) {
                AuthTokenData data = new AuthTokenData(NodeFactory.nodeFromString(response.body().string()));
                DMAManager.setAuthToken(data);
                return DMAManager.getAuthToken();
            }
            response.close();
            return null;
        });
    }

    /**
     * Decides whether this launch should auto-redirect to the DMA target URL. It does nothing
     * before homeData arrives, prepares the location prompt when DMA is on and onboarding is done,
     * and with fine location granted applies the per-interval redirect limit stored in
     * preferences.
     */
    private void performAutoRedirectLogic() {
        DLog.v("AutoRedirect", "Inside AutoRedirect logic");
        if(homeData == null){
            return;
        }
        // Only builds the dialog; onSplashGone shows it later if alertDialogBuilder is set.
        if(homeData.dmaNode.isEnabled && !getAppCustomizations().onboardingNeedsShown() && !Config.locationPopUpShown) {
            performLocationCheck();
        }

        // Without fine location nothing below runs, so the redirect flag keeps its current value.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)  == PackageManager.PERMISSION_GRANTED) {
            DLog.v("AutoRedirect", "Cleared Location permission check");
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000, 10, this);
            DMANode.AutoRedirect dmaAutoRedirect = homeData.dmaNode.autoRedirect;
            if (dmaAutoRedirect.enabled) {
                DLog.v("AutoRedirect", "Enabled in Home/Index");
                SharedPreferences prefs = mContext
                        .getSharedPreferences(PREFERENCES_DMA_FILE_NAME, Activity.MODE_PRIVATE);

                // A timesPerInterval of zero or less turns redirects off and clears the stored
                // counter and timestamp.
                if (dmaAutoRedirect.timesPerInterval > 0) {

                    int autoRedirectCounter = prefs.getInt(PREFERENCES_DMA_AUTOREDIRECT_COUNTER, 0);
                    long autoRedirectTimeStamp = prefs.getLong(PREFERENCES_DMA_AUTOREDIRECT_TIMESTAMP, 0);

                    DLog.v("AutoRedirect: Counter: " + String.valueOf(autoRedirectCounter) + " & Redirect TimeStamp: " + String.valueOf(autoRedirectTimeStamp));

                    // An intervalMillis of 0 means no limit. Otherwise an unset or expired window
                    // restarts at now with the counter at 0. Inside the window, a redirect is
                    // allowed only while the counter is below the limit: with a limit of 2, a
                    // window started at 10:00 lasting one hour and a counter of 2 at 10:30,
                    // setAutoRedirect is not called.
                    if (dmaAutoRedirect.intervalMillis == 0) {
                        setAutoRedirect();
                    } else if (autoRedirectTimeStamp == 0) {
                        resetAutoRedirect(prefs);
                    } else if (autoRedirectTimeStamp + dmaAutoRedirect.intervalMillis < System.currentTimeMillis()) {
                        resetAutoRedirect(prefs);
                    } else if (autoRedirectTimeStamp + dmaAutoRedirect.intervalMillis > System.currentTimeMillis()) {
                        if (autoRedirectCounter < dmaAutoRedirect.timesPerInterval) {
                            setAutoRedirect();
                        }
                    } else {
                        // Reached only when the window ends exactly now, since the two previous
                        // branches cover before and after.
                        removeAutoRedirect(prefs);
                    }
                } else {
                    removeAutoRedirect(prefs);
                }

                // Set only in onRequestPermissionsResult, so this immediate redirect happens only
                // when permission was granted during this launch.
                if (enabledLocationOnCurrentLaunch){
                    autoRedirect();
                }
            }
            else{
                DLog.v("AutoRedirect", "Disabled in Home/Index");
            }
        }
    }

    /**
     * On Android M and later, when fine location is not granted, builds (but does not show) a
     * dialog with the server-supplied title, message and button labels; its positive button
     * requests fine location with REQUEST_FINE_LOCATION.
     */
    private void performLocationCheck() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Location permission is not enabled... alert the user for the same
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle(homeData.dmaNode.locationDialog.title)
                        .setMessage(homeData.dmaNode.locationDialog.message)
                        .setPositiveButton(homeData.dmaNode.locationDialog.yesButtonLabel,
                                (dialogInterface, i) -> requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        REQUEST_FINE_LOCATION))
                        .setNegativeButton(homeData.dmaNode.locationDialog.noButtonLabel,
                                (dialogInterface, i) -> {});
            }
        }
    }

    /**
     * Turns redirects off for this launch and clears both stored values, so the next check starts
     * a fresh window.
     */
    private void removeAutoRedirect(SharedPreferences dmaPrefs) {
        DLog.v("AutoRedirect", "Setting doAutoRedirect to false");
        doAutoRedirect = false;
        SharedPreferences.Editor editor = dmaPrefs.edit();
        editor.putInt(PREFERENCES_DMA_AUTOREDIRECT_COUNTER, 0);
        editor.putLong(PREFERENCES_DMA_AUTOREDIRECT_TIMESTAMP, 0L);
        editor.apply();
    }

    /**
     * Starts a new interval at the current time with a zero count, then allows a redirect, because
     * a fresh window always has room for one.
     */
    private void resetAutoRedirect(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREFERENCES_DMA_AUTOREDIRECT_COUNTER, 0);
        editor.putLong(PREFERENCES_DMA_AUTOREDIRECT_TIMESTAMP, System.currentTimeMillis());
        editor.apply();
        setAutoRedirect();
    }

    /**
     * Allows a redirect and takes the target from homeData; autoRedirect does the navigation and
     * counting.
     */
    private void setAutoRedirect() {
        DLog.v("AutoRedirect", "Setting doAutoRedirect to true");
        doAutoRedirect = true;
        redirectYcUrl = new YCUrl(homeData.dmaNode.autoRedirect.targetUrl);
    }

    /**
     * Cold observable that performs the DMA request with the bearer token and parses the JSON body
     * with Gson into a DMAResponse. It emits null when the response fails or has no body.
     */
    private static Observable<DMAResponse> getDMAObservable(String dmaUrl, AuthTokenData authTokenData) {
        return Observable.fromCallable(() -> {
            Log.d("DMA_AUTH", "getDMAObservable() called with: dmaUrl = [" + dmaUrl + "]");
            OkHttpClient client = OkConnectionFactory.getCachedClient();
            Gson gson = new Gson();
            Request request = new Request.Builder().url(dmaUrl)
                    .addHeader("Authorization", "Bearer " + authTokenData.getAccessToken())
                    .addHeader("Accept", "*/*")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept-Language", "en-us")
                    .build();
            DLog.v("DMA:RxNetworkCall", request.toString());
            // try-with-resources closes the response even after parsing, because the body is read
            // fully by fromJson inside the block.
            try (Response response = client.newCall(request).execute()) {
                if(response.isSuccessful() && response.body() != null ) {
                    DMAResponse data = gson.fromJson(response.body().charStream(), DMAResponse.class);
                    return data;
                }
            }
            return null;
        });
    }

    @Override
    protected void showSplash() {
        if (AdobeManager.ADOBE_ENABLED) {
            AdobeManager.trackSplashShown();
        }
        isShowingSplash = true;
        super.showSplash();
    }

    /**
     * Builds the radio DataLoader and its callbacks; loading starts only later from populateViews,
     * through loadRadioData.
     */
    private void initRadioLoader(){
        final YinzMenuActivity mainactivity = this;

        // The loader always loads from its loading-path resource. Canned data is used only when
        // the loader has a non-zero canned id.
        radioLoader = new DataLoader(0, this) {

            @Override
            protected int getLoadingPath(){
                return R.string.LOADING_PATH_RADIO;
            }

            @Override
            protected boolean loadRequired(){
                return true;
            }

            @Override
            protected String getLoadingUrl(){
                return null;
            }

            @Override
            protected boolean cannedEnabled(){
                return this.getCannedLoadingId() != 0;
            }

        };
        // Sends location parameters with the radio request only when server geo reporting is
        // enabled in the base config.
        radioLoader.reportLocationParameters(BaseConfig.SERVER_GEO_REPORTING_ENABLED);


        radioWrapper = new DataLoader.LoadFunctionWrapper() {
            @Override
            public void loadCallback(Node node) {
                // loadCallback parses the node; populateCallback then hands the parsed stations to
                // the menu activity.
                radioData = new RadioData(node);
                DLog.v("Got radio data in Home, size: "  +radioData.size());
            }

            @Override
            public void populateCallback() {
                if(radioData!=null) {
                    DLog.v("Calling setRadioStream() in Home");
                    // With HIDE_RADIO_BUTTON_FOR_OUT_OF_MARKET set, the custom setter is used
                    // instead of the plain one.
                    if(Config.HIDE_RADIO_BUTTON_FOR_OUT_OF_MARKET){
                        mainactivity.setRadioStreamCustom(radioData);
                    }
                    else {
                        mainactivity.setRadioStream(radioData);
                    }
                }
            }

            @Override
            public void loadJSONCallback(String content) {

            }
        };

    }

    /**
     * Second argument false is passed to dispatchLoad as is.
     */
    private void loadRadioData(){
        radioLoader.dispatchLoad(radioWrapper,false);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //Activity life cycle
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whether the splash is up so onCreate can decide whether to show it again after
        // recreation.
        outState.putBoolean(IS_SHOWING_SPLASH, this.isShowingSplash);
    }

    @Override
    protected void onStart(){
        super.onStart();

        // Reloads the onboarding config on every start, not only on create.
        ModernOnboardingManager.reloadConfig(this);
    }

    @Override
    protected void onResume() {

        // A new CompositeSubscription replaces the old container before the superclass resume
        // runs.
        subscriptions = new CompositeSubscription();
        super.onResume();
        DLog.v("Calling onResume() in NBAHomeActivity");

        YinzMenuActivity.currentId = "0";

        // Opens a pending push-notification game, if any, on every resume.
        handleLaunchFromPushNotification();

        // re-check venue presence
        initiateVenueCheck();

    }

    @Override
    protected void onPause(){
        backgroundAudioStateHandler.stopAudioPlayBack();
        super.onPause();
    }

    /**
     * Starts a venue check when the venue is set up without 4G, when the cached location has
     * expired, or when the user is currently outside the venue. Since userCanceledLbsDialog always
     * returns true here, the permissions dialog argument is always false.
     */
    private void initiateVenueCheck() {
        DLog.v("VenueCheck|GeoCheck", "INitiating venue check. current status: " + userIsInVenue());
        boolean outsideVenue = !userIsInVenue();
        if (!BaseConfig.VENUE_HAS_4G || LocationCache.isExpired(this, CACHE_EXPIRATION_MILLIS) || outsideVenue) {
            this.performVenueCheck(!userCanceledLbsDialog(), false, outsideVenue);
        }
    }

    /**
     * Wraps the superclass venue check. The callback can come from any thread, so the fragment
     * refresh is posted to the UI thread.
     */
    private void performVenueCheck(boolean showPermissionsDialog, boolean isRefresh, boolean justRefresh){
        super.venueCheck(showPermissionsDialog, isRefresh, new GeoFencedVenueActivity.LocationUpdateListener() {
            @Override
            public void onLocationUpdated(boolean locationEnabled, boolean isVenueCheck) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DLog.v("VenueCheck|GeoCheck", "Retruned from venue check and refreshing. current status: " + NBAHomeActivity.this.userIsInVenue());
                        handleVenueCheckUpdate();
                    }
                });
            }
        }, justRefresh);
    }

    /**
     * Refreshes the home fragment so its content matches the new in-venue state.
     */
    private void handleVenueCheckUpdate() {
        userIsInVenue();

        // refresh the home fragment with the new venue state
        if (fragment != null) {
            fragment.manuallyRefresh();
        }
    }

    @Override
    protected void populateViews() {
        // Inflates the layout and toolbar pieces, adds the title logo, the refresh button and
        // radio as configured, and attaches the home fragment under the tag "HOME_FRAGMENT".
        this.setContentView(R.layout.activity_nbahome);

        // The scorebar is inflated with no parent because onOffsetChanged adds it to the toolbar
        // only on full collapse.
        scorebarView = View.inflate(this, R.layout.redesign_headline_scrolled, null);
        gamedayLockScreen = findViewById(R.id.gameday_lock_screen);
        gamedayLockText = (TextView) findViewById(R.id.gameday_lock_text);
        gamedayCountdownClock = (CountdownClock) findViewById(R.id.gameday_countdown_clock);
        headlineDrawerLayout = (ViewGroup) findViewById(R.id.headline_drawer_layout);

        if(scorebarView != null){
            // When Config.isAFLApp() is true, home and away are swapped: the home fields bind to
            // the layout's away views and the other way round, so home appears on the other side.
            if (Config.isAFLApp()) {
                toolbarHomeInfo = (TextView) scorebarView.findViewById(R.id.headline_away_info);
                toolbarAwayInfo = (TextView) scorebarView.findViewById(R.id.headline_home_info);
                toolbarAwayLogo = (ImageView) scorebarView.findViewById(R.id.headline_home_logo);
                toolbarHomeLogo = (ImageView) scorebarView.findViewById(R.id.headline_away_logo);
                toolbarAwayPossession = (ImageView) scorebarView.findViewById(R.id.home_possession_frame);
                toolbarHomePossession = (ImageView) scorebarView.findViewById(R.id.away_possession_frame);
            } else {
                toolbarAwayInfo = (TextView) scorebarView.findViewById(R.id.headline_away_info);
                toolbarHomeInfo = (TextView) scorebarView.findViewById(R.id.headline_home_info);
                toolbarHomeLogo = (ImageView) scorebarView.findViewById(R.id.headline_home_logo);
                toolbarAwayLogo = (ImageView) scorebarView.findViewById(R.id.headline_away_logo);
                toolbarHomePossession = (ImageView) scorebarView.findViewById(R.id.home_possession_frame);
                toolbarAwayPossession = (ImageView) scorebarView.findViewById(R.id.away_possession_frame);
            }

            // The center texts are shared by both layouts and filled per box state in
            // updateScorebarView.
            toolbarCenterTop = (TextView) scorebarView.findViewById(R.id.headline_center_top);
            toolbarCenterBottom = (TextView) scorebarView.findViewById(R.id.headline_center_bottom);
        }

        // Use a colored logo in the title bar
        if (Config.USE_TITLE_BAR_LOGO) {
            // Adds the title bar logo centered in the toolbar; populateTitlebar then clears the
            // text title so the two do not overlap.
            Drawable d = ContextCompat.getDrawable(this, R.drawable.titlebar_logo);
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                    Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            titlebarImageView = new ImageView(this);
            titlebarImageView.setImageDrawable(d);
            titlebar.addView(titlebarImageView, params);
        }

        if (!hasSonic){
            // The refresh button exists only without sonic; setLoading, animateRefreshButton and
            // onClick all check for null before using it.
            refreshButton = titlebar.setRightIconButton(
                    R.drawable.icon_refresh,
                    this,
                    BaseConfig.RESOURCE_VERSION);

            refreshButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_refresh));
            refreshButton.setOnClickListener(this);
        }

        // Load the radio data if applicable
        if( YinzMenuActivity.has_titlebar_radio || YinzMenuActivity.has_menu_radio ){
            // Radio data is loaded only when a radio entry exists in the title bar or the menu.
            loadRadioData();
        }

        // load the working fragment
        fragment = NBAHomeFragment.newInstance();
        // replace uses the "HOME_FRAGMENT" tag, the same tag onActivityResult looks up to pass
        // results to the fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fragment_container, fragment, "HOME_FRAGMENT");
        fragmentTransaction.commit();

    }

    @Override
    protected void populateTitlebar() {

        // Adds the message-center button before the superclass populates the title bar. With
        // MULTIPLE_THEMES, the dark or light icon is chosen from the current URL id's theme;
        // otherwise the single icon is used.
        if(RESOURCE_ID_MESSAGE_CENTER_ICON!=0 && has_titlebar_message_center) {
            DLog.v("Setting right icon button");

            messageCenterButton = titlebar.setAdditionalRightIconButton(
                    this,
                    MULTIPLE_THEMES ?
                            (ThemeManager.darkThemed(BaseConfig.CURRENT_URL_ID) ? RESOURCE_ID_MESSAGE_CENTER_ICON_DARK : RESOURCE_ID_MESSAGE_CENTER_ICON_LIGHT) :
                            RESOURCE_ID_MESSAGE_CENTER_ICON,
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty URL string makes the tap do nothing. Otherwise the resolver
                            // returns the intent without launching it, and this class's
                            // startActivity stops audio and launches it.
                            final String MESSAGE_CENTER_URL = getResources().getString(RESOURCE_MESSAGE_CENTER_YCURL);
                            if (!MESSAGE_CENTER_URL.isEmpty()) {
                                Intent intent = BaseApplication.urlResolver.intentForUrl(MESSAGE_CENTER_URL, NBAHomeActivity.this, URLResolver.LaunchType.DO_NOT_LAUNCH);
                                startActivity(intent);
                            }
                        }
                    },
                    BaseConfig.RESOURCE_VERSION);

            messageCenterButton.findViewById(RESOURCE_MESSAGE_CENTER_VIEW_ID);

        }
        super.populateTitlebar();

        //Set app name if configured to show the logo or not
        if (Config.USE_TITLE_BAR_LOGO) {
            // With the logo shown, the text title is cleared; otherwise the main screen title is
            // set.
            this.setTitle(null);
        } else {
            this.setTitle(R.string.main_screen_title);
        }

    }

    @Override
    public String getAnalyticsMajorString() {
        return super.getAnalyticsMajorString();
    }

    @Override
    public String getAnalyticsMinorString() {
        return super.getAnalyticsMinorString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends every result to the application first, then handles tweets and onboarding, then
        // passes it to the home fragment, the Twitter auth client, the proximity manager and
        // finally the superclass.
        if(getApplicationContext() instanceof YinzLifecycleCallbacks){
            ((YinzLifecycleCallbacks)getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
        }

        // A completed tweet is logged as an analytics event and reported as two loyalty actions,
        // one tweet and one share.
        if(requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));

            // Report as a loyalty action
            LoyaltyManager.reportAction(this,new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
            LoyaltyManager.reportAction(this,new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
        }

        // returned from onboarding
        if (requestCode == REQUEST_CODE_ONBOARDING){
            // Auto-redirect rules are checked again after onboarding, because onboarding that
            // still needs showing blocks the location check.
            performAutoRedirectLogic();
        }


        // Looked up by tag instead of through the field, so the fragment receives the result even
        // if the field was not set.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT");
        if( fragment != null ){
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        if(authClient != null){
            authClient.onActivityResult(requestCode, resultCode, data);
        }

        ProximityIntegrationManager.onActivityResult(requestCode,resultCode,data,this);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the listener only when it is the same instance that is registered, so a stale caller
     * cannot remove a newer one.
     */
    public void unregisterInlineAdsListener(YinzMenuActivity.InlineAdListener listener){
        if (this.listener == listener){
            this.listener = null;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Headline currently in focus
    ////////////////////////////////////////////////////////////////////////////

    private String currentGameId;

    @Override
    public void onHeadlineGameFocusedChanged(String gameId) {
        // Stores the focused game id that the scorebar uses when the app bar collapses.
        currentGameId = gameId;
    }

    @Override
    protected void onDestroy() {
        // Clears all data-cache listeners and the bus subscription, stops GPS updates and any
        // pending DMA run, and stops audio, so nothing calls back into the finished activity.
        super.onDestroy();

        // Clear the listeners
        Config.draftDataCache.clearListeners();
        Config.gameStatsCache.clearListeners();
        Config.playoffsDataCache.clearListeners();
        Config.teamDataCache.clearListeners();
        onSplashGoneInterface = null;

        if(geoDrawerUpdateSubscription != null
                && !geoDrawerUpdateSubscription.isUnsubscribed()) {
            geoDrawerUpdateSubscription.unsubscribe();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (handler != null && dmaRunnable != null) {
            handler.removeCallbacks(dmaRunnable);
        }
        backgroundAudioStateHandler.stopAudioPlayBack();
    }

    private OnRequestPermissionResult mOnRequestPermissionResult;
    private boolean enabledLocationOnCurrentLaunch = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For a fine-location request, stores a preference flag when no rationale should be shown.
        // On a grant, it asks for background location where supported, starts geofencing and the
        // venue check, and reruns the auto-redirect logic; every result is then passed to the
        // integration handler.
        PermissionUtil.propagateLocationPermsToRover(permissions, grantResults);
        switch (requestCode) {
            case REQUEST_FINE_LOCATION:
                // shouldShowRequestPermissionRationale returns false both when the user chose not
                // to be asked again and when no rationale is needed; in both cases the "Ask
                // Location Permission" flag is stored.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    SharedPreferences oldPermission = getSharedPreferences(
                            "Ask Location Permission",
                            Activity.MODE_PRIVATE);
                    oldPermission.edit().putBoolean("Ask Location Permission", true).commit();
                }

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // SDK levels above 29 show an explanation dialog before the
                    // background-location request, which then returns with
                    // REQUEST_BACKGROUND_LOCATION. Only the integration handler below receives
                    // that result.
                    if( Build.VERSION.SDK_INT > 29 ){
                        List<String> permissionList = new ArrayList<String>();
                        permissionList.add("android.permission.ACCESS_BACKGROUND_LOCATION");

                        // conver toa string array
                        final String[] finalPermission = permissionList.toArray(new String[permissionList.size()]);
                        new AlertDialog.Builder(this)
                                .setIcon(R.drawable.icon_location)
                                .setTitle(String.format(getString(R.string.location_permission_popup_title), getString(io.rover.sdk.R.string.app_name) ))
                                .setMessage(getString(R.string.location_permission_popup_description_android_11))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissions(finalPermission, REQUEST_BACKGROUND_LOCATION);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SharedPreferences oldPermission = getSharedPreferences(
                                                "Ask Location Permission",
                                                Activity.MODE_PRIVATE);
                                        // Declining background location stores the same "Ask
                                        // Location Permission" flag as the rationale case.
                                        oldPermission.edit().putBoolean("Ask Location Permission", true).commit();
                                    }
                                })
                                .show();
                    }

                    // Geofencing, location state and a forced venue check start only after fine
                    // location is granted; the venue callback refreshes the fragment on the UI
                    // thread.
                    GeofenceManager.init(this.getApplication(), true);
                    Config.initializeLocationState(this);
                    venueCheck(true, new GeoFencedVenueActivity.LocationUpdateListener() {
                        @Override
                        public void onLocationUpdated(boolean locationEnabled, boolean isVenueCheck) {

                            if( fragment != null ) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fragment.manuallyRefresh();
                                    }
                                });
                            }
                        }
                    }, true);
                    // Set before performAutoRedirectLogic so that it redirects straight away on
                    // this grant.
                    enabledLocationOnCurrentLaunch = true;
                    DLog.v("AutoRedirect", "Location permission granted");
                    performAutoRedirectLogic();
                }
                break;
        }

        // Every request code reaches the integration handler, including codes this class does not
        // handle.
        if(mOnRequestPermissionResult != null) {
            mOnRequestPermissionResult.onRequestPermissionResult(this, requestCode, permissions,grantResults);
        }
    }

    @Override
    public void onGameStatsLoaded(String gameId, GameStatsCardData gameStatsCardData) {

        // update appbar if necessary
        if(showingHeadlineContent && currentGameId != null) {
            // Updates only for the game shown in the collapsed toolbar; stats for other games are
            // ignored.
            if(gameId.equals(currentGameId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateScorebarView();
                    }
                });
            }
        }
    }

    /**
     * Toggles the collapsed scorebar. With headlineHeight 400, an offset of exactly -400 while
     * expanded switches to the scorebar, and any offset above -400 (e.g. -399 or 0) restores the
     * normal title bar; other offsets change nothing.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // fully collapsed
        if(!showingHeadlineContent && verticalOffset == -this.headlineHeight) {
            // The headline video pauses as soon as the bar collapses, even when no scorebar is
            // shown.
            showingHeadlineContent = true;
            fragment.pauseHeadlineVideo();

            // The scorebar is added only for a non-empty, all-digit game id, so the video
            // headlines' ids never add it.
            if(currentGameId != null && getSupportActionBar() != null && !TextUtils.isEmpty(currentGameId) && TextUtils.isDigitsOnly(currentGameId)) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                List<HeadlineItem> items = homeData.headlineItems;

                // The title logo is hidden on reaching any non-video item. The scorebar is added
                // only for the item whose id matches the focused game, after the right-side
                // buttons are hidden.
                for (HeadlineItem item : items) {
                    if (item.type != HeadlineItemType.VIDEO) {
                        if (titlebarImageView != null)
                            titlebarImageView.setVisibility(View.GONE);

                        if (item.id.equals(currentGameId)) {
                            if (refreshButton != null)
                                refreshButton.setVisibility(View.GONE);

                            if (messageCenterButton != null)
                                messageCenterButton.setVisibility(View.GONE);

                            updateScorebarView();
                            titlebar.addView(scorebarView);

                            // The toolbar gives the added view its own layout params, which are
                            // changed here to center the scorebar.
                            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) scorebarView.getLayoutParams();
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                            scorebarView.setLayoutParams(layoutParams);
                        }
                    }
                }

            }

        } else if (verticalOffset > -headlineHeight) {
            // uncollapsed

            showingHeadlineContent = false;

            // While the splash is showing, expanding does not restart the headline video.
            if (!isShowingSplash) {
                fragment.playHeadlineVideo();
            }
            // Removing the scorebar happens on every expanded offset, even if it was never added.
            titlebar.removeView(scorebarView);

            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(true);

                if (titlebarImageView != null)
                    titlebarImageView.setVisibility(View.VISIBLE);
                titlebar.showAllLeftViews();

                if (refreshButton != null)
                    refreshButton.setVisibility(View.VISIBLE);

                if (messageCenterButton != null)
                    messageCenterButton.setVisibility(View.VISIBLE);
            }

        }
    }




    /**
     * Fills the collapsed scorebar from the home fragment's box score for the focused game, when
     * that game is a BOXSCORE headline. The views are updated on the UI thread because
     * onGameStatsLoaded can call in from another thread.
     */
    private void updateScorebarView() {
        if (homeData == null) {
            return;
        }

        for( HeadlineItem headline : homeData.headlineItems ){
            if( headline.id.equals(currentGameId) && headline.type == HeadlineItemType.BOXSCORE ){

                if( fragment != null ) {
                    // Box score data comes from the fragment's per-game map; nothing is drawn when
                    // the game has no box score yet.
                    BoxScoreData data = fragment.gameDataMap.get(currentGameId).boxScoreData;
                    if( data != null ){

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The logo variant follows the primary text color, so the logos
                                // match the toolbar's light or dark look.
                                LogoFactory.BackgroundType logoType = LogoFactory.backgroundTypeForColor(getResources().getColor(R.color.primary_text));
                                String homeLogoUrl = LogoFactory.logoUrl(data.homeTeam.triCode, logoType);
                                Picasso.get().load(homeLogoUrl).into(toolbarHomeLogo);

                                String awayLogoUrl = LogoFactory.logoUrl(data.awayTeam.triCode, logoType);
                                Picasso.get().load(awayLogoUrl).into(toolbarAwayLogo);

                                // Both possession markers are hidden first; only the CURRENT state
                                // shows at most one again.
                                toolbarHomePossession.setVisibility(View.INVISIBLE);
                                toolbarAwayPossession.setVisibility(View.INVISIBLE);

                                switch( data.box_state ) {
                                    case CURRENT:

                                        toolbarCenterTop.setVisibility(View.VISIBLE);
                                        // For a live game, Config.isNFLApp() shows game state and
                                        // down in the center; other builds show quarter and clock.
                                        if( Config.isNFLApp() ) {
                                            //make center_top become the game state
                                            toolbarCenterTop.setText(data.game_state);
                                            toolbarCenterBottom.setText(data.down);
                                        } else {
                                            toolbarCenterTop.setText(data.quarter);
                                            toolbarCenterBottom.setText(data.clock);
                                        }
                                        toolbarHomeInfo.setText(data.homeTeam.score);
                                        toolbarAwayInfo.setText(data.awayTeam.score);

                                        if( data.homeTeam.hasPossession ){
                                            toolbarHomePossession.setVisibility(View.VISIBLE);
                                        } else if( data.awayTeam.hasPossession ){
                                            toolbarAwayPossession.setVisibility(View.VISIBLE);
                                        }

                                        break;

                                    case PREVIEW:
                                        toolbarCenterTop.setVisibility(View.VISIBLE);
                                        // Previews use the date format picked by the build flag.
                                        // Records are shown beside the logos, except in the two
                                        // hockey-flag builds, which leave them blank.
                                        if (Config.isAFLApp()){
                                            toolbarCenterTop.setText(data.date_formatted_aus);
                                        } else {
                                            toolbarCenterTop.setText(data.date_formatted);
                                        }
                                        toolbarCenterBottom.setText(data.time_formatted);

                                        if( Config.isNHLApp() || Config.isAHLApp() ) {
                                            toolbarHomeInfo.setText("");
                                            toolbarAwayInfo.setText("");
                                        } else {
                                            toolbarHomeInfo.setText(data.homeTeam.record);
                                            toolbarAwayInfo.setText(data.awayTeam.record);
                                        }
                                        break;

                                    case FINAL:
                                        // A final game hides the top line and shows "FINAL" with
                                        // both scores.
                                        toolbarCenterTop.setVisibility(View.GONE);
                                        toolbarCenterBottom.setText("FINAL");
                                        toolbarHomeInfo.setText(data.homeTeam.score);
                                        toolbarAwayInfo.setText(data.awayTeam.score);
                                        break;
                                }

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Stores the fragment's home data for the scorebar and auto-redirect logic; in gameday-only
     * builds it also shows the lock screen when the data says it is not a gameday.
     */
    public void setHomeData(HomeData homeData) {
        this.homeData=homeData;
        if(Config.GAMEDAY_ONLY){
            Log.d(TAG, "Game date: " + homeData.gameDate);
            showGamedayLockScreen(!homeData.isGameday, homeData.gamedayUnavailableText, homeData.gameDate);
        }
    }

    /**
     * Runs once the splash is dismissed, in a fixed order: deep link, application callback,
     * notification prompt, rating prompt, onboarding, location state, auto-redirect, geofenced
     * drawer, preroll setup, and finally clearing the splash flag.
     */
    @Override
    protected void onSplashGone() {
        super.onSplashGone();
        DLog.v("onSplashGone called");

        // Deal with DeepLink
        Intent launchedFromLink = this.getIntent();
        // Resolves the launch intent's link only when its data is a YC link; other data is left to
        // the smart-link handling in onCreate.
        if ( launchedFromLink != null  && launchedFromLink.getAction() != null ){
            if ( launchedFromLink.getData() != null ){
                Uri data = launchedFromLink.getData();

                YCUrl ycUrlFromLink = new YCUrl(data.toString());
                if (ycUrlFromLink.isYCLink()) {
                    YCUrlResolver.get().resolveUrl(ycUrlFromLink, this);
                }
            }
        }
        if(onSplashGoneInterface != null) {
            onSplashGoneInterface.onSplashGone(this, R.id.content_frame);
        }

        if(Config.NOTIFICATIONS_ENABLED) {
            initNotifications();
        }

        if(Config.RATE_APP_PROMPT_ENABLED) {
            incrementOrPromptAppRating();
        }

        // Onboarding runs for a result so that onActivityResult can rerun the auto-redirect logic
        // with REQUEST_CODE_ONBOARDING; without onboarding, the splash screens are hidden here.
        if(ONBOARDING_ENABLED){
            if (getAppCustomizations().onboardingNeedsShown()){
                this.startActivityForResult(getAppCustomizations().getOnboardingIntent(this),REQUEST_CODE_ONBOARDING);
                this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }else{
                hideSplashScreens(true);
            }
        }

        // Location state is set up here only when the onboarding config has no LOCATION page; with
        // such a page, onboarding itself sets it up.
        if( provideOnboardingConfig.provideInstance() == null ){
            Config.initializeLocationState(this);
        } else if ( !provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.LOCATION) ) {
            DLog.v("HOME_LOC", "checking onboarding for locaiton page");
            // This branch runs only when no LOCATION page exists, so hasLocationPage here depends
            // on the GIMBAL page alone. Without it, location state and the venue check start here.
            boolean hasLocationPage = provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.LOCATION) ||
                    provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.GIMBAL);
            DLog.v("HOME_LOC", "hasLocationPage is "+ hasLocationPage);

            if( !hasLocationPage ){
                Config.initializeLocationState(this);
                initiateVenueCheck();
            }
        }

        coldOpen = true;
        performAutoRedirectLogic();

        // Shows the location dialog that performLocationCheck built during the auto-redirect logic
        // just above, if one was built.
        if (alertDialogBuilder != null){
            alertDialogBuilder.create().show();
        }

        // Navigates if performAutoRedirectLogic allowed a redirect.
        autoRedirect();

        // Shows the drawer for the current geofence state, then follows bus events. The events may
        // come from any thread, so each is applied on the UI thread.
        if (BetterC2DMManager.geofencedPushEnabled(this)){
            // start listening for state changes
            setGeodrawerState(true, GeofenceManager.getCurrentStatePairs(this));

            geoDrawerUpdateSubscription = RxBus.getInstance().register(GeofenceStateChangeEvent.class, new Action1<GeofenceStateChangeEvent>() {
                @Override
                public void call(GeofenceStateChangeEvent event) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGeodrawerState(event.enable, event.state.entries);
                        }
                    });
                }
            });
        }

        // The preroll is initialized only after the splash; clearing isShowingSplash afterwards
        // lets onOffsetChanged play the headline video.
        fragment.initPreroll();
        isShowingSplash = false;
    }

    private boolean coldOpen;

    /**
     * Performs the allowed redirect. It increments the stored counter before resolving the URL, so
     * a limit of 2 allows the counter to go from 0 to 1 to 2 within one window before
     * performAutoRedirectLogic stops allowing redirects.
     */
    private void autoRedirect(){
        DLog.v("AutoRedirect", "Inside AutoRedirect and doAutoredirect = " + doAutoRedirect);
        if( doAutoRedirect && redirectYcUrl != null){
            DLog.v("AutoRedirect", "AutoRedirecting to " + redirectYcUrl.toStringUrl());
            SharedPreferences dmaPrefs = mContext.getSharedPreferences(PREFERENCES_DMA_FILE_NAME, Activity.MODE_PRIVATE);
            int autoRedirectCounter = dmaPrefs.getInt(PREFERENCES_DMA_AUTOREDIRECT_COUNTER, 0);

            SharedPreferences.Editor editor = dmaPrefs.edit();

            autoRedirectCounter++;

            editor.putInt(PREFERENCES_DMA_AUTOREDIRECT_COUNTER, autoRedirectCounter);
            editor.apply();

            YCUrlResolver.get().resolveUrl(redirectYcUrl, mContext);
        }
    }

    /**
     * Counts app opens and shows a custom rating prompt on the open after 30 counted ones. Once
     * the user picks "Don't Ask Again" or "Yes", the prompt never returns.
     */
    private void incrementOrPromptAppRating(){
        DLog.v("RATE_APP", "incrementOrPromptAppRating()");
        final SharedPreferences rateAppPolicy =
                getSharedPreferences(PREFERENCES_RATE_APP_FILE_NAME, Context.MODE_APPEND);

        int opensSincePrompt = rateAppPolicy.getInt(PREFERENCES_OPENS_SINCE_LAST_RATE_PROMPT_KEY, 0);

        DLog.v("RATE_APP", "opensSincePrompt = " + opensSincePrompt);

        final SharedPreferences.Editor rateAppPolicyEditor=rateAppPolicy.edit();

        // A counter of 29 is raised to 30 and saved; on the next call 30 is not below 30, so the
        // prompt path runs.
        if(opensSincePrompt < 30){
            DLog.v("RATE_APP", "Not triggered. DEBUG = false");
            opensSincePrompt++;
            rateAppPolicyEditor.putInt(PREFERENCES_OPENS_SINCE_LAST_RATE_PROMPT_KEY, opensSincePrompt);
        }
        else{
            DLog.v("RATE_APP", "Triggered DEBUG = false");

            // Once the rated flag is set, the method returns without resetting or committing
            // anything.
            boolean promptedBefore = rateAppPolicy.getBoolean(PREFERENCES_ALREADY_RATED_APP_KEY, false);
            if(promptedBefore){
                return;
            }
            else{
                // "Don't Ask Again" only sets the flag. "Yes" sets it too and opens the store
                // page.
                Runnable rateAppFromDrawer = new Runnable() {
                    @Override
                    public void run() {
                        // Set the key so that we don't launch again
                        rateAppPolicyEditor.putBoolean(PREFERENCES_ALREADY_RATED_APP_KEY, true);
                        rateAppPolicyEditor.commit();
                    }
                };

                Runnable rateAppFromDialog = new Runnable() {
                    @Override
                    public void run() {
                        // Set the key so that we don't launch again
                        rateAppPolicyEditor.putBoolean(PREFERENCES_ALREADY_RATED_APP_KEY, true);
                        rateAppPolicyEditor.commit();

                        // Go to the Google Play Store
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // Open the store as a separate document, kept out of this app's history
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // If no app handles market links, the store's web page opens in a
                            // browser instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                };

                // "Not Now" does nothing by itself; the counter reset below makes the prompt wait
                // another 30 opens.
                Runnable remindLater = new Runnable() {
                    @Override
                    public void run() {

                    }
                };

                Popup.actionPopup(this,
                        "Enjoy the app?",
                        "Please take a minute to give us a rating in the Play Store.",
                        rateAppFromDrawer,
                        "Don't Ask Again",
                        rateAppFromDialog,
                        "Yes",
                        remindLater,
                        "Not Now");

                // The counter restarts at 0 whenever the prompt is shown; the commit after this
                // branch saves it.
                rateAppPolicyEditor.putInt(NBAHomeActivity.PREFERENCES_OPENS_SINCE_LAST_RATE_PROMPT_KEY, 0);
            }
        }

        // if we don't do this, incrementing opensSincePrompt won't be saved
        rateAppPolicyEditor.commit();

    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //nba-specific code
    /////////////////////////////////////////////////////////////////////////////////////////////////

    public void showGamedayLockScreen(final boolean show, String text, final Date gameday) {
        // Updates views, so it runs on the UI thread because it may be called off the main thread.
        // Showing starts the countdown to the given date; hiding always brings the title bar back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // put stuff on the UI
                if(show) {
                    gamedayLockScreen.setVisibility(View.VISIBLE);
                    gamedayCountdownClock.startCountdown(gameday);
                    // The title bar is hidden only when there is lock text to show; with empty
                    // text it stays visible over the lock screen.
                    if(!TextUtils.isEmpty(text)) {
                        gamedayLockText.setText(text);
                        titlebar.setVisibility(View.GONE);
                    }
                }
                else {
                    gamedayLockScreen.setVisibility(View.GONE);
                    titlebar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks once about push notifications, unless onboarding has a PUSH page. Both answers store
     * "Pref Has Acked" and set the static HAS_ACKED flag, so the prompt does not return in this
     * process or later launches.
     */
    private void initNotifications() {
        final SharedPreferences BetterC2DMManagerPrefs = this.getSharedPreferences("C2DM Preferences File Name", MODE_PRIVATE);
        final SharedPreferences.Editor gcmEditor = BetterC2DMManagerPrefs.edit();


        boolean onboardingNotificationShown = provideOnboardingConfig.provideInstance() != null
                && provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.PUSH);

        if (!BetterC2DMManager.HAS_ACKED && !onboardingNotificationShown){
            final Context context = this;

            Popup.actionPopup(this,
                    "Push Notifications",
                    getResources().getString(R.string.push_app_name) + " would like to send you push notifications.  Would you like to enable now?",
                    new Runnable() {
                        @Override
                        public void run() {
                            gcmEditor.putBoolean("Pref Has Acked", true);
                            gcmEditor.commit();
                            BetterC2DMManager.HAS_ACKED = true;
                            Intent intent;
                            // "Enable" opens the notification settings screen when
                            // Config.isNBADLeagueApp() is true and the app settings screen
                            // otherwise; both get the same extra telling them the popup enabled
                            // notifications.
                            if (Config.isNBADLeagueApp()) {
                                intent = new Intent(context, NotificationSettingsActivity.class);
                                intent.putExtra("Notifications enabled from popup", true);
                            }else {
                                intent = new Intent(context, ApplicationSettingsActivity.class);
                                intent.putExtra("Notifications enabled from popup", true);
                            }
                            context.startActivity(intent);
                        }
                    },
                    "Enable",
                    new Runnable() {
                        @Override
                        public void run() {
                            gcmEditor.putBoolean("Pref Has Acked", true);
                            gcmEditor.commit();
                            BetterC2DMManager.HAS_ACKED = true;
                        }
                    },
                    "Cancel");
        }
    }

    /**
     * Game id set by push handling; onResume reads it once through
     * handleLaunchFromPushNotification.
     */
    static public String LAUNCH_BOX_ID = null;

    private void handleLaunchFromPushNotification() {
        DLog.v("Handling launch from push notification in Home Activity");

        if (LAUNCH_BOX_ID != null) {
            DLog.v("LAUNCH_BOX_ID = " + LAUNCH_BOX_ID);

            String gameid = LAUNCH_BOX_ID;
            
            // must set this to null to prevent launch loop for push notification alerts
            LAUNCH_BOX_ID = null;

            Intent intent = new Intent(this, GameStatsTabActivity.class);
            intent.putExtra("Game stats tab activity extra game id", gameid);
            // Calls the superclass startActivity directly, so this class's override, which stops
            // inline audio, does not run for this launch.
            super.startActivity(intent);
        }
    }

    /**
     * Fixed superclass hooks: the home screen counts as the launching activity, shows no sponsor
     * icon, needs no data load of its own and does not refresh on resume.
     */
    @Override
    protected boolean isAppLaunching() {
        return true;
    }

    @Override
    protected boolean showTitlebarSponsorIcon(){
        return false;
    }

    @Override
    protected boolean loadRequired() {
        return false;
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        return false;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_home;
    }

    /**
     * Replaces the refresh icon with the spinning version and starts the spin; onAnimationEnd
     * decides whether to spin again.
     */
    @Override
    protected void animateRefreshButton(){
        if(refreshButton==null){
            return;
        }
        refreshButton.setImageResource(R.drawable.icon_autorefresh);
        autorefreshAnimation=AnimationUtils.loadAnimation(this, R.anim.autorefresh_icon_spin);
        autorefreshAnimation.setAnimationListener(this);
        refreshButton.animateIcon(autorefreshAnimation);

    }

    private boolean loading = false;

    /**
     * Setting true starts the spin. Setting false changes no icon here; the current spin finishes,
     * and onAnimationEnd then restores the static icon.
     */
    public void setLoading(final boolean loading) {
        this.loading = loading;

        if ( loading ){
            if ( !hasSonic ){
                animateRefreshButton();
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * While loading is still true, each finished spin starts another, so the icon keeps turning
     * until setLoading(false); only the autorefresh animation is handled here.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if(animation.equals(autorefreshAnimation)){
            if(loading){
                animateRefreshButton();
            }
            else{
                if(refreshButton!=null){
                    refreshButton.setImageResource(R.drawable.icon_refresh);
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Provider and status changes are ignored; only location fixes matter.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * The superclass handles its own buttons first; the refresh button then refreshes the home
     * fragment by hand.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.equals(refreshButton)) {

            if(fragment!=null) {
                fragment.manuallyRefresh();
            }
        }
    }

    /**
     * Always true, which makes initiateVenueCheck ask the venue check not to show the permissions
     * dialog.
     */
    @Override
    public boolean userCanceledLbsDialog(){
        return true;
    }

    /**
     * Handles links for an already-running home screen the same way as onCreate. A URI with an
     * action can pass through both blocks, so a smart link that is also a YC link is resolved
     * twice.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Deal with DeepLink
        if ( intent != null && intent.getAction() != null ){
            if ( intent.getData() != null ){
                Uri data = intent.getData();

                YCUrl ycUrlFromLink = new YCUrl(data.toString());
                if (ycUrlFromLink.isYCLink()) {
                    YCUrlResolver.get().resolveUrl(ycUrlFromLink, this);
                }
            }
        }


        if ( intent != null ){
            Uri data = intent.getData();

            if ( data != null && data.getHost() != null && data.getHost().equals("smartlink.example") ){
                if ( data.getQueryParameter("url") != null ){
                    YCUrlResolver.get().resolveUrl(data.getQueryParameter("url"), this);
                } else {
                    SmartLinkingDialogFragment.newInstance(data.toString()).show(getSupportFragmentManager(), null);
                }
            }
        }
    }

    /**
     * Loads version data from the version loading path. In populateCallback, an available update
     * makes the window touchable again and shows either a forced popup or an optional one.
     */
    private void appVersionCheck() {
        DLog.v("Calling appVersionCheck() in HomeActivity" + Config.VERSION_CHECK_ENABLED);

        // The loader always loads, has no loading id and uses canned data only when its canned id
        // is non-zero.
        versionLoader = new DataLoader(0, this) {
            @Override
            protected boolean cannedEnabled(){
                return this.getCannedLoadingId() != 0;
            }

            @Override
            protected String getLoadingId() {
                return null;
            }

            @Override
            protected int getLoadingPath(){
                return R.string.LOADING_PATH_HOME_VERSION;
            }

            @Override
            protected boolean loadRequired(){
                return true;
            }

            @Override
            protected String getLoadingUrl(){
                return null;
            }
        };

        versionWrapper = new DataLoader.LoadFunctionWrapper() {
            @Override
            public void loadCallback(Node node) {
                versionData = new VersionData(node);
            }

            @Override
            public void populateCallback() {
                if( versionData.updateAvailable) {
                    ((NBAHomeActivity)(mContext)).getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // For a required update, both "Update App" and "Not Now" finish the activity,
                    // so the app cannot be used without updating.
                    if(versionData.updateRequired) {

                        Popup.forcedPopup(((NBAHomeActivity)(mContext)),
                                "Update Required",
                                versionData.message,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent gotolink = new Intent(Intent.ACTION_VIEW,  Uri.parse("market://details?id=" + getPackageName()));
                                        gotolink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getApplicationContext().startActivity(gotolink);
                                        analyticsInterface.trackEvent("intro screen setData");
                                        ((NBAHomeActivity)(mContext)).finish();
                                    }
                                },
                                "Update App",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ((NBAHomeActivity)(mContext)).finish();
                                    }
                                },
                                "Not Now", null, null);

                    } else {

                        // For an optional update, "Update App" opens the store and finishes, while
                        // "Not Now" leaves the home screen running.
                        Popup.actionPopup(((NBAHomeActivity)(mContext)),
                                "Update Available",
                                versionData.message,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent gotolink = new Intent(Intent.ACTION_VIEW,  Uri.parse("market://details?id=" + getPackageName()));
                                        gotolink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getApplicationContext().startActivity(gotolink);
                                        ((NBAHomeActivity)(mContext)).finish();
                                    }
                                },
                                "Update App",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                },
                                "Not Now", null, null);

                    }
                }
            }

            @Override
            public void loadJSONCallback(String json) {

            }
        };

        // The load is started as soon as appVersionCheck runs in onCreate.
        versionLoader.dispatchLoad(versionWrapper,false);

    }

    /**
     * Finishes the activity unless ro.secure reads exactly "1"; a value of "0", an empty result or
     * a failed read all finish it.
     */
    private void rootDetection() {
        String secureState = read("ro.secure");
        DLog.v("ROOT", secureState);
        if( !"1".equals(secureState) )
            finish();
    }

    /**
     * Returns the first output line of the property command, or "" when the command fails or
     * prints nothing; the reader is closed and the process destroyed in every case.
     */
    public static String read(String property) {
        String value = "";
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            ProcessBuilder p = new ProcessBuilder().command(
                    GETPROP_EXECUTABLE_PATH,
                    property)
                    .redirectErrorStream(true);
            process = p.start();
            bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            // readLine gives null on empty output, which is turned into "" so callers never get
            // null.
            if( (value = bufferedReader.readLine()) == null )
                value = "";
            DLog.v("ROOT", "read System Property: " + property + "=" + value);
        } catch (Exception e) {
            DLog.v("ROOT", "Failed to read System Property " + property);
        } finally {
            try {
                if( bufferedReader != null ) bufferedReader.close();
            } catch (IOException e) {
            }
            // The process is destroyed whether or not reading succeeded.
            if( process != null ) process.destroy();
        }
        return value;
    }

    /*
    Let the application handle the back press first, if it wants to
     */
    @Override
    public void onBackPressed() {
        // The application gets the first chance to handle back; the default back behaviour runs
        // when it returns false or does not implement the callbacks.
        if (getApplicationContext() instanceof YinzLifecycleCallbacks){
            if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
                if(!((YinzLifecycleCallbacks) getApplicationContext()).onBackPressed(this)) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Passes configuration changes to the application after the superclass handles them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getApplicationContext() instanceof YinzLifecycleCallbacks){
            ((YinzLifecycleCallbacks) getApplicationContext()).onConfigurationChanged(newConfig);
        }
    }

    /**
     * Shows or removes the geofenced headline drawer and its pulsing title bar toggle. State pairs
     * without HOME_GEO_DRAWER_CLICKTHROUGH_URL are ignored completely, including when enable is
     * false.
     */
    private void setGeodrawerState(boolean enable, final HashMap<String, String> entries) {
        String clickthroughUrl = null;
        String backgroundImageUrl = null;
        String path = null;

        if ( entries == null || !entries.containsKey("HOME_GEO_DRAWER_CLICKTHROUGH_URL") ){
            return;
        }

        if(enable) {
            DLog.v("GEOFENCEMANAGER", "adding geodrawer.  state pairs: " + entries);

            path = entries.get("HOME_GEO_DRAWER_PATH");
            clickthroughUrl = entries.get("HOME_GEO_DRAWER_CLICKTHROUGH_URL");
            backgroundImageUrl = entries.get("HOME_GEO_DRAWER_BACKGROUND_IMAGE_URL");

            // The drawer is built only once the home fragment exists; earlier enable events change
            // nothing.
            if (fragment != null) {

                // drawer
                View drawerContent = inflate.inflate(R.layout.headline_drawer, null);
                ImageView bg = (ImageView)drawerContent.findViewById(R.id.headline_drawer_bg);
                if( !TextUtils.isEmpty(backgroundImageUrl) )
                    Picasso.get().load(backgroundImageUrl.trim()).into(bg);

                if(!TextUtils.isEmpty(clickthroughUrl)) {
                    final String finalClickthroughUrl = clickthroughUrl;
                    drawerContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YCUrlResolver.get().resolveUrl(finalClickthroughUrl, v.getContext());
                        }
                    });
                }

                // Any drawer tagged earlier is removed before the new one is added, so the layout
                // holds at most one geofence drawer.
                View previousDrawer = headlineDrawerLayout.findViewWithTag("HOME_GEO_DRAWER");
                if (previousDrawer != null) {
                    headlineDrawerLayout.removeView(previousDrawer);
                }
                drawerContent.setTag("HOME_GEO_DRAWER");
                headlineDrawerLayout.addView(drawerContent);

                // icon
                if (geoDrawerTitlebarButton == null){
                    // The toggle is inflated once and reused for later enable events until a
                    // disable sets it back to null.
                    geoDrawerTitlebarButton = (CompoundButton) inflate.inflate(R.layout.geo_drawer_icon, null);
                }
                // Checking the toggle shows the drawer layout and unchecking it hides it.
                geoDrawerTitlebarButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            headlineDrawerLayout.setVisibility(View.VISIBLE);
                        } else {
                            headlineDrawerLayout.setVisibility(View.GONE);
                        }
                    }
                });
                titlebar.setAdditionalLeftView(geoDrawerTitlebarButton, true);

                // Pulses the toggle toward 1.2x scale. A repeat count of 3 with REVERSE gives four
                // 310 ms runs, up, down, up, down, about 1240 ms in all, ending at the starting
                // scale.
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(geoDrawerTitlebarButton,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(310);
                scaleDown.setRepeatCount(3);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
                scaleDown.start();
            }

        } else {

            DLog.v("GEOFENCEMANAGER", "disabling geodrawer.  pairs: " + entries);

            // Disabling hides the drawer and removes the toggle; clearing the field means the next
            // enable inflates a fresh toggle.
            if(geoDrawerTitlebarButton != null) {
                headlineDrawerLayout.setVisibility(View.GONE);
                titlebar.removeView(geoDrawerTitlebarButton);
                geoDrawerTitlebarButton = null;
            }
        }
    }

    /**
     * Sets up the rating library from resource values: install days, launch count, remind interval
     * and whether to show a later button. monitor() records this launch, and the dialog shows only
     * once those thresholds are met.
     */
    public void showAppRate(){
        AppRate.with(this)
                .setInstallDays(getResources().getInteger(R.integer.no_of_install_days))
                .setLaunchTimes(getResources().getInteger(R.integer.no_of_launch_times))
                .setRemindInterval(getResources().getInteger(R.integer.remind_interval))
                .setShowLaterButton(getResources().getBoolean(R.bool.show_later_button))
                .setDebug(false) // Enable to make dialog prompt every time button clicked
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        Log.d(NBAHomeActivity.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        // Show a dialog if conditions are met
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * Every launch through these four overrides stops inline audio first, so audio does not keep
     * playing behind the new screen.
     */
    @Override
    public void startActivity(final Intent intent) {
        backgroundAudioStateHandler.stopAudioPlayBack();
        super.startActivity(intent);
    }

    @Override
    public void startActivity(final Intent intent, @Nullable final Bundle options) {
        backgroundAudioStateHandler.stopAudioPlayBack();
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        backgroundAudioStateHandler.stopAudioPlayBack();
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, @Nullable final Bundle options) {
        backgroundAudioStateHandler.stopAudioPlayBack();
        super.startActivityForResult(intent, requestCode, options);
    }
}
