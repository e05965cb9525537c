/*
 * Shows one game's shot chart and shooting table. Loaded node data becomes a ShotTrackerData, and
 * every shot of both teams is placed once as an icon on the court view. After that, the team,
 * quarter and player controls only change which icons are visible and recompute the table. The
 * selection lives in shared fields (teamSelection, selectedQuarters, filterType, selectedPlayer),
 * and each handler changes that state, then calls restrictIcons, populateState and updateTableData
 * in turn. populate needs the views bound by populateViews and returns early until loadWithNode
 * has set dataTracker.
 */
package com.belravel.nba.mobile.gamestats.shottracker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageFormatter;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotBreakdown;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotRegion;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerPlayer;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerShot;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerTeam;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class ShotTrackerActivity
        extends GameStatsActivity
        implements View.OnClickListener, ImageCache.ImageCacheListener, PlayerPopup.PlayerSelectionListener {
   /**
    * Intent extra key whose string value onCreate copies into gameId, which is then used for
    * loading and as the analytics minor string.
    */
   public static final String EXTRA_GAME_ID = "play by play activity game id";
   /**
    * Width-to-height ratio of the court view: populateViews gives the view full display width and
    * a height of width / COURT_AR, so a 1080 px display gets (int)(1080 / 1.4705882) = 734 px.
    */
   public static final float COURT_AR = 1.4705882F;

   private View rootView;

   private FontButton buttonAway, buttonHome;
   private FontButton button1st, button2nd, button3rd, button4th, buttonOT;

   private AbsoluteIconView shotCourt;
   private ShotTrackerTable table;

   /**
    * Maps each shot to the icon placed for it, so filtering can flip icon.visible instead of
    * rebuilding the court; it is replaced on every populateIcons call.
    */
   private HashMap<ShotTrackerShot, AbsoluteIconView.Icon> icons;

   /**
    * Quarters whose shots are shown and summed into the table. The button selected flags are
    * copied into it by updateSelections.
    */
   private Set<ShotTrackerShot.Quarter> selectedQuarters;
   private ShotSelection selectedShot;
   private TeamSelection teamSelection;
   private FilterType filterType;
   private ChartType chartType;
   private ChartType fgChartType;
   /**
    * Player filtered on when filterType is PLAYER; null whenever the filter is ALL.
    */
   private ShotTrackerPlayer selectedPlayer;

   private Spinner spinnerFilter;

   /**
    * Spinner entries per team: index 0 is the "All <team>" entry with value "0", and the others
    * hold a player name as key and the player's map key as value.
    */
   private ArrayList<KeyValuePair<String>> awaySpinnerArray;
   private ArrayList<KeyValuePair<String>> homeSpinnerArray;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      gameId = getIntent().getStringExtra(EXTRA_GAME_ID);

      // All five quarters start selected; populate later drops OT when the loaded game has no
      // overtime.
      selectedQuarters = new HashSet<ShotTrackerShot.Quarter>();
      selectedQuarters.add(ShotTrackerShot.Quarter.Q1);
      selectedQuarters.add(ShotTrackerShot.Quarter.Q2);
      selectedQuarters.add(ShotTrackerShot.Quarter.Q3);
      selectedQuarters.add(ShotTrackerShot.Quarter.Q4);
      selectedQuarters.add(ShotTrackerShot.Quarter.OT);

      selectedShot = ShotSelection.FIELD_GOALS;
      chartType = ChartType.SHOTS;
      filterType = FilterType.ALL;

      super.onCreate(savedInstanceState);
   }

   @Override
   protected int getAnalyticsMajorResource() {
      return R.string.analytics_res_major_gt_shottracker;
   }

   @Override
    protected GameStatsActivityType getType() {
      return GameStatsActivityType.TRACKER;
    }

    @Override
   protected void populateViews() {
      // Every control starts disabled and the root stays invisible until populate has data to
      // show, so no click can reach handlers that dereference dataTracker.
      setContentView(R.layout.shot_tracker_activity);

      rootView = findViewById(R.id.root);
      rootView.setVisibility(View.INVISIBLE);

      buttonAway = (FontButton) findViewById(R.id.st_button_team_away);
      buttonAway.setOnClickListener(this);
      buttonAway.setEnabled(false);
      
      buttonHome = (FontButton) findViewById(R.id.st_button_team_home);
      buttonHome.setOnClickListener(this);
      buttonHome.setEnabled(false);

      button1st = (FontButton) findViewById(R.id.st_button_1st);
      button1st.setText("1ST");
      button1st.setTag(ShotTrackerShot.Quarter.Q1);
      button1st.setOnClickListener(this);
      button1st.setEnabled(false);

      button2nd = (FontButton) findViewById(R.id.st_button_2nd);
      button2nd.setText("2ND");
      button2nd.setTag(ShotTrackerShot.Quarter.Q2);
      button2nd.setOnClickListener(this);
      button2nd.setEnabled(false);

      button3rd = (FontButton) findViewById(R.id.st_button_3rd);
      button3rd.setText("3RD");
      button3rd.setTag(ShotTrackerShot.Quarter.Q3);
      button3rd.setOnClickListener(this);
      button3rd.setEnabled(false);

      button4th = (FontButton) findViewById(R.id.st_button_4th);
      button4th.setText("4TH");
      button4th.setTag(ShotTrackerShot.Quarter.Q4);
      button4th.setOnClickListener(this);
      button4th.setEnabled(false);

      buttonOT = (FontButton) findViewById(R.id.st_button_ot);
      buttonOT.setText("OT");
      buttonOT.setTag(ShotTrackerShot.Quarter.OT);
      buttonOT.setOnClickListener(this);
      buttonOT.setEnabled(false);

      shotCourt = (AbsoluteIconView) findViewById(R.id.st_shot_court);

      // Fixes the court height from the display width so shot icon coordinates map onto a court
      // image of constant proportions.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseConfig.DISPLAY_WIDTH, (int) (BaseConfig.DISPLAY_WIDTH / COURT_AR));
      shotCourt.setLayoutParams(params);

      ImageFormatter.setFullWidthViewBackgroundDrawable(R.drawable.tracker_court_mob, shotCourt, this);

      table = (ShotTrackerTable) findViewById(R.id.st_stat_table);
   }

   @Override
   protected void loadWithNode(Node node) {
      dataTracker = new ShotTrackerData(node, gameId);
   }

   @Override
   protected void populate() {
      // Data may not have arrived yet; the controls stay disabled and the root stays invisible
      // until a later populate call with data.
      if (dataTracker == null) {
         return;
      }

      buttonAway.setText(((ShotTrackerData)dataTracker).awayTeam.name);
      buttonHome.setText(((ShotTrackerData)dataTracker).homeTeam.name);

      // Only set on the first populate, so a refresh keeps the team the user picked.
      if(teamSelection == null) {
         //NBL app starts on the away team
         if (Config.isNBLApp())
            teamSelection = TeamSelection.AWAY;
         else
              //otherwise start on the client team
             teamSelection = TeamSelection.fromShotTrackerTeam(((ShotTrackerData) dataTracker).clientTeam);
      }

      // Removing OT here, with the OT button disabled further down, keeps an absent overtime out
      // of the sums and of icon filtering.
      if (!((ShotTrackerData) dataTracker).hasOT) {
         selectedQuarters.remove(ShotTrackerShot.Quarter.OT);
      }

      spinnerFilter = (Spinner) this.findViewById(R.id.filter_spinner);
      spinnerFilter.setPrompt("Select Player");    
 
      AdapterView.OnItemSelectedListener spinner_listener = new AdapterView.OnItemSelectedListener () {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int item_position, long id) {
              KeyValuePair selected_item = (KeyValuePair) spinnerFilter.getSelectedItem();
              DLog.v("Called Spinner onItemSelected: seelcted item: pair key: " + selected_item.getKey() + " value: " + (String) selected_item.getValue());
               ShotTrackerPlayer player = null;
                  // The "All" entry carries the value "0" and leaves player null, which
                  // onPlayerSelected turns into the ALL filter. Any other value is looked up as a
                  // player key in the currently selected team.
                  if( selected_item != null && selected_item.getValue() != "0") {
                     ShotTrackerTeam team = teamSelection == TeamSelection.AWAY ? ((ShotTrackerData)dataTracker).awayTeam : ((ShotTrackerData)dataTracker).homeTeam;
                     player = team.get((String) selected_item.getValue());
                  }
              onPlayerSelected(player);
           }
 
           @Override
           public void onNothingSelected(AdapterView<?> parent) {
                 // Do nothing.
           }
        }; 

      // Rebuilt on every populate so the player lists follow a refreshed roster.
      setupSpinnerArrays();

      ArrayList<KeyValuePair<String>> spinnerArray = teamSelection == TeamSelection.AWAY ? awaySpinnerArray : homeSpinnerArray;
      setAdapterArray(spinnerArray, spinnerFilter);
      // Restores the previously chosen player after a refresh; positionOfValue falls back to index
      // 0 ("All") when that player is not in the new list.
      spinnerFilter.setSelection(selectedPlayer == null ? 0 : positionOfValue(selectedPlayer.id, spinnerArray));

      populateState();
      populateIcons();
      updateTableData();
      
      spinnerFilter.setOnItemSelectedListener(spinner_listener);

      buttonAway.setEnabled(true);
      buttonHome.setEnabled(true);
      button1st.setEnabled(true);
      button2nd.setEnabled(true);
      button3rd.setEnabled(true);
      button4th.setEnabled(true);
      buttonOT.setEnabled(true);

      // Overrides the blanket enable just above, so OT is only clickable when the game had
      // overtime.
      buttonOT.setEnabled(((ShotTrackerData) dataTracker).hasOT);

      enableTitlebarButtons();

      rootView.setVisibility(View.VISIBLE);
   }

   /**
    * Binds a list to a spinner using the settings spinner layouts for the closed view and the
    * drop-down rows.
    */
   private <T> void setAdapterArray(ArrayList<T> spinnerArray, Spinner spinner) {
      ArrayAdapter<T> team_select_adapter = new ArrayAdapter<T>(this, R.layout.settings_spinner, spinnerArray);
      team_select_adapter.setDropDownViewResource(R.layout.settings_spinner_item);
      spinner.setAdapter(team_select_adapter);
   }

   /**
    * Builds both teams' spinner lists from the current dataTracker. Player order follows the team
    * map's key set iteration, after the fixed "All" entry.
    */
   private void setupSpinnerArrays() {
      awaySpinnerArray = new ArrayList<KeyValuePair<String>>();
      awaySpinnerArray.add(new KeyValuePair<String>("All " + upperCaseToInitialCase(((ShotTrackerData)dataTracker).awayTeam.name), "0"));
      Set<String> keys = ((ShotTrackerData)dataTracker).awayTeam.keySet();
      for (String currentKey : keys) {
          ShotTrackerPlayer player = ((ShotTrackerData)dataTracker).awayTeam.get(currentKey);
          awaySpinnerArray.add(new KeyValuePair<String>(player.name, currentKey));
      }

      homeSpinnerArray = new ArrayList<KeyValuePair<String>>();
      homeSpinnerArray.add(new KeyValuePair<String>("All " + upperCaseToInitialCase(((ShotTrackerData)dataTracker).homeTeam.name), "0"));
      keys = ((ShotTrackerData)dataTracker).homeTeam.keySet();
      for (String currentKey : keys) {
          ShotTrackerPlayer player = ((ShotTrackerData)dataTracker).homeTeam.get(currentKey);
          homeSpinnerArray.add(new KeyValuePair<String>(player.name, currentKey));
      }
   }

   /**
    * Linear search by spinner value; returns 0, the "All" entry, when no entry matches, so a
    * missing player falls back to the team-wide view.
    */
   private int positionOfValue(String id, ArrayList<KeyValuePair<String>> array) {
      for(int i = 0; i < array.size(); i++) {
         if(TextUtils.equals(array.get(i).getValue(), id)) {
            return(i);
         }
      }
      return(0);
   }

   /**
    * Pushes the selection fields onto the buttons' selected flags, which updateSelections later
    * reads back as the source of truth.
    */
   private void populateState() {
      buttonAway.setSelected(teamSelection == TeamSelection.AWAY);
      buttonHome.setSelected(teamSelection == TeamSelection.HOME);

      button1st.setSelected(selectedQuarters.contains(ShotTrackerShot.Quarter.Q1));
      button2nd.setSelected(selectedQuarters.contains(ShotTrackerShot.Quarter.Q2));
      button3rd.setSelected(selectedQuarters.contains(ShotTrackerShot.Quarter.Q3));
      button4th.setSelected(selectedQuarters.contains(ShotTrackerShot.Quarter.Q4));
      buttonOT.setSelected(selectedQuarters.contains(ShotTrackerShot.Quarter.OT));

      // apply chart type
      shotCourt.setVisibility(chartType == ChartType.SHOTS ? View.VISIBLE : View.GONE);
      table.setVisibility(View.VISIBLE);
   }

   /**
    * Sums each of the team's or selected player's four breakdowns over the selected quarters and
    * discards the results; in PLAYER mode it needs selectedPlayer to be non-null.
    */
   private void setHeatForState() {
      ShotTrackerTeam team = getSelectedTeam(teamSelection);
      if (filterType == FilterType.ALL) {
         regionFromBreakdown(team.freeThrowBreakdown);
         regionFromBreakdown(team.paintBreakdown);
         regionFromBreakdown(team.twoBreakdown);
         regionFromBreakdown(team.threeBreakdown);
      } else {
         regionFromBreakdown(selectedPlayer.freeThrowBreakdown);
         regionFromBreakdown(selectedPlayer.paintBreakdown);
         regionFromBreakdown(selectedPlayer.twoBreakdown);
         regionFromBreakdown(selectedPlayer.threeBreakdown);
      }
   }

   private ShotTrackerTeam getSelectedTeam(TeamSelection teamSelection) {
     return teamSelection == TeamSelection.AWAY ? ((ShotTrackerData)dataTracker).awayTeam : ((ShotTrackerData)dataTracker).homeTeam;
   }

   /**
    * Creates an icon for every shot of both teams, a make or miss drawable at the shot's x/y, then
    * applies the current filter through restrictIcons. Later filter changes call only
    * restrictIcons, so this runs once per data load.
    */
   private void populateIcons() {
      shotCourt.clearIcons();
      icons = new HashMap<ShotTrackerShot, AbsoluteIconView.Icon>();

      AbsoluteIconView.Icon icon;
      Iterator<ShotTrackerShot> homeIterator = ((ShotTrackerData)dataTracker).homeTeam.shots.iterator();
      while (homeIterator.hasNext()) {
         ShotTrackerShot shot = homeIterator.next();
         int id = shot.type == ShotTrackerShot.Type.MAKE ? R.drawable.tracker_make_mob : R.drawable.tracker_miss_mob;
         icon = shotCourt.addIcon(id, shot.x, shot.y);
         icons.put(shot, icon);
      }

      for (ShotTrackerShot shot : ((ShotTrackerData)dataTracker).awayTeam.shots) {
         int id = shot.type == ShotTrackerShot.Type.MAKE ? R.drawable.tracker_make_mob : R.drawable.tracker_miss_mob;
         icon = shotCourt.addIcon(id, shot.x, shot.y);
         icons.put(shot, icon);
      }

      restrictIcons();
   }

   /**
    * A shot's icon is visible only if its team is the selected one, its quarter is selected and,
    * in PLAYER mode, its player_id equals the selected player's id. Example: with HOME selected
    * and only Q2 on, an away shot or a home shot in Q3 is hidden.
    */
   private void restrictIcons() {
      if (icons == null) {
         return;
      }

      for (ShotTrackerShot shot : icons.keySet()) {
         AbsoluteIconView.Icon icon = icons.get(shot);

         boolean visible = teamSelection == TeamSelection.fromShotTrackerTeam(shot.team);
         visible = visible && selectedQuarters.contains(shot.quarter);
         if (filterType != FilterType.ALL) {
            visible = visible && (selectedPlayer != null && selectedPlayer.id.equals(shot.player_id));
         }

         icon.visible = visible;
      }

      // postInvalidate queues a redraw of the court so the changed visible flags take effect.
      shotCourt.postInvalidate();
   }

    @Override
    public void onClick(View view) {
	DLog.v("Calling onClick()");
          // Team and quarter buttons are handled here first, and every click, restrict button or
          // not, is then also passed to the superclass handler.
          if(isRestrictButton(view)) {
	      toggleButtonClicked(view);
	 }
       super.onClick(view);
    }


   private boolean isRestrictButton(View view) {
      return view.equals(buttonAway) || view.equals(buttonHome) ||
             view.equals(button1st) || view.equals(button2nd) || view.equals(button3rd) || view.equals(button4th) || view.equals(buttonOT);
   }

   /**
    * A tap on the team already shown returns before updateSelections, so nothing is recomputed.
    * Switching team clears the player filter and rebuilds the spinner for the new team. A quarter
    * button toggles its own selected flag, and updateSelections then reads that flag back.
    */
   private void toggleButtonClicked(View view) {
      if(view.equals(buttonHome)) {
         if(teamSelection == TeamSelection.HOME) {
            return;
         }
         teamSelection = TeamSelection.HOME;
         buttonHome.setSelected(true);
         buttonAway.setSelected(false);
         resetFilter(TeamSelection.HOME);
      } else if(view.equals(buttonAway)) {
         if(teamSelection == TeamSelection.AWAY) {
            return;
         }
         teamSelection = TeamSelection.AWAY;
         buttonHome.setSelected(false);
         buttonAway.setSelected(true);
         resetFilter(TeamSelection.AWAY);
      } else if(view.equals(button1st) || view.equals(button2nd) || view.equals(button3rd) || view.equals(button4th) || view.equals(buttonOT)) {
         view.setSelected(!view.isSelected());
      }

      updateSelections();
   }

   /**
    * Rebuilds teamSelection and selectedQuarters from the buttons' selected flags, then redraws
    * icons, button state and table in that order. Example: deselecting the 2ND button removes Q2,
    * so Q2 shots are hidden and drop out of every sum.
    */
   private void updateSelections() {
      if (buttonAway.isSelected()) {
         teamSelection = TeamSelection.AWAY;      	
      } else if (buttonHome.isSelected()) {
         teamSelection = TeamSelection.HOME;      	
      }

      if (button1st.isSelected()) {
          selectedQuarters.add(ShotTrackerShot.Quarter.Q1);
      } else {
          selectedQuarters.remove(ShotTrackerShot.Quarter.Q1);
      }

      if (button2nd.isSelected()) {
          selectedQuarters.add(ShotTrackerShot.Quarter.Q2);
      } else {
          selectedQuarters.remove(ShotTrackerShot.Quarter.Q2);
      }

      if (button3rd.isSelected()) {
          selectedQuarters.add(ShotTrackerShot.Quarter.Q3);
      } else {
          selectedQuarters.remove(ShotTrackerShot.Quarter.Q3);
      }

      if (button4th.isSelected()) {
          selectedQuarters.add(ShotTrackerShot.Quarter.Q4);
      } else {
          selectedQuarters.remove(ShotTrackerShot.Quarter.Q4);
      }

      if (buttonOT.isSelected()) {
          selectedQuarters.add(ShotTrackerShot.Quarter.OT);
      } else {
          selectedQuarters.remove(ShotTrackerShot.Quarter.OT);
      }

      restrictIcons();
      populateState();
      updateTableData();
   }

   @Override
   public void onPlayerSelected(ShotTrackerPlayer player) {
      if (player == null) {
         filterType = FilterType.ALL;
         selectedPlayer = null;
      } else {
         filterType = FilterType.PLAYER;
         selectedPlayer = player;
      }

      restrictIcons();
      populateState();
      updateTableData();
   }

    @Override
    public void onImageRetreived (String url, final Bitmap image, Object tag)
    {
    	runOnUiThread(new Runnable () { public void run()
        {
        } });
    }   

   /**
    * Recomputes both teams' lines every time, not just the selected team's, so the table can show
    * either side. The 2-point line adds the paint and two breakdowns together, while free throws
    * and threes use their own breakdown. Only line1, the "made/tried" text, is handed to
    * setStatsForFilters.
    */
   private void updateTableData() {
      ShotRegion ftDataAway = regionFromBreakdown(((ShotTrackerData)dataTracker).awayTeam.freeThrowBreakdown);
      ShotRegion p2DataAway = regionFromBreakdown(((ShotTrackerData)dataTracker).awayTeam.paintBreakdown, ((ShotTrackerData)dataTracker).awayTeam.twoBreakdown);
      ShotRegion p3DataAway = regionFromBreakdown(((ShotTrackerData)dataTracker).awayTeam.threeBreakdown);

      ShotRegion ftDataHome = regionFromBreakdown(((ShotTrackerData)dataTracker).homeTeam.freeThrowBreakdown);
      ShotRegion p2DataHome = regionFromBreakdown(((ShotTrackerData)dataTracker).homeTeam.paintBreakdown, ((ShotTrackerData)dataTracker).homeTeam.twoBreakdown);
      ShotRegion p3DataHome = regionFromBreakdown(((ShotTrackerData)dataTracker).homeTeam.threeBreakdown);

      ((ShotTrackerData)dataTracker).awayTeam.setStatsForFilters(ftDataAway.line1, p2DataAway.line1, p3DataAway.line1);
      ((ShotTrackerData)dataTracker).homeTeam.setStatsForFilters(ftDataHome.line1, p2DataHome.line1, p3DataHome.line1);

      // Player lines are only refreshed for the currently selected player, using the same quarter
      // filter as the team lines.
      if(selectedPlayer != null) {
         ShotRegion ftDataPlayer = regionFromBreakdown(selectedPlayer.freeThrowBreakdown);
         ShotRegion p2DataPlayer = regionFromBreakdown(selectedPlayer.paintBreakdown, selectedPlayer.twoBreakdown);
         ShotRegion p3DataPlayer = regionFromBreakdown(selectedPlayer.threeBreakdown);
         selectedPlayer.setStatsForFilters(ftDataPlayer.line1, p2DataPlayer.line1, p3DataPlayer.line1);
      }
      if (table != null) {
         DLog.v("Passing player stats to table");
         table.setData((ShotTrackerData)dataTracker, selectedPlayer);
      }
   }

   /**
    * Each breakdown returns, per quarter, an array whose index 0 is makes and index 1 is attempts;
    * these are summed over the selected quarters. Example: Q1 {3,4} and Q2 {2,6} give makes 5 and
    * attempts 10, so line1 "5/10", percentage text "50%" and a ratio of 0.5. With zero attempts
    * the percentage stays 0 and nothing is divided by zero.
    */
   private ShotRegion regionFromBreakdown(ShotBreakdown breakdown) {
      float attempts = 0, makes = 0;

      for (ShotTrackerShot.Quarter quarter : selectedQuarters) {
         makes += (float)breakdown.getQuarter(quarter)[0];
         attempts += (float)breakdown.getQuarter(quarter)[1];
      }

      float percentage = 0;
      if (attempts != 0) {
         percentage = makes / attempts;
      }

      DecimalFormat percentage_format = new DecimalFormat("#.#");
      // fixed symbols so the result can be parsed back as a float
      DecimalFormat ratio_format = new DecimalFormat(".###", DecimalFormatSymbols.getInstance(Locale.US));
      DecimalFormat integer_format = new DecimalFormat("#");
      String percentage_string = percentage_format.format(percentage * 100);
      String num_made = integer_format.format(makes);
      String num_tried = integer_format.format(attempts);
      // Rounds the ratio to at most three decimals before parsing, so 1/3 gives ".333" and then
      // 0.333f.
      float percentage_float = Float.valueOf(ratio_format.format(percentage));
      return new ShotRegion(num_made + "/" + num_tried, percentage_string + "%", percentage_float);
   }

   /**
    * Same as the single-breakdown version, but both breakdowns' makes and attempts go into one
    * total before the ratio is taken. Example: paint 4/6 plus two 1/4 gives "5/10" and "50%".
    */
   private ShotRegion regionFromBreakdown(ShotBreakdown breakdown_1, ShotBreakdown breakdown_2) {
      float attempts = 0, makes = 0;

      for (ShotTrackerShot.Quarter quarter : selectedQuarters) {
         makes += (float)breakdown_1.getQuarter(quarter)[0];
         attempts += (float)breakdown_1.getQuarter(quarter)[1];
      }
      for (ShotTrackerShot.Quarter quarter : selectedQuarters) {
         makes += (float)breakdown_2.getQuarter(quarter)[0];
         attempts += (float)breakdown_2.getQuarter(quarter)[1];
      }

      float percentage = 0;
      if (attempts != 0) {
         percentage = makes / attempts;
      }

      DecimalFormat percentage_format = new DecimalFormat("#.#");
      // fixed symbols so the result can be parsed back as a float
      DecimalFormat ratio_format = new DecimalFormat(".###", DecimalFormatSymbols.getInstance(Locale.US));
      DecimalFormat integer_format = new DecimalFormat("#");
      String percentage_string = percentage_format.format(percentage * 100);
      String num_made = integer_format.format(makes);
      String num_tried = integer_format.format(attempts);
      float percentage_float = Float.valueOf(ratio_format.format(percentage));
      return new ShotRegion(num_made + "/" + num_tried, percentage_string + "%", percentage_float);
   }

    /**
     * Clears the player filter whenever the team changes, because player ids from the previous
     * team's list cannot match the new one. The spinner is rebuilt for the new team and reset to
     * its "All" entry.
     */
    private void resetFilter(TeamSelection selected_team) {
	teamSelection = selected_team;
	filterType = FilterType.ALL;
	selectedPlayer = null;
	
	setupSpinnerArrays() ;
	setAdapterArray(teamSelection == TeamSelection.AWAY ? awaySpinnerArray : homeSpinnerArray, spinnerFilter);
	spinnerFilter.setSelection(0);
    }
    
    /**
     * Capitalises the first letter and the letter after the first space, and lower-cases
     * everything else. Example: "BOSTON CELTICS" becomes "Boston Celtics". Null or empty input
     * returns "".
     */
    public static String upperCaseToInitialCase(String s) {
       String ret = "";
    
       if(!TextUtils.isEmpty(s)) {
	   if(s.indexOf(' ') != -1) {
	       int index = s.indexOf(' ');
	       Log.i("jjhdebug", "s = "+ s + "index of space is " + index + "len = " + s.length());
	       ret = s.substring(0, 1).toUpperCase();
	       // Takes characters 1 through the space, so the space itself stays in this lower-cased
	       // chunk.
	       ret += s.substring(1,index+1).toLowerCase();
	       Log.i("jjhdebug","first chunk = " + ret);
	       ret += s.substring(index+1,index+2).toUpperCase();
	       Log.i("jjhdebug","after fist space chunk = " + ret);
	       ret += s.substring(index+2).toLowerCase();
	   } else {
	       ret = s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
	   }
       }
       
       return ret;
    }


    public enum ChartType {
      SHOTS, HEAT
   }

   public enum FilterType {
      ALL, PLAYER
   }

   private enum ShotSelection {
      FIELD_GOALS, FREE_THROWS
   }

   private enum TeamSelection {
      AWAY, HOME;

      /**
       * Any team value other than AWAY, including null, maps to HOME.
       */
      public static TeamSelection fromShotTrackerTeam(ShotTrackerTeam.Team team) {
         return team == ShotTrackerTeam.Team.AWAY ? AWAY : HOME;
      }
   }

   /**
    * Scales a 0–1 shooting ratio to an alpha byte, e.g. 0.5 gives (int)127.5 = 127.
    */
   private int shootingAlpha(float percentage) {
      return (int) (255 * percentage);
   }

   @Override
   public String getAnalyticsMinorString() {
      // The game id is the analytics minor string, tying the tracking event to this game.
      return gameId;
   }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_TRACKER;
    }

    @Override
    public boolean shouldAutoupdate() {
        return true;
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

}
