package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * One play of a game, read from a Play element of the plays feed (see PlaysData).
 */
public class Play {
    /** Which team made the play; NEUTRAL for plays of neither, such as the end of a period. */
    public enum PlayType { NEUTRAL, HOME, AWAY }

    /** "1" to "4" for the periods, anything else (such as "OT" or "5") for overtime. */
    public final String period;
    public final String time;
    public final String description;
    public final String thumb_url;
    public final boolean scoring;
    public final PlayType type;

    public Play(Node node) {
        period = node.getAttributeWithName("Period");
        time = node.getAttributeWithName("Time");
        description = node.getAttributeWithName("Description");
        thumb_url = node.getAttributeWithName("ThumbUrl");
        scoring = node.getBooleanAttributeWithName("Scoring");
        String team = node.getAttributeWithName("Type").toUpperCase(Locale.US);
        type = team.equals("HOME") ? PlayType.HOME : team.equals("AWAY") ? PlayType.AWAY : PlayType.NEUTRAL;
        game_score = node.getAttributeWithName("Score");
        playerName = node.getAttributeWithName("Player");
        playType = node.getAttributeWithName("PlayType");
        readTeamPlay(node);
    }

    /**
     * A team's view of the play, for a list of one team's plays: the team's and the opponent's
     * scores after it (TeamScore, OppScore), whether the row shows the team logo rather than the
     * player's headshot (Logo="true"), and whether a replay of it can be watched (HasReplay).
     */
    public String team_score, opp_score;
    public boolean logo, has_replay;

    private void readTeamPlay(Node node) {
        team_score = node.getAttributeWithName("TeamScore");
        opp_score = node.getAttributeWithName("OppScore");
        logo = node.getBooleanAttributeWithName("Logo");
        has_replay = node.getBooleanAttributeWithName("HasReplay");
    }

    /** For a scoring play: the score after it (such as "7-3"), who scored, and how (such as "TD"). */
    public final String game_score;
    public final String playerName;
    public final String playType;
}
