/*
 * Loads a depth chart of three units (offense, defense and special teams) for the team id given in
 * the Intent, and shows one unit at a time on a FieldView, switched through three segmented
 * titlebar buttons. Tapping a position on the field lists its players with number, name, stats and
 * thumbnail, and tapping a player row opens PlayerActivity. team and selectedTeam hold the unit on
 * display, while player_stats_buttons and player_thumb_views map the listed rows back to player
 * ids and thumbnails. Images from ImageCache are stored on each Player and pushed to visible
 * thumbnails on the UI thread.
 */
package com.belravel.nba.mobile.depth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.depth.data.DepthChartData;
import com.belravel.nba.mobile.depth.data.Player;
import com.belravel.nba.mobile.depth.data.Position;
import com.belravel.nba.mobile.depth.data.Team;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nfl.bills.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Activity is responsible for displaying depth chart with offense, defense and special teams: a field of
 * position buttons, and a list of players for the selected position.
 * 
 */
public class DepthChartActivity extends LoadingActivity implements OnPositionClickListener, View.OnClickListener, ImageCache.ImageCacheListener{

	public static final String SAVE_DATA_DEPTH_CHART = "depth chart activity save depth chart data";

	public static final String EXTRA_TEAM_ID = "depth chart activity extra team id"; 

	/**
	 * Offense, Defense and Special pair with the LEFT, CENTER and RIGHT segment buttons.
	 */
	private enum SelectedTeam{Offense, Defense, Special}

	private LinearLayout player_frame;
	/**
	 * Maps each listed player row's clickable frame to that player's id; replaced whenever a
	 * position's players are listed.
	 */
	private Map<View,String> player_stats_buttons;
	private FieldView field;

	private FontTextView titlebarButtonLeft;
	private FontTextView titlebarButtonCenter;
	private FontTextView titlebarButtonRight;

	private DepthChartData data;
	private Team team;

	private String teamId;
	/**
	 * Null until the first selectTeam call, so that first call always gets past the same-unit
	 * check.
	 */
	private SelectedTeam selectedTeam = null;

