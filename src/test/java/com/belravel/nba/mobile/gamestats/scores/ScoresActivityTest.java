/*
 * Robolectric tests of the scores screen over the test feeds. Games are listed under day headers
 * in date order with their scores, clock and team logos. Tapping a game row opens its box score
 * with the game id as an extra.
 */
package com.belravel.nba.mobile.gamestats.scores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nfl.bills.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import phone.Feeds;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    @Test
    public void listsDaysWithTheirGames() {
        Activity activity = Phone.start(new Intent(RuntimeEnvironment.getApplication(), ScoresActivity.class));
        List<String> texts = Phone.texts(activity);
        // Comparing positions in the text list checks grouping: a team's game comes after its own
        // day header and before the next day's.
        assertTrue(texts.indexOf("SUNDAY, SEPTEMBER 8") < texts.indexOf("Cardinals"));
        assertTrue(texts.indexOf("Bills") < texts.indexOf("MONDAY, SEPTEMBER 9"));
        assertTrue(texts.contains("34") && texts.contains("Q4 2:11"));
        // findViewById returns the first matching view, so this is the first listed game's away
        // logo.
        ImageView awayLogo = activity.findViewById(R.id.schedule_item_logo_left);
        assertNotNull(awayLogo.getDrawable()); // the served logo has come
    }

    @Test
    public void tappingAGameOpensItsBoxScore() {
        Activity activity = Phone.start(new Intent(RuntimeEnvironment.getApplication(), ScoresActivity.class));
        // The row at position 1 must be the game with id 2024-R1.
        Phone.tapRow(activity, 1);
        Intent started = Phone.nextStarted(activity);
        assertEquals(BoxScoreActivity.class.getName(), started.getComponent().getClassName());
        // The id goes under this literal key, so changing that key's value in the app breaks this
        // check.
        assertEquals("2024-R1", started.getStringExtra("Gametracker activity extra game id"));
    }
}
