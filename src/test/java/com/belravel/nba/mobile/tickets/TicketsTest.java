/*
 * Drives two ticket screens on Robolectric through the Phone helpers. One is a tickets screen
 * built from a config URL, whose two buttons should ask to dial or to open a store page. The other
 * is a hub home, whose rows are checked and whose game row should open game stats. A tap only
 * records the intent the app asks to start, and the test reads that intent back.
 */
package com.belravel.nba.mobile.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.tickets.hub.TicketHubHomeActivity;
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
public class TicketsTest {
    @BeforeClass
    public static void feeds() {
        // Runs once per test class; if another sandbox of the run already holds the port, the
        // server counts as started.
        Feeds.start();
    }

    @Test
    public void theCallButtonDialsAndTheAppButtonOpensTheStorePageOfAnAppNotInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        Activity tickets = Phone.start(new Intent(app, TicketsActivity.class)
                .putExtra(TicketsActivity.EXTRA_CONFIG_URL, app.getString(R.string.config_base_url) + "tickets_config"));
        Phone.tap(tickets, "CALL THE TICKET OFFICE");
        // Taking the intent removes it from Robolectric's queue, so the dial intent must be read
        // before the second tap adds its own.
        Intent dial = Phone.nextStarted(tickets);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:7165550100", dial.getDataString());
        Phone.tap(tickets, "BILLS MOBILE TICKETS");
        assertEquals("market://details?id=com.example.bills.tickets", Phone.nextStarted(tickets).getDataString());
    }

    @Test
    public void theHubShowsThisPhonesRowsAndTheNextGameWhichItsTapOpens() {
        Activity hub = Phone.start(new Intent(RuntimeEnvironment.getApplication(), TicketHubHomeActivity.class));
        List<String> texts = Phone.texts(hub);
        assertTrue(texts.contains("WELCOME") && texts.contains("Exclusive Content") && texts.contains("Jaguars"));
        // Rows meant for iPhone or tablets must not show on this phone.
        assertFalse(texts.contains("Only on iPhone") || texts.contains("Only on tablets"));
        Phone.tap(hub, "Jaguars");
        Intent game = Phone.nextStarted(hub);
        assertEquals(GameStatsTabActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("2024-R3", game.getStringExtra(GameStatsTabActivity.EXTRA_GAME_ID));
    }
}
