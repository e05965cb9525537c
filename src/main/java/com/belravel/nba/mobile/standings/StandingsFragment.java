/*
 * Loads standings data and builds one stats table per league, division, conference and playoff
 * group. One group of frames is shown at a time, under the control of title bar buttons owned by
 * the host. initLoaders sets up a DataLoader that fetches only when no data is held; loadWithNode
 * parses the result into standingsData, and populate then clears and refills the four frames
 * before revealing the root view. Parsed data survives recreation through the saved-instance
 * bundle, so a restored fragment skips the fetch. selectType keeps button selection and frame
 * visibility in step, and onClick routes presses on the three buttons to it.
 */
package com.belravel.nba.mobile.standings;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.fragment.LoadingFragment;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.standings.data.Conference;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.standings.data.League;
import com.belravel.nba.mobile.standings.data.Playoff;
import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

/**
 * A fragment that is used to display the standings
 */
public class StandingsFragment extends LoadingFragment implements View.OnClickListener
{
    /**
     * Identifier passed to the only DataLoader this fragment creates.
     */
    private static final int LOADER_TYPE_STANDINGS = 2;
    
    public static final String SAVE_INSTANCE_DATA = "Standings data";

    private View rootView;

    private DataLoader standingsLoader;

    private LinearLayout leagueFrame;
    private LinearLayout divFrame;
    private LinearLayout confFrame;
    private LinearLayout playoffsFrame;

    private View divButton;
    private View confButton;
    private View playoffsButton;
    
    private StandingsData standingsData;

    /**
     * Null until the first populate, which defaults it to DIVISION; later populates keep whatever
     * the user last picked.
     */
    public StandingsType selectedType;

    public enum StandingsType
    {
       LEAGUE, DIVISION, CONFERENCE, PLAYOFFS
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Restored before super.onCreate, so the loader's loadRequired check finds data already
        // present.
        if (savedInstanceState != null) {
            standingsData = (StandingsData) savedInstanceState.getSerializable(SAVE_INSTANCE_DATA);
        }
        
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onSaveInstanceState (Bundle outState)
    {
        // Nothing is saved until a load has completed, so a recreated fragment without data loads
        // again.
        if(standingsData != null)
        {
            outState.putSerializable(SAVE_INSTANCE_DATA, standingsData);
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.standings_fragment;
    }

    /** The host names no page to the ad service, so the ads follow this fragment's page. */
    @Override
    protected boolean useFragmentIdsForAds()
    {
        return true;
    }

    @Override
    public int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_standings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base layout holds this fragment's layout with its ads.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Kept invisible until populate has filled the frames.
        rootView.setVisibility(View.INVISIBLE);
        leagueFrame = (LinearLayout) rootView.findViewById(R.id.league_frame);
        divFrame = (LinearLayout) rootView.findViewById(R.id.division_frame);
        confFrame = (LinearLayout) rootView.findViewById(R.id.conference_frame);
        playoffsFrame = (LinearLayout) rootView.findViewById(R.id.playoffs_frame);
        return rootView;
    }

    @Override
    protected void populateViews()
    {
    }


    public void setDivisionButton(View divButton)
    {
        this.divButton = divButton;
        this.divButton.setOnClickListener(this);
        // Starts selected because DIVISION is the default selection applied in populate.
        this.divButton.setSelected(true);
    }
    
    public void setConferenceButton(View confButton)
    {
        this.confButton = confButton;
        this.confButton.setOnClickListener(this);
    }

