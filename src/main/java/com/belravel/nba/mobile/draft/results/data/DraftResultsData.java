/*
 * Parses each Pick child into this list in feed order. While doing so it gathers the distinct team
 * codes, positions and colleges that the filter choices come from, along with the feed's default
 * team and round.
 */
package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The draft results feed: &lt;DraftResults DefaultTeam="BUF" DefaultRound="1"&gt;&lt;Pick .../&gt;&lt;/DraftResults&gt;
 * (see Pick), with the sets of teams, positions and colleges the filters offer.
 */
public class DraftResultsData extends ArrayList<Pick> {
    public final String defaultTeam, defaultRound;
    public final HashSet<String> teamSet = new HashSet<>();
    public final HashSet<String> posSet = new HashSet<>();
    public final HashSet<String> collegeSet = new HashSet<>();

    public DraftResultsData(Node node) {
        defaultTeam = node.getAttributeWithName("DefaultTeam");
        defaultRound = node.getAttributeWithName("DefaultRound");
        for (Node n : node.getChildrenWithName("Pick")) {
            Pick pick = new Pick(n);
            add(pick);
            // Empty values are left out so no blank filter choice appears; the sets drop repeats,
            // so picks BUF, BUF, NYJ give two teams.
            if (!pick.tricode.isEmpty()) teamSet.add(pick.tricode);
            if (!pick.position.isEmpty()) posSet.add(pick.position);
            if (!pick.college.isEmpty()) collegeSet.add(pick.college);
        }
    }
}
