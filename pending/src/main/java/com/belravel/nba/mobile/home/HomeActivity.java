package com.belravel.nba.mobile.home;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.integrations.ProximityIntegrationManager;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.radio.RadioData;
import com.belravel.common.android.ui.SizeReportingRelativeLayout;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.flinger.HeadlineScrollView;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.WhamCityInterface;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleData;
import com.belravel.nba.mobile.gamestats.scores.ScoresData;
import com.belravel.nba.mobile.home.data.FilterBarConfigData;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;
import com.belravel.nba.mobile.home.data.HomeAlert;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.data.VersionData;
import com.belravel.nba.mobile.http.CurrentGameRequest;
import com.belravel.nba.mobile.live.highlights.data.HighlightData;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.social.hub.SocialHubData;
import com.belravel.nba.mobile.social.hub.TwitterKitData;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.ima.ImaPrerollConfigListener;
import java.util.ArrayList;
import java.util.HashMap;
import rx.Subscription;

/**
 * Root activity of the app: it registers itself with NavigationManager, shows the splash, and
 * starts the config, login, terms and version checks before the home list data loads.
 */
public class HomeActivity extends GeoFencedVenueActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {

	//static config must be loaded before the static defaults below are assigned
	static {
		// Java runs static blocks and static field initializers in source order, so this block has
		// to stay above the fields it feeds.
		Config.loadStaticConfig();
		DLog.v("Calling loadStaticConfig() statically in HomeActivity");
	}
	
	//flag indicating the stat expanded stat boxes enabled, default to false
	public static boolean EXPAND_MODE_ENABLED = false;
	private static final boolean EXPAND_MODE_SUPPORTED = true;
	
	
	public static final int REQUEST_CODE_BT_ENABLE = 10;

	
	/**
	 * These strings are stored preference keys, so renaming one leaves values saved under the old
	 * key unreachable.
	 */
	private static final String PREF_ALERTS					= "Home activity preference previous alert ids";
	private static final String PREF_APP_VERSION			= "Home activity preference app version";
	private static final String PREF_HAS_LOGGED_IN			= "Home activity preference forced log in has logged in";
	private static final String PREF_ACCEPT_VZW_TERMS		= "Home activity preference accept verizon terms of use";

	public static final String PREF_PLAYS_LIST = "Home activity preference game time play by play list";
	
	

	public static String HOME_LOGIN_URL;
	public static String HOME_LOGIN_CALLBACK;
	public static String TICKET_UPGRADE_URL;
	@Deprecated
	public static String HEADLINE_PHOTOS_CONFIG_URL;
	public static int HEADLINE_PHOTOS_ROTATION_INTERVAL = 30 * 1000; //30 seconds
	
	public static String currentRadioStreamId;
	
	public static String TAB_BAR_CONFIG_URL = "";
    
    /**
     * Also a stored name; changing it opens a fresh, empty preferences file.
     */
    private final static String PREFS_FILE_NAME = "Home activity shared preferences";
    
    private SizeReportingRelativeLayout rootFrame;
    private RelativeLayout contentFrame;
    private RelativeLayout filterListFrame;
    
    private LinearLayout listFrame;
    private LinearLayout listFilterButtonFrame;
    private ArrayList<View> listFilterButtons;
    
    private TextView homeTitle;
    private TextView newsTab;
    private TextView schedTab;
    private TextView scoresTab;
    private Titlebar homeTitlebar;
    
    protected String rightGameId;
    private String leftGameId;
    private String currentGameId;
    
    private TextView clock;
    private RelativeLayout featureFrame;
    private View draftBoardView;
    
    private LinearLayout keydateFrame;
    private LinearLayout draftFrame;
    private CountDownTimer draftTimer;
    
    private ListView list;
        
    private MediaData mediaData;
    private TeamData teamData;
    private BoxScoreData leftBoxData;
    private BoxScoreData rightBoxData;
    private BoxScoreData currentBoxData;
    private ScheduleData schedData;
    private ScoresData scoresData;
    private TwitterKitData twitterKitData;
    
    //data for the home page
    private HomeData homeData;
    private HighlightData highlightData;
    private SocialHubData socialData;
    private VersionData versionData;
    private RadioData radioData;
    private FilterBarConfigData filterBarData;
    
    protected HeadlinePhotoData headlinePhotoData;
    
