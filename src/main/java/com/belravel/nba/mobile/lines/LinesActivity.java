/*
 * Shows a team's forward lines, defence pairs and goalies, each with a thumbnail, a name and two
 * stat lines, and switches between the three groups with segmented buttons. populateViews inflates
 * the layout and creates the map, loadWithNode parses the XML node into LinesData, and populate
 * needs both to have run before it regroups the players into listMap. selectList records the
 * choice in selectedList and starts a thread that builds the header and row views for that group.
 * Each tapped player view carries its LinesPlayer as a tag, which onClick turns into a
 * PlayerActivity launch by id.
 */
package com.belravel.nba.mobile.lines;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.lines.data.LinesData;
import com.belravel.nba.mobile.lines.data.LinesPlayer;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lines activity displays player headshots along with some stats,
 * and linking to player profiles in stats
 *
 */

public class LinesActivity extends LoadingActivity
{

	public static final String SAVE_DATA_LINES = "lines save lines data";

	private View rootView;

	private LinearLayout rosterFrame;

	private LinesData dataLines;

	/**
	 * Segmented buttons whose selected state setButtons keeps in step with the list being shown.
	 */
	private View buttonForwards, buttonDefensemen, buttonGoalies;

	public enum SortSelection {
		FORWARDS, DEFENSEMEN, GOALIES
	}

	/**
	 * Null until populate makes the first selection; the UI-thread callback in populateList reads
	 * it to decide whether finished rows are still wanted.
	 */
	private SortSelection selectedList;

	/**
	 * Filled by populate with one list per selection; the GOALIES entry is the same list object
	 * that dataLines holds.
	 */
	private HashMap<SortSelection, ArrayList<LinesPlayer>> listMap;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		getIntent();
		
