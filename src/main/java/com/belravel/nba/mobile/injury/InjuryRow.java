package com.belravel.nba.mobile.injury;

/** A row of the injury list: a team's header, a player, a team without injuries, or the update time. */
public class InjuryRow {
    public enum Type { HEADER, PLAYER, NO_PLAYERS, UPDATED }

    public final Type type;
    public InjuryTeam team;
    public InjuryPlayer player;
    public String updated_text;

    public InjuryRow(InjuryTeam team) {
        type = Type.HEADER;
        this.team = team;
    }

    public InjuryRow(InjuryPlayer player) {
        type = Type.PLAYER;
        this.player = player;
    }

    public InjuryRow(Type type) {
        this.type = type;
    }

    /** The row that tells when the report was updated. */
    public InjuryRow(String updated) {
        type = Type.UPDATED;
        this.updated_text = updated;
    }
}
