package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A team as the schedule screens and the user's favourite teams know it; full_name is the name
 * shown and saved (such as "Buffalo Bills").
 */
public class Team implements Serializable {
    private static final long serialVersionUID = 1L;

    public String full_name;

    /** The team's id and tricode; null for a team made empty (such as a saved favourite). */
    public String id, triCode;

    public Team() {
    }

    /** A team of the teams config: {@code <Team Id="BUF" FullName="Buffalo Bills" TriCode="BUF"/>}. */
    public Team(Node node) {
        id = node.getAttributeWithName("Id");
        full_name = node.getAttributeWithName("FullName");
        triCode = node.getAttributeWithName("TriCode");
    }
}
