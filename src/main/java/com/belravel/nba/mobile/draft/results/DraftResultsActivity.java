/*
 * Lists draft picks grouped by round and lets the user filter them by round, team, position and
 * college. loadWithNode wraps the loaded node in DraftResultsData. populate builds the filter
 * choices from that data's sets, applies the default team and round on the first pass only,
 * filters the picks and inserts round header rows before handing them to the adapter. Each filter
 * button opens a selection popup, and onPopupListItemSelected stores the chosen value and reruns
 * populate on the UI thread. The four selected fields hold the shared filter state, with "ALL"
 * meaning no filtering.
 */
package com.belravel.nba.mobile.draft.results;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ListSelectionPopup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.draft.analysis.PickAnalysisActivity;
import com.belravel.nba.mobile.draft.results.data.DraftResultsData;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.draft.results.list.DraftResultsAdapter;
import com.belravel.nba.mobile.draft.results.list.DraftResultsRow;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

public class DraftResultsActivity extends LoadingActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ListSelectionPopup.ListSelectionPopupListener, ImageCache.ImageCacheListener {

	private static final String URL_SUBMIT = "/Draft/Rate";
	
	private DraftResultsData data;
	private DraftResultsAdapter listAdapter;
	private ListView list;
	/**
	 * Stays true until the first populate finishes, so the data's default team and round are
	 * applied once and later refreshes keep the user's choices.
	 */
	private boolean first_time;
	
	private boolean sponsor;
	private String sponsor_image;
	private ImageView sponsorView;
	
	private TextView roundButton;
	private TextView teamButton;
	private TextView posButton;
	private TextView collegeButton;
	
	private ArrayList<String> teams, positions, colleges;
	/**
	 * Round choices are fixed at seven rounds plus ALL. roundsSelLabels must stay index-aligned
	 * with this list: "3" at index 3 maps to "RND 3".
	 */
	private final ArrayList<String> rounds = new ArrayList<String>(Arrays.asList(new String[] {"ALL", "1", "2", "3", "4", "5", "6", "7"}));
	private final ArrayList<String> roundsSelLabels = new ArrayList<String>(Arrays.asList(new String[] {"ROUND", "RND 1", "RND 2", "RND 3", "RND 4", "RND 5", "RND 6", "RND 7"}));
	
	/**
	 * Each label list holds the same sorted values as its choice list, but with the filter name at
	 * index 0 instead of "ALL", so choosing ALL shows the text TEAM, POSITION or COLLEGE.
	 */
	private ArrayList<String> teamsSelLabels;
	private ArrayList<String> positionsSelLabels;
	private ArrayList<String> collegesSelLabels;
	
	private String selectedRound, selectedTeam, selectedPos, selectedCollege;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Node draftConfigNode = ConfigLoader.retrieveConfig("draft_config");
		
		sponsor = draftConfigNode.getBooleanChildWithName("Sponsor");
		sponsor_image = draftConfigNode.getTextForChild("SponsorImage");
		