        super.onCreate(savedInstanceState);
    }
    
	@Override
    protected void populateTitlebar(){
    	super.populateTitlebar();
    	setTitle("LINES");
    }

	@Override
    protected void populateViews()
    {
		setContentView(R.layout.lines_activity);
		
		rootView = findViewById(R.id.root);
		// The root stays hidden until populate has built the lists, so the buttons are not shown
		// over an empty frame.
		rootView.setVisibility(View.INVISIBLE);
    	rosterFrame = (LinearLayout)findViewById(R.id.lines_frame);

		View segView = findViewById(R.id.lines_seg_buttons);
		buttonForwards = segView.findViewById(R.id.button_segmented_left);
		buttonForwards.setOnClickListener(this);
		buttonDefensemen = segView.findViewById(R.id.button_segmented_center);
		buttonDefensemen.setOnClickListener(this);
		buttonGoalies = segView.findViewById(R.id.button_segmented_right);
		buttonGoalies.setOnClickListener(this);
		
		listMap = new HashMap<SortSelection, ArrayList<LinesPlayer>>();

    }


    @Override
	protected void loadWithNode(Node root) {
		dataLines = new LinesData(root);
	}
	
    @Override
	protected void populate()
    {

		ArrayList<LinesPlayer> forwards = new ArrayList<LinesPlayer>();
		ArrayList<LinesPlayer> defensemen = new ArrayList<LinesPlayer>();

		// A line needs one player at each of LW, C and RW, so the count is capped by the shortest
		// of the three lists and by 4; for example, C=5, RW=3 and LW=4 give min(4, 3) = 3 lines,
		// so 9 forwards.
		int maxForwardLines = Math.min(4, Math.min(dataLines.C.size(), Math.min(dataLines.RW.size(), dataLines.LW.size())));
		for (int i=0; i<maxForwardLines; i++) {

			// Adding in the order LW, C, RW matches the left, center and right slots that
			// populateList fills in that order.
			forwards.add(dataLines.LW.get(i));

			forwards.add(dataLines.C.get(i));

			forwards.add(dataLines.RW.get(i));

		}

		// Pairs are capped the same way; for example, LD=3 and RD=5 give 3 pairs, so 6 defensemen
		// in the order LD, RD, LD, RD.
		int maxDefenseLines = Math.min(4, Math.min(dataLines.LD.size(), dataLines.RD.size()));
		for (int i=0; i<maxDefenseLines; i++) {

			defensemen.add(dataLines.LD.get(i));

			defensemen.add(dataLines.RD.get(i));

		}

		listMap.put(SortSelection.FORWARDS, forwards);
		listMap.put(SortSelection.DEFENSEMEN, defensemen);
		listMap.put(SortSelection.GOALIES, dataLines.G);
		
		// Only the first call chooses FORWARDS; if a selection already exists, the map is
		// refreshed here but the rows on screen are not rebuilt.
		if (selectedList == null)
			selectList(SortSelection.FORWARDS);
		
		rootView.setVisibility(View.VISIBLE);
		
    }

    
	private void selectList(final SortSelection list) {
		
		// The field is set before the thread starts, so the UI-thread callback of any earlier,
		// slower build sees a different selection and discards its rows.
		selectedList = list;

		setButtons(list);

		// Rows are inflated off the UI thread, and only the finished list of views is handed to
		// the UI thread. The thread uses the list argument, not the selectedList field.
		new Thread() {
			public void run() {
				populateList(list);
			}
		}.start();
		
	}
 

	private void setButtons(SortSelection list) {
		buttonForwards.setSelected(list == SortSelection.FORWARDS);
		buttonDefensemen.setSelected(list == SortSelection.DEFENSEMEN);
		buttonGoalies.setSelected(list == SortSelection.GOALIES);
	}

	
	/**
	 * Runs on the background thread started by selectList and collects every view in a local list,
	 * adding nothing to the window until the posted Runnable runs.
	 */
	private void populateList(final SortSelection list) {
		
		if (listMap == null)
			return;

		final ArrayList<View> views = new ArrayList<View>();

		ArrayList<LinesPlayer> players = listMap.get(list);
		
		if (list == SortSelection.FORWARDS) {

			View headerView = inflate.inflate(R.layout.header_in_page_lcr, null);
			format.formatTextView(headerView, R.id.header_in_page_text_left, "LW");
			format.formatTextView(headerView, R.id.header_in_page_text_center, "C");
			format.formatTextView(headerView, R.id.header_in_page_text_right, "RW");
			views.add(headerView);
			
			// one row per line of three forwards
			int i = 0;
			View rowView = null;
			// i counts the slots 0, 1 and 2; a new row is inflated at slot 0 and added after the
			// third player, so 6 forwards give two rows. populate always builds this list in
			// groups of three, so each row is full.
			for (LinesPlayer player : players) {
				
				if (i == 0)
					rowView = inflate.inflate(R.layout.lines_row_lcr, null);
				
				populateForwardsView(rowView, player, i++);
				
				if (i >= 3) {
					views.add(rowView);
					i = 0;
				}
			}
		}
		else if (list == SortSelection.DEFENSEMEN) {

			View headerView = inflate.inflate(R.layout.header_in_page_lr_centered, null);
			format.formatTextView(headerView, R.id.header_in_page_text_left, "LD");
			format.formatTextView(headerView, R.id.header_in_page_text_right, "RD");
			views.add(headerView);
			
			// one row per defensive pair
			int i = 0;
			View rowView = null;
			// This is the same scheme with two slots; for example, 4 defensemen give two rows of
			// LD and RD.
			for (LinesPlayer player : players) {
				
				if (i == 0)
					rowView = inflate.inflate(R.layout.lines_row_lr, null);
				
				populateDefensemanView(rowView, player, i++);
				
				if (i >= 2) {
					views.add(rowView);
					i = 0;
				}
			}
		}
		else {

			View headerView = inflate.inflate(R.layout.header_in_page_lr, null);
			format.formatTextView(headerView, R.id.header_in_page_text_left, "STARTER");
			views.add(headerView);

			// Only the first two goalies appear, under STARTER and BACKUP headers; with an empty
			// list only the STARTER header is shown. The whole row is clickable here, while
			// forwards and defensemen are clickable per player cell.
			if (!players.isEmpty()) {
				LinesPlayer player = players.get(0);
				View rowView = inflate.inflate(R.layout.lines_row_list, null);
				populateGoalieView(rowView, player);
				rowView.setTag(player);
				rowView.setOnClickListener(this);
				views.add(rowView);
				
				if (players.size() > 1) {
					player = players.get(1);
					headerView = inflate.inflate(R.layout.header_in_page_lr, null);
					format.formatTextView(headerView, R.id.header_in_page_text_left, "BACKUP");
					views.add(headerView);
					rowView = inflate.inflate(R.layout.lines_row_list, null);
					populateGoalieView(rowView, player);
					rowView.setTag(player);
					rowView.setOnClickListener(this);
					views.add(rowView);
				}
			}
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The frame is cleared first so that switching lists replaces the rows instead of
				// adding to them. Rows built for a list that is no longer selected are dropped.
				if (list != selectedList)
					return;
				rosterFrame.removeAllViews();
				for (View view : views) {
					rosterFrame.addView(view);
				}
			}
		});


	}
	

	
	/**
	 * Sets the name, and then the full-size image from ImageCache right away if it is cached;
	 * otherwise it starts a retrieval with mainHandler and an ImageCacheSetter bound to the thumb
	 * view.
	 */
	private void populatePlayerView(View rowView, LinesPlayer player) {

		((TextView)rowView.findViewById(R.id.roster_player_name)).setText(player.name);
		ImageView thumb = ((ImageView)rowView.findViewById(R.id.roster_player_thumb));
		if (ImageCache.containsImageForUrl(player.imageUrl))
			thumb.setImageBitmap(ImageCache.cachedImageForUrl(player.imageUrl));
		else
			ImageCache.retreiveImage(mainHandler, player.imageUrl, new ImageCacheSetter(thumb), thumb);
	}


	private void populateForwardsView(View rowView, LinesPlayer player, int position) {

		View playerView;
		ImageView thumb;
		TextView name, stat1, stat2;
		
		// Slot 0 fills the left cell, slot 1 the center, and any other value the right.
		if (position == 0) {
			playerView = rowView.findViewById(R.id.lines_player_left);
			thumb = ((ImageView)rowView.findViewById(R.id.lines_player_thumb_left));
			name = (TextView)rowView.findViewById(R.id.lines_player_name_left);
			stat1 = (TextView)rowView.findViewById(R.id.lines_player_stat1_left);
			stat2 = (TextView)rowView.findViewById(R.id.lines_player_stat2_left);
		}
		
		else if (position == 1) {
			playerView = rowView.findViewById(R.id.lines_player_center);
			thumb = ((ImageView)rowView.findViewById(R.id.lines_player_thumb_center));
			name = (TextView)rowView.findViewById(R.id.lines_player_name_center);
			stat1 = (TextView)rowView.findViewById(R.id.lines_player_stat1_center);
			stat2 = (TextView)rowView.findViewById(R.id.lines_player_stat2_center);
		}
		
		else {
			playerView = rowView.findViewById(R.id.lines_player_right);
			thumb = ((ImageView)rowView.findViewById(R.id.lines_player_thumb_right));
			name = (TextView)rowView.findViewById(R.id.lines_player_name_right);
			stat1 = (TextView)rowView.findViewById(R.id.lines_player_stat1_right);
			stat2 = (TextView)rowView.findViewById(R.id.lines_player_stat2_right);
		}
		
		// Thumbnails come from ThumbnailCache: a cached bitmap is set at once, and otherwise an
		// ImageCacheSetter is handed to the retrieval so it can fill the view later.
		if (ThumbnailCache.containsImageForUrl(player.imageUrl))
			thumb.setImageBitmap(ThumbnailCache.cachedImageForUrl(player.imageUrl));
		else
			ThumbnailCache.retreiveImage(mainHandler, player.imageUrl, 
					new ImageCacheSetter(thumb), thumb);

		format.formatTextView(name, player.name);
		format.formatTextView(stat1, player.statLine1);
		format.formatTextView(stat2, player.statLine2);
		
		// The tag lets onClick find which player was tapped without any other lookup.
		playerView.setTag(player);
		playerView.setOnClickListener(this);
		
	}

	
	/**
	 * Slot 0 fills the left cell, and every other value fills the right, matching the LD, RD order
	 * built in populate.
	 */
	private void populateDefensemanView(View rowView, LinesPlayer player, int position) {

		View playerView;
		ImageView thumb;
		TextView name, stat1, stat2;
		
		if (position == 0) {
			playerView = rowView.findViewById(R.id.lines_player_left);
			thumb = ((ImageView)rowView.findViewById(R.id.lines_player_thumb_left));
			name = (TextView)rowView.findViewById(R.id.lines_player_name_left);
			stat1 = (TextView)rowView.findViewById(R.id.lines_player_stat1_left);
			stat2 = (TextView)rowView.findViewById(R.id.lines_player_stat2_left);
		}
		
		else {
			playerView = rowView.findViewById(R.id.lines_player_right);
			thumb = ((ImageView)rowView.findViewById(R.id.lines_player_thumb_right));
			name = (TextView)rowView.findViewById(R.id.lines_player_name_right);
			stat1 = (TextView)rowView.findViewById(R.id.lines_player_stat1_right);
			stat2 = (TextView)rowView.findViewById(R.id.lines_player_stat2_right);
		}
		
		if (ThumbnailCache.containsImageForUrl(player.imageUrl))
			thumb.setImageBitmap(ThumbnailCache.cachedImageForUrl(player.imageUrl));
		else
			ThumbnailCache.retreiveImage(mainHandler, player.imageUrl, 
					new ImageCacheSetter(thumb), thumb);

		format.formatTextView(name, player.name);
		format.formatTextView(stat1, player.statLine1);
		format.formatTextView(stat2, player.statLine2);
		
		playerView.setTag(player);
		playerView.setOnClickListener(this);
		
	}

	
	/**
	 * The goalie row has a single player slot, and the caller, not this method, sets its tag and
	 * click listener.
	 */
	private void populateGoalieView(View rowView, LinesPlayer player) {
		
		ImageView thumb = ((ImageView)rowView.findViewById(R.id.lines_player_thumb));
		if (ThumbnailCache.containsImageForUrl(player.imageUrl))
			thumb.setImageBitmap(ThumbnailCache.cachedImageForUrl(player.imageUrl));
		else
			ThumbnailCache.retreiveImage(mainHandler, player.imageUrl, 
					new ImageCacheSetter(thumb), thumb);

		format.formatTextView(rowView, R.id.lines_player_name, player.name);
		format.formatTextView(rowView, R.id.lines_player_stat1, player.statLine1);
		format.formatTextView(rowView, R.id.lines_player_stat2, player.statLine2);
		
	}
	
	
	@Override
	public void onClick(View v) {

		// Tapping the button that is already selected does nothing here, so no extra build thread
		// is started.
		if (v.equals(buttonForwards)) {
			if (selectedList != SortSelection.FORWARDS) {
				setButtons(SortSelection.FORWARDS);
				selectList(SortSelection.FORWARDS);
			}
		}

		else if (v.equals(buttonDefensemen)) {
			if (selectedList != SortSelection.DEFENSEMEN) {
				setButtons(SortSelection.DEFENSEMEN);
				selectList(SortSelection.DEFENSEMEN);
			}
		}

		else if (v.equals(buttonGoalies)) {
			if (selectedList != SortSelection.GOALIES) {
				setButtons(SortSelection.GOALIES);
				selectList(SortSelection.GOALIES);
			}
		}

		else if (v.getTag() != null && v.getTag() instanceof LinesPlayer) {
			startActivity(PlayerActivity.getIntent(this, ((LinesPlayer)v.getTag()).id));
		}

		// Called for every click, including those handled above, so the base activity sees them
		// all.
		super.onClick(v);
	}
	

	
    /*
     * System Methods
     */
    
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_lines;
	}

	@Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_LINES;
	}

	@Override
	protected boolean loadRequired() {
		// Always true, so this screen always goes through the base class's loading step before
		// populate.
		return true;
	}
	
	@Override
	protected boolean usesRefreshButton() {
		return false;
	}

}
