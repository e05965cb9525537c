/*
 * Robolectric test that opens a drafted player's analysis from the draft results over the test
 * feeds and sends a fan rating. The analysis screen must show the player's name, vote count and
 * write-up. Submitting a rating must show Rating Sent and leave a .posted file for the pick under
 * the test feed folder.
 */
package com.belravel.nba.mobile.draft.analysis;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belravel.nba.mobile.draft.results.DraftResultsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import phone.Feeds;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PickAnalysisActivityTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    @Test
    public void aPickOpensWithItsAnalysisAndSendsTheFansRating() {
        Activity results = Phone.start(new Intent(RuntimeEnvironment.getApplication(), DraftResultsActivity.class));
        Phone.tap(results, "Keon Coleman");
        Activity pick = Phone.start(Phone.nextStarted(results));
        List<String> texts = Phone.texts(pick);
        assertTrue(texts.contains("KEON COLEMAN") && texts.contains("1,204 votes"));
        assertTrue(texts.contains("A big, physical receiver who wins contested catches and gives Josh Allen a target on the outside."));
        // The file is deleted first, so one left by an earlier run cannot make the final check
        // pass.
        File posted = new File("target/test-feeds/draft/rate/33.posted");
        posted.delete();
        Phone.tap(pick, "RATE");
        Phone.tap(pick, "SUBMIT");
        assertTrue(Phone.texts(pick).contains("Rating Sent"));
        assertTrue(posted.isFile());
    }
}
