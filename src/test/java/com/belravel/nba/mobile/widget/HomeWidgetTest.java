/*
 * Places the home widget through Robolectric's widget manager and polls its views until feed data
 * shows. The game time shows first; after the widget is given a taller minimum height, the media
 * item shows as well. Tapping the media item must ask to start the video player with the clip's
 * URL.
 */
package com.belravel.nba.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nfl.bills.R;
import com.belravel.nfl.mobile.widget.NFLAppWidget;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

import phone.Feeds;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class HomeWidgetTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    /** The placed widget's texts once they hold the text, or after ten seconds. */
    private static List<String> shownOnceHolds(ShadowAppWidgetManager widgets, int id, String text) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        // Runs at most 100 rounds of 100 ms, about ten seconds; the sleep lets background loads
        // progress and idling the main looper runs what they post. If the text never shows, the
        // last texts are returned and the caller's assertion fails.
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Cleared each round so the list holds only the widget's current texts.
            shown.clear();
            Phone.collect(widgets.getViewFor(id), shown);
        }
        return shown;
    }

    @Test
    public void thePlacedWidgetShowsTheHomeFeedsGameThenItsMediaItemWhichPlays() throws InterruptedException {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int id = widgets.createWidget(NFLAppWidget.class, R.layout.widget_single);
        assertTrue(shownOnceHolds(widgets, id, "MON 9/23 8:15 PM").contains("MON 9/23 8:15 PM")); // the game

        Bundle twoRows = new Bundle();
        // Raises the minimum height to 180, which the test expects to make room for the media row.
        twoRows.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 180);
        manager.updateAppWidgetOptions(id, twoRows);
        List<String> shown = shownOnceHolds(widgets, id, "Highlights: Bills 31, Dolphins 10"); // and the media item
        assertTrue(shown.contains("MON 9/23 8:15 PM"));
        assertTrue(shown.contains("Video") && shown.contains("2 HOURS AGO"));
        widgets.getViewFor(id).findViewById(R.id.widget_media_root).performClick();
        // Read from the application, because the widget click does not start from an activity.
        Intent played = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/video/v1.mp4", played.getStringExtra(VideoPlayerActivity.EXTRA_URL));
    }
}
