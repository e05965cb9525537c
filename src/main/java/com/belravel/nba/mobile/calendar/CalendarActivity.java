/*
 * Shows a team's game schedule as a month-grid calendar, with a detail pane for the selected day
 * and a way to subscribe to the schedule in the device calendar. loadWithNode wraps the loaded
 * Node in GameCalendarData. populate then needs that data: it moves to a month with a game,
 * redraws the cells through getDay, enables the month arrows and selects an initial day through
 * the CalendarView, which fills the pane through selectDay. Views that act on a game carry that
 * ScheduleGame as their tag, and onClick uses the tag to open box scores, stats, tickets or media.
 * Logo downloads come back through onImageRetreived, which only updates the pane if it still shows
 * the same game. Calendar subscription goes through addToCalendar, which stops to ask for
 * permissions; onRequestPermissionsResult then starts it again from the top.
 */
package com.belravel.nba.mobile.calendar;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.calendar.CalendarAdapter;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.calendar.OnCalendarChangeListener;
import com.belravel.common.android.ui.calendar.OnCalendarClickListener;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.calendar.data.CalendarData;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.calendar.data.GameCalendarData;
import com.belravel.nba.mobile.calendar.sync.CalendarSyncListener;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncAdapter;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncReceiver;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The activity is its own calendar adapter, its own month-change and click listener, its own
 * image-cache listener and its own permission-result callback. The CalendarView, ThumbnailCache
 * and permission requests all call back into this one instance.
 */
public class CalendarActivity extends LoadingActivity implements View.OnClickListener, CalendarAdapter, OnCalendarChangeListener, OnCalendarClickListener, ImageCache.ImageCacheListener, ActivityCompat.OnRequestPermissionsResultCallback {

   
	/**
	 * Intent extra key for the serialized Team; its id becomes the loading id, and a missing extra
	 * leaves team null.
	 */
	public static final String EXTRA_TEAM = "CalendarActivity team data";
	/**
	 * Optional int color extras. onCreate reads each one only when the intent has it; otherwise it
	 * uses the cal_primary or cal_secondary color resource.
	 */
	public static final String PRIMARY_OPTIONAL = "CalendarActivity optional primary color";
	public static final String SECONDARY_OPTIONAL = "CalendarActivity optional secondary color";

	/**
	 * Cell background colors for days with a game in the shown month: primary for home games,
	 * secondary for away games.
	 */
	int primaryColor;
	int secondaryColor;

	/**
	 * Bound in populateViews. populate and onClick call methods on it without a null check, so the
	 * layout must contain R.id.calendar_calendar.
	 */
	protected CalendarView calendar;
	protected FrameLayout detail_frame;
	protected FontButton button;
	protected View watchButton;
	protected ImageView imageButton;

	/**
	 * Null until loadWithNode runs. getDay and selectDay return early while it is null, but
	 * populate, onClick and selectNextMonthWithGame dereference it directly. Both getDay and
	 * selectDay cast it to GameCalendarData.
	 */
	protected CalendarData data;
	
	/**
	 * Day cell size in pixels, computed in onCreate from the display size; tablets use both
	 * values, phones use the width for a square cell.
	 */
	protected int CAL_CELL_WIDTH = 0;
	protected int CAL_CELL_HEIGHT = 0;

	/**
	 * Permission request codes. All three get the same handling in onRequestPermissionsResult,
	 * which reruns addToCalendar.
	 */
	private static final int REQUEST_GET_ACCOUNTS = 1;
    private static final int REQUEST_WRITE_CALENDAR = 2;
    private static final int REQUEST_READ_CALENDAR = 3;
	private Team team;

	/**
	 * monthNameFormat turns the shown month into the title bar text: the full month name and a
	 * four-digit year, in the default locale.
	 */
	protected SimpleDateFormat monthNameFormat;
	protected SimpleDateFormat detailDateFormat;

	/**
	 * Both arrows start disabled in populateTitlebar and are enabled only in populate. This keeps
	 * month navigation, which queries data, from running before data exists.
	 */
	protected View buttonDecrementMonth;
	protected View buttonIncrementMonth;
	/**
	 * Hidden at first; populate shows it only when the app customization asks for schedule
	 * download.
	 */
	protected View calDownloadButton;

	/**
	 * Guards the automatic first-day selection in populate. It stays true if the data has neither
	 * a future nor a past event, so a later populate tries again.
	 */
	protected boolean firstLoad = true;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Null when the extra is absent; getLoadingId and getAnalyticsMinorString both allow for
		// that.
		team = (Team) this.getIntent().getSerializableExtra(EXTRA_TEAM);
		
		if (getIntent().hasExtra(PRIMARY_OPTIONAL)) {
			primaryColor = getIntent().getIntExtra(PRIMARY_OPTIONAL, Color.BLACK);
		} else {
			primaryColor = ContextCompat.getColor(this, R.color.cal_primary);
		}
		if (getIntent().hasExtra(SECONDARY_OPTIONAL)) {
			secondaryColor = getIntent().getIntExtra(SECONDARY_OPTIONAL, Color.WHITE);
		} else {
			secondaryColor = ContextCompat.getColor(this, R.color.cal_secondary);
		}

		monthNameFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
		detailDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
		

