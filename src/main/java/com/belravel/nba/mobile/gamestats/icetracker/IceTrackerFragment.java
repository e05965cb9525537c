/*
 * Shows a hockey rink with a marker for each shot or goal in one game, and lets the user filter
 * the markers and a shot summary by team and period. The loading base class fetches IcetrackerData
 * using the path and id observables below and passes it to onDataAvailable. That method labels the
 * team buttons, copies the filter state onto the buttons and places the icons. Clicks flip button
 * selection, updateSelections rebuilds the filter sets from the buttons, and restrictIcons
 * reapplies icon visibility and recomputes the summary text; onCreateView must bind the views
 * before any of this runs.
 */
package com.belravel.nba.mobile.gamestats.icetracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.nba.mobile.gamestats.icetracker.data.IceTrackerEvent;
import com.belravel.nba.mobile.gamestats.icetracker.data.IcetrackerData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;

public class IceTrackerFragment extends RxLoadingFragment<IcetrackerData> implements View.OnClickListener{

	/**
	 * Stays null until the first load; restrictIcons reads it only after populateIcons has created
	 * icons, so clicks made before data arrives return early there.
	 */
	protected IcetrackerData dataIcetracker;

	private View rootView;
	private TextView buttonHitsText;
	private TextView buttonPenaltiesText;
	private View buttonShots;
	private View buttonHits;
	private TextView buttonShotsText;
	private View buttonPenalties;
	private View buttonFirst;
	private TextView buttonFirstText;
	private View buttonSecond;
	private TextView buttonSecondText;
	private View buttonThird;
	private TextView buttonThirdText;
	private TextView buttonHomeText;
	private TextView buttonAwayText;
	private View buttonHome;
	private View buttonAway;
	/**
	 * Copied onto both team buttons by populateState, so exactly one team button shows as
	 * selected.
	 */
	private boolean homeSelected = true;
	private View buttonOT;
	private TextView buttonOTText;
	private AbsoluteIconView rink;
	/**
	 * Maps each event to its rink icon so filtering can flip visibility flags without adding icons
	 * again; rebuilt on every load.
	 */
	private Map<IceTrackerEvent, AbsoluteIconView.Icon> icons;
	private String gameId;

	/**
	 * Never reassigned after onCreateView, so it stays SHOT, which restrictIcons treats as also
	 * matching GOAL events.
	 */
	private IceTrackerEvent.Type selectedType;

	/**
	 * Both filter sets are replaced by updateSelections from the buttons' selected state rather
	 * than edited in place.
	 */
	private Set<IceTrackerEvent.Team> selectedTeams;

	private Set<IceTrackerEvent.Period> selectedPeriods;

	/**
	 * Stores the id under GAME_ID, the key that getLoadingIdObservable and getAnalyticsMinorString
	 * read back.
	 */
	public static Fragment newInstance(String id)
	{

		Bundle bundle = new Bundle();
		bundle.putSerializable( "GAME_ID", id);
		Fragment result = new IceTrackerFragment();
		result.setArguments(bundle);
		return result;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Initializations:
		selectedType = IceTrackerEvent.Type.SHOT;
		// Defaults are the client team and all four periods, OT included even for games that had
		// none.
		selectedTeams = new HashSet<>();
		selectedTeams.add(IceTrackerEvent.Team.CLIENT);
		selectedPeriods = new HashSet<>();
		selectedPeriods.add(IceTrackerEvent.Period.ONE);
		selectedPeriods.add(IceTrackerEvent.Period.TWO);
		selectedPeriods.add(IceTrackerEvent.Period.THREE);
		selectedPeriods.add(IceTrackerEvent.Period.OT);

		rootView = inflater.inflate(R.layout.icetracker_activity, container, false);
		// Kept hidden until onDataAvailable has filled in the labels and icons.
		rootView.setVisibility(View.INVISIBLE);

		//TextView initializations
		buttonAway = rootView.findViewById(R.id.icetracker_button_home);
		buttonAwayText = (TextView) buttonAway.findViewById(R.id.button_page_seg2_r_text);
		buttonAway.setOnClickListener(this);
		buttonHome = rootView.findViewById(R.id.icetracker_button_away);
		buttonHomeText = (TextView) buttonHome.findViewById(R.id.button_page_seg2_l_text);
		buttonHome.setOnClickListener(this);

		// Set toggle buttons:
		buttonFirst = rootView.findViewById(R.id.icetracker_button_first);
		buttonFirstText = (TextView) buttonFirst.findViewById(R.id.button_page_seg4_l_text);
		// Period labels are set here in code rather than in the layout.
		buttonFirstText.setText("1");
		buttonFirst.setOnClickListener(this);

		buttonSecond = rootView.findViewById(R.id.icetracker_button_second);
		buttonSecondText = (TextView) buttonSecond.findViewById(R.id.button_page_seg4_c_text);
		buttonSecondText.setText("2");
		buttonSecond.setOnClickListener(this);

		buttonThird = rootView.findViewById(R.id.icetracker_button_third);
		buttonThirdText = (TextView) buttonThird.findViewById(R.id.button_page_seg4_c_text);
		buttonThirdText.setText("3");
		buttonThird.setOnClickListener(this);

		buttonOT = rootView.findViewById(R.id.icetracker_button_ot);;
		buttonOTText = (TextView) buttonOT.findViewById(R.id.button_page_seg4_r_text);
		buttonOTText.setText("OT");
		buttonOT.setOnClickListener(this);

		rink = (AbsoluteIconView) rootView.findViewById(R.id.icetracker_rink);
		return rootView;

	}

