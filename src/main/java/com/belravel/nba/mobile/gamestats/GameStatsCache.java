package com.belravel.nba.mobile.gamestats;

import android.app.Application;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The games the home screen shows, each read from its box score feed
 * (LOADING_PATH_GAMESTATS_BOXSCORE + game id) and kept; listeners hear each game as it loads.
 */
public class GameStatsCache {
    public interface GameStatsListener {
        void onGameStatsLoaded(String gameId, GameStatsCardData gameStatsCardData);
    }

    private final Application application;
    private final ArrayList<GameStatsListener> listeners = new ArrayList<>();
    private final HashMap<String, GameStatsCardData> games = new HashMap<>();

    public GameStatsCache(Application application) {
        this.application = application;
    }

    /** The game as last loaded, or null. */
    public synchronized GameStatsCardData get(String gameId) {
        return games.get(gameId);
    }

    /** Hears the games as they load; a game already kept is told at once. */
    public void registerForGameStats(String gameId, GameStatsListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
        GameStatsCardData kept = get(gameId);
        if (kept != null) listener.onGameStatsLoaded(gameId, kept);
        load(gameId);
    }

    /** Reads the game's box score again and tells every listener. */
    public void load(final String gameId) {
        new DataSupportLoader(4, application) {
            @Override
            protected int getLoadingPath() {
                return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
            }

            @Override
            protected String getLoadingId() {
                return gameId;
            }
        }.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper() {
            private GameStatsCardData data;

            @Override
            public void loadCallback(Node node) {
                data = new GameStatsCardData(gameId, new BoxScoreData(node, gameId));
                synchronized (GameStatsCache.this) {
                    games.put(gameId, data);
                }
            }

            @Override
            public void loadJSONCallback(String json) {
            }

            @Override
            public void populateCallback() {
                for (GameStatsListener l : new ArrayList<>(listeners)) l.onGameStatsLoaded(gameId, data);
            }
        }, false);
    }

    public void clearListeners() {
        listeners.clear();
    }
}
