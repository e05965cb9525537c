package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The league's teams from the teams config, in its order: {@code <Teams><Team .../>...</Teams>},
 * or grouped, {@code <Teams><Division><Team .../>...</Division>...</Teams>}.
 */
public class TeamData extends ArrayList<Team> {
    private static final long serialVersionUID = 1L;

    public TeamData(Node node) {
        for (Node team : node.getChildrenWithName("Team")) add(new Team(team));
        for (Node division : node.getChildrenWithName("Division")) {
            for (Node team : division.getChildrenWithName("Team")) add(new Team(team));
        }
    }
}
