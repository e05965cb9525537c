/*
 * Shows a month calendar of league games and, for a chosen day, a swipeable page for each game
 * played that day. Parsed feed data is held as a LeagueCalendarData keyed by Event.EventDate,
 * where each day maps to a list of games. The CalendarView asks getDay for every cell and reports
 * taps through selectDay. selectDay rebuilds the HorizontalFlingerLayout with one detail page per
 * game. The flinger's callbacks keep the PageControl dots in step with the pages, and tapping a
 * game page opens a stats or box score screen chosen by build configuration.
 */
package com.belravel.nba.mobile.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.calendar.CalendarAdapter;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.calendar.OnCalendarChangeListener;
import com.belravel.common.android.ui.calendar.OnCalendarClickListener;
import com.belravel.common.android.ui.flinger.FlingerListener;
import com.belravel.common.android.ui.flinger.HorizontalFlingerLayout;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.calendar.data.LeagueCalendarData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.depth.PageControl;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class LeagueCalendarActivity extends CalendarActivity implements View.OnClickListener, CalendarAdapter, OnCalendarChangeListener, OnCalendarClickListener, FlingerListener
{
    /**
     * Dots indicator that mirrors the flinger: its count is set in onChildCountChanged, and its
     * selection is set in onSelectedChildChanged and reset to the first dot at the end of
     * selectDay.
     */
    private PageControl page_control;

    /**
     * Horizontal pager holding one inflated detail page per game of the selected day; this
     * activity is registered as its FlingerListener in populateViews.
     */
    private HorizontalFlingerLayout detail_frame;
    /**
     * Display width in pixels, used as the minimum width of each detail page so that one game page
     * spans the screen.
     */
    private int screenWidth;

	@Override
    protected void onCreate(Bundle bundle)
    {
		// The width is measured before super.onCreate, so the field already holds the display
		// width when the parent's creation code runs.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		
		super.onCreate(bundle);
	}
	
	@Override
    protected int getLoadingPath()
	{
	    // D-League and NBL builds load the league calendar path; every other build falls through
	    // to the general calendar path.
	    if( Config.isNBADLeagueApp() || Config.isNBLApp())
		return R.string.LOADING_PATH_LEAGUE_CALENDAR;
	 
        DLog.v("Returning /Game/Calendar");
	    
	    return R.string.LOADING_PATH_CALENDAR;
	}
	
    @Override
    protected void loadWithNode(Node node)
    {
        DLog.v("Received data");
        // Replaces the shared data field; getDay and selectDay both cast it to LeagueCalendarData,
        // so storing any other type here would make those casts throw.
        data = new LeagueCalendarData(node);
    }

    @Override
    protected void populateViews()
    {
        // Wires the calendar to this activity as its adapter and its change and click listener, so
        // cell views come from getDay and day taps arrive in selectDay.
        setContentView(R.layout.event_calendar_activity);
        
        calendar = (CalendarView) this.findViewById(R.id.calendar_calendar);
        calendar.setOnCalendarChangeListener(this);
        calendar.setOnCalendarClickListener(this);
        calendar.setCalendarAdapter(this);
        
        page_control = (PageControl) findViewById(R.id.detail_dots);
        
        detail_frame = (HorizontalFlingerLayout) this.findViewById(R.id.detail_flinger);
        detail_frame.setFlingerListener(this);
    }
    
    @Override
    public View getDay(GregorianCalendar cal, boolean in_month, boolean selected, boolean today) 
    {
        // Until data has been loaded, no cell view is produced.
        if(data == null)
            return null;
        
        // Each cell is square, CAL_CELL_WIDTH on both sides.
        View result = inflate.inflate(R.layout.calendar_day, null);
        result.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_WIDTH));
        
        LeagueCalendarData event_calendar = (LeagueCalendarData) data;
        Event.EventDate thisDate = new Event.EventDate(cal);
        // When contains is false, events is not used further, so a missing key needs no null
        // handling below.
        boolean contains = event_calendar.containsKey(thisDate);
        List events = (List) event_calendar.get(thisDate);

        // The first pass sets the base background and writes the day number into either the
        // in-month or the out-of-month date label, hiding the other date labels.
        if(in_month)
        {
            result.setBackgroundResource(R.drawable.cal_cell_in_mob);
            format.formatTextView(result, R.id.calendar_day_date_in, cal.get(GregorianCalendar.DATE) + "");

            format.setViewVisibility(result, R.id.calendar_day_date_in, View.VISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_date_out, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_event, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_home, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_away, View.GONE);
        }
        else
        {
            result.setBackgroundResource(R.drawable.cal_cell_out_mob);
            format.formatTextView(result, R.id.calendar_day_date_out, cal.get(GregorianCalendar.DATE) + "");
            
            format.setViewVisibility(result, R.id.calendar_day_date_in, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_out, View.VISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_date_event, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_home, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_away, View.GONE);
        }
        
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the selection and today markers keep
        // their layout space when hidden.
        format.setViewVisibility(result, R.id.calendar_day_selected, selected ? 0 : 4);
        format.setViewVisibility(result, R.id.calendar_day_today, today ? View.VISIBLE : 4);
        
        // All result and opponent labels are reset to invisible before the event branch decides
        // which of them to show.
        format.setViewVisibility(result, R.id.calendar_day_result_home, View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_opponent_home, View.INVISIBLE);
        
        format.setViewVisibility(result, R.id.calendar_day_result_away, View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_opponent_away, View.INVISIBLE);
        
        format.setViewVisibility(result, R.id.calendar_day_result_out, View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_opponent_out, View.INVISIBLE);
        
        // The home and away date labels change from GONE to INVISIBLE here, so they reserve space
        // even on days without games.
        format.setViewVisibility(result, R.id.calendar_day_date_away, View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_date_home, View.INVISIBLE);
        
        // The background is chosen again: out-of-month cells keep the out style, in-month days
        // without games use the plain style, and game days use a drawable looked up by name at
        // runtime. If that lookup returns 0 or less, the background set earlier stays.
        if(!in_month)
        {
            result.setBackgroundResource(R.drawable.cal_cell_out_mob);
        }
        else if(!contains)
        {
            result.setBackgroundResource(R.drawable.cal_cell_in_mob);
        }
        else
        {
            int bg_res_id = ResourceCache.retrieveDrawableResourceId(this, "cal_cell_event_mob");
            if(bg_res_id > 0)
                result.setBackgroundResource(bg_res_id);
        }
        
        // A game day is tagged with its first event and shows a count label. For example, three
        // games give "3 GMS", written to the opponent_home label inside the month or to
        // opponent_out outside it; a day without games is tagged "BYE".
        if(contains)
        {
            result.setTag(events.get(0));
            if(!in_month)
            {
                format.formatTextView(result, R.id.calendar_day_opponent_out, events.size() +" GMS");
                format.formatTextView(result, R.id.calendar_day_date_out, cal.get(GregorianCalendar.DATE) + "");
            }
            else
            {
                format.formatTextView(result, R.id.calendar_day_opponent_home, events.size() +" GMS");
                format.formatTextView(result, R.id.calendar_day_date_home, cal.get(GregorianCalendar.DATE) + "");
            }
            
            // On game days the day number moves from the plain date label to the home label (in
            // month) or stays on the out label (out of month).
            format.setViewVisibility(result, R.id.calendar_day_date_in, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_out, !in_month ? View.VISIBLE : View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_home, in_month ? View.VISIBLE : View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_away, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_out, !in_month ? View.VISIBLE : View.GONE);
            
            format.setViewVisibility(result, R.id.calendar_day_result_home, View.INVISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_opponent_home, View.VISIBLE);
            
            format.setViewVisibility(result, R.id.calendar_day_result_away, View.INVISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_opponent_away, View.INVISIBLE);
            
            format.setViewVisibility(result, R.id.calendar_day_result_out, View.INVISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_opponent_out, !in_month ? View.VISIBLE : View.INVISIBLE);
        }
        else
            result.setTag("BYE");

        return result;
    }

    @Override
    public void selectDay(GregorianCalendar cal)
    {
        // Without loaded data a day tap does nothing.
        if(data == null)
            return;
        
        detail_frame.removeAllViews();
        
        LeagueCalendarData league_calendar = (LeagueCalendarData) data;
        Event.EventDate thisDate = new Event.EventDate(cal);
        
        // Days without games hide both the pager and the dots and return early, leaving the pager
        // empty.
        if(!league_calendar.containsKey(thisDate))
        {   
            detail_frame.setVisibility(View.GONE);
            page_control.setVisibility(View.GONE);
            return;
        }
        else
        {
            detail_frame.setVisibility(View.VISIBLE);
            page_control.setVisibility(View.VISIBLE);
        }
        
        detail_frame.removeAllViews();
        // The stored list is raw and is cast through List to List<ScoresGame>; any element that is
        // not a ScoresGame throws ClassCastException when the loop reads it.
        for(ScoresGame game : ((List<ScoresGame>) (List) league_calendar.get(thisDate)))
        {
            DLog.v("Calendar", "display game " + game.home_team.fullName + " vs " + game.away_team.fullName);
            
            // Each game gets its own page containing two alternative layouts, final and regular;
            // exactly one is made visible, and game_view points to it so later lookups fill that
            // layout.
            View view = inflate.inflate(R.layout.calendar_detail_view, null);
            
            View final_view = view.findViewById(R.id.calendar_item_view_final);
            View reg_view = view.findViewById(R.id.calendar_item_view);

            View game_view;
            // Final games show scores and hide team records.
            if(game.state == ScoresGame.GameState.FINAL)
            {
                final_view.setVisibility(View.VISIBLE);
                reg_view.setVisibility(View.GONE);
                game_view = final_view;

                format.setViewVisibility(view, R.id.schedule_item_left_team_score, View.VISIBLE);
                format.setViewVisibility(view, R.id.schedule_item_right_team_score, View.VISIBLE);

                format.setViewVisibility(view, R.id.schedule_item_left_team_record, View.GONE);
                format.setViewVisibility(view, R.id.schedule_item_right_team_record, View.GONE);
            }
            else
            {
                final_view.setVisibility(View.GONE);
                reg_view.setVisibility(View.VISIBLE);
                game_view = reg_view;

                game_view.findViewById(R.id.schedule_item_left_team_score).setVisibility(View.VISIBLE);
                game_view.findViewById(R.id.schedule_item_right_team_score).setVisibility(View.VISIBLE);

                game_view.findViewById(R.id.schedule_item_left_team_record).setVisibility(View.GONE);
                game_view.findViewById(R.id.schedule_item_right_team_record).setVisibility(View.GONE);

                // In the regular layout the TV label is hidden.
                game_view.findViewById(R.id.schedule_item_left_tv).setVisibility(View.GONE);
            }

            // The away team is always placed on the left and the home team on the right, with
            // names upper-cased.
            format.formatTextView(game_view, R.id.schedule_item_left_team, game.away_team.name.toUpperCase());
            format.formatTextView(game_view, R.id.schedule_item_right_team, game.home_team.name.toUpperCase());

            format.formatTextView(game_view, R.id.schedule_item_left_time, game.date_formatted);

            // NRL and NBL builds replace the divider between the logos with "v".
            if( Config.isNRLApp() || Config.isNBLApp() )
                    format.formatTextView( game_view, R.id.schedule_item_logo_divider, "v" );

            // Previews show team records and the start time and hide scores. Every other state
            // shows both scores and puts state_string in the right-hand time slot.
            if(game.state == ScoresGame.GameState.PREVIEW)
            {
                format.formatTextView(game_view, R.id.schedule_item_right_team_record, game.home_team.record, true);
                format.formatTextView(game_view, R.id.schedule_item_left_team_record, game.away_team.record, true);

                format.formatTextView(game_view, R.id.schedule_item_right_time, game.time_formatted);

                game_view.findViewById(R.id.schedule_item_left_team_score).setVisibility(View.GONE);
                game_view.findViewById(R.id.schedule_item_right_team_score).setVisibility(View.GONE);
            }
            else
            {
                format.formatTextView(game_view, R.id.schedule_item_left_team_score, game.away_team.score, true);
                format.formatTextView(game_view, R.id.schedule_item_right_team_score, game.home_team.score, true);

                format.formatTextView(game_view, R.id.schedule_item_right_time, game.state_string);

                game_view.findViewById(R.id.schedule_item_left_team_record).setVisibility(View.GONE);
                game_view.findViewById(R.id.schedule_item_right_team_record).setVisibility(View.GONE);
            }

            // A logo is loaded with Picasso only when LogoFactory returns a non-empty URL;
            // otherwise the ImageView keeps whatever the layout gives it.
            String awayLogoUrl = LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT);
            String homeLogoUrl = LogoFactory.logoUrl(game.home_team.triCode, LogoFactory.BackgroundType.LIGHT);
            if (!TextUtils.isEmpty(awayLogoUrl)) {
                Picasso.get().load(awayLogoUrl).into(((ImageView) game_view.findViewById(R.id.schedule_item_logo_left)));
            }
            if (!TextUtils.isEmpty(homeLogoUrl)) {
                Picasso.get().load(homeLogoUrl).into(((ImageView) game_view.findViewById(R.id.schedule_item_logo_right)));
            }

            // The game is stored in the view's tag so that onClick can tell which game page was
            // tapped.
            game_view.setTag(game);
            game_view.setOnClickListener(this);

            // One button view per headline button is appended to game_buttons_frame. Its icon is
            // hidden when there is no image URL, and a tap passes the button's ycUrl to
            // YCUrlResolver with this activity.
            LinearLayout rl = (LinearLayout) view.findViewById(R.id.game_buttons_frame);
            if (game.buttons.size() > 0) {
                for (final BoxScoreData.HeadlineButton button : game.buttons) {
                    View rl_button = LayoutInflater.from(this).inflate(R.layout.game_button, rl, false);
                    if (!TextUtils.isEmpty(button.ImageURL)) {
                        Picasso.get().load(button.ImageURL).into(((ImageView) rl_button.findViewById(R.id.game_button_icon)));
                    } else {
                        rl_button.findViewById(R.id.game_button_icon).setVisibility(View.GONE);
                    }
                    ((TextView) rl_button.findViewById(R.id.game_button_text)).setText(button.title);

                    rl_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YCUrlResolver.get().resolveUrl(button.ycUrl, LeagueCalendarActivity.this);
                        }
                    });
                    rl.addView(rl_button);
                }
            }

            // Without this minimum width a page would wrap its content instead of filling the
            // pager.
            view.setMinimumWidth(screenWidth);
            
            detail_frame.addView(view);
        }


        // After the pages are built, the dot selection is reset to the first page; the dot count
        // itself comes from onChildCountChanged.
        detail_frame.setVisibility(View.VISIBLE);
        page_control.setSelected(0);
    }

    /**
     * Opens WebActivity on the game's tickets URL, with the tickets label upper-cased in the US
     * locale so the result does not vary with device language, and passes analytics resource names
     * keyed by the game id.
     */
    private void onClickTicket(ScoresGame game) {
        Intent next_intent = new Intent(this, WebActivity.class);
        next_intent.putExtra("Web activity extra url", game.getTicketsUrl());
        next_intent.putExtra("Web activity extra title", game.getTicketsLabel().toUpperCase(Locale.US));
        next_intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_tickets));
        next_intent.putExtra("Web activity extra analytics minor res", game.getId());
        startActivity(next_intent);
    }

    @Override
    public void onClick(View v)
    {
        // Only views whose tag is a ScoresGame are handled here; any other tag, including a null
        // tag, goes to the parent's onClick.
        if(v.getTag() instanceof ScoresGame)
        {
            ScoresGame game = (ScoresGame) v.getTag();
            Intent next_intent;
            // NBA-feature, WNBA and NBL builds open the game stats tabs on tab 0; other builds
            // open the box score screen. Both pass game_id, but under different extra keys.
            if(Config.isNBAFeature() || Config.isWNBAApp() || Config.isNBLApp())
            {
                next_intent = new Intent(this, GameStatsTabActivity.class);
                next_intent.putExtra("Game stats tab activity extra selected type", 0);
                next_intent.putExtra("Game stats tab activity extra game id", game.game_id);
            }
            else
            {
                next_intent = new Intent(this, BoxScoreActivity.class);
                next_intent.putExtra("Gametracker activity extra game id", game.game_id);
            }
            // The intent is launched with super.startActivity, the parent's implementation.
            super.startActivity(next_intent);
        }
        else
            super.onClick(v);
    }

    /**
     * The dot count is set first and the selection is then forwarded, so the selected dot always
     * falls within the new total.
     */
    @Override
    public void onChildCountChanged(int total, int selected)
    {
        page_control.setNumberOfDots(total);
        onSelectedChildChanged(selected);
    }

    @Override
    public void onSelectedChildChanged(int selected)
    {
        page_control.setSelected(selected);
        
    }

    /**
     * Taps on the flinger itself are ignored; each game page handles its own clicks through
     * onClick.
     */
    @Override
    public void onFlingerClicked() 
    {
    }
}
