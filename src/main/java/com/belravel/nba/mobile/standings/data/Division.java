package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A division's standings table, read from {@code <Division ...>} (see StandingsGroup); teams are its teams. */
public class Division extends StandingsGroup {
    private static final long serialVersionUID = 1L;

    public final ArrayList<Standing> teams = standings;

    public Division(Node node) {
        super(node);
    }
}
