package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The league's standings, grouped several ways:
 * <pre>
 * &lt;Standings DefaultCategory="D|C|P|L" DivisionName="DIVISION" ConferenceName="CONFERENCE"
 *     PlayoffName="PLAYOFFS" LeagueName="LEAGUE"&gt;
 *   &lt;Division Heading="AFC EAST" DividerIndex="-1"&gt;&lt;Stats Primary="1"&gt;...&lt;/Stats&gt;&lt;Team Id ClientTeam&gt;&lt;Stats&gt;...&lt;/Stats&gt;&lt;/Team&gt;...&lt;/Division&gt;
 *   &lt;Conference ...&gt;, &lt;Playoff ...&gt;, &lt;League ...&gt;, &lt;Competition ...&gt; (each any number, same form)
 * &lt;/Standings&gt;
 * </pre>
 * DefaultCategory picks the grouping shown first (D division, C conference).
 */
public class StandingsData implements Serializable {
    private static final long serialVersionUID = 1L;

    public final ArrayList<Division> divisions = new ArrayList<>();
    public final ArrayList<Conference> conferences = new ArrayList<>();
    public final ArrayList<Playoff> playoffs = new ArrayList<>();
    public final ArrayList<League> leagues = new ArrayList<>();
    public final ArrayList<Competition> competitions = new ArrayList<>();
    public final String divName, confName, playoffName, leagueName, defaultCategory;

    public StandingsData(Node node) {
        for (Node n : node.getChildrenWithName("Division")) divisions.add(new Division(n));
        for (Node n : node.getChildrenWithName("Conference")) conferences.add(new Conference(n));
        for (Node n : node.getChildrenWithName("Playoff")) playoffs.add(new Playoff(n));
        for (Node n : node.getChildrenWithName("League")) leagues.add(new League(n));
        for (Node n : node.getChildrenWithName("Competition")) competitions.add(new Competition(n));
        divName = node.getAttributeWithName("DivisionName");
        confName = node.getAttributeWithName("ConferenceName");
        playoffName = node.getAttributeWithName("PlayoffName");
        leagueName = node.getAttributeWithName("LeagueName");
        defaultCategory = node.getAttributeWithName("DefaultCategory");
    }
}
