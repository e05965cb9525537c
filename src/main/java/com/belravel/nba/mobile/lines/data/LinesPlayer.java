package com.belravel.nba.mobile.lines.data;

import com.belravel.common.android.xml.Node;

/** A player of the lines: {@code <Player Id Name Position="LW|C|RW|LD|RD|G" ImageUrl StatLine1 StatLine2/>}. */
public class LinesPlayer {
    public final String id, name, position, imageUrl, statLine1, statLine2;

    public LinesPlayer(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        position = node.getAttributeWithName("Position");
        imageUrl = node.getAttributeWithName("ImageUrl");
        statLine1 = node.getAttributeWithName("StatLine1");
        statLine2 = node.getAttributeWithName("StatLine2");
    }
}
