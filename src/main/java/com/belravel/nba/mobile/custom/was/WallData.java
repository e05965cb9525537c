package com.belravel.nba.mobile.custom.was;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.player.data.PlayerRecentGameStats;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The assist wall feed (LOADING_PATH_WALL):
 * <pre>
 * &lt;Wall State="CURRENT|FINAL|PREVIEW" Home="212" Away="198" Total="410"&gt;
 *   &lt;Game Minutes="34 MIN" Assists="12" Info="Q3 4:12" Opponent="vs. Miami"/&gt;
 *   &lt;Season&gt;&lt;Game Date="Sep 8" Opponent="Cardinals" Home="true"/&gt;...&lt;/Season&gt;
 * &lt;/Wall&gt;
 * </pre>
 * Home, Away and Total are the season's assists at home, away and in all; Game is the game of the
 * week (its assists are drawn on the wall); Season lists the season's games. A missing or unknown
 * State is PREVIEW.
 */
public class WallData {
    public enum GameState { CURRENT, FINAL, PREVIEW }

    /** The season's games. */
    public static class SeasonGames {
        public final ArrayList<PlayerRecentGameStats> games = new ArrayList<>();
    }

    public final GameState state;
    public final String home, away, total;
    public final String game_minutes, game_assists, game_info, game_opponent;
    public final int game_assists_int;
    public final SeasonGames gameStats = new SeasonGames();

    public WallData(Node node) {
        GameState s;
        try {
            s = GameState.valueOf(node.getAttributeWithName("State").toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            s = GameState.PREVIEW;
        }
        state = s;
        home = node.getAttributeWithName("Home");
        away = node.getAttributeWithName("Away");
        total = node.getAttributeWithName("Total");
        Node game = node.hasChildWithName("Game") ? node.getChildWithName("Game") : new Node();
        game_minutes = game.getAttributeWithName("Minutes");
        game_assists = game.getAttributeWithName("Assists");
        game_assists_int = game.getIntAttributeWithName("Assists", 0);
        game_info = game.getAttributeWithName("Info");
        game_opponent = game.getAttributeWithName("Opponent");
        if (node.hasChildWithName("Season")) {
            for (Node g : node.getChildWithName("Season").getChildrenWithName("Game")) {
                gameStats.games.add(new PlayerRecentGameStats(g));
            }
        }
    }
}