    public void setPlayoffsButton(View playoffsButton)
    {
        this.playoffsButton = playoffsButton;
        // Only NHL and AHL builds offer the playoffs tab; for the others the button is hidden and
        // gets no listener.
        if (Config.isNHLApp() || Config.isAHLApp()) {
            this.playoffsButton.setOnClickListener(this);
        } else {
            this.playoffsButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initLoaders()
    {
        super.initLoaders();

        standingsLoader = new DataLoader( LOADER_TYPE_STANDINGS, this ) {
            @Override
            protected boolean loadRequired() {
                // Reloads only when nothing has been parsed or restored yet.
                return (standingsData == null);
            }

            @Override
            protected int getLoadingPath() {
                return R.string.LOADING_PATH_STANDINGS;
            }
        };
    }
    @Override
    protected void dispatchLoaders()
    {
        super.dispatchLoaders();
        standingsLoader.dispatchLoad(true);
    }
    @Override
    protected void dispatchLoadersRefresh(boolean post)
    {
        super.dispatchLoadersRefresh(post);
        standingsLoader.refresh(post);
    }
    @Override
    public boolean isLoading() {
        return standingsLoader.isLoading();
    }
    @Override
    protected void loadWithNode(int loader_type, Node node){
        // loader_type is ignored because only one loader exists; the parsed data is kept for
        // populate and for saving state.
        standingsData = new StandingsData(node);
    }

    @Override
    protected void populate(int loader_type) {
        super.populate(loader_type);

        // NFL and WNBA builds pass -1 to setStandingsData; every other build passes View.GONE.
        int secondary_criteria = Config.isNFLApp() || Config.isWNBAApp() ? -1 : View.GONE;

        Activity activity = getActivity();
        // Returns early when detached, since the tables need an activity context.
        if (activity == null) {
            return;
        }
        // Cleared first so a refresh replaces the tables instead of appending a second copy.
        leagueFrame.removeAllViews();
        divFrame.removeAllViews();
        confFrame.removeAllViews();
        playoffsFrame.removeAllViews();
        for (League league : standingsData.leagues) {
            StatsGroupView leagueStandings = new StatsGroupView(activity, true);
            leagueStandings.setStandingsData(league, league.teams, league.getPrimaryColumn(),
                    (int) getResources()
                            .getDimension(R.dimen.team_name_column_width), false, secondary_criteria);
            leagueFrame.addView(leagueStandings);
        }
        
        for (Division div : standingsData.divisions)
        {
            StatsGroupView divStandings = new StatsGroupView (activity, true);
            divStandings.setStandingsData(div,div.teams, div.getPrimaryColumn(), (int) getResources().getDimension(R.dimen.team_name_column_width), false, secondary_criteria);
            divFrame.addView(divStandings);
        }

        for(Conference conf : standingsData.conferences){

            // Conference tables size their name column to the widest team name instead of using
            // the fixed dimension the other groups use.
            float density = getResources().getDisplayMetrics().density;
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(14);
            textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            float maxWidth = 0;

            //Get max team name width (in DP) to resize the cell accordingly
            for(Standing stand : conf.conf_teams){

                float currWidth = textPaint.measureText(stand.team);
                if(currWidth > maxWidth){
                    maxWidth = currWidth;
                }
            }

            // Adds 50 units of padding, then scales by density. Example: a widest name measuring
            // 100 at density 2.0 gives (100 + 50) * 2.0 = 300 pixels.
            float maxSize = (maxWidth+50) *density;
            DLog.v("STANDINGS", "maxSize = "+maxSize);


            StatsGroupView confStandings = new StatsGroupView (activity, false);
            confStandings.setStandingsData(conf,conf.conf_teams, conf.getPrimaryColumn(), (int) maxSize, false, secondary_criteria);
            confFrame.addView(confStandings);
        }

        for (Playoff playoffs : standingsData.playoffs){
            StatsGroupView playoffsView = new StatsGroupView(activity, false);
            playoffsView.setStandingsData(playoffs, playoffs.playoff_teams, playoffs.getPrimaryColumn(),
                    (int) getResources().getDimension(R.dimen.team_name_column_width),(false), secondary_criteria);
            playoffsFrame.addView(playoffsView);
        }
        
        // Only the first populate sets the default, so a refresh keeps the current tab.
        if (selectedType == null)
        {
            selectedType = StandingsType.DIVISION;
        }

        // The title bar buttons are not touched for these builds; StandingsActivity gives none to
        // NRL, WNBA or MLS, and all frames keep their layout visibility.
        if (Config.isNRLApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isMLSApp()) {
            //don't allow for switching between conferences or divisions
        } else {
            selectType(selectedType);
        }
        
        // Revealed only after every table has been built.
        rootView.setVisibility(View.VISIBLE);
    }

    private void selectType(StandingsType type)
    {
        // The league frame is neither shown nor hidden here, so it keeps its layout visibility in
        // every mode.
        selectedType = type;

        divButton.setSelected(selectedType == StandingsType.DIVISION);
        confButton.setSelected(selectedType == StandingsType.CONFERENCE);
        playoffsButton.setSelected(selectedType == StandingsType.PLAYOFFS);
        // Exactly one of these three frames stays visible, matching the selected button.
        divFrame.setVisibility(selectedType == StandingsType.DIVISION ? View.VISIBLE : View.GONE );
        confFrame.setVisibility(selectedType == StandingsType.CONFERENCE ? View.VISIBLE : View.GONE);
        playoffsFrame.setVisibility(selectedType == StandingsType.PLAYOFFS ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        // A press on the already-selected button does nothing; any other view is ignored.
        if (v.equals(divButton))
        {
            if (selectedType != StandingsType.DIVISION)
            {
                selectType(StandingsType.DIVISION);
            }
        }
        else if(v.equals(confButton))
        {
            if (selectedType != StandingsType.CONFERENCE)
            {
                selectType(StandingsType.CONFERENCE);
            }
        }
        else if(v.equals(playoffsButton))
        {
            if (selectedType != StandingsType.PLAYOFFS)
            {
                selectType(StandingsType.PLAYOFFS);
            }
        }
    }
}
