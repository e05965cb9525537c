package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A team as the feeds give it, from a node's attributes:
 * Id, Name, FullName, TriCode, Record, Score and LogoUrl.
 */
public class Team implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Id and name may be set by a screen that builds a team for another (such as the calendar). */
    public String id, name;
    public final String fullName, triCode, record, score, logoUrl;

    public Team(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        fullName = node.getAttributeWithName("FullName");
        triCode = node.getAttributeWithName("TriCode");
        record = node.getAttributeWithName("Record");
        score = node.getAttributeWithName("Score");
        logoUrl = node.getAttributeWithName("LogoUrl");
    }
}