	/**
	 * Thumbnail for each player currently listed, so image callbacks can update rows already on
	 * screen.
	 */
	private Map<Player, ImageView> player_thumb_views;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// May be null when the extra is absent; getLoadingId turns that into an empty string.
		teamId = intent.getStringExtra(EXTRA_TEAM_ID);

		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		super.onCreate(savedInstanceState);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	};

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();

		// Turns off the action bar's own title so the segmented view set as the center view stands
		// in its place.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		View v = inflate.inflate(R.layout.gamestats_activity_titlebar_segmented, null);
		titlebar.setCenterView(v);
		titlebarButtonLeft = (FontTextView) v.findViewById(R.id.gamestats_activity_titlebar_segmented_left);
		titlebarButtonLeft.setText("OFFENSE");
		titlebarButtonLeft.setOnClickListener(this);
		titlebarButtonCenter = (FontTextView) v.findViewById(R.id.gamestats_activity_titlebar_segmented_center);
		titlebarButtonCenter.setText("DEFENSE");
		titlebarButtonCenter.setOnClickListener(this);
		titlebarButtonRight = (FontTextView) v.findViewById(R.id.gamestats_activity_titlebar_segmented_right);
		titlebarButtonRight.setText("SPECIAL");
		titlebarButtonRight.setOnClickListener(this);

		// Offense starts selected, matching the unit populate shows first.
		setSegButtons(Titlebar.Position.LEFT);
	}
	/*
	 * Marks the selected segment button in the titlebar
	 */
	private void setSegButtons(Titlebar.Position newSelected){
		switch(newSelected){
		case LEFT:
			titlebarButtonLeft.setSelected(true);
			titlebarButtonCenter.setSelected(false);
			titlebarButtonRight.setSelected(false);
			break;
		case CENTER:
			titlebarButtonLeft.setSelected(false);
			titlebarButtonCenter.setSelected(true);
			titlebarButtonRight.setSelected(false);
			break;
		case RIGHT:
			titlebarButtonLeft.setSelected(false);
			titlebarButtonCenter.setSelected(false);
			titlebarButtonRight.setSelected(true);
			break;
		}

	}

	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.depth_chart_activity);

		player_frame = (LinearLayout) findViewById(R.id.depth_chart_activity_flinger);

		field = (FieldView) findViewById(R.id.depth_chart_activity_field);
		field.setOnPositionClickListener(this);

		player_thumb_views = new HashMap<Player, ImageView>();
	}


	@Override
	protected String getLoadingId() {
		return ((teamId == null) ? "" : teamId);
	}


	@Override
	protected void loadWithNode(Node root) 
	{
		data = new DepthChartData(root);
	}


	@Override
	protected boolean loadRequired() 
	{
		return data == null;
	}


	public void populate() 
	{
		// Offense is shown first, and images for all three units are requested up front so they
		// can already be stored on the Player objects before their lists are opened.
		selectTeam(SelectedTeam.Offense);
		downloadPlayerImages(data.offense);
		downloadPlayerImages(data.defense);
		downloadPlayerImages(data.special);


		titlebarButtonLeft.setOnClickListener(this);
		titlebarButtonRight.setOnClickListener(this);
		titlebarButtonCenter.setOnClickListener(this);

		//Handle overlay for empty feed
		handleOverlay();
	}


	private void handleOverlay() 
	{
		// When the feed is marked unavailable, the overlay is shown with the feed's own message
		// and its clicks go to onClick; otherwise it is hidden.
		if(data.unavailable){
			overlayView.setVisibility(View.VISIBLE);

			if(data != null){
				overlayLabel.setText(data.unavailable_text);
			}else{
				overlayLabel.setText("This feature is not currently available.");
			}

			overlayView.setOnClickListener(this);
		}else{
			overlayView.setVisibility(View.GONE);
		}		
	}

	/*
	 * Shows the given team on the field and selects its titlebar button
	 */
	private void selectTeam(SelectedTeam team)
	{
		// The tab change is registered on every call, including taps on the unit already shown.
		registerTabChange(team.name());
		// Reselecting the current unit stops here, leaving the field and buttons untouched.
		if(team.equals(selectedTeam)){
			return;
		}

		selectedTeam = team;

		switch(team){
		case Offense:
			this.team = data.offense;
			// The field gets the unit's position ids and labels, plus the label of one named
			// position: QB here, LDE for defense, KR for special teams.
			field.init(this.team.getIds(), this.team.labels, this.team.getPositionLabel("QB"));
			setSegButtons(Titlebar.Position.LEFT);

			break;
		case Defense:
			this.team = data.defense;
			field.init(this.team.getIds(), this.team.labels, this.team.getPositionLabel("LDE"));
			setSegButtons(Titlebar.Position.CENTER);

			break;
		case Special:
			this.team = data.special;
			field.init(this.team.getIds(), this.team.labels, this.team.getPositionLabel("KR"));
			setSegButtons(Titlebar.Position.RIGHT);
			break;
		}
	}


	/**
	 * Callback for when user clicked a position button, bubbles up from
	 * FieldView callback. Glue code between positions and player rows.
	 * 
	 */
	public void onPositionClick(String position) 
	{
		DLog.v("Calling onPositionClick for pos: " + position);
		// No unit has been selected yet, so there are no positions to look up; unknown position
		// ids are ignored below.
		if(team == null){
			return;
		}
		Position p = team.positions.get(position);

		if(p != null){
			populatePlayers(p, p.name);
		}
	}

	private void populatePlayers(Position position, String p_name)
	{

		player_stats_buttons = new HashMap<View, String>();

		// Old rows and thumbnail entries are cleared before the new list is built, so only this
		// position's players remain; a null position leaves the list empty.
		player_frame.removeAllViews();
		player_thumb_views.clear();

		if(position == null){
			DLog.v("Positoin is null in populatePlayers()");
			return;
		}

		for(Player p : position.players){
			View player_view = getPlayerView(p, p_name);
			player_frame.addView(player_view);

			// Only rows whose layout has this frame become clickable and map to the player's id
			// for onClick.
			View button = player_view.findViewById(R.id.roster_player_frame);
			if(button != null){
				button.setOnClickListener(this);
				player_stats_buttons.put(button, p.id);
			}
		}

	}


	private View getPlayerView(Player player, String p_name) 
	{
		View ret;


		ret = inflate.inflate(R.layout.roster_player_nfl, null);

		TextView number = (TextView) ret.findViewById(R.id.roster_player_number);
		// Number and position name are joined by two spaces, for example "12  QB".
		number.setText(player.number + "  " + p_name);

		TextView name = (TextView) ret.findViewById(R.id.roster_player_name);
		name.setText(player.name);

		DLog.v("stat1 = " + player.stat1);

		format.formatTextView(ret, R.id.roster_player_stat1, player.stat1, true);
		format.formatTextView(ret, R.id.roster_player_stat2, player.stat2, true);

		ImageView thumb_view = (ImageView) ret.findViewById(R.id.roster_player_thumb);
		// A bitmap already stored by an earlier image callback is used at once; otherwise a
		// placeholder shows until the callback arrives.
		if(player.image != null) {
			thumb_view.setImageBitmap(player.image);
		}else {
			thumb_view.setImageResource(R.drawable.stats_player_missing);
		}
		player_thumb_views.put(player, thumb_view);


		// The player is the tag, which onImageRetreived casts back to Player.
		ImageCache.retreiveImage(mainHandler, player.image_url, this, player);



		return ret;
	}



	public void onSelectedChildChanged(int index) {}

	public void onChildCountChanged(int total, int selectedIndex) {
		this.onSelectedChildChanged(selectedIndex);
	}


	public void onClick(View v) 
	{

		// Segment buttons switch units; any other view is looked up as a player row and, when
		// found, opens that player's stats.
		if(v.equals(titlebarButtonCenter)){
			selectTeam(SelectedTeam.Defense);
		}else if(v.equals(titlebarButtonLeft)){
			selectTeam(SelectedTeam.Offense);
		}else if(v.equals(titlebarButtonRight)){
			selectTeam(SelectedTeam.Special);
		}else{
			if(player_stats_buttons != null){
				if(player_stats_buttons.containsKey(v)){
					startActivity(PlayerActivity.getIntent(this, player_stats_buttons.get(v)));
				}
			}
		}
		// The base class also receives every click, including those on segment buttons and the
		// overlay.
		super.onClick(v);
	};

	/**
	 * Preload player images for positions
	 */
	private void downloadPlayerImages(Team team)
	{
		// Requests the image of every player in every position of the unit, tagged with the Player
		// so the callback can store it.
		Iterator<String> itr = team.positions.keySet().iterator();
		while(itr.hasNext())
		{
			String name = itr.next();
			Position pos = team.positions.get(name);

			for(Player p : pos.players) 
			{
				ImageCache.retreiveImage(mainHandler, p.image_url, this, p);
			}
		}
	}

	@Override
	public void onImageRetreived(String url, Bitmap image, Object tag) 
	{
		// Both image requests in this class pass a Player as the tag, which this cast depends on.
		Player the_player = (Player) tag;
		the_player.image = image;

		// The bitmap is stored on the calling thread, then the views are updated on the UI thread;
		// every listed thumbnail whose player has an image is refreshed, not only the one just
		// retrieved.
		runOnUiThread(new Runnable() {
			public void run() 
			{
				Iterator<Player> itr = player_thumb_views.keySet().iterator();
				while(itr.hasNext())
				{
					Player p = itr.next();

					if(p.image != null) {
						player_thumb_views.get(p).setImageBitmap(p.image);
					}
				}
			}
		});
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_depth;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_DEPTH;
	}
}
