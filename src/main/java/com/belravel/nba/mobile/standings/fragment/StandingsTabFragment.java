/*
 * One tab page of the standings pager. The page receives a category type and the full
 * StandingsData through its argument bundle, and in onCreateView it inflates one
 * StandingsStatsTable per group of that category into a vertical container. The five branches
 * differ only in which group list and team list they read. getType lets the hosting adapter map an
 * existing page back to its tab position after the data reloads.
 */
package com.belravel.nba.mobile.standings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.belravel.nba.mobile.standings.data.Competition;
import com.belravel.nba.mobile.standings.data.Conference;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.standings.data.League;
import com.belravel.nba.mobile.standings.data.Playoff;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.statistics.team.StandingsStatsTable;
import com.belravel.nfl.bills.R;

public class StandingsTabFragment extends com.belravel.common.android.fragment.YinzSupportFragment
{
    /**
     * Bundle key for the category; both keys are read back in onCreate.
     */
    public static final String ARG_TYPE = "Standings Tab Fragment Type";
    public static final String ARG_DATA = "Standings Tab Fragment Data";
    /**
     * Chooses the branch in onCreateView and is what the adapter matches on in getItemPosition.
     */
    private Type type;
    private StandingsData data;
    private LinearLayout container;

    /**
     * Creating the fragment here is what fills the arguments; onCreate reads them without a null
     * check, so a fragment made with the bare constructor would fail there.
     */
    public static StandingsTabFragment newInstance(Type type, StandingsData data) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putSerializable(ARG_DATA, data);
        StandingsTabFragment fragment = new StandingsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Arguments are stored as Serializable, so both Type and StandingsData must stay
        // serializable.
        Bundle args = getArguments();
        type = (Type) args.getSerializable(ARG_TYPE);
        data = (StandingsData) args.getSerializable(ARG_DATA);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the XML layout for the fragment
    	View fragmentView = inflater.inflate(R.layout.standings_tab_fragment, container, false);
    	LinearLayout linear = (LinearLayout)fragmentView.findViewById(R.id.standings_tab_fragment_container);

    	FragmentActivity activity = getActivity();
    	// Without an activity the page is returned empty, because the tables need it as their
    	// context.
    	if (activity == null) {
    		return fragmentView;
    	}

		switch (type) {
			case DIVISION:
				// Assumes the list for this type is non-null; the activity only creates a tab for
				// a type whose list is non-empty.
				for (final Division division : data.divisions) {
                    final ViewGroup teamStandingsViewGroup = (ViewGroup) inflater.inflate(R.layout.team_standings, linear, false);
					final StandingsStatsTable perTeamStandings = new StandingsStatsTable(activity, teamStandingsViewGroup);
					// The divider index is used only if the app customization enables it, else -1;
					// the cast requires a YinzActivity host.
					perTeamStandings.setDividerIndex(((com.belravel.common.android.activity.YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider() ? division.dividerIndex : -1);
					// Each table gets element 0 of its group plus that group's teams; the other
					// branches follow the same pattern with their own team fields.
					perTeamStandings.populateData(division.get(0), division.teams);

					linear.addView(teamStandingsViewGroup);
				}
		    	break;
    		case CONFERENCE:
				// Conferences keep their teams in conf_teams rather than teams.
				for (final Conference conference : data.conferences) {
                    final ViewGroup teamStandingsViewGroup = (ViewGroup) inflater.inflate(R.layout.team_standings, linear, false);
					final StandingsStatsTable perTeamStandings = new StandingsStatsTable(activity, teamStandingsViewGroup);
					perTeamStandings.setDividerIndex(((com.belravel.common.android.activity.YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider() ? conference.dividerIndex : -1);
					perTeamStandings.populateData(conference.get(0), conference.conf_teams);

					linear.addView(teamStandingsViewGroup);
				}
    			break;
    		case PLAYOFFS:
				// Playoffs read playoff_teams.
				for (final Playoff playoff : data.playoffs) {
                    final ViewGroup teamStandingsViewGroup = (ViewGroup) inflater.inflate(R.layout.team_standings, linear, false);
					final StandingsStatsTable perTeamStandings = new StandingsStatsTable(activity, teamStandingsViewGroup);
					perTeamStandings.setDividerIndex(((com.belravel.common.android.activity.YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider() ? playoff.dividerIndex : -1);
					perTeamStandings.populateData(playoff.get(0), playoff.playoff_teams);

					linear.addView(teamStandingsViewGroup);
				}
    			break;
    		case LEAGUE:
				for (final League league : data.leagues) {
                    final ViewGroup teamStandingsViewGroup = (ViewGroup) inflater.inflate(R.layout.team_standings, linear, false);
					final StandingsStatsTable perTeamStandings = new StandingsStatsTable(activity, teamStandingsViewGroup);
					perTeamStandings.setDividerIndex(((com.belravel.common.android.activity.YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider() ? league.dividerIndex : -1);
					perTeamStandings.populateData(league.get(0), league.teams);

					linear.addView(teamStandingsViewGroup);
				}
    			break;
    		case COMPETITIONS:
				// Competitions read comp_teams.
				for (final Competition competition : data.competitions) {
                    final ViewGroup teamStandingsViewGroup = (ViewGroup) inflater.inflate(R.layout.team_standings, linear, false);
					final StandingsStatsTable perTeamStandings = new StandingsStatsTable(activity, teamStandingsViewGroup);
					perTeamStandings.setDividerIndex(((com.belravel.common.android.activity.YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider() ? competition.dividerIndex : -1);
					perTeamStandings.populateData(competition.get(0), competition.comp_teams);

					linear.addView(teamStandingsViewGroup);
				}
    			break;
    	}
    		
    	return fragmentView;
    }
		
    /**
     * Read by the pager adapter to find this page's current index.
     */
    public Type getType() {
    	return type;
    }
    
    /**
     * Declaration order here does not set tab order; the activity's loadWithNode does.
     */
    public enum Type
    {
    	DIVISION, CONFERENCE, PLAYOFFS, LEAGUE, COMPETITIONS;
    }

}
