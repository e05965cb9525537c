package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A pick of the draft: {@code <Pick Id="42" Round="2" Overall="33" TriCode="BUF" Team="Bills"
 * Name="Keon Coleman" Position="WR" College="Florida State"/>}. A pick whose player is not chosen
 * yet has no Name. title is the player, description his position and college.
 */
public class Pick implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id, round, overall, tricode, team, position, college;
    public final String title, description;

    public Pick(Node node) {
        id = node.getAttributeWithName("Id");
        round = node.getAttributeWithName("Round");
        overall = node.getAttributeWithName("Overall");
        tricode = node.getAttributeWithName("TriCode");
        team = node.getAttributeWithName("Team");
        position = node.getAttributeWithName("Position");
        college = node.getAttributeWithName("College");
        title = node.getAttributeWithName("Name");
        description = position.isEmpty() ? college : college.isEmpty() ? position : position + ", " + college;
    }

    /** Whether the team has chosen its player. */
    public boolean isPicked() {
        return !title.isEmpty();
    }
}
