/*
 * Shows an NCAA game's box score, including a period-by-period score grid, per-stat comparison
 * bars and a list of scoring plays grouped by period. loadWithNode parses the response into
 * dataBoxScore, and loadRequired keeps asking for a load until that field is set. populateViews
 * inflates the layout, looks up the shared views and hides the root. populate then fills every
 * section from dataBoxScore and shows the root, so the views must already be found when it runs.
 * Logos that are not yet cached are fetched through ThumbnailCache with their ImageView as the
 * parameter, and onImageRetreived fills them in later.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.plays.PlayByPlayActivity;
import com.belravel.nba.mobile.live.cameras.drive.VideoDriveActivity;
import com.belravel.nfl.bills.R;

/**
 * Listens for clicks on the title bar button and for logo downloads from the image cache.
 */
public class NCAABoxScoreActivity extends GameStatsActivity implements View.OnClickListener, ImageCache.ImageCacheListener {

	
	/**
	 * Kept invisible between populateViews and the end of populate, so a half-filled screen is
	 * never shown.
	 */
	private View rootView;

	/**
	 * Holds the stat comparison bars and section spacers; it is emptied at the start of each
	 * populateGraph so repeated calls do not stack bars.
	 */
	private LinearLayout graphFrame;
	
	/**
	 * The team-name header and the score grid are found once in populateViews and reused by
	 * populate and populateScoreGrid.
	 */
	private View teamsHeaderView;
	private View scoreGridView;

	
	
	/**
	 * The parsed data is stored before the superclass sees the node, so anything it triggers
	 * already finds dataBoxScore set.
	 */
	protected void loadWithNode(Node n) {
		
		dataBoxScore = new BoxScoreData(n, gameId);

		super.loadWithNode(n);
	}

	/**
	 * Returns false once any parse has produced box score data, so a load is requested only until
	 * the first one succeeds.
	 */
	protected boolean loadRequired() {

		return dataBoxScore == null;
	}

	protected void populateViews() {
		
		setContentView(R.layout.ncaa_box_score_activity);

		rootView = findViewById(R.id.root);
		// INVISIBLE rather than GONE keeps the layout measured while its contents are still empty.
		rootView.setVisibility(View.INVISIBLE);
		
		graphFrame = (LinearLayout)findViewById(R.id.graph_frame);
		scoreGridView = findViewById(R.id.box_score_row_score_full);
		teamsHeaderView = findViewById(R.id.box_score_row_teams_header);
		
		// The left and right box buttons of the shared layout have no use on this screen and stay
		// hidden.
		findViewById(R.id.box_button_left).setVisibility(View.GONE);
		findViewById(R.id.box_button_right).setVisibility(View.GONE);

	}
	

    protected void populate() {

        super.populate();
        
        // Later code reads the sport field, including populateScoreGrid, populateScoring and
        // onClick, so it must be set before any of them runs.
        sport = dataBoxScore.sport;

        // Football needs an exact, case-sensitive match, while any sport string containing
        // "Basketball" gets play-by-play; every other sport hides the button.
        if (sport.equals("Football")){
            titlebarButtonRight.setVisibility(View.VISIBLE);
            titlebarButtonRight.setText("DRIVES");
        } else if (sport.contains("Basketball")){
            titlebarButtonRight.setVisibility(View.VISIBLE);
        	titlebarButtonRight.setText("PLAY-BY-PLAY");
        } else {
            titlebarButtonRight.setVisibility(View.GONE);
        }

        populateScoreGrid(scoreGridView, dataBoxScore);
    	populateGraph();
    	populateScoring();

	    	((FontTextView)teamsHeaderView.findViewById(R.id.header_in_page_text_left)).setText(dataBoxScore.homeTeam.full_name );
	    	((FontTextView)teamsHeaderView.findViewById(R.id.header_in_page_text_right)).setText(dataBoxScore.awayTeam.full_name);
        
        // Baseball and softball are matched ignoring case, and for them the team header is hidden;
        // every other sport shows it.
        if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")) {
            teamsHeaderView.setVisibility(View.GONE);
        }
        else {
        teamsHeaderView.setVisibility(View.VISIBLE);
        }
	
