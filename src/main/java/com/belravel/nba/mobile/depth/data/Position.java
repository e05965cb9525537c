package com.belravel.nba.mobile.depth.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A position of the depth chart: {@code <Position Id="QB" Label="QB" Name="Quarterback"><Player .../>...</Position>},
 * its players in depth order.
 */
public class Position {
    public final String id, label, name;
    public final ArrayList<Player> players = new ArrayList<>();

    public Position(Node node) {
        id = node.getAttributeWithName("Id");
        label = node.getAttributeWithName("Label");
        name = node.getAttributeWithName("Name");
        for (Node player : node.getChildrenWithName("Player")) players.add(new Player(player));
    }
}
