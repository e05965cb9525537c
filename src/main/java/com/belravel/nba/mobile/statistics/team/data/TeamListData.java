package com.belravel.nba.mobile.statistics.team.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;

import java.util.ArrayList;

/** The league's teams in the given order: {@code <Teams><Team Id Name FullName TriCode LogoUrl/>...</Teams>}. */
public class TeamListData extends ArrayList<Team> {
    private static final long serialVersionUID = 1L;

    public TeamListData(Node node) {
        if (node == null) return;
        for (Node team : node.getChildrenWithName("Team")) add(new Team(team));
    }
}
