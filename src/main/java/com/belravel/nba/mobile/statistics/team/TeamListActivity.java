/*
 * Shows a list of teams built from configuration retrieved through ConfigLoader, with no separate
 * loading step, and opens a team screen when a row is tapped. populateViews picks a config node by
 * app flavor, wraps it in TeamListData, turns each Team into a TeamRow and hands the rows to
 * TeamListAdapter. The adapter gets this activity as its image listener, so logo downloads return
 * to onImageRetreived. Rows, clicks and image callbacks all rely on each row view being tagged
 * with its Team object.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.statistics.team.data.TeamListData;
import com.belravel.nba.mobile.statistics.team.list.TeamListAdapter;
import com.belravel.nba.mobile.statistics.team.list.TeamRow;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class TeamListActivity extends YinzMenuActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {

    // UI
    private ListView list;
    private TeamListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle("TEAMS");
    }

    @Override
    protected void populateViews() {

        this.setContentView(R.layout.list_loading_activity);

        this.list = (ListView) this.findViewById(R.id.list);
        // Passing this as the listener routes thumbnail results to onImageRetreived instead of the
        // adapter's own per-row listener.
        listAdapter = new TeamListAdapter(this, mainHandler, this);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);

		Node config;
		// The D-League check comes first, so if both flavor flags were true the "teams_d" config
		// would be used.
		if (Config.isNBADLeagueApp()) {
			config = ConfigLoader.retrieveConfig("teams_d");
		} else if (Config.isNRLApp()) {
			config = ConfigLoader.retrieveConfig("team_list_teams_a9");
		} else {
			config = ConfigLoader.retrieveConfig("teams");
		}

        TeamListData teamListData = new TeamListData(config);
        ArrayList<TeamRow> teamRows = new ArrayList<TeamRow>();
        for (Team team : teamListData) {
            teamRows.add(new TeamRow(team));
        }
        listAdapter.setItems(teamRows);
        // Forces the visible rows to rebind after the item list has been replaced.
        this.list.invalidateViews();
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View clickedView, int position, long rowId) {

        // The cast depends on the adapter having set the row's tag to its Team during binding.
        String teamId = ((Team) clickedView.getTag()).id;
		Intent i;
		// NRL builds open the squad screen and other builds the team screen; both pass the id
		// under TeamActivity.EXTRA_ID.
		if (Config.isNRLApp()) {
			i = new Intent(this, SquadActivity.class);
			i.putExtra(TeamActivity.EXTRA_ID, teamId);
		} else {
			i = new Intent(this, TeamActivity.class);
			i.putExtra(TeamActivity.EXTRA_ID, teamId);
		}
        this.startActivity(i);
    }

    @Override
    public void onImageRetreived(String url, Bitmap bmp, Object referencingObject) {
        Team team = (Team) referencingObject;
        // Rows are tagged with their Team object by the adapter
        View row = list.findViewWithTag(team);
        // The row is null when no visible view carries this Team as its tag, for example after
        // scrolling; the bitmap is then not applied here.
        if (row != null) {
            // The adapter hid the logo while it was loading, so the view returned by
            // formatImageView has to be made visible again.
            View logo = format.formatImageView(row, R.id.schedule_team_row_logo, bmp);
            logo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_teams;
    }
}
