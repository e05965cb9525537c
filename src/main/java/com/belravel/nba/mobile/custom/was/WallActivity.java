/*
 * Shows assist totals for a game plus either a wall of assist icons, one icon per assist, or the
 * season's list of games, chosen by the game state in WallData. init builds the season list
 * adapter before super.onCreate, so it already exists when populateViews attaches it to the
 * ListView. populateViews hides the game header and totals row; populate, working from the data
 * that loadWithNode parsed, fills the text views, switches sections by state, rebuilds the wall
 * and refills the season list. Auto-update is requested only while the game is CURRENT.
 */
package com.belravel.nba.mobile.custom.was;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.player.data.PlayerRecentGameStats;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/** 
 * Activity that displays the assist wall for a game, or the season's list of games.
 * 	- Assist markers shown on game page are generated as rows of ImageViews
 * 
 */
public class WallActivity extends LoadingActivity implements View.OnClickListener{

	private final static int TOTAL_PADDING = 5;

	/**
	 * Null until loadWithNode parses a feed.
	 */
	private WallData data;

	private ArrayListAdapter<SeasonRow> seasonAdapter;

	//Game week views
	private View game_header,   //Header for the wall assist count and game information
					season_header,// Header for the season tab which contains the list of games
					totals_row;

	private TextView home_assists,
	away_assists,
	total_assists;

	private TextView game_minutes,
	game_assists,
	game_info,
	game_opponent;

	private LinearLayout assistFrame;

	private ListView seasonList;


	/**
	 * Wraps one game from the season's recent-game stats as an item for the season list.
	 */
	public static class SeasonRow{
		public PlayerRecentGameStats game;

		public SeasonRow(PlayerRecentGameStats game){
			this.game = game;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		init();
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		titlebar.setCenterTitle("Great Wall of Assists");
	}


	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_tickets_feature;
	}


	@Override
	public boolean shouldAutoupdate() {
		// Before any data has loaded there is no game state to check, so no auto-update.
		if(data == null){
			return false;
		}else{
			return data.state == WallData.GameState.CURRENT;
		}
	}

	@Override
	protected void loadWithNode(Node root) {
		 data = new WallData(root);
	}  

	@Override
	public void populateViews() {
		setContentView(R.layout.wall_activity);

		game_header = findViewById(R.id.wall_header_game);
		game_header.setVisibility(View.GONE);

		season_header = findViewById(R.id.wall_season_header);

		totals_row = findViewById(R.id.wall_activity_totals_row);
		// INVISIBLE rather than GONE keeps the row's space in the layout until populate shows it.
		totals_row.setVisibility(View.INVISIBLE);

		away_assists = (TextView) findViewById(R.id.wall_activity_away_total);
		home_assists = (TextView) findViewById(R.id.wall_activity_home_total);
		total_assists = (TextView) findViewById(R.id.wall_activity_total);

		game_minutes = (TextView) findViewById(R.id.wall_header_minutes);
		game_assists = (TextView) findViewById(R.id.wall_header_assists);
		game_info = (TextView) findViewById(R.id.wall_header_state);
		game_opponent = (TextView) findViewById(R.id.wall_header_opponent);

		assistFrame = (LinearLayout) findViewById(R.id.wall_assist_frame);

		seasonList = (ListView)findViewById(R.id.wall_season_list);
		seasonList.setAdapter(seasonAdapter);

	}


	@Override
	protected void populate() {

		//Assist total bar
		away_assists.setText(data.away);
		home_assists.setText(data.home);
		total_assists.setText(data.total);

		totals_row.setVisibility(View.VISIBLE);

		//Game week header
		game_minutes.setText(data.game_minutes);
		game_assists.setText(data.game_assists);

		game_opponent.setText(data.game_opponent);
		game_info.setText(data.game_info);

		// CURRENT and FINAL show the game header and the assist wall; PREVIEW shows the season
		// header and game list instead.
		switch(data.state){
		case CURRENT:
		case FINAL:
			game_header.setVisibility(View.VISIBLE);
			season_header.setVisibility(View.GONE);
			seasonList.setVisibility(View.GONE);
			assistFrame.setVisibility(View.VISIBLE);
			break;
		case PREVIEW:
			game_header.setVisibility(View.GONE);
			season_header.setVisibility(View.VISIBLE);
			seasonList.setVisibility(View.VISIBLE);
			assistFrame.setVisibility(View.GONE);
			break;
		}

		// The wall is rebuilt in every state, even PREVIEW, where its frame is hidden.
		populateWall(data.game_assists_int);

		ArrayList<SeasonRow> seasonArr = new ArrayList<SeasonRow>();
		for(PlayerRecentGameStats ts: data.gameStats.games){
			seasonArr.add(new SeasonRow(ts));
		}

		seasonAdapter.setItems(seasonArr);
		seasonList.invalidateViews();
	}


	private void populateWall(int assists){
		Drawable d = getResources().getDrawable(R.drawable.wall_assist);
		// Icons that fit across the display, by integer division; for example a 1080-pixel width
		// and a 100-pixel icon give 10 per row, with the leftover width unused.
		int assistsPerRow = BaseConfig.DISPLAY_WIDTH/d.getIntrinsicWidth();

		// Clearing first keeps a repeated populate from stacking a second wall under the old one.
		assistFrame.removeAllViews();
		LinearLayout horizontal = null;
		for(int i = 0;  i < assists; i++){

			// n is the icon's column within its row; column 0 starts a new horizontal row.
			int n = i%assistsPerRow;
			if(n == 0){
				horizontal = new LinearLayout(this);
				horizontal.setOrientation(LinearLayout.HORIZONTAL);
				horizontal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			}

			ImageView assistView = new ImageView(this); 
			assistView.setImageDrawable(d);
			if(horizontal != null){
				horizontal.addView(assistView);
			}


			// On the last assist the row is topped up with invisible icons so it is as wide as a
			// full row: with 23 assists and 10 per row, the last index 22 has n = 2, so pad = 10 -
			// 2 - 1 = 7.
			if(i == assists - 1){
				//Add padding
				int pad = assistsPerRow - n - 1;
				for(int j = 0; j < pad; j++){
					assistView = new ImageView(this);
					assistView.setImageDrawable(d);
					assistView.setVisibility(View.INVISIBLE);
					if(horizontal != null){
						horizontal.addView(assistView);
					}
				}
			}

			// A row joins the frame once it is full or holds the last assist; with zero assists
			// the loop never runs and the frame stays empty.
			if(n == assistsPerRow - 1 || i == assists - 1){		
				assistFrame.addView(horizontal);
			}
		}
	}


	private void init(){
		seasonAdapter = new ArrayListAdapter<SeasonRow>(this){

			@Override
			protected View getView(View v, SeasonRow row, int position) {

				// Reuses the recycled cell when the list passes one, inflating a new cell only
				// otherwise.
				if(v == null){
					v = inflate.inflate(R.layout.wall_season_list_cell,null);
				}	

				format.formatTextView(v, R.id.wall_season_list_cell_date, row.game.date);
				// Home games read "vs. " and away games "@ " before the opponent name.
				format.formatTextView(v, R.id.wall_season_list_cell_name, (row.game.is_home ? "vs. " : "@ ") + row.game.opponent);
				return v;
			}


			@Override
			public int getViewTypeCount() {
				return 1;
			}

			@Override
			public int getItemViewType(SeasonRow item) {
				return 0;
			}

			@Override
			public boolean isEnabled(int position)
			{
				// Every row is disabled, so the list only displays games and rows don't respond to
				// selection.
				return false;
			}
		};
	}


	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_WALL;
	}
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

}
