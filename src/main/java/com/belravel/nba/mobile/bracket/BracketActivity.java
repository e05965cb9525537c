/*
 * Loads a bracket from a parsed node and shows one section of it at a time in a list, with a row
 * of tab buttons above the list to switch sections. loadWithNode builds the BracketData,
 * populateViews creates the views and the adapter, and populate then builds every section's rows
 * and selects one, so populate depends on both having run first. Each section's rows are a header
 * row followed by one row per game, and they are cached in a map so that switching tabs only swaps
 * the adapter's items. Tapping a game row opens that game's stats screen, and logo downloads
 * report back through onImageRetreived.
 */
package com.belravel.nba.mobile.bracket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.bracket.data.BracketData;
import com.belravel.nba.mobile.bracket.data.BracketGame;
import com.belravel.nba.mobile.bracket.data.BracketSection;
import com.belravel.nba.mobile.bracket.list.BracketListAdapter;
import com.belravel.nba.mobile.bracket.list.BracketRow;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BracketActivity extends LoadingActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener{

	/**
	 * Set by loadWithNode; selectSection does nothing while it is still null.
	 */
	BracketData data;
	private BracketListAdapter listAdapter;
	private ArrayList<View> listFilterButtons;
    /**
     * Maps each section to its prebuilt rows, header first; filled in populate and read by
     * selectSection.
     */
    private HashMap<BracketSection, ArrayList<BracketRow>> rows;

	private LinearLayout listSelectorButtonFrame;
	/**
	 * Kept up to date by the scroll listener so onClick can ignore tab taps while the list is
	 * moving.
	 */
	private boolean listIsScrolling;

	private ListView list;
	/**
	 * Survives repeated populate calls, so the user's chosen tab stays selected; it defaults to
	 * the first section.
	 */
	private BracketSection selectedSection;

	public BracketActivity(){
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void loadWithNode(Node node) {
		data = new BracketData(node);
	}
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		
		setTitle("BRACKET");
	}

	@Override
	protected void populateViews() {
		
		setContentView(R.layout.bracket_activity);
		
		findViewById(R.id.bracket_activity_sponsor_logo).setVisibility(View.GONE);
		
		listSelectorButtonFrame = (LinearLayout) findViewById(R.id.bracket_selector_button_frame);
		listFilterButtons = new ArrayList<View>();
		
		listAdapter = new BracketListAdapter(this, new ArrayList<BracketRow>());
		// The activity receives image results, and mainHandler goes to ImageCache.retreiveImage
		// along with each request.
		listAdapter.setCacheListener(BracketActivity.this, mainHandler);
		
		list = (ListView) findViewById(R.id.bracket_list);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
		list.setOnScrollListener(new OnScrollListener() {
			@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Idle clears the flag, while fling and touch scroll set it; any other state
				// leaves it unchanged.
				switch(scrollState) {
					case OnScrollListener.SCROLL_STATE_IDLE:
						listIsScrolling = false;
						break;
					case OnScrollListener.SCROLL_STATE_FLING:
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						listIsScrolling = true;
						break;
				}
			}
		});

		// Empty here; populate fills it once data is available.
		rows = new HashMap<BracketSection, ArrayList<BracketRow>>();
	}

	@Override
	protected void populate() {

		// Tabs are built only on the first populate; later calls keep the existing buttons.
		if(listSelectorButtonFrame.getChildCount() == 0){
			inflateTabs(data); //used for adding the tabs at the top
		}

		// make the UI elements visible
		findViewById(R.id.bracket_selector_bar_group).setVisibility(View.VISIBLE);
		findViewById(R.id.bracket_spacer).setVisibility(View.VISIBLE);

		// A section with 4 games yields 5 rows (the header at index 0, then the games in section
		// order), and put replaces any earlier list for the same section.
		for(BracketSection section : data){

			// Only the first section is taken, and only when nothing is selected yet.
			if(selectedSection == null)
				selectedSection = section;

			BracketRow secHeading = new BracketRow(section);
			ArrayList<BracketRow> secRows = new ArrayList<BracketRow>(section.size() +1);
			secRows.add(secHeading);

			for(BracketGame game : section)
				secRows.add(new BracketRow(game));

			rows.put(section, secRows);

		}
		selectSection(selectedSection);
	}
	
	/**
	 * Records the section, updates the tab highlight, and shows that section's cached rows.
	 */
	private void selectSection(BracketSection section) {
		if(data == null) return;

		selectedSection = section;
		setButtonSelection();

		listAdapter.setItems(rows.get(section));
		list.invalidateViews();

	}

	private void setButtonSelection() {
		for(View button : listFilterButtons){
			// Compares by identity against the section stored as the tag in inflateTabs.
			button.setSelected(selectedSection == (BracketSection) button.getTag());
		}
	}

	private void inflateTabs(BracketData data){

		listFilterButtons.clear();
		listSelectorButtonFrame.removeAllViews();

		for(int i=0; i<data.size(); i++){

			BracketSection section = data.get(i);

			View tab = inflate.inflate(R.layout.bracket_round_button, null);
			// Zero width with weight 1 makes the tabs share the frame equally; with 4 sections
			// each gets a quarter.
			tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			tab.setTag(section);
			format.formatTextView(tab, R.id.bracket_round_button_text, section.name);
			tab.setOnClickListener(this);

			listSelectorButtonFrame.addView(tab);
			listFilterButtons.add(tab);
		}
	}

	/**
	 * The token is the ImageView the adapter passed to ImageCache.retreiveImage, so the bitmap is
	 * drawn into the view that asked for it.
	 */
	public void onImageRetreived(String url, Bitmap bitmap, Object token) {

		if(token instanceof ImageView){
			ImageView view = (ImageView) token;
			format.formatImageView(view, bitmap, true);
		}
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Only game views carry a BracketRow tag (set in the adapter), so header views fall
		// through.
		if(view.getTag() instanceof BracketRow){
			BracketRow row = (BracketRow) view.getTag();
			Intent gameStatsTabIntent;
			// With the NBA feature on, it opens the tabbed stats screen on tab 0; otherwise it
			// opens the box score, keyed by the same game id.
			if (Config.isNBAFeature()) {
				gameStatsTabIntent = new Intent(this, GameStatsTabActivity.class);
				gameStatsTabIntent.putExtra("Game stats tab activity extra selected type", 0);
				gameStatsTabIntent.putExtra("Game stats tab activity extra game id", row.game.id);
			}
			else {
				gameStatsTabIntent = new Intent (this, BoxScoreActivity.class);
				gameStatsTabIntent.putExtra("Gametracker activity extra game id", row.game.id);
			}
			startActivity(gameStatsTabIntent);
		}
	}
	
	@Override
	public void onClick(View v) {

		// Taps on other views, and taps made while the list is scrolling, are ignored.
		if(listFilterButtons.contains(v) && !listIsScrolling)
			selectSection((BracketSection) v.getTag());
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_bracket;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_BRACKET;
	}
}
