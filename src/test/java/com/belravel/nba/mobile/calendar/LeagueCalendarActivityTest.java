/*
 * Robolectric tests of the league calendar screen over the test feeds. The selected day lists its
 * games with a game count and both teams' names, and tapping a team opens that game's box score
 * under its id. Choosing another day must bring the game flinger back to its first game.
 */
package com.belravel.nba.mobile.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belravel.common.android.ui.flinger.HorizontalFlingerLayout;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nfl.bills.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import phone.Feeds;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class LeagueCalendarActivityTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    @Test
    public void showsTheDaysLeagueGamesWithBothTeamsAndOpensATappedGame() {
        Activity calendar = Phone.start(new Intent(RuntimeEnvironment.getApplication(), LeagueCalendarActivity.class));
        List<String> texts = Phone.texts(calendar);
        // 2 GMS is the day's game count, and both pairs of team names must appear.
        assertTrue(texts.containsAll(Arrays.asList("2 GMS", "BILLS", "DOLPHINS", "CHIEFS", "TEXANS")));
        Phone.tap(calendar, "DOLPHINS");
        Intent game = Phone.nextStarted(calendar);
        assertEquals(BoxScoreActivity.class.getName(), game.getComponent().getClassName());
        // Tapping that team opens the game it plays in, passed under EXTRA_GAME_ID.
        assertEquals("2026-R16-BUF", game.getStringExtra(GameStatsActivity.EXTRA_GAME_ID));
    }

    @Test
    public void aDayChosenAgainShowsItsFirstGame() {
        LeagueCalendarActivity calendar = (LeagueCalendarActivity) Phone.start(
                new Intent(RuntimeEnvironment.getApplication(), LeagueCalendarActivity.class));
        HorizontalFlingerLayout games = calendar.findViewById(R.id.detail_flinger);
        // Starting at index 1 makes the later return to the first game show as a change of scroll
        // position.
        games.setStartIndex(1);
        // Two day selections, then settle; the flinger must end up at scrollX 0.
        calendar.selectDay(new GregorianCalendar(2026, Calendar.DECEMBER, 19));
        calendar.selectDay(new GregorianCalendar(2026, Calendar.DECEMBER, 20));
        Phone.settle(calendar);
        // A zero width would leave scrollX at 0 regardless, so layout must have happened for the
        // check to mean anything.
        assertTrue(games.getWidth() > 0);
        assertEquals(0, games.getScrollX());
    }
}
