/*
 * Shows the box score for one game. loadWithNode turns the parsed node into a BoxScoreData, and
 * loadRequired asks for a load only while none exists. populateViews inflates the layout, caches
 * its views and wires the two navigation buttons. populate then reads those cached fields: it
 * fills a pre-game schedule card and/or a period score grid, picked by box_state and the Config
 * build flags, builds the stat graph and finally reveals the root. Logos missing from
 * ThumbnailCache are fetched in the background and delivered through onImageRetreived. The buttons
 * open the game flow and play-by-play screens for the same gameId.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.gameflow.GameFlowActivity;
import com.belravel.nba.mobile.gamestats.plays.PlayByPlayActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

/**
 * The same activity serves as click listener for its own buttons and as callback target for logo
 * downloads.
 */
public class BoxScoreActivity extends GameStatsActivity implements View.OnClickListener, ImageCache.ImageCacheListener {

	/**
	 * Set in populateViews; buttonLeft and buttonRight stay null in builds that hide the button
	 * group.
	 */
	private View rootView, scoreGridView, buttonGroup, scheduleItemView, buttonLeft, buttonRight;

	/**
	 * Container that populateGraph clears and refills with the label row, the stat bars and the
	 * spacers.
	 */
	private LinearLayout graphFrame;
	
	@Override
	protected int getCannedLoadingId() {
		// Uses the first resource id registered for this gameId in canned_resources, so the map
		// must hold a non-empty entry for the game.
		return canned_resources.get(gameId).get(0);
	}
	
	//--------------------------------------
	//	Asynch
	//--------------------------------------
	
	@Override
	protected void loadWithNode(Node node) {
		// The model is built before delegating, so dataBoxScore is already set for anything the
		// superclass does afterwards with the node.
		dataBoxScore = new BoxScoreData(node, gameId);
		super.loadWithNode(node);
	}
	
	/**
	 * A load is requested only while no BoxScoreData exists; after one is built this check no
	 * longer triggers a reload.
	 */
	@Override
	protected boolean loadRequired() {
		return dataBoxScore == null;
	}
	
	//--------------------------------------
	//	View Creation
	//--------------------------------------	
	
	@Override
	protected void populateViews() {
		
		// The content view must be set first so the findViewById calls below resolve against this
		// layout.
		setContentView(R.layout.box_score_activity);
		
		// The root is hidden right below and made visible only at the end of populate, so
		// half-filled views are never shown; INVISIBLE keeps its layout space reserved.
		rootView = findViewById(R.id.root);
		
		//--------------------------------------
		//	Box content views
		//--------------------------------------	
		
		rootView.setVisibility(View.INVISIBLE);
		
		graphFrame = (LinearLayout) findViewById(R.id.graph_frame);
		
		// This grid view is the rootView argument later passed to populateScoreGrid, so hiding
		// "rootView" there hides only this grid.
		scoreGridView = findViewById(R.id.box_score_row_score_full);
		buttonGroup = findViewById(R.id.box_button_group);
		
		//--------------------------------------
		// prescheduled views 
		//--------------------------------------
		
		scheduleItemView = findViewById(R.id.box_score_schedule_item_view);
		
		//--------------------------------------
		// Button view
		//--------------------------------------		

		if(Config.isNRLApp() || Config.isBigEastApp() || Config.isNHLApp() || Config.isAHLApp())
		{
			// These four builds never show the navigation buttons, and populate leaves the group
			// untouched for NRL and Big East, so it stays gone.
			buttonGroup.setVisibility(View.GONE);
		}
		else
		{
			// Both buttons use the same child ids for icon and text, so each lookup is scoped to
			// its own button view.
			buttonLeft = findViewById(R.id.box_button_left);
			((ImageView)buttonLeft.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_game_flow);
			buttonLeft.setContentDescription(getString(R.string.acc_button_item_box_game_flow));
			
			((TextView)buttonLeft.findViewById(R.id.button_item_box_text)).setText("GAME FLOW");
			// Clicks arrive in onClick, which tells the two buttons apart by identity.
			buttonLeft.setOnClickListener(this);

			buttonRight = findViewById(R.id.box_button_right);
			buttonRight.setContentDescription(getString(R.string.acc_button_item_box_play_by_play));
			((ImageView)buttonRight.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_play_by_play);
			((TextView)buttonRight.findViewById(R.id.button_item_box_text)).setText("PLAY-BY-PLAY");
			buttonRight.setOnClickListener(this);
		}
	}	
	
