package com.belravel.nba.mobile.roster.list;

import com.belravel.nba.mobile.roster.coaches.Coach;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

/**
 * A row of the sortable roster list: a player, a coach, the sort header of a section, or a group
 * heading.
 */
public class SortRosterRow {
    public enum Type { Player, Coach, SortHeader, Group }

    public final Type type;
    public StatisticsPlayer player;
    public Coach coach;
    public SortRosterSection section;
    public String group_header;

    public SortRosterRow(StatisticsPlayer player) {
        type = Type.Player;
        this.player = player;
    }

    public SortRosterRow(Coach coach) {
        type = Type.Coach;
        this.coach = coach;
    }

    public SortRosterRow(SortRosterSection section) {
        type = Type.SortHeader;
        this.section = section;
    }

    public SortRosterRow(String groupHeader) {
        type = Type.Group;
        this.group_header = groupHeader;
    }
}