		// Landscape tablets size cells from the display height on both axes: width = height/7 and
		// height = height/8. For example, a height of 1200 gives 171 x 150. Everything else uses
		// width/7 and height/7; a 1080 x 1920 display gives 154 x 274, though phones end up using
		// only the 154.
		if (Config.isTABLET && isLandscapeOrientation()) {
			CAL_CELL_WIDTH = (int) (Config.DISPLAY_HEIGHT / 7f);
			CAL_CELL_HEIGHT = (int) (Config.DISPLAY_HEIGHT / 8f);
		} else {
			CAL_CELL_WIDTH = (int) (Config.DISPLAY_WIDTH / 7f);
			CAL_CELL_HEIGHT = (int) (Config.DISPLAY_HEIGHT / 7f);
		}

		// Colors, formats and cell sizes are set before super.onCreate, so they already hold
		// values if the superclass builds views during its onCreate.
		super.onCreate(savedInstanceState);

        // Lifecycle events go to the application only when it implements YinzLifecycleCallbacks.
        // onBackPressed, onConfigurationChanged and onActivityResult follow the same pattern.
        if(getApplicationContext() instanceof YinzLifecycleCallbacks)
        {
            ((YinzLifecycleCallbacks)getApplicationContext()).onCreate(this, savedInstanceState);
        }
		
	}
	
	@Override
	protected void populateViews() {
		// Inflates the calendar layout and binds the calendar and the detail frame.
		this.setContentView(R.layout.calendar_activity);



		calendar = (CalendarView) this.findViewById(R.id.calendar_calendar);

		// Listeners and the adapter are attached only if the layout has the calendar view. Without
		// them, getDay, selectDay and onMonthChanged never get called.
		if (calendar != null) {
			calendar.setOnCalendarChangeListener(this);
			calendar.setOnCalendarClickListener(this);
			calendar.setCalendarAdapter(this);
		}

		// Holds at most one detail view at a time; selectDay empties it before adding a new one.
		detail_frame = (FrameLayout) this.findViewById(R.id.calendar_detail_frame);
		
		
	}

	
	
	@Override
	protected void populateTitlebar() {
		
		// The base title bar is built first, then its right side is replaced by the month arrows
		// and the download button.
		super.populateTitlebar();
		
		View arrows = inflate.inflate(R.layout.titlebar_split_arrows, null);
		titlebar.setRightView(arrows);
		
		buttonDecrementMonth = arrows.findViewById(R.id.titlebar_arrows_left);
		buttonDecrementMonth.setOnClickListener(this);
		buttonDecrementMonth.setEnabled(false);
		buttonIncrementMonth = arrows.findViewById(R.id.titlebar_arrows_right);
		buttonIncrementMonth.setOnClickListener(this);
		buttonIncrementMonth.setEnabled(false);
		
		calDownloadButton = arrows.findViewById(R.id.titlebar_download_button);
		calDownloadButton.setOnClickListener(this);
		calDownloadButton.setVisibility(View.GONE);
		
	}
	
	@Override
	protected String getLoadingId() {
		// An absent team gives an empty loading id rather than a null.
		return team == null ? "" : team.id;
	}
	
	@Override
	protected void loadWithNode(Node doc) {
		// Builds the schedule model from the loaded document; every other data access assumes this
		// concrete type.
		data = new GameCalendarData(doc);
	}
	
	@Override
	protected void populate() {

		// if the current month does not have a game, move to the next month that does
		selectNextMonthWithGame();		

		// Forces the calendar to rebuild its cells through getDay, now that data is set.
		calendar.invalidateDays();

		buttonIncrementMonth.setEnabled(true);
		buttonDecrementMonth.setEnabled(true);
        DLog.v("In populate of CalendarActivity");
        // Picks the first day to show once only: the next upcoming game, or, after the last game,
        // the most recent one. An ended season therefore opens on its final game.
        if (firstLoad && data.getNextFutureEvent() != null){ // select the next game to come 
            calendar.selectDay(data.getNextFutureEvent().date_cal);
            firstLoad = false;
        } else if (firstLoad && data.getLatestEvent() != null){  // select the last game played if there is no games in the future
            calendar.selectDay(data.getLatestEvent().date_cal);
            firstLoad = false;
        }

		if (calDownloadButton != null && getAppCustomizations().includeScheduleDownloadOnCalendarActivity()) {
			calDownloadButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public View getDay(GregorianCalendar c, boolean inMonth, boolean isSelected, boolean isToday) {

		// Before data loads, the calendar gets null instead of a cell view.
		if (data == null) {
			return null;
		}
		
		// A new cell view is inflated on every call; nothing is recycled.
		View v = inflate.inflate(R.layout.calendar_day, null);
		
		// Tablets get the rectangular cell computed in onCreate; phones get a square cell sized
		// from the width.
		if (Config.isTABLET) {
			v.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_HEIGHT));
		} else {
			int size = CAL_CELL_WIDTH;
			v.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
		}
		
		// This local shadows the field with the concrete type. If data were any other
		// CalendarData, the cast would throw ClassCastException.
		GameCalendarData data = (GameCalendarData) this.data;
		Event.EventDate date = new Event.EventDate(c);
		// Games are keyed by EventDate built from the day. game is used only when hasEvent is
		// true.
		boolean hasEvent = data.containsKey(date);
		ScheduleGame game = data.get(date);
		
		// Baseline for a day without a game: only the day number shows, in the in-month or
		// out-of-month text, and the home/away date labels are hidden.
		if (inMonth) {
			v.setBackgroundResource(R.drawable.cal_cell_in_mob);
			format.formatTextView(v, R.id.calendar_day_date_in, c.get(Calendar.DAY_OF_MONTH)+"");
			format.setViewVisibility(v, R.id.calendar_day_date_in, View.VISIBLE);
			format.setViewVisibility(v, R.id.calendar_day_date_out, View.GONE);
			format.setViewVisibility(v, R.id.calendar_day_date_event, View.GONE);
			
			format.setViewVisibility(v, R.id.calendar_day_date_home, View.GONE);
			format.setViewVisibility(v, R.id.calendar_day_date_away, View.GONE);
			
		} else {
			v.setBackgroundResource(R.drawable.cal_cell_out_mob);
			format.formatTextView(v, R.id.calendar_day_date_out, c.get(Calendar.DAY_OF_MONTH)+"");
			format.setViewVisibility(v, R.id.calendar_day_date_in, View.GONE);
			format.setViewVisibility(v, R.id.calendar_day_date_out, View.VISIBLE);
			format.setViewVisibility(v, R.id.calendar_day_date_event, View.GONE);

			format.setViewVisibility(v, R.id.calendar_day_date_home, View.GONE);
			format.setViewVisibility(v, R.id.calendar_day_date_away, View.GONE);
			
		}

		// The selected and today markers use INVISIBLE instead of GONE, so they keep their space
		// in the cell.
		format.setViewVisibility(v, R.id.calendar_day_selected, (isSelected ? View.VISIBLE : View.INVISIBLE));
		format.setViewVisibility(v, R.id.calendar_day_today, (isToday ? View.VISIBLE : View.INVISIBLE));



		// Every opponent and result label is cleared before the game branch below turns the right
		// ones back on.
		format.setViewVisibility(v, R.id.calendar_day_result_home, View.INVISIBLE);
		format.setViewVisibility(v, R.id.calendar_day_opponent_home, View.INVISIBLE);
		format.setViewVisibility(v, R.id.calendar_day_result_away, View.INVISIBLE);
		format.setViewVisibility(v, R.id.calendar_day_opponent_away, View.INVISIBLE);
		format.setViewVisibility(v, R.id.calendar_day_result_out, View.INVISIBLE);
		format.setViewVisibility(v, R.id.calendar_day_opponent_out, View.INVISIBLE);

		format.setViewVisibility(v, R.id.calendar_day_date_away, View.INVISIBLE);
		format.setViewVisibility(v, R.id.calendar_day_date_home, View.INVISIBLE);
		
		
		// Background order: out-of-month days always get the out drawable, even with a game.
		// In-month days without a game get the in drawable. In-month games are colored primary for
		// home and secondary for away.
		if (!inMonth) {
			v.setBackgroundResource(R.drawable.cal_cell_out_mob);
		} else if (!hasEvent){
			v.setBackgroundResource(R.drawable.cal_cell_in_mob);			
		} else if (game.home){
			v.setBackgroundColor(primaryColor);
		} else {
			v.setBackgroundColor(secondaryColor);
		}

		// then, populate the view
		if (hasEvent) {
			// The cell carries its ScheduleGame as tag; days without a game carry the string "BYE"
			// instead.
			v.setTag(game);
			
			//Show game details in the day cell			
			if (!inMonth) {			
				
				format.formatTextView(v, R.id.calendar_day_opponent_out, game.opponentTriCode);
				format.formatTextView(v, R.id.calendar_day_date_out, c.get(Calendar.DAY_OF_MONTH)+"");

			} else if (game.home) {				
								
				format.formatTextView(v, R.id.calendar_day_opponent_home, game.opponentTriCode);
				format.formatTextView(v, R.id.calendar_day_date_home, c.get(Calendar.DAY_OF_MONTH)+"");
				
			} else {
			   
				format.formatTextView(v, R.id.calendar_day_opponent_away, "@"+ game.opponentTriCode);
				format.formatTextView(v, R.id.calendar_day_date_away, c.get(Calendar.DAY_OF_MONTH)+"");
			}

			// for past events, show game results, for future events, show game date/time
			if (game.type == ScheduleGame.Type.FINAL) {
				String gameResult = game.result;
				// The three-character "/OT" suffix is cut off, so "101-99/OT" becomes "101-99".
				// This expects result to be non-null for FINAL games.
				if(game.result.endsWith("/OT")) { // strip the overtime suffix
					gameResult = game.result.substring(0, game.result.length()-3);
				}
				if (!inMonth) {					
					format.formatTextView(v, R.id.calendar_day_result_out, gameResult);
				} else if (game.home) {					
					format.formatTextView(v, R.id.calendar_day_result_home, gameResult);
				} else {					
					format.formatTextView(v, R.id.calendar_day_result_away, gameResult);
				}
			} else {
				String time = game.time_formatted;
				if (!inMonth) {
					format.formatTextView(v, R.id.calendar_day_result_out, time);
				} else if (game.home) {
					format.formatTextView(v, R.id.calendar_day_result_home, time);
				} else {					
					format.formatTextView(v, R.id.calendar_day_result_away, time);
				}
			}
			
			// Show the date in the corner
			format.setViewVisibility(v, R.id.calendar_day_date_in, View.GONE);
			format.setViewVisibility(v, R.id.calendar_day_date_out, (inMonth ? View.GONE : View.VISIBLE));
			// The home date shows only for in-month home games. The away date shows only for
			// in-month away games; out-of-month days show the out date alone.
			format.setViewVisibility(v, R.id.calendar_day_date_home, (!inMonth || !game.home) ? View.GONE : View.VISIBLE);
			format.setViewVisibility(v, R.id.calendar_day_date_away, (!inMonth || game.home) ? View.GONE : View.VISIBLE);
			format.setViewVisibility(v, R.id.calendar_day_date_out, inMonth ? View.GONE : View.VISIBLE);
			
			
			// Opponent and result labels follow home/away, and the out pair shows only for days
			// outside the shown month.
			format.setViewVisibility(v, R.id.calendar_day_result_home, game.home ? View.VISIBLE : View.INVISIBLE);
			format.setViewVisibility(v, R.id.calendar_day_opponent_home, game.home ? View.VISIBLE : View.INVISIBLE);
			format.setViewVisibility(v, R.id.calendar_day_result_away, game.home ? View.INVISIBLE : View.VISIBLE);
			format.setViewVisibility(v, R.id.calendar_day_opponent_away, game.home ? View.INVISIBLE : View.VISIBLE);
			format.setViewVisibility(v, R.id.calendar_day_result_out, inMonth ? View.INVISIBLE : View.VISIBLE);
			format.setViewVisibility(v, R.id.calendar_day_opponent_out, inMonth ? View.INVISIBLE : View.VISIBLE);
			
		} else {
			// this day does not contain a game
			v.setTag("BYE");			
		}

		return v;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void selectDay(GregorianCalendar c) {

		if (data == null) {
			return;
		}

		// The old detail view is always removed first, so the frame never holds two games.
		detail_frame.removeAllViews();

		GameCalendarData data = (GameCalendarData) this.data;
		Event.EventDate date = new Event.EventDate(c);
		boolean hasEvent = data.containsKey(date);
		ScheduleGame game = data.get(date);

		if (!hasEvent) {

			detail_frame.setVisibility(View.GONE);

		} else {

			View detail;
			View entry;
			// Finished games use the final-score layout; any other type uses the upcoming-game
			// layout with records, broadcasts and a tickets or custom button.
			if (game.type == ScheduleGame.Type.FINAL) {

				detail = inflate.inflate(R.layout.calendar_detail_view_final, null);
				entry = detail.findViewById(R.id.calendar_item_view);

				// format team names
                parseGameResults(game.result);
				String leftTeamArray;
                String rightTeamArray;
                String leftImageUrl;
                String rightImageUrl;
				// Left/right order depends on the league. In the default case the own team sits on
				// the right for home games and on the left for away games. NBL reverses this,
				// putting the home side on the left. NCAA uses the team_name string and
				// homeLogoUrl for the own side and opponentLogoUrl for the opponent.
				if (game.home) {
					if(Config.isNCAAApp()){
						leftTeamArray = game.opponent.toUpperCase();
						leftImageUrl = game.opponentLogoUrl;
					}
					else if(Config.isNBLApp()) {
						leftTeamArray = data.team.name.toUpperCase();
						leftImageUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);
					}
					else{
						leftTeamArray = game.opponent.toUpperCase();
						leftImageUrl = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
					}

                    if(Config.isNCAAApp()) {
						rightTeamArray = this.getResources().getString(R.string.team_name);
						rightImageUrl = game.homeLogoUrl;
					}
					else if(Config.isNBLApp()){
						rightTeamArray = game.opponent.toUpperCase();
						rightImageUrl =  LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
					}
					else{
						rightTeamArray = data.team.name.toUpperCase();
						rightImageUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);
					}

				} else {
                    // Default for away games; the NBL branch below overwrites it with the own
                    // team.
                    rightTeamArray = game.opponent.toUpperCase();

                    if(Config.isNCAAApp()) {
                        leftTeamArray = this.getResources().getString(R.string.team_name);
                        leftImageUrl = game.homeLogoUrl;
                        rightImageUrl = game.opponentLogoUrl;
                    }
					else if(Config.isNBLApp()){
						rightTeamArray = data.team.name.toUpperCase();
						rightImageUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);
						leftImageUrl = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
						leftTeamArray = game.opponent.toUpperCase();
					}
                    else{
                        leftTeamArray = data.team.name.toUpperCase();
                        leftImageUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);
                        rightImageUrl = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                    }


				}


				
				format.formatTextView(entry, R.id.schedule_item_left_team, leftTeamArray);
				format.formatTextView(entry, R.id.schedule_item_right_team, rightTeamArray);
				
				// Scores go by home/away, away on the left and home on the right; the
				// league-specific name order above does not change this.
				format.formatTextView(entry, R.id.schedule_item_left_team_record, game.awayScore);
				format.formatTextView(entry, R.id.schedule_item_right_team_record, game.homeScore);
				

				format.formatTextView(entry, R.id.schedule_item_left_time, game.date_formatted);
				format.formatTextView(entry, R.id.schedule_item_right_time, game.gameStateString);


				// format team images, or fire off requests for them if they're not yet loaded
				if (ThumbnailCache.containsImageForUrl(leftImageUrl)) {
					format.formatImageView(entry, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(leftImageUrl));
				} else {
					format.setViewVisibility(entry, R.id.schedule_item_logo_left, View.INVISIBLE);
					ThumbnailCache.retreiveImage(mainHandler, leftImageUrl, this, game);
				}			
				if (ThumbnailCache.containsImageForUrl(rightImageUrl)) {
					format.formatImageView(entry, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(rightImageUrl));
				} else {
					format.setViewVisibility(entry, R.id.schedule_item_logo_right, View.INVISIBLE);
					ThumbnailCache.retreiveImage(mainHandler, rightImageUrl, this, game);
				}
				
				// In the final layout the button is hidden; it still gets the game tag and click
				// listener further down.
				button = (FontButton) detail.findViewById(R.id.calendar_detail_button);
				button.setText("VIEW BOX SCORE");
				button.setVisibility(View.GONE);



			} else { //not a final

				detail = inflate.inflate(R.layout.calendar_detail_view, null);
				entry = detail.findViewById(R.id.calendar_item_view);

				// Empty defaults keep the text views blank if any value stays unassigned.
				String homeTeam = "";
				String awayTeam = "";
				String homeTeamRecord = "";
				String awayTeamRecord = "";
				String homeImageUrl = "";
				String awayImageUrl = "";

				// format team names
				if (game.home) {
					awayTeam = game.opponent.toUpperCase();
					awayTeamRecord = game.opponentRecord;
					homeTeamRecord = data.team.record;
					if(Config.isNCAAApp()) {
						awayImageUrl = game.opponentLogoUrl;
						homeTeam = this.getResources().getString(R.string.team_name);
						homeImageUrl = game.homeLogoUrl;
					}
					else {
						awayImageUrl = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
						homeTeam = data.team.name.toUpperCase();
						homeImageUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);
					}
				} else {
					homeTeam = game.opponent.toUpperCase();
					homeTeamRecord = game.opponentRecord;
					awayTeamRecord = data.team.record;
					if(Config.isNCAAApp()) {
						homeImageUrl = game.opponentLogoUrl;
						awayTeam = this.getResources().getString(R.string.team_name);
						awayImageUrl = game.homeLogoUrl;
					}
					else {
						homeImageUrl = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
						awayTeam = data.team.name.toUpperCase();
						awayImageUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);
					}
				}
				
				if (!Config.isNBLApp()) {
					format.formatTextView(entry, R.id.schedule_item_right_team_record, homeTeamRecord, true);
					format.formatTextView(entry, R.id.schedule_item_left_team_record, awayTeamRecord, true);
				} else {
					format.formatTextView(entry, R.id.schedule_item_left_team_record, homeTeamRecord);
					format.formatTextView(entry, R.id.schedule_item_right_team_record, awayTeamRecord);
				}
				
				format.formatTextView(entry, R.id.schedule_item_left_team, awayTeam);
				format.formatTextView(entry, R.id.schedule_item_left_team_record, awayTeamRecord);
				format.formatTextView(entry, R.id.schedule_item_left_time, game.date_formatted);
				format.formatTextView(entry, R.id.schedule_item_left_tv, game.broadcasts, true);
				
				format.formatTextView(entry, R.id.schedule_item_right_team, homeTeam);
				format.formatTextView(entry, R.id.schedule_item_right_team_record, homeTeamRecord);
				format.formatTextView(entry, R.id.schedule_item_right_time, game.time_formatted);

                // NRL and NBL apps show "v" as the separator between the two logos.
                if(Config.isNRLApp() || Config.isNBLApp())
                    format.formatTextView(entry, R.id.schedule_item_logo_divider, "v");

				// format team images, or fire off requests for them if they're not yet loaded
				if (ThumbnailCache.containsImageForUrl(awayImageUrl)) {
					format.formatImageView(entry, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(awayImageUrl));
				} else {
					format.setViewVisibility(entry, R.id.schedule_item_logo_left, View.INVISIBLE);
					ThumbnailCache.retreiveImage(mainHandler, awayImageUrl, this, game);
				}			
				if (ThumbnailCache.containsImageForUrl(homeImageUrl)) {
					format.formatImageView(entry, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(homeImageUrl));
				} else {
					format.setViewVisibility(entry, R.id.schedule_item_logo_right, View.INVISIBLE);
					ThumbnailCache.retreiveImage(mainHandler, homeImageUrl, this, game);
				}
				
				// The image button may be missing from the layout, hence the null checks in the
				// non-image branches.
				button = (FontButton) detail.findViewById(R.id.tickets_button);
				this.imageButton = detail.findViewById(R.id.tickets_img_button);
				// A configured itemButton takes priority over the tickets link. The IMAGE type
				// shows a Picasso-loaded image that resolves its ycUrl when tapped; any other type
				// shows the text button with its title. With no itemButton, the text button shows
				// tickets_label and is visible only when has_tickets_link is set.
				if (game.itemButton != null) {
					switch (game.itemButton.type) {
					case IMAGE:
						button.setVisibility(View.GONE);
						imageButton.setVisibility(View.VISIBLE);

						Picasso.get().load(game.itemButton.ImageURL).into(imageButton);
						imageButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// With DO_NOT_LAUNCH the resolver returns an Intent, and this
								// activity starts it itself.
								startActivity(YCUrlResolver.get().resolveUrl(game.itemButton.ycUrl, CalendarActivity.this, URLResolver.LaunchType.DO_NOT_LAUNCH));
							}
						});
						break;
					default:
						if (imageButton != null) {
							imageButton.setVisibility(View.GONE);
						}
						button.setVisibility(View.VISIBLE);
						button.setText(game.itemButton.title);
						button.setTag(game);
						button.setOnClickListener(this);
						break;
					}
				} else {
					if (imageButton != null) {
						imageButton.setVisibility(View.GONE);
					}
					button.setVisibility(game.has_tickets_link ? View.VISIBLE : View.GONE);
					button.setText(game.tickets_label);
					button.setTag(game);
					button.setOnClickListener(this);
				}
				
				// Only the D League app has a watch button. It is hidden when the game has no
				// media; otherwise it is labeled with the first media item's title.
				if (Config.isNBADLeagueApp()) {
					
					watchButton = detail.findViewById(R.id.watch_button);
					
					if (game.mediaList == null || game.mediaList.isEmpty()) {
						
						watchButton.setVisibility(View.GONE);
						
					} else {
						
						watchButton.setOnClickListener(this);
						watchButton.setTag(game);
						watchButton.setVisibility(View.VISIBLE);
						
						MediaItem item = game.mediaList.get(0);						
						format.formatTextView(detail, R.id.watch_button_label, item.title);
						
						// The YouTube logo is looked up by resource name. A positive id is treated
						// as found; otherwise the logo view is hidden.
						int youtubeLogoResId = ResourceCache.retrieveDrawableResourceId(this, "youtube");
						ImageView youtubeLogo = detail.findViewById(R.id.watch_button_logo_right);

						if (youtubeLogo != null) {
							if (youtubeLogoResId > 0) {
								youtubeLogo.setImageDrawable(getResources().getDrawable(youtubeLogoResId));
								youtubeLogo.setVisibility(View.VISIBLE);
							} else {
								youtubeLogo.setVisibility(View.GONE);
							}
						}
						
					}					
				}
				
			}
			
			// Both layouts reach this point. Tagging the button and the entry with the game lets
			// onClick recover it. The entry's tag is also what onImageRetreived compares, to
			// ignore logos for a game that is no longer shown.
			button.setTag(game);
			button.setOnClickListener(this);
			entry.setTag(game);
			entry.setOnClickListener(this);

			entry.setVisibility(View.VISIBLE);
			// The frame becomes visible only after the new detail view is attached.
			detail_frame.addView(detail);

			
			detail_frame.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Splits the text before the first space on "-". "101-99 F" gives {"101", "99"}. Null input,
	 * or a first token without exactly one dash, gives {"", ""}.
	 */
	private String[] parseGameResults(String result){

		String[] scores = {"",""};
		if(result != null){
			String[] split1 = result.split(" ");
			String[] split2 = split1[0].split("-");
			if(split2.length == 2){
				scores[0] =split2[0];
				scores[1] = split2[1];
			}
		}

		return scores;
	}

	@Override
	public void onCalendarClick(CalendarView view, GregorianCalendar selectedDate) {

	}

	@Override
	public void onMonthChanged(CalendarView view, GregorianCalendar currentDate) {
		String monthString = monthNameFormat.format(currentDate.getTime());
		this.titlebar.setCenterTitle(monthString);
	}

	@Override
	public void onClick(View v) {

		if (v.equals(buttonDecrementMonth) && data.hasEventBeforeMonth(calendar.getCurrentMonth())) {


			calendar.decrementMonth();


		} else if (v.equals(buttonIncrementMonth) && data.hasEventAfterMonth(calendar.getCurrentMonth())) {

			calendar.incrementMonth();

		} else if (calDownloadButton != null && v.equals(calDownloadButton)) {

			// A schedule download URL in the data takes priority. The device-calendar subscription
			// runs only when that URL is empty or the data is not GameCalendarData.
			if (data instanceof GameCalendarData && !TextUtils.isEmpty(((GameCalendarData) data).scheduleDownloadUrl)) {
				YCUrlResolver.get().resolveUrl(((GameCalendarData) data).scheduleDownloadUrl, v.getContext());
				return;
			} else {
				addToCalendar();
			}

		} else if (watchButton != null && v.equals(watchButton)) {

			// Plays the first media item of the game stored on the watch button by selectDay.
			final ScheduleGame game = (ScheduleGame) watchButton.getTag();

			if (game.mediaList != null && !game.mediaList.isEmpty()) {
				MediaActivity.playMediaItem(this, game.mediaList.get(0), getResources().getString(R.string.analytics_res_major_video_vod));
			}

		} else if (button != null && v.equals(button)) {

			// button is the one from the last selectDay, so its tag is the game now in the pane.
			final ScheduleGame game = (ScheduleGame) button.getTag();

			// if the game is over, show box score, else open game's the tickets link
			if (game.type == ScheduleGame.Type.FINAL) {
				Intent intent = null;
				if (Config.isNHLApp() || Config.isAHLApp()) {
					intent = new Intent(this, GameStatsTabActivity.class);
					intent.putExtra("Game stats tab activity extra selected type", 0);
					intent.putExtra("Game stats tab activity extra game id", game.id);
				} else if (Config.isNCAAApp() && !game.disable_boxscore) {
					intent = new Intent(this, NCAABoxScoreActivity.class);
					intent.putExtra("Gametracker activity extra game id", game.id);
				}  else if(Config.isNBAFeature()||Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()){
                    intent = new Intent(this, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                    intent.putExtra("Game stats tab activity extra game id", game.id);
                } else {
					intent = new Intent(CalendarActivity.this, BoxScoreActivity.class);
					intent.putExtra("Gametracker activity extra game id", game.id);
				}
				startActivity(intent);
			} else {
				// Links the app's URL resolver recognizes are resolved directly. Any other tickets
				// URL opens in WebActivity, titled with the upper-cased tickets label and tagged
				// for analytics with the game id.
				YCUrl url = new YCUrl(game.tickets_url);
				if (url.isYCLink()) {
					// open the belravel deep link 
					YCUrlResolver.get().resolveUrl(url, this);
				} else {
					/*
						open the tickets link in the web view.  pass along a 'major resource' key
						so the web view can populate the major resource tag for analytics.
					 */
					Intent intent = new Intent(this, WebActivity.class);
					intent.putExtra("Web activity extra url", game.tickets_url);
					intent.putExtra("Web activity extra title", game.tickets_label.toUpperCase(Locale.US));
					intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_tickets));
					intent.putExtra("Web activity extra analytics minor res", game.id);
					if(BelravelAccountManager.isUserAuthenticated()) {
						BelravelAccountManager.getUserEmail();
					}
					startActivity(intent);
				}
			}

		} else if (v.getTag() instanceof ScheduleGame) {

			ScheduleGame game = (ScheduleGame) v.getTag();

			if (!TextUtils.isEmpty(game.getCardData().getClickthroughURL())) {
				YCUrlResolver.get().resolveUrl(game.getCardData().getClickthroughURL(), this);
				return;
			}

			Intent intent = null;
			if (Config.isNHLApp() || Config.isAHLApp()) {
				intent = new Intent(this, GameStatsTabActivity.class);
				intent.putExtra("Game stats tab activity extra selected type", 0);
				intent.putExtra("Game stats tab activity extra game id", game.id);
			} else if (Config.isNCAAApp()) {
				intent = new Intent(this, NCAABoxScoreActivity.class);
				intent.putExtra("Gametracker activity extra game id", game.id);
			} else if(Config.isNBAFeature()||Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()){
                intent = new Intent(this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra("Game stats tab activity extra game id", game.id);
            } else {
				intent = new Intent(CalendarActivity.this, BoxScoreActivity.class);
				intent.putExtra("Gametracker activity extra game id", game.id);
			}
			startActivity(intent);

		} else if (v.getTag() instanceof ScheduleGame) {
			ScheduleGame game = (ScheduleGame) v.getTag();
			Intent intent;
			if (Config.isNHLApp() || Config.isAHLApp()) {
				intent = new Intent(this, GameStatsTabActivity.class);
				intent.putExtra("Game stats tab activity extra selected type", 0);
				intent.putExtra("Game stats tab activity extra game id", game.id);
			} else if (Config.isNCAAApp()) {
				intent = new Intent(this, NCAABoxScoreActivity.class);
				intent.putExtra("Gametracker activity extra game id", game.id);
			} else if(Config.isNBAFeature()||Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()){
                intent = new Intent(this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra("Game stats tab activity extra game id", game.id);
            } else {
				intent = new Intent(CalendarActivity.this, BoxScoreActivity.class);
				intent.putExtra("Gametracker activity extra game id", game.id);
			}
			startActivity(intent);
		}
		
		// The superclass also handles every click, except the two early returns above.
		super.onClick(v);
	}

	/**
	 * Sets up an auto-sync calendar with all of the games in the returned schedule
	 */
	private void addToCalendar() {
        try {
			final Account syncAccount = getSyncAccount();
			if (syncAccount == null || data == null || !(data instanceof GameCalendarData)) {
				DLog.v("ERROR ADDING GAMES TO CALENDAR.  ACCOUNT IS NULL? "+(syncAccount==null)+", DATA IS NULL " + ( data == null ));
				return;
			}
            final String calName = ((GameCalendarData) data).team.fullName + " Schedule";
            // Taken when the method runs; after a successful sync, "View Events" opens the system
            // calendar at this instant.
            final long nextEventTime = System.currentTimeMillis();


            // Read is requested before write, one per round, because each request returns
            // immediately.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                // Request permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, REQUEST_READ_CALENDAR);
                return;
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                // Request permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, REQUEST_WRITE_CALENDAR);
                return;
            }


            Popup.actionPopup(CalendarActivity.this, "", "Subscribe to the calendar \"" + calName + "\"?",new Runnable(){
                public void run(){
                	postShowSpinner();
                	// Disabled so the sync cannot start twice; re-enabled when the listener
                	// reports. The re-enable goes through runOnUiThread because the listener may
                	// not run on the main thread.
                	calDownloadButton.setEnabled(false);

                    CalendarUpdateSyncAdapter.updateCalendar(CalendarActivity.this, syncAccount, new CalendarSyncListener() {
                        @Override
                        public void onCalendarSyncComplete(boolean success) {
                        	postHideSpinner();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									calDownloadButton.setEnabled(true);
								}
							});
                            if (success) {

                                Popup.actionPopup(CalendarActivity.this, "", "The calendar " + calName + " has been added", new Runnable() {
                                    @Override
                                    public void run() {
                                        // Builds the CalendarContract "time/<millis>" URI; viewing
                                        // it opens the device calendar app at nextEventTime.
                                        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                                        builder.appendPath("time");
                                        ContentUris.appendId(builder, nextEventTime);
                                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                        .setData(builder.build());

                                        startActivity(intent);
                                    }
                                }, "View Events", new Runnable() {
                                	@Override
                                    public void run() {

                                    }
                                }, "OK");


                                // After success, the update receiver component is enabled,
                                // automatic sync is turned on for the "<package>.provider"
                                // authority, and repeating updates are scheduled.
                                ComponentName receiver = new ComponentName(CalendarActivity.this, CalendarUpdateSyncReceiver.class);
                                PackageManager pm = getPackageManager();

                                pm.setComponentEnabledSetting(receiver,
                                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                        PackageManager.DONT_KILL_APP);
                                ContentResolver.setSyncAutomatically(syncAccount, getPackageName() + ".provider", true);

                                CalendarUpdateSyncReceiver.scheduleCalendarUpdates(CalendarActivity.this);

                            } else {

                                Popup.popup(CalendarActivity.this, "Error", "There was an error adding games to your calendar");

                            }
                        }
                    }, 0L, true);

                }
            }, "Subscribe", new Runnable(){
                public void run(){}
            }, "Cancel");


		}
		catch (Exception e) {
			DLog.e("Error adding games to calendar", e);
			Popup.popup(CalendarActivity.this, "Error", "There was an error adding games to your calendar");
		}
	}
	
	/**
	 * addAccountExplicitly returns true only when it creates the account, which is then returned.
	 * If it fails, for example because the account already exists, GET_ACCOUNTS is needed to look
	 * it up. Without that permission, a request starts and the method returns null; with it, the
	 * first account of the sync type is returned, or null if there is none.
	 */
	public Account getSyncAccount() {
		
		Account account = new Account(getString(R.string.CALENDAR_SYNC_ACCOUNT), getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));

	    AccountManager accountManager = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);

	    if (accountManager.addAccountExplicitly(account, null, null)) {
	        return account;
	    } else {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                // Request permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_GET_ACCOUNTS);

            } else {
                Account accounts[] = accountManager.getAccountsByType(getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
                if (accounts.length > 0){
                    return accounts[0];
                }
            }

		}
	    
	    return null;
	    
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// retry once one of the account or calendar permission requests is granted
		if (requestCode == REQUEST_GET_ACCOUNTS ||  requestCode == REQUEST_WRITE_CALENDAR ||  requestCode == REQUEST_READ_CALENDAR) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				addToCalendar();
			}
		}
	}

	/**
	 * These hooks return the same WebActivity class and extra keys that onClick writes inline for
	 * the tickets link.
	 */
	protected Intent getIntentForWebActivity() {
		return new Intent(this, WebActivity.class);
	}

	protected String getIntentExtraUrlKeyForWebActivity() {
		return "Web activity extra url";
	}
	
	protected String getIntentExtraTitleKeyForWebActivity() {
		return "Web activity extra title";
	}

	protected String getIntentExtraResourceMajorKeyForWebActivity() {
	    return "Web activity extra analytics major res";
	}

	protected String getIntentExtraResourceMinorKeyForWebActivity() {
		return "Web activity extra analytics minor res";
	}

	/**
	 * Jumps to the month of the next upcoming game only when the shown month has no game, and
	 * returns whether it moved. With no upcoming game, the calendar stays where it is.
	 */
	protected boolean selectNextMonthWithGame(){
		if(!data.hasEventInCurrentMonth() && data.getNextFutureEvent() != null) {
			calendar.setMonth(data.getNextFutureEvent().date_cal);
            return true;
		}
        return false;
	}

	@Override
	public void onImageRetreived(String url, final Bitmap img, Object data) {
		// replace the logo when the image loads
		if (data instanceof ScheduleGame) {
			final ScheduleGame game = (ScheduleGame) data;

			View detailContainer = findViewById(R.id.calendar_detail_frame);

			if (detailContainer != null) {
				View itemView = detailContainer.findViewById(R.id.calendar_item_view);

				// Comparing tags by identity drops logos that arrive after the pane has moved to
				// another game.
				if (itemView != null && img != null && itemView.getTag() == game) {

					String opponentImgUrl = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                    int imageID;
                    // A URL that is not one of the opponent's logo URLs is taken as the own team's
                    // logo, and goes right for home games. An opponent logo goes right for away
                    // games. For example, a home game plus the opponent's LogoFactory URL gives
                    // rightTeam = false, so the left slot.
                    boolean rightTeam = !url.equals(opponentImgUrl) && !url.equals(game.opponentLogoUrl) ?  game.home : !game.home ;
                    if (rightTeam) {
						imageID = R.id.schedule_item_logo_right;
					} else {
                        imageID = R.id.schedule_item_logo_left;
					}
					format.formatImageView(itemView, imageID, img);
					// The slot was hidden while the fetch ran, so it has to be made visible again.
					format.setViewVisibility(itemView, imageID, View.VISIBLE);

				} else {
					DLog.v("row or image is null!");
				}
			} else {
				DLog.v("detailGroup is null!");
			}

		}
	}

	@Override
	public String getAnalyticsMinorString() {
		// D League apps report the team id as the analytics minor string when it is known; every
		// other case uses the superclass value.
		if (Config.isNBADLeagueApp() && team != null && team.id != null) {
			return this.team.id;
		} else {
			return super.getAnalyticsMinorString();
		}
	}


    @Override
    public void onBackPressed() {

        if(getApplicationContext() instanceof YinzLifecycleCallbacks)
        {
            // The application can take over the back press; the default back handling runs only
            // when its callback returns false.
            if(!((YinzLifecycleCallbacks)getApplicationContext()).onBackPressed(this))
            {
                super.onBackPressed();
            }
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(getApplicationContext() instanceof YinzLifecycleCallbacks)
        {
            ((YinzLifecycleCallbacks)getApplicationContext()).onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(getApplicationContext() instanceof YinzLifecycleCallbacks)
        {
            ((YinzLifecycleCallbacks)getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
        }

    }

	@Override
	protected int getAnalyticsMajorResource() {
		
		// Analytics major resource for this screen.
		return R.string.analytics_res_major_calendar;
		
	}
	
	@Override
	protected int getLoadingPath() {
		
		// String resource holding the path that the loading base class fetches the calendar data
		// from.
		return R.string.LOADING_PATH_CALENDAR;
		
	}
	
    
}
