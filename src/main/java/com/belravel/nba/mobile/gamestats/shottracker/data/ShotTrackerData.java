package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * A game's shot tracker feed (base_url + LOADING_PATH_GAMESTATS_TRACKER + game id): both teams
 * with their players and every shot, each shot with its player, quarter, region (FT, PAINT, TWO
 * or THREE), result and place on the court. ClientTeam names the app's own team (HOME when
 * absent). The game went to overtime (hasOT) when HasOT is true or a shot was taken in overtime.
 * <pre>
 * &lt;ShotTracker ClientTeam="HOME|AWAY" HasOT="false"&gt;
 *   &lt;AwayTeam Name="CELTICS"&gt;
 *     &lt;Player Id="1628369" Name="Jayson Tatum" Number="0" Position="F" Height="6-8"
 *             Weight="210" Experience="7" College="Duke"/&gt;
 *     &lt;Shot PlayerId="1628369" Quarter="1|2|3|4|OT" Region="THREE" Type="MAKE|MISS" X="12" Y="20"/&gt;
 *   &lt;/AwayTeam&gt;
 *   &lt;HomeTeam Name="KNICKS"&gt; ... &lt;/HomeTeam&gt;
 * &lt;/ShotTracker&gt;
 * </pre>
 */
public class ShotTrackerData {
    public final String gameId;
    public final ShotTrackerTeam awayTeam;
    public final ShotTrackerTeam homeTeam;
    public final ShotTrackerTeam.Team clientTeam;
    public final boolean hasOT;

    public ShotTrackerData(Node node, String gameId) {
        this.gameId = gameId;
        awayTeam = new ShotTrackerTeam(node.getChildWithName("AwayTeam"), ShotTrackerTeam.Team.AWAY);
        homeTeam = new ShotTrackerTeam(node.getChildWithName("HomeTeam"), ShotTrackerTeam.Team.HOME);
        clientTeam = "AWAY".equals(node.getAttributeWithName("ClientTeam").trim().toUpperCase(Locale.US))
                ? ShotTrackerTeam.Team.AWAY : ShotTrackerTeam.Team.HOME;
        boolean overtime = node.getBooleanAttributeWithName("HasOT");
        for (ShotTrackerShot shot : awayTeam.shots) overtime |= shot.quarter == ShotTrackerShot.Quarter.OT;
        for (ShotTrackerShot shot : homeTeam.shots) overtime |= shot.quarter == ShotTrackerShot.Quarter.OT;
        hasOT = overtime;
    }
}
