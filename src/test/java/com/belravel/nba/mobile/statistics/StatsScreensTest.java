/*
 * Most tests start a screen from an explicit intent, read its texts, tap a name, and check through
 * assertOpensPlayer that the next started intent targets the tablet player screen with the
 * expected id. The player link test instead resolves an app URL with the resolver in DO_NOT_LAUNCH
 * mode and starts the intent it returns. Two tests change shared state first: the segmented player
 * test sets a static flag and resets it in finally, and the injury test initializes the Facebook
 * SDK once per run if it is not yet initialized.
 */
package com.belravel.nba.mobile.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.facebook.FacebookSdk;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.calendar.CalendarActivity;
import com.belravel.nba.mobile.depth.DepthChartActivity;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.injury.InjuryActivity;
import com.belravel.nba.mobile.roster.CoachRosterActivity;
import com.belravel.nba.mobile.roster.SortRosterActivity;
import com.belravel.nba.mobile.roster.coaches.CoachActivity;
import com.belravel.nba.mobile.standings.StandingsTabActivity;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import phone.Feeds;
import phone.Phone;

/**
 * The stats screens' jobs on the example feeds: each opens from its intent, shows its feed's rows,
 * and a tapped player opens the player page.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsScreensTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    private static Intent of(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Reads the next started intent, so call it right after the tap; if nothing started, the
     * getComponent call on null throws.
     */
    private static void assertOpensPlayer(Activity from, String playerId) {
        Intent started = Phone.nextStarted(from);
        assertEquals(TabletPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(playerId, started.getStringExtra(TabletPlayerActivity.EXTRA_ID));
    }

    @Test
    public void thePlayerLinkOpensThePlayerPageWithItsCardAndTables() {
        // The resolver returns the intent for the player link with id 17 without launching it, and
        // the test starts that intent itself.
        Intent intent = YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/PLAYER?id=17"),
                RuntimeEnvironment.getApplication(), URLResolver.LaunchType.DO_NOT_LAUNCH);
        List<String> texts = Phone.texts(Phone.start(intent));
        assertTrue(texts.contains("Josh Allen"));
        assertTrue(texts.contains("RECENT GAMES - Last 2"));
        // The stats table's header must come before its first figure.
        assertTrue(texts.indexOf("PASSING") < texts.indexOf("4306"));
    }

    @Test
    public void theSegmentedPlayerPageSwitchesToTheNotes() {
        // The flag is static, so the finally resets it for the other tests in the run, whether the
        // checks pass or not.
        PlayerActivity.BIO_SEG_ENABLED = true;
        try {
            Activity player = Phone.start(of(PlayerActivity.class).putExtra(PlayerActivity.EXTRA_ID, "17"));
            player.findViewById(R.id.player_activity_titlebar_segmented_notes).performClick();
            // After the notes segment is clicked the stats view is GONE, not just invisible.
            assertEquals(View.GONE, player.findViewById(R.id.player_stats).getVisibility());
            assertTrue(Phone.texts(player).contains("Quarterback of the Bills since 2018, drafted seventh overall out of Wyoming."));
        } finally {
            PlayerActivity.BIO_SEG_ENABLED = false;
        }
    }

    @Test
    public void theRosterListsPlayersByNumberAndOpensTheTappedOne() {
        Activity roster = Phone.start(of(SortRosterActivity.class));
        List<String> texts = Phone.texts(roster);
        // The order is compared pairwise by index, so the three names must appear in exactly this
        // sequence.
        assertTrue(texts.indexOf("James Cook") < texts.indexOf("Josh Allen"));
        assertTrue(texts.indexOf("Josh Allen") < texts.indexOf("Matt Milano"));
        Phone.tap(roster, "Matt Milano");
        assertOpensPlayer(roster, "58");
    }

    @Test
    public void aCoachOfTheStaffOpensWithHisBio() {
        Activity coaches = Phone.start(of(CoachRosterActivity.class));
        Phone.tap(coaches, "Sean McDermott");
        Intent started = Phone.nextStarted(coaches);
        assertEquals(CoachActivity.class.getName(), started.getComponent().getClassName());
        // The coach intent is started in turn, and the bio must appear on that screen.
        assertTrue(Phone.texts(Phone.start(started)).contains("Head coach of the Bills since 2017."));
    }

    @Test
    public void theDepthChartOpensOnTheQuarterbacks() {
        Activity depth = Phone.start(of(DepthChartActivity.class));
        List<String> texts = Phone.texts(depth);
        assertTrue(texts.contains("Josh Allen") && texts.contains("Mitchell Trubisky"));
        Phone.tap(depth, "Josh Allen");
        assertOpensPlayer(depth, "17");
    }

    @Test
    public void theTeamStatisticsOpenTheTappedPlayer() {
        Activity stats = Phone.start(of(TeamStatisticsActivity.class));
        assertTrue(Phone.texts(stats).contains("RUSHING"));
        Phone.tap(stats, "J. Cook");
        assertOpensPlayer(stats, "4");
    }

    @Test
    public void theInjuryReportListsTheTeamsPlayers() {
        // The report's fragment shares through Facebook, whose SDK the app's Application starts
        // (BillsApplication, not back yet); here the test starts it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId("0");
            FacebookSdk.setClientToken("0");
            FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        }
        // The injury screen loads the report for the team id passed in.
        List<String> texts = Phone.texts(Phone.start(of(InjuryActivity.class).putExtra(InjuryActivity.EXTRA_ID, "BUF")));
        assertTrue(texts.contains("Bills"));
        assertTrue(texts.contains("Biceps") && texts.contains("Toe"));
        assertTrue(texts.contains("Updated Friday 4:00 PM"));
    }

    @Test
    public void theStandingsShowTheDivisionTable() {
        List<String> texts = Phone.texts(Phone.start(of(StandingsTabActivity.class)));
        assertTrue(texts.contains("Bills") && texts.contains("Dolphins"));
        // .765 is a winning fraction printed with three decimals and no leading zero; for example,
        // 13 wins in 17 games gives 0.7647, shown as .765.
        assertTrue(texts.contains(".765"));
    }

    @Test
    public void theCalendarShowsAMonthWithAGame() {
        // Team is built from an empty node and its id field is assigned directly rather than read
        // from the node.
        Team bills = new Team(new Node());
        bills.id = "BUF";
        List<String> texts = Phone.texts(Phone.start(of(CalendarActivity.class).putExtra(CalendarActivity.EXTRA_TEAM, bills)));
        // Any one of the three labels passes, so the test holds whichever of those games falls in
        // the month shown.
        assertTrue(texts.contains("NE") || texts.contains("@MIA") || texts.contains("NYJ"));
    }
}
