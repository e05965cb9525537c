/*
 * Hosts one game's detail screen. It loads a box score document for the game id and builds one
 * pager tab per button of its GT_BOX resource, mapping each button's type string to a Type
 * constant; the pager adapter creates a fragment per Type. A live player fragment sits in a
 * collapsing app bar above the tabs, and ads are shown only while that player is scrolled fully
 * out of view. Player full-screen callbacks rotate the screen, and onConfigurationChanged resizes
 * the player frame for each orientation. Lifecycle, back and result events are also passed to the
 * application when it implements YinzLifecycleCallbacks.
 */
package com.belravel.nba.mobile.gamestats;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.integrations.jalvilix.JalvilixEventListener;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventGameDetail;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.drive.DriveFragment;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreTabFragment;
import com.belravel.nba.mobile.gamestats.fragment.InjuriesFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.LivePlayerFragment;
import com.belravel.nba.mobile.gamestats.fragment.MediaFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.NewsFragment;
import com.belravel.nba.mobile.gamestats.fragment.OverviewFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.PlayByPlayFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.ShotTrackerFragment;
import com.belravel.nba.mobile.gamestats.fragment.TeamsFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.WebGameTabsFragment;
import com.belravel.nba.mobile.gamestats.icetracker.IceTrackerFragment;
import com.belravel.nba.mobile.gamestats.plays.MLSPlayByPlayFragment;
import com.belravel.nba.mobile.gamestats.plays.TabletPlayByPlayFragment;
import com.belravel.nba.mobile.media.news.RedesignNewsArticleFragment;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.TabSegmentedLoadingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Contains the overview, box score, stats, play by play, and tracker tab(s) for games
 */
