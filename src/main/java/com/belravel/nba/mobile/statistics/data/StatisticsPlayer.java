package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A player of a roster, read from {@code <Player Id Name Number Position Height Weight Age Experience
 * College ImageUrl/>}. A roster list also holds section headers as StatisticsPlayers, made with
 * the heading as name; sectionOrder is the index of the player's (or header's) section.
 */
public class StatisticsPlayer implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id = "", name = "", number = "", position = "", height = "", weight = "", age = "", year = "",
            college = "", imageUrl = "";
    public int sectionOrder;
    private boolean header;

    public StatisticsPlayer(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        number = node.getAttributeWithName("Number");
        position = node.getAttributeWithName("Position");
        height = node.getAttributeWithName("Height");
        weight = node.getAttributeWithName("Weight");
        age = node.getAttributeWithName("Age");
        year = node.getAttributeWithName("Experience");
        college = node.getAttributeWithName("College");
        imageUrl = node.getAttributeWithName("ImageUrl");
    }

    /** A section header of a roster list: its heading, in the section at sectionOrder. */
    public StatisticsPlayer(String heading, int sectionOrder) {
        this.name = heading;
        this.sectionOrder = sectionOrder;
        this.header = true;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    /** The jersey number as a number, for sorting; players without one sort last. */
    public int numberValue() {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
