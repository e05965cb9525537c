/*
 * Opens the standings on the example feed, where the division view shows one team and not another,
 * and checks that tapping CONFERENCE swaps which of the two is shown.
 */
package com.belravel.nba.mobile.standings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import phone.Feeds;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class StandingsActivityTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    @Test
    public void switchesFromTheDivisionToTheConference() {
        Activity activity = Phone.start(new Intent(RuntimeEnvironment.getApplication(), StandingsActivity.class));
        List<String> texts = Phone.texts(activity);
        assertTrue(texts.contains("x - clinched division") && texts.contains("Patriots"));
        assertFalse(texts.contains("Ravens"));
        Phone.tap(activity, "CONFERENCE");
        // texts is read again; the earlier list holds only the division view's texts.
        texts = Phone.texts(activity);
        assertTrue(texts.contains("Ravens"));
        assertFalse(texts.contains("Patriots"));
    }
}
