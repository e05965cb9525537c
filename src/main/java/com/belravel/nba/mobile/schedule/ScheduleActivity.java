/*
 * Shows a list of game schedule rows, for one team when a Team extra is given and otherwise with
 * an empty team id. The list-loading base loads a node keyed by that id, and loadWithNode parses
 * it into ScheduleData. populate then flattens each GameSection into a header row followed by one
 * row per game, hands the rows to ScheduleListAdapter and redraws the list. Tapping a game row
 * opens GameStatsTabActivity. Lifecycle events are passed on to the application object when it
 * implements YinzLifecycleCallbacks. onDestroy has the adapter remove its subscriptions before the
 * activity goes away.
 */
package com.belravel.nba.mobile.schedule;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.schedule.list.ScheduleListAdapter;
import com.belravel.nba.mobile.schedule.list.ScheduleRow;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class ScheduleActivity extends ListLoadingActivity<ScheduleRow> 
{

    public static final String EXTRA_TEAM= "ScheduleActivity team data";
    
	private ScheduleData data;
	/**
	 * Starts empty so that, without a Team extra, getLoadingId and getAnalyticsMinorString return
	 * an empty string.
	 */
	private String teamId= "";
	private Team team;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The team is read before super.onCreate so teamId and team are set for any hook the base
		// onCreate calls.
		Intent intent= this.getIntent();
		if (intent.hasExtra(EXTRA_TEAM))
        {
            team = (Team) intent.getSerializableExtra(EXTRA_TEAM);
            teamId= team.id;
        }
		
		super.onCreate(savedInstanceState);
        
        if(getApplicationContext() instanceof YinzLifecycleCallbacks)
        {
            ((YinzLifecycleCallbacks)getApplicationContext()).onCreate(this,savedInstanceState);
        }
            
	}

    @Override
    public void onDestroy()
    {
        // Subscriptions are removed before super.onDestroy, while the adapter is still in place.
        if((listAdapter != null) && (listAdapter instanceof ScheduleListAdapter))
            ((ScheduleListAdapter)listAdapter).removeSubscriptions();
        
        super.onDestroy();
    }
    
    @Override
    protected void loadWithNode(Node root_node) 
    {
        data= new ScheduleData(root_node);
    }

	@Override
	protected String getLoadingId() 
	{
		return teamId;
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
        // Runs after the base title setup so it replaces any title set there; with no team, the
        // fixed "SCHEDULE" title is shown.
        titlebar.setCenterTitle(team == null ? "SCHEDULE" : team.name);

	}

	@Override
	protected void populate() 
	{
		getResources().getString(R.string.app_id);
		
		ArrayList<ScheduleRow> rows = new ArrayList<ScheduleRow>();
		// Example: two sections holding 3 and 2 games give 7 rows, in the order header, 3 games,
		// header, 2 games.
		for (GameSection gs : data) 
		{
			rows.add(new ScheduleRow(gs));
			
			for(ScheduleGame g : gs)
			{
				rows.add(new ScheduleRow(g));
			}
			
		}
		
		// setItems replaces the adapter's rows, and invalidateViews forces the visible cells to
		// rebind to them.
		listAdapter.setItems(rows);
		if(listAdapter instanceof ScheduleListAdapter)
		    ((ScheduleListAdapter)listAdapter).setTeam(data.team);
		
		list.invalidateViews();
	}
	
	@Override
	protected ArrayListAdapter<ScheduleRow> getAdapter() 
	{
		// The adapter starts empty; populate fills it once data has loaded.
		return new ScheduleListAdapter(this, new ArrayList<ScheduleRow>(), mainHandler, getAnalyticsMajorString());
	}

	@Override
	public void onItemClick(AdapterView<?> adapter_view, View view, int position, long id) 
	{
		ScheduleRow  item = listAdapter.itemAtIndex(position);
		
		// Only GAME rows start an activity; section header rows fall through and do nothing.
		switch(item.type)
		{
		case GAME: 
			Intent intent = new Intent(this, GameStatsTabActivity.class);
            intent.putExtra("Game stats tab activity extra game id", item.game.id);
            intent.putExtra("Game stats tab activity extra selected type", 3);
            super.startActivity(intent);
            
            break;
		}
	}
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		// A non-empty teamId selects the league-schedule resource; an empty or null one selects
		// the team-schedule resource.
		if (teamId != null && teamId.length() > 0)
			return R.string.analytics_res_major_league_schedule;
		
		return R.string.analytics_res_major_team_schedule;
	}
	@Override
	public String getAnalyticsMinorString()
	{
		return teamId;
	}
	
	@Override
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_GAME_LIST;
    }
    
	@Override
	public void onBackPressed()
    {
        if(getApplicationContext() instanceof YinzLifecycleCallbacks)
        {
            // When the application handles back and returns true, the default back action is
            // skipped; in every other case super.onBackPressed runs.
            if((getApplicationContext() instanceof YinzLifecycleCallbacks) && ((YinzLifecycleCallbacks)getApplicationContext()).onBackPressed(this))
            {}
            else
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
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if(getApplicationContext() instanceof YinzLifecycleCallbacks)
        {
            ((YinzLifecycleCallbacks)getApplicationContext()).onConfigurationChanged(newConfig);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The activity's own result handling runs first, then the result is forwarded to the
        // application object.
        super.onActivityResult(requestCode,resultCode, data);
        
        if(getApplicationContext() instanceof YinzLifecycleCallbacks)
        {
            ((YinzLifecycleCallbacks)getApplicationContext()).onActivityResult(this,requestCode,resultCode, data);
        }
    }
}
