package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A league's standings table, read from {@code <League ...>} (see StandingsGroup); teams are its teams. */
public class League extends StandingsGroup {
    private static final long serialVersionUID = 1L;

    public final ArrayList<Standing> teams = standings;

    public League(Node node) {
        super(node);
    }
}