	//--------------------------------------
	//	Data Population
	//--------------------------------------	
	
	@Override
	protected void populate() {
	    
		// run view content population based on if the game has started yet
		
       	if(Config.isNRLApp() || Config.isBigEastApp())  {
    		// In these builds both the schedule card and the grid are filled whatever the box
    		// state, and their visibility is left as the layout defines it.
    		populateScheduleView();

    		// populateScoreGrid returns early if dataBoxScore or its boxData is null.
    		populateScoreGrid(scoreGridView, dataBoxScore);

    	}
		else {
   		
		// Elsewhere a PREVIEW game shows only the schedule card; CURRENT, FINAL or any other state
		// shows only the score grid.
		if(dataBoxScore.box_state == BoxScoreData.BoxState.PREVIEW) {
			populateScheduleView();
			scheduleItemView.setVisibility(View.VISIBLE);
			scoreGridView.setVisibility(View.GONE);
		}
		else {
			populateScoreGrid(scoreGridView, dataBoxScore);
			scheduleItemView.setVisibility(View.GONE);
			scoreGridView.setVisibility(View.VISIBLE);
		}
		
		// The buttons appear only once the game is past PREVIEW; NHL and AHL builds keep them
		// hidden as set in populateViews.
		if(!Config.isNHLApp() && !Config.isAHLApp())
			buttonGroup.setVisibility(dataBoxScore.box_state == BoxScoreData.BoxState.PREVIEW ? View.GONE : View.VISIBLE);
		
       	}
		
		// graph
		
		populateGraph();
		
		// Reveals the root hidden in populateViews, now that the card or grid and the graph are
		// filled.
		rootView.setVisibility(View.VISIBLE);
    	enableTitlebarButtons();

	}

