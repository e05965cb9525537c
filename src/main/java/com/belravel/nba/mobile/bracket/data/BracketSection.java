package com.belravel.nba.mobile.bracket.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One round of the bracket (see BracketData): its tab name, the heading over its games, and the
 * games. Sections are told apart by identity, so two rounds with the same games stay apart.
 */
public class BracketSection extends ArrayList<BracketGame> {
    public final String name;
    public final String heading;

    public BracketSection(Node node) {
        name = node.getAttributeWithName("Name");
        heading = node.getAttributeWithName("Heading");
        for (Node game : node.getChildrenWithName("Game")) add(new BracketGame(game));
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
