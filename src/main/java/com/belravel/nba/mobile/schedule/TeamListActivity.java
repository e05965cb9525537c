/*
 * Lists the league's teams, built from a locally retrieved config node rather than a loaded page.
 * Each Team in TeamData becomes a TeamRow. Tapping a row opens TeamActivity with the team id taken
 * from the row view's tag. Logos arrive asynchronously through onImageRetreived with the Team as
 * subject, and are matched to a visible row through findViewWithTag(team.id). When
 * Config.isCFLApp() is true and the scores config is not Standalone, the titlebar shows two
 * segmented buttons with the right one selected. The left button swaps this activity for
 * ScoresActivity.
 */
package com.belravel.nba.mobile.schedule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.schedule.data.Team;
import com.belravel.nba.mobile.schedule.data.TeamData;
import com.belravel.nba.mobile.schedule.list.TeamListAdapter;
import com.belravel.nba.mobile.schedule.list.TeamRow;
import com.belravel.nba.mobile.gamestats.scores.ScoresActivity;
import com.belravel.nba.mobile.statistics.team.TeamActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class TeamListActivity extends YinzMenuActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener 
{
	
	private ListView list;
	private TeamListAdapter listAdapter;
	private View titlebarButtonLeft, titlebarButtonRight;
	
	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();

        // Reads the Standalone flag from the scores config; when it is true, the plain "TEAMS"
        // title is used even in segmented mode.
        boolean standalone = ConfigLoader.retrieveConfig("scores_config").getBooleanChildWithName("Standalone");

        if(Config.isCFLApp() && !standalone)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            View centerView = inflate.inflate(R.layout.cfl_schedule_titlebar_buttons, null);
            titlebar.setCenterView(centerView);
            titlebarButtonLeft = centerView.findViewById(R.id.button_segmented_left);
            titlebarButtonLeft.setOnClickListener(this);
            titlebarButtonRight = centerView.findViewById(R.id.button_segmented_right);
            titlebarButtonRight.setOnClickListener(this);

            setSegButtons(Titlebar.Position.RIGHT);
        }
        else
        {
            setTitle("TEAMS");
        }
	}

    /**
     * Only LEFT and RIGHT change the selection; any other position leaves both buttons as they
     * were.
     */
    private void setSegButtons(Titlebar.Position position)
    {
        switch (position)
        {
            case LEFT:
                titlebarButtonLeft.setSelected(true);
                titlebarButtonRight.setSelected(false);
                break;
            case RIGHT:
                titlebarButtonLeft.setSelected(false);
                titlebarButtonRight.setSelected(true);
                break;
        }
    }

	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.list_loading_activity);
		
		list = (ListView) findViewById(R.id.list);
		// The activity is passed twice; it implements ImageCacheListener, so logo callbacks can
		// reach onImageRetreived.
		listAdapter = new TeamListAdapter(this, mainHandler, this);
		
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
		
		Node node= ConfigLoader.retrieveConfig(this.getString(R.string.league_teams_config_name));
		TeamData data = new TeamData(node);
		
		ArrayList<TeamRow> team_rows = new ArrayList<TeamRow>();
		
		for(Team team : data)
		{
			team_rows.add(new TeamRow(team));
		}
		
		listAdapter.setItems(team_rows);
		list.invalidateViews();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter_view, View item_view, int position, long id) 
	{
		// Expects the row view's tag to be the team id as a String; a tag of another type fails
		// this cast.
		String team_id= (String)item_view.getTag();
		
		Intent intent = new Intent(this, TeamActivity.class);
		intent.putExtra(TeamActivity.EXTRA_ID, team_id);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View view)
	{
        // Without the segmented buttons titlebarButtonLeft is null, so this test fails and only
        // the base onClick runs.
        if(view.equals(titlebarButtonLeft))
		{
			setSegButtons(Titlebar.Position.LEFT);
			
			Intent intent = new Intent(this, ScoresActivity.class);
            NavigationManager.replaceTopActivity(this, intent);
		}
		// super.onClick runs for every click, including after the left-button switch, so the base
		// still handles its own views.
		super.onClick(view);
	}

	@Override
	public void onImageRetreived(String url, Bitmap img, Object subject) 
	{
		Team team= (Team)subject;
		
		// The row may be off screen or recycled for another team, in which case no view matches
		// and the logo is dropped.
		View row_view= list.findViewWithTag(team.id);
		if(row_view != null)
		{
            // The logo view is made visible only once a bitmap has been set on it.
            format.formatImageView(row_view, R.id.schedule_team_row_logo, img).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_teams;
	}
}
