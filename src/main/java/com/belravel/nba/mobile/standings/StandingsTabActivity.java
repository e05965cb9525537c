/*
 * Turns a parsed standings response into a row of tabs, one for each standings category that has
 * data. loadWithNode parses the response into a StandingsData, then holds a lock on it while it
 * rebuilds two parallel lists. One list holds the tab types and the other their titles, always in
 * the order division, competitions, conference, playoffs, league. It also records where the
 * division and conference tabs landed. The pager adapter reads these lists to build one
 * StandingsTabFragment per tab and to find each fragment's position again after a reload, and
 * populate uses the recorded positions to pick the opening tab.
 */
package com.belravel.nba.mobile.standings;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.standings.fragment.StandingsTabFragment;
import com.belravel.nba.mobile.standings.fragment.StandingsTabFragment.Type;
import com.belravel.nba.mobile.util.TabSegmentedLoadingActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The literal tab bar version of the standings.
 */
public class StandingsTabActivity extends TabSegmentedLoadingActivity 
{
	
	/**
	 * Parsed response; stays null until the first loadWithNode, so loadRequired keeps asking for a
	 * load until then.
	 */
	private StandingsData standingsData;
	/**
	 * Tab count reported by getCount; every branch that adds a type also increments this, keeping
	 * it equal to types.size().
	 */
	private  int standingCount = 0;
    /**
     * Pager position of the conference tab; reset to -1 on each load and left there when the
     * response has no conferences.
     */
    private int confindex = 0;
    /**
     * Pager position of the division tab; like confindex, it is -1 after a load without divisions.
     */
    private int divindex = 0;
    
    /**
     * Index-aligned with types: titles.get(i) labels the tab whose fragment type is types.get(i).
     */
    private List<String> titles = new ArrayList<String>();
    private List<Type> types = new ArrayList<Type>();

    @Override
    protected boolean loadRequired()
    {
        return standingsData == null;
    }
    
    @Override
    protected void loadWithNode(Node responseNode) 
    {
        DLog.v("CALLED LOAD WITH NODE IN STANDINGS TAB");
    	// Each load makes a new StandingsData, so the lock below is taken on this fresh instance,
    	// not on the previous one.
    	standingsData = new StandingsData(responseNode);
    	
    	synchronized (standingsData) 
    	{
    		// Rebuild from scratch. For example, data with divisions, conferences and playoffs
    		// only gives types [DIVISION, CONFERENCE, PLAYOFFS], divindex 0, confindex 1 and
    		// standingCount 3.
    		standingCount = 0;
    		confindex = -1;
    		divindex = -1;
    		
    		titles.clear();
    		types.clear();
    		
    		// Divisions are checked first, so when present they always take position 0.
    		if (this.standingsData.divisions != null && !this.standingsData.divisions.isEmpty()) 
    		{
    			divindex = standingCount;
    			standingCount++;
    			
    			types.add(Type.DIVISION);
    			if (!TextUtils.isEmpty(this.standingsData.divName)) {
	    			titles.add(this.standingsData.divName);
    			} else {
	    			titles.add("DIVISION");
    			}
    		}
    		
    		if (this.standingsData.competitions != null && !this.standingsData.competitions.isEmpty()) 
    		{
    			// Competitions get a tab but no stored index, so populate can never open on this
    			// tab.
    			standingCount++;
    			
    			types.add(Type.COMPETITIONS);
    			titles.add("COMPETITIONS");

    		}
    		
    		if (this.standingsData.conferences != null && !this.standingsData.conferences.isEmpty()) 
    		{
    			confindex = standingCount;
    			standingCount++;
    			
    			types.add(Type.CONFERENCE);
    			
    			if (!TextUtils.isEmpty(this.standingsData.confName)) {
	    			titles.add(this.standingsData.confName);
    			} else {
	    			titles.add("CONFERENCE");
    			}
    		}
    		
    		if (this.standingsData.playoffs != null && !this.standingsData.playoffs.isEmpty())
    		{
    			standingCount++;
    			
    			types.add(Type.PLAYOFFS);
	    		if (!TextUtils.isEmpty(this.standingsData.playoffName)) {
	    			titles.add(this.standingsData.playoffName);
    			} else {
	    			titles.add("PLAYOFFS");
    			}
    		}
    		
    		if (this.standingsData.leagues != null && !this.standingsData.leagues.isEmpty()) 
    		{
    			standingCount++;
    			
    			types.add(Type.LEAGUE);
	    		if (!TextUtils.isEmpty(this.standingsData.leagueName)) {
	    			titles.add(this.standingsData.leagueName);
    			} else {
	    			// Unlike the other categories, the league fallback title comes from a string
	    			// resource rather than a literal.
	    			titles.add(this.getString(R.string.standings_tab_league));
    			}
    		}
    		
    		// The adapter exists only once tabs were created earlier; the refresh is posted
    		// through runOnUiThread so the pager is notified on the main thread whatever thread
    		// this load runs on.
    		if (adapter != null) {
				this.runOnUiThread(new Runnable(){
	
					@Override
					public void run() {
	    				adapter.notifyDataSetChanged();
					}});
    		}
		}
    }
    
    @Override
    protected void populate() 
    {
    	super.populate();
    
    	// "C" opens the conference tab; "D" and every other code open the division tab.
    	if (standingsData.defaultCategory.equals("C")) 
    	{ viewPager.setCurrentItem(this.confindex); }
    	else if (standingsData.defaultCategory.equals("D")) 
    	{ viewPager.setCurrentItem(this.divindex); }
    	else 
    	{ viewPager.setCurrentItem(this.divindex); }
    }
    
    /**
     * This is an adapter for drawing the tabs for each (division, conference, playoff,..) 
     *
     */
    protected class StandingsFragmentPagerAdapter extends FragmentStatePagerAdapter { 

        public StandingsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public int getCount() {
            return standingCount;
        }

        @Override
        public Fragment getItem(int position) {
        	// A new fragment is built per request, each handed the same shared StandingsData and
        	// the type stored at that position.
        	return StandingsTabFragment.newInstance(types.get(position), standingsData);
        }

        @Override
        public CharSequence getPageTitle(int position) {
        	// Positions past the end of titles get an empty label instead of an exception.
        	if (titles.size() > position) {
        		return titles.get(position);
        	} else {
        		return "";
        	}
        }
        
        @Override
        public int getItemPosition(Object object) {    
        	
            // Looks up where the fragment's type sits after the latest load. For example, going
            // from [DIVISION, CONFERENCE] to [CONFERENCE], the conference fragment moves to 0 and
            // the division fragment gets POSITION_NONE, so the pager drops it.
            StandingsTabFragment f = (StandingsTabFragment)object;
            Type type = f.getType();
            int pos = types.indexOf(type);
            if (pos >= 0) {
            	return pos;
            } else {
            	return POSITION_NONE;
            }
        }
    }
    
    @Override
    protected FragmentStatePagerAdapter getFragmentPagerAdapter() {
    	// With no category holding data, no adapter is supplied at all.
    	if (types.isEmpty()) {
    		return null;
    	} else {
    		return new StandingsFragmentPagerAdapter( getSupportFragmentManager() );
    	}
    }

    @Override
    protected boolean createsTabsFromWebCall() {
		// Tabs depend on which categories the response contains, hence they come from the web
		// call.
		return true;
    }

	@Override
	protected int getAnalyticsMajorResource() 
	{
		return R.string.analytics_res_major_standings;
	}
    
    @Override
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_STANDINGS;
    }

	@Override
	public boolean shouldAutoupdate()
	{
		return false;
	}
}
