package com.belravel.nba.mobile.statistics.list;

import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

/** A row of the statistics list: a team, a player, or the header of a player section. */
public class StatisticsRow {
    public enum Type { Team, Player, PlayerHeader }

    public final Type type;
    public StatisticsPlayer player;
    public StatisticsSection section;

    public StatisticsRow(StatisticsPlayer player) {
        type = Type.Player;
        this.player = player;
    }

    public StatisticsRow(StatisticsSection section) {
        type = Type.PlayerHeader;
        this.section = section;
    }

    public StatisticsRow(Type type) {
        this.type = type;
    }
}
