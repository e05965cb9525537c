package com.belravel.nba.mobile.home;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.integrations.ProximityIntegrationManager;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.radio.RadioData;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.IntegrationEventManager;
import com.belravel.common.integration.WhamCityInterface;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.data.FilterBarConfigData;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.http.CurrentGameRequest;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.social.hub.TwitterKitData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Home screen: venue-aware feeds, headline photos, radio, Twitter, inline ads and title bar
 * actions.
 */
public class HomeActivity extends GeoFencedVenueActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {
	
	/**
	 * Static flags are read in onResume and populateTitlebar, so they must be set before the
	 * activity resumes.
	 */
	public static boolean TAP_TEXT_ENABLED;
	
	public static String LAUNCH_BOX_ID;
	
	public static boolean TICKET_UPGRADE_ENABLED;
	
	public static boolean TICKET_PURCHASE_ENABLED;

	public static boolean MESSAGE_CENTER_ENABLED;

    // Whether the list filter tabs are rebuilt and reloaded after a venue check
    public static boolean VENUE_CHECKED_TABS;

	private RadioData radioData;
	
	private DataLoader boxLoader;
	private DataLoader.LoadFunctionWrapper boxWrapper;
	
	private DataLoader radioLoader;
	private DataLoader.LoadFunctionWrapper radioWrapper;
	private DataLoader twitterLoader;
	private DataLoader.LoadFunctionWrapper twitterWrapper;

	private RelativeLayout headlinePhotoGroupFront;
	private RelativeLayout headlinePhotoGroupBack;
	private HeadlinePhotoThread headlinePhotoThread;

	private boolean hasShownTapText;
	
	private View ticketsButton;
	private View upgradeButton;
			
	private WhamCityInterface whamCityInterface;

	private boolean isAppLaunch;
	
	private OnSplashGoneInterface onSplashGoneInterface;
	
	protected boolean paused;

	private boolean populatedAds = false;
	private boolean mediaReadyForAds = false;
	private boolean scoresReadyForAds = false;
	private boolean populatedMediaAds = false;
	private boolean populatedScoresAds = false;
	private boolean populatedScheduleAds = false;
	private boolean populatedTwitterAds = false;
	private boolean readyForAds = false;
    private AdsData.InlineAds inlineAds;

    int lastFirst;
	private int lastMin, lastMax;
	
	private FilterBarConfigData filterBarData;

	private CurrentGameRequest currentGameRequest;

    private HomeData homeData;
    private TwitterAuthClient authClient;

    private TwitterKitData twitterKitData;

