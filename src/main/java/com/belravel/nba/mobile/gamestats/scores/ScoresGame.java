package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import java.util.ArrayList;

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
        readCalendarFields(node);
    }

    // What the league calendar reads besides: {@code <Game ... StateString="Q3 4:12" TicketsUrl
    // TicketsLabel><Button Title ImageURL YcUrl/>...</Game>}. state_string is the text of a game
    // under way or over (the Status when the feed has no StateString).

    public String state_string;
    public ArrayList<BoxScoreData.HeadlineButton> buttons;
    private String ticketsUrl, ticketsLabel;

    private void readCalendarFields(Node node) {
        state_string = node.hasAttributeWithName("StateString") ? node.getAttributeWithName("StateString") : status;
        ticketsUrl = node.getAttributeWithName("TicketsUrl");
        ticketsLabel = node.getAttributeWithName("TicketsLabel");
        buttons = new ArrayList<>();
        for (Node button : node.getChildrenWithName("Button")) buttons.add(new BoxScoreData.HeadlineButton(button));
    }

    public String getId() {
        return game_id;
    }

    public String getTicketsUrl() {
        return ticketsUrl;
    }

    public String getTicketsLabel() {
        return ticketsLabel;
    }
}
