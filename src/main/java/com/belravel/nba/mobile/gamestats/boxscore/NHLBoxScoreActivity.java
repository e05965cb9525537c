/*
 * Builds one game's box-score screen from parsed data: loadWithNode turns the loaded XML node into
 * a BoxScoreData, and populate then fills either a schedule card or a period score grid, a stack
 * of linear stat graphs, and lists of scoring and penalty plays grouped by period. populateViews
 * must run before populate, because it sets the layout and caches the view references that
 * populate and its helpers write into. Team logos come from ThumbnailCache: a cached bitmap is set
 * at once, otherwise the target view is hidden and passed as a cookie to an asynchronous fetch
 * that onImageRetreived completes. The segmented title buttons switch between this screen and
 * IcetrackerActivity.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.icetracker.IcetrackerActivity;
import com.belravel.nba.mobile.gamestats.player.GamePlayerFragmentActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

/**
 * Acts as the click listener for the player-stats button and both title segments, and as the
 * ImageCache listener that receives logos fetched asynchronously.
 */
public class NHLBoxScoreActivity extends GameStatsActivity implements View.OnClickListener, ImageCache.ImageCacheListener {

	/**
	 * Root of the content layout. It stays INVISIBLE from populateViews until populate has filled
	 * every section, so if populate returns early for missing data it is never shown.
	 */
	private View rootView;
	
	/**
	 * Holds the stat graph rows; populateGraph empties and rebuilds it on every call.
	 */
	private LinearLayout graphFrame;

	/**
	 * Opens the per-player stats screen; populate shows it only once the game has left the PREVIEW
	 * state.
	 */
	private View playerStatsButton;
	
	/**
	 * The schedule card is shown instead of the score grid in PREVIEW; the header row shows the
	 * two team tri-codes.
	 */
	private View scheduleItemView, teamsHeaderView;
	
	/**
	 * Period-by-period score table, shown whenever the game is not in PREVIEW.
	 */
	private View scoreGridView;
	
	@Override
	protected int getCannedLoadingId() {
		// Looks up gameId in canned_resources and returns the first id of the list stored there.
		return canned_resources.get(gameId).get(0);
	}
	
	@Override
	protected void loadWithNode(Node root_node) {
		// Assigned before delegating to the superclass, so anything the superclass does with the
		// node afterwards already reads the new data.
		dataBoxScore = new BoxScoreData(root_node,gameId);
		super.loadWithNode(root_node);
	}

	
	@Override
	protected boolean loadRequired() {
		// Once a node has been parsed into dataBoxScore, further loads are skipped.
		return (dataBoxScore == null);
	}





	@Override
	protected void populateTitlebar() {
		// The default title is hidden because a custom segmented control (Box Score / Play by
		// Play) is placed in the centre of the title bar instead.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		View customSelector = inflate.inflate(R.layout.nhl_box_score_titlebar_segmented, null);
		titlebar.setCenterView(customSelector);		

		titlebarButtonLeft = (TextView)customSelector.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_left);	
		titlebarButtonLeft.setText(getResources().getString(R.string.box_score));      	
		titlebarButtonLeft.setOnClickListener(this);
		// Both segments start disabled and are only enabled by enableTitlebarButtons at the end of
		// a successful populate, so switching is impossible before data is shown.
		titlebarButtonLeft.setEnabled(false);

