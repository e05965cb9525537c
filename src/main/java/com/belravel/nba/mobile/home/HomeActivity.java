/*
 * Runs the home screen: a horizontally paged headline area above a tabbed list of rows. onCreate
 * reads home config, starts the login, terms and version prompts, and builds the loaders.
 * populateViews builds the views and the scroll listeners. loadWithNode parses the home feed into
 * homeData, which populate reads to pick the headline mode (draft, offseason or game boxes) and to
 * load each tab; each tab's callback stores its rows in listDataMap under the tab id. selectType
 * then shows the rows for currentTabId. Inline ads come from a subscription made in onResume and
 * are spliced into rows at once, or later by the tab's populate method if its rows are not ready
 * yet.
 */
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
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.ui.menu.YinzToolbar;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.Tokenizer;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.integration.IntegrationEventManager;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.draft.results.DraftResultsActivity;
import com.belravel.nba.mobile.draft.results.data.HomeDraftData;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.ScoresDay;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.home.data.FilterBarTab;
import com.belravel.nba.mobile.home.data.FilterBarTabType;
import com.belravel.nba.mobile.home.data.KeyDate;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.social.hub.SocialHubItem;
import com.belravel.nba.mobile.tickets.TicketsActivity;
import com.belravel.nba.mobile.twitter.TwitterActivity;
import com.belravel.nba.mobile.util.HeadlineVerticalScrollView;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.SubMenuEntry;
import com.belravel.nba.mobile.web.BlockingWebActivity;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.CollectionTimeline;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.Timeline;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the click listener for headline boxes, tab buttons, stat pickers and alert
 * buttons. It also handles list item clicks and receives image cache callbacks that the list
 * adapter routes here through setCacheListener.
 */
public class HomeActivity extends GeoFencedVenueActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {
	//static config must be loaded before the static defaults below are assigned
	static {
		Config.loadStaticConfig();
		DLog.v("Calling loadStaticConfig() statically in HomeActivity");
	}

	
	//flag indicating the stat expanded stat boxes enabled, default to false
	public static boolean EXPAND_MODE_ENABLED = false;

	private static final boolean EXPAND_MODE_SUPPORTED = true;

	
	
	public static final int REQUEST_CODE_BT_ENABLE = 10;

	
	/**
	 * Key for the comma-joined ids of alerts already shown. loadAlertIds and addAlertId repeat the
	 * same text as a literal, so renaming the key means changing all three places.
	 */
	private static final String PREF_ALERTS					= "Home activity preference previous alert ids";

	private static final String PREF_APP_VERSION			= "Home activity preference app version";

	/**
	 * Key for the forced-login flag. checkLoginStatus and setLoggedIn spell the same text inline,
	 * so the constant and the literals must stay identical.
	 */
	private static final String PREF_HAS_LOGGED_IN			= "Home activity preference forced log in has logged in";

	/**
	 * Key for the terms-acceptance flag. checkAcceptanceStatus reads and writes the same text as a
	 * literal rather than through this constant.
	 */
	private static final String PREF_ACCEPT_VZW_TERMS		= "Home activity preference accept verizon terms of use";

	public static final String PREF_PLAYS_LIST = "Home activity preference game time play by play list";

	
	

	/**
	 * Passed as the login URL extra by checkLoginStatus. Nothing in this class assigns it, so if
	 * it is still null when that runs, the extra is null.
	 */
	public static String HOME_LOGIN_URL;

	public static String HOME_LOGIN_CALLBACK;

	/**
	 * Filled from the TicketUpgrade node's Url attribute in loadHomeConfig and opened in a web
	 * screen when upgradeButton is tapped.
	 */
	public static String TICKET_UPGRADE_URL;

	@Deprecated
	public static String HEADLINE_PHOTOS_CONFIG_URL;

	public static int HEADLINE_PHOTOS_ROTATION_INTERVAL = 30 * 1000; //30 seconds
	
	public static String currentRadioStreamId;

	
	/**
	 * Fetched synchronously by loadCustomTabConfigSync, and only when CUSTOM_TAB_BAR is set. The
	 * empty default gives that fetch nothing to request until it is assigned.
	 */
	public static String TAB_BAR_CONFIG_URL = "";

    
    /**
     * Name of the shared preferences file. The alert, login and terms methods spell the same name
     * inline, so they all read one file.
     */
    private final static String PREFS_FILE_NAME = "Home activity shared preferences";

    
    /**
     * Root layout that reports its size, so the list frame height can be recomputed whenever the
     * window size changes.
     */
    private SizeReportingRelativeLayout rootFrame;

    private RelativeLayout contentFrame;

    /**
     * Container for the tab bar and list. It sits at headline_height when collapsed and moves up
     * to titlebar_height when toggleList expands it.
     */
    private RelativeLayout filterListFrame;

    
    private LinearLayout listFrame;

    /**
     * Holds one inflated frame per tab. A child count of zero is how populate and
     * loadCustomTabConfigSync tell that the bar has not been built yet.
     */
    private LinearLayout listFilterButtonFrame;

    /**
     * The clickable view inside each tab frame, tagged with its FilterBarTab. onClick uses
     * contains() on this list to recognise tab taps, and setButtonSelection compares each tag's id
     * with currentTabId.
     */
    private ArrayList<View> listFilterButtons;

    
    private TextView homeTitle;

    private TextView newsTab;

    private TextView schedTab;

    private TextView scoresTab;

    private Titlebar homeTitlebar;

    
    /**
     * Game id of the right headline box, copied from homeData in populateHeadlineContent. It is
     * null in draft and offseason modes and an empty string when the feed has no game for that
     * slot. loadBoxWithNode and the ticket logic match against it.
     */
    protected String rightGameId;

    /**
     * Game id of the left headline box; the same null and empty rules as rightGameId apply.
     */
    private String leftGameId;

    /**
     * Game id of the single live-game box shown in place of the pager.
     */
    private String currentGameId;

    
    /**
     * Clock text view of the most recently inflated pick that shows a clock. setClock writes the
     * countdown into it.
     */
    private TextView clock;

    private RelativeLayout featureFrame;

    private View draftBoardView;

    
    private LinearLayout keydateFrame;

    private LinearLayout draftFrame;

    /**
     * Cancelled and replaced on each updateDraftTimer call, so only one countdown at a time writes
     * to clock.
     */
    private CountDownTimer draftTimer;

    
    private ListView list;

        
    private MediaData mediaData;

    private TeamData teamData;

    /**
     * Box score results sorted into these three fields by game id in loadBoxWithNode.
     * populateHeadlineBox redraws a box only when its field is non-null.
     */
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

    
    /**
     * Built in initLoaders and subscribed again on each resume, to tell loyalty tracking whether a
     * game is live.
     */
    private CurrentGameRequest currentGameRequest;

    /**
     * Live subscription to currentGameRequest, cancelled and cleared in onPause so no result
     * arrives while the activity is paused.
     */
    private Subscription currentGameSubscritpion;

    
	//Alert data and views
	private HomeAlert current_alert;

	private String alert_url;

	private View alertView;

	/**
	 * Open and close buttons of the alert banner, looked up in checkAlerts. onClick identifies
	 * alert taps by comparing the clicked view with these.
	 */
	private View alert_go;

	private View alert_close;

	/**
	 * Raw comma-joined string of shown alert ids as last read from preferences. addAlertId appends
	 * to it, so loadAlertIds must run first; alertHasBeenShown calls them in that order.
	 */
	private String alerts;

	/**
	 * Tokenized form of alerts, used only for the contains() check in alertHasBeenShown.
	 */
	private ArrayList<String> previous_alerts;

	private boolean alertShowing;

	/**
	 * Set when the user closes the banner and never cleared in this class. For the life of this
	 * activity instance, checkAlerts shows no banner again, even for a different alert.
	 */
	private boolean alertDismissed;

	
	/**
	 * The live-game box sits in the main layout and is toggled directly. The left and right boxes
	 * live inside slidingGameView and scroll with the pager.
	 */
	private View currentBox;

	private View leftBox;

	private View rightBox;

	/**
	 * Score summary views shown above the boxes in the pager; populateScoreItem fills them.
	 */
	private View currentScore;

	private View leftScore;

	private View rightScore;

	
	
	//save the current state of the Home Activity so shared data can be checked, reloaded, stopped, and started as necessary
	private HomeData.HomeState currentState;

	/**
	 * Id of the selected tab and the key into listDataMap. It stays null until populate or
	 * loadCustomTabConfigSync picks a default. Several populate methods call currentTabId.equals,
	 * so it must be set before their callbacks run.
	 */
	private String currentTabId;

	
	
	//current buttons set for the current box, left box and right box
	private ArrayList<TextView> currentStatButtons;

	/**
	 * Stat picker text views that currently hold a leader for each box, rebuilt on every updateBox
	 * pass. onClick checks membership in these lists to route a picker tap to its box. An empty
	 * list means the box has not been drawn yet, which is how updateBox decides to preselect the
	 * left picker.
	 */
	private ArrayList<TextView> leftStatButtons;

	private ArrayList<TextView> rightStatButtons;

	
	//the automatic loader calls in the home activity
    private DataLoader boxLoader;

    /**
     * Loader for the radio feed. populateCallback hands a non-empty feed to setRadioStream.
     */
    private DataLoader radioLoader;

    /**
     * Created lazily in appVersionCheck and only when version checking is enabled.
     */
    private DataLoader versionLoader;

    /**
     * Loads the tweet timeline config; populateTwitterKitAdapter turns the result into
     * twitterAdapter.
     */
    private DataLoader twitterLoader;

    
    /**
     * Inflated in populateTitlebar when either ticket flag is on. The ticket update runnables and
     * onClick use it without a null check, which holds because they are only posted under those
     * flags.
     */
    private View ticketsButton;

    /**
     * Inflated only when ticket upgrade is enabled; TicketUpgradeButtonUpdate and
     * populateHeadlineBox read it under that flag.
     */
    private View upgradeButton;

    
    private View currentGameGroup;

    /**
     * Score header groups inside slidingGameView. They start INVISIBLE and become VISIBLE in
     * populateScoreItem once box data arrives.
     */
    private View leftGameGroup;

    private View rightGameGroup;

    
    /**
     * Three alternative contents for the headline pager. populateHeadlineContent adds one of them
     * as the scroll view's child, depending on the home state.
     */
    private View slidingGameView;

    private View slidingOffseasonView;

    private View slidingDraftView;

	
    /**
     * Rows built by each populate method; each list is also stored in listDataMap under its tab
     * id.
     */
    private ArrayList<HomeRow> mediaRows;

    private ArrayList<HomeRow> teamRows;

    private ArrayList<HomeRow> scoresRows;

    private ArrayList<HomeRow> driveRows;

    private ArrayList<HomeRow> highlightRows;

    private ArrayList<HomeRow> gameRows;

    private ArrayList<HomeRow> playRows;

    private ArrayList<HomeRow> twitterRows;

    /**
     * Maps tab id to rows. It is written by the populate callbacks and by the runnables that the
     * ad-splicing methods post. populateInlineAds replaces the whole map.
     */
    private HashMap<String, ArrayList<HomeRow>> listDataMap;

    /**
     * Single adapter shared by all row tabs. selectType swaps only the tweet timeline adapter in
     * and out.
     */
    private HomeListAdapter listAdapter;

    
    private boolean populatedAds = false;

    private boolean readyForAds = false;

    /**
     * Set when the Application implements the interface; update() is called on each resume.
     */
    private WhamCityInterface whamCityInterface;

    
    /**
     * Whether the current ad set has already been spliced into that tab's rows. These are cleared
     * on each resume and set by the ad subscriber. The populate methods splice the cached
     * inlineAds only while the flag is false.
     */
    private boolean populatedMediaAds;

    private boolean populatedScheduleAds;

    private boolean populatedScoresAds;

    private boolean populatedTwitterAds;

    /**
     * Set once a tab's rows exist. The ad subscriber splices at once only when this is true for
     * media or scores; otherwise it caches the ads in inlineAds.
     */
    private boolean mediaReadyForAds;

    private boolean scheduleReadyForAds;

    private boolean scoresReadyForAds;

    private boolean twitterReadyForAds;

    
    /**
     * The same list object stored in listDataMap, obtained through get(), not a copy. The splice
     * methods insert into it in place, then put it back on the UI thread.
     */
    private ArrayList<HomeRow> tempTwitterRows;

    private ArrayList<HomeRow> tempScheduleRows;

    private ArrayList<HomeRow> tempScoresRows;

    protected ArrayList<HomeRow> tempMediaRows;

    
	private ImageView feature_bg;

	private ImageView feature_overlay;

	/**
	 * Back and front photo frames, handed to each new HeadlinePhotoThread in onResume.
	 */
	private RelativeLayout headlinePhotoGroupBack;

	private RelativeLayout headlinePhotoGroupFront;

    /**
     * A new thread is created on each resume and interrupted on pause. The scroll listener and
     * populateHeadlineContent call it without a null check.
     */
    private HeadlinePhotoThread headlinePhotoThread;

    /**
     * Pixel heights computed in populateViews. The list frame's y position moves between them.
     */
    private int headline_height;

    private int titlebar_height;

    
    /**
     * Timeline adapter built by populateTwitterKitAdapter. selectType shows it for the "TWITTER"
     * tab when it is non-null.
     */
    private TweetTimelineListAdapter twitterAdapter;

	
    /**
     * Receives every activity result in onActivityResult and runs the authorization flow when a
     * tweet action fails with an auth error.
     */
    private TwitterAuthClient authClient;

    
    /**
     * Spacer used on Gingerbread, where setY cannot offset the list frame, to push the list below
     * the headline.
     */
    private View transparentView;

    
    private boolean isAppLaunch;

    
    /**
     * Cleared on resume and set after a media item starts playing. onScroll skips impression
     * reporting while it is true.
     */
    protected boolean paused;

    
   //setup data to track scrolling
    protected int scrollChildCount;

    /**
     * Horizontal pager of full-width headline pages. Its scroll offsets are multiples of
     * portraitDisplayWidth.
     */
    private HeadlineScrollView scrollView;

    /**
     * Kept so that setScrollViewState can call it directly and recompute the scroll flags after a
     * reset made in code.
     */
    HeadlineScrollView.ScrollUpdateListener scrollUpdateListener;

    /**
     * Horizontal offset divided by page width: 0 on the first page, 1 on the second; x = 540 with
     * a 1080px page gives 0.5. Draft mode uses it as the title alpha.
     */
    private float scrollAlpha;

    /**
     * Visible count and first visible index seen by the last reporting onScroll. Setting lastFirst
     * to -1 forces the next scroll event to report.
     */
    int lastCount;

    int lastFirst;

    /**
     * Visible range at the last reportAds call; positions inside it are not reported again. Both
     * are reset to -1 on resume and on tab change, so everything visible then counts as new.
     */
    private int lastMax;

    private int lastMin;

    /**
     * Tracked from the list's scroll state; tab button taps are ignored while the list is moving.
     */
    private boolean listIsScrolling;

    /**
     * Set by the scroll listener from the offset. scrolledRight means more than halfway into the
     * last page; the other two mean resting exactly at either end.
     */
    boolean scrolledRight = false;

    boolean scrolledFullRight = false;

    boolean scrolledFullLeft = false;

    private int mX;

    private int mY;

    
    //list expand and collapse
    private View expandButton;

    private ImageView expandButtonIcon;

    private int expandDistance;

    /**
     * Root frame height from the last size report; both the animation end handlers and the size
     * listener derive the list frame height from it.
     */
    private int availableHeight;

    /**
     * Flipped by toggleList as soon as an animation starts. The size listener uses it to choose
     * the expanded or collapsed height.
     */
    private boolean list_expanded;

    /**
     * Created on the first toggle and reused afterwards, so each animates between the same two y
     * values.
     */
    private ObjectAnimator expandListAnimator;

    private ObjectAnimator collapseListAnimator;

    private Animation rotateAnimation;

    private ObjectAnimator rotateAnimator;

    
    /**
     * Width of one headline page in pixels, taken from BaseConfig.DISPLAY_WIDTH when the views are
     * built.
     */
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

	
    /**
     * Set from the TicketPurchase WebConfig attribute. The tickets button opens the native ticket
     * screen only when native launch is on and this is non-null.
     */
    public static String TICKET_WEB_CONFIG_URL = null;

    /**
     * Instance ticket flags. They default to false and loadHomeConfig changes them only when the
     * matching attribute is present.
     */
    boolean TICKET_UPGRADE_ALWAYS_SHOW = false;

    boolean TICKET_PURCHASE_ALWAYS_SHOW = false;

    boolean TICKET_PURCHASE_LAUNCH_NATIVE = false;

	public static boolean CHECKINS_ENABLED = false;

	/**
	 * Passed to every tweet row built in populateTwitter.
	 */
	private static boolean TWITTER_THUMBS = true;

	
	//flag to indicate whether the Home Login feature is enabled
	public static boolean HOME_LOGIN_ENABLED = false;

	/**
	 * Reassigned in onCreate from the app id, so any value set before that is overwritten.
	 */
	public static boolean TAP_TEXT_ENABLED = false;

	
	private static String RADIO_TEST_URL = "http://radio-stream.example/gameday.mp3";

	public static boolean PLAYS_LIST_ENABLED = false;

	/**
	 * Game id set elsewhere for a push launch. handleLaunchFromPushNotification reads it on resume
	 * and clears it, so the game opens once.
	 */
	public static String LAUNCH_BOX_ID = null;

	
	public static boolean TEXT_FILTER_BUTTONS = false;

	
	//Tickets upgrade enabled and purchase enabled flags
	public static boolean TICKET_UPGRADE_ENABLED = false;

	/**
	 * Both ticket flags come from loadHomeConfig. When both are on, the scroll listener and
	 * populate post only TicketUpgradeButtonUpdate, which then manages the tickets button too.
	 */
	public static boolean TICKET_PURCHASE_ENABLED = false;

	//Message Center enabled
	public static boolean MESSAGE_CENTER_ENABLED = false;

	//Venue Check enabled
	public static boolean VENUE_CHECKED_TABS = false;

	
	/**
	 * Back presses are swallowed while this is true; the terms popup's Agree and Disagree actions
	 * clear it.
	 */
	private boolean tos_showing;

	
	/**
	 * Last non-empty ad set received while some tab was not ready. populateMedia, populateScores,
	 * populateGames and populateTwitter splice it when their rows arrive.
	 */
	private AdsData.InlineAds inlineAds;

	
	/**
	 * Makes the open-app loyalty action fire once per activity instance, even though populate runs
	 * on every refresh.
	 */
	private boolean reported_app_visit;

	/**
	 * Makes the pager jump to the draft page only the first time a running draft is seen in this
	 * instance, so later refreshes keep the user's scroll position.
	 */
	private boolean alreadyTransitionedToLiveDraft = false;

	
	/**
	 * Created once in onCreate, installed as the inherited preroll listener on each resume and
	 * removed on pause.
	 */
	private YinzMenuActivity.PrerollConfigListener mPrerollConfigListener;

	/**
	 * App-level hook told when the splash goes away; cleared in onDestroy before the base
	 * teardown.
	 */
	private OnSplashGoneInterface onSplashGoneInterface;

	
	/**
	 * Blank final field, so the constructor must assign it.
	 */
	private final long SLIDE_DURATION;

	/**
	 * Guard that keeps animateTapText from starting a second animation while one is running; the
	 * final fade-in's end listener clears it.
	 */
	private boolean isAnimatingTapText;

