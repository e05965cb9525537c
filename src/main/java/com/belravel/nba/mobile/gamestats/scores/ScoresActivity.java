/*
 * Shows a list of scored games grouped by day, loads team logos into the visible rows, and opens a
 * game screen when a game is tapped. loadWithNode parses the loaded node into ScoresData, and
 * populate then flattens it into one list of rows for the adapter. The adapter returned by
 * getAdapter reports finished logo downloads back to onImageRetreived, which finds the row view by
 * the game's id tag. onItemClick picks the target screen from the Config app checks.
 */
package com.belravel.nba.mobile.gamestats.scores;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.home.HomeListAdapter;
import com.belravel.nba.mobile.home.HomeRow;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class ScoresActivity extends ListLoadingActivity<HomeRow> implements ImageCache.ImageCacheListener {

	/**
	 * Filled by loadWithNode; populate reads it, so loading must come before populating.
	 */
	private ScoresData data;
	private ArrayList<HomeRow> scoresRows;
	
	@Override
	protected void loadWithNode(Node node) {
		data = new ScoresData(node);
	}
	
	@Override
	protected void populate() {
		// Each day adds a header row followed by one row per game, so two days of three games give
		// eight rows in that order.
		scoresRows = new ArrayList<HomeRow>();
		for (ScoresDay day : data) {
			scoresRows.add(new HomeRow(day.name));
			for (ScoresGame game : day) {
				scoresRows.add(new HomeRow(game));
			}
		}
		
		listAdapter.setItems(scoresRows);
		// Redraws the rows already on screen so they show the new items.
		list.invalidateViews();
	}
	
	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle("DRAW");
	}
	
	@Override
	protected ArrayListAdapter<HomeRow> getAdapter() {
		HomeListAdapter adapter = new HomeListAdapter (this, new ArrayList<HomeRow>());
		// Registers this activity to receive logo bitmaps; the handler is passed along with it.
		adapter.setCacheListener(this, mainHandler);
		return adapter;
	}
	
	public void onImageRetreived(String url, Bitmap b, Object identifier) {
		if (identifier instanceof ScoresGame) {
			ScoresGame game = (ScoresGame) identifier;
			
			// Only a view tagged with this game's id is updated; if no such view is found or the
			// bitmap is null, the image is dropped.
			View v = list.findViewWithTag(game.game_id);
			if ((v != null) && (b != null)) {
				int viewid = R.id.schedule_item_logo_left;
			
				// away team logo goes left, anything else goes right
				if(!url.equals(LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT)))
					viewid = R.id.schedule_item_logo_right;
				
				format.formatImageView(v, viewid, b);
				// Zero is the visibility value for a shown view, so the slot appears once its logo
				// is set.
				format.setViewVisibility(v, viewid, 0);
			}
		}
		else if(identifier instanceof ScheduleGame){
			ScheduleGame game = (ScheduleGame) identifier;
			
			View v = list.findViewWithTag(game.id);
			if((v != null) && (b != null)) {
				int viewid = R.id.schedule_item_logo_left;
				
				// opponent logo goes right when the opponent is the home team
				if((url.equals(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT)) ? !game.home : game.home))
					viewid = R.id.schedule_item_logo_right;
				
				format.formatImageView(v, viewid, b);
				format.setViewVisibility(v, viewid, 0);
			}
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		// Only schedule and scored-game rows open a screen; tapping any other row type does
		// nothing.
		HomeRow row = listAdapter.itemAtIndex(position);
		Intent gameIntent;
		
		switch(row.type){
			case SCHEDULE:
			case SCORES_GAME:
				
				if (Config.isNBAFeature() || Config.isWNBAApp() || Config.isNHLApp() || Config.isAHLApp()) {
					gameIntent = new Intent (this, GameStatsTabActivity.class);
					// The stats screen opens with its first tab selected, index 0, and takes the
					// id from row.game rather than row.scoresGame.
					gameIntent.putExtra("Game stats tab activity extra game id", row.game.id);
					gameIntent.putExtra("Game stats tab activity extra selected type", 0);
				} else {
					gameIntent = new Intent (this, BoxScoreActivity.class);
					gameIntent.putExtra("Gametracker activity extra game id", row.scoresGame.game_id);
				}
				
				super.startActivity(gameIntent);
				break;
		}
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gs_sched;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_SCORES;
	}
}
