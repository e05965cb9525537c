/*
 * Shows a team page that the loading base class fills from a node: onCreate reads the team id from
 * the intent and the feature flags from the team_config node, loadWithNode turns the node into
 * TeamData, and populate renders the name, division, logo, standings table, stat rows, recent
 * games and leaders from that data. The root view stays invisible from populateViews until
 * populate has filled everything. A grid of navigation buttons, two per row, comes either from
 * server-supplied TeamButton entries or, when there are none, from the config flags. Leader and
 * stat layouts vary by league flags in Config and by tablet versus phone. Lifecycle events are
 * also forwarded to the application when it implements YinzLifecycleCallbacks.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageCache.ImageCacheListener;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.util.LeaderGraphStatValue.Leader;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.calendar.CalendarActivity;
import com.belravel.nba.mobile.depth.DepthChartActivity;
import com.belravel.nba.mobile.gamestats.schedule.GamestatsScheduleActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.injury.InjuryActivity;
import com.belravel.nba.mobile.lines.LinesActivity;
import com.belravel.nba.mobile.roster.CoachRosterActivity;
import com.belravel.nba.mobile.roster.SortRosterActivity;
import com.belravel.nba.mobile.gamestats.scores.ScoresActivity;
import com.belravel.nba.mobile.standings.NrlStandingsActivity;
import com.belravel.nba.mobile.standings.StandingsTabActivity;
import com.belravel.nba.mobile.statistics.TeamStatisticsActivity;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.nba.mobile.statistics.team.data.TeamData.NamedValueStatArray;
import com.belravel.nba.mobile.statistics.team.data.TeamData.TeamButton;
import com.belravel.nba.mobile.statistics.team.data.TeamLeaderData;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamActivity extends LoadingActivity implements AdobeManager.LoadingAdobeTracker
{

    /**
     * Intent extra key under which callers pass the team id; onCreate reads it with
     * getStringExtra.
     */
    public static String EXTRA_ID = "Team Id";

    /**
     * Team id from the launching intent, null when the extra is absent. It serves as the loading
     * id and is passed on to the stats, roster and injuries screens, and to the game tracker for
     * some leagues.
     */
    private String teamId;

    /**
     * Whole page content. It stays INVISIBLE from populateViews until populate finishes, so partly
     * filled views are never shown.
     */
    @BindView(R.id.team_activity_root) View rootView;

    @BindView(R.id.team_standings)
    ViewGroup teamStandings;
    @BindView(R.id.team_logo)
    ImageView logoView;

    @BindView(R.id.team_stat_row_frame)
    LinearLayout statRowsFrame;

    @BindView(R.id.leaders_frame)
    GridLayout leadersFrame;

    @BindView(R.id.team_stats_last_games_layout)
    LinearLayout lastGamesLayout;


    /**
     * Parsed page data. It is null until loadWithNode runs, and populate returns early while it is
     * null.
     */
    private TeamData teamData;

    /**
     * Switches for the fallback button set in setupTeamPageButtons. onCreate recomputes
     * includeSchedule, and loadTeamConfig may overwrite the others.
     */
    boolean includeSchedule = false;
    boolean includeRoster = true;
    boolean includeDepth = false;
    boolean includeCoaches = false;
    boolean includeFrontOffice = false;
    /**
     * Injuries are on by default only in NFL builds; an IncludeInjuries config entry overrides
     * this either way.
     */
    boolean includeInjuries = Config.isNFLApp();
    boolean includeScores = false;

    /**
     * Both specs use GridLayout.UNDEFINED, so each leader card added with them goes into the next
     * free cell rather than a fixed row or column. The same spec objects are shared by every
     * leader card.
     */
    private GridLayout.Spec teamColumnSpec = GridLayout.spec(GridLayout.UNDEFINED);
    private GridLayout.Spec teamRowSpec = GridLayout.spec(GridLayout.UNDEFINED);

    /**
     * Created in populateViews on the teamStandings container, and filled in populate only when
     * division data exists.
     */
    private StandingsStatsTable mStandingsStatsTable;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Intent getIntent = getIntent();
        teamId = getIntent.getStringExtra(EXTRA_ID);
        // The schedule button needs a team, so it is offered only when the intent carried an id.
        includeSchedule = teamId != null;

        // The id and the flags are set before super.onCreate, so anything the base class calls
        // during it already sees them set.
        loadTeamConfig();

        super.onCreate(savedInstanceState);
        // The application gets the creation event after the base setup, and only when it
        // implements YinzLifecycleCallbacks. onConfigurationChanged and onActivityResult forward
        // their events the same way.
        if (getApplicationContext() instanceof YinzLifecycleCallbacks)
        	((YinzLifecycleCallbacks)getApplicationContext()).onCreate(this,savedInstanceState);
    }

    @Override
    protected String getLoadingId() {
        // The team id keys the base class load; it is null when no id was passed.
        return teamId;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void loadWithNode(Node node)
    {
        DLog.v("Calling loadwithnode in RosterActivity");
        // All parsing happens in the TeamData constructor. Storing the result also makes
        // loadRequired return false.
        teamData = new TeamData(node);
    }

    @Override
    protected boolean loadRequired()
    {
        // A load is needed only until loadWithNode has produced teamData; after that the stored
        // data is reused.
        return teamData == null;
    }

    @Override
    protected void populateTitlebar(){
        super.populateTitlebar();
        // The base title bar is filled first, then its title is replaced with the team string
        // resource.
        setTitle(getString(R.string.team));
    }

    /**
     * Reads optional boolean entries from the team_config node; a flag whose entry is absent keeps
     * its field default. IncludeLines and IncludeDepthChart both write includeDepth, and
     * IncludeDepthChart is checked second, so it wins when both are present. For example,
     * IncludeLines true and IncludeDepthChart false leave includeDepth false.
     */
    private void loadTeamConfig(){
        Node config = ConfigLoader.retrieveConfig("team_config");
        if (config.hasChildWithName("IncludeRoster")){
            includeRoster = config.getBooleanChildWithName("IncludeRoster");
        }
        if (config.hasChildWithName("IncludeLines")){
            includeDepth = config.getBooleanChildWithName("IncludeLines");
        }
        if (config.hasChildWithName("IncludeDepthChart")){
            includeDepth = config.getBooleanChildWithName("IncludeDepthChart");
        }
        if (config.hasChildWithName("IncludeInjuries")){
            includeInjuries = config.getBooleanChildWithName("IncludeInjuries");
        }
        if (config.hasChildWithName("IncludeCoaches")){
            includeCoaches = config.getBooleanChildWithName("IncludeCoaches");
        }
        if (config.hasChildWithName("IncludeFrontOffice")){
            includeFrontOffice = config.getBooleanChildWithName("IncludeFrontOffice");
        }
        if (config.hasChildWithName("IncludeScores")){
            includeScores = config.getBooleanChildWithName("IncludeScores");
        }
    }

    @Override
    protected void populateViews()
    {
        // The layout is inflated and bound here, so the ButterKnife fields are null before
        // populateViews has run.
        setContentView(R.layout.team_activity);
        ButterKnife.bind(this);
        rootView.setVisibility(View.INVISIBLE);

        mStandingsStatsTable = new StandingsStatsTable(this, teamStandings);
    }


    @Override
    protected void populate()
    {
        // Nothing is rendered until loadWithNode has supplied data, and the root stays invisible
        // meanwhile.
        if (teamData == null){
            return;
        }
        populateTitlebar();
        setupTeamPageButtons();

        format.formatTextView(rootView, R.id.team_stats_team_name, teamData.name);

        // The standings table gets the first division entry plus the division's teams. With a null
        // or empty division, the whole standings container is removed from the layout.
        if(teamData.division != null && !teamData.division.isEmpty()) {
            mStandingsStatsTable.populateData(teamData.division.get(0), teamData.division.teams);
        } else {
            setViewVisibility(teamStandings, View.GONE);
        }

        // The division line depends on the league build. NBA D-League and NBL show the description
        // in upper case, and NRL hides the line. Other leagues show the division heading plus a
        // suffix, so heading Atlantic becomes ATLANTIC DIVISION. In that last case, with no
        // division, the text view is left as inflated.
        if (Config.isNBADLeagueApp() || Config.isNBLApp()) {
            format.formatTextView(rootView, R.id.team_stats_team_division, teamData.description.toUpperCase());
        } else if (Config.isNRLApp()){
            ((TextView) findViewById(R.id.team_stats_team_division)).setVisibility(View.GONE);
        } else if (teamData.division != null) {
            format.formatTextView(rootView, R.id.team_stats_team_division, teamData.division.heading.toUpperCase() + " DIVISION");
        }

        // The logo is looked up by tricode on a light background; the ImageCacheSetter writes the
        // result into logoView, with mainHandler passed for the callback.
        LogoFactory.logoForTriCode(teamData.tricode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoView), null);

        View lastResultsHeader = rootView.findViewById(R.id.team_stats_last_games_header);
        // The recent-games header shows lastGamesHeading on its right text and lastGamesDetail on
        // its left. It is removed entirely when there are no last games.
        if (!teamData.lastGames.isEmpty()) {
            lastResultsHeader.setVisibility(View.VISIBLE);
            ((TextView) lastResultsHeader.findViewById(R.id.header_in_page_text_right)).setText(teamData.lastGamesHeading);
            ((TextView) lastResultsHeader.findViewById(R.id.header_in_page_text_left)).setText(teamData.lastGamesDetail);
        } else {
            lastResultsHeader.setVisibility(View.GONE);
        }

        // populateStatRows and populateLastResults clear their containers first, so calling
        // populate again does not stack duplicate rows.
        populateStatRows(statRowsFrame, teamData.stats);
        populateStandings();
        populateLastResults();


        // These leagues use TeamLeaderData cards through populateNHLLeaders; all other builds use
        // LeaderGraphStatValue entries through populateLeaders.
        if(Config.isNHLApp() ||Config.isNBAApp() || Config.isWNBAApp() || Config.isAHLApp() || Config.isAFLApp() || Config.isNBLApp()){
            // Leaders appear only when there are at least two entries and the first name is not
            // the placeholder "--". For example, a single leader, or two leaders whose first is
            // "--", hide the frame. In this branch the leaders header is only ever shown, never
            // hidden.
            if (teamData.teamLeaders.size() >= 2 && (teamData.teamLeaders.isEmpty() || !"--".equals(teamData.teamLeaders.get(0).name))) {
                rootView.findViewById(R.id.leaders_header).setVisibility(View.VISIBLE);
                populateNHLLeaders(leadersFrame, teamData.teamLeaders);
            } else {
                leadersFrame.setVisibility(View.GONE);
            }
        }else{
            View leaderHeader = rootView.findViewById(R.id.leaders_header);
            // The same rule applies to the other data set: there must be at least two entries, and
            // the first entry's homeLeader name must not be "--". Here the frame and its header
            // are shown or hidden together.
            if (teamData.leaders.size() >= 2 && (teamData.leaders.isEmpty() || !"--".equals(teamData.leaders.get(0).homeLeader.name))) {
                leadersFrame.setVisibility(View.VISIBLE);
                leaderHeader.setVisibility(View.VISIBLE);

                populateLeaders(leadersFrame, teamData.leaders);
            } else {
                leadersFrame.setVisibility(View.GONE);
                leaderHeader.setVisibility(View.GONE);
            }
        }
        // Only now is the filled page revealed.
        rootView.setVisibility(View.VISIBLE);
        // The analytics extras are reported as ready only after the page content is in place.
        if(AdobeManager.ADOBE_ENABLED) {
            super.loadedAdobeExtraVarsReady();
        }
    }

    /**
     * Rebuilds the navigation buttons, two per horizontal row. Server-supplied teamButtons take
     * priority; only when there are none does the fixed set chosen by the include flags appear.
     */
    private void setupTeamPageButtons(){


        ViewGroup teamActivityButtonLayout = findViewById(R.id.team_activity_button_layout);
        // Clearing first keeps a repeated populate from appending a second set of buttons.
        teamActivityButtonLayout.removeAllViews();

        ArrayList<View> buttons = new ArrayList<>();

        if(teamData!=null && teamData.teamButtons!=null && !teamData.teamButtons.isEmpty()){

            for (final TeamButton teamButton : teamData.teamButtons) {

                View buttonItemBox = inflate.inflate(R.layout.button_item_box, null);
                // Zero width with weight 1 makes the buttons in a row split its width equally; a
                // lone last button takes the whole row.
                LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this) );
                    params.weight = 1;
                buttonItemBox.setLayoutParams(params);

                FontButton btnText = buttonItemBox.findViewById(R.id.button_item_box_text);
                btnText.setText(teamButton.label);

                ImageView imageView = buttonItemBox.findViewById(R.id.button_item_box_icon);
                Picasso.get().load(teamButton.iconUrl).into(imageView);

                buttonItemBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each server button navigates by resolving its ycUrl through
                        // YCUrlResolver with PUSH_TOP, not by opening a fixed activity.
                        YCUrlResolver.get().resolveUrl(teamButton.ycUrl,TeamActivity.this, URLResolver.LaunchType.PUSH_TOP);
                    }
                });

                buttons.add(buttonItemBox);

            }

        }else{

            // The fallback order is fixed: statistics always comes first, then roster, schedule,
            // depth or lines, coaches, front office, injuries and scores, each as its flag allows.
            buttons.add(getStatsButton());

            if (includeRoster){
                buttons.add(getRosterButton());
            }

            if (includeSchedule){
                buttons.add(getScheduleButton());
            }

            if (includeDepth){
                buttons.add(getDepthButton());
            }

            if (includeCoaches){
                buttons.add(getCoachesButton());
            }

            if (includeFrontOffice){
                buttons.add(getFrontOfficeButton());
            }

            if (includeInjuries){
                buttons.add(getInjuriesButton());
            }

            if (includeScores){
                DLog.v("scoresButton","includeScores");
                buttons.add(getScoresButton());
            }
        }


        // Holds the row being filled. A new row starts at every even index and is attached once
        // its second button is added, or at once when the even index is the last button. For
        // example, five buttons give rows [0,1], [2,3] and [4].
        LinearLayout linearLayout = null;
        for (int i = 0; i < buttons.size(); i++) {


            if (i % 2 == 0) {
                linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, UiUtils.pixelsFromDips(1, this));
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.addView(buttons.get(i));

                // With an odd count the final button is alone, so its row is attached here because
                // no odd index will follow.
                if (i + 1 == buttons.size()
                    && teamActivityButtonLayout != null) {
                    teamActivityButtonLayout.addView(linearLayout);
                }
            } else {
                if (linearLayout != null) {
                    linearLayout.addView(buttons.get(i));
                }

                if (teamActivityButtonLayout != null) {
                    teamActivityButtonLayout.addView(linearLayout);
                }
            }
        }

        if (teamActivityButtonLayout != null) {
            teamActivityButtonLayout.setVisibility(buttons.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holds the most recently built statistics button so onClick can match a view against it;
     * getStatsButton replaces it on every rebuild.
     */
    View buttonStats;

    /**
     * Builds the always-present statistics button with the shared 45dp weighted sizing; a click
     * passes teamId, which may be null, to the team statistics screen.
     */
    private View getStatsButton(){
        buttonStats = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this) );
        params.weight = 1;
        buttonStats.setLayoutParams(params);

        FontButton btnText = buttonStats.findViewById(R.id.button_item_box_text);
        btnText.setText(R.string.statistics);

        ImageView imageView = buttonStats.findViewById(R.id.button_item_box_icon);
        imageView.setImageResource(R.drawable.icon_statistics);

        buttonStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TeamActivity.this, TeamStatisticsActivity.class);
                intent.putExtra("team stats activity extra team id", teamId);
                TeamActivity.this.startActivity(intent);

            }
        });

        return buttonStats;
    }

    /**
     * Roster counterpart of buttonStats, replaced each time getRosterButton runs.
     */
    View buttonRoster;

    /**
     * Builds the roster button; a click opens the sortable roster with teamId in its extra.
     */
    private View getRosterButton(){
        buttonRoster = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this) );
        params.weight = 1;
        buttonRoster.setLayoutParams(params);

        FontButton btnText = buttonRoster.findViewById(R.id.button_item_box_text);
        btnText.setText(R.string.roster);

        ImageView imageView = buttonRoster.findViewById(R.id.button_item_box_icon);
        imageView.setImageResource(R.drawable.icon_players);

        buttonRoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TeamActivity.this, SortRosterActivity.class);
                intent.putExtra("sort roster activity extra team id", teamId);
                TeamActivity.this.startActivity(intent);

            }
        });

        return buttonRoster;
    }

    /**
     * Builds the schedule button, which is added only when an id was passed.
     */
    private View getScheduleButton(){

        View buttonSchedule = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this) );
        params.weight = 1;
        buttonSchedule.setLayoutParams(params);

        FontButton btnText = buttonSchedule.findViewById(R.id.button_item_box_text);
        btnText.setText(R.string.schedule);

        ImageView imageView = buttonSchedule.findViewById(R.id.button_item_box_icon);
        imageView.setImageResource(R.drawable.icon_cal);

        buttonSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The calendar gets a Team built from an empty Node, with just the name and id
                // copied from teamData. These are read at click time, not when the button is
                // built.
                Intent intent = new Intent(TeamActivity.this, CalendarActivity.class);
                Team t = new Team(new Node());
                t.name = teamData.name;
                t.id = teamData.id;
                intent.putExtra("CalendarActivity team data", t);
                TeamActivity.this.startActivity(intent);

            }
        });
        return buttonSchedule;
    }

    /**
     * Builds the coaches button with a literal label. A click opens CoachRosterActivity with no
     * extras, so the team shown here is not passed on.
     */
    private View getCoachesButton(){
        View button = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
        params.weight = 1;
        button.setLayoutParams(params);

        FontButton btnText = button.findViewById(R.id.button_item_box_text);
        btnText.setText("COACHES");

        ImageView imageView = button.findViewById(R.id.button_item_box_icon);
        imageView.setImageResource(R.drawable.icon_coaching);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamActivity.this, CoachRosterActivity.class);
                TeamActivity.this.startActivity(intent);
            }
        });
        return button;
    }

    /**
     * Front office button. A click opens the same CoachRosterActivity as the coaches button, also
     * with no extras.
     */
    private View getFrontOfficeButton(){
        View button = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
        params.weight = 1;
        button.setLayoutParams(params);

        FontButton btnText = button.findViewById(R.id.button_item_box_text);
        btnText.setText("FRONT OFFICE");

        ImageView imageView = button.findViewById(R.id.button_item_box_icon);
        imageView.setImageResource(R.drawable.icon_corporate);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamActivity.this, CoachRosterActivity.class);
                TeamActivity.this.startActivity(intent);
            }
        });
        return button;
    }

    /**
     * Injuries button; a click sends the team id under the injury screen's extra key.
     */
    private View getInjuriesButton(){
        View button = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
        params.weight = 1;
        button.setLayoutParams(params);

        FontButton btnText = button.findViewById(R.id.button_item_box_text);
        btnText.setText("INJURIES");

        ImageView imageView = button.findViewById(R.id.button_item_box_icon);
        imageView.setImageResource(R.drawable.icon_injury);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TeamActivity.this, InjuryActivity.class);
                intent.putExtra("Injury Activity extra id", teamId);
                TeamActivity.this.startActivity(intent);
            }
        });
        return button;
    }

    /**
     * Scores button. Instead of a team id, it passes the scores link label string from resources.
     */
    private View getScoresButton(){
        View button = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
        params.weight = 1;
        button.setLayoutParams(params);

        FontButton btnText = button.findViewById(R.id.button_item_box_text);
        btnText.setText("SCORES");

        ImageView imageView = button.findViewById(R.id.button_item_box_icon);
        imageView.setImageResource(R.drawable.icon_scores);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TeamActivity.this, ScoresActivity.class);
                intent.putExtra("Extra default button link label", getApplicationContext().getString(R.string.scores_link_label));
                TeamActivity.this.startActivity(intent);
            }
        });
        return button;
    }

    private View getDepthButton(){
        View button = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this) );
        params.weight = 1;
        button.setLayoutParams(params);

        // The label depends on the build: DEPTH CHART for NFL, the lines string for every other
        // build.
        if(Config.isNFLApp()) {
            FontButton btnText = button.findViewById(R.id.button_item_box_text);
            btnText.setText("DEPTH CHART");
        } else {
            FontButton btnText = button.findViewById(R.id.button_item_box_text);
            btnText.setText(R.string.lines);
        }

        ImageView imageView = button.findViewById(R.id.button_item_box_icon);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_draft));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // NFL builds first look for an external depth chart page by reading the
                // depth_chart_url string resource. If that resource is missing, the
                // NotFoundException is swallowed and url stays DEFAULT. DEFAULT, whether left in
                // place or stored as the resource value, opens the in-app DepthChartActivity. Any
                // other value opens WebActivity with that URL and the DEPTH CHART title.
                if(Config.isNFLApp()) {
                    String url = "DEFAULT";
                    try {
                        url = getResources().getString(R.string.depth_chart_url);
                    } catch (Resources.NotFoundException e) {
                    }
                    if (url.equals(null) || url.equals("DEFAULT")) {
                        Intent intent = new Intent(TeamActivity.this, DepthChartActivity.class);
                        TeamActivity.this.startActivity(intent);
                        DLog.v("DepthChart", "No external depth chart url available in strings");
                    } else {
                        DLog.v("DepthChart", "Found external depth chart url in strings:" + url);
                        Intent i = new Intent(getApplicationContext(), WebActivity.class);
                        i.putExtra("Web activity extra title", "DEPTH CHART");
                        i.putExtra("Web activity extra url", url);
                        startActivity(i);
                    }
                }else{
                    // Non-NFL builds always open the lines screen.
                    Intent intent = new Intent(TeamActivity.this, LinesActivity.class);
                    TeamActivity.this.startActivity(intent);
                }
        }
        });
        return button;
    }

    /**
     * Populates the last games rows and the game tracker button
     * */
    private void populateLastResults(){
        // Cleared first so each populate shows exactly one row per game.
        lastGamesLayout.removeAllViews();

        for(ScheduleGame game : teamData.lastGames) {
            View lastGamesView = inflate.inflate(R.layout.team_last_games_row, lastGamesLayout, false);
            FontTextView date = lastGamesView.findViewById(R.id.team_last_game_at);
            // The view with id team_last_game_at shows vs. for a home game and @ for an away game;
            // the formatted date goes into the view with id team_last_game_date.
            date.setText(game.home?"vs." : "@");
            FontTextView opponent = lastGamesView.findViewById(R.id.team_last_game_opponent);
            opponent.setText(game.opponentTriCode);
            FontTextView matchupText = lastGamesView.findViewById(R.id.team_last_game_date);
            matchupText.setText(game.date_formatted);
            FontTextView result = lastGamesView.findViewById(R.id.team_last_game_result);
            result.setText(game.result);
            lastGamesLayout.addView(lastGamesView);
        }

        //add game tracker row
        if(!teamData.lastGames.isEmpty()){
            // A game tracker button is added below the rows only when at least one past game
            // exists.
            View gameTrackerButton = inflate.inflate(R.layout.team_button_item_box_r, lastGamesLayout, false);
            FontButton gameTrackerButtonText = gameTrackerButton.findViewById(R.id.button_item_box_text);
            gameTrackerButtonText.setText(R.string.game_tracker);
            gameTrackerButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TeamActivity.this, GamestatsScheduleActivity.class);

                    // Only NBL and NBA D-League builds pass the team id to the game tracker
                    // schedule; other builds open it without one.
                    if(com.belravel.nba.mobile.util.config.Config.isNBLApp() || com.belravel.nba.mobile.util.config.Config.isNBADLeagueApp()){
                        intent.putExtra("gametracker teamid", teamId);
                    }
                    TeamActivity.this.startActivity(intent);
                }
            });
            lastGamesLayout.addView(gameTrackerButton);
        }
    }

    /**
     * Sets up the standings button that is already in the layout. Without division data the button
     * keeps its inflated text and gets no listener here; only a log line is written.
     */
    private void populateStandings(){
        if(teamData.division != null && !teamData.division.isEmpty()) {
            View button = rootView.findViewById(R.id.standings_button_item);
            TextView buttonText = button.findViewById(R.id.button_item_box_text);

            // NBL and NRL call the table a ladder; every other league calls it standings.
            if (Config.isNBLApp() || Config.isNRLApp()) {
                buttonText.setText(R.string.ladder);
            } else {
                buttonText.setText(R.string.standings);
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NRL opens its own standings screen; every other build opens the tabbed
                    // standings.
                    if (!Config.isNRLApp()) {
                        Intent intent = new Intent(TeamActivity.this, StandingsTabActivity.class);
                        TeamActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(TeamActivity.this, NrlStandingsActivity.class);
                        TeamActivity.this.startActivity(intent);
                    }
                }
            });
        } else {
            DLog.v("No standings info for team to display");
        }
    }

    /**
     * For each stat group, adds an in-page header followed by a row of up to four stat boxes. A
     * group with a null or empty header still adds the header view, but its text is hidden.
     */
    private void populateStatRows(LinearLayout statRows, ArrayList<NamedValueStatArray> rowData){
        statRows.removeAllViews();
        for(NamedValueStatArray statsArray : rowData) {
            View view = inflate.inflate(R.layout.team_stat_row_view, statRows, false);
            View header = inflate.inflate(R.layout.header_in_page, statRows, false);

            TextView headerText = header.findViewById(R.id.header_in_page_text);
            if(statsArray.header == null || statsArray.header.length() == 0) {
                headerText.setVisibility(View.GONE);
            }else {
                headerText.setText(statsArray.header);
            }

            // Stat j fills slot j of statsRowViewIds. A group may therefore hold at most four
            // stats, the length of that table; a fifth would index past its end.
            for(int j=0; j<statsArray.size(); j++){
                NamedValueStat stat = statsArray.get(j);

                StatsRowViewIds ids = statsRowViewIds[j];

                TextView name =  view.findViewById(ids.name);
                // The label shows the full name on tablets and the short name on phones. The
                // content description is chosen separately, based on the count.
                name.setText(getStatsName(stat));
                setStatsContentDescription(name, stat);

                TextView value = view.findViewById(ids.value);
                value.setText(stat.value);

                TextView detail = view.findViewById(ids.detail);
                setStatDetail(detail, getDetail(stat));
            }

            // Unused slots are hidden; for example, a group of three stats hides only the fourth
            // box.
            for (int i=statsArray.size();i<statsRowViewIds.length;i++) {
                View boxView = view.findViewById( statsRowViewIds[i].box );
                boxView.setVisibility(View.GONE);
            }

            statRows.addView(header);
            statRows.addView(view);
        }
    }

    /**
     * Tablets get the long detail text and phones get shortName, though setStatDetail hides the
     * detail view on phones.
     */
    private String getDetail(NamedValueStat stat) {

        return Config.isTABLET ? stat.detail : stat.shortName;
    }

    /**
     * Looks up the stat at position in the list and delegates to the single-stat version.
     */
    private String getDetail(NamedValueStatArray statsList, int position) {
        NamedValueStat stat = statsList.get(position);
        return getDetail(stat);
    }

    /**
     * Detail text is shown only on tablets. On phones the view is removed from the layout and
     * detailStr is ignored.
     */
    private void setStatDetail(TextView detail, String detailStr) {
        if (Config.isTABLET) {
            detail.setText(detailStr);
            detail.setVisibility(View.VISIBLE);
        }
        else {
            detail.setVisibility(View.GONE);
        }
    }

    /**
     * Tablet labels use the full name and phone labels the short name.
     */
    private String getStatsName(NamedValueStat stat) {
        return Config.isTABLET ? stat.name : stat.shortName;
    }


    /**
     * Looks up the stat at position and delegates to the single-stat version.
     */
    private String getStatsName(NamedValueStatArray statsList, int position) {
        NamedValueStat stat = statsList.get(position);
        return getStatsName(stat);
    }



    /**
     * Sets the content description of this View based upon the provided stat
     * @param namedValueStat
     */
    private void setStatsContentDescription(TextView textView, NamedValueStat namedValueStat)
    {
        // A null view is ignored.
        if ( textView == null )
            return;

        // fValue starts at -1, so a value that is not a number, such as "--", takes the plural
        // branch. The value is compared as a float: "1" and "1.0" pick nameSingular, while "0",
        // "2" or "1.5" pick namePlural. An empty singular or plural form falls back to name.
        float fValue = -1;
        try
        {
            fValue = Float.parseFloat( namedValueStat.value );
        }
        catch (NumberFormatException ignored)
        {
        }

        if ( fValue == 1 )
            textView.setContentDescription( TextUtils.isEmpty( namedValueStat.nameSingular ) ? namedValueStat.name : namedValueStat.nameSingular );
        else
            textView.setContentDescription( TextUtils.isEmpty( namedValueStat.namePlural ) ? namedValueStat.name : namedValueStat.namePlural );
    }

    /**
     * Sets the content description of this View based upon the provided stat
     * @param statsList
     * @param position
     */
    private void setStatsContentDescription( TextView textView, NamedValueStatArray statsList, int position )
    {
        // Looks up the stat at position and delegates to the single-stat version.
        NamedValueStat stat = statsList.get(position);
        setStatsContentDescription(textView, stat);
    }


    /**
     * Builds one clickable card per TeamLeaderData and then makes the frame visible. With an empty
     * list the frame is cleared and its visibility is left unchanged.
     */
    private void populateNHLLeaders(GridLayout leadersFrame, ArrayList<TeamLeaderData> leaders) {

        leadersFrame.removeAllViews();

        if (leaders.isEmpty())
            return;

        for(final TeamLeaderData leader : leaders){
            View rosterPlayer = inflate.inflate(R.layout.roster_player_nhl, leadersFrame, false);

            final ImageView thumb = rosterPlayer.findViewById(R.id.roster_player_thumb);

            TextView leaderTextView = rosterPlayer.findViewById(R.id.roster_player_leader_text);
            leaderTextView.setText(leader.heading);
            leaderTextView.setVisibility(View.VISIBLE);

            TextView numberPosition = rosterPlayer.findViewById(R.id.roster_player_number);
            // Number and position are joined with two spaces; for example, number 23 and position
            // F give "23  F".
            numberPosition.setText(String.format("%s  %s",leader.number,leader.position));

            TextView name = rosterPlayer.findViewById(R.id.roster_player_name);
            name.setText(leader.name);

            // Height and weight are blanked, and the leader's stat0 and stat1 fill the first and
            // second stat views.
            format.formatTextView(rosterPlayer, R.id.roster_player_height, "", true);
            format.formatTextView(rosterPlayer, R.id.roster_player_weight, "", true);
            format.formatTextView(rosterPlayer, R.id.roster_player_stat1, leader.stat0, true);
            format.formatTextView(rosterPlayer, R.id.roster_player_stat2, leader.stat1, true);

            // A picture is requested only for a non-empty URL, with player_missing shown while
            // loading and on failure. With no URL the thumb keeps its inflated image.
            if (!TextUtils.isEmpty(leader.imageUrl)) {
                Picasso.get().load(leader.imageUrl).error(R.drawable.player_missing)
                    .placeholder(R.drawable.player_missing).into(thumb);
            }

            rosterPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The thumb is the shared element named playerImage for the transition, and
                    // the image URL goes into the intent under TabletPlayerActivity.IMAGE_URL.
                    Intent intent = PlayerActivity.getIntent(TeamActivity.this, leader.id);
                    ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(TeamActivity.this,
                        thumb, "playerImage");
                    intent.putExtra(TabletPlayerActivity.IMAGE_URL, leader.imageUrl);
                    startActivity(intent, activityOptions.toBundle());
                }
            });

            // Each card gets fresh LayoutParams built from the shared undefined specs, so
            // GridLayout places the cards in order.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(teamRowSpec, teamColumnSpec);
            leadersFrame.addView(rosterPlayer, lp);

        }
        leadersFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Only each entry's awayLeader is shown, with the entry's title as the category label.
     */
    private void populateLeaders(GridLayout leadersFrame, ArrayList<LeaderGraphStatValue> leaders) {

        leadersFrame.removeAllViews();

        for(LeaderGraphStatValue leader : leaders) {

            View leaderView = inflate.inflate(R.layout.leader_view, null);
            populateLeaderView(leaderView, leader.awayLeader, leader.title);
            leadersFrame.addView(leaderView);
        }
        leadersFrame.setVisibility(View.VISIBLE);
    }

    private void populateLeaderView(View leaderView, Leader leader, String catName) {

        TextView temp = leaderView.findViewById(R.id.leader_view_player_name);
        temp.setText(leader.name);

        temp = leaderView.findViewById(R.id.leader_view_category);
        temp.setText(catName);

        temp = leaderView.findViewById(R.id.leader_view_stat_primary);
        temp.setText(leader.stat0Text);

        temp = leaderView.findViewById(R.id.leader_view_stat_secondary);
        temp.setText(leader.stat1Text);

        final ImageView thumbView = leaderView.findViewById(R.id.leader_view_thumb);

        // A cached bitmap is applied at once. Otherwise the image is fetched, and the listener
        // receives the thumb back as its target.
        if(ImageCache.containsImageForUrl(leader.imageUrl))
        {
            Bitmap b = ImageCache.cachedImageForUrl(leader.imageUrl);
            thumbView.setImageBitmap(b);
        }
        else {
            ImageCacheListener cb = new ImageCacheListener() {
                @Override
                public void onImageRetreived(String url, Bitmap b, Object target) {
                    final ImageView iv = (ImageView)target;
                    final Bitmap img = b;
                    // Posting through runOnUiThread keeps the bitmap assignment on the UI thread,
                    // whatever thread delivers the callback.
                    TeamActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv.setImageBitmap(img);
                        }
                    });
                }
            };
            ImageCache.retreiveImage(mainHandler, leader.imageUrl, cb, thumbView);
        }

        // Tagging the view with its Leader and using the activity as its listener lets onClick
        // recognise a leader tap and open that player.
        leaderView.setTag(leader);
        leaderView.setOnClickListener(this);
    }


    /**
     * Handles clicks routed to the activity: the stored statistics and roster buttons, and views
     * tagged with a Leader, which open the player screen with the thumb as the shared element.
     * super.onClick runs after whichever branch matched, or when none did.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(buttonStats)) {
            Intent intent = new Intent(this, TeamStatisticsActivity.class);
            intent.putExtra("team stats activity extra team id", teamId);
            this.startActivity(intent);
        } else if (v.equals(buttonRoster)) {
            Intent intent = new Intent(this, SortRosterActivity.class);
            intent.putExtra("sort roster activity extra team id", teamId);
            this.startActivity(intent);
        } else if (v.getTag() != null && (v.getTag() instanceof Leader )) {
            Leader leader = (Leader)v.getTag();
            Intent intent = PlayerActivity.getIntent(this, leader.id);
            ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                v.findViewById(R.id.leader_view_thumb), "playerImage");
            intent.putExtra(TabletPlayerActivity.IMAGE_URL, leader.imageUrl);
            this.startActivity(intent, activityOptions.toBundle());
        }
        super.onClick(v);
    }

    @Override
    protected String getAdobePageDetail(){
        // Uses the team name, so it needs teamData to have been loaded.
        return teamData.name;
    }

    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars() {
        // No extra analytics variables are supplied; each call returns a new empty map.
        return new HashMap<String, String>();
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_team;
    }

    @Override
    protected int getCannedLoadingId() {
        // Gives the base class the raw team_stats resource id as its canned loading id.
        return R.raw.team_stats;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_TEAM_STATS;
    }

    @Override
    protected boolean usesRefreshButton(){
        // Turns on the base class refresh button.
        return true;
    }

    /**
     * When the application implements YinzLifecycleCallbacks, it gets the back event first. The
     * default back behavior runs only if the application does not consume it.
     */
    @Override
    public void onBackPressed() {
        //Go Back in activity stack using activity lifecycle class
        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
                boolean consumed = ((YinzLifecycleCallbacks) getApplicationContext()).onBackPressed(this);
                if (!consumed)
                    super.onBackPressed();
            } else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (getApplicationContext() instanceof YinzLifecycleCallbacks)
            ((YinzLifecycleCallbacks) getApplicationContext()).onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getApplicationContext() instanceof YinzLifecycleCallbacks)
            ((YinzLifecycleCallbacks) getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * View ids for one stat slot: the box is hidden when the slot is unused, and the name, value
     * and detail views are filled per stat.
     */
    private static class StatsRowViewIds
    {
        private final int box;
        private final int name;
        private final int value;
        private final int detail;

        public StatsRowViewIds(int box, int name, int value, int detail) {
            this.box = box;
            this.name = name;
            this.value = value;
            this.detail = detail;
        }
    }

    /**
     * Slots 1 to 4 in display order; the array length caps each group at four stats.
     */
    private static StatsRowViewIds[] statsRowViewIds = new StatsRowViewIds[] {
            new StatsRowViewIds( R.id.stat_box_1, R.id.stat_1_name, R.id.stat_1_value, R.id.stat_1_detail ),
            new StatsRowViewIds( R.id.stat_box_2, R.id.stat_2_name, R.id.stat_2_value, R.id.stat_2_detail ),
            new StatsRowViewIds( R.id.stat_box_3, R.id.stat_3_name, R.id.stat_3_value, R.id.stat_3_detail ),
            new StatsRowViewIds( R.id.stat_box_4, R.id.stat_4_name, R.id.stat_4_value, R.id.stat_4_detail )};
}