		super.onCreate(savedInstanceState);
		first_time = true;
	}
	
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle( getString(R.string.draft_title_text).toUpperCase(Locale.US));
	}
	
	@Override
	protected void populateViews() {
		this.setContentView(R.layout.draft_results_activity);
		
		roundButton = (TextView) findViewById(R.id.draft_results_filter_round);			
		teamButton = (TextView) findViewById(R.id.draft_results_filter_team);
		posButton = (TextView) findViewById(R.id.draft_results_filter_position);
		collegeButton = (TextView) findViewById(R.id.draft_results_filter_college);
		
		// The buttons stay disabled until populate has built teams, positions and colleges,
		// because onClick indexes into those lists and they are null before then.
		roundButton.setEnabled(false);
		teamButton.setEnabled(false);
		posButton.setEnabled(false);
		collegeButton.setEnabled(false);
		
		sponsorView = (ImageView)findViewById(R.id.draft_sponsor_image);
		
		roundButton.setOnClickListener(this);
		teamButton.setOnClickListener(this);
		posButton.setOnClickListener(this);
		collegeButton.setOnClickListener(this);
		
		if(Config.isNHLApp()) {
			format.setViewVisibility(this, R.id.draft_results_filter_bar, View.GONE);
		}
		
		// The adapter starts empty; populate supplies its rows through setItems.
		listAdapter = new DraftResultsAdapter(this, mainHandler, new ArrayList<DraftResultsRow>(), this);
		list = (ListView) findViewById(R.id.list);			
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
		
		// Every rebuild of the views resets all four filters to no filtering.
		selectedTeam = "ALL";
		selectedPos = "ALL";
		selectedRound = "ALL";
		selectedCollege = "ALL";
		
		initFilterButtons();

		setDraftSponsor();
	}
	
	/**
	 * Loads the sponsor image, scales it to the display width and shows it.
	 */
	private void setDraftSponsor(){
		
		InputStream inputStream = null;
		if (sponsor) {
			try {

				inputStream = getContentResolver().openInputStream(Uri.parse(sponsor_image));
				Bitmap bmp = BitmapFactory.decodeStream(inputStream);
				
				if (bmp != null) {
					bmp = Bitmap.createScaledBitmap(bmp, BaseConfig.DISPLAY_WIDTH, BaseConfig.DISPLAY_WIDTH * bmp.getHeight() / bmp.getWidth(), true);
					if (bmp != null) {
						
						sponsorView.setImageBitmap(bmp);
						sponsorView.setVisibility(View.VISIBLE);
						
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
	}
	
	@Override
	protected void populate() {
		
		// get list of teams,positions, colleges
		teams = arrayListFromSet(data.teamSet);
		teams.add(0, "ALL");
		positions = arrayListFromSet(data.posSet);
		positions.add(0, "ALL");
		colleges = arrayListFromSet(data.collegeSet);
		colleges.add(0, "ALL");
				
		teamsSelLabels = arrayListFromSet(data.teamSet);
		teamsSelLabels.add(0, "TEAM");
		positionsSelLabels = arrayListFromSet(data.posSet);
		positionsSelLabels.add(0,"POSITION");
		collegesSelLabels = arrayListFromSet(data.collegeSet);
		collegesSelLabels.add(0,"COLLEGE");
		
		// set default team and round
		if (data.defaultTeam.length() > 0 && first_time) {
			selectedTeam = data.defaultTeam;
			setFilterButtons();
		} 
		// A default round outside the fixed list, such as "8", is ignored.
		if (data.defaultRound.length() > 0 && first_time && rounds.contains(data.defaultRound)) {
			selectedRound = data.defaultRound;
			setFilterButtons();
		} 
		first_time = false;
		
		// filter and set picks
		ArrayList<DraftResultsRow> unfilteredPicks = new ArrayList<DraftResultsRow>();
		for (Pick pick : this.data) {
			unfilteredPicks.add(new DraftResultsRow(pick));
		}
		// Rows are rebuilt from every pick on each pass, so loosening a filter brings back picks
		// an earlier pass dropped.
		ArrayList<DraftResultsRow> filteredPicks = filterPicks(unfilteredPicks);
		
		DLog.v("selected team: " + selectedTeam);
		listAdapter.setItems(filteredPicks);
		list.invalidateViews();
		
		roundButton.setEnabled(true);
		teamButton.setEnabled(true);
		posButton.setEnabled(true);
		collegeButton.setEnabled(true);
		
	}
	
	private ArrayList<String> arrayListFromSet(HashSet<String>set) {
		ArrayList<String> arrayList = new ArrayList<String>();
		for (String str: set) {
			arrayList.add(str);
		}
		// Sorting gives a stable alphabetical order, since HashSet iteration order is unspecified.
		// It also keeps a choice list and a label list built from the same set index-aligned.
		Collections.sort(arrayList);
		return arrayList;
	}
	
	private ArrayList<DraftResultsRow> filterPicks(ArrayList<DraftResultsRow> unfiltered) {
		ArrayList<DraftResultsRow> filtered = new ArrayList<DraftResultsRow> ();
		ArrayList<DraftResultsRow> filteredAndFormatted = new ArrayList<DraftResultsRow> ();
		for (DraftResultsRow pick: unfiltered) {
			// A pick is kept only if it passes all four filters; "ALL" accepts any value for its
			// field.
			if (selectedRound.equals("ALL") || pick.pick.round.equals(selectedRound))
				if (selectedTeam.equals("ALL") || pick.pick.tricode.equals(selectedTeam))
					if (selectedPos.equals("ALL") || pick.pick.position.equals(selectedPos))
						if (selectedCollege.equals("ALL") || pick.pick.college.equals(selectedCollege))
							filtered.add(pick);
		}
		
		// insert round separators
		String previousRound = "0";
		// previousRound starts at "0", so the first non-empty round gets a header, and another
		// header is added whenever the round changes. Rounds 1, 1, 2 give ROUND 1, pick, pick,
		// ROUND 2, pick. Picks with an empty round get no header.
		for (DraftResultsRow pick: filtered) {
			if (pick.pick.round.length() > 0 && !pick.pick.round.equals(previousRound)) {
				previousRound = pick.pick.round;
				filteredAndFormatted.add(new DraftResultsRow("ROUND " + pick.pick.round));
			}
			filteredAndFormatted.add(new DraftResultsRow(pick.pick));
		}
		
		return filteredAndFormatted;
	}
	

	private void initFilterButtons() {
		roundButton.setText("ROUND");
		teamButton.setText("TEAM");
		posButton.setText("POSITION");
		collegeButton.setText("COLLEGE");
	}
	
	private void setFilterButtons() {
		roundButton.setText(getSelectedLabel(selectedRound,rounds,roundsSelLabels));
		teamButton.setText(getSelectedLabel(selectedTeam,teams,teamsSelLabels));
		posButton.setText(getSelectedLabel(selectedPos,positions,positionsSelLabels));
		collegeButton.setText(getSelectedLabel(selectedCollege,colleges,collegesSelLabels));
	}
	
	private String getSelectedLabel (String selected, ArrayList<String>dataList, ArrayList<String>labels) {
		// Returns the label at the selected value's index, or empty text when the value is absent
		// or the label list is too short; "ALL" at index 0 gives the filter's name label.
		int indexOfSelected = dataList.indexOf(selected);
		if (indexOfSelected != -1 && indexOfSelected <= labels.size()-1)
			return labels.get(indexOfSelected);
		else
			return "";
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DraftResultsRow pick = listAdapter.itemAtIndex(position);
		// Only PICKED rows open PickAnalysisActivity, passing the pick id; any other row type is
		// ignored.
		switch (pick.type) {
		case PICKED:
			Intent intent = new Intent(this, PickAnalysisActivity.class);
			intent.putExtra("pick analysis article extra pick id", pick.pick.id);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void onClick(View v) {
		if (v.equals(roundButton)) {
			// Each popup opens at the current selection's index, and the button is passed along so
			// onPopupListItemSelected can tell which filter answered.
			ListSelectionPopup.popupList(this, rounds, null, rounds.indexOf(selectedRound), this, roundButton);
		} else if (v.equals(teamButton)) {
			ListSelectionPopup.popupList(this, teams, null, teams.indexOf(selectedTeam), this, teamButton);		
		} else if (v.equals(posButton)) {
			ListSelectionPopup.popupList(this, positions, null, positions.indexOf(selectedPos), this, posButton);		
		} else if (v.equals(collegeButton)) {
			ListSelectionPopup.popupList(this, colleges, null, colleges.indexOf(selectedCollege), this, collegeButton);		
		}
		super.onClick(v);
	}
	
	
	@Override
	protected void loadWithNode(Node top) {
		data = new DraftResultsData(top);
	}
	
	@Override
	public void onPopupListItemSelected(Object obj, Object source_view){
		// source_view is the button that onClick handed to popupList, so comparing it with each
		// button picks the filter to update.
		TextView which = (TextView) source_view;
		DLog.v("which filter has returned: " + which);
		if (which.equals(roundButton)) {
			selectedRound = (String)obj;
		} else if (which.equals(teamButton)) {
			selectedTeam = (String)obj;
		} else if (which.equals(posButton)) {
			selectedPos = (String)obj;
		} else if (which.equals(collegeButton)) {
			selectedCollege = (String)obj;
		}
		
		/* Refresh the filter labels and the list on the UI thread */
		runOnUiThread(new Runnable(){ public void run() {
			// Labels are refreshed first so they show the new choice; populate then refilters the
			// whole list.
			setFilterButtons();
			populate();
		}});
	}
	
	@Override
	public void onImageRetreived(String key, Bitmap img, Object tag) {
		Pick pick = (Pick) tag;
		// Rows are tagged with the pick id. If a row is no longer shown, no view matches and the
		// image is dropped.
		View view = list.findViewWithTag(pick.id);
		if (view != null && img != null) {
			ImageView image = format.formatImageView(view,R.id.draft_pick_list_item_logo, img);
			image.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean shouldAutoupdate() {
		return true;
	}
	
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_draft_list;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_DRAFT_RESULTS;
	}
	
}
