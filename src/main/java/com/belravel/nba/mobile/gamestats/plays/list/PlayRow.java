package com.belravel.nba.mobile.gamestats.plays.list;

import com.belravel.nba.mobile.gamestats.plays.data.Play;

/**
 * A row of the play-by-play list: a play of the home team, of the away team or of neither, or the
 * placeholder row of a list with no plays (whose play is null).
 */
public class PlayRow {
    public enum PlayRowType { Neutral, Home, Away, NoPlay }

    public final PlayRowType type;
    public final Play play;

    /** A play of neither team. */
    public PlayRow(Play play) {
        this.type = PlayRowType.Neutral;
        this.play = play;
    }

    public PlayRow(Play play, boolean home) {
        this.type = home ? PlayRowType.Home : PlayRowType.Away;
        this.play = play;
    }

    /** A row with no play, such as NoPlay. */
    public PlayRow(PlayRowType type) {
        this.type = type;
        this.play = null;
    }
}
