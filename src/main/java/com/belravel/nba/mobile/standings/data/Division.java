package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A division's table of the standings, {@code <Division Heading="...">} (see StandingsGroup). */
public class Division extends StandingsGroup {
    private static final long serialVersionUID = 1L;

    public final ArrayList<Standing> teams = standings;

    public Division(Node node) {
        super(node);
    }
}
