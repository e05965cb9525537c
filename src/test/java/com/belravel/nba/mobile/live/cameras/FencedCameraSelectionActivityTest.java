/*
 * Checks that the camera picker covers its cameras when the phone's last known fix lies outside
 * the venue, and that it lets a camera start the video player when the fix lies inside. at grants
 * fine location and sets a GPS fix on Robolectric's shadow location manager. Each test calls it
 * before start, so the fix is in place when the screen opens.
 */
package com.belravel.nba.mobile.live.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.belravel.nba.mobile.video.VideoPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import phone.Feeds;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class FencedCameraSelectionActivityTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    /** The phone's last known location. */
    private static void at(double latitude, double longitude) {
        // Grants the permission on the application's shadow first, so the fix set below can be
        // read under a fine-location check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamps the fix with the current time, so it reads as a fresh fix and not one from time
        // zero.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static Activity start() {
        return Phone.start(new Intent(RuntimeEnvironment.getApplication(), FencedCameraSelectionActivity.class));
    }

    @Test
    public void outsideTheVenueTheCamerasAreCovered() {
        at(42.8864, -78.8784); // downtown Buffalo
        // The cover names the feed's text once the cameras feed has come before the position.
        List<String> texts = Phone.texts(start());
        // The second accepted text covers the order where the position comes first;
        // texts.toString() is the failure message, so a miss prints what the screen showed.
        assertTrue(texts.toString(), texts.contains("Live cameras are available only inside Highmark Stadium.")
                || texts.contains("This feature is only available inside the venue."));
    }

    @Test
    public void insideTheVenueACameraPlays() {
        at(42.7740, -78.7868); // Highmark Stadium
        Activity activity = start();
        List<String> texts = Phone.texts(activity);
        // Neither cover text may appear, whichever order the feed and the position arrived in.
        assertTrue(!texts.contains("Live cameras are available only inside Highmark Stadium.")
                && !texts.contains("This feature is only available inside the venue."));
        Phone.tap(activity, "Sideline");
        Intent started = Phone.nextStarted(activity);
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // Checks both the started class and the stream address handed over under that literal
        // extra key.
        assertEquals("http://127.0.0.1:8765/video/sideline.m3u8", started.getStringExtra("Video player activity extra url"));
    }
}