	@Override
	protected void onDataAvailable(IcetrackerData data) {
		dataIcetracker = data;

		// On null data the view stays invisible and the earlier labels remain.
		if(dataIcetracker == null)
			return;

		// Uses the upper-cased mascot when present, otherwise the team name unchanged.
		if(dataIcetracker.otherTeam.mascot != null)
			buttonAwayText.setText(dataIcetracker.otherTeam.mascot.toUpperCase());
		else
			buttonAwayText.setText(dataIcetracker.otherTeam.name);

		if(dataIcetracker.clientTeam.mascot != null)
			buttonHomeText.setText(dataIcetracker.clientTeam.mascot.toUpperCase());
		else
			buttonHomeText.setText(dataIcetracker.clientTeam.name);

		// Deferred until after layout, because the court image reports a measured size of zero
		// before that; the rink overlay is then resized to match the image so icon positions line
		// up with it.
		rink.post(new Runnable() {
			@Override
			public void run() {
				ImageView court = (ImageView) rootView.findViewById(R.id.st_shot_court_image);;
				int width = court.getMeasuredWidth();
				int height = court.getMeasuredHeight();

				rink.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			}
		});
		// State goes first because populateIcons ends in restrictIcons, which reads the filter
		// sets and the home button's selection.
		populateState();
		populateIcons();
		rootView.setVisibility(View.VISIBLE);
	}

