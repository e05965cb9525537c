package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A playoff's standings table, read from {@code <Playoff ...>} (see StandingsGroup); playoff_teams are its teams. */
public class Playoff extends StandingsGroup {
    private static final long serialVersionUID = 1L;

    public final ArrayList<Standing> playoff_teams = standings;

    public Playoff(Node node) {
        super(node);
    }
}
