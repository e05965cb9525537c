/*
 * Shows a hockey game's events as icons on a rink image and lets the user filter them by team and
 * period, with a line of shot totals and average distance below. Data flows from loadWithNode,
 * which builds an IcetrackerData, into populate, which labels the team buttons, sizes the icon
 * overlay, syncs button states and places one icon per event. Clicks on the team or period buttons
 * rebuild the selection sets from the buttons' selected flags and then re-run restrictIcons to
 * refilter the icons and recompute the stats. The selection sets, the event-to-icon map and the
 * button views are shared across these methods, and restrictIcons does nothing until populateIcons
 * has built the map.
 */
package com.belravel.nba.mobile.gamestats.icetracker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NHLBoxScoreActivity;
import com.belravel.nba.mobile.gamestats.icetracker.data.IceTrackerEvent;
import com.belravel.nba.mobile.gamestats.icetracker.data.IcetrackerData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IcetrackerActivity extends GameStatsActivity 
{
    /**
     * Tracks which side button is chosen; populateState copies it onto the buttons, where true
     * selects buttonHome and deselects buttonAway.
     */
    private boolean homeSelected = true;
    
    // top buttons
    private View buttonAway;
    private TextView buttonAwayText;
    private View buttonHome;
    private TextView buttonHomeText;
    
    private View buttonFirst;
    private TextView buttonFirstText;
    private View buttonSecond;
    private TextView buttonSecondText;
    private View buttonThird;
    private TextView buttonThirdText;
    private View buttonOT;
    private TextView buttonOTText;
    
    private AbsoluteIconView rink;
    /**
     * Maps each loaded event to its rink icon so visibility can be changed in place on each filter
     * change without re-adding icons; stays null until populateIcons runs.
     */
    private Map<IceTrackerEvent,AbsoluteIconView.Icon> icons;

    // rink and stats data
    private IceTrackerEvent.Type selectedType;
    private Set<IceTrackerEvent.Team> selectedTeams;
    private Set<IceTrackerEvent.Period> selectedPeriods;
    
    // below buttons
    private View buttonShots;
    private TextView buttonShotsText;
    private View buttonPenalties;
    private TextView buttonPenaltiesText;
    private View buttonHits;
    private TextView buttonHitsText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	// set initial selections
    	selectedType = IceTrackerEvent.Type.SHOT;
    	selectedTeams = new HashSet<IceTrackerEvent.Team>();
    	selectedTeams.add(IceTrackerEvent.Team.CLIENT);
    	selectedPeriods = new HashSet<IceTrackerEvent.Period>();
    	selectedPeriods.add(IceTrackerEvent.Period.ONE);
    	selectedPeriods.add(IceTrackerEvent.Period.TWO);
    	selectedPeriods.add(IceTrackerEvent.Period.THREE);
    	selectedPeriods.add(IceTrackerEvent.Period.OT);
    		
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void populateViews() {
        super.populateViews();
        setContentView(R.layout.icetracker_activity);
        
        buttonAway = findViewById(R.id.icetracker_button_home);
        buttonAwayText = (TextView)buttonAway.findViewById(R.id.button_page_seg2_r_text);
        buttonAway.setOnClickListener(this);
        buttonHome = findViewById(R.id.icetracker_button_away);
        buttonHomeText = (TextView)buttonHome.findViewById(R.id.button_page_seg2_l_text);
        buttonHome.setOnClickListener(this);
        
        buttonFirst = findViewById(R.id.icetracker_button_first);
        buttonFirstText = (TextView)buttonFirst.findViewById(R.id.button_page_seg4_l_text);
        buttonFirstText.setText("1");
        buttonFirst.setOnClickListener(this);
        buttonSecond = findViewById(R.id.icetracker_button_second);
        buttonSecondText = (TextView)buttonSecond.findViewById(R.id.button_page_seg4_c_text);
        buttonSecondText.setText("2");
        buttonSecond.setOnClickListener(this);
        buttonThird = findViewById(R.id.icetracker_button_third);
        buttonThirdText = (TextView)buttonThird.findViewById(R.id.button_page_seg4_c_text);
        buttonThirdText.setText("3");
        buttonThird.setOnClickListener(this);
        buttonOT = findViewById(R.id.icetracker_button_ot);
        buttonOTText = (TextView)buttonOT.findViewById(R.id.button_page_seg4_r_text);
        buttonOTText.setText("OT");
        buttonOT.setOnClickListener(this);       
        
        rink = (AbsoluteIconView)findViewById(R.id.icetracker_rink);
    }
    
    @Override
    protected void populateTitlebar() {
    	super.populateTitlebar();
    	
    	// Passing a null parent means the titlebar view is inflated without parent layout
    	// parameters; setCenterView then attaches it.
    	@SuppressLint("InflateParams") View titlebarView = inflate.inflate(R.layout.nhl_box_score_titlebar_segmented, null);
        titlebar.setCenterView(titlebarView);   
        
        titlebarButtonLeft = (TextView)titlebarView.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_left);
        titlebarButtonLeft.setText(getResources().getString(R.string.box_score));
        titlebarButtonLeft.setOnClickListener(this);
        // Both titlebar buttons start disabled and are only enabled at the end of populate, after
        // the tracker data exists.
        titlebarButtonLeft.setEnabled(false);
        titlebarButtonRight = (TextView)titlebarView.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_right);
        titlebarButtonRight.setText(getResources().getString(R.string.play_by_play));
        titlebarButtonRight.setOnClickListener(this);
        titlebarButtonRight.setEnabled(false);
        setSegButtons(getType());
    }
    
    @Override
    protected void loadWithNode(Node node) {
    	// The data is built before delegating to the base, so dataIcetracker is already set
    	// whatever the base then does with the node.
    	dataIcetracker = new IcetrackerData(node, gameId);	
        super.loadWithNode(node);
    }  
        
    @Override
    protected boolean loadRequired() {
        // A load is needed only while no data has been built; once loadWithNode has run this
        // returns false.
        return dataIcetracker == null;
    }
    
    @Override
    protected void populate() {
        super.populate();

        // Without data there are no teams or events to show, so the team labels, icons and
        // titlebar buttons are left as they are.
        if (dataIcetracker == null) {
            return;
        }
        
        // Each team label prefers the upper-cased mascot and falls back to the plain team name
        // when no mascot is present.
        if (dataIcetracker.otherTeam.mascot != null) {
            buttonAwayText.setText(dataIcetracker.otherTeam.mascot.toUpperCase());
        } else {
            buttonAwayText.setText(dataIcetracker.otherTeam.name);
        }
        if (dataIcetracker.clientTeam.mascot != null) {
            buttonHomeText.setText(dataIcetracker.clientTeam.mascot.toUpperCase());
        } else {
            buttonHomeText.setText(dataIcetracker.clientTeam.name);
        }
        
        // size the icon overlay to match the measured rink image
        rink.post(new Runnable(){
			@Override
			public void run() {
				ImageView image = (ImageView) findViewById(R.id.st_shot_court_image);
				int width = image.getMeasuredWidth();
				int height = image.getMeasuredHeight();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
				rink.setLayoutParams(params);
			}
        });
        
        populateState();
        populateIcons();  
        
        enableTitlebarButtons();
    }
    
    /**
     * Rebuilds the overlay from scratch: old icons are cleared and a fresh map is created, so
     * repeated populates do not stack duplicate icons.
     */
    private void populateIcons() {
    	rink.clearIcons();
    	icons = new HashMap<IceTrackerEvent, AbsoluteIconView.Icon>();
    	for (IceTrackerEvent event : dataIcetracker.events) {
    		boolean isGoal = event.type == IceTrackerEvent.Type.GOAL;
    		// Goals get the goal drawable and every other type the shot drawable; event.y is
    		// passed first and event.x is doubled, so an event with x 10 and y 25 is placed with
    		// arguments 25 and 20.
    		AbsoluteIconView.Icon i = rink.addIcon(isGoal ? R.drawable.tracker_goal_mob : R.drawable.tracker_shot_mob, event.y, event.x * 2.0f);
    		icons.put(event, i);
    	}    	
    	
    	restrictIcons();
    }
    
    private void restrictIcons() {
    	if (icons == null) {
    		return;
    	}
    	
    	for (Map.Entry<IceTrackerEvent, AbsoluteIconView.Icon> entry : icons.entrySet()) {
    		AbsoluteIconView.Icon icon = entry.getValue();
    		// An icon shows only when its team and period are both selected and its type matches;
    		// with SHOT selected, a GOAL event in a selected team and period is also shown.
    		icon.visible = selectedTeams.contains(entry.getKey().team) && selectedPeriods.contains(entry.getKey().period) && (selectedType == entry.getKey().type || (selectedType == IceTrackerEvent.Type.SHOT && entry.getKey().type == IceTrackerEvent.Type.GOAL));
    	}
    	
    	int shots = 0;
    	float shotDist = 0.0f;

    	// The stats follow buttonHome's selected flag rather than selectedTeams, adding the H
    	// totals when it is selected and the A totals otherwise, for each selected period.
    	if (buttonHome.isSelected()) {
    		if (selectedPeriods.contains(IceTrackerEvent.Period.ONE)) {
    			shots += dataIcetracker.shots1H;
    			shotDist += dataIcetracker.shotDist1H;
    		}
    		if (selectedPeriods.contains(IceTrackerEvent.Period.TWO)) {
    			shots += dataIcetracker.shots2H;
    			shotDist += dataIcetracker.shotDist2H;
    		}
    		if (selectedPeriods.contains(IceTrackerEvent.Period.THREE)) {
    			shots += dataIcetracker.shots3H;
    			shotDist += dataIcetracker.shotDist3H;
    		}
    		if (selectedPeriods.contains(IceTrackerEvent.Period.OT)) {
    			shots += dataIcetracker.shotsOH;
    			shotDist += dataIcetracker.shotDistOH;
    		}		
    	} else {
    		if (selectedPeriods.contains(IceTrackerEvent.Period.ONE)) {
    			shots += dataIcetracker.shots1A;
    			shotDist += dataIcetracker.shotDist1A;
    		}
    		if (selectedPeriods.contains(IceTrackerEvent.Period.TWO)) {
    			shots += dataIcetracker.shots2A;
    			shotDist += dataIcetracker.shotDist2A;
    		}
    		if (selectedPeriods.contains(IceTrackerEvent.Period.THREE)) {
    			shots += dataIcetracker.shots3A;
    			shotDist += dataIcetracker.shotDist3A;
    		}
    		if (selectedPeriods.contains(IceTrackerEvent.Period.OT)) {
    			shots += dataIcetracker.shotsOA;
    			shotDist += dataIcetracker.shotDistOA;
    		}		
    	}

    	String stats = "";
    	// With no shots in the selected periods the stats line is set to an empty string.
    	if (shots > 0) {
    		stats += shots + " SHOTS";

    		// shotDist is a sum over shots, so this is the mean; for example 4 shots with a summed
    		// distance of 120 gives 30.0 ft, or 30 times 0.3048, shown as 9.1 meters when metric
    		// is on.
    		float dist = shotDist / shots;
    		if (Config.USE_METRIC) {
    			dist = dist * 0.3048f;
    		}
    		// A zero average leaves the line as just the shot count, without a distance part.
    		if (dist > 0) {
    			stats += " - AVG DISTANCE " + String.format("%.01f", dist);
    			if (Config.USE_METRIC) {
    				stats += " meters";
    			} else {
    				stats += " ft";
    			}
    		}
    	}
    	
    	format.formatTextView(this, R.id.icetracker_shot_stats, stats);
    	// Icon visibility is changed in place, so the rink must be redrawn; postInvalidate
    	// schedules that redraw on the UI thread.
    	rink.postInvalidate();
    }
    
    private void populateState() {
    	// home/away
    	buttonAway.setSelected(!homeSelected);
    	buttonHome.setSelected(homeSelected);
    	// 1/2/3/OT
    	buttonFirst.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.ONE));
    	buttonSecond.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.TWO));
    	buttonThird.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.THREE));
    	// When the game has no overtime the OT button is disabled, its text greyed and it is shown
    	// unselected, whatever selectedPeriods holds.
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
    
    /**
     * These six buttons are the team and period filters; any other view, such as the titlebar
     * buttons, is not treated as a filter.
     */
    private boolean isRestrictButton(View v) {
    	return v.equals(buttonAway) || v.equals(buttonHome) || v.equals(buttonFirst) || v.equals(buttonSecond) || v.equals(buttonThird) || v.equals(buttonOT);
    }
    
    private void toggleButtonClicked(View v) {
    	// Tapping home only acts when it is not already selected, while tapping away always
    	// selects away; the period buttons toggle independently, so all four may end up off, which
    	// hides every icon.
    	if (v.equals(buttonHome) && ( ! buttonHome.isSelected())) {
    		homeSelected = true;
    		buttonHome.setSelected(true);
    		buttonAway.setSelected(false);
    	} else if (v.equals(buttonAway)) {
    		homeSelected = false;
    		buttonHome.setSelected(false);
    		buttonAway.setSelected(true);
    	} else if (v.equals(buttonFirst) || v.equals(buttonSecond) || v.equals(buttonThird) || v.equals(buttonOT)) {
    		v.setSelected(!v.isSelected());
    	}
    	
    	updateSelections();
    }
    
    /**
     * Rebuilds both sets from the buttons' current selected flags, so the buttons are the source
     * of truth after any click.
     */
    private void updateSelections() {
    	selectedTeams = new HashSet<IceTrackerEvent.Team>();
    	if (buttonAway.isSelected()) {
    		selectedTeams.add(IceTrackerEvent.Team.OTHER);
    	}
    	if (buttonHome.isSelected()) {
    		selectedTeams.add(IceTrackerEvent.Team.CLIENT);
    	}
    	
    	selectedPeriods = new HashSet<IceTrackerEvent.Period>();
    	if (buttonFirst.isSelected()) {
    		selectedPeriods.add(IceTrackerEvent.Period.ONE);
    	}
    	if (buttonSecond.isSelected()) {
    		selectedPeriods.add(IceTrackerEvent.Period.TWO);
    	}
    	if (buttonThird.isSelected()) {
    		selectedPeriods.add(IceTrackerEvent.Period.THREE);
    	}
    	if (buttonOT.isSelected()) {
    		selectedPeriods.add(IceTrackerEvent.Period.OT);
    	}
    	
    	restrictIcons();
    }
    
    @Override
    public void onClick(View v) {

    	// Filter clicks are handled first; since none of them is a titlebar button, the navigation
    	// checks below do not fire for them.
    	if (isRestrictButton(v)) {
    		toggleButtonClicked(v);
    	}
    	
        GameStatsActivityType type = getType();
    	
        // getType here always returns TRACKER, so only the left button navigates from this screen,
        // replacing this activity with the box score and passing the game state on the intent.
        if (v.equals(titlebarButtonLeft) && (type != GameStatsActivityType.BOX)) {
        	setSegButtons(GameStatsActivityType.BOX);
        	Intent intent = new Intent(this, NHLBoxScoreActivity.class);
            this.writeState(intent);
            NavigationManager.replaceTopActivity(this, intent);
        } else if (v.equals(titlebarButtonRight) && (type != GameStatsActivityType.TRACKER)) {
        	setSegButtons(GameStatsActivityType.TRACKER);
        	Intent intent = new Intent(this, IcetrackerActivity.class);
            this.writeState(intent);
            NavigationManager.replaceTopActivity(this, intent);
        }     
    }     
    
    @Override
    protected GameStatsActivityType getType()
    {   	
        return GameStatsActivityType.TRACKER;
    }
    
    @Override
    public String getAnalyticsMinorString()
    {
        return gameId;
    }
    
    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_gt_ice;
    }  
    
    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMETRACKER_ICETRACKER;
    }
    
    @Override
    public boolean shouldAutoupdate() {
        // Returning true asks the base class to keep refreshing this screen automatically.
        return true;
    }    
}