        // Every section is filled by this point, so the screen is revealed and the title bar
        // buttons are enabled.
        rootView.setVisibility(View.VISIBLE);
        enableTitlebarButtons();

    }

	/**
	 * Draws one bar per stat, with stats grouped by section, and adds a spacer between consecutive
	 * sections. For example, three sections give two spacers and none after the last section.
	 * Nothing changes if there are no sections.
	 */
	@SuppressWarnings("deprecation")
	private void populateGraph(){
		
		if (dataBoxScore == null || dataBoxScore.statsSections == null) {
			return;
		}

		graphFrame.removeAllViews();

        DLog.v("tricode = " + dataBoxScore.awayTeam.triCode);

		// getColor returns a packed ARGB int, and its hex form with a leading "#" is read back by
		// parseColor. For example, 0xFF102030 becomes "#ff102030".
		String colorCode = "#" + Integer.toHexString(getResources().getColor(R.color.team_primary));
		int primary, secondary;
		// The team colour goes to primary when isHome is set, and black is the other colour;
		// otherwise the two are swapped. Both are passed to setColors as (secondary, primary).
		if (dataBoxScore.isHome) {
			primary = Color.parseColor(colorCode);
			secondary = Color.parseColor("#000000");
		} else {
			primary = Color.parseColor("#000000");
			secondary = Color.parseColor(colorCode);
		}
		
		for (int i=0;i<dataBoxScore.statsSections.size();i++){
			
			for (BoxScoreStat data : dataBoxScore.statsSections.get(i).stats) {

				LinearGraphStatView stat = new LinearGraphStatView(this);
				stat.setColors(secondary, primary);
				stat.setValue(data, LinearGraphStatView.Type.BOX_SCORE);
				
				graphFrame.addView(stat);
				
			}
			
			// Spacer between stat sections.
			if (i<dataBoxScore.statsSections.size()-1 ){
				graphFrame.addView(inflate.inflate(R.layout.box_graph_space, null));
			}
			
		}
		
		
	}
	
	/**
	 * Fills the score grid's team names and logos, then its column labels and cells according to
	 * the game state. It returns early, changing nothing, if the data or its box data is missing.
	 */
	private void populateScoreGrid(View root, BoxScoreData data){
		
		if (data == null){
			return;
		}
		
		BoxScoreBoxData boxData = data.boxData;
		
		if (boxData==null){
			return;
		}
		
		format.formatTextView(root, R.id.box_score_row_score_away_team, data.awayTeam.full_name);  
		
		
		// A cached logo is set right away. Otherwise the ImageView is hidden and handed to the
		// cache as the request parameter, so onImageRetreived can set it and make it visible.
		String url = data.away_logo_url;
		if (ThumbnailCache.containsImageForUrl(url)){
			format.formatImageView(root, R.id.box_score_row_score_away_logo, ThumbnailCache.cachedImageForUrl(url));
		} else {
			ImageView image = (ImageView)root.findViewById(R.id.box_score_row_score_away_logo);
			format.setViewVisibility(root, R.id.box_score_row_score_away_logo, View.INVISIBLE);
			ThumbnailCache.retreiveImage(mainHandler, url, this, image);
		}
		
		format.formatTextView(root, R.id.box_score_row_score_home_team, data.homeTeam.full_name);
		 
		url = data.home_logo_url;
		if (ThumbnailCache.containsImageForUrl(url)){
			format.formatImageView(root, R.id.box_score_row_score_home_logo, ThumbnailCache.cachedImageForUrl(url));
		} else {
			ImageView image = (ImageView)root.findViewById(R.id.box_score_row_score_home_logo);
			format.setViewVisibility(root, R.id.box_score_row_score_home_logo, View.INVISIBLE);
			ThumbnailCache.retreiveImage(mainHandler, url, this, image);
		}
		
		BoxScoreBoxPeriod p1,p2,p3,p4,pTot;
		
        // PREVIEW shows the start date and time with placeholder cells. CURRENT and FINAL fill the
        // cells from the period columns. Any other state leaves the cells as they were after the
        // names and logos were set.
        switch (boxData.box_state){

        	case PREVIEW:
            	
                format.formatTextView(root, R.id.box_score_row_score_state, data.date_formatted + ", " + data.time_formatted );
                 
            	
            	// Basketball uses only columns three and four, for two halves, plus the total.
            	// Baseball and softball put R, H and E in columns three, four and total. Every
            	// other sport uses all four columns plus the total.
            	if (sport.contains("Basketball")){
            		format.formatTextView(root, R.id.box_score_row_score_label_three, "1");
            		format.formatTextView(root, R.id.box_score_row_score_label_four, "2");
            		format.formatTextView(root, R.id.box_score_row_score_label_total, "T");
            	} else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")) {
            		format.formatTextView(root, R.id.box_score_row_score_label_three, "R");
            		format.formatTextView(root, R.id.box_score_row_score_label_four, "H");
            		format.formatTextView(root, R.id.box_score_row_score_label_total, "E");
            	} else {
                	format.formatTextView(root, R.id.box_score_row_score_label_one, "1");
                	format.formatTextView(root, R.id.box_score_row_score_label_two, "2");
                	format.formatTextView(root, R.id.box_score_row_score_label_three, "3");
                	format.formatTextView(root, R.id.box_score_row_score_label_four, "4");
                	format.formatTextView(root, R.id.box_score_row_score_label_total, "T");
                }
                 
            	// Before the game starts, totals read "--" except for baseball and softball, whose
            	// R/H/E cells are left blank.
            	if (sport.contains("Basketball")){
            		format.formatTextView(root, R.id.box_score_row_score_period_three_away, "");
            		format.formatTextView(root, R.id.box_score_row_score_period_four_away, "");
            		format.formatTextView(root, R.id.box_score_row_score_period_total_away, "--");
            	} else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")) {
            		format.formatTextView(root,  R.id.box_score_row_score_period_three_away, "");
            		format.formatTextView(root,  R.id.box_score_row_score_period_four_away, "");
            		format.formatTextView(root,  R.id.box_score_row_score_period_total_away,  "");
            	} else {
                	format.formatTextView(root, R.id.box_score_row_score_period_one_away, "");
                	format.formatTextView(root, R.id.box_score_row_score_period_two_away, "");
                	format.formatTextView(root, R.id.box_score_row_score_period_three_away, "");
                	format.formatTextView(root, R.id.box_score_row_score_period_four_away, "");
                	format.formatTextView(root, R.id.box_score_row_score_period_total_away, "--");
                }
                 
            	if (sport.contains("Basketball")){
            		format.formatTextView(root, R.id.box_score_row_score_period_three_home, "");
            		format.formatTextView(root, R.id.box_score_row_score_period_four_home, "");
            		format.formatTextView(root, R.id.box_score_row_score_period_total_home, "--");
            	} else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")) {
            		format.formatTextView(root, R.id.box_score_row_score_period_three_home, "");
            		format.formatTextView(root, R.id.box_score_row_score_period_four_home, "");
            		format.formatTextView(root, R.id.box_score_row_score_period_total_home, "");
            	} else {
                	format.formatTextView(root, R.id.box_score_row_score_period_one_home, "");
                	format.formatTextView(root, R.id.box_score_row_score_period_two_home, "");
                	format.formatTextView(root, R.id.box_score_row_score_period_three_home, "");
                	format.formatTextView(root, R.id.box_score_row_score_period_four_home, "");
                	format.formatTextView(root, R.id.box_score_row_score_period_total_home, "--");
                }
            	
            	// No overtime column is shown before a game starts.
            	format.setViewVisibility(root, R.id.box_score_row_score_label_ot_frame, View.GONE);
            	format.setViewVisibility(root, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
            	format.setViewVisibility(root, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
            	
        		break;
        	case CURRENT:
        	case FINAL :
        		
        		// For baseball and softball the R, H and E columns take the places of p1, p2 and
        		// p3, and p4 and pTot stay null.
        		if (!sport.equalsIgnoreCase("baseball") && !sport.equalsIgnoreCase("softball")) {
        			p1 = boxData.periods.get(BoxScoreBoxPeriod.Column.ONE);
        			p2 = boxData.periods.get(BoxScoreBoxPeriod.Column.TWO);
        			p3 = boxData.periods.get(BoxScoreBoxPeriod.Column.THREE);
        			p4 = boxData.periods.get(BoxScoreBoxPeriod.Column.FOUR);
        			pTot = boxData.periods.get(BoxScoreBoxPeriod.Column.TOTAL);
        		} else {
        			p1 = boxData.periods.get(BoxScoreBoxPeriod.Column.R);
        			p2 = boxData.periods.get(BoxScoreBoxPeriod.Column.H);
        			p3 = boxData.periods.get(BoxScoreBoxPeriod.Column.E);
        			p4 = null;
        			pTot = null;
        		}

                
                // Without a first column there is nothing to show, so the state text and all cells
                // keep their earlier values.
                if (p1==null) break;
                format.formatTextView(root, R.id.box_score_row_score_state, boxData.state);

                
            	if (sport.contains("Basketball")){
            		format.formatTextView(root, R.id.box_score_row_score_label_three, p1.name);
            		format.formatTextView(root, R.id.box_score_row_score_label_four, p2.name);
            		if (pTot!=null){
                		format.formatTextView(root, R.id.box_score_row_score_label_total, pTot.name);
            		}
            	} else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")) {
            		format.formatTextView(root, R.id.box_score_row_score_label_three, p1.name);
            		format.formatTextView(root, R.id.box_score_row_score_label_four, p2.name);
            		// A missing E column returns from the whole method, which skips the remaining
            		// cells and the overtime handling.
            		if (p3 == null) return;
            		format.formatTextView(root, R.id.box_score_row_score_label_total, p3.name);
            	} else {
                	format.formatTextView(root, R.id.box_score_row_score_label_one, p1.name);
                	format.formatTextView(root, R.id.box_score_row_score_label_two, p2.name);
                	// Columns three and four are filled only when they exist and have a name, so a
                	// shorter game leaves those cells as they were.
                	if (p3!=null && p3.name!=null)
                	format.formatTextView(root, R.id.box_score_row_score_label_three, p3.name);
                	if (p4!=null && p4.name!=null)
                	format.formatTextView(root, R.id.box_score_row_score_label_four, p4.name);
                	if (pTot!=null){
                		format.formatTextView(root, R.id.box_score_row_score_label_total, pTot.name);
                	}
                }
                
            
            	if (sport.contains("Basketball")){
            		format.formatTextView(root, R.id.box_score_row_score_period_three_away, p1.away);
            		format.formatTextView(root, R.id.box_score_row_score_period_four_away, p2.away);
            		if (pTot!=null){
                		format.formatTextView(root, R.id.box_score_row_score_period_total_away, pTot.away);
            		}
            	} else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")) {
            		// The R value is drawn in the black_38 colour and the E value in gray #999999,
            		// while H goes through the shared formatter.
            		TextView txtR = (TextView) root.findViewById(R.id.box_score_row_score_period_three_away);
            		if(txtR != null){
            			txtR.setTextColor(getResources().getColor(com.example.testapp.R.color.black_38));
                		txtR.setText(p1.away);
            		}
            		format.formatTextView(root, R.id.box_score_row_score_period_four_away, p2.away);
            		if (p3 == null) return;
            		TextView txt = (TextView) root.findViewById(R.id.box_score_row_score_period_total_away);
            		if(txt != null){
            			txt.setText( p3.away);
            			txt.setTextColor(Color.parseColor("#999999"));
            		}
            	} else {
                	format.formatTextView(root, R.id.box_score_row_score_period_one_away, p1.away);
                	format.formatTextView(root, R.id.box_score_row_score_period_two_away, p2.away);
                	if (p3!=null && p3.name!=null)
                	format.formatTextView(root, R.id.box_score_row_score_period_three_away, p3.away);
                	if (p4!=null && p4.name!=null)
                	format.formatTextView(root, R.id.box_score_row_score_period_four_away, p4.away);
                	if (pTot!=null){
                		format.formatTextView(root, R.id.box_score_row_score_period_total_away, pTot.away);
                	}
                }
            	
            	
            	if (sport.contains("Basketball")){
            		format.formatTextView(root, R.id.box_score_row_score_period_three_home, p1.home);
            		format.formatTextView(root, R.id.box_score_row_score_period_four_home, p2.home);
            		if (pTot!=null){
                		format.formatTextView(root, R.id.box_score_row_score_period_total_home, pTot.home);
            		}
            	} else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")) {
                	TextView txtR = (TextView) root.findViewById(R.id.box_score_row_score_period_three_home);
                	if(txtR != null){
                		txtR.setTextColor(getResources().getColor(com.example.testapp.R.color.black_38));
                    	txtR.setText(p1.home);
                	}
                	
            		format.formatTextView(root, R.id.box_score_row_score_period_four_home, p2.home);
            		if (p3 == null) return;
                	TextView txt = (TextView) root.findViewById(R.id.box_score_row_score_period_total_home);
                	if(txt != null){
                		txt.setText(p3.home);
                		txt.setTextColor(Color.parseColor("#999999"));
                	}
            	} else {
                	format.formatTextView(root, R.id.box_score_row_score_period_one_home, p1.home);
                	format.formatTextView(root, R.id.box_score_row_score_period_two_home, p2.home);
                	if (p3!=null && p3.name!=null)
                	format.formatTextView(root, R.id.box_score_row_score_period_three_home, p3.home);
                	if (p4!=null && p4.name!=null)
                	format.formatTextView(root, R.id.box_score_row_score_period_four_home, p4.home);
                	if (pTot!=null){
                		format.formatTextView(root, R.id.box_score_row_score_period_total_home, pTot.home);
                	}
                }
            	
            	// When hasOT is set, the OT column's name and scores fill the overtime frames and
            	// those frames are shown. Otherwise all three frames are hidden.
            	if (boxData.hasOT){
            		
            		BoxScoreBoxPeriod otData = boxData.periods.get(BoxScoreBoxPeriod.Column.OT);
            		
            		format.formatTextView(root, R.id.box_score_row_score_label_ot, otData.name);
            		
            		format.formatTextView(root, R.id.box_score_row_score_period_ot_away, otData.away);
            		format.formatTextView(root, R.id.box_score_row_score_period_ot_home, otData.home);
            		
                	format.setViewVisibility(root, R.id.box_score_row_score_label_ot_frame, View.VISIBLE);
                	format.setViewVisibility(root, R.id.box_score_row_score_period_ot_away_frame, View.VISIBLE);
                	format.setViewVisibility(root, R.id.box_score_row_score_period_ot_home_frame, View.VISIBLE);
            		
            	} else {
            		
                	format.setViewVisibility(root, R.id.box_score_row_score_label_ot_frame, View.GONE);
                	format.setViewVisibility(root, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
                	format.setViewVisibility(root, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
            		
            	}
            	
            	
        		break;
        		
        }

        
		
	}

	
	/**
	 * Rebuilds the scoring list. Each scoring period adds a header row followed by one row per
	 * play, and the container is cleared first so repeat calls replace the old rows.
	 */
	private void populateScoring(){
		
		LinearLayout scoring = (LinearLayout)findViewById(R.id.box_score_row_scoring_rows);
		scoring.removeAllViews();
		
		for (BoxScoreScoringPeriod period : dataBoxScore.scoringPeriods){

		    // Build header.
			View header = inflate.inflate(R.layout.header_in_page_lr, null);
            // setPadding takes pixels, so this is 5 px on each side whatever the screen density.
            header.setPadding(5, 0, 5, 0);

			// The header reads "main - sub". For example, headings "1st Quarter" and "Home" give
			// "1st Quarter - Home".
			format.formatTextView(header, R.id.header_in_page_text, period.mainHeading + " - " + period.subHeading);
			// Only an exact case-insensitive "Baseball" also puts the main heading on the right;
			// softball does not.
			if (sport.equalsIgnoreCase("Baseball")) {
                format.formatTextView(header, R.id.header_in_page_text_right, period.mainHeading, true);
            }
			
			scoring.addView(header);

			for (BoxScoreScoringPlay play : period){

				View row = inflate.inflate(R.layout.box_score_row_scoring_play, null);
				
				DLog.v(play.time + " : " + play.type + ", "+play.text);
				
				format.formatTextView(row, R.id.box_score_row_play_time, play.time);
				format.formatTextView(row, R.id.box_score_row_play_title, play.type);
				// A play with a null or empty type hides its title line, so no blank row is left
				// above the description.
				if (play.type == null || play.type.equals("")){
					row.findViewById(R.id.box_score_row_play_title).setVisibility(View.GONE);
				}
				format.formatTextView(row, R.id.box_score_row_play_description, play.description);

				// This uses the same cache-or-fetch pattern as the grid logos, with each row's own
				// logo view as the parameter.
				String url = play.logo_url;
				if (ThumbnailCache.containsImageForUrl(url)){
					format.formatImageView(row, R.id.box_score_row_play_team_logo, ThumbnailCache.cachedImageForUrl(url));
				} else {
					ImageView image = (ImageView)row.findViewById(R.id.box_score_row_play_team_logo);
					format.setViewVisibility(row, R.id.box_score_row_play_team_logo, View.INVISIBLE);
					ThumbnailCache.retreiveImage(mainHandler, url, this, image);
				}

				scoring.addView(row);

			}

		}
		
	}

	/**
	 * Marks this screen as the box score view among the game stats screens.
	 */
	protected GameStatsActivity.GameStatsActivityType getType() {
		return GameStatsActivity.GameStatsActivityType.BOX;
	}


	public void onClick(View view){

		// The title bar button shows only for football (the game's drives) and basketball (its
		// play-by-play).
		if (view.equals(titlebarButtonRight)) {
			// Any sport other than basketball opens the drives screen; since the button is shown
			// only for football, that is the football case.
			Intent i;
			if (sport.contains("Basketball")) {
				i = new Intent(this, PlayByPlayActivity.class);
				i.putExtra(PlayByPlayActivity.EXTRA_GAME_ID, gameId);
				// The NCAA flag tells the play-by-play screen that this game is college
				// basketball.
				i.putExtra(PlayByPlayActivity.EXTRA_IS_NCAA_BASKETBALL, true);
			} else {
				i = new Intent(this, VideoDriveActivity.class);
				i.putExtra(VideoDriveActivity.EXTRA_GAME_ID, gameId);
			}
			startActivity(i);
		}
		// The superclass always gets the click as well, including clicks on the title bar button.
		super.onClick(view);

	}
	
	/**
	 * Receives a logo requested by populateScoreGrid or populateScoring. The ImageView that was
	 * hidden while loading gets the bitmap and becomes visible, and parameters that are not
	 * ImageViews are ignored.
	 */
	public void onImageRetreived(String url,Bitmap image,Object param) {

		if (param instanceof ImageView ){
			ImageView iv = (ImageView)param;
			iv.setImageBitmap(image);
			iv.setVisibility(View.VISIBLE);
		}

	}


    /**
     * Analytics identify this screen's view by the game id.
     */
    @Override
    public String getAnalyticsMinorString() {
        return gameId;
    }

    /**
     * This is the analytics major key for the box score screen.
     */
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gs_box;
    }

    /**
     * This is the loading path resource used to fetch box score data.
     */
    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
    }
}
