/*
 * Checks that the Uber location detail screen still sends its ride-there button to an Uber link
 * when given a spot that lists no services.
 */
package com.belravel.nba.mobile.uber;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nfl.bills.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.Feeds;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class UberLocationDetailActivityTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    @Test
    public void aSpotWithoutServicesStillOffersTheRideThere() {
        // The location is handed to the screen through a static field that is set before it
        // starts. Location is an inner class, so an unstarted UberMapActivity built by Robolectric
        // serves as its outer object. The XML carries no services element.
        UberLocationDetailActivity.location = Robolectric.buildActivity(UberMapActivity.class).get().new Location(NodeFactory.nodeFromString(
                "<Location ID=\"2\"><Title>Lot 5</Title><ImageURL>http://127.0.0.1:8765/images/photo.png</ImageURL><Coordinate Latitude=\"42.77\" Longitude=\"-78.79\" /><Type>b</Type></Location>"));
        Activity detail = Phone.start(new Intent(RuntimeEnvironment.getApplication(), UberLocationDetailActivity.class));
        detail.findViewById(R.id.ride_there_button).performClick();
        assertEquals("https://m.uber.com/sign-up?client_id=", Phone.nextStarted(detail).getDataString());
    }
}