    private CurrentGameRequest currentGameRequest;
    private Subscription currentGameSubscritpion;
    
	//Alert data and views
	private HomeAlert current_alert;
	private String alert_url;
	private View alertView;
	private View alert_go;
	private View alert_close;
	private String alerts;
	private ArrayList<String> previous_alerts;
	private boolean alertShowing;
	private boolean alertDismissed;
	
	private View currentBox;
	private View leftBox;
	private View rightBox;
	private View currentScore;
	private View leftScore;
	private View rightScore;
	
	
	//save the current state of the Home Activity so shared data can be checked, reloaded, stopped, and started as necessary
	private HomeData.HomeState currentState;
	private String currentTabId;
	
	
	//current buttons set for the current box, left box and right box
	private ArrayList<TextView> currentStatButtons;
	private ArrayList<TextView> leftStatButtons;
	private ArrayList<TextView> rightStatButtons;
	
	//the automatic loader calls in the home activity
    private DataLoader boxLoader;
    private DataLoader radioLoader;
    private DataLoader versionLoader;
    private DataLoader twitterLoader;
    
    private View ticketsButton;
    private View upgradeButton;
    
    private View currentGameGroup;
    private View leftGameGroup;
    private View rightGameGroup;
    
    private View slidingGameView;
    private View slidingOffseasonView;
    private View slidingDraftView;
	
    private ArrayList<HomeRow> mediaRows;
    private ArrayList<HomeRow> teamRows;
    private ArrayList<HomeRow> scoresRows;
    private ArrayList<HomeRow> driveRows;
    private ArrayList<HomeRow> highlightRows;
    private ArrayList<HomeRow> gameRows;
    private ArrayList<HomeRow> playRows;
    private ArrayList<HomeRow> twitterRows;
    private HashMap<String, ArrayList<HomeRow>> listDataMap;
    private HomeListAdapter listAdapter;
    
    private boolean populatedAds = false;
    private boolean readyForAds = false;
    private WhamCityInterface whamCityInterface;
    
    private boolean populatedMediaAds;
    private boolean populatedScheduleAds;
    private boolean populatedScoresAds;
    private boolean populatedTwitterAds;
    private boolean mediaReadyForAds;
    private boolean scheduleReadyForAds;
    private boolean scoresReadyForAds;
    private boolean twitterReadyForAds;
    
    private ArrayList<HomeRow> tempTwitterRows;
    private ArrayList<HomeRow> tempScheduleRows;
    private ArrayList<HomeRow> tempScoresRows;
    protected ArrayList<HomeRow> tempMediaRows;
    
	private ImageView feature_bg;
	private ImageView feature_overlay;
	private RelativeLayout headlinePhotoGroupBack;
	private RelativeLayout headlinePhotoGroupFront;
    private HeadlinePhotoThread headlinePhotoThread;
    private int headline_height;
    private int titlebar_height;
    
    private TweetTimelineListAdapter twitterAdapter;
	
    private TwitterAuthClient authClient;
    
    private View transparentView;
    
    private boolean isAppLaunch;
    
    protected boolean paused;
    
   //setup data to track scrolling
    protected int scrollChildCount;
    private HeadlineScrollView scrollView;
    HeadlineScrollView.ScrollUpdateListener scrollUpdateListener;
    private float scrollAlpha;
    int lastCount;
    int lastFirst;
    private int lastMax;
    private int lastMin;
    private boolean listIsScrolling;
    boolean scrolledRight = false;
    boolean scrolledFullRight = false;
    boolean scrolledFullLeft = false;
    private int mX;
    private int mY;
    
    //list expand and collapse
    private View expandButton;
    private ImageView expandButtonIcon;
    private int expandDistance;
    private int availableHeight;
    private boolean list_expanded;
    private ObjectAnimator expandListAnimator;
    private ObjectAnimator collapseListAnimator;
    private Animation rotateAnimation;
    private ObjectAnimator rotateAnimator;
    
    protected int portraitDisplayWidth;
    
    private DataLoader.LoadFunctionWrapper versionWrapper;
    private DataLoader.LoadFunctionWrapper radioWrapper;
    private DataLoader.LoadFunctionWrapper boxWrapper;
    private DataLoader.LoadFunctionWrapper twitterWrapper;
    
    private View check_in_view;
    private ImageButton checkin_close;
    