    private YinzMenuActivity.PrerollConfigListener mPrerollConfigListener;
	

	
	private void initLoaders(){
		boxLoader = new DataLoader(0, this){

			@Override
			protected int getLoadingPath() {
				return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
			}

			@Override
			protected boolean cannedEnabled() {
				// Canned data is used only when a canned loading id exists.
				return getCannedLoadingId() != 0;
			}

			@Override
			protected String getLoadingUrl() {
				return null;
			}
	    	
			@Override
			protected boolean loadRequired() {
				// The box loader fetches nothing until a loadingId has been set.
				return loadingId != null;
			}
			
		};
		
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
		
		// Location parameters are sent with radio requests only when server geo reporting is
		// enabled.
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
				// The stream is set only when at least one radio entry came back.
				if(radioData != null && radioData.size() > 0){
					DLog.v("Calling setRadioStream() in Home");
					setRadioStream(radioData);
				}
			}
			
		};
		
		twitterLoader = new DataLoader(0,this){
			
			@Override
			protected String getLoadingUrl(){
				
				// The URL is the configured base URL with the Twitter kit path appended directly,
				// so the path must carry its own separator.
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
	 * Each non-null id is a separate load through the shared boxWrapper, so every result goes to
	 * loadBoxWithNode and populateHeadlineBox.
	 */
	private void dispatchBoxLoaders(String faab0, String faab1, String faab2) {
		if(faab0 != null){ boxLoader.dispatchLoad(faab0, boxWrapper, false); }
		if(faab1 != null){ boxLoader.dispatchLoad(faab1, boxWrapper, false); }
		if(faab2 != null){ boxLoader.dispatchLoad(faab2, boxWrapper, false); }
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		
		// Any start after creation is no longer treated as an app launch.
		isAppLaunch = false;
		ProximityIntegrationManager.onActivityStart(this);
	}

    private void initiateVenueCheck() {
        DLog.v("VenueCheck|GeoCheck", "INitiating venue check. current status: " + userIsInVenue());
        boolean venueCheckNeeded = !userIsInVenue();

        // A check runs when the venue lacks 4G, the cached location has expired, or the user is
        // not yet known to be in the venue; only the last case forces it.
        if (!BaseConfig.VENUE_HAS_4G || LocationCache.isExpired(this, CACHE_EXPIRATION_MILLIS) || venueCheckNeeded) {
            // The venue modal may slide in only if the user has not cancelled the location dialog
            // before.
            performVenueCheck(!userCanceledLbsDialog(), false, venueCheckNeeded);
        }
    }

    private void performVenueCheck(boolean canSlideVenueModal, boolean dialogChoice, boolean force) {
        super.venueCheck(canSlideVenueModal, dialogChoice, new GeoFencedVenueActivity.LocationUpdateListener() {
            @Override
            public void onLocationUpdated(boolean callbackUpdateCheck, boolean updatedStatus) {
                // The location callback is posted to the UI thread because handleVenueCheckUpdate
                // rebuilds filter tabs and refresh touches views.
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

    private void handleVenueCheckUpdate() {
        userIsInVenue();
        if (VENUE_CHECKED_TABS) {
            // filterBarData is null until filter config has loaded; tabs are not rebuilt before
            // then.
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
		
		// All ad flags are reset on every resume so inline ads are placed again for the fresh
		// lists.
		this.populatedAds = false;
	    this.populatedMediaAds = false;
	    this.populatedScheduleAds = false;
	    this.populatedScoresAds = false;
	    this.populatedTwitterAds = false;
	    this.readyForAds = false;

        this.subscriptions.add(AdService.getInlineAdsObservable("HOME",
                "").subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation()).subscribe(new Action1<AdsData.InlineAds>() {
                    @Override
                    public void call(AdsData.InlineAds iad) {
                        DLog.v("INLINES", "In fragment onInlineAdsReceived");
                        // Null or empty ad results are ignored, leaving any previously stored
                        // inlineAds in place.
                        if(iad == null) return;
                        if(iad.isEmpty()) return;
                        // Ads that arrive before a list is ready are kept in inlineAds for later
                        // placement; the populated flag stays false until they are actually
                        // inserted.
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
		
		lastMin = -1;
		lastMax = -1;
		handleLaunchFromPushNotification();

        // Mark the home entry as the current menu selection
        YinzMenuActivity.currentId = "0";


		// A Java Thread can be started only once, so every resume builds a new headline photo
		// thread; onPause interrupts the previous one.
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

        // The preroll listener is attached only while resumed; onPause clears it.
        prerollConfigListener = mPrerollConfigListener;

        currentGameRequest.call()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BoxScoreData>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) { LoyaltyManager.setGameIsActive(false); }

                    @Override
                    public void onNext(BoxScoreData boxScoreData) {
                        // Game is active only when the box state is CURRENT; a failed request
                        // clears the flag rather than keeping a stale value.
                        LoyaltyManager.setGameIsActive(boxScoreData.box_state == BoxScoreData.BoxState.CURRENT);
                    }
                });
	}


	@Override
	protected void onPause(){
		super.onPause();
		lastFirst = -1;
		
		// interrupt headline photo thread
		if (headlinePhotoThread != null && headlinePhotoThread.isAlive()) {
			headlinePhotoThread.interrupt();
		}

        prerollConfigListener = null;
	}

	@Override
	protected void onDestroy(){
		// The splash listener is dropped before super.onDestroy so this activity no longer holds
		// it.
		onSplashGoneInterface = null;
		
		super.onDestroy();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Results go to the proximity manager and the Twitter auth client before the superclass.
    	ProximityIntegrationManager.onActivityResult(requestCode, resultCode, data, this);

        authClient.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
      

	private void handleLaunchFromPushNotification(){
		String boxId = LAUNCH_BOX_ID;
		if(boxId != null){
			// The id is cleared before the activity starts, so a later onResume does not open the
			// same game again; each push id is consumed once.
			LAUNCH_BOX_ID = null;
			
			Intent intent;
			// NHL apps open the tabbed game stats screen on the first tab; other apps open the box
			// score. Extra keys must match what those activities read.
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
		// The loyalty gameday flag is refreshed on every home data load.
		LoyaltyManager.setGameday(homeData.isGameday);
	}

	@Override
	protected void populateTitlebar(){
		super.populateTitlebar();
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// NBA_CLE keeps the default background with a white icon; other apps use the themed
		// background and tint.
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
		
		// Both ticket buttons start hidden and are shown elsewhere; TICKET_PURCHASE_ENABLED below
		// also assigns ticketsButton.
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
		
		if(TICKET_PURCHASE_ENABLED){
			ticketsButton = inflate.inflate(R.layout.button_headline_upgrade, null);

			FontTextView ticketsText = (FontTextView)ticketsButton.findViewById(R.id.button_item_box_text);
			ticketsText.setText("TICKETS");
			
			titlebar.setAdditionalRightView(this, ticketsButton, false);
			ticketsButton.setOnClickListener(this);
			ticketsButton.setVisibility(View.GONE);
		}
	}

}
