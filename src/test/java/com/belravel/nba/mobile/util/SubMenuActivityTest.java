/*
 * Opens the sub-menu screen on a game-day config and checks that its visible texts include each
 * expected row title and subtitle, and that an iPhone-only row is left out. It then taps a player
 * row, which must ask to open the tablet player screen with that player's id.
 */
package com.belravel.nba.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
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
public class SubMenuActivityTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    @Test
    public void showsTheConfigsRowsForThisPhoneAndOpensATappedRowsLink() {
        Application app = RuntimeEnvironment.getApplication();
        Activity menu = Phone.start(new Intent(app, SubMenuActivity.class)
                .putExtra(SubMenuActivity.EXTRA_CONFIG, app.getString(R.string.config_base_url) + "submenu_gameday"));
        List<String> texts = Phone.texts(menu);
        // containsAll ignores order and extra texts, so rows may move or be added without failing
        // the check.
        assertTrue(texts.containsAll(Arrays.asList("GAME DAY", "Stadium Guide", "Gates, parking and bag policy",
                "Josh Allen", "Season Stats", "Bills Mafia", "Fan photos from the tailgate")));
        assertFalse(texts.contains("Only on iPhone"));
        Phone.tap(menu, "Josh Allen");
        // Read from the activity's started intents, or from the application's if the activity
        // recorded none.
        Intent player = Phone.nextStarted(menu);
        assertEquals(TabletPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("17", player.getStringExtra(TabletPlayerActivity.EXTRA_ID));
    }
}
