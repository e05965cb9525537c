package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A team of an injury report, its players in feed order: {@code <Team Name="Bills"><Player .../>...</Team>}. */
public class InjuryTeam extends ArrayList<InjuryPlayer> {
    private static final long serialVersionUID = 1L;

    public final String name;

    public InjuryTeam(Node node) {
        name = node.getAttributeWithName("Name");
        for (Node player : node.getChildrenWithName("Player")) add(new InjuryPlayer(player));
    }
}
