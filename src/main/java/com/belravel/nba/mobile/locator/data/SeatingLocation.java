package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A place to sit in the venue, a section or a suite, read from the venue feed's
 * {@code <Section Name="101" X="120" Y="340"/>} or {@code <Suite .../>} (see Venue). int_name is
 * the name as a number, 0 when it is not one (as for a place not picked yet).
 */
public class SeatingLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean is_suite;
    public String name = "";
    public int int_name;
    /** Where the place is on the venue map, in the map's pixels. */
    public int x, y;

    public SeatingLocation() {
    }

    public SeatingLocation(Node node, boolean suite) {
        is_suite = suite;
        name = node.getAttributeWithName("Name");
        int_name = node.getIntAttributeWithName("Name", 0);
        x = node.getIntAttributeWithName("X", 0);
        y = node.getIntAttributeWithName("Y", 0);
    }
}