	private void populateState() {
		buttonAway.setSelected(!homeSelected);
		buttonHome.setSelected(homeSelected);
		buttonFirst.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.ONE));
		buttonSecond.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.TWO));
		buttonThird.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.THREE));
		// Without overtime the OT button is disabled and shown unselected, though selectedPeriods
		// can still contain OT until the next click rebuilds it.
		if (dataIcetracker.hasOT) {
			buttonOT.setEnabled(true);
			buttonOTText.setEnabled(true);
			buttonOT.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.OT));
		} else {
			buttonOT.setEnabled(false);
			buttonOTText.setEnabled(false);
			buttonOT.setSelected(false);
		}
	}

	private void populateIcons() {
		rink.clearIcons();
		icons = new HashMap<>();
		// Adds one icon per event; both teams use the same drawables, which differ only between
		// goals and other events.
		for(IceTrackerEvent e : dataIcetracker.events) {
			boolean isGoal = e.type == IceTrackerEvent.Type.GOAL;
			boolean isHome = e.team == IceTrackerEvent.Team.CLIENT;
			int icon = isHome ?
					(isGoal ? R.drawable.tracker_goal_mob : R.drawable.tracker_shot_mob) :
					(isGoal ? R.drawable.tracker_goal_mob : R.drawable.tracker_shot_mob);
			// Passes the event's y first, then its x doubled.
			AbsoluteIconView.Icon i = rink.addIcon(icon, e.y, 2 * e.x);
			icons.put(e, i);
		}
		// Filters the new icons at once so they start out matching the current selection.
		restrictIcons();
	}

	private void restrictIcons() {
		if(icons == null)
			return;
		for (Map.Entry<IceTrackerEvent, AbsoluteIconView.Icon> entry : icons.entrySet()) {
			AbsoluteIconView.Icon i = entry.getValue();
			// An icon is visible only when its team and period are both selected and its type
			// matches, with SHOT also admitting GOAL.
			i.visible = selectedTeams.contains(entry.getKey().team) &&
				selectedPeriods.contains(entry.getKey().period) &&
				(selectedType == entry.getKey().type || (selectedType == IceTrackerEvent.Type.SHOT && entry.getKey().type == IceTrackerEvent.Type.GOAL));
		}
		// The summary adds up the per-period shot counts and distance values of the selected
		// periods, using one team's fields depending on whether the home button is selected.
		int shots = 0;
		float avgDist = 0.0f;
		if(buttonHome.isSelected())
		{
			if(selectedPeriods.contains(IceTrackerEvent.Period.ONE)) {
				shots += dataIcetracker.shots1H;
				avgDist += dataIcetracker.shotDist1H;
			}
			if(selectedPeriods.contains(IceTrackerEvent.Period.TWO)) {
				shots += dataIcetracker.shots2H;
				avgDist += dataIcetracker.shotDist2H;
			}
			if(selectedPeriods.contains(IceTrackerEvent.Period.THREE)) {
				shots += dataIcetracker.shots3H;
				avgDist += dataIcetracker.shotDist3H;
			}
			if(selectedPeriods.contains(IceTrackerEvent.Period.OT)) {
				shots += dataIcetracker.shotsOH;
				avgDist += dataIcetracker.shotDistOH;
			}
		}
		else
		{
			if(selectedPeriods.contains(IceTrackerEvent.Period.ONE)) {
				shots += dataIcetracker.shots1A;
				avgDist += dataIcetracker.shotDist1A;
			}
			if(selectedPeriods.contains(IceTrackerEvent.Period.TWO)) {
				shots += dataIcetracker.shots2A;
				avgDist += dataIcetracker.shotDist2A;
			}
			if(selectedPeriods.contains(IceTrackerEvent.Period.THREE)) {
				shots += dataIcetracker.shots3A;
				avgDist += dataIcetracker.shotDist3A;
			}
			if(selectedPeriods.contains(IceTrackerEvent.Period.OT)) {
				shots += dataIcetracker.shotsOA;
				avgDist += dataIcetracker.shotDistOA;
			}
		}
		String shotStatString = "";
		if(shots  > 0) {
			shotStatString = shots + " SHOTS";
			// Worked example: periods ONE and TWO with 10 and 15 shots and distance values 300 and
			// 200 give 25 shots and 500 / 25 = 20.0 ft, or 6.1 meters when metric. With zero shots
			// the text stays empty and no division happens.
			avgDist /= shots;
			if(Config.USE_METRIC) avgDist *= 0.3048f;
			// The distance part is appended only for a positive average; the shot count alone is
			// shown otherwise.
			if (avgDist > 0) {
				String avgDistString = String.format("%.01f", avgDist);
				shotStatString += " - AVG DISTANCE " + avgDistString;
				if (Config.USE_METRIC)
					shotStatString += " meters";
				else
					shotStatString += " ft";
			}
		}
		((TextView) rootView.findViewById(R.id.icetracker_shot_stats)).setText(shotStatString);
		// Requests a redraw so the rink picks up the changed visibility flags.
		rink.postInvalidate();
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view are ignored.
		if(isRestrictButton(v))
		{
			toggleButtonClicked(v);
		}
	}
	private boolean isRestrictButton(View id)
	{
		if(id.equals(buttonAway))
			return true;
		if(id.equals(buttonHome))
			return true;
		if(id.equals(buttonFirst))
			return true;
		if(id.equals(buttonSecond))
			return true;
		if(id.equals(buttonThird))
			return true;
		if(id.equals(buttonOT))
			return true;
		return false;
	}
	private void toggleButtonClicked(View id)
	{
		// Clicking the already-selected home button changes nothing, and clicking away always
		// selects away, so the user cannot turn both teams off.
		if(id.equals(buttonHome) && !buttonHome.isSelected())
		{
			homeSelected = true;
			buttonHome.setSelected(true);
			buttonAway.setSelected(false);
		}
		else if(id.equals(buttonAway))
		{
			homeSelected = false;
			buttonHome.setSelected(false);
			buttonAway.setSelected(true);
		}
		else if(id.equals(buttonFirst))
		{
			// Period buttons toggle independently, so all of them can be off; that hides every
			// icon and empties the summary.
			id.setSelected(!id.isSelected());
		}
		else if(id.equals(buttonSecond))
		{
			id.setSelected(!id.isSelected());
		}
		else if(id.equals(buttonThird))
		{
			id.setSelected(!id.isSelected());
		}
		else if(id.equals(buttonOT))
		{
			id.setSelected(!id.isSelected());
		}
		// Runs for every handled click, even when the selection did not change.
		updateSelections();
	}

	private void updateSelections() {
		selectedTeams = new HashSet<>();
		if(buttonAway.isSelected())
			selectedTeams.add(IceTrackerEvent.Team.OTHER);
		if(buttonHome.isSelected())
			selectedTeams.add(IceTrackerEvent.Team.CLIENT);
		selectedPeriods = new HashSet<>();
		if(buttonFirst.isSelected())
			selectedPeriods.add(IceTrackerEvent.Period.ONE);
		if(buttonSecond.isSelected())
			selectedPeriods.add(IceTrackerEvent.Period.TWO);
		if(buttonThird.isSelected())
			selectedPeriods.add(IceTrackerEvent.Period.THREE);
		if(buttonOT.isSelected())
			selectedPeriods.add(IceTrackerEvent.Period.OT);
		restrictIcons();
	}

	@Override
	protected Class<IcetrackerData> getClazz() {
		return IcetrackerData.class;
	}


	@Override
	protected Observable<String> getLoadingPathObservable() {
		// fromCallable delays the getString call until subscription, when the fragment is
		// attached.
		return Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				return getString(R.string.LOADING_PATH_GAMETRACKER_ICETRACKER);
			}
		});
	}
	@Override
	protected Observable<String> getLoadingIdObservable() {
		return Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				Bundle b = getArguments();
				// Caches the id so that analytics can report it later.
				gameId = b.getString("GAME_ID");
				return gameId;
			}
		});
	}

	@Override
	public String getAnalyticsMinorString() {
		// Falls back to the arguments when analytics asks before loading has read the id; with no
		// arguments it returns null.
		if(TextUtils.isEmpty(gameId)) {
			Bundle b = getArguments();
			if (b != null) {
				gameId = b.getString("GAME_ID");
			}
		}

		return gameId;
	}

	@Override
	public @StringRes int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_gt_ice;
	}

}
