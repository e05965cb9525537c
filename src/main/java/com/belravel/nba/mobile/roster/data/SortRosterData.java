package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A team's roster by position group: {@code <Roster><Section Heading="Offense"><Player Id Name Number
 * Position Height Weight Age Experience College ImageUrl/>...</Section>...</Roster>}.
 */
public class SortRosterData {
    public final ArrayList<SortRosterSection> sections = new ArrayList<>();

    public SortRosterData(Node node) {
        for (Node section : node.getChildrenWithName("Section")) sections.add(new SortRosterSection(section));
    }
}