    //max count values for media and twitter to set max number of items displayed in those sections
    public static int MAX_MEDIA_ITEM_COUNT = 25;
    public static int MAX_TWITTER_ITEM_COUNT = 25;
    
    private static boolean hasLoadedTwitter = false;
    
    //flag for whether or not to use custom tab bar setup
    public static boolean CUSTOM_TAB_BAR = false;
	
    public static String TICKET_WEB_CONFIG_URL = null;
    boolean TICKET_UPGRADE_ALWAYS_SHOW = false;
    boolean TICKET_PURCHASE_ALWAYS_SHOW = false;
    boolean TICKET_PURCHASE_LAUNCH_NATIVE = false;

	public static boolean CHECKINS_ENABLED = false;
	private static boolean TWITTER_THUMBS = true;
	
	//flag to indicate whether the Home Login feature is enabled
	public static boolean HOME_LOGIN_ENABLED = false;
	public static boolean TAP_TEXT_ENABLED = false;
	
	private static String RADIO_TEST_URL = "http://radio-stream.example/gameday.mp3";
	public static boolean PLAYS_LIST_ENABLED = false;
	public static String LAUNCH_BOX_ID = null;
	
	public static boolean TEXT_FILTER_BUTTONS = false;
	
	//Tickets upgrade enabled and purchase enabled flags
	public static boolean TICKET_UPGRADE_ENABLED = false;
	public static boolean TICKET_PURCHASE_ENABLED = false;
	//Message Center enabled
	public static boolean MESSAGE_CENTER_ENABLED = false;
	//Venue Check enabled
	public static boolean VENUE_CHECKED_TABS = false;
	
	private boolean tos_showing;
	
	private AdsData.InlineAds inlineAds;
	
	private boolean reported_app_visit;
	private boolean alreadyTransitionedToLiveDraft = false;
	
	private YinzMenuActivity.PrerollConfigListener mPrerollConfigListener;
	private OnSplashGoneInterface onSplashGoneInterface;
	
	/**
	 * A final instance field, so every constructor must assign it exactly once; 300L is the slide
	 * duration in milliseconds.
	 */
	private final long SLIDE_DURATION;
	private boolean isAnimatingTapText;
	private boolean hasShownTapText;
	
