package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The draft's picks in order (LOADING_PATH_DRAFT_RESULTS):
 * {@code <Draft DefaultTeam="BUF" DefaultRound="1"><Pick .../>...</Draft>} (see Pick). The teams,
 * positions and colleges of the chosen players are the filters' choices; the defaults (each may
 * be empty) are the filters the list opens with.
 */
public class DraftResultsData implements Iterable<Pick> {
    private final ArrayList<Pick> picks = new ArrayList<>();
    public final HashSet<String> teamSet = new HashSet<>();
    public final HashSet<String> posSet = new HashSet<>();
    public final HashSet<String> collegeSet = new HashSet<>();
    public final String defaultTeam;
    public final String defaultRound;

    public DraftResultsData(Node node) {
        defaultTeam = node.getAttributeWithName("DefaultTeam");
        defaultRound = node.getAttributeWithName("DefaultRound");
        for (Node p : node.getChildrenWithName("Pick")) {
            Pick pick = new Pick(p);
            picks.add(pick);
            if (!pick.tricode.isEmpty()) teamSet.add(pick.tricode);
            if (!pick.position.isEmpty()) posSet.add(pick.position);
            if (!pick.college.isEmpty()) collegeSet.add(pick.college);
        }
    }

    @Override
    public Iterator<Pick> iterator() {
        return picks.iterator();
    }
}
