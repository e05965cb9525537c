package com.belravel.nba.mobile.gamestats.schedule.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A game of the team's schedule:
 * {@code <Game Id Home="true|false" Date Time Result TicketsUrl TicketsLabel><Opponent Name TriCode
 * LogoUrl/></Game>}. Result is empty until the game is played ("W 31-10"); a game with a
 * tickets URL has a tickets link.
 */
public class ScheduleGame implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id, date_formatted, time_formatted, result;
    public final boolean home;
    public final String opponent, opponentTriCode, opponentLogoUrl;
    public final String tickets_url, tickets_label;
    public final boolean has_tickets_link;

    public ScheduleGame(Node node) {
        id = node.getAttributeWithName("Id");
        home = node.getBooleanAttributeWithName("Home");
        date_formatted = node.getAttributeWithName("Date");
        time_formatted = node.getAttributeWithName("Time");
        result = node.getAttributeWithName("Result");
        tickets_url = node.getAttributeWithName("TicketsUrl");
        tickets_label = node.getAttributeWithName("TicketsLabel");
        has_tickets_link = !tickets_url.isEmpty();
        Node opponentNode = node.hasChildWithName("Opponent") ? node.getChildWithName("Opponent") : new Node();
        opponent = opponentNode.getAttributeWithName("Name");
        opponentTriCode = opponentNode.getAttributeWithName("TriCode");
        opponentLogoUrl = opponentNode.getAttributeWithName("LogoUrl");
        opponentRecord = opponentNode.getAttributeWithName("Record");
        homeScore = node.getAttributeWithName("HomeScore");
        awayScore = node.getAttributeWithName("AwayScore");
        type = !result.isEmpty() ? Type.FINAL : !homeScore.isEmpty() ? Type.LIVE : Type.SCHEDULED;
    }

    /** A game not started yet, one being played (it has scores but no result) or a played one. */
    public enum Type { SCHEDULED, LIVE, FINAL }

    /** The opponent's record (Opponent's Record), and the scores (HomeScore, AwayScore) once it starts. */
    public final String opponentRecord, homeScore, awayScore;
    public final Type type;
}
