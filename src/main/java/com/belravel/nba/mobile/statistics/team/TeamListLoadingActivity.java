/*
 * Shows the team list from a document fetched by LoadingActivity from a loading-path resource.
 * loadWithNode stores the parsed "Teams" data, populateViews builds the list and adapter, and
 * populate turns the stored teams into rows, so populate needs loadWithNode to have set data. Row
 * clicks are handled by a listener from a static, replaceable factory. Because the factory is
 * static, a replacement affects every instance whose populateViews runs after the change.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.roster.SortRosterActivity;
import com.belravel.nba.mobile.statistics.team.data.TeamListData;
import com.belravel.nba.mobile.statistics.team.list.TeamListAdapter;
import com.belravel.nba.mobile.statistics.team.list.TeamRow;
import com.belravel.nba.mobile.ui.OnItemClickFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class TeamListLoadingActivity extends LoadingActivity implements View.OnClickListener {
	
    // UI
	private ListView list;
    private TeamListAdapter listAdapter;
    
    TeamListData data;
    
    /**
     * Default factory; the listener it builds captures the hosting context so it can start the
     * next screen from that activity.
     */
    private static OnItemClickFactory onItemClickFactory = new OnItemClickFactory() {
		
		@Override
		public AdapterView.OnItemClickListener createOnClickListener(final Context context ) {
			return new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> listView, View clickedView,
						int position, long rowId) {
					// Rows are tagged with their Team object by the adapter
					String teamId = ((Team) clickedView.getTag()).id;
					Intent i;

					// NRL opens the squad screen, Big East opens the sortable roster with an extra
					// team-id key, and other builds open the team screen. All three get the id
					// under TeamActivity.EXTRA_ID at the end.
					if (Config.isNRLApp()) {
						i = new Intent(context, SquadActivity.class);
					} else if (Config.isBigEastApp()) {
						i = new Intent(context, SortRosterActivity.class);
						i.putExtra("sort roster activity extra team id", teamId);
					} else {
						i = new Intent(context, TeamActivity.class);
					}

					i.putExtra(TeamActivity.EXTRA_ID, teamId);
					context.startActivity(i);
				}
				
			};
		}
	};
	
	/**
	 * Only lists whose populateViews runs after this call pick up the new factory, because the
	 * listener is created there.
	 */
	public static void setOnItemClickFactory(OnItemClickFactory onItemClickFactory) {
		TeamListLoadingActivity.onItemClickFactory = onItemClickFactory;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle("TEAMS");
    }

    @Override
    protected void loadWithNode(Node document) {
        DLog.v("In loadWithNode");

        // Only the "Teams" child of the loaded document is parsed; the rest of the document is
        // ignored.
        data = new TeamListData(document.getChildWithName("Teams"));

    }

    @Override
    protected void populateViews() {

        setContentView(R.layout.list_loading_activity);

        this.list = (ListView) this.findViewById(R.id.list);
        // A null listener makes the adapter use its own per-row image callback, which checks that
        // the row still shows the same team.
        listAdapter = new TeamListAdapter(this, mainHandler, null);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(onItemClickFactory.createOnClickListener(this));

    }

    @Override
    protected void populate() {

        ArrayList<TeamRow> teamRows = new ArrayList<TeamRow>();
        // data is the value stored by loadWithNode; populate reads it without a null check.
        for (Team team : data) {
            teamRows.add(new TeamRow(team));
        }
        listAdapter.setItems(teamRows);
        this.list.invalidateViews();
    }

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_TEAM_LIST;
	}
}
