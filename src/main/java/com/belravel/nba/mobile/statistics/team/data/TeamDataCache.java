/*
 * Loads team stats data on demand and passes it to registered listeners, keeping two sources
 * apart. Each register method adds the listener once, then either calls it back at once with the
 * cached TeamData or dispatches a load. The load callback stores the parsed result and then
 * notifies every listener in that source's list, including ones that registered while the load was
 * running. clearListeners empties both lists, but the cached data stays, so later registrations
 * are answered from the cache.
 */
package com.belravel.nba.mobile.statistics.team.data;

import android.app.Application;
import android.content.Context;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.home.cards.Card;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * Holds two separately cached TeamData copies, one from the fixed stats path and one from a card's
 * path; each copy has its own listener list.
 */
public class TeamDataCache{

    public interface TeamDataListener{

        public void onTeamDataReceived(TeamData teamData);

    }
    /**
     * Shared by both load paths; each dispatch replaces the reference with a new loader.
     */
    DataSupportLoader loader;
    ArrayList<TeamDataListener> listeners = new ArrayList<TeamDataListener>();
    ArrayList<TeamDataListener> pathListeners = new ArrayList<TeamDataListener>();

    TeamData teamData;
    TeamData teamDataFromPath;
    Application application;

    public TeamDataCache( Application application){

        this.application = application;

    }

    public void clearListeners(){

        listeners.clear();
        pathListeners.clear();

    }

    public void registerForTeamDataCallback(TeamDataListener listener){

        // The duplicate check stops one listener from being notified twice by the same load. A
        // repeat registration still gets an immediate callback when data is cached.
        if (!listeners.contains(listener))
            listeners.add(listener);

        // Each registration made while teamData is still null dispatches a new load.
        if (teamData != null)
            listener.onTeamDataReceived(teamData);
        else
            loadTeamData();

    }

    private void loadTeamData(){

        // The loader's loadRequired reports a load as needed only while nothing is cached for this
        // source.
        loader = new DataSupportLoader( 1, application ) {
            @Override
            protected boolean loadRequired() {
                return teamData == null;
            }

            @Override
            protected int getLoadingPath() {
                return R.string.LOADING_PATH_TEAM_STATS;
            }
        };
        loader.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper() {
            @Override
            public void loadCallback(Node document) {
                // The result is stored before the listeners are called, so a listener that
                // registers again from inside its callback is answered from the cache.
                teamData = new TeamData( document );
                // Notifies every listener registered for the stats-path data.
                for (int i = 0; i < listeners.size(); i++)
                    listeners.get(i).onTeamDataReceived(teamData);
            }

            @Override
            public void loadJSONCallback(String jsonData) { }

            @Override
            public void populateCallback() { }
        }, false );

    }

    /**
     * Card-based source; the cached copy is returned whatever card is passed, and context and card
     * are only used when a load is started.
     */
    public void registerForTeamDataCallback(TeamDataListener listener, final Context context, final Card card){

        if (!pathListeners.contains(listener))
            pathListeners.add(listener);

        if (teamDataFromPath != null)
            listener.onTeamDataReceived(teamDataFromPath);
        else
            loadTeamData(context, card);

    }

    private void loadTeamData(  final Context context, final Card card  ){

        loader = new DataSupportLoader( 1, application ) {
            @Override
            protected String getLoadingUrl() {
                // The URL is the base_url string directly followed by the card's path, with no
                // separator added, so the path must carry any slash it needs.
                return context.getString(R.string.base_url) + card.getParameters().getPath();
            }

            @Override
            protected boolean loadRequired() {
                return teamDataFromPath == null;
            }
        };
        loader.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper() {
            @Override public void loadCallback(Node document) {
                // Kept in teamDataFromPath, separate from the stats-path copy, and only
                // pathListeners are told.
                teamDataFromPath = new TeamData( document );
                for (int i = 0; i < pathListeners.size(); i++)
                    pathListeners.get(i).onTeamDataReceived(teamDataFromPath);
            }

            @Override public void loadJSONCallback(String jsonData) { }

            @Override public void populateCallback() { }
            }, false );
    }



}