	/**
	 * Limits the tap-for-stats animation to once per resume; onResume clears it when the feature
	 * is enabled.
	 */
	private boolean hasShownTapText;

	
	public HomeActivity() {
		SLIDE_DURATION = 300L;
		isAnimatingTapText = false;
		hasShownTapText = false;
	}

	
	/**
	 * Resolves a deep link only when the intent carries both an action and a data URI and YCUrl
	 * recognises it as a YC link; any other intent does nothing here. onCreate reuses this path
	 * for the launching intent.
	 */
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
        // Integration setup, loadHomeConfig and the market check all run before super.onCreate, so
        // the ticket, venue and message-center flags are set before the base activity starts its
        // own setup.
        integrationInitializer.init(this);

        // The initializer becomes the permission-result delegate only if it implements that
        // interface; otherwise onRequestPermissionsResult only handles the location code itself.
        if (integrationInitializer instanceof OnRequestPermissionResult) {
            mOnRequestPermissionResult = (OnRequestPermissionResult) integrationInitializer;
        }

    	DLog.v("Calling onCreate() in HomeActivity");
    	
    	// Points the inherited toolbar id at this layout's titlebar view.
    	ALTERNATE_TOOLBAR_ID = com.belravel.nfl.bills.R.id.home_activity_titlebar;
		
		// Comparing the literal against APP_ID makes a null APP_ID give false instead of throwing.
		TAP_TEXT_ENABLED = "NBA_CLE".equals(Config.APP_ID);
		

    	isAppLaunch = true;

		if (getApplicationContext() instanceof OnSplashGoneInterface) {
			onSplashGoneInterface = (OnSplashGoneInterface) getApplicationContext();
		}

    	// Created on the main thread, so image cache and adapter callbacks posted through it run
    	// on the UI thread.
    	mainHandler = new Handler();

	    super.initiateMarketCheck(this, false, YinzMenuActivity.MARKET_CACHE_EXPIRATION_MILLIS);

		//IMA preroll configuration
		mPrerollConfigListener = new ImaPrerollConfigListener();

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
	    // Registers this instance as the navigation root. YinzMenuActivity.currentId "0" marks the
	    // home entry, as onResume repeats.
	    NavigationManager.setRootActivity(this);

	    YinzMenuActivity.currentId = "0";

	    // Collections are created fresh per activity instance. onClick, setupListFilterBar and the
	    // populate methods use them without null checks.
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
	    // True only for a recognised YC link. Such a link is resolved at the end of onCreate,
	    // after the loaders exist.
	    boolean handleYcLink = false;
	    if ((intent != null) && (intent.getAction() != null) && (intent.getData() != null)) {
	    	Uri intentUri = intent.getData();
	    	YCUrl ycUrl = new YCUrl(intentUri.toString());
	    	handleYcLink = ycUrl.isYCLink();
	    }

	    // isLaunchFromBeacon returns false in this class, so the condition is true and the splash
	    // is shown on every create.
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
	    
		// Loaders must exist before populate dispatches box, radio and timeline loads; authClient
		// must exist before onActivityResult forwards to it.
		initLoaders();
		authClient = new TwitterAuthClient();
	    
	    ProximityIntegrationManager.onActivityCreate(savedInstanceState, this);

