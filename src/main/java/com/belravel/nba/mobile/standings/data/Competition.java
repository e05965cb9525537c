package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A competition's standings table, read from {@code <Competition ...>} (see StandingsGroup); comp_teams are its teams. */
public class Competition extends StandingsGroup {
    private static final long serialVersionUID = 1L;

    public final ArrayList<Standing> comp_teams = standings;

    public Competition(Node node) {
        super(node);
    }
}
