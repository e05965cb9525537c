package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A league's table of the standings, {@code <League Heading="...">} (see StandingsGroup). */
public class League extends StandingsGroup {
    private static final long serialVersionUID = 1L;

    public final ArrayList<Standing> teams = standings;

    public League(Node node) {
        super(node);
    }
}