		titlebarButtonRight = (TextView)customSelector.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_right);	
		titlebarButtonRight .setText(getResources().getString(R.string.play_by_play));
		titlebarButtonRight .setOnClickListener(this);
		titlebarButtonRight .setEnabled(false);
		// Marks the segment matching this screen's type (BOX) as the selected one.
		setSegButtons(getType());
	}
	@Override
	protected void populateViews() {
		super.populateViews();
		
		// The layout is set after the superclass step, and every findViewById below depends on it
		// being in place.
		setContentView(R.layout.nhl_box_score_activity);

		rootView = findViewById(R.id.root);
		rootView.setVisibility(View.INVISIBLE);
		graphFrame = (LinearLayout) findViewById(R.id.graph_frame);
		scoreGridView = findViewById(R.id.box_score_row_score_full);
		teamsHeaderView = findViewById(R.id.box_score_row_teams_header);
		scheduleItemView = findViewById(R.id.box_score_schedule_item_view);
		playerStatsButton = findViewById(R.id.box_score_row_player_stats_button);
		
		playerStatsButton.setOnClickListener(this);
	}


	@Override
	protected void populate() {
		super.populate();

		// Both early returns leave rootView invisible and the title segments disabled.
		if(dataBoxScore == null) return; // data could not load
		
		if(dataBoxScore.boxData == null) return;
		
		// Exactly one of the schedule card and the score grid is visible: PREVIEW games show date,
		// time and records, while any other state shows period scores.
		if (dataBoxScore.box_state == BoxScoreData.BoxState.PREVIEW) {
			populateScheduleView();
			scheduleItemView.setVisibility(View.VISIBLE);
			scoreGridView.setVisibility(View.GONE);
		}
		else {
			populateScoreGrid(scoreGridView,dataBoxScore);
			scheduleItemView.setVisibility(View.GONE);
			scoreGridView.setVisibility(View.VISIBLE);
		}
		
		// Graph, scoring and penalty sections are each rebuilt from scratch, so calling populate
		// again does not duplicate rows.
		populateGraph();
				
		populateScoring();
		
		populatePenalties();
		
		// Player stats only make sense once play has begun, so the button is hidden for PREVIEW
		// games.
		playerStatsButton.setVisibility(dataBoxScore.box_state != BoxScoreData.BoxState.PREVIEW ? View.VISIBLE : View.GONE);		
				
		((FontTextView)teamsHeaderView.findViewById(R.id.header_in_page_text_left)).setText(dataBoxScore.homeTeam.triCode);
		((FontTextView)teamsHeaderView.findViewById(R.id.header_in_page_text_right)).setText(dataBoxScore.awayTeam.triCode);
				
		// Revealed only after all sections are filled; enabling the title segments here lets the
		// user switch screens only when data is on screen.
		rootView.setVisibility(View.VISIBLE);
		enableTitlebarButtons();
	}
	
	/**
	 * Away team fills the left column and home team the right; the left time slot gets the
	 * day-of-week date and the right gets the start time, and the left TV label is hidden.
	 */
	private void populateScheduleView(){
		format.formatTextView(scheduleItemView,R.id.schedule_item_left_team,dataBoxScore.awayTeam.name);
		format.formatTextView(scheduleItemView,R.id.schedule_item_left_team_record,dataBoxScore.awayTeam.record);
		format.formatTextView(scheduleItemView,R.id.schedule_item_left_time,dataBoxScore.date_formatted_dow);
		scheduleItemView.findViewById(R.id.schedule_item_left_tv).setVisibility(View.GONE);
		
		format.formatTextView(scheduleItemView,R.id.schedule_item_right_team,dataBoxScore.homeTeam.name);
		format.formatTextView(scheduleItemView,R.id.schedule_item_right_team_record,dataBoxScore.homeTeam.record);
		format.formatTextView(scheduleItemView,R.id.schedule_item_right_time,dataBoxScore.time_formatted);
		
		
		// Logo URLs for both teams, in the variant meant for light backgrounds.
		String guestLogoUrl = LogoFactory.logoUrl(dataBoxScore.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
		String homeLogoUrl = LogoFactory.logoUrl(dataBoxScore.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);

		// A cached logo is applied immediately. Otherwise the slot is hidden and fetched with the
		// view itself as cookie, so onImageRetreived can set the bitmap on that exact view and
		// make it visible again.
		if(ThumbnailCache.containsImageForUrl(guestLogoUrl)) format.formatImageView(scheduleItemView,R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(guestLogoUrl));
		else { 
			format.setViewVisibility(scheduleItemView,R.id.schedule_item_logo_left, View.INVISIBLE);
			ThumbnailCache.retreiveImage(mainHandler,guestLogoUrl, NHLBoxScoreActivity.this,scheduleItemView.findViewById(R.id.schedule_item_logo_left));
		}
		
		if(ThumbnailCache.containsImageForUrl(homeLogoUrl)) format.formatImageView(scheduleItemView,R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(homeLogoUrl));
		else {
			format.setViewVisibility(scheduleItemView,R.id.schedule_item_logo_right, View.INVISIBLE);
			ThumbnailCache.retreiveImage(mainHandler,homeLogoUrl,NHLBoxScoreActivity.this,scheduleItemView.findViewById(R.id.schedule_item_logo_right));				
		}
	}
	
	private void populateGraph(){

		// Without stats sections the graph area is left as it was.
		if(dataBoxScore == null || dataBoxScore.statsSections == null) return;
		
		// Cleared first so a repeated populate does not append a second copy of every graph.
		graphFrame.removeAllViews();
				
		// Away colour is passed first and home colour second, matching the order given to
		// setColors for each bar.
		int firstColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.awayTeam.triCode);
		int secondColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.homeTeam.triCode);
		
		// Each stat becomes one LinearGraphStatView, and a spacer goes between sections but not
		// after the last; for 3 sections that gives 2 spacers.
		for(int i = 0; i < dataBoxScore.statsSections.size(); i++){
			for(BoxScoreStat boxScoreStat: dataBoxScore.statsSections.get(i).stats){
				LinearGraphStatView statView = new LinearGraphStatView(this);
				statView.setColors(firstColor, secondColor);
				statView.setValue(boxScoreStat,LinearGraphStatView.Type.BOX_SCORE);
				
				graphFrame.addView(statView);				
			}	
			
			if(i < dataBoxScore.statsSections.size()-1) graphFrame.addView(inflate.inflate(R.layout.box_graph_space, null));
		}
		
	}
		
	
	
	/*
	 * Populate the score grid that shows periods with a left & right team columns at the end of each period
	 */
	private void populateScoreGrid(View scoreGrid, BoxScoreData boxData) {
		
		
		
		// Team tri-codes label the two score rows, away above home.
		format.formatTextView(scoreGrid,R.id.box_score_row_score_away_team,boxData.awayTeam.triCode);
		format.formatTextView(scoreGrid,R.id.box_score_row_score_home_team,boxData.homeTeam.triCode);
		LogoFactory.logoUrl(boxData.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);

		// The cells come from dataBoxScore.boxData, and the switch uses that box's own box_state.
		BoxScoreBoxData box = dataBoxScore.boxData;
		switch (box.box_state) {
		// Before play the grid shows fixed labels 1–4 and T, blank period cells and "--" totals,
		// with the overtime column hidden.
		case PREVIEW : {	
			
			format.formatTextView(scoreGrid,R.id.box_score_row_score_state,boxData.date_formatted+", "+boxData.time_formatted);
			format.formatTextView(scoreGrid,R.id.box_score_row_score_label_one,"1");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_label_two,"2");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_label_three,"3");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_label_four,"4");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_label_total,"T");
			
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_one_away,"");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_two_away,"");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_three_away,"");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_four_away,"");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_total_away,"--");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_one_home,"");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_two_home,"");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_three_home,"");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_four_home,"");
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_total_home,"--");
			
			
			format.setViewVisibility(scoreGrid,R.id.box_score_row_score_label_ot_frame, View.GONE);
			format.setViewVisibility(scoreGrid,R.id.box_score_row_score_period_ot_away_frame, View.GONE);
			format.setViewVisibility(scoreGrid,R.id.box_score_row_score_period_ot_home_frame, View.GONE);
		}
		break;
		case CURRENT : 
		// Live and finished games share this branch: period columns ONE, TWO, THREE and TOTAL are
		// read from the periods map by Column key, each supplying its label and away and home
		// scores.
		case FINAL : {
			BoxScoreBoxPeriod periodOne = box.periods.get(BoxScoreBoxPeriod.Column.ONE);
			BoxScoreBoxPeriod periodTwo = box.periods.get(BoxScoreBoxPeriod.Column.TWO);
			BoxScoreBoxPeriod periodThree = box.periods.get(BoxScoreBoxPeriod.Column.THREE);
			BoxScoreBoxPeriod periodTotal = box.periods.get(BoxScoreBoxPeriod.Column.TOTAL);
			
			format.formatTextView(scoreGrid,R.id.box_score_row_score_state,box.state);
			format.formatTextView(scoreGrid,R.id.box_score_row_score_label_one,periodOne.name);
			format.formatTextView(scoreGrid,R.id.box_score_row_score_label_two,periodTwo.name);			
			format.formatTextView(scoreGrid,R.id.box_score_row_score_label_three,periodThree.name);
			format.formatTextView(scoreGrid,R.id.box_score_row_score_label_total,periodTotal.name);
			
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_one_away,periodOne.away);
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_two_away,periodTwo.away);
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_three_away,periodThree.away);
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_total_away,periodTotal.away);
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_one_home,periodOne.home);
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_two_home,periodTwo.home);
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_three_home,periodThree.home);
			format.formatTextView(scoreGrid,R.id.box_score_row_score_period_total_home,periodTotal.home);
			
			// The OT column is read from the map and shown only when hasOT is set; otherwise its
			// three frames are hidden so the table shows just regulation and total.
			if(box.hasOT){
				BoxScoreBoxPeriod periodOt = box.periods.get(BoxScoreBoxPeriod.Column.OT);

				format.formatTextView(scoreGrid,R.id.box_score_row_score_label_ot,periodOt.name);
				format.formatTextView(scoreGrid,R.id.box_score_row_score_period_ot_away,periodOt.away);
				format.formatTextView(scoreGrid,R.id.box_score_row_score_period_ot_home,periodOt.home);

				format.setViewVisibility(scoreGrid,R.id.box_score_row_score_label_ot_frame, View.VISIBLE);
				format.setViewVisibility(scoreGrid,R.id.box_score_row_score_period_ot_away_frame, View.VISIBLE);
				format.setViewVisibility(scoreGrid,R.id.box_score_row_score_period_ot_home_frame, View.VISIBLE);
			} else {
				format.setViewVisibility(scoreGrid,R.id.box_score_row_score_label_ot_frame, View.GONE);
				format.setViewVisibility(scoreGrid,R.id.box_score_row_score_period_ot_away_frame, View.GONE);
				format.setViewVisibility(scoreGrid,R.id.box_score_row_score_period_ot_home_frame, View.GONE);
			}
		}
		// FINAL falls through to here; any other state leaves the grid untouched.
		default : break;
		}
	
	}
	
	/**
	 * For each scoring period, a header row (mainHeading left, subHeading right) is added,
	 * followed by one row per play, since iterating a BoxScoreScoringPeriod yields its plays.
	 */
	private void populateScoring(){
	
		LinearLayout scoringRows = (LinearLayout) findViewById(R.id.box_score_row_scoring_rows);
		// Emptied first so repeated populate calls rebuild rather than append.
		scoringRows.removeAllViews();		
		
		for(BoxScoreScoringPeriod scoringPeriod : dataBoxScore.scoringPeriods){
					
			View periodHeaderViewRowView = inflate.inflate(R.layout.header_in_page_lr, null);
			// setPadding takes raw pixels, so this is 5 px on the left and right regardless of
			// screen density.
			periodHeaderViewRowView.setPadding(5, 0, 5, 0);
			format.formatTextView(periodHeaderViewRowView,R.id.header_in_page_text_left,scoringPeriod.mainHeading);
			format.formatTextView(periodHeaderViewRowView,R.id.header_in_page_text_right,scoringPeriod.subHeading);
			
			scoringRows.addView(periodHeaderViewRowView);
			
			for(BoxScoreScoringPlay play : scoringPeriod){

				View scoringPlayRowView = inflate.inflate(R.layout.box_score_row_scoring_play, null);

				DLog.v(play.time+" : "+play.title+", "+play.description);
				format.formatTextView(scoringPlayRowView,R.id.box_score_row_play_time,play.time);
				format.formatTextView(scoringPlayRowView,R.id.box_score_row_play_title,play.title);
				format.formatTextView(scoringPlayRowView,R.id.box_score_row_play_description,play.description);

				// Each play shows the logo of the team in play.team, using the same cache-or-fetch
				// path as the schedule logos.
				String logoUrl = LogoFactory.logoUrl(play.team, LogoFactory.BackgroundType.LIGHT);

				if(ThumbnailCache.containsImageForUrl(logoUrl)) format.formatImageView(scoringPlayRowView,R.id.box_score_row_play_team_logo, ThumbnailCache.cachedImageForUrl(logoUrl));
				else {
					ImageView imageView = (ImageView)scoringPlayRowView.findViewById(R.id.box_score_row_play_team_logo);
					format.setViewVisibility(scoringPlayRowView,R.id.box_score_row_play_team_logo, View.INVISIBLE);
					// The ImageView travels as the cookie, so the fetched bitmap lands in this
					// row's logo even if other rows are fetched at the same time.
					ThumbnailCache.retreiveImage(mainHandler,logoUrl, NHLBoxScoreActivity.this,imageView);
				}	
				
				scoringRows.addView(scoringPlayRowView);
			}

		}
	}
	
	/**
	 * Built the same way as the scoring list, with BoxScoreScoringPeriod and the scoring-play row
	 * layout reused for penaltyPeriods.
	 */
	private void populatePenalties(){

		LinearLayout penaltyRows = (LinearLayout) findViewById(R.id.box_score_row_penalty_rows);
		// Emptied first so repeated populate calls do not duplicate penalty rows.
		penaltyRows.removeAllViews();		
		
		for(BoxScoreScoringPeriod penaltyPeriod : dataBoxScore.penaltyPeriods){
					
			View periodHeaderViewRowView = inflate.inflate(R.layout.header_in_page_lr, null);
			periodHeaderViewRowView.setPadding(5, 0, 5, 0);
			format.formatTextView(periodHeaderViewRowView,R.id.header_in_page_text_left,penaltyPeriod.mainHeading);
			format.formatTextView(periodHeaderViewRowView,R.id.header_in_page_text_right,penaltyPeriod.subHeading);
			penaltyRows.addView(periodHeaderViewRowView);
			
			
			for(BoxScoreScoringPlay play : penaltyPeriod){

				View penaltyPlayRowView = inflate.inflate(R.layout.box_score_row_scoring_play, null);

				DLog.v(play.time+" : "+play.title+", "+play.description);				
				format.formatTextView(penaltyPlayRowView,R.id.box_score_row_play_time,play.time);
				format.formatTextView(penaltyPlayRowView,R.id.box_score_row_play_title,play.title);
				format.formatTextView(penaltyPlayRowView,R.id.box_score_row_play_description,play.description);
				
				String logoUrl = LogoFactory.logoUrl(play.team, LogoFactory.BackgroundType.LIGHT);

				// Cached logos are set at once; missing ones are hidden until onImageRetreived
				// fills them.
				if(ThumbnailCache.containsImageForUrl(logoUrl)) format.formatImageView(penaltyPlayRowView,R.id.box_score_row_play_team_logo, ThumbnailCache.cachedImageForUrl(logoUrl));
				else {
					ImageView imageView = (ImageView)penaltyPlayRowView.findViewById(R.id.box_score_row_play_team_logo);
					format.setViewVisibility(penaltyPlayRowView,R.id.box_score_row_play_team_logo, View.INVISIBLE);
					ThumbnailCache.retreiveImage(mainHandler,logoUrl, NHLBoxScoreActivity.this,imageView);
				}	
				
				penaltyRows.addView(penaltyPlayRowView);
			}

		}
	}
	
	@Override
	protected GameStatsActivityType getType() {
		// Identifies this screen as BOX to onClick and setSegButtons when they decide which
		// segment is current.
		return GameStatsActivityType.BOX;	
	}

	

	@Override
	public void onClick(View v) {

		// With getType returning BOX, tapping the left segment ends in the early return, and only
		// the right segment starts a new activity.
		GameStatsActivityType oldType = getType();

		// The game id goes in the extra under this exact key string, so the player screen must
		// read the same key.
		if (v.equals(playerStatsButton)) {
			Intent intent =  new Intent(NHLBoxScoreActivity.this, GamePlayerFragmentActivity.class);
			intent.putExtra("Gametracker activity extra game id", gameId);
			super.startActivity(intent);
		}

		if (v.equals(titlebarButtonLeft)) {
			if (oldType != GameStatsActivityType.BOX) {// don't fire a new activity if we're already here!
				setSegButtons(GameStatsActivityType.BOX);
				Intent intent = new Intent(this, NHLBoxScoreActivity.class);
				// writeState copies the current state into the intent so the new screen shows the
				// same game before it replaces this one on top.
				writeState(intent);
				NavigationManager.replaceTopActivity(this, intent);
			} else {
				return;
			}
		} else if (v.equals(titlebarButtonRight)) {
			if (oldType != GameStatsActivityType.TRACKER) {// don't fire a new activity if we're already here!
				// Selects the tracker segment at once, before the tracker activity is started.
				setSegButtons(GameStatsActivityType.TRACKER);
				Intent intent = new Intent(this, IcetrackerActivity.class);
				writeState(intent);
				NavigationManager.replaceTopActivity(this, intent);
			} else {
				return;
			}
		} 
	}
		

	

	@Override
	public void onImageRetreived(String url, Bitmap image, Object cookie) {

		// Only ImageView cookies are handled; the bitmap is set and the view made visible again,
		// undoing the INVISIBLE set before the fetch.
		if (cookie instanceof ImageView) {
			ImageView imageView = (ImageView) cookie;
			if (imageView != null) {
				imageView.setImageBitmap(image);
				imageView.setVisibility(View.VISIBLE);
			}
		}
	}
	

	@Override
	public String getAnalyticsMinorString() {
		// Analytics record the game id as the minor string.
		return gameId;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		// Major analytics key for the game-stats box-score screen.
		return R.string.analytics_res_major_gs_box;
	}



	@Override
	protected int getLoadingPath() {
		// String resource naming the loading path for box-score data.
		return  R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
	}

}
