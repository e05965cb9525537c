/*
 * Checks the schedule list on the example feeds: section headers come before their games, a tapped
 * game row starts the game stats screen, a header row starts nothing, and a team whose feed is
 * missing or broken ends with the error overlay. forTeam builds a Team from a bare XML node whose
 * id and name are both the given string, so the two error cases differ only in that string.
 */
package com.belravel.nba.mobile.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nfl.bills.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import phone.Feeds;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    private static Intent forTeam(String id) {
        Node node = new Node("Team");
        node.setAttribute("Id", id);
        node.setAttribute("Name", id);
        return new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra(ScheduleActivity.EXTRA_TEAM, new Team(node));
    }

    @Test
    public void listsEachSectionBeforeItsGamesAndOpensTheTappedGame() {
        Activity activity = Phone.start(new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class));
        List<String> texts = Phone.texts(activity);
        // indexOf gives -1 for an absent text; preseason is checked to be non-negative, and
        // regular must lie past the game's index, so both headers have to be present.
        int preseason = texts.indexOf("PRESEASON"), regular = texts.indexOf("REGULAR SEASON");
        assertTrue(preseason >= 0 && preseason < texts.indexOf("BUF @ Bears") && texts.indexOf("BUF @ Bears") < regular);
        assertTrue(regular < texts.indexOf("BUF vs Cardinals"));

        // Row positions count header rows too; row 3 must be the game whose id is checked below.
        Phone.tapRow(activity, 3);
        Intent started = Phone.nextStarted(activity);
        assertEquals(GameStatsTabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2024-R1", started.getStringExtra(GameStatsTabActivity.EXTRA_GAME_ID));
        // The selected type must be 3; the -1 default would show if the extra were never put.
        assertEquals(3, started.getIntExtra(GameStatsTabActivity.EXTRA_SELECTED_TYPE, -1));
    }

    @Test
    public void tappingASectionStartsNothing() {
        Activity activity = Phone.start(new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class));
        // Row 0 is a section header, and tapping it must start no activity, so nextStarted gives
        // null.
        Phone.tapRow(activity, 0);
        assertEquals(null, Phone.nextStarted(activity));
    }

    @Test
    public void aMissingOrBrokenFeedEndsInTheErrorState() {
        // Both ids go through the same screen, and each must end with the overlay visible and the
        // loading error text shown.
        for (String team : Arrays.asList("MISSING", "BROKEN")) {
            Activity activity = Phone.start(forTeam(team));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.yinz_menu_activity_overlay).getVisibility());
            assertTrue(Phone.texts(activity).contains(activity.getString(R.string.loading_error)));
        }
    }
}
