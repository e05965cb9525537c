package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One place of an amenity in the venue: {@code <Location Id="12" Name="Pizza Stand" Section="105"
 * Level="100" X="420" Y="310"/>} (X and Y on the level's map). A location without a Name has its
 * amenity's.
 */
public class Location implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id, name, level;
    public final int section, x, y;

    public Location(Node node, String amenityName) {
        id = node.getAttributeWithName("Id");
        String n = node.getAttributeWithName("Name");
        name = n.isEmpty() ? amenityName : n;
        level = node.getAttributeWithName("Level");
        section = node.getIntAttributeWithName("Section", 0);
        x = node.getIntAttributeWithName("X", 0);
        y = node.getIntAttributeWithName("Y", 0);
    }
}