	/**
	 * With Config.isNRLApp() the home team goes on the left, with records and a "v" divider;
	 * otherwise the away team goes on the left. Big East takes logo URLs straight from the team
	 * data and writes no records, while the other builds ask LogoFactory for a light-background
	 * logo by tri-code.
	 */
	private void populateScheduleView() {
		
    	//	prescheduled views 
    	
    	String left_logo_url, right_logo_url;
    	
    	if(Config.isNRLApp())
    	{
			format.formatTextView(scheduleItemView, R.id.schedule_item_left_team, dataBoxScore.homeTeam.name);
			format.formatTextView(scheduleItemView, R.id.schedule_item_left_team_record, dataBoxScore.homeTeam.record);
			format.formatTextView(scheduleItemView, R.id.schedule_item_right_team, dataBoxScore.awayTeam.name);
			format.formatTextView(scheduleItemView, R.id.schedule_item_right_team_record, dataBoxScore.awayTeam.record);
    	
	    	left_logo_url = LogoFactory.logoUrl(dataBoxScore.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
			right_logo_url = LogoFactory.logoUrl(dataBoxScore.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
			
			// Only the NRL layout gets this divider text; other builds keep whatever the layout
			// shows there.
			format.formatTextView(scheduleItemView, R.id.schedule_item_logo_divider, "v");
    	}
    	else
    	{
			format.formatTextView(scheduleItemView, R.id.schedule_item_left_team, dataBoxScore.awayTeam.name);
			format.formatTextView(scheduleItemView, R.id.schedule_item_right_team, dataBoxScore.homeTeam.name);
			
			// logo urls
			
			if(Config.isBigEastApp())
			{
		    	// The Big East branch uses the feed's own logo URLs and skips the team record
		    	// fields.
		    	left_logo_url = dataBoxScore.awayTeam.logoUrl;
		    	right_logo_url = dataBoxScore.homeTeam.logoUrl;
			}
			else
			{	    	
				
		    	left_logo_url = LogoFactory.logoUrl(dataBoxScore.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
				right_logo_url = LogoFactory.logoUrl(dataBoxScore.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
				
				// team record

				format.formatTextView(scheduleItemView, R.id.schedule_item_left_team_record, dataBoxScore.awayTeam.record);
				format.formatTextView(scheduleItemView, R.id.schedule_item_right_team_record, dataBoxScore.homeTeam.record);
			}
    	}

		// time
		
		format.formatTextView(scheduleItemView, R.id.schedule_item_left_time, dataBoxScore.date_formatted_dow);
		// The left tv view is hidden here and then given the tv text a few lines below.
		scheduleItemView.findViewById(R.id.schedule_item_left_tv).setVisibility(View.GONE);
		format.formatTextView(scheduleItemView, R.id.schedule_item_right_time, dataBoxScore.time_formatted);
		
		// tv
		
		format.formatTextView(scheduleItemView, R.id.schedule_item_left_tv, dataBoxScore.tv, true);

		// populate left logo

		if(ThumbnailCache.containsImageForUrl(left_logo_url))
			format.formatImageView(scheduleItemView, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(left_logo_url));
		else
		{
			// A logo missing from the cache is hidden and fetched; the ImageView itself is passed
			// as the extra object, so onImageRetreived can set the bitmap and show it again.
			format.setViewVisibility(scheduleItemView, R.id.schedule_item_logo_left, View.INVISIBLE);
			ThumbnailCache.retreiveImage(mainHandler, left_logo_url, this, scheduleItemView.findViewById(R.id.schedule_item_logo_left));
		}
		
		// populate right logo
		
		if(ThumbnailCache.containsImageForUrl(right_logo_url))
			format.formatImageView(scheduleItemView, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(right_logo_url));
		else
		{
			// Same cache-or-fetch logic as the left logo, for the right slot.
			format.setViewVisibility(scheduleItemView, R.id.schedule_item_logo_right, View.INVISIBLE);
			ThumbnailCache.retreiveImage(mainHandler, right_logo_url, this, scheduleItemView.findViewById(R.id.schedule_item_logo_right));
		}
	}
	
	/**
	 * Rebuilds the graph: one label row with both tri-codes, then one LinearGraphStatView per stat
	 * in each section, with a spacer between sections but none after the last. For example, three
	 * sections of 4, 5 and 2 stats add 1 label row, 11 bars and 2 spacers. Nothing happens if the
	 * model or its statsSections is null.
	 */
	private void populateGraph() {
		
		//	Populate Graph
		
		if (dataBoxScore != null && dataBoxScore.statsSections != null) {
			
			// Clearing first keeps a repeated populate from stacking a second copy of the graph.
			graphFrame.removeAllViews();
			
			
			// Inflated without a parent; the label row gets its parent when it is added to
			// graphFrame below.
			RelativeLayout labelLayout = (RelativeLayout) inflate.inflate(R.layout.box_graph_labels, null);
			
			// Both colors are overwritten in every branch below; zero is only an initial value.
			int away_color = 0;
			int home_color = 0;

			if(Config.isNRLApp())
			{
				((TextView)labelLayout.findViewById(R.id.box_score_graph_away_team)).setText(dataBoxScore.awayTeam.triCode.toUpperCase());
				((TextView)labelLayout.findViewById(R.id.box_score_graph_home_team)).setText(dataBoxScore.homeTeam.triCode.toUpperCase());
	
				// In this branch away_color comes from the home team's tri-code and home_color
				// from the away team's, while the labels keep away and home in their usual places.
				away_color = LogoFactory.primaryColorIntForTriCode(dataBoxScore.homeTeam.triCode);
				home_color = LogoFactory.primaryColorIntForTriCode(dataBoxScore.awayTeam.triCode);
			}
			else
			{
				DLog.v("left tri = " + dataBoxScore.awayTeam.triCode);
				DLog.v("right tri = " + dataBoxScore.homeTeam.triCode);
				
				((TextView)labelLayout.findViewById(R.id.box_score_graph_away_team)).setText(dataBoxScore.awayTeam.triCode.toUpperCase());
				((TextView)labelLayout.findViewById(R.id.box_score_graph_home_team)).setText(dataBoxScore.homeTeam.triCode.toUpperCase());
	
				if (Config.isNBLApp())
				{
					// With Config.isNBLApp() the colors are likewise taken from the opposite
					// team's tri-code.
					home_color = LogoFactory.primaryColorIntForTriCode(dataBoxScore.awayTeam.triCode);
					away_color = LogoFactory.primaryColorIntForTriCode(dataBoxScore.homeTeam.triCode);
				}
				else
				{
					// In all other builds each side takes the primary color of its own team.
					away_color = LogoFactory.primaryColorIntForTriCode(dataBoxScore.awayTeam.triCode);
					home_color = LogoFactory.primaryColorIntForTriCode(dataBoxScore.homeTeam.triCode);
				}
			}
			
			graphFrame.addView(labelLayout);
			
			for (int i = 0; i < dataBoxScore.statsSections.size(); i++) {
				
				for(BoxScoreStat stat : dataBoxScore.statsSections.get(i).stats) {
					//	create and display stat view
					LinearGraphStatView statView = new LinearGraphStatView(this);
					// Every bar gets the same color pair, in away-then-home order.
					statView.setColors(away_color, home_color);
					statView.setValue(stat, LinearGraphStatView.Type.BOX_SCORE);
					graphFrame.addView(statView);
				}
				
				//	add a space view if not the last item
				if(i < dataBoxScore.statsSections.size()-1) {
					// Spacers are added only when i is below size minus one, so the last section
					// gets none.
					View spaceView = inflate.inflate(R.layout.box_graph_space, null);
					graphFrame.addView(spaceView);
				}
			}
		}
	}

	/** Configure the score grid view based on BoxScoreData
	 *
	 * <p>
	 * First section determines based on game-state what to show (current, final, or pre-game)
	 * then, a conditional column is added for "ot period" if exist
	 * </p>
	 */
	@SuppressWarnings("deprecation")
	private void populateScoreGrid(View rootView, BoxScoreData dataBoxScore) {
		
		// Guards against a call before loading; the grid is left untouched.
		if(dataBoxScore == null) {
			return;
		}
		
		// The grid reads the nested box data, whose box_state may differ from the top-level one
		// populate checks.
		BoxScoreBoxData dataBox = dataBoxScore.boxData;
		
		//	validate box data variable
		if(dataBox == null) {
			return;
		}
		
		// Assigned only in the CURRENT/FINAL case; PREVIEW uses none of them.
		BoxScoreBoxPeriod period_one, period_two, period_three, period_four, period_ot, period_total;
		
		//	set the values of the score grid
		switch(dataBox.box_state) {
		// Before the game the state row shows the date and time, e.g. date_formatted plus ", "
		// plus time_formatted, the labels show fixed period numbers, scores are blank and totals
		// show "--".
		case PREVIEW:
			
			//	display the game's day and time within the timeframe row
			format.formatTextView(rootView, R.id.box_score_row_score_state, dataBoxScore.date_formatted + ", " + dataBoxScore.time_formatted);

			
			//	Change labels in NRL via conditional statement.
			if(Config.isNRLApp() || Config.isBigEastApp())
			{
				// Two-period builds write their labels into columns three and four only, leaving
				// one and two as the layout defines them.
				format.formatTextView(rootView, R.id.box_score_row_score_label_three, "1");
				format.formatTextView(rootView, R.id.box_score_row_score_label_four, "2");
			}
			
			else
			{
				format.formatTextView(rootView, R.id.box_score_row_score_label_one, "1");
				format.formatTextView(rootView, R.id.box_score_row_score_label_two, "2");
				format.formatTextView(rootView, R.id.box_score_row_score_label_three, "3");
				format.formatTextView(rootView, R.id.box_score_row_score_label_four, "4");
			}
			format.formatTextView(rootView, R.id.box_score_row_score_label_total, "T");

			// NRL and NBL write the away team's name into the home row and the home team's into
			// the away row.
			if(Config.isNRLApp() || Config.isNBLApp())
			{
				format.formatTextView(rootView, R.id.box_score_row_score_home_team, dataBox.awayTeam);
				format.formatTextView(rootView, R.id.box_score_row_score_away_team, dataBox.homeTeam);
			}
			else
			{
				format.formatTextView(rootView, R.id.box_score_row_score_away_team, dataBox.awayTeam);
				format.formatTextView(rootView, R.id.box_score_row_score_home_team, dataBox.homeTeam);
			}
			format.formatTextView(rootView, R.id.box_score_row_score_period_one_away, "");
			format.formatTextView(rootView, R.id.box_score_row_score_period_two_away, "");
			if(!Config.isNRLApp() && !Config.isBigEastApp())
			{
				format.formatTextView(rootView, R.id.box_score_row_score_period_three_away, "");
				format.formatTextView(rootView, R.id.box_score_row_score_period_four_away, "");
			}
			// A placeholder total for a game with no score yet.
			format.formatTextView(rootView, R.id.box_score_row_score_period_total_away, "--");
			
			format.formatTextView(rootView, R.id.box_score_row_score_period_one_home, "");
			format.formatTextView(rootView, R.id.box_score_row_score_period_two_home, "");
			if(!Config.isNRLApp() && !Config.isBigEastApp())
			{
				format.formatTextView(rootView, R.id.box_score_row_score_period_three_home, "");
				format.formatTextView(rootView, R.id.box_score_row_score_period_four_home, "");
			}
			format.formatTextView(rootView, R.id.box_score_row_score_period_total_home, "--");
			
			// Overtime columns are always hidden before the game.
			format.setViewVisibility(rootView, R.id.box_score_row_score_label_ot_frame, View.GONE);
			format.setViewVisibility(rootView, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
			format.setViewVisibility(rootView, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
			break;
		case CURRENT:
		case FINAL:
			
			// Periods are looked up by column; a missing entry comes back as null.
			period_one = dataBox.periods.get(BoxScoreBoxPeriod.Column.ONE);
			period_two = dataBox.periods.get(BoxScoreBoxPeriod.Column.TWO);
			period_three = dataBox.periods.get(BoxScoreBoxPeriod.Column.THREE);
			period_four = dataBox.periods.get(BoxScoreBoxPeriod.Column.FOUR);
			period_total = dataBox.periods.get(BoxScoreBoxPeriod.Column.TOTAL);
			
			//	validate data integrity.  Need at least score data to continue.
			if(period_one == null) {
				// This is the grid view passed in, not the activity's root field, which the
				// parameter shadows.
				rootView.setVisibility(View.GONE);
				return;
			}
			
			//	FINAL & CURRENT have same setup, minor ui difference
			//	populate box periods scores and labels

			format.formatTextView(rootView, R.id.box_score_row_score_state, dataBox.state);

			if(Config.isNRLApp() || Config.isBigEastApp())
			{
				// Two-period builds show the first two periods' names in columns three and four.
				format.formatTextView(rootView, R.id.box_score_row_score_label_three, period_one.name);
				format.formatTextView(rootView, R.id.box_score_row_score_label_four, period_two.name);
			}
			else
			{
				format.formatTextView(rootView, R.id.box_score_row_score_label_one, period_one.name);			
				format.formatTextView(rootView, R.id.box_score_row_score_label_two, period_two.name);
				format.formatTextView(rootView, R.id.box_score_row_score_label_three, period_three.name);
				// A missing fourth period leaves that column's earlier content in place.
				if(period_four != null)
					format.formatTextView(rootView, R.id.box_score_row_score_label_four, period_four.name);
			}
			format.formatTextView(rootView, R.id.box_score_row_score_label_total, period_total.name);
			
			// Away team
			if(Config.isNBLApp()) // NBL score grid away/home team switched
			{
				format.formatTextView(rootView, R.id.box_score_row_score_away_team, dataBox.awayTeam);	
				// With Config.isNBLApp() the away row holds the feed's home values, matching the
				// swapped team names written before the game.
				format.formatTextView(rootView, R.id.box_score_row_score_period_one_away, period_one.home);			
				format.formatTextView(rootView, R.id.box_score_row_score_period_two_away, period_two.home);
				format.formatTextView(rootView, R.id.box_score_row_score_period_three_away, period_three.home);
				if(period_four != null)
					format.formatTextView(rootView, R.id.box_score_row_score_period_four_away, period_four.home);
				format.formatTextView(rootView, R.id.box_score_row_score_period_total_away, period_total.home);
			}
			else if(Config.isNRLApp()) 
			{
				format.formatTextView(rootView, R.id.box_score_row_score_away_team, dataBox.awayTeam);	
				// The NRL away row also holds home values, but only in columns three, four and
				// total.
				format.formatTextView(rootView, R.id.box_score_row_score_period_three_away, period_one.home);			
				format.formatTextView(rootView, R.id.box_score_row_score_period_four_away, period_two.home);
				format.formatTextView(rootView, R.id.box_score_row_score_period_total_away, period_total.home);				
			}
			else if(Config.isBigEastApp()) 
			{
				format.formatTextView(rootView, R.id.box_score_row_score_away_team, dataBox.awayTeam);	
				// Big East maps away values straight to the away row, in the same two columns.
				format.formatTextView(rootView, R.id.box_score_row_score_period_three_away, period_one.away);			
				format.formatTextView(rootView, R.id.box_score_row_score_period_four_away, period_two.away);
				format.formatTextView(rootView, R.id.box_score_row_score_period_total_away, period_total.away);				
			}
			else
			{
				format.formatTextView(rootView, R.id.box_score_row_score_away_team, dataBox.awayTeam);
				format.formatTextView(rootView, R.id.box_score_row_score_period_one_away, period_one.away);
				format.formatTextView(rootView, R.id.box_score_row_score_period_two_away, period_two.away);
				format.formatTextView(rootView, R.id.box_score_row_score_period_three_away, period_three.away);
				if(period_four != null)
					format.formatTextView(rootView, R.id.box_score_row_score_period_four_away, period_four.away);
				format.formatTextView(rootView, R.id.box_score_row_score_period_total_away, period_total.away);
			}
			
			// Home team
			if(Config.isNBLApp()) // NBL score grid away/home team switched
			{
				format.formatTextView(rootView, R.id.box_score_row_score_home_team, dataBox.homeTeam);
				// The NBL home row mirrors the away row and shows the feed's away values.
				format.formatTextView(rootView, R.id.box_score_row_score_period_one_home, period_one.away);
				format.formatTextView(rootView, R.id.box_score_row_score_period_two_home, period_two.away);
				format.formatTextView(rootView, R.id.box_score_row_score_period_three_home, period_three.away);
				if(period_four != null)
					format.formatTextView(rootView, R.id.box_score_row_score_period_four_home, period_four.away);
				format.formatTextView(rootView, R.id.box_score_row_score_period_total_home, period_total.away);
			}
			else if(Config.isNRLApp()) 
			{
				format.formatTextView(rootView, R.id.box_score_row_score_home_team, dataBox.homeTeam);	
				// The NRL home row likewise shows away values in columns three and four.
				format.formatTextView(rootView, R.id.box_score_row_score_period_three_home, period_one.away);			
				format.formatTextView(rootView, R.id.box_score_row_score_period_four_home, period_two.away);
				format.formatTextView(rootView, R.id.box_score_row_score_period_total_home, period_total.away);								
			}
			else if(Config.isBigEastApp()) 
			{
				format.formatTextView(rootView, R.id.box_score_row_score_home_team, dataBox.homeTeam);	
				format.formatTextView(rootView, R.id.box_score_row_score_period_three_home, period_one.home);			
				format.formatTextView(rootView, R.id.box_score_row_score_period_four_home, period_two.home);
				format.formatTextView(rootView, R.id.box_score_row_score_period_total_home, period_total.home);								
			}
			else
			{				
				format.formatTextView(rootView, R.id.box_score_row_score_home_team, dataBox.homeTeam);
				format.formatTextView(rootView, R.id.box_score_row_score_period_one_home, period_one.home);
				format.formatTextView(rootView, R.id.box_score_row_score_period_two_home, period_two.home);
				format.formatTextView(rootView, R.id.box_score_row_score_period_three_home, period_three.home);
				if(period_four != null)
					format.formatTextView(rootView, R.id.box_score_row_score_period_four_home, period_four.home);
				format.formatTextView(rootView, R.id.box_score_row_score_period_total_home, period_total.home);
			}

			// The overtime column is shown only when hasOT is set, and hidden otherwise, so a view
			// reused across states gets no stale OT values.
			if(dataBox.hasOT) {
				// hasOT implies an OT entry in periods; its name, away and home values are read
				// without a null check.
				period_ot = dataBox.periods.get(BoxScoreBoxPeriod.Column.OT);
				format.formatTextView(rootView, R.id.box_score_row_score_label_ot, period_ot.name);
				
				format.formatTextView(rootView, R.id.box_score_row_score_period_ot_away, period_ot.away);
				format.formatTextView(rootView, R.id.box_score_row_score_period_ot_home, period_ot.home);
				
				format.setViewVisibility(rootView, R.id.box_score_row_score_label_ot_frame, View.VISIBLE);
				format.setViewVisibility(rootView, R.id.box_score_row_score_period_ot_away_frame, View.VISIBLE);
				format.setViewVisibility(rootView, R.id.box_score_row_score_period_ot_home_frame, View.VISIBLE);
			}
			else {
				format.setViewVisibility(rootView, R.id.box_score_row_score_label_ot_frame, View.GONE);
				format.setViewVisibility(rootView, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
				format.setViewVisibility(rootView, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
			}
						
			break;
		default:
			break;
		}
	}
		
	//--------------------------------------
    //	Activity
    //--------------------------------------	
	
	@Override
	protected GameStatsActivityType getType() {
		// Identifies this screen to the shared game stats superclass.
		return GameStatsActivityType.BOX;
	}
	
	//--------------------------------------
	//	Click handlers
	//--------------------------------------	
	
	@Override
	public void onClick(View view) {
		
		// Identity comparison against the cached buttons; when they are null, as in builds that
		// hide them, neither branch matches.
		if(view.equals(buttonLeft)) onLeftButtonClicked();
		else if(view.equals(buttonRight)) onRightButtonClicked();

		// Every click, button or not, is also passed on to the superclass.
		super.onClick(view);

	}

	private void onLeftButtonClicked() {
		Intent i = new Intent(this, GameFlowActivity.class);
		// The game id travels under this literal key, which the receiving activity must read with
		// the same string.
		i.putExtra("game flow activity game id", gameId);
		super.startActivity(i);
	}

	private void onRightButtonClicked() {
		Intent i = new Intent(this, PlayByPlayActivity.class);
		// Same pattern for play-by-play, under its own literal key.
		i.putExtra("play by play activity game id", gameId);
		super.startActivity(i);
	}


	//--------------------------------------
	//	Image Cache
	//--------------------------------------	

	@Override
	public void onImageRetreived(String url, Bitmap image, Object o) {
		//	verify non null	
		if(o != null && o instanceof ImageView) {
			// The extra object is the ImageView passed to ThumbnailCache.retreiveImage; instanceof
			// already rules out null.
			ImageView view = (ImageView) o;
			view.setImageBitmap(image);
			// Undoes the INVISIBLE set while the logo was missing from the cache.
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getAnalyticsMinorString() {
		// The game id serves as the minor analytics label, so each game is reported separately.
		return gameId;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		// Major analytics label for the box score screen.
		return R.string.analytics_res_major_gs_box;
	}

	@Override
	protected int getLoadingPath() {
		// Loading path resource for this screen, handed to the superclass.
		return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
	}
}
