/*
 * Robolectric tests of game screens across several sports over the test feeds. They cover a
 * schedule game whose tabs each fill in, a BOX_SCORE yc link resolving to its game, the preview's
 * share choices, the shot tracker, and the hockey box score's stat order and play-by-play link.
 * The college basketball box score's half headers and its play-by-play are checked too. The game
 * helper starts a screen with one id extra, whose key differs by screen.
 */
package com.belravel.nba.mobile.gamestats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NHLBoxScoreActivity;
import com.belravel.nba.mobile.gamestats.icetracker.IcetrackerActivity;
import com.belravel.nba.mobile.gamestats.plays.PlayByPlayActivity;
import com.belravel.nba.mobile.gamestats.preview.PreviewActivity;
import com.belravel.nba.mobile.gamestats.shottracker.ShotTrackerActivity;
import com.belravel.nba.mobile.schedule.ScheduleActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import phone.Feeds;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    /**
     * key is the screen's id extra, GameStatsActivity.EXTRA_GAME_ID for most screens and
     * ShotTrackerActivity's own key for the shot tracker.
     */
    private static Activity game(Class<? extends Activity> screen, String key, String id) {
        return Phone.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id));
    }

    @Test
    public void aScheduleGameOpensItsGameScreenWithEachTabFilled() {
        Activity schedule = Phone.start(new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class));
        // tapRow picks by list position, so the game opened depends on the order in which the
        // schedule feed lists its rows.
        Phone.tapRow(schedule, 3);
        Activity game = Phone.start(Phone.nextStarted(schedule));
        // the team stats' home bar (BUF) in the team's colour
        ColorDrawable homeBar = (ColorDrawable) game.findViewById(R.id.linear_graph_stat_home_bar).getBackground();
        // 0xFF00338D is an ARGB colour with full alpha, and the bar's colour must match it
        // exactly, alpha included.
        assertEquals(0xFF00338D, homeBar.getColor());
        // One expected text for each tab, in tab order; the count check ties the array to the tab
        // count, so adding or removing a tab fails here.
        String[] shown = {"34", "TOTAL YARDS", "K. Murray", "J. Conner 2 yard run for a touchdown", "BILLS - Q2 9:12",
                "Five things to know about the season opener"};
        TabLayout tabs = game.findViewById(R.id.tab_segmented_tabs);
        assertEquals(shown.length, tabs.getTabCount());
        for (int i = 0; i < shown.length; i++) {
            tabs.getTabAt(i).select();
            // settle lets the selected tab's content load and lay out before its texts are read.
            Phone.settle(game);
            // The expected text is also the failure message, naming the tab that failed.
            assertTrue(shown[i], Phone.texts(game).contains(shown[i]));
        }
    }

    @Test
    public void theBoxScoreLinkOpensItsGame() {
        // DO_NOT_LAUNCH makes resolveUrl return the intent without starting it, so the test starts
        // it and reads the title.
        Intent link = YCUrlResolver.get().resolveUrl("yc://feature/BOX_SCORE/?game_id=2024-R2",
                RuntimeEnvironment.getApplication(), URLResolver.LaunchType.DO_NOT_LAUNCH);
        assertEquals("BUF @ MIA", Phone.start(link).getTitle().toString());
    }

    @Test
    public void thePreviewsShareButtonOffersTheWaysToShare() {
        Activity preview = game(PreviewActivity.class, GameStatsActivity.EXTRA_GAME_ID, "2024-R3");
        // Share must offer a list of ways to share that includes Text Message.
        Phone.tap(preview, "Share");
        assertTrue(Phone.texts(preview).contains("Text Message"));
    }

    @Test
    public void theShotTrackerLoadsItsGame() {
        // The shot tracker takes its id under its own extra key, not EXTRA_GAME_ID.
        Activity tracker = game(ShotTrackerActivity.class, ShotTrackerActivity.EXTRA_GAME_ID, "nba-2024-1");
        assertTrue(Phone.texts(tracker).contains("BOSTON CELTICS"));
    }

    @Test
    public void anUpcomingHockeyGameShowsItsStatsHomeTeamFirst() {
        List<String> texts = Phone.texts(game(NHLBoxScoreActivity.class, GameStatsActivity.EXTRA_GAME_ID, "nhl-2024-2"));
        // An upcoming game must still show its stat sections.
        assertTrue(texts.contains("SCORING") && texts.contains("PENALTIES"));
        // BOS (home) is labelled on the left, over its own value: 2.0, GOALS PER GAME, 3.0 (BUF)
        int home = texts.indexOf("2.0"), stat = texts.indexOf("GOALS PER GAME"), away = texts.indexOf("3.0");
        assertTrue(texts.indexOf("BOS") < texts.indexOf("BUF") && home < stat && stat < away);
    }

    @Test
    public void theHockeyBoxScoresPlayByPlaySegmentOpensTheTracker() {
        Activity box = game(NHLBoxScoreActivity.class, GameStatsActivity.EXTRA_GAME_ID, "nhl-2024-2");
        // Tapping the PLAY BY PLAY segment must start IcetrackerActivity.
        Phone.tap(box, "PLAY BY PLAY");
        assertEquals(IcetrackerActivity.class.getName(), Phone.nextStarted(box).getComponent().getClassName());
    }

    @Test
    public void theCollegeBasketballBoxScoreHeadsItsHalvesAndOpensItsPlayByPlay() {
        Activity box = game(NCAABoxScoreActivity.class, GameStatsActivity.EXTRA_GAME_ID, "ncaa-2024-1");
        // College basketball is played in halves, so the heading names the half along with both
        // scores.
        assertTrue(Phone.texts(box).contains("1ST HALF - BUF 38 - CAN 31"));
        Phone.tap(box, "PLAY-BY-PLAY");
        Intent started = Phone.nextStarted(box);
        // Play-by-play learns it is a college game from a boolean extra that reads false when
        // missing.
        assertTrue(started.getBooleanExtra(PlayByPlayActivity.EXTRA_IS_NCAA_BASKETBALL, false));
        // Started from that intent, it must list a college play.
        assertTrue(Phone.texts(Phone.start(started)).contains("Canisius layup, 2-0"));
    }
}
