package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A conference's table of the standings, {@code <Conference Heading="...">} (see StandingsGroup). */
public class Conference extends StandingsGroup {
    private static final long serialVersionUID = 1L;

    public final ArrayList<Standing> conf_teams = standings;

    public Conference(Node node) {
        super(node);
    }
}
