package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The standings feed (LOADING_PATH_STANDINGS): its tables by kind, each in feed order.
 * <pre>
 * &lt;Standings&gt;
 *   &lt;League Heading="NFL"&gt;...&lt;/League&gt;
 *   &lt;Division Heading="AFC East"&gt;&lt;Stats Primary="1"&gt;&lt;Stat Value="TEAM" Width="L"/&gt;&lt;Stat Value="W"/&gt;...&lt;/Stats&gt;
 *     &lt;Team Name="Bills" TriCode="BUF" Client="true"&gt;&lt;Stats&gt;&lt;Stat Value="Bills"/&gt;&lt;Stat Value="11"/&gt;...&lt;/Stats&gt;&lt;/Team&gt;
 *   &lt;/Division&gt;
 *   &lt;Conference Heading="AFC"&gt;...&lt;/Conference&gt;
 *   &lt;Playoff Heading="AFC Playoff Picture"&gt;...&lt;/Playoff&gt;
 * &lt;/Standings&gt;
 * </pre>
 */
public class StandingsData implements Serializable {
    private static final long serialVersionUID = 1L;

    public final ArrayList<League> leagues = new ArrayList<>();
    public final ArrayList<Division> divisions = new ArrayList<>();
    public final ArrayList<Conference> conferences = new ArrayList<>();
    public final ArrayList<Playoff> playoffs = new ArrayList<>();

    public StandingsData(Node node) {
        for (Node n : node.getChildrenWithName("League")) leagues.add(new League(n));
        for (Node n : node.getChildrenWithName("Division")) divisions.add(new Division(n));
        for (Node n : node.getChildrenWithName("Conference")) conferences.add(new Conference(n));
        for (Node n : node.getChildrenWithName("Playoff")) playoffs.add(new Playoff(n));
    }
}