	public HomeActivity() {
		SLIDE_DURATION = 300L;
		isAnimatingTapText = false;
		hasShownTapText = false;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//resolve links the activity was launched with
		if ((intent != null) && (intent.getAction() != null) && (intent.getData() != null)) {
			Uri intentUri = intent.getData();
			YCUrl ycUrl = new YCUrl(intentUri.toString());
			if (ycUrl.isYCLink()) {
				YCUrlResolver.get().resolveUrl(ycUrl, this);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        
        //initialize app's modules
        IntegrationInitializer integrationInitializer = new IntegrationInitializer();
        integrationInitializer.init(this);

        // The initializer is created just above, so this holds only if its class implements the
        // interface; otherwise the field stays null and permission results are not forwarded.
        if (integrationInitializer instanceof OnRequestPermissionResult) {
            mOnRequestPermissionResult = (OnRequestPermissionResult) integrationInitializer;
        }

    	DLog.v("Calling onCreate() in HomeActivity");
    	
    	ALTERNATE_TOOLBAR_ID = com.belravel.nfl.bills.R.id.home_activity_titlebar;
		
		// Recomputed on every onCreate. Calling equals on the constant gives false instead of
		// throwing when APP_ID is null.
		TAP_TEXT_ENABLED = "NBA_CLE".equals(Config.APP_ID);
		

    	isAppLaunch = true;

		if (getApplicationContext() instanceof OnSplashGoneInterface) {
			onSplashGoneInterface = (OnSplashGoneInterface) getApplicationContext();
		}

    	// A no-argument Handler binds to the current thread's looper, which in onCreate is the
    	// main thread.
    	mainHandler = new Handler();

	    super.initiateMarketCheck(this, false, YinzMenuActivity.MARKET_CACHE_EXPIRATION_MILLIS);

		//IMA preroll configuration
		mPrerollConfigListener = new ImaPrerollConfigListener();

	    // Runs before super.onCreate so the static ticket and venue flags are set before the base
	    // activity starts.
	    loadHomeConfig();
	    
	    if (getApplication() instanceof WhamCityInterface)
	    	whamCityInterface = (WhamCityInterface) getApplication();
	    else
	    	whamCityInterface = null;
	    

        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        sendBroadcast(homeIntent);
	    
	    Intent intent;

	    super.onCreate(savedInstanceState);
	    NavigationManager.setRootActivity(this);

	    YinzMenuActivity.currentId = "0";

	    // These collections must exist before the login check and the loaders below, which may
	    // fill them.
	    listDataMap = new HashMap<String, ArrayList<HomeRow>>();
	    listFilterButtons = new ArrayList<View>();
	    
	    //initialize array of text views representing stats to show up on full boxes and individual team boxes
	    leftStatButtons = new ArrayList<TextView>();
	    currentStatButtons = new ArrayList<TextView>();
	    rightStatButtons = new ArrayList<TextView>();

    	//Make login request if enabled
    	if(HOME_LOGIN_ENABLED) {
    		checkLoginStatus();
    	}

	    //if the intent has data then this is being launched from a link
	    intent = getIntent();
	    boolean handleYcLink = false;
	    if ((intent != null) && (intent.getAction() != null) && (intent.getData() != null)) {
	    	Uri intentUri = intent.getData();
	    	YCUrl ycUrl = new YCUrl(intentUri.toString());
	    	handleYcLink = ycUrl.isYCLink();
	    }

	    // The splash is skipped for beacon launches, but a YC link always brings it back.
	    if (!isLaunchFromBeacon() || handleYcLink) {
	    	showSplash();
	    }

	    //if we are required to show a terms and services page then initiate the call that determines 
		//whether or not we show this
	    if (Config.VZW_SHOW_TERMS) {
	    	checkAcceptanceStatus();
	    }
	    
	    //check for new version of the app, if enabled
	    if (Config.VERSION_CHECK_ENABLED) {
	    	appVersionCheck();
	    }
	    
		initLoaders();
		authClient = new TwitterAuthClient();
	    
	    ProximityIntegrationManager.onActivityCreate(savedInstanceState, this);

		// Android does not deliver the launching intent to onNewIntent, so it is replayed here,
		// after the loaders and the Twitter client exist.
		if (handleYcLink) {
	    	onNewIntent(getIntent());
		}
	}
	private OnRequestPermissionResult mOnRequestPermissionResult;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //location permission request
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Config.initializeLocationState(this);
            }
        }
        // Forwarded for every request code, including the location one handled above.
        if (mOnRequestPermissionResult != null) {
            mOnRequestPermissionResult.onRequestPermissionResult(this, requestCode, permissions, grantResults);
        }
    }

	@Override
	protected void showSplash() {
	    	// Tracking happens before the base class shows the splash.
	    	if(AdobeManager.ADOBE_ENABLED){
			AdobeManager.trackSplashShown();
		}
		super.showSplash();
	}

	/**
	 * Each section changes settings only when its node is present. The static flags outlive the
	 * activity, so values from an earlier load remain when a later config leaves a node out. The
	 * AlwaysShow and LaunchNative fields are per-instance and start false.
	 */
	private void loadHomeConfig() {
		Node homeConfig = ConfigLoader.retrieveConfig("home_config");

		if (homeConfig.hasChildWithName("TicketUpgrade")) {
			Node ticketUpgradeNode = homeConfig.getChildWithName("TicketUpgrade");
			// Enabled and Url are read whenever the node exists; only AlwaysShow is optional.
			TICKET_UPGRADE_ENABLED = ticketUpgradeNode.getBooleanAttributeWithName("Enabled");
			TICKET_UPGRADE_URL = ticketUpgradeNode.getAttributeWithName("Url");
			if (ticketUpgradeNode.hasAttributeWithName("AlwaysShow")) {
				TICKET_UPGRADE_ALWAYS_SHOW = ticketUpgradeNode.getBooleanAttributeWithName("AlwaysShow");
			}
		}
		
		if (homeConfig.hasChildWithName("TicketPurchase")) {
			Node ticketPurchaseNode = homeConfig.getChildWithName("TicketPurchase");
			TICKET_PURCHASE_ENABLED = ticketPurchaseNode.getBooleanAttributeWithName("Enabled");
			if (ticketPurchaseNode.hasAttributeWithName("LaunchNative")) {
				TICKET_PURCHASE_LAUNCH_NATIVE = ticketPurchaseNode.getBooleanAttributeWithName("LaunchNative");
			}
			if (ticketPurchaseNode.hasAttributeWithName("AlwaysShow")) {
				TICKET_PURCHASE_ALWAYS_SHOW = ticketPurchaseNode.getBooleanAttributeWithName("AlwaysShow");
			}
			if (ticketPurchaseNode.hasAttributeWithName("WebConfig")) {
				TICKET_WEB_CONFIG_URL = ticketPurchaseNode.getAttributeWithName("WebConfig");
			}
		}

		if (homeConfig.hasChildWithName("UseVenueChecking")) {
			VENUE_CHECKED_TABS = homeConfig.getChildWithName("UseVenueChecking").getBooleanAttributeWithName("Enabled");
			DLog.v("GeoCheck", "USE VENUE CHECK: " + VENUE_CHECKED_TABS);
		}

		//only enable message center for the CLE app
		MESSAGE_CENTER_ENABLED = Config.APP_ID.equals("NBA_CLE");
	}

	public String getCurrentTabId() {
		return currentTabId;
	}
	
	/**
	 * The request runs on the calling thread, and all view work is posted through runOnUiThread.
	 * On a failed response it only logs, and the tabs and list stay as they were.
	 */
	private void loadCustomTabConfigSync() {
		Connection connection = ConnectionFactory.getConnection(TAB_BAR_CONFIG_URL, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
		
		if (connection.successfulResponse()) {
			DLog.v("Tabs", "Data is valid");
			
			filterBarData = new FilterBarConfigData(NodeFactory.nodeFromBytes(connection.data));
			
			runOnUiThread(new Runnable() {
	
				@Override
				public void run() {
				
					// A tab already chosen survives reloads. An empty tab list gives "" rather
					// than null, so later reloads never pick a first tab.
					if (currentTabId == null) {
						if (filterBarData.tabs.size() > 0) {
							currentTabId = filterBarData.tabs.get(0).id;
						}
						else {
							currentTabId = "";
						}
					}
					
					// The filter buttons are built only once. Later reloads keep the existing
					// buttons even if the tabs changed, while the list data is always reloaded.
					if (listFilterButtonFrame.getChildCount() == 0) {
						setupListFilterBar(filterBarData.tabs);						
					}
					
					loadListData(filterBarData.tabs);
				}
			});
		
		}
		else {
			DLog.v("Tabs", "Data NOT valid for Home Tab Config: response code: " + connection.code);
		}
	}
	
	/**
	 * Stays true from construction until onSplashGone runs.
	 */
	private boolean splashing = true;
	@Override
	protected void onSplashGone() {
		splashing = false;
		if (onSplashGoneInterface != null) {
			onSplashGoneInterface.onSplashGone(this, com.belravel.nfl.bills.R.id.home_activity_root_frame);
		}

	    // OS_VERSION is compared as a number, so for example 2.3 passes and 2.1 does not.
	    if (Config.NOTIFICATIONS_ENABLED && Config.OS_VERSION >= 2.2)
	    	initNotifications();
	    
	    if (TAP_TEXT_ENABLED) {
	    	updateTapText();
	    }
	    
	    if (ONBOARDING_ENABLED) {
	    	if (getAppCustomizations().onboardingNeedsShown()) {
				Intent intent = getAppCustomizations().getOnboardingIntent(this);
				// The onboarding result returns with request code 44444, and the fade replaces the
				// default activity transition.
				startActivityForResult(intent, 44444);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			} else {
				// When onboarding is enabled but not needed, the splash screens are hidden here.
				// When ONBOARDING_ENABLED is false, this method never hides them.
				hideSplashScreens(true);
			}
	    }
		ProvideOnboardingConfig provideOnboardingConfig = null;
		if (getApplication() instanceof ProvideOnboardingConfig) {
			provideOnboardingConfig = (ProvideOnboardingConfig) getApplication();
		}
		// with an onboarding that has a location page, location state is left to that page;
		// without any onboarding, location state is initialized here
		if (provideOnboardingConfig != null && provideOnboardingConfig.provideInstance() != null) {
			if (provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.LOCATION)) {
				DLog.v("HOME_LOC", "checking onboarding for locaiton page");
				boolean hasLocationPage = provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.LOCATION) || provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.GIMBAL);
				DLog.v("HOME_LOC", "hasLocationPage is " + hasLocationPage);
				if (!hasLocationPage) {
					Config.initializeLocationState(this);
				}
			}
		} else {
			Config.initializeLocationState(this);
		}
	}
	
}
