package com.belravel.nba.mobile.statistics.team.data;

import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.statistics.team.NamedValueStat;

import java.util.ArrayList;

/**
 * A team's page:
 * <pre>
 * &lt;Team Id="BUF" Name="Bills" TriCode="BUF" Description="AFC East" Record="11-6"&gt;
 *   &lt;Division Heading="AFC EAST"&gt;...&lt;/Division&gt;            (its standings table, see Division)
 *   &lt;StatRow Header="OFFENSE"&gt;&lt;Stat Name ShortName Value Detail/&gt;... (up to 4)&lt;/StatRow&gt;...
 *   &lt;LastGames Heading="LAST 3" Detail="11-3"&gt;&lt;Game .../&gt;...&lt;/LastGames&gt;   (games as ScheduleGame reads them)
 *   &lt;TeamLeader .../&gt;...     (hockey and basketball style leaders, see TeamLeaderData)
 *   &lt;Leader Title&gt;&lt;Away .../&gt;&lt;Home .../&gt;&lt;/Leader&gt;...   (leaders, see LeaderGraphStatValue)
 *   &lt;TeamButton Label="TICKETS" IconUrl="..." YcUrl="yc://..."/&gt;...   (in place of the built-in buttons)
 * &lt;/Team&gt;
 * </pre>
 */
public class TeamData {

    /** A row of up to four stats under a header. */
    public static class NamedValueStatArray extends ArrayList<NamedValueStat> {
        private static final long serialVersionUID = 1L;

        public final String header;

        NamedValueStatArray(Node node) {
            header = node.getAttributeWithName("Header");
            for (Node stat : node.getChildrenWithName("Stat")) add(new NamedValueStat(stat));
        }
    }

    /** A button the feed puts on the team page: its label and icon, and the link it opens. */
    public static class TeamButton {
        public final String label, iconUrl, ycUrl;

        TeamButton(Node node) {
            label = node.getAttributeWithName("Label");
            iconUrl = node.getAttributeWithName("IconUrl");
            ycUrl = node.getAttributeWithName("YcUrl");
        }
    }

    public final String id, name, tricode, description, record, lastGamesHeading, lastGamesDetail;
    /** The team's division standings; null when the feed has none. */
    public final Division division;
    public final ArrayList<NamedValueStatArray> stats = new ArrayList<>();
    public final ArrayList<ScheduleGame> lastGames = new ArrayList<>();
    public final ArrayList<TeamLeaderData> teamLeaders = new ArrayList<>();
    public final ArrayList<LeaderGraphStatValue> leaders = new ArrayList<>();
    public final ArrayList<TeamButton> teamButtons = new ArrayList<>();

    public TeamData(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        tricode = node.getAttributeWithName("TriCode");
        description = node.getAttributeWithName("Description");
        record = node.getAttributeWithName("Record");
        division = node.hasChildWithName("Division") ? new Division(node.getChildWithName("Division")) : null;
        for (Node row : node.getChildrenWithName("StatRow")) stats.add(new NamedValueStatArray(row));
        Node last = node.hasChildWithName("LastGames") ? node.getChildWithName("LastGames") : new Node();
        lastGamesHeading = last.getAttributeWithName("Heading");
        lastGamesDetail = last.getAttributeWithName("Detail");
        for (Node game : last.getChildrenWithName("Game")) lastGames.add(new ScheduleGame(game));
        for (Node leader : node.getChildrenWithName("TeamLeader")) teamLeaders.add(new TeamLeaderData(leader));
        for (Node leader : node.getChildrenWithName("Leader")) leaders.add(new LeaderGraphStatValue(leader));
        for (Node button : node.getChildrenWithName("TeamButton")) teamButtons.add(new TeamButton(button));
    }
}
