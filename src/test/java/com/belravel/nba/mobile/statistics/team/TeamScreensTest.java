/*
 * Walks the team page's ROSTER and STATISTICS links, the default team when no id is given, and the
 * loaded league team list. open taps a text and starts the intent that tap produced, so each
 * linked screen is read as its own activity. assertOpensPlayer taps a name and checks that the
 * tablet player screen is started with that player's id.
 */
package com.belravel.nba.mobile.statistics.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import phone.Feeds;
import phone.Phone;

/** The team page's roster and stats, and the league's team list, on the example feeds. */
@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    /** Taps the text and opens the screen that the tap starts. */
    private static Activity open(Activity from, String text) {
        Phone.tap(from, text);
        // The tap must start a screen; the intent it started is then run to get that screen.
        return Phone.start(Phone.nextStarted(from));
    }

    private static void assertOpensPlayer(Activity from, String text, String playerId) {
        Phone.tap(from, text);
        Intent started = Phone.nextStarted(from);
        assertEquals(TabletPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(playerId, started.getStringExtra(TabletPlayerActivity.EXTRA_ID));
    }

    @Test
    public void theTeamPagesRosterAndStatsListThePlayersAndOpenTheTappedOne() {
        Activity team = Phone.start(new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class)
                .putExtra(TeamActivity.EXTRA_ID, "BUF"));
        Activity roster = open(team, "ROSTER");
        List<String> texts = Phone.texts(roster);
        assertTrue(texts.contains("Josh Allen") && texts.contains("Matt Milano"));
        assertOpensPlayer(roster, "Matt Milano", "58");
        // The second link is tapped on the same team screen as the first.
        Activity stats = open(team, "STATISTICS");
        assertTrue(Phone.texts(stats).contains("RUSHING"));
        assertOpensPlayer(stats, "J. Cook", "4");
    }

    @Test
    public void theTeamPageWithoutATeamIdShowsTheAppsTeam() {
        // With no EXTRA_ID the team page must still show the app's own team.
        Activity team = Phone.start(new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class));
        assertTrue(Phone.texts(team).contains("Bills"));
    }

    @Test
    public void theLoadedTeamListOpensTheTappedTeamsPage() {
        Activity list = Phone.start(new Intent(RuntimeEnvironment.getApplication(), TeamListLoadingActivity.class));
        List<String> texts = Phone.texts(list);
        assertTrue(texts.contains("Miami Dolphins") && texts.contains("New York Jets"));
        Activity team = open(list, "Buffalo Bills");
        // getClass must be TeamActivity itself, not a subclass.
        assertEquals(TeamActivity.class, team.getClass());
        // The division header shows that the tapped team's page loaded its data.
        assertTrue(Phone.texts(team).contains("AFC EAST DIVISION"));
    }
}
