package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

/**
 * One game of the scores feed:
 * {@code <Game Id State="PREVIEW|LIVE|FINAL" Status Date Time><AwayTeam .../><HomeTeam .../></Game>}.
 * Status is the text shown for a game under way or over, such as "Q3 4:12" or "FINAL".
 */
public class ScoresGame {
    public enum GameState { PREVIEW, LIVE, FINAL }

    public final String game_id, status, date_formatted, time_formatted;
    public final GameState state;
    public final Team away_team, home_team;

    public ScoresGame(Node node) {
        game_id = node.getAttributeWithName("Id");
        status = node.getAttributeWithName("Status");
        date_formatted = node.getAttributeWithName("Date");
        time_formatted = node.getAttributeWithName("Time");
        GameState s;
        try {
            s = GameState.valueOf(node.getAttributeWithName("State").toUpperCase(java.util.Locale.US));
        } catch (IllegalArgumentException e) {
            s = GameState.PREVIEW;
        }
        state = s;
        away_team = new Team(node.hasChildWithName("AwayTeam") ? node.getChildWithName("AwayTeam") : new Node());
        home_team = new Team(node.hasChildWithName("HomeTeam") ? node.getChildWithName("HomeTeam") : new Node());
    }
}
