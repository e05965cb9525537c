package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A playoff's table of the standings, {@code <Playoff Heading="...">} (see StandingsGroup). */
public class Playoff extends StandingsGroup {
    private static final long serialVersionUID = 1L;

    public final ArrayList<Standing> playoff_teams = standings;

    public Playoff(Node node) {
        super(node);
    }
}