public class GameStatsTabActivity extends TabSegmentedLoadingActivity
								implements View.OnClickListener, JalvilixEventListener, AppBarLayout.OnOffsetChangedListener
{
	/**
	 * Intent extra holding the game id; when absent, gameId becomes the empty string.
	 */
	public static final  String EXTRA_GAME_ID 		= "Game stats tab activity extra game id";
	/**
	 * Intent extra holding a Type constant; populate starts the pager on the tab whose type
	 * matches it.
	 */
	public static final  String EXTRA_SELECTED_TYPE = "Game stats tab activity extra selected type";
	/**
	 * Key under which onSaveInstanceState stores the current pager position.
	 */
	private static final String BUNDLE_SELECTED_TYPE = "BUNDLE_SELECTED_TYPE";

	protected String gameId;
	/**
	 * Stays 0, which is Type.OVERVIEW, when the intent has no selected type.
	 */
	private int selectedType;
	/**
	 * Set during populate once any tab has type PLAYER; the overview fragment is then created with
	 * its flag false.
	 */
	boolean hasPlayerTab = false;

	private Bundle savedInstanceState;
	
	/**
	 * Parsed box score, null until loadWithNode runs; populate, the adapter and onDestroy all read
	 * it.
	 */
	private BoxScoreData data;
	/**
	 * Ensures the box score view action is reported to the loyalty manager at most once per
	 * activity instance, even if populate runs again.
	 */
	private boolean reported_box_score_view = false;

	private List<Tab> mTabs;

	private AppBarLayout mAppBarLayout;
	private LinearLayout jalvilixPlayerFrame;
	private String jalvilixFullScreenPageView;

	/**
	 * gameId and selectedType are set before super.onCreate, so overrides such as getLoadingId
	 * already see them if the base class calls them during its own creation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();

		this.savedInstanceState = savedInstanceState;

		if(intent.hasExtra(EXTRA_GAME_ID))
		{
			gameId = intent.getStringExtra(EXTRA_GAME_ID);
		}
		else
		{
			gameId = "";
		}

		if(intent.hasExtra(EXTRA_SELECTED_TYPE)){
			selectedType = intent.getIntExtra(EXTRA_SELECTED_TYPE, Type.OVERVIEW);
		}

		DLog.v("Game id passed into game stats activity: "+gameId);
		super.onCreate(savedInstanceState);

		if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
			((YinzLifecycleCallbacks)getApplicationContext()).onCreate(this, savedInstanceState);
		}
		if(Config.isNFLApp()){
			showAds = false;
		}
	}

	/**
	 * Posts the game detail analytics event after teardown; data may still be null if loading
	 * never finished.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		RxBus.getInstance().post(new AnalyticsEventGameDetail(data));
	}

	/**
	 * The stored value is the pager index (currentPosition), not a Type constant.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(BUNDLE_SELECTED_TYPE, currentPosition);
	}

	/**
	 * Null or empty titles are ignored, so the previously shown title stays.
	 */
	@Override
	public void setTitle(CharSequence title) {
		if(!TextUtils.isEmpty(title)){
			super.setTitle(title);
		}
	}

	@Override
	protected String getLoadingId() {
		return gameId;
	}

	/**
	 * Only builds the model here; populate later turns its GT_BOX resource into tabs.
	 */
	@Override
	protected void loadWithNode(Node node) {
		data = new BoxScoreData(node);
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
	}

	/**
	 * populateViews looks up the app bar and player frame by id, so the layout returned for NFL
	 * builds must contain both views.
	 */
	@Override
	protected int getLayoutId() {
		if (Config.isNFLApp()) {
			return R.layout.game_stats_tab_activity;
		} else {
			super.getLayoutId();
			return 0;
		}
	}

	/**
	 * The offset listener is registered here, after the views exist, because onOffsetChanged reads
	 * jalvilixPlayerFrame's height.
	 */
	@Override
	protected void populateViews() {
		super.populateViews();
		mAppBarLayout = findViewById(R.id.game_stats_appbar_layout);
		jalvilixPlayerFrame = findViewById(R.id.jalvilix_player_frame);
		mAppBarLayout.addOnOffsetChangedListener(this);
	}

	/**
	 * Requires data and its GT_BOX resource to be loaded. mTabs and hasPlayerTab are filled before
	 * super.populate because the pager adapter reads both when it creates pages.
	 */
	@Override
	protected void populate() {
		mTabs = new ArrayList<>();

		// create the tabs
		BoxScoreData.Resource resource = data.resources.get("GT_BOX");
		// Example: buttons GT_BOX, GT_PBP, GT_PLAYER with selectedType 4 (PLAYBYPLAY) give
		// startingPosition 1 and hasPlayerTab true. If several tabs match, the last one wins.
		for(int i = 0; i < resource.buttons.size(); i++) {
			Tab tab = new Tab(resource.buttons.get(i));
			if(!hasPlayerTab && (tab.mType == Type.PLAYER)) {
				hasPlayerTab = true;
			}
			if(tab.mType == selectedType) {
				startingPosition = i;
			}
			mTabs.add(tab);
		}

		//show player tab, not ads
		addLivePlayerFragment();

		super.populate();

		//report box score view action
		if(!reported_box_score_view){
			reported_box_score_view = true;
			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.VIEW_BOX_SCORE));
		}
	}

	/**
	 * Setting the loading flag makes onOffsetChanged ignore scrolling until the flag is cleared
	 * elsewhere. An existing fragment found by tag is reused, so a recreated activity does not
	 * build a second player.
	 */
	private void addLivePlayerFragment() {
		showAds = false;
		LivePlayerFragment.setLivePlayerLoading(true);
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment livePlayerFragment = fragmentManager.findFragmentByTag(LivePlayerFragment.getTAG());

		if(livePlayerFragment == null){
			livePlayerFragment = LivePlayerFragment.newInstance(gameId);
		}
		fragmentManager
				.beginTransaction()
				.replace(jalvilixPlayerFrame.getId(), livePlayerFragment, LivePlayerFragment.getTAG())
				.commit();
	}

	/**
	 * Ads change only on transitions. Example: frame height 600 and offset -200 give 400 > 0, so
	 * the player is partly visible and ads are hidden. An offset of -600 gives 0, the player is
	 * fully collapsed, and ads are shown.
	 */
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		if(!LivePlayerFragment.getLivePlayerLoading()) {
			if (jalvilixPlayerFrame.getHeight() + verticalOffset > 0) {
				if (showAds) {
					DLog.v("DMA", "Vertical Offset " + verticalOffset + " & hiding Ads");
					showAds = false;
					updateAd();
					hideAds();
					// Clears the watermark background of the current page when ads are hidden.
					if (viewPager.findViewById(R.id.watermark_frame) != null) {
						viewPager.findViewById(R.id.watermark_frame).setBackgroundResource(0);
					}
				}
			} else {
				if (!showAds) {
					DLog.v("DMA", "Vertical Offset " + verticalOffset + " & showing Ads");
					showAds = true;
					updateAd();
				}
			}
		}
	}

	/**
	 * Tablet variant in which the first GT_BOX button fills the left frame and only the remaining
	 * buttons become pager tabs.
	 */
	@SuppressWarnings("unused")
	private void populateTablet() {
		mTabs = new ArrayList<>();

		// create the tabs
		BoxScoreData.Resource resource = data.resources.get("GT_BOX");
		for(int i = 0; i < resource.buttons.size(); i++) {
			Tab tab = new Tab(resource.buttons.get(i));
			if(tab.mType == selectedType) {
				startingPosition = i;
			}
			if(!hasPlayerTab && (tab.mType == Type.PLAYER)) {
				hasPlayerTab = true;
			}
			if(i > 0) {
				mTabs.add(tab);
			} else {
				populateLeftFrameForTab(tab);
			}
		}

		super.populate();

		//report box score view action
		if(!reported_box_score_view){
			reported_box_score_view = true;
			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.VIEW_BOX_SCORE));
		}
	}

	/**
	 * An existing fragment already in the left frame is kept, for example after recreation, and is
	 * only created when the frame is empty.
	 */
	private void populateLeftFrameForTab(Tab tab) {
		FragmentManager fragmentManager = getSupportFragmentManager();

		Fragment fragment = fragmentManager.findFragmentById(R.id.tab_segmented_left_frame);

		if(fragment == null) {
			fragment = getFragmentForTab(tab);
		}

		fragmentManager
				.beginTransaction()
				.replace(R.id.tab_segmented_left_frame, fragment)
				.commit();
	}

	/**
	 * Maps a tab type to its fragment. PLAYER falls through to BOX_SCORE, so both create the same
	 * box score fragment. Types with no case here return null.
	 */
	private Fragment getFragmentForTab(Tab tab) {
		Fragment fragment = null;

		switch(tab.mType) {
			case Type.OVERVIEW:
				// The flag passed is true only when the game has no player tab and is not in the
				// PREVIEW state.
				fragment = OverviewFragmentFactory.createFragment(gameId, !(hasPlayerTab || data.box_state == BoxScoreData.BoxState.PREVIEW));
				break;
			case Type.PLAYER:
				// Player
			case Type.BOX_SCORE:
				// Player stats
				fragment = BoxScoreFragmentFactory.createFragment(gameId);
				break;
			case Type.TEAM_STATS:
				fragment = BoxScoreTabFragment.newInstance(gameId);
				break;
			case Type.DRIVES:
				fragment = DriveFragment.newInstance(gameId);
				break;
			case Type.TEAMS:
				// Team stats
				fragment = TeamsFragmentFactory.createFragment(gameId, data.box_state);
				break;
			case Type.NEWS:
				// A path query parameter in the tab URL is passed to the news fragment when
				// present; otherwise the fragment is created without one.
				if(!TextUtils.isEmpty(tab.ycUrl)){
					YCUrl url = new YCUrl(tab.ycUrl);
					String path = url.getQueryParameter("path");
					if(!TextUtils.isEmpty(path))
						fragment = NewsFragment.newInstance(gameId, data.box_state, path);
					else
						fragment = NewsFragment.newInstance(gameId, data.box_state);
				}else
					fragment = NewsFragment.newInstance(gameId, data.box_state);
				break;
			case Type.INJURIES:
				fragment = InjuriesFragmentFactory.createFragment(gameId);
				break;
			case Type.PLAYBYPLAY:
				// Play-by-play
				if (Config.isMLSApp()) {
					fragment = MLSPlayByPlayFragment.newInstance(gameId);
				} else if (Config.isTABLET && !Config.isAFLApp()) {
					fragment = TabletPlayByPlayFragment.newInstance(gameId);
				} else {
					fragment = PlayByPlayFragmentFactory.createFragment(data);
				}
				break;
			case Type.SHOT_TRACKER:
				fragment = ShotTrackerFragment.newInstance(gameId);
				break;
			case Type.WEBSITE:

				// The web tab's page address is carried in the url query parameter of the tab's
				// own URL.
				YCUrl ycUrl = new YCUrl(tab.ycUrl);
				String blogUrl = ycUrl.getQueryParameter("url");
				fragment = WebGameTabsFragment.newInstance(blogUrl);

				break;
		}

		return fragment;
	}

	@Override
	protected FragmentStatePagerAdapter getFragmentPagerAdapter() {
		return new GameStatsFragmentPagerAdapter(getSupportFragmentManager());
	}

	/**
	 * The refresh button acts only when currentPosition is a valid page index. instantiateItem
	 * returns the fragment the adapter already holds for the visible page, which is then reloaded
	 * in the way its base class supports.
	 */
	@Override
	public void onClick(View v) {
		if(v.equals(refreshButton)){

			if(adapter != null && currentPosition >= 0 && currentPosition <= adapter.getCount()-1) {
				Object fragment = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());

				if(fragment == null) {
					DLog.v("Couldn't call refresh because current fragment is null");
				} else {
					// LoadingSupportFragment reloads through refresh. RxLoadingFragment needs the
					// spinner shown before loadData, since the two are separate calls.
					if(fragment instanceof LoadingSupportFragment) {
						LoadingSupportFragment supportFragment = ((LoadingSupportFragment)fragment);
						animateRefreshButton();
						supportFragment.refresh();
					} else if(fragment instanceof RxLoadingFragment){
						RxLoadingFragment supportFragment = ((RxLoadingFragment)fragment);
						animateRefreshButton();
						supportFragment.showSpinner();
						supportFragment.loadData();
					}
				}
			}

		} else {
			super.onClick(v);
		}
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

	/**
	 * Only AFL and NFL builds may rotate; the full-screen player handling below depends on
	 * rotation.
	 */
	@Override
	public boolean getLockToPortrait() {
		return !Config.isAFLApp() && !Config.isNFLApp();
	}

	/**
	 * Adds the game id to the loaded-page analytics under the gameID key.
	 */
	@Override
	public HashMap<String,String> getLoadedAdobeExtraVars() {
		HashMap<String,String> extraVars = new HashMap<>();
		extraVars.put("gameID", gameId);
		return extraVars;
	}

	/**
	 * Together with shouldRefreshOnResume, this leaves the refresh button as the only way to
	 * reload data after the first load.
	 */
	@Override
	public boolean shouldAutoupdate() {
		return false;
	}

	@Override
	protected boolean shouldRefreshOnResume() {
		return false;
	}

	/**
	 * The application gets the first chance to consume back. The activity's own back handling runs
	 * only when the application does not implement the callbacks or returns false.
	 */
	@Override
	public void onBackPressed() {
		if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
			if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
				if(!((YinzLifecycleCallbacks) getApplicationContext()).onBackPressed(this))
					super.onBackPressed();
			} else {
				super.onBackPressed();
			}

		} else {
			super.onBackPressed();
		}
	}

	// Forward onActivityResult to YinzLifecycleCallbacks.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
			((YinzLifecycleCallbacks)getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected boolean usesSimpleAnalytics() {
		return true;
	}

	/**
	 * A tab of the game stats screen.
	 */
	public static class Tab {

		/**
		 * A Type constant, resolved from the button's type string when built from a resource
		 * button.
		 */
		public final int mType;

		public final String mTitle;
		/**
		 * Raw URL of the button; null for tabs built from a type and title. The NEWS and WEBSITE
		 * cases read query parameters from it.
		 */
		public final String ycUrl;
		
		public Tab(@Type int type, String title) {
			mType  = type;
			mTitle = title;
			ycUrl = null;
		}
		
		public Tab(BoxScoreData.Resource.Button button){
			mTitle = button.Title;
			mType = getTypeForString(button.Type);
			ycUrl = button.URL;
		}
		
		/**
		 * Unknown or null strings fall back to OVERVIEW. GT_SHOT maps to ICE_TRACKER in NHL builds
		 * and to SHOT_TRACKER elsewhere, so both GT_ICE and GT_SHOT can yield the ice tracker.
		 */
		int getTypeForString(String type){
			
			if("GT_BOX".equals(type))
			{
				return Type.OVERVIEW;
			}
			else if ("AFL_TEAMS".equals(type))
			{
				return Type.TEAMS;
			}
			else if ("MEDIA".equals(type))
			{
				return Type.NEWS;
			}
			else if ("GT_PBP".equals(type))
			{
				return Type.PLAYBYPLAY;
			}
			else if ("INJ".equals(type)){
				return Type.INJURIES;
			}
			else if ("GT_DRIVE".equals(type))
			{
				return Type.DRIVES;
			}
			else if ("GT_PLAYER".equals(type))
			{
				return Type.PLAYER;
			}
			else if ("GT_ICE".equals(type)){
				return Type.ICE_TRACKER;
			}
			else if ("GT_SHOT".equals(type))
			{
				return Config.isNHLApp() ? Type.ICE_TRACKER : Type.SHOT_TRACKER;
			}
			else if ("WEBSITE".equals(type)) {
				return Type.WEBSITE;
			}
			else
				return Type.OVERVIEW;

		}
		
	}
	
	/**
	 * Source-retained int constants checked by lint on values annotated with Type; the values are
	 * also used as switch labels and compared with the selected-type extra.
	 */
	@Retention(RetentionPolicy.SOURCE)
    @IntDef({Type.OVERVIEW, Type.PLAYER, Type.SCORE, Type.BOX_SCORE, Type.PLAYBYPLAY, Type.SHOT_TRACKER,
			 Type.TRACKER, Type.TEAM_STATS, Type.TEAMS, Type.DRIVES, Type.NEWS, Type.INJURIES, Type.ICE_TRACKER, Type.GAME_BLOG, Type.GAME_HIGHLIGHTS, Type.WEBSITE})
    public @interface Type {

		int OVERVIEW  = 0;
		int PLAYER    = 1;
		int SCORE     = 2;
		int BOX_SCORE = 3;
		int PLAYBYPLAY 		= 4;
		int SHOT_TRACKER	= 5;
		int TRACKER   		= 6;
		int TEAM_STATS      = 7;
		int DRIVES          = 8;
		int TEAMS           = 9;
		int NEWS            = 10;
		int INJURIES        = 11;
		int ICE_TRACKER		= 12;
		int GAME_BLOG		= 13;
		int GAME_HIGHLIGHTS = 14;
		int WEBSITE = 15;
    }

	/**
	 * A {@link FragmentStatePagerAdapter} for handling the different tab fragments.
	 */
	protected class GameStatsFragmentPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Pages are created on demand and indexed the same way as mTabs.
		 */
		public GameStatsFragmentPagerAdapter(FragmentManager fm) { super(fm); }

		/**
		 * Before data is loaded, three pages are reported. Afterwards there is one page per GT_BOX
		 * button, the same list populate walks to fill mTabs, so counts and tabs line up.
		 */
		@Override
		public int getCount() {
			if(data == null || data.resources == null){
				return 3;
			}else{
				return Config.isTabletApp ? data.resources.get("GT_BOX").buttons.size() : data.resources.get("GT_BOX").buttons.size();
			}
		}

		/**
		 * Must run after populate, since it indexes mTabs by position. A type with no case here
		 * yields null.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;

			switch(mTabs.get(position).mType) {
				case Type.OVERVIEW:
					fragment = OverviewFragmentFactory.createFragment(gameId, !(hasPlayerTab || data.box_state == BoxScoreData.BoxState.PREVIEW));
					break;
				case Type.PLAYER:
					fragment = BoxScoreFragmentFactory.createFragment(gameId);
					break;
				case Type.TEAM_STATS:
					fragment = BoxScoreTabFragment.newInstance(gameId);
					break;
				case Type.DRIVES:
					fragment = DriveFragment.newInstance(gameId);
					break;
				case Type.BOX_SCORE:
					fragment = BoxScoreFragmentFactory.createFragment(gameId);
					break;
				case Type.PLAYBYPLAY:
					if (Config.isMLSApp()) {
						fragment = MLSPlayByPlayFragment.newInstance(gameId);
					} else if (Config.isTABLET && !Config.isAFLApp()){
						fragment = TabletPlayByPlayFragment.newInstance(gameId);
					} else {
						fragment = PlayByPlayFragmentFactory.createFragment(data);
					}
					break;
				case Type.SHOT_TRACKER:
					fragment = ShotTrackerFragment.newInstance(gameId);
					break;
				case Type.ICE_TRACKER:
					fragment = IceTrackerFragment.newInstance(gameId);
					break;
				case Type.WEBSITE:
					YCUrl ycUrl = new YCUrl(mTabs.get(position).ycUrl);
					String blogUrl = ycUrl.getQueryParameter("url");
					fragment = WebGameTabsFragment.newInstance(blogUrl);
					break;
				case Type.TEAMS:
					fragment = TeamsFragmentFactory.createFragment(gameId, data.box_state);
					break;
				case Type.NEWS:
					// A game with a featured article shows that article.
					fragment = data.featuredMediaItem != null && data.featuredMediaItem.type == MediaItem.Type.NEWS
							? RedesignNewsArticleFragment.getInstance(getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE) + gameId)
							: MediaFragmentFactory.createFragment(mTabs.get(position), gameId, data.box_state);
					break;
				case Type.INJURIES:
					fragment = InjuriesFragmentFactory.createFragment(gameId);
					break;
			}

			return fragment;
		}

		/**
		 * Positions beyond mTabs get an empty title, which covers the three placeholder pages
		 * counted before data loads.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return mTabs.size() > position ? mTabs.get(position).mTitle : "";
		}
	}

	@Override
	public String getAnalyticsMinorString() {
		return gameId;
	}

	/**
	 * Landscape takes over the screen only while the video container is visible. Portrait always
	 * restores the bars, the action bar and the window insets.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (jalvilixPlayerFrame.findViewById(R.id.video_container).getVisibility() == View.VISIBLE) {
				titlebar.setVisibility(View.GONE);
				tabBar.setVisibility(View.GONE);
				tabBarLayout.setVisibility(View.GONE);
				float marginPixels;


				// With zero margin, the player uses the full screen width and height reported by
				// getEntireScreenDimensions.
				marginPixels = 0f;
				UiUtils.HeightWidth entireSize = UiUtils.getEntireScreenDimensions(this);
				float widthPixels = entireSize.getWidthPixels() - marginPixels;
				float heightPixels = entireSize.getHeightPixels();

				ViewGroup.LayoutParams videoplayerMatchParent = jalvilixPlayerFrame.findViewById(R.id.video_container).getLayoutParams();
				videoplayerMatchParent.width = (int)widthPixels;
				videoplayerMatchParent.height = (int)heightPixels;
				jalvilixPlayerFrame.findViewById(R.id.video_container).setLayoutParams(videoplayerMatchParent);

				ViewGroup.LayoutParams frameLayoutParams = jalvilixPlayerFrame.getLayoutParams();
				frameLayoutParams.width = (int)widthPixels;
				frameLayoutParams.height = (int)heightPixels;
				// Frame size, the full-screen window flag and the action bar are changed together
				// in one posted UI task.
				runOnUiThread(() -> {
					jalvilixPlayerFrame.setLayoutParams(frameLayoutParams);

					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					if (getSupportActionBar() != null) {
						getSupportActionBar().hide();
					}
				});

				if (resideMenu != null) {
					// The menu's insets listener returns insets unchanged while in full screen,
					// instead of forwarding them to the menu as portrait does.
					resideMenu.setOnApplyWindowInsetsListener((v, insets) -> insets);
				} else if (sideMenu != null) {
					sideMenu.setOnApplyWindowInsetsListener((v, insets) -> insets);
				}
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			titlebar.setVisibility(View.VISIBLE);
			tabBar.setVisibility(View.VISIBLE);
			tabBarLayout.setVisibility(View.VISIBLE);
			float marginPixels = 0f;

			UiUtils.HeightWidth entireSize = UiUtils.getEntireScreenDimensions(this);
			float widthPixels = entireSize.getWidthPixels() - marginPixels;
			// The portrait player height is a fixed 250 dp converted to pixels; at a density of
			// 3.0 that is 750 px.
			float heightPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());

			ViewGroup.LayoutParams params = jalvilixPlayerFrame.findViewById(R.id.video_container).getLayoutParams();
			params.width = (int)widthPixels;
			params.height = (int)heightPixels;
			jalvilixPlayerFrame.findViewById(R.id.video_container).setLayoutParams(params);

			ViewGroup.LayoutParams frameLayoutParams = jalvilixPlayerFrame.getLayoutParams();
			// The frame goes back to full width and wraps its content, so its height follows the
			// 250 dp video container.
			frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

			runOnUiThread(() -> {
				jalvilixPlayerFrame.setLayoutParams(frameLayoutParams);

				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				if (getSupportActionBar() != null) {
					getSupportActionBar().show();
				}
			});

			if (resideMenu != null) {
				resideMenu.setOnApplyWindowInsetsListener((v, insets) -> resideMenu.onApplyWindowInsets(insets));
			} else if (sideMenu != null) {
				sideMenu.setOnApplyWindowInsetsListener((v, insets) -> sideMenu.onApplyWindowInsets(insets));
			}
		}
	}

	/**
	 * Forcing landscape triggers the orientation change that onConfigurationChanged handles. The
	 * returned page view id is kept so onExitFullScreen can end the same view.
	 */
	@Override
	public void onEnterFullScreen() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		jalvilixFullScreenPageView = AnalyticsManager.startPageView(this.getResources().getString(R.string.analytics_res_major_jalvilix_player_full_screen), getAnalyticsMinorString(), getAnalyticsGanString(), getAnalyticsTeamId());
	}

	/**
	 * Returning to portrait lets onConfigurationChanged restore the normal layout; the page view
	 * ends only if one was started.
	 */
	@Override
	public void onExitFullScreen() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if(jalvilixFullScreenPageView != null)
			AnalyticsManager.endPageView(jalvilixFullScreenPageView);
	}

	@Override
	public void onPlaybackStarted() {
		AnalyticsManager.registerAction(this.getResources().getString(R.string.analytics_event_major_jalvilix_player), this.getResources().getString(R.string.analytics_event_minor_jalvilix_player), getAnalyticsMajorString(), getAnalyticsMinorString());
	}

	/**
	 * Tabs come from the loaded GT_BOX resource rather than a fixed list.
	 */
	@Override
	protected boolean createsTabsFromWebCall() {
		return true;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gs_container;
	}

	/**
	 * The screen cannot populate without data, since populate and the adapter dereference it.
	 */
	@Override
	protected boolean loadRequired() {
		return true;
	}
}
