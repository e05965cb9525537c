package com.belravel.nba.mobile.home;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen activity. The stat picker views register this activity as their click listener, so
 * it also handles picker taps.
 */
public class HomeActivity extends GeoFencedVenueActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener
{
    /**
     * Static, so one setting applies to every instance. It defaults to false, which leaves the tap
     * text untouched.
     */
    public static boolean TAP_TEXT_ENABLED;

    private HomeData homeData;

    private String leftGameId;

    private ListView list;

    /**
     * Fills one headline box view from a box score. The stat_pickers list is reused between calls:
     * it is cleared and refilled with the picker views that received a leader stat.
     */
    private void updateBox(View v, BoxScoreData boxscore, ArrayList<TextView> stat_pickers)
    {
        final TextView match_up = v.findViewById(R.id.headline_score_bar_matchup);
        // The CLE app has its own layout logic, and nothing below runs for it.
        if("NBA_CLE".equals(Config.APP_ID))
        {
            updateCleBox(v, boxscore, stat_pickers);
            return;
        }

        switch(boxscore.box_state)
        {
            // Before the game, logos and the timeout areas are shown, but the score views and
            // timeout dots are hidden. The line shows the scheduled date and time.
            case PREVIEW:
            {
                if (!Config.isMLSApp())
                {
                    v.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                }

                ImageView away_icon = (ImageView) v.findViewById(R.id.headline_score_bar_logo_away);
                away_icon.setVisibility(View.VISIBLE);
                ImageView home_icon = (ImageView) v.findViewById(R.id.headline_score_bar_logo_home);
                home_icon.setVisibility(View.VISIBLE);

                v.findViewById(R.id.headline_score_bar_score_away_view).setVisibility(View.GONE);
                v.findViewById(R.id.headline_score_bar_score_home_view).setVisibility(View.GONE);
                v.findViewById(R.id.headline_score_bar_to_away).setVisibility(View.VISIBLE);
                v.findViewById(R.id.headline_score_bar_to_home).setVisibility(View.VISIBLE);

                // NCAA shows only the opponent, prefixed "vs." at home and "@" away. Its logos
                // load from the team logo URLs instead of by tri-code.
                if (Config.isNCAAApp())
                {
                    if (boxscore.isHome)
                    {
                        match_up.setText("vs. " + boxscore.awayTeam.name);
                    }
                    else
                    {
                        match_up.setText("@ " + boxscore.homeTeam.name);
                    }
                    DLog.v("BOX_TEST", boxscore.awayTeam.name + " @ " + boxscore.homeTeam.name);

                    setNetworkIcon(home_icon, boxscore.homeTeam.logoUrl);
                    setNetworkIcon(away_icon, boxscore.awayTeam.logoUrl);
                }
                else
                {
                    // The away team is listed first. NRL separates the teams with " v ", and every
                    // other app uses " @ ".
                    if (Config.isNRLApp())
                    {
                        match_up.setText(boxscore.awayTeam.triCode + " v " + boxscore.homeTeam.triCode);
                    }
                    else
                    {
                        match_up.setText(boxscore.awayTeam.triCode + " @ " + boxscore.homeTeam.triCode);
                    }
                    // Logos are looked up by tri-code on a dark background and delivered to the
                    // icon through the main handler.
                    LogoFactory.logoForTriCode(boxscore.homeTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(home_icon), null);
                    LogoFactory.antiAliasLogo(home_icon);

                    LogoFactory.logoForTriCode(boxscore.awayTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(away_icon), null);
                    LogoFactory.antiAliasLogo(away_icon);

                }

                ((TextView) v.findViewById(R.id.headline_score_bar_line)).setText(boxscore.date_formatted + ", " + boxscore.time_formatted);

                ((LinearLayout) v.findViewById(R.id.headline_score_bar_to_dots_away)).setVisibility(View.GONE);
                ((LinearLayout) v.findViewById(R.id.headline_score_bar_to_dots_home)).setVisibility(View.GONE);

                if (Config.isWNBAApp())
                {
                    v.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                }
                break;
            }
            case CURRENT:
            case FINAL:
            {
                // Other apps hide the team logos while a game is live or final. MLS instead
                // switches to the separate final-state logo views and loads logos by tri-code.
                if (!Config.isMLSApp())
                {
                    ((ImageView) v.findViewById(R.id.headline_score_bar_logo_away)).setVisibility(View.GONE);
                    ((ImageView) v.findViewById(R.id.headline_score_bar_logo_home)).setVisibility(View.GONE);
                }
                else
                {
                    ImageView away_icon = (ImageView) v.findViewById(R.id.headline_score_bar_logo_away_final);
                    findViewById(R.id.headline_score_bar_logo_away_final).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.headline_score_bar_logo_away).setVisibility(View.GONE);
                    ImageView home_icon = (ImageView) v.findViewById(R.id.headline_score_bar_logo_home_final);
                    findViewById(R.id.headline_score_bar_logo_home_final).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.headline_score_bar_logo_home).setVisibility(View.GONE);

                    LogoFactory.logoForTriCode(boxscore.homeTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(home_icon), null);
                    LogoFactory.antiAliasLogo(home_icon);

                    LogoFactory.logoForTriCode(boxscore.awayTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(away_icon), null);
                    LogoFactory.antiAliasLogo(away_icon);
                }

                v.findViewById(R.id.headline_score_bar_score_away_view).setVisibility(View.VISIBLE);
                v.findViewById(R.id.headline_score_bar_score_home_view).setVisibility(View.VISIBLE);
                // A live game shows the timeout areas. A final game makes them INVISIBLE rather
                // than GONE, so they keep their space and the score bar layout does not shift.
                v.findViewById(R.id.headline_score_bar_to_away).setVisibility(boxscore.box_state == BoxScoreData.BoxState.CURRENT ? View.VISIBLE : View.INVISIBLE);
                v.findViewById(R.id.headline_score_bar_to_home).setVisibility(boxscore.box_state == BoxScoreData.BoxState.CURRENT ? View.VISIBLE : View.INVISIBLE);

                ((TextView) v.findViewById(R.id.headline_score_bar_score_away)).setText(boxscore.awayTeam.score);
                ((TextView) v.findViewById(R.id.headline_score_bar_score_home)).setText(boxscore.homeTeam.score);
                ((TextView) v.findViewById(R.id.headline_score_bar_line)).setText(boxscore.game_state);

                if(Config.isNRLApp())
                {
                    match_up.setText(boxscore.awayTeam.triCode + " v " + boxscore.homeTeam.triCode);
                }
                else
                {
                    match_up.setText(boxscore.awayTeam.triCode + " @ " + boxscore.homeTeam.triCode);
                }


                // Show and update the game score bar timeout dots.
                LinearLayout match_score_bar_to_away_label = (LinearLayout) v.findViewById(R.id.headline_score_bar_to_dots_away);
                LinearLayout match_score_bar_to_home_label = (LinearLayout) v.findViewById(R.id.headline_score_bar_to_dots_home);

                // These fill the timeout dot containers from each team's timeouts.
                getTimeouts(match_score_bar_to_away_label, boxscore.awayTeam.timeouts);
                getTimeouts(match_score_bar_to_home_label, boxscore.homeTeam.timeouts);
                // NCAA shows the full team names in a larger size
                if (Config.isNCAAApp())
                {
                    // This overwrites the matchup text set above with full team names in a larger
                    // 24 sp font.
                    String ncaa_match_up = boxscore.awayTeam.full_name + " @ " + boxscore.homeTeam.full_name;
                    match_up.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    match_up.setText(ncaa_match_up);
                }
                if (Config.isNRLApp())
                {
                    // NRL keeps tri-codes but uses the same larger 24 sp font as NCAA.
                    String ncaa_match_up = boxscore.awayTeam.triCode + " v " + boxscore.homeTeam.triCode;
                    match_up.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    match_up.setText(ncaa_match_up);
                }
                // MLS swaps the stat picker and leader panels for the goals panel.
                if (Config.isMLSApp())
                {
                    v.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.GONE);
                    v.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.GONE);
                    v.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.VISIBLE);

                    if (boxscore.scoringPeriods != null)
                    {
                        //up to three scoring plays of the first period are shown per team
                        List<BoxScoreScoringPlay> awayPlays = new ArrayList<BoxScoreScoringPlay>();
                        List<BoxScoreScoringPlay> homePlays = new ArrayList<BoxScoreScoringPlay>();
                        // Only the first scoring period is read. A non-null scoringPeriods must
                        // therefore hold at least one period, or get(0) throws.
                        List<BoxScoreScoringPlay> scoringPeriod = boxscore.scoringPeriods.get(0);
                        // Each play is sorted to home or away by its own isHome flag, and the
                        // original order is kept within each team.
                        for(BoxScoreScoringPlay sp : scoringPeriod)
                        {
                            if(sp.isHome)
                                homePlays.add(sp);
                            else
                                awayPlays.add(sp);
                        }

                        // Each team has three goal rows. Rows beyond the number of plays are
                        // hidden: two away plays fill goal_1 and goal_2 and hide goal_3. Plays
                        // past the third are dropped.
                        if(awayPlays.size() > 0)
                        {
                            BoxScoreScoringPlay first = awayPlays.get(0);
                            TextView tv1 = v.findViewById(R.id.boxscore_away_goal_1);
                            // The time is appended in parentheses with no space before it, for
                            // example "description(time)".
                            tv1.setText(first.description + "(" + first.time + ")");
                            if(awayPlays.size() > 1)
                            {
                                BoxScoreScoringPlay second = awayPlays.get(1);
                                TextView tv2 = v.findViewById(R.id.boxscore_away_goal_2);
                                tv2.setText(second.description + "(" + second.time + ")");
                                if(awayPlays.size() > 2)
                                {
                                    BoxScoreScoringPlay third = awayPlays.get(2);
                                    TextView tv3 = v.findViewById(R.id.boxscore_away_goal_3);
                                    tv3.setText(third.description + "(" + third.time + ")");
                                }
                                else
                                {
                                    v.findViewById(R.id.boxscore_away_goal_3).setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                v.findViewById(R.id.boxscore_away_goal_2).setVisibility(View.GONE);
                                v.findViewById(R.id.boxscore_away_goal_3).setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            v.findViewById(R.id.boxscore_away_goal_1).setVisibility(View.GONE);
                            v.findViewById(R.id.boxscore_away_goal_2).setVisibility(View.GONE);
                            v.findViewById(R.id.boxscore_away_goal_3).setVisibility(View.GONE);
                        }

                        if(homePlays.size() > 0)
                        {
                            BoxScoreScoringPlay first = homePlays.get(0);
                            TextView tv1 = v.findViewById(R.id.boxscore_home_goal_1);
                            tv1.setText(first.description + "(" + first.time + ")");
                            if(homePlays.size() > 1)
                            {
                                BoxScoreScoringPlay second = homePlays.get(1);
                                TextView tv2 = v.findViewById(R.id.boxscore_home_goal_2);
                                tv2.setText(second.description + "(" + second.time + ")");
                                if(homePlays.size() > 2)
                                {
                                    BoxScoreScoringPlay third = homePlays.get(2);
                                    TextView tv3 = v.findViewById(R.id.boxscore_home_goal_3);
                                    tv3.setText(third.description + "(" + third.time + ")");
                                }
                                else
                                {
                                    v.findViewById(R.id.boxscore_home_goal_3).setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                v.findViewById(R.id.boxscore_home_goal_2).setVisibility(View.GONE);
                                v.findViewById(R.id.boxscore_home_goal_3).setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            v.findViewById(R.id.boxscore_home_goal_1).setVisibility(View.GONE);
                            v.findViewById(R.id.boxscore_home_goal_2).setVisibility(View.GONE);
                            v.findViewById(R.id.boxscore_home_goal_3).setVisibility(View.GONE);
                        }
                    }

                    // MLS shows goals instead of stat leaders, so the stat pickers below are skipped
                    return;
                }
                else
                {
                    v.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.GONE);
                }
                break;
            }
            // Other states leave the score bar as it was, but the tap text and stat pickers below
            // are still updated.
            default:
                break;
        }

        if (TAP_TEXT_ENABLED)
        {
            updateTapText(v, boxscore.gameId == leftGameId, homeData);
        }

        final TextView stat_picker_left = (TextView) v.findViewById(R.id.headline_stat_picker_left);
        // All three pickers share this activity as click listener. The tag set below carries the
        // leader stat each one represents.
        stat_picker_left.setOnClickListener(this);
        final TextView stat_picker_center = (TextView) v.findViewById(R.id.headline_stat_picker_center);
        stat_picker_center.setOnClickListener(this);
        final TextView stat_picker_right = (TextView) v.findViewById(R.id.headline_stat_picker_right);
        stat_picker_right.setOnClickListener(this);

        //select the first stat picker element when none has been set up yet
        if(stat_pickers.isEmpty())
        {
            stat_picker_left.setSelected(true);
        }

        // This must stay after the isEmpty check. Once cleared, the list is always empty, so the
        // first picker would be reselected on every refresh.
        stat_pickers.clear();
        // Up to three leaders map to the left, center and right pickers, and any further leaders
        // are ignored. With two leaders, stat_pickers ends up holding the left and center pickers
        // only.
        if(boxscore.leaders.size() > 0)
        {
            LeaderGraphStatValue stat = boxscore.leaders.get(0);
            stat_picker_left.setText(stat.title);
            // The tag holds the stat object, so a later tap can find its data without looking it
            // up again.
            stat_picker_left.setTag(stat);
            stat_pickers.add(stat_picker_left);

            //set up the leaders if this stat has been selected
            if(stat_picker_left.isSelected())
            {
                // Selection state persists on the view across refreshes, so a picker the user
                // chose stays selected and its leaders are redrawn with the new data.
                setHeadlineStatLeader(stat_picker_left, stat_pickers, stat, v);
            }
        }
        if (boxscore.leaders.size() > 1)
        {
            LeaderGraphStatValue stat = boxscore.leaders.get(1);
            stat_picker_center.setText(stat.title);
            stat_picker_center.setTag(stat);
            stat_pickers.add(stat_picker_center);

            //set up the leaders if this stat has been selected
            if(stat_picker_center.isSelected())
            {
                setHeadlineStatLeader(stat_picker_center, stat_pickers, stat, v);
            }
        }
        if (boxscore.leaders.size() > 2)
        {
            LeaderGraphStatValue stat = boxscore.leaders.get(2);
            stat_picker_right.setText(stat.title);
            stat_picker_right.setTag(stat);
            stat_pickers.add(stat_picker_right);

            //set up the leaders if this stat has been selected
            if(stat_picker_right.isSelected())
            {
                setHeadlineStatLeader(stat_picker_right, stat_pickers, stat, v);
            }
        }
    }

}