		if (handleYcLink) {
	    	onNewIntent(getIntent());
		}
	}

	private OnRequestPermissionResult mOnRequestPermissionResult;

    /**
     * Location state is initialised only when the first grant result is granted. The delegate, if
     * any, is called for every request code, including this one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //location permission request
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Config.initializeLocationState(this);
            }
        }
        if (mOnRequestPermissionResult != null) {
            mOnRequestPermissionResult.onRequestPermissionResult(this, requestCode, permissions, grantResults);
        }
    }

	@Override
	protected void showSplash() {
	    	// Records the splash analytics event before the base class displays the splash.
	    	if(AdobeManager.ADOBE_ENABLED){
			AdobeManager.trackSplashShown();
		}
		super.showSplash();
	}

	/**
	 * Copies the home_config node's TicketUpgrade, TicketPurchase and UseVenueChecking settings
	 * into flags. A missing child leaves the defaults; optional attributes are checked with
	 * hasAttributeWithName first, while Enabled and Url are read unconditionally.
	 */
	private void loadHomeConfig() {
		Node homeConfig = ConfigLoader.retrieveConfig("home_config");

		if (homeConfig.hasChildWithName("TicketUpgrade")) {
			Node ticketUpgradeNode = homeConfig.getChildWithName("TicketUpgrade");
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

	/**
	 * Exposes the selected tab id to other classes; it is null until a default tab is chosen.
	 */
	public String getCurrentTabId() {
		return currentTabId;
	}

	
	/**
	 * Blocking fetch of TAB_BAR_CONFIG_URL, which populate runs on its own thread. Parsing happens
	 * on that thread and all view work is posted to the UI thread. A failed response only logs, so
	 * filterBarData keeps its previous value.
	 */
	private void loadCustomTabConfigSync() {
		Connection connection = ConnectionFactory.getConnection(TAB_BAR_CONFIG_URL, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
		
		if (connection.successfulResponse()) {
			DLog.v("Tabs", "Data is valid");
			
			// Assigned on the background thread and read by the posted runnable below, then later
			// by populate and handleVenueCheckUpdate.
			filterBarData = new FilterBarConfigData(NodeFactory.nodeFromBytes(connection.data));
			
			runOnUiThread(new Runnable() {
	
				@Override
				public void run() {
				
					// Chooses the first tab only when no tab is chosen yet, so a refresh keeps the
					// user's selection. With no tabs, an empty id keeps the equals calls in the
					// populate methods from throwing.
					if (currentTabId == null) {
						if (filterBarData.tabs.size() > 0) {
							currentTabId = filterBarData.tabs.get(0).id;
						}
						else {
							currentTabId = "";
						}
					}
					
					// The buttons are built only once; later config loads just reload each tab's
					// data.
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
	 * True until onSplashGone runs; updateTapText does nothing while the splash is up.
	 */
	private boolean splashing = true;

	@Override
	protected void onSplashGone() {
		splashing = false;
		if (onSplashGoneInterface != null) {
			onSplashGoneInterface.onSplashGone(this, com.belravel.nfl.bills.R.id.home_activity_root_frame);
		}

	    if (Config.NOTIFICATIONS_ENABLED && Config.OS_VERSION >= 2.2)
	    	initNotifications();
	    
	    if (TAP_TEXT_ENABLED) {
	    	updateTapText();
	    }
	    
	    if (ONBOARDING_ENABLED) {
	    	// Onboarding starts for a result with a fade transition; without it the splash screens
	    	// are hidden directly.
	    	if (getAppCustomizations().onboardingNeedsShown()) {
				Intent intent = getAppCustomizations().getOnboardingIntent(this);
				startActivityForResult(intent, REQUEST_CODE_ONBOARDING);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			} else {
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
			// Inside this branch the LOCATION check has already passed, so hasLocationPage is true
			// and location setup is left to the onboarding page.
			if (provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.LOCATION)) {
				DLog.v("HOME_LOC", "checking onboarding for locaiton page");
				boolean hasLocationPage = provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.LOCATION) || provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.GIMBAL);
				DLog.v("HOME_LOC", "hasLocationPage is " + hasLocationPage);
				if (!hasLocationPage) {
					Config.initializeLocationState(this);
				}
			}
		} else {
			// With no onboarding config or instance, location state is initialised here right
			// away.
			Config.initializeLocationState(this);
		}
	}

	

	
	/**
	 * Builds the box score, radio and timeline loaders with their callback wrappers, plus the
	 * current-game request. Each DataLoader pairs with a LoadFunctionWrapper whose loadCallback
	 * parses the node and whose populateCallback updates views. The version loader is built
	 * separately in appVersionCheck.
	 */
	private void initLoaders(){
		boxLoader = new DataLoader(0, this){

			@Override
			protected int getLoadingPath() {
				return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
			}

			@Override
			protected boolean cannedEnabled() {
				return getCannedLoadingId() != 0;
			}

			@Override
			protected String getLoadingUrl() {
				return null;
			}
	    	
			// Loads only when a loading id is set; dispatchBoxLoaders passes a game id with each
			// call.
			@Override
			protected boolean loadRequired() {
				return loadingId != null;
			}
			
		};
		
		// One wrapper serves all three boxes. loadBoxWithNode sorts each result by game id, and
		// each populate pass redraws every box that has data.
		boxWrapper = new DataLoader.LoadFunctionWrapper () {

			@Override
			public void loadCallback(Node root) {
				loadBoxWithNode(root);
			}

			@Override
			public void loadJSONCallback(String response) {
			}

			@Override
			public void populateCallback() {
				populateHeadlineBox();
			}
			
		};
		
		radioLoader = new DataLoader(0, this){

			@Override
			protected int getLoadingPath() {
				return R.string.LOADING_PATH_RADIO;
			}

			@Override
			protected boolean cannedEnabled() {
				return getCannedLoadingId() != 0;
			}

			@Override
			protected String getLoadingUrl() {
				return null;
			}

			@Override
			protected boolean loadRequired() {
				return true;
			}
			
		};
		
		// Radio requests carry location parameters when server geo reporting is enabled.
		radioLoader.reportLocationParameters(BaseConfig.SERVER_GEO_REPORTING_ENABLED);
		
		radioWrapper = new DataLoader.LoadFunctionWrapper () {

			@Override
			public void loadCallback(Node root) {
				radioData = new RadioData(root);
				DLog.v("Got radio data in Home, size: " + radioData.size());
			}

			@Override
			public void loadJSONCallback(String response) {
			}

			@Override
			public void populateCallback() {
				// The stream is set only when the feed has at least one entry, so an empty feed
				// leaves the current stream untouched.
				if(radioData != null && radioData.size() > 0){
					DLog.v("Calling setRadioStream() in Home");
					setRadioStream(radioData);
				}
			}
			
		};
		
		twitterLoader = new DataLoader(0,this){
			
			@Override
			protected String getLoadingUrl(){
				
				// The URL is the config base URL followed by the timeline path; both come from
				// string resources.
				String res = HomeActivity.this.getResources().getString(R.string.config_base_url) + HomeActivity.this.getResources().getString(R.string.LOADING_PATH_TWITTER_KIT);
				return res;
			}
			
			@Override
			protected boolean loadRequired(){
				return true;
			}
			
		};
		
		twitterWrapper = new DataLoader.LoadFunctionWrapper () {

			@Override
			public void loadCallback(Node root) {
				twitterKitData = new TwitterKitData(root);
				
			}

			@Override
			public void loadJSONCallback(String response) {
			}

			@Override
			public void populateCallback() {
				populateTwitterKitAdapter();
			}
			
		};
		
		currentGameRequest = new CurrentGameRequest(this);
	}

	
	/**
	 * Dispatches one load per non-null id; empty-string ids are still dispatched. In draft and
	 * offseason modes all three ids are null, so nothing loads.
	 */
	private void dispatchBoxLoaders(String leftGameId, String rightGameId, String currentGameId) {
		if(leftGameId != null){ boxLoader.dispatchLoad(leftGameId, boxWrapper, false); }
		if(rightGameId != null){ boxLoader.dispatchLoad(rightGameId, boxWrapper, false); }
		if(currentGameId != null){ boxLoader.dispatchLoad(currentGameId, boxWrapper, false); }
	}

	
	@Override
	protected void onStart(){
		super.onStart();
		
		// isAppLaunch is true only between onCreate and this first start.
		isAppLaunch = false;
		ProximityIntegrationManager.onActivityStart(this);
	}

    /**
     * Checks when the venue lacks 4G, when the cached location is older than
     * CACHE_EXPIRATION_MILLIS, or when the user is not currently in the venue; that last case also
     * forces the check. The modal may slide in only if the user has not cancelled the location
     * dialog.
     */
    private void initiateVenueCheck() {
        DLog.v("VenueCheck|GeoCheck", "INitiating venue check. current status: " + userIsInVenue());
        boolean venueCheckNeeded = !userIsInVenue();

        if (!BaseConfig.VENUE_HAS_4G || LocationCache.isExpired(this, CACHE_EXPIRATION_MILLIS) || venueCheckNeeded) {
            performVenueCheck(!userCanceledLbsDialog(), false, venueCheckNeeded);
        }
    }

    /**
     * The location callback's thread is not assumed, so the update is posted to the UI thread.
     * There it rebuilds venue-dependent tabs and highlight rows, then refreshes the screen.
     */
    private void performVenueCheck(boolean canSlideVenueModal, boolean dialogChoice, boolean force) {
        super.venueCheck(canSlideVenueModal, dialogChoice, new GeoFencedVenueActivity.LocationUpdateListener() {
            @Override
            public void onLocationUpdated(boolean callbackUpdateCheck, boolean updatedStatus) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DLog.v("VenueCheck|GeoCheck", "Retruned from venue check and refreshing. current status: " + GeoFencedVenueActivity.userIsInVenue());
                        handleVenueCheckUpdate();
                        refresh(false, false);
                    }
                });
            }
        }, force);
    }

    /**
     * Rebuilds the tab bar and reloads every tab only when tab visibility depends on venue status
     * and custom tab data exists. Highlight rows are adjusted in either case.
     */
    private void handleVenueCheckUpdate() {
        userIsInVenue();
        if (VENUE_CHECKED_TABS) {
            if (filterBarData != null) {
                setupListFilterBar(filterBarData.tabs);
                loadListData(filterBarData.tabs);
            }
        }
        handleHighlightsInVenueStatus();
    }

    @Override
	protected void onResume() {
		super.onResume();

        if (VENUE_CHECKED_TABS) {
		    initiateVenueCheck();
        }

		paused = false;
		DLog.v("Calling onResume() in HomeActivity");
		
		// Clearing these lets the ad set fetched next be spliced again. The INLINE_AD check in the
		// splice loops keeps an ad from being inserted where one already sits.
		this.populatedAds = false;
	    this.populatedMediaAds = false;
	    this.populatedScheduleAds = false;
	    this.populatedScoresAds = false;
	    this.populatedTwitterAds = false;
	    this.readyForAds = false;

        // Fetches home inline ads on an IO thread and handles them on the main thread; null or
        // empty results are dropped. Media and scores get the ads at once if their rows exist;
        // otherwise the set is cached in inlineAds. Schedule and tweet rows pick up the cached set
        // only from their own populate methods.
        this.subscriptions.add(AdService.getInlineAdsObservable("HOME",
                "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AdsData.InlineAds>() {
                    @Override
                    public void call(AdsData.InlineAds iad) {
                        DLog.v("INLINES", "In fragment onInlineAdsReceived");
                        if(iad == null) return;
                        if(iad.isEmpty()) return;
                        if(mediaReadyForAds){
                            populateMediaInlineAds(iad);
                            populatedMediaAds = true;
                        }else{
                            inlineAds = iad;
                            populatedMediaAds = false;
                        }
                        if(scoresReadyForAds){
                            populateScoresInlineAds(iad);
                            populatedScoresAds = true;
                        }else{
                            inlineAds = iad;
                            populatedScoresAds = false;
                        }
                    }

                }));
		
		// -1 makes every visible position count as newly shown at the next impression report.
		lastMin = -1;
		lastMax = -1;
		handleLaunchFromPushNotification();

        // Mark the home entry as the current menu selection
        YinzMenuActivity.currentId = "0";


		// A fresh thread each resume, because the previous one was interrupted in onPause and a
		// Java Thread cannot be started twice.
		headlinePhotoThread = new HeadlinePhotoThread(this, headlinePhotoGroupFront, headlinePhotoGroupBack, this);
		headlinePhotoThread.start();
		
		if (TAP_TEXT_ENABLED)
			this.hasShownTapText = false;

        if (VENUE_CHECKED_TABS) {
            initiateVenueCheck();
        }
		
		if(whamCityInterface != null){
			whamCityInterface.update();
		}

        prerollConfigListener = mPrerollConfigListener;

        // Marks the loyalty game as active only when the returned box state is CURRENT; an error
        // marks it inactive. onPause unsubscribes.
        currentGameSubscritpion = currentGameRequest.call()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BoxScoreData>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) { LoyaltyManager.setGameIsActive(false); }

                    @Override
                    public void onNext(BoxScoreData boxScoreData) {
                        LoyaltyManager.setGameIsActive(boxScoreData.box_state == BoxScoreData.BoxState.CURRENT);
                    }
                });
	}

	@Override
	protected void onPause(){
		super.onPause();
		// Forces the next onScroll on the media tab to report impressions after returning.
		lastFirst = -1;
		
		// interrupt headline photo thread
		if (headlinePhotoThread != null && headlinePhotoThread.isAlive()) {
			headlinePhotoThread.interrupt();
		}

        if (currentGameSubscritpion != null) {
            currentGameSubscritpion.unsubscribe();
            currentGameSubscritpion = null;
        }

        prerollConfigListener = null;
	}

	@Override
	protected void onDestroy(){
		// The hook is dropped before the base teardown so the app-level object no longer refers to
		// this activity.
		onSplashGoneInterface = null;
		
		super.onDestroy();
	}

	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Every result goes to the proximity manager, the tweet auth client and then the base
    	// class, in that order; the codes are not filtered here.
    	ProximityIntegrationManager.onActivityResult(requestCode, resultCode, data, this);

        authClient.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

      

	/**
	 * Reads and clears LAUNCH_BOX_ID before starting the game screen, so a later resume does not
	 * open the same game again. One app family (per Config.isNHLApp) opens the tabbed game stats
	 * on tab 0; the rest open the box score screen.
	 */
	private void handleLaunchFromPushNotification(){
		String boxId = LAUNCH_BOX_ID;
		if(boxId != null){
			LAUNCH_BOX_ID = null;
			
			Intent intent;
			if(Config.isNHLApp()){
				intent = new Intent(this, GameStatsTabActivity.class);
				intent.putExtra("Game stats tab activity extra game id", boxId);
				intent.putExtra("Game stats tab activity extra selected type", 0);
			}
			else{
				intent = new Intent(this, BoxScoreActivity.class);
				intent.putExtra("Gametracker activity extra game id", boxId);
			}
			super.startActivity(intent);
		}
	}

	@Override
	protected void loadWithNode(Node root) {
		homeData = new HomeData(root);
		LoyaltyManager.setGameday(homeData.isGameday);
	}

	@Override
	protected void populateTitlebar(){
		super.populateTitlebar();
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// For every app id except one, the refresh button gets the headline background and tint;
		// for that app id the icon is tinted opaque white instead.
		if (!com.belravel.nba.mobile.util.config.Config.APP_ID.equals("NBA_CLE")) {
			refreshButton.setBackgroundResource(R.drawable.headline_icon_bg_state);
			ImageView refreshImageView = (ImageView) refreshButton.findViewById(R.id.view_button_titlebar_icon);
			refreshImageView.setColorFilter(getResources().getColor(com.example.testapp.R.color.headline_icon_tint));
		}
		else{
			ImageView refreshImageView = (ImageView) refreshButton.findViewById(R.id.view_button_titlebar_icon);
			refreshImageView.setColorFilter(Color.argb(255,255,255,255));
		}
		
		if(MESSAGE_CENTER_ENABLED){
			// The extra right icon fires the message-center action event; its icon is then found
			// in the right frame and tinted white.
			titlebar.setAdditionalRightIconButton(this, R.drawable.icon_messages, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntegrationEventManager.performActionEvent("third party message center launch event type", HomeActivity.this);
				}
			}, 20, false);
			
			View messages = titlebar.rightFrame.findViewById(R.id.view_button_titlebar_icon);
			if(messages instanceof ImageView){
				((ImageView) messages).setColorFilter(Color.argb(255,255,255,255));
			}
			
		}
		
		// Both buttons start GONE. TicketUpgradeButtonUpdate sets their visibility as the headline
		// scrolls and when populate runs in the offseason.
		if(TICKET_UPGRADE_ENABLED){
			ticketsButton = inflate.inflate(R.layout.button_headline_upgrade, null);
			
			FontTextView ticketsText = (FontTextView)ticketsButton.findViewById(R.id.button_item_box_text);
			ticketsText.setText("TICKETS");
			
			titlebar.setAdditionalRightView(this, ticketsButton, false);
			ticketsButton.setOnClickListener(this);
			ticketsButton.setVisibility(View.GONE);
			
			upgradeButton = inflate.inflate(R.layout.button_headline_upgrade, null);
			
			titlebar.setAdditionalRightView(this, upgradeButton, false);
			upgradeButton.setOnClickListener(this);	
			upgradeButton.setVisibility(View.GONE);
			
		}
		
		// When only ticket purchase is enabled, the single tickets button is managed by
		// TicketPurchaseButtonUpdate.
		if(TICKET_PURCHASE_ENABLED){
			ticketsButton = inflate.inflate(R.layout.button_headline_upgrade, null);

			FontTextView ticketsText = (FontTextView)ticketsButton.findViewById(R.id.button_item_box_text);
			ticketsText.setText("TICKETS");
			
			titlebar.setAdditionalRightView(this, ticketsButton, false);
			ticketsButton.setOnClickListener(this);
			ticketsButton.setVisibility(View.GONE);
		}
	}

    /**
     * Shows the tickets button only when the right game has a ticket link. Unless ALWAYS_SHOW is
     * set, it also requires the pager to be past halfway into its last page.
     */
    private class TicketPurchaseButtonUpdate implements Runnable {
        @Override
        public void run() {
            boolean hasTickets = hasTickets(rightGameId, schedData);
            if(!TICKET_PURCHASE_ALWAYS_SHOW) {
                if (!scrolledRight) {  // hidden until the right page is mostly on screen
                    ticketsButton.setVisibility(View.GONE);
                } else {
                    ticketsButton.setVisibility(hasTickets ? View.VISIBLE : View.GONE);
                }
            } else {
                ticketsButton.setVisibility(hasTickets ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.home_activity_new);

        // Root view for the activity.
        rootFrame = (SizeReportingRelativeLayout)findViewById(R.id.home_activity_root_frame);

        // Titlebar at top
        titlebar = (YinzToolbar)findViewById(R.id.home_activity_titlebar);
        DLog.v("Calling setupTitlebar from populateViews() in HOme Activity");
        setUpTitlebar();

        // front and back frames for photos
        headlinePhotoGroupFront = (RelativeLayout)findViewById(R.id.home_feature_image_frame_front);
        headlinePhotoGroupBack = (RelativeLayout)findViewById(R.id.home_feature_image_frame_back);

        // parent of headline photos
        featureFrame = (RelativeLayout)findViewById(R.id.home_feature_frame);
        // overlay of headline photo
        feature_overlay = (ImageView)findViewById(R.id.home_feature_overlay);

        portraitDisplayWidth = BaseConfig.DISPLAY_WIDTH;

        // On a density-3 screen, 229.5dp gives 688px and 44dp gives 132px, so the list slides
        // 556px between the collapsed and expanded positions.
        titlebar_height = UiUtils.pixelsFromDips(44, this);
        headline_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 229.5f, getResources().getDisplayMetrics());
        expandDistance = headline_height - titlebar_height;
        final int boxscore_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180f, getResources().getDisplayMetrics());

        // set current x position for scroll view & photo group
        mX = portraitDisplayWidth;
        // fixed size for the headline frame and its overlay
        featureFrame.setLayoutParams(new RelativeLayout.LayoutParams(portraitDisplayWidth, headline_height));
        feature_overlay.setLayoutParams(new RelativeLayout.LayoutParams(portraitDisplayWidth, headline_height));

        expandButton = findViewById(R.id.expand_button_right);
        findViewById(R.id.expand_button_left).setVisibility(View.GONE);
        expandButtonIcon = (ImageView) findViewById(R.id.expand_button_right_icon);
        // The expand button shows only when expand mode is enabled; the left variant is always
        // hidden.
        expandButton.setVisibility(EXPAND_MODE_ENABLED ? View.VISIBLE : View.GONE);

        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleList();
            }
        });


        // set static frame to hold filter list
        filterListFrame = (RelativeLayout)findViewById(R.id.filter_list_frame);
        transparentView = findViewById(R.id.transparent_placeholder_view);
        // Gingerbread lacks View.setY, so a transparent spacer of headline height pushes the list
        // down there. Newer versions place the frame with setY.
        if (BaseConfig.IS_GINGERBREAD) {
            transparentView.setLayoutParams(new LinearLayout.LayoutParams(10, headline_height) );
            transparentView.setVisibility(View.VISIBLE);
        } else {
            transparentView.setVisibility(View.GONE);
            filterListFrame.setY(headline_height);
        }
        /*
         * Headline scroll view
         */
        scrollView = ((HeadlineScrollView) findViewById(R.id.feature_scroll_view));
        // Called as the pager moves, with x as the horizontal offset in pixels. It updates the
        // photo blur, recomputes the page flags and alpha, starts the tap text at either end, and
        // posts title and ticket updates to the UI thread.
        scrollView.setScrollUpdateListener(scrollUpdateListener = new HeadlineScrollView.ScrollUpdateListener() {
            @Override
            public void onScrollUpdate(int x, int y, float xRate, float yRate) {
                mX += xRate;
                mY += yRate;
                DLog.v("HeadlineScroll", "Scroll callback: x: " + x);
                headlinePhotoThread.updateBlur(x);
                int scrollThresholdForRight  = ((scrollChildCount-1)*portraitDisplayWidth) - (portraitDisplayWidth/2); // past the halfway point of the last page
                // With 3 pages of 1080px the threshold is 2*1080 - 540 = 1620, so x above 1620
                // counts as scrolled right, and only x = 2160 is fully right.
                scrolledRight = x >  (scrollThresholdForRight);
                scrolledFullRight = x == ((scrollChildCount-1)*(portraitDisplayWidth));
                scrolledFullLeft = x == 0;

                scrollAlpha = (float) x / portraitDisplayWidth;
                if(TAP_TEXT_ENABLED) {
                    if(scrolledFullLeft || scrolledFullRight) {
                        updateTapText();
                    }
                }
                // In draft mode the title alpha follows the scroll, so it is refreshed on every
                // scroll callback.
                boolean draftMode =  (homeData != null && homeData.state == HomeData.HomeState.DRAFT);

                if(draftMode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setDraftTitlebarVisibility();
                        }
                    });
                }
                /* ------------------------------
                 * Handle Ticket Buttons
                 * ------------------------------ */
                if (TICKET_UPGRADE_ENABLED) {
                    runOnUiThread(new TicketUpgradeButtonUpdate());
                } else if (TICKET_PURCHASE_ENABLED) {
                    runOnUiThread(new TicketPurchaseButtonUpdate());
                }
            }
        });

        // Side boxes are one page wide and 180dp tall. Their score headers start INVISIBLE until
        // populateScoreItem fills them.
        slidingGameView = inflate.inflate(R.layout.headline_game_sliding_view, null);
        leftGameGroup = slidingGameView.findViewById(R.id.left_game_group);
        leftGameGroup.setVisibility(View.INVISIBLE);
        rightGameGroup = slidingGameView.findViewById(R.id.right_game_group);
        rightGameGroup.setVisibility(View.INVISIBLE);

        leftBox = slidingGameView.findViewById(R.id.headline_boxscore_left);
        leftBox.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, boxscore_height));
        leftBox.setOnClickListener(this);
        rightBox = slidingGameView.findViewById(R.id.headline_boxscore_right);
        rightBox.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, boxscore_height));
        rightBox.setOnClickListener(this);

        // The live-game box is part of the main layout rather than the pager, and stays hidden
        // until a CURRENT state shows it.
        currentBox = findViewById(R.id.headline_boxscore_center);
        currentBox.setVisibility(View.GONE);
        currentBox.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, boxscore_height));
        currentBox.setOnClickListener(this);

        leftScore = slidingGameView.findViewById(R.id.home_score_view_left);
        rightScore = slidingGameView.findViewById(R.id.home_score_view_right);
        View spacer = slidingGameView.findViewById(R.id.spacer_view);

        int scoreWidth = (int) getResources().getDimension(R.dimen.headline_score_view_width);
        // The spacer takes the page width left between the two score views: with a 1080px page and
        // a 300px score view it is 1080 - 600 = 480px.
        int spacerWidth = portraitDisplayWidth - (scoreWidth * 2);
        DLog.v("Spacer Width: " + spacerWidth + " diplay Width: " + portraitDisplayWidth + " scoreWidth" + scoreWidth);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 10));

        slidingOffseasonView = inflate.inflate(R.layout.headline_offseason_sliding_view, null);
        View offseasonView = slidingOffseasonView.findViewById(R.id.headline_offseason_view);
        // The offseason and draft pages are one page wide and 49dp shorter than the headline. Each
        // sliding view gets a minimum width of two pages, so the pager has a second page to scroll
        // to.
        offseasonView.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, headline_height - UiUtils.pixelsFromDips(49, this)));
        keydateFrame = (LinearLayout)slidingOffseasonView.findViewById(R.id.keydate_frame);
        slidingOffseasonView.setMinimumWidth(portraitDisplayWidth * 2);
        slidingOffseasonView.findViewById(R.id.spacer_view).setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 30));
        alertView = findViewById(R.id.home_alert_view);


        slidingDraftView = inflate.inflate(R.layout.headline_draft_sliding_view, null);
        View draftView = slidingDraftView.findViewById(R.id.headline_draft_view);
        draftView.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, headline_height - UiUtils.pixelsFromDips(49, this)));
        slidingDraftView.setMinimumWidth(portraitDisplayWidth * 2);
        slidingDraftView.findViewById(R.id.spacer_view).setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 30));

        /* Draft View */
        ImageView scrollEdge = (ImageView)slidingDraftView.findViewById(R.id.headline_scroll_edge);
        // The draft list scrolls vertically inside the headline and uses the edge image as its
        // scroll indicator.
        HeadlineVerticalScrollView draftScroll = ((HeadlineVerticalScrollView) slidingDraftView.findViewById(R.id.home_draft_view_scroll_view));
        draftScroll.setEdgeImage(scrollEdge);
        draftBoardView = findViewById(R.id.home_draft_board_view);

        /* Filter buttons above the list */
        listFilterButtonFrame = (LinearLayout)findViewById(R.id.filter_button_frame);

        listAdapter = new HomeListAdapter(this, new ArrayList<HomeRow>());
        // Images fetched by the adapter are delivered to onImageRetreived through mainHandler.
        listAdapter.setCacheListener(this, mainHandler);

        // list to hold stories
        list = (ListView)findViewById(R.id.list);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState)
                {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        listIsScrolling = false;
                    break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        listIsScrolling = true;
                    break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        listIsScrolling = true;
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                DLog.v("first = " + firstVisibleItem + " total = " + visibleItemCount);
                // Impressions are reported only on the media tab, only when the visible window
                // moved or changed size, and not while paused.
                if(HomeData.ListType.getId(HomeData.ListType.MEDIA).equals(currentTabId) && (firstVisibleItem != lastFirst || lastCount != visibleItemCount) && !paused) {
                    reportAds(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
                    lastFirst = firstVisibleItem;
                    lastCount = visibleItemCount;
                }
            }
        });


        // Whenever the root frame changes size, the list frame height is recomputed as the new
        // height minus the titlebar (expanded) or headline (collapsed) height and the sponsor
        // image height. For example, h = 1800, headline 688 and sponsor 150 give a collapsed list
        // of 962px.
        rootFrame.setSizeReportListener(new SizeReportingRelativeLayout.SizeReportListener() {
            @Override
            public void onSizeReported(int w, int h, int oldW, int oldH) {
                DLog.v("Config", "Resized Child Frame: w: " + w + " h: " + h);
                int sponsorHeight = 0;
                if (sponsorImage != null) {
                    // Measured with an exact width and an unspecified height, so its natural
                    // height is known before layout.
                    sponsorImage.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    DLog.v("Config", "Sponsor visible?  " + (sponsorImage.getVisibility() == View.VISIBLE) + ", h: " + sponsorImage.getHeight() + ", measured h: " + sponsorImage.getMeasuredHeight() + ", from layoutparams: " + sponsorImage.getLayoutParams().height);
                    sponsorHeight = sponsorImage.getMeasuredHeight();
                }
                availableHeight = h;
                DLog.v("Config", "Setting filterlistframe height: " + (availableHeight - headline_height - sponsorHeight));
                filterListFrame.setLayoutParams(new LinearLayout.LayoutParams(w,list_expanded ? availableHeight - titlebar_height - sponsorHeight : availableHeight - headline_height - sponsorHeight));
            }
        });

    }

    /**
     * Expand slides the list frame's y from headline_height to titlebar_height over 300ms;
     * collapse does the reverse. The final frame height is set only when an animation ends.
     * list_expanded flips as soon as the animation starts, so a second tap during a slide starts
     * the opposite animator.
     */
    private void toggleList() {
        if(expandListAnimator == null) {
            expandListAnimator = ObjectAnimator.ofFloat(filterListFrame, "y", headline_height, titlebar_height);
            expandListAnimator.setInterpolator(new DecelerateInterpolator());
            expandListAnimator.setDuration(300);
            expandListAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Expanded height is the available height minus the titlebar; the
                            // accessibility label switches to the shrink wording.
                            filterListFrame.setLayoutParams(new LinearLayout.LayoutParams(Config.DISPLAY_WIDTH, availableHeight - titlebar_height));
                            expandButtonIcon.setContentDescription(getString(R.string.acc_home_expand_btn_shrink));
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }
        if(collapseListAnimator == null) {
            collapseListAnimator = ObjectAnimator.ofFloat(filterListFrame, "y", titlebar_height, headline_height);
            collapseListAnimator.setInterpolator(new DecelerateInterpolator());
            collapseListAnimator.setDuration(300);
            collapseListAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            filterListFrame.setLayoutParams(new LinearLayout.LayoutParams(Config.DISPLAY_WIDTH, availableHeight - headline_height));
                            expandButtonIcon.setContentDescription(getString(R.string.acc_home_expand_btn_expand));
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }

        // The rotation is chosen from the state before toggling. The fill settings keep the arrow
        // at its end angle after the animation.
        rotateAnimation = AnimationUtils.loadAnimation(this, list_expanded ? R.anim.nav_icon_arrow_rotate_hide : R.anim.nav_icon_arrow_rotate_show);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillBefore(true);
        rotateAnimation.setFillAfter(true);

        if(!list_expanded) {
            expandListAnimator.start();
            expandButtonIcon.startAnimation(rotateAnimation);
        } else {
            collapseListAnimator.start();
            expandButtonIcon.startAnimation(rotateAnimation);
        }
        list_expanded = !list_expanded;
    }

    /**
     * Reports positions in [firstVis, lastVis] that fall outside the previous window [lastMin,
     * lastMax]. With a previous window of 3..8 and a new one of 5..10, only 9 and 10 are checked.
     * With both bounds at -1, every visible position is new.
     */
    protected void reportAds(int firstVis, int lastVis) {
        // report impressions for ads and sponsored media that newly came into view
        DLog.v("first visible item = "  + firstVis);
        for(int i = firstVis; i <= lastVis; i++) {
            DLog.v("Checking item " + i);
            if((i > lastMax || i < lastMin)) {
                // Inline ad rows report an ad impression; media rows showing a sponsor report a
                // sponsored-media impression; other rows report nothing.
                if(((HomeRow)list.getItemAtPosition(i)).type == HomeRow.Type.INLINE_AD) {
                    DLog.v("New ad visible at pos " + i);
                    AnalyticsManager.registerInlineImpressionEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), ((HomeRow)list.getItemAtPosition(i)).ad.id, getAnalyticsTeamId(), false);
                } else if(isMedia(((HomeRow)list.getItemAtPosition(i)).type) && ((HomeRow)list.getItemAtPosition(i)).mediaItem.showingSponsor) {
                    DLog.v("Sponsored media visible at pos " + i);
                    AnalyticsManager.registerSponsoredMediaImpressionEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), ((HomeRow)list.getItemAtPosition(i)).mediaItem.id, getAnalyticsTeamId());
                }
            }
        }
        lastMin = firstVis;
        lastMax = lastVis;
    }

    /**
     * Small and large variants of the four media kinds; onItemClick treats the same eight types as
     * playable media.
     */
    protected boolean isMedia(HomeRow.Type type) {
        switch(type) {
            case AUDIO:
            case AUDIO_LG:
            case NEWS:
            case NEWS_LG:
            case VIDEO:
            case VIDEO_LG:
            case PHOTOS:
            case PHOTOS_LG:
                return true;
            default:
                return false;
        }
    }

    //endregion

    @Override
    protected void populate()
    {
        // Populate headline boxes from previously loaded data
        populateHeadlineContent();

        // The custom tab config is fetched on a new thread each pass. Its result arrives later, so
        // the filterBarData check below may still use the previous config or, on first load, skip.
        if(CUSTOM_TAB_BAR)
        {
            // Load tab config
            DLog.v("Tabs", "Loading Home Tab Config");
            new Thread(){
                @Override
                public void run() {
                    loadCustomTabConfigSync();
                }
            }.start();
        }

        // In the offseason, ticket button visibility is also set here, not only from the scroll
        // listener.
        if (homeData.state == HomeData.HomeState.OFFSEASON) {
            DLog.v("SHOW TICKET BUTTONS");
            if (TICKET_UPGRADE_ENABLED)
                runOnUiThread(new TicketUpgradeButtonUpdate());
            else if (TICKET_PURCHASE_ENABLED)
                runOnUiThread(new TicketPurchaseButtonUpdate());
        }

        // If we're using the custom tab bar
        if(CUSTOM_TAB_BAR)
        {
            if(filterBarData != null)
                loadListData(filterBarData.tabs);
        }
        // Default behaviour
        else {
            // Set initial tab
            if (currentTabId == null && homeData.defaultTabId != null && homeData.defaultTabId.length() > 0)
                currentTabId = homeData.defaultTabId;

            // If we haven't loaded the list filter bar, do that now
            if (listFilterButtonFrame.getChildCount() == 0)
                setupListFilterBar(homeData.tabs);

            // Default mode takes its tabs and default tab from homeData. The tab id is taken from
            // homeData only when none is set yet, so refreshes keep the user's choice.
            loadListData(homeData.tabs);
        }

        // Show child view
        childView.setVisibility(View.VISIBLE);

        // If we use titlebar or menu radio, fetch the radio data
        if(YinzMenuActivity.has_titlebar_radio || YinzMenuActivity.has_menu_radio)
            loadRadioData();

        // Timeline config is loaded on every populate when the timeline kit is in use.
        if(USE_TWITTERKIT)
            twitterLoader.dispatchLoad(twitterWrapper, false);
        
        // Report the app visit to the loyalty program once
        if (!reported_app_visit) {
            reported_app_visit = true;
            // Reported once per instance, guarded by reported_app_visit.
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.OPEN_APP));
        }
    }

    /**
     * Dispatched from populate when either the titlebar or the menu hosts the radio.
     */
    private void loadRadioData() {
        radioLoader.dispatchLoad(radioWrapper, false);
    }

    /**
     * Checks the homeData alerts list and shows the first alert
     * if it hasn't been shown (one-time alerts) or dismissed yet.
     */
    private void checkAlerts()
    {
        // Only the first alert in the list is considered. For a one-time alert, alertHasBeenShown
        // also records the id, so the banner shows on this pass and not on later launches.
        if(homeData.alerts.size() > 0)
        {
            current_alert =  homeData.alerts.get(0);

            TextView text;

            // If the alert is marked one time, make sure we haven't shown it already
            boolean displayAlert;
            if(current_alert.one_time)
                displayAlert = !alertHasBeenShown(current_alert.id);
            else
                displayAlert = true;

            // Has not shown and has not been dismissed, so show
            if(displayAlert && !alertDismissed)
            {
                // Set text
                text = (TextView) alertView.findViewById(R.id.alert_text);
                text.setText(current_alert.text);

                // Set onClickListeners
                alert_close = alertView.findViewById(R.id.alert_button_dismiss);
                alert_close.setOnClickListener(this);

                alert_go = alertView.findViewById(R.id.alert_button_open);
                alert_go.setOnClickListener(this);

                // If the alert doesn't have a URL, that button is invisible, otherwise visible
                alert_go.setVisibility(current_alert.hasUrl ? View.VISIBLE : View.GONE);

                // Show the alert
                alertView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the banner's visibility rather than a flag, so it reflects whatever checkAlerts or the
     * close button last did.
     */
    private boolean alertShowing()
    {
        return alertView != null && alertView.getVisibility() == View.VISIBLE;
    }

    /**
     * Chooses the headline content from homeData.state. A visible alert hides the pager and box;
     * DRAFT shows the draft page; OFFSEASON shows key dates or nothing; any other state shows the
     * game boxes. It then dispatches box loads for the resulting ids and saves the state as
     * currentState for the next pass.
     */
    private void populateHeadlineContent()
    {

        //If there's an alert to show, do that
        checkAlerts();

        if(alertShowing())
        {
            scrollView.setVisibility(View.GONE);
            currentBox.setVisibility(View.GONE);
            // With an alert showing, only the blurred photo sits behind the banner.
            headlinePhotoThread.showBlurredOnly(true);
            draftBoardView.setVisibility(View.GONE);
            if (homeTitle != null)
                homeTitle.setVisibility(View.GONE);
        }
        else
        {
            switch (homeData.state) {
                case DRAFT:
                    rightGameId = null;
                    leftGameId = null;
                    currentGameId = null;

                    scrollView.setVisibility(View.VISIBLE);
                    draftFrame = (LinearLayout) slidingDraftView.findViewById(R.id.home_draft_view_scroll_frame);
                    draftFrame.setOnClickListener(this);
                    // The draft view is added only to an empty pager, as two pages starting on
                    // page 0.
                    if (scrollView.getChildCount() == 0) {
                        scrollView.addView(slidingDraftView);
                        scrollChildCount = 2;
                        scrollView.reset(scrollChildCount, 0);
                    }
                    if (homeData.draftData.draftRunning && !alreadyTransitionedToLiveDraft) {
                        alreadyTransitionedToLiveDraft = true;
                        scrollView.snapToChild(1);
                    }
                    currentBox.setVisibility(View.GONE);
                    headlinePhotoThread.showBlurredOnly(homeData.draftData.draftRunning);
                    populateDraftView(homeData.draftData);
                    setTitle(homeData.draftData.title);
                    setDraftTitlebarVisibility();
                    break;
                case OFFSEASON:
                    // Without key dates the headline shows just the unblurred photo, and no box
                    // loads are dispatched because the ids are null.
                    if (!homeData.hasOffseasonDates) {
                        rightGameId = null;
                        leftGameId = null;
                        currentGameId = null;

                        scrollView.setVisibility(View.GONE);
                        currentBox.setVisibility(View.GONE);
                        draftBoardView.setVisibility(View.GONE);

                        headlinePhotoThread.showBlurredOnly(false);
                        break;
                    }

                    currentGameId = null;
                    rightGameId = null;
                    leftGameId = null;

                    scrollView.setVisibility(View.VISIBLE);

                    // An existing game or draft view is replaced with the offseason view; if the
                    // offseason view is already the child, it stays and keeps its scroll position.
                    if (scrollView.getChildCount() > 0) {
                        View firstChild = scrollView.getChildAt(0);
                        if (firstChild.equals(slidingGameView) || firstChild.equals(slidingDraftView)) {
                            scrollView.removeAllViews();
                            scrollView.addView(slidingOffseasonView);
                            setScrollViewState(2, 0);
                        }
                    } else {
                        scrollView.addView(slidingOffseasonView);
                        setScrollViewState(2, 0);
                    }

                    currentBox.setVisibility(View.GONE);
                    draftBoardView.setVisibility(View.GONE);

                    headlinePhotoThread.showBlurredOnly(false);

                    setTitle("");
                    populateOffseasonView();
                    break;
                default:
                    draftBoardView.setVisibility(View.GONE);

                    currentGameId = homeData.currentGameId;
                    rightGameId = homeData.rightGameId;
                    leftGameId = homeData.leftGameId;

                    scrollChildCount = 0;

                    int nGameGroups;

                    // currentState still holds the previous pass's state at this point, because it
                    // is assigned at the end. This branch therefore follows the previous state,
                    // not homeData.state.
                    if (currentState == HomeData.HomeState.CURRENT) {
                        headlinePhotoThread.showBlurredOnly(true);
                        if (!"".equals(currentGameId)) {
                            currentBox.setVisibility(View.VISIBLE);
                            nGameGroups = 1;
                        } else
                            nGameGroups = 0;
                    } else {
                        headlinePhotoThread.showBlurredOnly(false);
                        if (!"".equals(leftGameId)) {
                            leftBox.setVisibility(View.VISIBLE);
                            nGameGroups = 1;
                        } else {
                            leftBox.setVisibility(View.GONE);
                            nGameGroups = 0;
                        }
                        if (!"".equals(rightGameId)) {
                            rightBox.setVisibility(View.VISIBLE);
                            ++nGameGroups;
                        } else
                            rightBox.setVisibility(View.GONE);
                    }

                    // Both side games present: three slots; one of them: two; none: the counted groups
                    if (nGameGroups != 3 && ("".equals(rightGameId) || "".equals(leftGameId))) {
                        // Preview with both ids set gives 2 groups and neither id empty, so 3
                        // pages. Left set and right empty gives 2 pages. Live with a current game
                        // and both side ids empty gives 1 page.
                        if ("".equals(rightGameId) && "".equals(leftGameId))
                            scrollChildCount = nGameGroups;
                        else
                            scrollChildCount = 2;
                    } else
                        scrollChildCount = 3;

                    if (scrollView.getChildCount() == 0) {
                        // The game view is added only to an empty pager and is sized to pages
                        // times page width. It starts on page 0 with two pages and on page 1
                        // otherwise, and the blur is primed for that offset.
                        slidingGameView.setMinimumWidth(scrollChildCount * portraitDisplayWidth);
                        scrollView.addView(slidingGameView);
                        scrollView.reset(scrollChildCount, scrollChildCount == 2 ? 0 : 1);
                        headlinePhotoThread.updateBlur(scrollChildCount == 2 ? 0 : portraitDisplayWidth);
                    }

                    break;
            }

            // Results come back through boxWrapper, which sorts them by id and redraws the boxes.
            dispatchBoxLoaders(leftGameId, rightGameId, currentGameId);
        }

        currentState = homeData.state;
    }

    private void setScrollViewState(int scrollChildCount, int scrollIndex)
    {
        this.scrollChildCount = scrollChildCount;
        this.scrollView.reset(scrollChildCount, scrollIndex);
        DLog.v("HeadlineScroll", "Just set scrollView state");
        this.scrollUpdateListener.onScrollUpdate(scrollIndex * portraitDisplayWidth, 0, 0.0F, 0.0F);
    }

    /**
     * Matches the result's gameId against left, right and then current, in that order. A result
     * matching none of them is dropped, for example one arriving after the ids changed.
     */
    private void loadBoxWithNode(Node node)
    {
        BoxScoreData boxScoreData = new BoxScoreData(node);
        if (boxScoreData.gameId.equals(leftGameId))
            leftBoxData = boxScoreData;
        else if (boxScoreData.gameId.equals(rightGameId))
            rightBoxData = boxScoreData;
        else if (boxScoreData.gameId.equals(currentGameId))
            currentBoxData = boxScoreData;
    }

    /**
     * Redraws each box that has data, then sets pager and live-box visibility by homeData.state.
     * CURRENT hides the pager, shows the live box, and shows the upgrade button when upgrades are
     * enabled.
     */
    private void populateHeadlineBox()
    {
        if (leftBoxData != null) {
            setHeadlineScoreItem(leftGameGroup, leftScore, homeData, leftBoxData);
            updateBox(leftBox, leftBoxData, leftStatButtons);
        }

        if (rightBoxData != null) {
            setHeadlineScoreItem(rightGameGroup, rightScore, homeData, rightBoxData);
            updateBox(rightBox, rightBoxData, rightStatButtons);
        }

        if (currentBoxData != null) {
            // The live game's score header reuses the right group and right score views.
            setHeadlineScoreItem(rightGameGroup, rightScore, homeData, currentBoxData);
            updateBox(currentBox, currentBoxData, currentStatButtons);
        }

        switch (homeData.state) {
            case PREVIEW:
            case RECAP:
                scrollView.setVisibility(View.VISIBLE);
                currentBox.setVisibility(View.GONE);
                break;
            case CURRENT:
                scrollView.setVisibility(View.GONE);
                currentBox.setVisibility(View.VISIBLE);
                if (TICKET_UPGRADE_ENABLED) {
                    upgradeButton.setVisibility(View.VISIBLE);
                    ticketsButton.setVisibility(View.GONE);
                }
                break;
            case OFFSEASON:
                scrollView.setVisibility(View.GONE);
                currentBox.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the key-date list from scratch on each call, one inflated row per date; a null
     * homeData leaves the list as it is.
     */
    private void populateOffseasonView() {
        if (homeData == null)
            return;
        keydateFrame.removeAllViews();
        for (KeyDate kd : homeData.offseasonData) {
            View keyDateRow = inflate.inflate(R.layout.headline_keydate_row, null);
            ((TextView)keyDateRow.findViewById(R.id.keydate_description)).setText(kd.title);
            ((TextView)keyDateRow.findViewById(R.id.keydate_date)).setText(kd.date);
            keydateFrame.addView(keyDateRow);
        }
    }

    /**
     * Fills one game box from box score data. One app id hands off entirely to updateCleBox.
     * PREVIEW shows logos, date and time; CURRENT and FINAL show scores, state and timeout dots.
     * The isMLSApp configuration instead lists first-period goals and returns before the stat
     * pickers. Up to three leader stats are then bound to the pickers.
     */
    private void updateBox(View v, BoxScoreData boxscore, ArrayList<TextView> stat_pickers)
    {
        final TextView match_up = v.findViewById(R.id.headline_score_bar_matchup);
        if("NBA_CLE".equals(Config.APP_ID))
        {
            updateCleBox(v, boxscore, stat_pickers);
            return;
        }

        switch(boxscore.box_state)
        {
            case PREVIEW:
            {
                if (!Config.isMLSApp())
                {
                    v.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                }

                ImageView away_icon = (ImageView) v.findViewById(R.id.headline_score_bar_logo_away);
                away_icon.setVisibility(View.VISIBLE);
                ImageView home_icon = (ImageView) v.findViewById(R.id.headline_score_bar_logo_home);
                home_icon.setVisibility(View.VISIBLE);

                v.findViewById(R.id.headline_score_bar_score_away_view).setVisibility(View.GONE);
                v.findViewById(R.id.headline_score_bar_score_home_view).setVisibility(View.GONE);
                v.findViewById(R.id.headline_score_bar_to_away).setVisibility(View.VISIBLE);
                v.findViewById(R.id.headline_score_bar_to_home).setVisibility(View.VISIBLE);

                // isNCAAApp shows the opponent's name with "vs." or "@" depending on home, plus
                // network logos. The others show a tricode pair, using "v" for isNRLApp, with
                // logos for the dark background.
                if (Config.isNCAAApp())
                {
                    if (boxscore.isHome)
                    {
                        match_up.setText("vs. " + boxscore.awayTeam.name);
                    }
                    else
                    {
                        match_up.setText("@ " + boxscore.homeTeam.name);
                    }
                    DLog.v("BOX_TEST", boxscore.awayTeam.name + " @ " + boxscore.homeTeam.name);

                    setNetworkIcon(home_icon, boxscore.homeTeam.logoUrl);
                    setNetworkIcon(away_icon, boxscore.awayTeam.logoUrl);
                }
                else
                {
                    if (Config.isNRLApp())
                    {
                        match_up.setText(boxscore.awayTeam.triCode + " v " + boxscore.homeTeam.triCode);
                    }
                    else
                    {
                        match_up.setText(boxscore.awayTeam.triCode + " @ " + boxscore.homeTeam.triCode);
                    }
                    LogoFactory.logoForTriCode(boxscore.homeTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(home_icon), null);
                    LogoFactory.antiAliasLogo(home_icon);

                    LogoFactory.logoForTriCode(boxscore.awayTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(away_icon), null);
                    LogoFactory.antiAliasLogo(away_icon);

                }

                ((TextView) v.findViewById(R.id.headline_score_bar_line)).setText(boxscore.date_formatted + ", " + boxscore.time_formatted);

                ((LinearLayout) v.findViewById(R.id.headline_score_bar_to_dots_away)).setVisibility(View.GONE);
                ((LinearLayout) v.findViewById(R.id.headline_score_bar_to_dots_home)).setVisibility(View.GONE);

                if (Config.isWNBAApp())
                {
                    v.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                }
                break;
            }
            case CURRENT:
            case FINAL:
            {
                if (!Config.isMLSApp())
                {
                    ((ImageView) v.findViewById(R.id.headline_score_bar_logo_away)).setVisibility(View.GONE);
                    ((ImageView) v.findViewById(R.id.headline_score_bar_logo_home)).setVisibility(View.GONE);
                }
                else
                {
                    ImageView away_icon = (ImageView) v.findViewById(R.id.headline_score_bar_logo_away_final);
                    v.findViewById(R.id.headline_score_bar_logo_away_final).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.headline_score_bar_logo_away).setVisibility(View.GONE);
                    ImageView home_icon = (ImageView) v.findViewById(R.id.headline_score_bar_logo_home_final);
                    v.findViewById(R.id.headline_score_bar_logo_home_final).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.headline_score_bar_logo_home).setVisibility(View.GONE);

                    LogoFactory.logoForTriCode(boxscore.homeTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(home_icon), null);
                    LogoFactory.antiAliasLogo(home_icon);

                    LogoFactory.logoForTriCode(boxscore.awayTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(away_icon), null);
                    LogoFactory.antiAliasLogo(away_icon);
                }

                v.findViewById(R.id.headline_score_bar_score_away_view).setVisibility(View.VISIBLE);
                v.findViewById(R.id.headline_score_bar_score_home_view).setVisibility(View.VISIBLE);
                // Timeout views are visible only while live. INVISIBLE rather than GONE keeps
                // their space, so the final layout does not shift.
                v.findViewById(R.id.headline_score_bar_to_away).setVisibility(boxscore.box_state == BoxScoreData.BoxState.CURRENT ? View.VISIBLE : View.INVISIBLE);
                v.findViewById(R.id.headline_score_bar_to_home).setVisibility(boxscore.box_state == BoxScoreData.BoxState.CURRENT ? View.VISIBLE : View.INVISIBLE);

                ((TextView) v.findViewById(R.id.headline_score_bar_score_away)).setText(boxscore.awayTeam.score);
                ((TextView) v.findViewById(R.id.headline_score_bar_score_home)).setText(boxscore.homeTeam.score);
                ((TextView) v.findViewById(R.id.headline_score_bar_line)).setText(boxscore.game_state);

                if(Config.isNRLApp())
                {
                    match_up.setText(boxscore.awayTeam.triCode + " v " + boxscore.homeTeam.triCode);
                }
                else
                {
                    match_up.setText(boxscore.awayTeam.triCode + " @ " + boxscore.homeTeam.triCode);
                }


                // Show and update the game score bar timeout dots.
                LinearLayout match_score_bar_to_away_label = (LinearLayout) v.findViewById(R.id.headline_score_bar_to_dots_away);
                LinearLayout match_score_bar_to_home_label = (LinearLayout) v.findViewById(R.id.headline_score_bar_to_dots_home);

                // Each side's dots are rebuilt from its timeout count on every update.
                getTimeouts(match_score_bar_to_away_label, boxscore.awayTeam.timeouts);
                getTimeouts(match_score_bar_to_home_label, boxscore.homeTeam.timeouts);
                // NCAA shows the full team names in a larger size
                if (Config.isNCAAApp())
                {
                    String ncaa_match_up = boxscore.awayTeam.full_name + " @ " + boxscore.homeTeam.full_name;
                    match_up.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    match_up.setText(ncaa_match_up);
                }
                if (Config.isNRLApp())
                {
                    String ncaa_match_up = boxscore.awayTeam.triCode + " v " + boxscore.homeTeam.triCode;
                    match_up.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    match_up.setText(ncaa_match_up);
                }
                if (Config.isMLSApp())
                {
                    v.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.GONE);
                    v.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.GONE);
                    v.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.VISIBLE);

                    if (!boxscore.scoringPeriods.isEmpty())
                    {
                        //up to three scoring plays of the first period are shown per team
                        List<BoxScoreScoringPlay> awayPlays = new ArrayList<BoxScoreScoringPlay>();
                        List<BoxScoreScoringPlay> homePlays = new ArrayList<BoxScoreScoringPlay>();
                        // Only the first scoring period is read.
                        List<BoxScoreScoringPlay> scoringPeriod = boxscore.scoringPeriods.get(0);
                        for(BoxScoreScoringPlay sp : scoringPeriod)
                        {
                            if(sp.isHome)
                                homePlays.add(sp);
                            else
                                awayPlays.add(sp);
                        }

                        // Each side fills up to three goal slots in order and hides the unused
                        // ones; two away goals fill slots 1 and 2 and hide slot 3. This method
                        // never makes a hidden slot visible again.
                        if(awayPlays.size() > 0)
                        {
                            BoxScoreScoringPlay first = awayPlays.get(0);
                            TextView tv1 = v.findViewById(R.id.boxscore_away_goal_1);
                            tv1.setText(first.description + "(" + first.time + ")");
                            if(awayPlays.size() > 1)
                            {
                                BoxScoreScoringPlay second = awayPlays.get(1);
                                TextView tv2 = v.findViewById(R.id.boxscore_away_goal_2);
                                tv2.setText(second.description + "(" + second.time + ")");
                                if(awayPlays.size() > 2)
                                {
                                    BoxScoreScoringPlay third = awayPlays.get(2);
                                    TextView tv3 = v.findViewById(R.id.boxscore_away_goal_3);
                                    tv3.setText(third.description + "(" + third.time + ")");
                                }
                                else
                                {
                                    v.findViewById(R.id.boxscore_away_goal_3).setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                v.findViewById(R.id.boxscore_away_goal_2).setVisibility(View.GONE);
                                v.findViewById(R.id.boxscore_away_goal_3).setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            v.findViewById(R.id.boxscore_away_goal_1).setVisibility(View.GONE);
                            v.findViewById(R.id.boxscore_away_goal_2).setVisibility(View.GONE);
                            v.findViewById(R.id.boxscore_away_goal_3).setVisibility(View.GONE);
                        }

                        if(homePlays.size() > 0)
                        {
                            BoxScoreScoringPlay first = homePlays.get(0);
                            TextView tv1 = v.findViewById(R.id.boxscore_home_goal_1);
                            tv1.setText(first.description + "(" + first.time + ")");
                            if(homePlays.size() > 1)
                            {
                                BoxScoreScoringPlay second = homePlays.get(1);
                                TextView tv2 = v.findViewById(R.id.boxscore_home_goal_2);
                                tv2.setText(second.description + "(" + second.time + ")");
                                if(homePlays.size() > 2)
                                {
                                    BoxScoreScoringPlay third = homePlays.get(2);
                                    TextView tv3 = v.findViewById(R.id.boxscore_home_goal_3);
                                    tv3.setText(third.description + "(" + third.time + ")");
                                }
                                else
                                {
                                    v.findViewById(R.id.boxscore_home_goal_3).setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                v.findViewById(R.id.boxscore_home_goal_2).setVisibility(View.GONE);
                                v.findViewById(R.id.boxscore_home_goal_3).setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            v.findViewById(R.id.boxscore_home_goal_1).setVisibility(View.GONE);
                            v.findViewById(R.id.boxscore_home_goal_2).setVisibility(View.GONE);
                            v.findViewById(R.id.boxscore_home_goal_3).setVisibility(View.GONE);
                        }
                    }

                    // MLS shows goals instead of stat leaders, so the stat pickers below are skipped
                    return;
                }
                else
                {
                    v.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }

        if (TAP_TEXT_ENABLED)
        {
            // The box counts as left when its game id equals leftGameId.
            updateTapText(v, boxscore.gameId.equals(leftGameId), homeData);
        }

        final TextView stat_picker_left = (TextView) v.findViewById(R.id.headline_stat_picker_left);
        stat_picker_left.setOnClickListener(this);
        final TextView stat_picker_center = (TextView) v.findViewById(R.id.headline_stat_picker_center);
        stat_picker_center.setOnClickListener(this);
        final TextView stat_picker_right = (TextView) v.findViewById(R.id.headline_stat_picker_right);
        stat_picker_right.setOnClickListener(this);

        //select the first stat picker element when none has been set up yet
        if(stat_pickers.isEmpty())
        {
            stat_picker_left.setSelected(true);
        }

        // The list is cleared and refilled with only the pickers that received a leader. Selection
        // lives on the views themselves, so the stat a user chose stays selected across refreshes.
        // With two leaders, the right picker is left out and keeps its old text.
        stat_pickers.clear();
        if(boxscore.leaders.size() > 0)
        {
            LeaderGraphStatValue stat = boxscore.leaders.get(0);
            stat_picker_left.setText(stat.title);
            stat_picker_left.setTag(stat);
            stat_pickers.add(stat_picker_left);

            //set up the leaders if this stat has been selected
            if(stat_picker_left.isSelected())
            {
                setHeadlineStatLeader(stat_picker_left, stat_pickers, stat, v);
            }
        }
        if (boxscore.leaders.size() > 1)
        {
            LeaderGraphStatValue stat = boxscore.leaders.get(1);
            stat_picker_center.setText(stat.title);
            stat_picker_center.setTag(stat);
            stat_pickers.add(stat_picker_center);

            //set up the leaders if this stat has been selected
            if(stat_picker_center.isSelected())
            {
                setHeadlineStatLeader(stat_picker_center, stat_pickers, stat, v);
            }
        }
        if (boxscore.leaders.size() > 2)
        {
            LeaderGraphStatValue stat = boxscore.leaders.get(2);
            stat_picker_right.setText(stat.title);
            stat_picker_right.setTag(stat);
            stat_pickers.add(stat_picker_right);

            //set up the leaders if this stat has been selected
            if(stat_picker_right.isSelected())
            {
                setHeadlineStatLeader(stat_picker_right, stat_pickers, stat, v);
            }
        }
    }

    /**
     * Variant box for one app id: tricodes in team primary colours, plus per-state clock, period,
     * location, scores, records, timeouts, fouls and a detail line. Its picker handling at the end
     * works the same way as in updateBox.
     */
    private void updateCleBox(View box, BoxScoreData boxScoreData, ArrayList<TextView> headlineStatPickerItems) {
        TextView away_tricode = ((TextView)box.findViewById(R.id.away_tricode));
        away_tricode.setText(boxScoreData.awayTeam.triCode);
        TextView home_tricode = ((TextView)box.findViewById(R.id.home_tricode));
        home_tricode.setText(boxScoreData.homeTeam.triCode);

        away_tricode.setTextColor(LogoFactory.primaryColorIntForTriCode(boxScoreData.awayTeam.triCode));
        home_tricode.setTextColor(LogoFactory.primaryColorIntForTriCode(boxScoreData.homeTeam.triCode));

        switch(boxScoreData.box_state)
        {
            case CURRENT:
                ((TextView)box.findViewById(butterknife.R.id.time)).setText(boxScoreData.clock);
                ((TextView)box.findViewById(R.id.date)).setText(boxScoreData.quarter);
                ((TextView)box.findViewById(R.id.location)).setText(boxScoreData.detail);
                // While live, the location and records are hidden and the timeout, foul and detail
                // rows are shown; FINAL and PREVIEW reverse this.
                box.findViewById(R.id.location).setVisibility(View.GONE);
                ((TextView)box.findViewById(R.id.away_score)).setText(boxScoreData.awayTeam.score);
                ((TextView)box.findViewById(R.id.home_score)).setText(boxScoreData.homeTeam.score);
                box.findViewById(R.id.away_record).setVisibility(View.GONE);
                box.findViewById(R.id.home_record).setVisibility(View.GONE);
                ((TextView)box.findViewById(R.id.away_to)).setText(String.valueOf(boxScoreData.awayTeam.timeouts));
                ((TextView)box.findViewById(R.id.away_fouls)).setText(boxScoreData.awayTeam.fouls);
                ((TextView)box.findViewById(R.id.home_to)).setText(String.valueOf(boxScoreData.homeTeam.timeouts));
                ((TextView)box.findViewById(R.id.home_fouls)).setText(boxScoreData.homeTeam.fouls);
                box.findViewById(R.id.away_reset).setVisibility(View.VISIBLE);
                box.findViewById(R.id.home_reset).setVisibility(View.VISIBLE);
                ((TextView)box.findViewById(R.id.detail_label)).setText(boxScoreData.detail_label);
                ((TextView)box.findViewById(R.id.detail_value)).setText(boxScoreData.detail_value);
                box.findViewById(R.id.game_detail).setVisibility(View.VISIBLE);

                break;

            case FINAL:

                ((TextView)box.findViewById(butterknife.R.id.time)).setText("FINAL");
                ((TextView)box.findViewById(R.id.date)).setText(boxScoreData.date_formatted);
                ((TextView)box.findViewById(R.id.location)).setText(boxScoreData.arena);
                ((TextView)box.findViewById(R.id.away_score)).setText(boxScoreData.awayTeam.score);
                ((TextView)box.findViewById(R.id.home_score)).setText(boxScoreData.homeTeam.score);
                ((TextView)box.findViewById(R.id.away_record)).setText(boxScoreData.awayTeam.record);
                ((TextView)box.findViewById(R.id.home_record)).setText(boxScoreData.homeTeam.record);
                box.findViewById(R.id.away_record).setVisibility(View.VISIBLE);
                box.findViewById(R.id.home_record).setVisibility(View.VISIBLE);
                box.findViewById(R.id.away_reset).setVisibility(View.GONE);
                box.findViewById(R.id.home_reset).setVisibility(View.GONE);

                box.findViewById(R.id.game_detail).setVisibility(View.GONE);

                box.findViewById(R.id.location).setVisibility(View.VISIBLE);

                box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.GONE);

                if (!Config.isNCAAApp()) {
                    ((TextView)box.findViewById(R.id.headline_score_bar_matchup)).setText(boxScoreData.awayTeam.triCode + " @ " + boxScoreData.homeTeam.triCode);
                }
                else {
                    ((TextView)box.findViewById(R.id.headline_score_bar_matchup)).setText(boxScoreData.awayTeam.name + " @ " + boxScoreData.homeTeam.name);
                }

                break;

            case PREVIEW:
                ((TextView)box.findViewById(butterknife.R.id.time)).setText(boxScoreData.time_formatted);
                ((TextView) box.findViewById(R.id.date)).setText(boxScoreData.date_formatted);
                ((TextView) box.findViewById(R.id.location)).setText(boxScoreData.arena);
                box.findViewById(R.id.location).setVisibility(View.VISIBLE);
                ((TextView) box.findViewById(R.id.away_score)).setText("--");
                ((TextView) box.findViewById(R.id.home_score)).setText("--");
                ((TextView) box.findViewById(R.id.away_record)).setText(boxScoreData.awayTeam.record);
                ((TextView) box.findViewById(R.id.home_record)).setText(boxScoreData.homeTeam.record);
                box.findViewById(R.id.away_record).setVisibility(View.VISIBLE);
                box.findViewById(R.id.home_record).setVisibility(View.VISIBLE);
                box.findViewById(R.id.away_reset).setVisibility(View.GONE);
                box.findViewById(R.id.home_reset).setVisibility(View.GONE);
                box.findViewById(R.id.game_detail).setVisibility(View.GONE);

                box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);

                box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.GONE);


                break;

            default:
                break;
        }

        if (TAP_TEXT_ENABLED) {
            // The left box is recognised by comparing view ids with leftBox.
            updateTapText(box, leftBox != null && box.getId() == leftBox.getId(), homeData);
        }

        TextView recentGames = ((TextView)box.findViewById(R.id.headline_stat_picker_left));
        recentGames.setOnClickListener(this);
        TextView season = ((TextView)box.findViewById(R.id.headline_stat_picker_center));
        season.setOnClickListener(this);
        TextView injuries = ((TextView)box.findViewById(R.id.headline_stat_picker_right));
        injuries.setOnClickListener(this);

        if (headlineStatPickerItems.isEmpty()) {
            recentGames.setSelected(true);
        }
        headlineStatPickerItems.clear();

        if(boxScoreData.leaders.size() > 0)
        {
            LeaderGraphStatValue recentLeader = boxScoreData.leaders.get(0);

            recentGames.setText(recentLeader.title);
            recentGames.setTag(recentLeader);

            headlineStatPickerItems.add(recentGames);

            if(recentGames.isSelected())
                setHeadlineStatLeader(recentGames, headlineStatPickerItems, recentLeader, box);
        }

        if(boxScoreData.leaders.size() > 1)
        {
            LeaderGraphStatValue seasonLeader = boxScoreData.leaders.get(1);

            season.setText(seasonLeader.title);
            season.setTag(seasonLeader);

            headlineStatPickerItems.add(season);

            if(season.isSelected())
                setHeadlineStatLeader(season, headlineStatPickerItems, seasonLeader, box);

        }

        if(boxScoreData.leaders.size() > 2)
        {
            LeaderGraphStatValue injuriesLeader = boxScoreData.leaders.get(2);

            injuries.setText(injuriesLeader.title);
            injuries.setTag(injuriesLeader);

            headlineStatPickerItems.add(injuries);

            if(injuries.isSelected())
                setHeadlineStatLeader(injuries, headlineStatPickerItems, injuriesLeader, box);
        }
    }

    /**
     * Starts the tap text for the boxes the current state shows: the live box, or both side boxes
     * in preview and recap.
     */
    private void updateTapText() {
        if (homeData == null) {
            return;
        }
        switch (homeData.state) {
            case CURRENT:
                updateTapText(currentBox, false, homeData);
                break;
            case PREVIEW:
            case RECAP:
                updateTapText(leftBox, true, homeData);
                updateTapText(rightBox, false, homeData);
                break;
            default:
                break;
        }
    }

    /**
     * Animates at most once per resume. CURRENT animates at once; PREVIEW and RECAP animate only
     * when the pager rests at the end matching the box (the left box at the far left, the right
     * box at the far right). Nothing runs while the splash is up.
     */
    private void updateTapText(View box, boolean isLeft, HomeData boxScoreData) {
        if (boxScoreData == null || box == null || splashing) {
            return;
        }
        DLog.v("TapText", "Calling updateTapText: id: " + box.getId() + " scrolled left: [" + scrolledFullLeft + "] scrolled right: [" + scrolledFullRight + "] isLeft: [" + isLeft + "] has shown: [" + hasShownTapText);
        switch (boxScoreData.state) {
            case CURRENT:
                if (!hasShownTapText) {
                    hasShownTapText = true;
                    animateTapText(box);
                }
                break;
            case PREVIEW:
            case RECAP:
                if (!hasShownTapText && ((scrolledFullRight && !isLeft) || (scrolledFullLeft && isLeft))) {
                    hasShownTapText = true;
                    animateTapText(box);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cross-fades the date out and the tap-for-stats label in, holds, then reverses. With the date
     * visible, the date fades over 1000 to 1333ms, the label shows over 1500 to 1833ms, hides over
     * 2833 to 3166ms, and the date returns over 3333 to 3666ms.
     */
    private void animateTapText(final View box) {
        if (isAnimatingTapText) {
            return;
        }
        DLog.v("TapText", "Animating tap text: " + box.getId());
        final View tapForStats = box.findViewById(R.id.tap_for_stats);
        final View date = box.findViewById(R.id.date);
        final boolean isDateShowing = date.getVisibility() == View.VISIBLE;
        isAnimatingTapText = true;
        ValueAnimator hideDate = ObjectAnimator.ofFloat(date, "alpha", 1f, 0f);
        hideDate.setStartDelay(1000);
        hideDate.setDuration(333);
        ValueAnimator showTapForStats = ObjectAnimator.ofFloat(tapForStats, "alpha", 0f, 1f);
        showTapForStats.setDuration(333);
        showTapForStats.setStartDelay(isDateShowing ? 167 : 1000);

        ValueAnimator hideTapForStats = ObjectAnimator.ofFloat(tapForStats, "alpha", 1f, 0f);
        hideTapForStats.setStartDelay(1000);
        hideTapForStats.setDuration(333);
        ValueAnimator showDate = ObjectAnimator.ofFloat(date, "alpha", 0f, 1f);
        showDate.setStartDelay(167);
        showDate.setDuration(333);

        hideDate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                date.setVisibility(View.INVISIBLE);
            }
        });
        showTapForStats.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tapForStats.setVisibility(View.VISIBLE);
                date.setVisibility(View.INVISIBLE);
            }
        });

        hideTapForStats.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tapForStats.setVisibility(View.INVISIBLE);
            }
        });

        showDate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                date.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimatingTapText = false;
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // When the date is already hidden, hideDate is not played and the label fades in after its
        // own 1000ms delay.
        if (isDateShowing) {
            animatorSet.play(showTapForStats).after(hideDate);
        }
        animatorSet.play(hideTapForStats).after(showTapForStats);
        animatorSet.play(showDate).after(hideTapForStats);
        animatorSet.start();
    }

    /**
     * Writes the away and home leader lines for the chosen stat into the box, then marks only the
     * chosen picker selected in white and dims the rest. A null stat leaves everything unchanged.
     */
    private void setHeadlineStatLeader(View selected, ArrayList<TextView> leaders, LeaderGraphStatValue values, View box)
    {
        if (values == null) {
            return;
        }

        HomeActivity.this.format.formatTextView(box, R.id.headline_away_leader_name, values.awayLeader.name);
        HomeActivity.this.format.formatTextView(box, R.id.headline_away_leader_stat, values.awayLeader.statLineText);
        HomeActivity.this.format.formatTextView(box, R.id.headline_home_leader_name, values.homeLeader.name);
        HomeActivity.this.format.formatTextView(box, R.id.headline_home_leader_stat, values.homeLeader.statLineText);

        for(TextView item : leaders)
        {
            if(item.equals(selected))
            {
                item.setSelected(true);
                item.setTextColor(Color.WHITE);
            }
            else
            {
                item.setSelected(false);
                item.setTextColor(getResources().getColor(com.example.testapp.R.color.shadow_white));
            }
        }
    }

    /**
     * Rebuilds the dots: 3 in total for isNFLApp, 6 otherwise, with the first number of them
     * filled. Two used of three gives full, full, empty; a number above the total fills every dot.
     */
    private void getTimeouts(LinearLayout timeouts_parent, int number)
    {
        timeouts_parent.removeAllViews();
        Resources config = getResources();
        int totalTOs;
        if(Config.isNFLApp())
            totalTOs = 3;
        else
            totalTOs = 6;

        for(int i = 0 ; i < totalTOs ; i ++)
        {
            ImageView timeout = new ImageView(this);
            if(i < number)
            {
                timeout.setImageDrawable(config.getDrawable(R.drawable.timeout_full));
            }
            else
            {
                timeout.setImageDrawable(config.getDrawable(R.drawable.timeout_empty));
            }
            timeouts_parent.addView(timeout);
        }
    }

    /**
     * Skips the update when either the home data or the box data is missing, leaving the header as
     * it was.
     */
    private void setHeadlineScoreItem(View header_score, View score_item, HomeData homeData, BoxScoreData boxScoreData) {
        if (homeData == null || boxScoreData == null) {
            return;
        }
        populateScoreItem(header_score, score_item, boxScoreData);
    }

    /**
     * Team line format follows the app configuration. The description is the game state while
     * live, the result when final, date and time in preview, and empty otherwise.
     */
    private void populateScoreItem(View header_score, View score_item, BoxScoreData boxScoreData) {
        if (boxScoreData == null) {
            if (header_score != null) {
                header_score.setVisibility(View.INVISIBLE);
            }
            return;
        }

        if (Config.isNCAAApp()) {
            format.formatTextView(score_item, R.id.score_view_teams, boxScoreData.awayTeam.name + " @ " + boxScoreData.homeTeam.name, false);
        } else if (Config.isNRLApp()) {
            format.formatTextView(score_item, R.id.score_view_teams, boxScoreData.awayTeam.triCode + " v " + boxScoreData.homeTeam.triCode, false);
        } else {
            format.formatTextView(score_item, R.id.score_view_teams, boxScoreData.awayTeam.triCode + " @ " + boxScoreData.homeTeam.triCode, false);
        }

        String description = "";
        switch (boxScoreData.box_state) {
            case CURRENT:
                description = boxScoreData.game_state;
                break;
            case FINAL:
                description = boxScoreData.result;
                break;
            case PREVIEW:
                description = boxScoreData.date_formatted + " " + boxScoreData.time_formatted;
                break;
            default:
                break;
        }
        format.formatTextView(score_item, R.id.score_view_description, description, false);

        header_score.setVisibility(View.VISIBLE);
    }

    // list views
    private void setupListFilterBar(ArrayList<FilterBarTab> tabs) {
        DLog.v("Calling setupList");
        // Clears the existing buttons first, so repeated calls from venue updates rebuild rather
        // than append. Fewer than two tabs leaves the bar empty, though loadListData still loads
        // their data.
        this.listFilterButtons.clear();
        this.listFilterButtonFrame.removeAllViews();

        if (tabs.size() < 2) {
            return;
        }

        // Zero width with weight 1 makes every tab button share the bar width equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1);

        for (FilterBarTab top_tab : tabs) {

            DLog.v("Adding button");

            View list_filter_button_frame;
            // The custom config's layout resource wins when set; otherwise the text or icon button
            // layout follows homeData.tabType.
            if (CUSTOM_TAB_BAR && filterBarData.layout.length() > 0) {
                list_filter_button_frame = this.inflate.inflate(ResourceCache.retrieveLayoutResourceId(this, filterBarData.layout), null);
            } else {
                list_filter_button_frame = this.inflate.inflate(homeData != null && homeData.tabType == FilterBarTabType.TEXT ? R.layout.home_filter_button_text : R.layout.home_filter_button, null);
            }

            list_filter_button_frame.setLayoutParams(layoutParams);
            View button = list_filter_button_frame.findViewById(R.id.home_filter_button);
            button.setTag(top_tab);
            button.setOnClickListener(this);
            ImageView iv = ((ImageView) list_filter_button_frame.findViewById(R.id.home_filter_button_icon));
            TextView tv = ((TextView) list_filter_button_frame.findViewById(R.id.home_filter_button_text));
            if (iv != null) {
                // A configured icon URL is fetched; without one a built-in icon is chosen by list
                // type.
                if (top_tab.icon_url.length() > 0) {
                    setNetworkIcon(iv, top_tab.icon_url);
                } else {
                    iv.setImageResource(getFilterIcon(top_tab.list_type));
                }
            }
            if (tv != null) {
                tv.setText(filterButtonTextForType(top_tab));
            }

            button.setContentDescription(filterButtonTextForType(top_tab));

            listFilterButtons.add(button);

            this.listFilterButtonFrame.addView(list_filter_button_frame);
        }
    }

    /**
     * A cached bitmap is applied at once; otherwise it is fetched and applied when the cache calls
     * back through mainHandler.
     */
    private void setNetworkIcon(final ImageView iv, String url) {
        if (ThumbnailCache.containsImageForUrl(url)) {
            iv.setImageBitmap(ThumbnailCache.cachedImageForUrl(url));
        } else {
            ThumbnailCache.retreiveImage(this.mainHandler, url, new ImageCache.ImageCacheListener() {
                @Override
                public void onImageRetreived(String url, Bitmap image, Object callbackData) {
                    iv.setImageBitmap(image);
                }
            }, null);
        }
    }

    private int getFilterIcon(HomeData.ListType type) {
        switch (type) {
            case TWITTER:
                return R.drawable.icon_twitter;
            case SCHEDULE:
                return R.drawable.icon_cal;
            case HIGHLIGHTS:
                return R.drawable.icon_video;
            case SCORES:
                return R.drawable.icon_cal;
            case MEDIA:
            case TEAM:
            default:
                return R.drawable.icon_news;
        }
    }

    /**
     * A non-empty configured title wins; otherwise a fixed label by list type, and an empty label
     * for unknown types.
     */
    private String filterButtonTextForType(FilterBarTab tab) {
        if (tab.title != null && tab.title.length() > 0) {
            return tab.title;
        }

        switch (tab.list_type) {
            case TWITTER:
                return "TWITTER";
            case MEDIA:
                return "NEWS";
            case SCHEDULE:
                return "SCHEDULE";
            case HIGHLIGHTS:
                return "HIGHLIGHTS";
            case SCORES:
                return "GAMES";
            case TEAM:
                return "STATS";
            default:
                return "";
        }
    }

    /**
     * Sets the current tab, updates button selection, swaps the adapter and hands that tab's rows
     * to listAdapter. Rows may be null if the tab has not loaded yet. The timeline adapter is used
     * only when the id is exactly "TWITTER" and an adapter has been built.
     */
    private void selectType(final String type) {
        if (homeData == null) {
            return;
        }
        DLog.v("Tabs", "Selecting type for: " + type);

        this.currentTabId = type;

        setButtonSelection();

        if (USE_TWITTERKIT && type.equals("TWITTER") && twitterAdapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.this.list.setAdapter(HomeActivity.this.twitterAdapter);
                }
            });
        } else {
            list.setAdapter(listAdapter);
        }

        this.populateList(this.listDataMap.get(this.currentTabId));
    }

    private void setButtonSelection() {
        for (View button : listFilterButtons) {
            FilterBarTab tag = (FilterBarTab) button.getTag();

            // currentTabId must be non-null here; each button's tag supplies the tab id.
            boolean selected = this.currentTabId.equals(tag.id);
            button.setSelected(selected);
            button.invalidate();
        }
    }

    private void populateList(ArrayList<HomeRow> rows) {
        // invalidateViews makes visible rows rebind even though the adapter object is unchanged.
        this.listAdapter.setItems(rows);
        this.list.invalidateViews();
    }

	
	/**
	 * Insertion points are the starting index plus the index of every frequency-th non-header row.
	 * Each point is shifted by one plus the ads placed so far, moved past headers, and receives an
	 * ad unless one is already there; ads cycle through the array. With rows H,A,B,C,D,E,F, start
	 * 2 and frequency 3, the points are 2, 3 and 6: ads go in at 3 and then 5, and 6+2+1 = 9
	 * reaches the size, so the loop stops.
	 */
	private void populateMediaInlineAds(AdsData.InlineAds inlineAds)
	{		
		if(listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.MEDIA)))
		{
			tempMediaRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.MEDIA));
			
			LinkedList<Integer> positionList = new LinkedList<Integer>();
			// Add just our starting_index
			positionList.add(inlineAds.starting_index);
			
			int numAds = 0;
			int count = 0;
			
			// Now iterate over all the rows and add positions for each frequency cycle
			for(HomeRow row : tempMediaRows)
			{
				if(row.type != HomeRow.Type.HEADER)
				{
					count++;
					DLog.v("Counting type " + row.type + " at position " + tempMediaRows.indexOf(row));
					if(inlineAds.frequency != 0 && count % inlineAds.frequency == 0)
					{
						positionList.add(tempMediaRows.indexOf(row));
					}
				}
				else
				{
					DLog.v("Skipping type " + row.type + " at position " + tempMediaRows.indexOf(row));
				}
				
			}
			
			for(int pos : positionList)
			{
				int position = pos + numAds + 1;
				
				if(position >= tempMediaRows.size())
				{
					// Check the size of the collection; if our precomputed position is out of bounds,
					// just break the loop.
					break;
				}
				else
				{
					// Loop down the list until we hit a position that isn't a header, then
					// put the ad there.
					while(tempMediaRows.get(position).type == HomeRow.Type.HEADER)
					{
						position++;
					}
					
					// Don't insert a second ad where one is already found at this index.
					if (tempMediaRows.get(position).type != HomeRow.Type.INLINE_AD)
					{
						tempMediaRows.add(position, new HomeRow(inlineAds.ads[numAds % inlineAds.ads.length]));
					} 
					numAds++;
				}
			}
			
			// The rows were already changed in place; the put and the reselect happen on the UI
			// thread so the visible list refreshes.
			runOnUiThread(new Runnable()
			{
					@Override
					public void run() 
					{
						listDataMap.put(HomeData.ListType.getId(HomeData.ListType.MEDIA), tempMediaRows);
						selectType(currentTabId);
	
					}
			});
			
		}
	}

	
	/**
	 * Builds a timeline adapter from the default item. SEARCH uses its query; COLLECTION parses
	 * the query as a long id, so a non-numeric query throws NumberFormatException. Any other type
	 * leaves twitterAdapter unchanged. A tweet action failing with an auth error starts
	 * authorization, and its outcome is ignored.
	 */
	private void populateTwitterKitAdapter()
	{
		Callback<Tweet> actionCallback = new Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {
            }
            @Override
            public void failure(TwitterException exception) {
                if (exception instanceof TwitterAuthException) {
                    authClient.authorize(HomeActivity.this, new Callback<TwitterSession>() {
                        @Override
                        public void success(Result<TwitterSession> result) {
                        }

                        @Override
                        public void failure(TwitterException exception) {
                        }
                    });
                }
            }
        };
        
        if(twitterKitData!= null && twitterKitData.twitterKitItems.size() > 0)
        {
        	// Create a new timeline and adapter
        	TwitterKitData.Item defaultItem = twitterKitData.getDefault();
        	Timeline timeline = null;
        	
        	switch(defaultItem.type)
        	{
        	case SEARCH:
        		timeline = new SearchTimeline.Builder()
        				.query(defaultItem.getQuery())
						.build();
				break;
        	case COLLECTION:
        		timeline = new CollectionTimeline.Builder()
        				.id(Long.valueOf(defaultItem.getQuery()))
        				.build();
        		break;
        	default:
        		break;
        	}
        	if(timeline != null)
        	{
		        twitterAdapter = new TweetTimelineListAdapter.Builder(this)
		                .setTimeline(timeline)
		                .setViewStyle(com.belravel.nfl.bills.R.style.tw__TweetLightWithActionsStyle)
		                .setOnActionCallback(actionCallback)
		                .build();
        	}
        }
	}

	
	/**
	 * Same splice as populateMediaInlineAds, applied to the tweet rows.
	 */
	private void populateTwitterInlineAds(AdsData.InlineAds inlineAds)
	{		
		if(listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.TWITTER)))
		{
			tempTwitterRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.TWITTER));
			
			LinkedList<Integer> positionList = new LinkedList<Integer>();
			// Add just our starting_index
			positionList.add(inlineAds.starting_index);
			
			int numAds = 0;
			int count = 0;
			
			// Now iterate over all the rows and add positions for each frequency cycle
			for(HomeRow row : tempTwitterRows)
			{
				if(row.type != HomeRow.Type.HEADER)
				{
					count++;
					DLog.v("Counting type " + row.type + " at position " + tempTwitterRows.indexOf(row));
					if(inlineAds.frequency != 0 && count % inlineAds.frequency == 0)
					{
						positionList.add(tempTwitterRows.indexOf(row));
					}
				}
				else
				{
					DLog.v("Skipping type " + row.type + " at position " + tempTwitterRows.indexOf(row));
				}
				
			}
			
			for(int pos : positionList)
			{
				int position = pos + numAds + 1;
				
				if(position >= tempTwitterRows.size())
				{
					// Check the size of the collection; if our precomputed position is out of bounds,
					// just break the loop.
					break;
				}
				else
				{
					// Loop down the list until we hit a position that isn't a header, then
					// put the ad there.
					while(tempTwitterRows.get(position).type == HomeRow.Type.HEADER)
					{
						position++;
					}
					
					// Don't insert a second ad where one is already found at this index.
					if (tempTwitterRows.get(position).type != HomeRow.Type.INLINE_AD)
					{
						tempTwitterRows.add(position, new HomeRow(inlineAds.ads[numAds % inlineAds.ads.length]));
					} 
					numAds++;
				}
			}
			
			runOnUiThread(new Runnable()
			{
					@Override
					public void run() 
					{
						listDataMap.put(HomeData.ListType.getId(HomeData.ListType.TWITTER), tempTwitterRows);
						selectType(currentTabId);
	
					}
			});
			
		}
	}

	
	/**
	 * Same splice as populateMediaInlineAds, applied to the schedule rows.
	 */
	private void populateScheduleInlineAds(AdsData.InlineAds inlineAds)
	{		
		if(listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.SCHEDULE)))
		{
			tempScheduleRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.SCHEDULE));
			
			LinkedList<Integer> positionList = new LinkedList<Integer>();
			// Add just our starting_index
			positionList.add(inlineAds.starting_index);
			
			int numAds = 0;
			int count = 0;
			
			// Now iterate over all the rows and add positions for each frequency cycle
			for(HomeRow row : tempScheduleRows)
			{
				if(row.type != HomeRow.Type.HEADER)
				{
					count++;
					DLog.v("Counting type " + row.type + " at position " + tempScheduleRows.indexOf(row));
					if(inlineAds.frequency != 0 && count % inlineAds.frequency == 0)
					{
						positionList.add(tempScheduleRows.indexOf(row));
					}
				}
				else
				{
					DLog.v("Skipping type " + row.type + " at position " + tempScheduleRows.indexOf(row));
				}
				
			}
			
			for(int pos : positionList)
			{
				int position = pos + numAds + 1;
				
				if(position >= tempScheduleRows.size())
				{
					// Check the size of the collection; if our precomputed position is out of bounds,
					// just break the loop.
					break;
				}
				else
				{
					// Loop down the list until we hit a position that isn't a header, then
					// put the ad there.
					while(tempScheduleRows.get(position).type == HomeRow.Type.HEADER)
					{
						position++;
					}
					
					// Don't insert a second ad where one is already found at this index.
					if (tempScheduleRows.get(position).type != HomeRow.Type.INLINE_AD)
					{
						tempScheduleRows.add(position, new HomeRow(inlineAds.ads[numAds % inlineAds.ads.length]));
					} 
					numAds++;
				}
			}
			
			runOnUiThread(new Runnable()
			{
					@Override
					public void run() 
					{
						listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCHEDULE), tempScheduleRows);
						selectType(currentTabId);
					}
			});
			
		}
	}

	
	/**
	 * Same splice as populateMediaInlineAds, applied to the scores rows.
	 */
	private void populateScoresInlineAds(AdsData.InlineAds inlineAds)
	{		
		if(listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.SCORES)))
		{
			tempScoresRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.SCORES));
			
			LinkedList<Integer> positionList = new LinkedList<Integer>();
			// Add just our starting_index
			positionList.add(inlineAds.starting_index);
			
			int numAds = 0;
			int count = 0;
			
			// Now iterate over all the rows and add positions for each frequency cycle
			for(HomeRow row : tempScoresRows)
			{
				if(row.type != HomeRow.Type.HEADER)
				{
					count++;
					DLog.v("Counting type " + row.type + " at position " + tempScoresRows.indexOf(row));
					if(inlineAds.frequency != 0 && count % inlineAds.frequency == 0)
					{
						positionList.add(tempScoresRows.indexOf(row));
					}
				}
				else
				{
					DLog.v("Skipping type " + row.type + " at position " + tempScoresRows.indexOf(row));
				}
				
			}
			
			for(int pos : positionList)
			{
				int position = pos + numAds + 1;
				
				if(position >= tempScoresRows.size())
				{
					// Check the size of the collection; if our precomputed position is out of bounds,
					// just break the loop.
					break;
				}
				else
				{
					// Loop down the list until we hit a position that isn't a header, then
					// put the ad there.
					while(tempScoresRows.get(position).type == HomeRow.Type.HEADER)
					{
						position++;
					}
					
					// Don't insert a second ad where one is already found at this index.
					if (tempScoresRows.get(position).type != HomeRow.Type.INLINE_AD)
					{
						tempScoresRows.add(position, new HomeRow(inlineAds.ads[numAds % inlineAds.ads.length]));
					} 
					numAds++;
				}
			}
			
			runOnUiThread(new Runnable()
			{
					@Override
					public void run() 
					{
						listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCORES), tempScoresRows);
						selectType(currentTabId);
	
					}
			});
			
		}
	}

	
	
	/**
	 * Runs the same splice only on the media entry, collects it into a new map, and on the UI
	 * thread replaces listDataMap with that map. The replacement holds only the media entry.
	 */
	private void populateInlineAds(final AdsData.InlineAds inlineAds)
	{
		final HashMap<String, ArrayList<HomeRow>> tempRows = new HashMap<String, ArrayList<HomeRow>>();
		
		for(String type : listDataMap.keySet())
		{
			if(!type.equals(HomeData.ListType.getId(HomeData.ListType.MEDIA)))
			{
				continue;
			}
			
			DLog.v("Adding ads to type " + type);
			
			ArrayList<HomeRow> curRows = listDataMap.get(type);
			
			DLog.v("curRows size = " + curRows.size());
			
			LinkedList<Integer> positionList = new LinkedList<Integer>();
			// Add just our starting_index
			positionList.add(inlineAds.starting_index);
			
			int numAds = 0;
			int count = 0;
			
			// Now iterate over all the rows and add positions for each frequency cycle
			for(HomeRow row : curRows)
			{
				if(row.type != HomeRow.Type.HEADER)
				{
					count++;
					DLog.v("Counting type " + row.type + " at position " + curRows.indexOf(row));
					if(inlineAds.frequency != 0 && count % inlineAds.frequency == 0)
					{
						positionList.add(curRows.indexOf(row));
					}
				}
				else
				{
					DLog.v("Skipping type " + row.type + " at position " + curRows.indexOf(row));
				}
				
			}
			
			for(int pos : positionList)
			{
				int position = pos + numAds + 1;
				
				if(position >= curRows.size())
				{
					// Check the size of the collection; if our precomputed position is out of bounds,
					// just break the loop.
					break;
				}
				else
				{
					// Loop down the list until we hit a position that isn't a header, then
					// put the ad there.
					while(curRows.get(position).type == HomeRow.Type.HEADER)
					{
						position++;
					}
					
					// Don't insert a second ad where one is already found at this index.
					if (curRows.get(position).type != HomeRow.Type.INLINE_AD)
					{
						curRows.add(position, new HomeRow(inlineAds.ads[numAds % inlineAds.ads.length]));
					} 
					numAds++;
				}
			}
			
			tempRows.put(type, curRows);
			
		}
		
		runOnUiThread(new Runnable()
		{
				@Override
				public void run() 
				{
					listDataMap = tempRows;
					selectType(currentTabId);

				}
		});
	}

	/**
	 * One row per pick. Pick rows with a clock store their clock view in clock and restart the
	 * countdown; the rest show round and overall pick. The description is hidden when empty, and a
	 * logo loads, from cache or asynchronously, when the tricode is non-empty.
	 */
	private void populateDraftView(HomeDraftData draftData)
	{	
		draftFrame.removeAllViews();
		
		for(Pick pick : draftData)
		{
			
			View pickView = inflate.inflate(pick.showClock ? com.belravel.nfl.bills.R.layout.home_draft_list_item_clock : com.belravel.nfl.bills.R.layout.home_draft_list_item_no_clock, null);
			format.formatTextView(pickView, com.belravel.nfl.bills.R.id.home_draft_list_item_team, pick.title);
			TextView descTextView = format.formatTextView(pickView, com.belravel.nfl.bills.R.id.home_draft_list_item_line2, pick.description);
			
			if(pick.showClock)
			{
				clock = format.formatTextView(pickView, com.belravel.nfl.bills.R.id.home_draft_list_item_clock, ""); 
				updateDraftTimer();
			}
			else
			{
				format.formatTextView(pickView, com.belravel.nfl.bills.R.id.home_draft_list_item_round, pick.round);
				format.formatTextView(pickView, com.belravel.nfl.bills.R.id.home_draft_list_item_pick, pick.overall);
			}
			
			format.setViewVisibility(descTextView, pick.description.length() > 0 ? View.VISIBLE : View.GONE);

			if(pick.tricode.length() > 0)
			{
				final String url = LogoFactory.logoUrl(pick.tricode,  LogoFactory.BackgroundType.LIGHT);
				final ImageView logo = (ImageView) pickView.findViewById(com.belravel.nfl.bills.R.id.home_draft_list_item_logo);
				if(ThumbnailCache.containsImageForUrl(url))
				{
					
					format.formatImageView(pickView, com.belravel.nfl.bills.R.id.home_draft_list_item_logo, ThumbnailCache.cachedImageForUrl(url), true);
				}
				else
				{
					ThumbnailCache.retreiveImage(mainHandler, url, new ImageCache.ImageCacheListener() 
					{

						@Override
						public void onImageRetreived(String image_source, Bitmap image, Object tag) {

							logo.setImageBitmap(image);
							logo.setVisibility(View.VISIBLE);

						}
					} , logo);
				}
			}


			draftFrame.addView(pickView);
		}
	}

	
	/**
	 * millisLeft is seconds*1000 minus the time since the feed timestamp, floored at 0. With 120
	 * seconds and a timestamp 45s ago that is 120000 - 45000 = 75000ms, shown as 1:15; a future
	 * timestamp counts as 0 elapsed. The timer is always built but started only while the clock
	 * runs, so a stopped clock shows the computed value.
	 */
	private void updateDraftTimer()
	{
		if(homeData == null || homeData.draftData == null)
		{
			return;
		}
		
		HomeDraftData draftData = homeData.draftData;
		if(draftTimer != null)
		{
			draftTimer.cancel();
		}
		
		long millisLeft = 0;
		
		try
		{
			Date now = new Date();
			
			long timeElapsed = now.getTime() - draftData.timestamp.getTime();
			
			timeElapsed = Math.max(timeElapsed, 0);
			
			long millis = draftData.seconds * 1000;
			
			millisLeft = Math.max(millis - timeElapsed, 0);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		
		DLog.v("Calling updateDraftTimer(): " + millisLeft);
		
		setClock(millisLeft);
		
		draftTimer = new CountDownTimer(millisLeft, 1000) {
			@Override
			public void onTick(long millis) {
				
				setClock(millis);
			
			}

			@Override
			public void onFinish() {
			
				setClock(0);
			}
		};
		
		if(draftData.clockRunning)
		{
			draftTimer.start();
		}
	}

	
	/**
	 * Formats m:ss with minutes taken modulo 60, so hours are dropped: 3725000ms shows 2:05. The
	 * text is posted to the UI thread, so any caller can use it.
	 */
	private void setClock(long millis)
	{
		int secs = (int) (millis / 1000) % 60;
		int mins = (int) (millis / 1000 / 60 % 60);
		
		final String time = String.format(Locale.US, "%d:%02d", mins, secs);
		
		if(clock != null)
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					clock.setText(time);
					DLog.v("Draft clock: " + time);
				}
			});
		}
	}

	
	/**
	 * A running draft always shows the title. Otherwise Gingerbread shows it only on the second
	 * page, and newer versions fade it with scrollAlpha.
	 */
	private void setDraftTitlebarVisibility()
	{
		if(homeTitle != null)
		{
			if(homeData.draftData.draftRunning)
			{
				homeTitle.setVisibility(View.VISIBLE);
			}
			else if(BaseConfig.IS_GINGERBREAD)
			{
				homeTitle.setVisibility(scrollAlpha < 1 ? View.INVISIBLE : View.VISIBLE);
			}
			else
			{
				homeTitle.setAlpha(scrollAlpha);
			}
			homeTitle.setTextColor(getResources().getColor(com.example.testapp.R.color.headline_icon_tint));
		}
	}

	

	//========================== LOADING ===========================================//

	private void loadHighlightsWithNode(Node tree)
	{
		highlightData = new HighlightData(tree);
	}

	
	/**
	 * Dispatches one base-class load per tab. Each wrapper's loadCallback parses into a data
	 * field, and its populateCallback turns that into rows in listDataMap. In canned mode most
	 * paths switch to the canned list resource, but the scores path does not. SUBMENU tabs fetch
	 * their own URL on a thread.
	 */
	private void loadListData(ArrayList<FilterBarTab> tabs)
	{
		DLog.v("Tabs", "Loading home list.  Is list null? " + (tabs == null));
				
		for(FilterBarTab tab : tabs)
		{
			DLog.v("Tabs", "Loading data for tab type: " + tab.list_type + " id: " + tab.id);
			switch(tab.list_type)
			{
				case HIGHLIGHTS : 
						super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.nfl.bills.R.string.LOADING_PATH_HIGHLIGHTS, new LoadingActivity.LoadFunctionWrapper(){

							@Override
							public void populateCallback() {
								populateHighlights();
								
							}

							@Override
							public void loadCallback(Node tree) {
								loadHighlightsWithNode(tree);
								
							}
							
						}, false, false, false, true);
						break;
				case MEDIA :	
					
						super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.nfl.bills.R.string.LOADING_PATH_MEDIA_SHORT, new LoadingActivity.LoadFunctionWrapper() {

							@Override
							public void populateCallback() {
								populateMedia();
								
							}

							@Override
							public void loadCallback(Node tree) {
								loadMediaWithNode(tree);
								
							}
							
						}, false, false, false, true);
						break;		
				
				case TWITTER :
						
						// The tweet feed URL is the social hub base, the app id and "/0", and the
						// response is parsed as JSON.
						super.load(getString(com.belravel.nfl.bills.R.string.social_hub_url) + Config.APP_ID + "/0", new LoadingActivity.JSONLoadFunctionWrapper() {

							@Override
							public void populateCallback() {
								if(YinzMenuActivity.USE_TWITTERKIT)
								{
									populateTwitterKitAdapter();
								}
								else
								{
									populateTwitter();
								}
								
							}
							
							@Override
							public void loadJSONCallback(String tree) {
								loadTwitterWithJSON(tree);
								
							}

							@Override
							public void loadCallback(Node tree) {
								// Unused, this feed is loaded as JSON, not XML
							}
							
						}, false, false, false, true);
						break;
				
				case SCHEDULE:
					// Three app configurations use the team game list; the rest use the home game
					// list. Both feed populateGames.
					if(Config.isNCAAApp() || Config.APP_ID.contains("USAB") || Config.isNRLApp())
					{
						super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.nfl.bills.R.string.LOADING_PATH_TEAM_GAME_LIST, new LoadingActivity.LoadFunctionWrapper(){
	
							@Override
							public void populateCallback() {
								populateGames();
								
							}
	
							@Override
							public void loadCallback(Node tree) {
								loadGamesWithNode(tree);
								
							}
							
						}, false, false, false, true);
					}
					else
					{
						super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.nfl.bills.R.string.LOADING_PATH_GAME_HOME_LIST, new LoadingActivity.LoadFunctionWrapper(){
							
								@Override
								public void populateCallback() {
									populateGames();									
								}
			
								@Override
								public void loadCallback(Node tree) {
									loadGamesWithNode(tree);								
								}
						}, false, false, false, true);
					}
					// Falls through: the schedule tab also loads the team stats
				case TEAM :
						
						super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.nfl.bills.R.string.LOADING_PATH_TEAM_STATS, new LoadingActivity.LoadFunctionWrapper(){

							@Override
							public void populateCallback() {
								populateTeam();
								
							}

							@Override
							public void loadCallback(Node tree) {
								loadTeamWithNode(tree);
								
							}
						
						}, false, false, false, true);
						break;
						
				case SCORES:		
						super.loadWithPath(com.belravel.nfl.bills.R.string.LOADING_PATH_SCORES, new LoadingActivity.LoadFunctionWrapper(){
							
								@Override
								public void populateCallback() {
									populateScores();									
								}
			
								@Override
								public void loadCallback(Node tree) {
									loadScoresWithNode(tree);								
								}
						}, false, false, false, true);
						break;
					
				case SUBMENU:		
					loadSubMenuConfig(tab);
					break;
					
				default: break;
			}
		}
	}

    /**
     * Fetches tab.url on a new thread. Parsing and row building also run there, and only the map
     * update is posted to the UI thread.
     */
    private void loadSubMenuConfig(final FilterBarTab tab) {
        new Thread() {
            @Override
            public void run() {
                DLog.v("Tabs", "Loading submenu for id : " + tab.id + " at url: " + tab.url);
                String url = tab.url;
                Connection conn = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);

                if (conn.successfulResponse()) {
                    DLog.v("Tabs", "Submenu Data is valid");
                    Node dataNode = NodeFactory.nodeFromBytes(conn.data);
                    loadSubMenuWithNode(dataNode, tab);
                } else {
                    DLog.v("Tabs", "Data NOT valid: response code: " + conn.code);
                }
            }
        }.start();
    }

    /**
     * UseHeaders is true only for the text "true" in any case, per Boolean.valueOf. With Section
     * children, each section optionally adds a heading row followed by its items; otherwise the
     * items come from the Items child. KEEPSAKE entries marked high_memory are kept only on
     * memory-rich devices.
     */
    private void loadSubMenuWithNode(Node dataNode, final FilterBarTab tab) {
        //Check if this subnenu has headers or not
        boolean useHeaders = Boolean.valueOf(dataNode.getTextForChild("UseHeaders"));

        final ArrayList<HomeRow> rows = new ArrayList<>();

        if (dataNode.hasChildWithName("Section")) {
            for (Node section : dataNode.getChildrenWithName("Section")) {
                if (useHeaders) {
                    rows.add(new HomeRow(section.getAttributeWithName("Heading")));
                }
                for (Node child : section.getChildrenWithName("Item")) {
                    SubMenuEntry entry = new SubMenuEntry(child);
                    if (entry.type == SubMenuEntry.SubMenuEntryType.KEEPSAKE) {
                        if (entry.high_memory) {
                            if (BaseConfig.memoryRichDevice()) {
                                rows.add(new HomeRow(entry));
                            }
                        } else {
                            rows.add(new HomeRow(entry));
                        }
                    } else {
                        rows.add(new HomeRow(entry));
                    }
                }
            }
        } else {
            for (Node child : dataNode.getChildWithName("Items").getChildrenWithName("Item")) {
                SubMenuEntry entry = new SubMenuEntry(child);
                if (entry.type == SubMenuEntry.SubMenuEntryType.KEEPSAKE) {
                    if (entry.high_memory) {
                        if (BaseConfig.memoryRichDevice()) {
                            rows.add(new HomeRow(entry));
                        }
                    } else {
                        rows.add(new HomeRow(entry));
                    }
                } else {
                    rows.add(new HomeRow(entry));
                }
            }
        }

        runOnUiThread(new Runnable() {
            public void run() {
                populateSubMenu(rows, tab);
            }
        });
    }

    /**
     * Stores the rows under the tab's own id; the list is redrawn only if that tab is the current
     * one.
     */
    private void populateSubMenu(ArrayList<HomeRow> rows, FilterBarTab tab) {
        listDataMap.put(tab.id, rows);

        if (currentTabId.equals(tab.id)) {
            selectType(tab.id);
        } else {
            DLog.v("Tabs", "Could not select type for current type: " + currentTabId);
        }
    }

    private void loadMediaWithNode(Node dataNode) {
        mediaData = new MediaData(dataNode);
    }

    
    /**
     * Caps items at MAX_MEDIA_ITEM_COUNT across all groups. A group header is added only while
     * under the cap, so with a cap of 25 and groups of 20 and 10 the result is a header, 20 items,
     * a header and 5 items. Row size follows the item's own thumbnail type when set, and otherwise
     * the feed-wide hasLargeImages.
     */
    @SuppressWarnings("ConstantConditions")
    private void populateMedia() {
        mediaRows = new ArrayList<>();
        int mediaItemCount = 0;
        for (MediaGroup group : mediaData) {
            if (mediaItemCount < MAX_MEDIA_ITEM_COUNT)
                mediaRows.add(new HomeRow(group));
            for (MediaItem item : group) {
                if (mediaItemCount >= MAX_MEDIA_ITEM_COUNT)
                    break;
                mediaRows.add(
                        new HomeRow(item,
                                (item.thumbnailType != null) ? (item.thumbnailType == MediaItem.ThumbnailType.LARGE) : mediaData.hasLargeImages,
                                mediaData.topCropImages)
                );
                mediaItemCount++;
            }
        }

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.MEDIA), mediaRows);

        // The ready flag is set before the cached ads are spliced, so a later ad delivery also
        // splices at once; currentTabId must be non-null by now.
        mediaReadyForAds = true;
        if (!populatedMediaAds && inlineAds != null) {
            populateMediaInlineAds(inlineAds);
        }

        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.MEDIA))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.MEDIA));
        } else {
            DLog.v("Tabs", "Could not select type for current type: " + currentTabId);
        }
    }

    private void loadScoresWithNode(Node dataNode) {
        scoresData = new ScoresData(dataNode);
    }

    /**
     * One header row per day, followed by that day's games; any cached ads are then spliced in.
     */
    private void populateScores() {
        DLog.v("CALLED POPULATE SCORES");
        scoresRows = new ArrayList<>();

        for (ScoresDay day : scoresData) {

            scoresRows.add(new HomeRow(day.name));

            for (ScoresGame game : day) {
                scoresRows.add(new HomeRow(game));
            }
        }
        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCORES), scoresRows);

        scoresReadyForAds = true;
        if (!populatedScoresAds && inlineAds != null) {
            populateScoresInlineAds(inlineAds);
        }

        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.SCORES))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.SCORES));
        }
    }

    private void loadGamesWithNode(Node dataNode) {
        schedData = new ScheduleData(dataNode);
    }

    private void loadTeamWithNode(Node dataNode) {
        teamData = new TeamData(dataNode);
    }

    /**
     * The stats tab is a single row wrapping all team data.
     */
    private void populateTeam() {
        teamRows = new ArrayList<>(1);
        teamRows.add(new HomeRow(teamData));

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.TEAM), teamRows);

        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.TEAM))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.TEAM));
        }
    }

    /**
     * One header row per schedule section, followed by its games, each carrying the schedule's
     * client value.
     */
    private void populateGames() {
        DLog.v("CALLED POPULATE GAMES");
        gameRows = new ArrayList<>();

        for (GameSection section : schedData) {

            gameRows.add(new HomeRow(section.heading));

            for (ScheduleGame game : section) {
                gameRows.add(new HomeRow(game, schedData.client));
            }
        }

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCHEDULE), gameRows);
        scheduleReadyForAds = true;
        if (!populatedScheduleAds && inlineAds != null) {
            populateScheduleInlineAds(inlineAds);
        }

        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.SCHEDULE))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.SCHEDULE));
        }
    }

    /**
     * A parse failure leaves socialData null, which makes populateTwitter return without touching
     * the map.
     */
    private void loadTwitterWithJSON(String dataStr) {
        try {
            socialData = new SocialHubData(dataStr, "0", Config.APP_ID);
        } catch (JSONException e) {
            DLog.v("CAUGHT JSON EXCEPTION: message: " + e.getMessage() + " cause: " + e.getCause());
            socialData = null;
            e.printStackTrace();
        }
    }

    /**
     * Adds a header row, then up to MAX_TWITTER_ITEM_COUNT items from the default stream. A
     * missing stream returns before the map is updated, so the tab keeps its previous rows.
     */
    private void populateTwitter() {
        if (socialData == null)
            return;

        twitterRows = new ArrayList<>();

        twitterRows.add(new HomeRow("LATEST TWEETS"));


        SocialHubData.SocialStream stream = socialData.getStream(socialData.defaultStreamId);
        if (stream == null) {
            DLog.v("Tried to populate Twitter with null SocialStream.  Aborting.");
            return;
        }

        int itemCount = 0;
        for (SocialHubItem item : stream) {
            if (itemCount >= MAX_TWITTER_ITEM_COUNT)
                break;
            twitterRows.add(new HomeRow(item, TWITTER_THUMBS));
            itemCount++;
        }

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.TWITTER), twitterRows);

        twitterReadyForAds = true;
        if (!populatedTwitterAds && inlineAds != null) {
            populateTwitterInlineAds(inlineAds);
        }

        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.TWITTER))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.TWITTER));
        }
    }

    /**
     * Routes clicks by identity against the stored views and lists, in this order. The overlay
     * returns early; every other click, handled or not, reaches super.onClick at the end.
     */
    @Override
    public void onClick(View v) {

        DLog.v("onClick");

        if (v.equals(fullOverlayView)) {
            return;
        }
        if (v.equals(alert_close)) {
            alertView.setVisibility(View.GONE);
            alertDismissed = true;
            // Closing the banner runs populate again, so the headline shows game or draft content
            // instead of the alert.
            populate();
        } else if (v.equals(alert_go)) {
            Intent webIntent = new Intent(this, WebActivity.class);
            webIntent.putExtra("Web activity extra title", current_alert.title);
            webIntent.putExtra("Web activity extra url", current_alert.url);
            webIntent.putExtra("Web activity extra analytics major res", getResources().getString(com.belravel.nfl.bills.R.string.analytics_res_major_alert_link));
            webIntent.putExtra("Web activity extra analytics minor res", current_alert.id);
            startActivity(webIntent);
        } else if (listFilterButtons.contains(v) && !listIsScrolling) {
            lastMin = -1;
            lastMax = -1;
            lastFirst = -1;
            selectType(((FilterBarTab) v.getTag()).id);
        } else if (v.equals(leftBox) || v.equals(rightBox) || v.equals(currentBox)) {
            String selectedGameId = null;
            if (v.equals(leftBox) && leftGameId != null) {
                selectedGameId = leftGameId;
            } else if (v.equals(rightBox) && rightGameId != null) {
                selectedGameId = rightGameId;
            } else if (v.equals(currentBox) && currentGameId != null) {
                selectedGameId = currentGameId;
            }
            DLog.v("onClick gameId = " + selectedGameId);
            if (selectedGameId != null) {
                Intent gameIntent;
                // The box tap opens the same game screen per app configuration as a schedule row
                // in onItemClick.
                if (Config.isNCAAApp()) {
                    gameIntent = new Intent(this, NCAABoxScoreActivity.class);
                    gameIntent.putExtra("Gametracker activity extra game id", selectedGameId);
                } else if (Config.isNRLApp()) {
                    gameIntent = new Intent(this, BoxScoreActivity.class);
                    gameIntent.putExtra("Gametracker activity extra game id", selectedGameId);
                } else {
                    gameIntent = new Intent(this, GameStatsTabActivity.class);
                    gameIntent.putExtra("Game stats tab activity extra game id", selectedGameId);
                }
                startActivity(gameIntent);
            }
        } else if (v.equals(draftFrame)) {
            startActivity(new Intent(this, DraftResultsActivity.class));
        } else if (v.equals(upgradeButton)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("Web activity extra title", "SEAT UPGRADE");
            intent.putExtra("Web activity extra url", TICKET_UPGRADE_URL);
            intent.putExtra("Web activity extra analytics major res", "UPGRADE");
            startActivity(intent);
        } else if (v.equals(ticketsButton)) {
            if (TICKET_WEB_CONFIG_URL == null) {
                DLog.v("TICKET_WEB_CONFIG_URL WAS NULL");
            }
            // The native ticket screen needs both the native flag and a config URL; otherwise the
            // right game's ticket link opens in a web view, if it has one.
            if (TICKET_PURCHASE_LAUNCH_NATIVE && TICKET_WEB_CONFIG_URL != null) {
                Intent ticketIntent = new Intent(this, TicketsActivity.class);
                ticketIntent.putExtra("Extra tickets config url", TICKET_WEB_CONFIG_URL);
                startActivity(ticketIntent);
            } else {
                if (hasTickets(rightGameId, schedData)) {
                    ScheduleGame game = schedData.gameForId(rightGameId);
                    if (game != null && game.has_tickets_link) {
                        Intent webIntent = new Intent(this, WebActivity.class);
                        webIntent.putExtra("Web activity extra title", game.tickets_label.toUpperCase(Locale.US));
                        webIntent.putExtra("Web activity extra url", game.tickets_url);
                        webIntent.putExtra("Web activity extra analytics major res", "TKT");
                        webIntent.putExtra("Web activity extra analytics minor res", game.id);
                        startActivity(webIntent);
                    }
                }
            }
        } else if (leftStatButtons.contains(v)) {
            setHeadlineStatLeader(v, leftStatButtons, (LeaderGraphStatValue) v.getTag(), leftBox);
        } else if (currentStatButtons.contains(v)) {
            setHeadlineStatLeader(v, currentStatButtons, (LeaderGraphStatValue) v.getTag(), currentBox);
        } else if (rightStatButtons.contains(v)) {
            setHeadlineStatLeader(v, rightStatButtons, (LeaderGraphStatValue) v.getTag(), rightBox);
        }
        super.onClick(v);
    }

    /**
     * False for a null or empty id, a missing schedule or an unknown game; otherwise the game's
     * ticket-link flag.
     */
    private boolean hasTickets(String rightGameId, ScheduleData scheduleData) {
        if (rightGameId == null || rightGameId.length() == 0) {
            return false;
        }

        if (scheduleData == null) {
            return false;
        }

        ScheduleGame g = scheduleData.gameForId(rightGameId);

        if (g == null) {
            return false;
        }

        return g.has_tickets_link;
    }

    @Override
    public void onBackPressed() {
        // While the terms popup is up, back does nothing, so the user must agree or disagree.
        if (tos_showing)
            return;
        super.onBackPressed();
    }

    @Override
    public void	onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from listAdapter by position and is dispatched on its type; unknown types
        // do nothing.
        HomeRow row = listAdapter.itemAtIndex(position);

        DLog.v("Tabs", "on item click");

        switch (row.type) {

            case NEWS:
            case NEWS_LG:
            case AUDIO:
            case AUDIO_LG:
            case PHOTOS:
            case PHOTOS_LG:
            case VIDEO:
            case VIDEO_LG: {

                //Check live status
                if (row.mediaItem.live_event && !row.mediaItem.live_now) {
                    if (row.mediaItem.subtype != MediaItem.Subtype.YCURL) {
                        Popup.popup(HomeActivity.this, "Not Live", "This item is not yet live.  Check back soon!");
                        return;
                    }
                }

				// With carrier exclusivity on, exclusive items play only on the configured
				// carrier; others get a popup naming it.
				if(Config.EXCLUSIVE_CARRIER_ENABLED){
					if(row.mediaItem.exclusive){
						if (CarrierData.getCarrier() == Config.EXCLUSIVE_CARRIER) {
							MediaActivity.playMediaItem(this, row.mediaItem, getResourceId(row.mediaItem.type));
							paused = true;
						} else {
							Popup.popup(HomeActivity.this, CarrierData.WirelessCarrier.fullCarrierName(Config.EXCLUSIVE_CARRIER) + " Exclusive Content", MediaActivity.getCarrierMessage(HomeActivity.this));
							return;
						}
					} else {
						MediaActivity.playMediaItem(this, row.mediaItem, getResourceId(row.mediaItem.type));
						paused = true;
					}
				} else {
                	MediaActivity.playMediaItem(this, row.mediaItem, getResourceId(row.mediaItem.type));
                	paused = true;
				}
                break;
            }
            case HIGHLIGHT: {
                HighlightActivity.openHighlight(this, row.highlight);
                break;
            }
            case CAMERAS: {
                Intent camIntent;
                if (BaseConfig.VENUE_CHECK_VERSION > 0) {
                    camIntent = new Intent(this, FencedCameraSelectionActivity.class);
                } else {
                    camIntent = new Intent(this, FencedCameraSelectionActivity.class);
                }
                if (Config.isNCAAApp()) {
                    if (getLoadingGroup() != null) {
                        camIntent.putExtra("Extra string group id parameter value", getLoadingGroup());
                    }
                }
                startActivity(camIntent);
                break;
            }
            case SCHEDULE: {
                Intent gameIntent;
                if (Config.isNCAAApp()) {
                    gameIntent = new Intent(this, NCAABoxScoreActivity.class);
                    gameIntent.putExtra("Gametracker activity extra game id", row.game.id);
                } else if (Config.isNRLApp()) {
                    gameIntent = new Intent(this, BoxScoreActivity.class);
                    gameIntent.putExtra("Gametracker activity extra game id", row.game.id);
                } else {
                    gameIntent = new Intent(this, GameStatsTabActivity.class);
                    gameIntent.putExtra("Game stats tab activity extra game id", row.game.id);
                    gameIntent.putExtra("Game stats tab activity extra selected type", 0);
                }
                super.startActivity(gameIntent);
                break;
            }
            case SCORES_GAME: {
                Intent gameIntent = new Intent(this, GameStatsTabActivity.class);
                gameIntent.putExtra("Game stats tab activity extra game id", row.game.id);
                gameIntent.putExtra("Game stats tab activity extra selected type", 0);
                super.startActivity(gameIntent);
                break;
            }
            case TWEET:
            case TWEET_THUMB: {
                // Converts the row's tweet to the app's tweet model; the hashtag suffix is empty
                // when no social data is loaded.
                com.belravel.nba.mobile.twitter.data.Tweet tweetObj = new com.belravel.nba.mobile.twitter.data.Tweet(row.tweet);
                TwitterActivity.openTweet(this, tweetObj, (socialData == null) ? "" : socialData.hashtag_append_string);
                break;
            }
            case SUBMENU_ITEM: {
                SubMenuEntry entry = row.menuEntry;
                // Submenu rows resolve their URL through the shared YC link resolver.
                YCUrl url = new YCUrl(entry.url);
                YCUrlResolver.get().resolveUrl(url, this);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Null homeData hides both buttons. Before the pager passes halfway into its last page, and
     * unless ALWAYS_SHOW is set, only a CURRENT state shows upgrade. Past that point, upgrade
     * shows when CURRENT and the right game's home flag is set. Otherwise tickets show with native
     * launch plus ALWAYS_SHOW, or when the right game has a ticket link.
     */
    private class TicketUpgradeButtonUpdate implements Runnable{
        @Override
        public void run() {
            if ( homeData == null ){
                DLog.v("Home data was null!");
                ticketsButton.setVisibility(View.GONE);
                upgradeButton.setVisibility(View.GONE);
                return;
            }

            boolean homeOnLeft = false;
            if ( schedData != null ){
                ScheduleGame rightGame = schedData.gameForId(rightGameId);
                if ( rightGame != null ){
                    homeOnLeft = rightGame.home;
                }
            }

            if (!TICKET_UPGRADE_ALWAYS_SHOW && !scrolledRight) {
                if (homeData.state == HomeData.HomeState.CURRENT) {
                    upgradeButton.setVisibility(View.VISIBLE);
                    ticketsButton.setVisibility(View.GONE);
                } else {
                    ticketsButton.setVisibility(View.GONE);
                    upgradeButton.setVisibility(View.GONE);
                }

            } else {
                if (homeData.state == HomeData.HomeState.CURRENT && homeOnLeft) {
                    upgradeButton.setVisibility(View.VISIBLE);
                    ticketsButton.setVisibility(View.GONE);
                } else {
                    if (TICKET_PURCHASE_ALWAYS_SHOW) {
                        if (TICKET_PURCHASE_LAUNCH_NATIVE) {
                            ticketsButton.setVisibility(View.VISIBLE);
                            upgradeButton.setVisibility(View.GONE);
                        } else {
                            boolean hasTicket = hasTickets(rightGameId, schedData);
                            if (hasTicket) {
                                ticketsButton.setVisibility(View.VISIBLE);
                            } else {
                                ticketsButton.setVisibility(View.GONE);
                            }
                            upgradeButton.setVisibility(View.GONE);

                        }
                    } else {
                        boolean hasTicket = hasTickets(rightGameId, schedData);
                        if (hasTicket) {
                            ticketsButton.setVisibility(View.VISIBLE);
                        } else {
                            ticketsButton.setVisibility(View.GONE);
                        }
                        upgradeButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public Object getAnalyticsExtraDataObject() {
        return getAnalyticsMajorString();
    }

    /**
     * Only VIDEO maps to an analytics string; every other type gives null.
     */
    private String getResourceId(MediaItem.Type type) {
        switch (type) {
            case VIDEO:
                return getResources().getString(R.string.analytics_res_major_video_vod);

        }
        return null;
    }

    // Puts a loaded image into the list row (or image view) that the tag object belongs to
    @Override
    public void onImageRetreived(String url, Bitmap bitmap, Object tag) {
        // An ImageView tag is filled directly. Otherwise the row is found with findViewWithTag,
        // using the item's id (or the title for submenu entries), so the adapter must tag rows
        // with the same key. Rows not currently in the list return null and are skipped.
        if (tag instanceof ImageView) {
            ImageView imageView = (ImageView) tag;
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
            return;
        }

        if (tag instanceof MediaItem) {
            MediaItem item = (MediaItem) tag;
            View row = list.findViewWithTag(item.id);
            if (row != null && bitmap != null) {
                format.formatImageView(row, R.id.media_item_image, bitmap, true);
            }
        } else if (tag instanceof SocialHubItem) {
            SocialHubItem item = (SocialHubItem) tag;
            View row = list.findViewWithTag(item.id);
            if (row != null && bitmap != null) {
                format.formatImageView(row, R.id.social_item_thumb, bitmap);
            }
        } else if (tag instanceof SubMenuEntry) {
            SubMenuEntry entry = (SubMenuEntry) tag;
            View row = list.findViewWithTag(entry.title);
            if (row != null && bitmap != null) {
                format.formatImageView(row, R.id.submenu_item_image, bitmap);
            }
        } else if (tag instanceof ScoresGame) {
            ScoresGame game = (ScoresGame) tag;
            View row = list.findViewWithTag(game.game_id);
            if (row != null && bitmap != null) {
                // the away team's logo goes on the left
                String awayLogoUrl = Config.isBigEastApp() ? game.away_team.logoUrl
                        : LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT);
                // The URL is compared with the away logo URL to pick the left slot; any other URL
                // goes to the right slot.
                int logoId = url.equals(awayLogoUrl) ? R.id.schedule_item_logo_left : R.id.schedule_item_logo_right;
                format.formatImageView(row, logoId, bitmap);
                format.setViewVisibility(row, logoId, View.VISIBLE);
            }
        } else if (tag instanceof ScheduleGame) {
            ScheduleGame game = (ScheduleGame) tag;
            View row = list.findViewWithTag(game.id);
            if (row != null && bitmap != null && Config.isNCAAApp()) {
                // In the isNCAAApp configuration only the opponent's logo is placed, in its single
                // slot.
                if (url.equals(game.opponentLogoUrl)) {
                    format.formatImageView(row, R.id.ncaa_schedule_item_logo, bitmap);
                    format.setViewVisibility(row, R.id.ncaa_schedule_item_logo, View.VISIBLE);
                }
            } else if (row != null && bitmap != null) {
                // The opponent's logo goes left when the game is at home and right when away; the
                // team's own logo takes the other side.
                boolean isOpponentLogo = url.equals(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT));
                boolean onRight = isOpponentLogo ? !game.home : game.home;
                int logoId = onRight ? R.id.schedule_item_logo_right : R.id.schedule_item_logo_left;
                format.formatImageView(row, logoId, bitmap);
                format.setViewVisibility(row, logoId, View.VISIBLE);
            }
        }
    }

    /**
     * Shows a blocking terms popup until the flag is stored. Agree stores it; View Agreement shows
     * the full text, and Done calls this method again to bring the popup back; Disagree finishes
     * the activity.
     */
    private void checkAcceptanceStatus() {
        final SharedPreferences pref = super.getSharedPreferences("Home activity shared preferences", MODE_PRIVATE);
        final boolean hasAccepted = pref.getBoolean("Home activity preference accept verizon terms of use", false);

        if (!hasAccepted) {
            final String terms = loadVerizonTermsText() + getResources().getString(R.string.VZW_NBA_COPYRIGHT);

            final Activity activity = this;

            Popup.forcedPopup(this, getResources().getString(R.string.VZW_SHORT_TERMS_TITLE), getResources().getString(R.string.VZW_TERMS_AGREE),
                    new Runnable() {
                        @Override
                        public void run() {
                            final SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("Home activity preference accept verizon terms of use", true);
                            editor.commit();

                            tos_showing = false;
                        }

                    }, "Agree",
                    new Runnable() {
                        @Override
                        public void run() {
                            Popup.actionPopup(activity, getResources().getString(R.string.VZW_LONG_TERMS_TITLE), terms,
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            checkAcceptanceStatus();
                                        }

                                    }, "Done");

                        }
                    }, "View Agreement",
                    new Runnable() {
                        @Override
                        public void run() {
                            tos_showing = false;
                            finish();
                        }

                    }, "Disagree");
        }

    }

    /**
     * Reads the raw terms resource fully in 4096-byte chunks and decodes it with the platform
     * default charset. On IOException it returns a fixed error text.
     */
    private String loadVerizonTermsText() {
        try (final InputStream in = getResources().openRawResource(R.raw.verizon_terms)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();

            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }
            return new String(out.toByteArray());
        } catch (IOException e) {
            DLog.e("Error loading license agreement", e);
        }
        return "Error loading license agreement.";
    }

    /**
     * Has a side effect: an id not seen before is recorded, so the check itself marks the alert as
     * shown.
     */
    private boolean alertHasBeenShown(String id) {
        loadAlertIds();

        boolean alreadyShown = previous_alerts.contains(id);

        if (!alreadyShown) {
            addAlertId(id);
        }

        return alreadyShown;
    }

    /**
     * Refreshes both the raw string and its tokenized list from preferences.
     */
    private void loadAlertIds() {
        final SharedPreferences pref = super.getSharedPreferences("Home activity shared preferences", MODE_PRIVATE);
        alerts = pref.getString("Home activity preference previous alert ids", "");

        previous_alerts = Tokenizer.tokenizeString(alerts);

    }

    /**
     * Appends to the string from the last loadAlertIds and writes it synchronously with commit:
     * "a1" plus "b2" stores "a1,b2".
     */
    private void addAlertId(String id) {
        final SharedPreferences.Editor editor = super.getSharedPreferences("Home activity shared preferences", MODE_PRIVATE).edit();
        if (alerts.length() > 0) {
            alerts += ",";
        }

        alerts += id;
        editor.putString("Home activity preference previous alert ids", alerts);
        editor.commit();

    }

    /**
     * Hooks giving the web screen class and its extra keys; the keys match the literals used in
     * onClick.
     */
    protected Intent getIntentForWebActivity() {
        return new Intent(this, WebActivity.class);
    }

    protected String getIntentExtraUrlKeyForWebActivity() {
        return "Web activity extra url";
    }

    protected String getIntentExtraTitleKeyForWebActivity() {
        return "Web activity extra title";
    }

    protected String getIntentExtraResourceMajorKeyForWebActivity() {
        return "Web activity extra analytics major res";
    }

    protected String getIntentExtraResourceMinorKeyForWebActivity() {
        return "Web activity extra analytics minor res";
    }

    /**
     * Prompts only when push is not yet acknowledged and onboarding is off. Both choices store the
     * acknowledgement, and Enable also opens the settings screen with a flag.
     */
    private void initNotifications() {
        final SharedPreferences.Editor edit = getSharedPreferences("C2DM Preferences File Name", MODE_PRIVATE).edit();
        if (!BetterC2DMManager.HAS_ACKED && !ONBOARDING_ENABLED) {

            final Context context = this;

            Popup.actionPopup(this, "Push Notifications", getResources().getString(R.string.push_app_name) +
                            " would like to send you push notifications.  Would you like to enable now?",
                    new Runnable() {

                        @Override
                        public void run() {
                            edit.putBoolean("Pref Has Acked", true);
                            BetterC2DMManager.HAS_ACKED = true;
                            edit.commit();
                            Intent local = new Intent(context, ApplicationSettingsActivity.class);
                            local.putExtra("Notifications enabled from popup", true);
                            context.startActivity(local);

                        }
                    }, "Enable",
                    new Runnable() {

                        @Override
                        public void run() {
                            edit.putBoolean("Pref Has Acked", true);
                            BetterC2DMManager.HAS_ACKED = true;
                            edit.commit();

                          }
                    }, "Cancel");
        }
    }

    /**
     * Blocking fetch. A failed response and an unparseable body both produce data built from an
     * empty Node, so callers always get an object.
     */
    private HeadlinePhotoData loadConfigSync(String url) {
        DLog.v("HEADLINE", "In loadConfigSync");
        final String path = url;
        final Connection conn = ConnectionFactory.getConnectionNoParameters(path);
        if (conn.successfulResponse()) {
            Node local = NodeFactory.nodeFromBytes(conn.data);
            if (local == null) {
                local = new Node();
            }

            final HeadlinePhotoData p = new HeadlinePhotoData(local);
            return p;
        } else {
            return new HeadlinePhotoData(new Node());
        }
    }

    /**
     * Until the logged-in flag is stored, opens the blocking web login with no transition
     * animation.
     */
    private void checkLoginStatus() {
        SharedPreferences pref = super.getSharedPreferences("Home activity shared preferences", MODE_PRIVATE);
        boolean loggedIn = pref.getBoolean("Home activity preference forced log in has logged in", false);

        if ( loggedIn == false ) {
            Intent local = new Intent( this, BlockingWebActivity.class );
            local.putExtra("Blocking Web activity extra url", HOME_LOGIN_URL);
            local.putExtra("Blocking Web activity extra callback url", HOME_LOGIN_CALLBACK);
            local.putExtra("Blocking Web activity extra analytics major res", "LOGIN");
            local.putExtra("Blocking Web activity extra analytics minor res", "");
            startActivity(local);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Commits the login flag to the shared home preferences, so later checkLoginStatus calls skip
     * the login screen.
     */
    public static void setLoggedIn(BlockingWebActivity activity, boolean loggedIn) {
        SharedPreferences pref = activity.getSharedPreferences("Home activity shared preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("Home activity preference forced log in has logged in", true);
        editor.commit();
        DLog.v("Committed the logged in boolean in Prefs");
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

    @Override
    public boolean shouldAutoupdate() {
        return true;
    }

    /**
     * Builds the version loader on demand. Its populate callback shows a forced popup for required
     * updates, where Update opens the store listing and finishes and Not Now also finishes.
     * Optional updates get a popup the user can dismiss.
     */
    private void appVersionCheck() {
        DLog.v("Calling appVersionCheck() in HomeActivity");
        versionLoader = new DataLoader(0, HomeActivity.this) {
            @Override
            protected String getLoadingUrl() {
                return null;
            }

            @Override
            protected boolean loadRequired() {
                return true;
            }

            @Override
            protected boolean cannedEnabled() {
                return getCannedLoadingId() != 0;
            }

            @Override
            protected String getLoadingId() {
                return null;
            }

            @Override
            protected int getLoadingPath() {
                return R.string.LOADING_PATH_HOME_VERSION;
            }
        };

        versionWrapper = new DataLoader.LoadFunctionWrapper() {
            @Override
            public void populateCallback() {
                if (versionData.updateAvailable) {
                    if (versionData.updateRequired) {
                        Popup.forcedPopup(HomeActivity.this, "Update Required", versionData.message, new Runnable() {
                            public void run() {
                                // The market URI opens this package's store listing; NEW_TASK is
                                // set because it starts from the application context.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                                finish();
                            }
                        }, "Update App", new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, "Not Now", null, null);
                    } else {
                        Popup.actionPopup(HomeActivity.this, "Update Available", versionData.message, new Runnable() {
                            public void run() {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                                finish();
                            }
                        }, "Update App", new Runnable() {
                            public void run() {
                            }
                        }, "Not Now", null, null);
                    }
                }
            }

            @Override
            public void loadCallback(Node node) {
                versionData = new VersionData(node);
            }

            @Override
            public void loadJSONCallback(String json) {
                // no-op
            }
        };

        versionLoader.dispatchLoad(versionWrapper, false);

    }

    /**
     * With no sections it adds an optional drives row and a no-highlights row using the feed's
     * text and image. It then adds one header plus its highlights per section.
     */
    private void populateHighlights() {
        highlightRows = new ArrayList<HomeRow>();
        HighlightActivity.showRewindListItem(Config.APP_ID);

        if (highlightData.size() == 0){

            if (HighlightActivity.alwaysShowDrivesItem(Config.APP_ID)) {
                HomeRow drives = new HomeRow(HomeRow.Type.DRIVES);
                highlightRows.add(drives);
            }

            HomeRow row = new HomeRow(HomeRow.Type.NO_HIGLIGHTS,
                    highlightData.unavailable_text,
                    highlightData.unavailableImageUrl);
            highlightRows.add(row);
        }

        for (HighlightSection sec : highlightData) {
            // section header
            HomeRow sectionRow = new HomeRow(sec);

            highlightRows.add(sectionRow);
            for (Highlight h : sec) {
                HomeRow hliRow = new HomeRow(h);
                highlightRows.add(hliRow);
            }
        }

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS), highlightRows);
        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS));
        }
    }

    /**
     * Inside the venue only the overlay is hidden. Outside it, the highlight rows are replaced by
     * one unavailable row, using the feed's text once loaded or a fixed message before that, and
     * the tab is reselected if it is showing.
     */
    private void handleHighlightsInVenueStatus() {
        if (userIsInVenue()) {
            overlayView.setVisibility(View.GONE);
        } else {
            highlightRows = new ArrayList<HomeRow>();
            if (highlightData != null) {
                highlightRows.add(new HomeRow(HomeRow.Type.REPLAYS_UNAVAILABLE, highlightData.unavailable_text));
            } else {
                highlightRows.add(new HomeRow(HomeRow.Type.REPLAYS_UNAVAILABLE, "This feature is only available inside the venue."));
            }
            listDataMap.put(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS), highlightRows);
            if (HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS).equals(currentTabId)) {
                selectType(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS));
            }


        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_home;
    }

    @Override
    protected int getCannedLoadingId() {
        return R.raw.home_current;
    }

    /**
     * Every canned list load uses this one resource, whatever the tab.
     */
    private int getCannedListLoadingId() {
        return R.raw.twitter;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_HOME;
    }

    /**
     * Returns false, so onCreate shows the splash on every create.
     */
    private boolean isLaunchFromBeacon() {
        return false;
    }
}
