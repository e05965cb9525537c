/*
 * Robolectric tests that open team injury screens and the standings screen against the local test
 * feeds and check each fragment's ad area. They cover an image banner with its sponsor, the
 * banner's click target, a web ad loaded from the local test server, and a team whose ad frame
 * stays hidden. Feeds.start runs once before any test.
 */
package com.belravel.common.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belravel.nba.mobile.injury.InjuryActivity;
import com.belravel.nba.mobile.standings.StandingsActivity;
import com.belravel.nfl.bills.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.Feeds;
import phone.Phone;

/** The banner and sponsor ads that the ads feed (feeds/ads) places on the fragments' pages. */
@RunWith(RobolectricTestRunner.class)
public class FragmentAdsTest {
    /**
     * Runs once for the class, so the feeds are up before any activity is started.
     */
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    /**
     * Starts the injury screen for one team code; which ad appears depends on that code, as the
     * three teams below show.
     */
    private static Activity injuries(String team) {
        return Phone.start(new Intent(RuntimeEnvironment.getApplication(), InjuryActivity.class)
                .putExtra(InjuryActivity.EXTRA_ID, team));
    }

    /**
     * Checks that both images are visible and that the banner's image has actually loaded: a
     * non-null drawable, not just a laid-out view.
     */
    private static void assertBannerAndSponsorShown(Activity activity) {
        ImageView banner = activity.findViewById(R.id.fragment_base_ad_image);
        assertTrue(banner.isShown());
        assertNotNull(banner.getDrawable());
        assertTrue(activity.findViewById(R.id.fragment_base_sponsor_image).isShown());
    }

    @Test
    public void fragmentsShowTheAdsPlacedOnTheirPage() {
        Activity bills = injuries("BUF");
        assertBannerAndSponsorShown(bills);
        // Clicking the banner must start an activity whose intent data is the ad's click-through
        // address.
        bills.findViewById(R.id.fragment_base_ad_image).performClick();
        assertEquals("https://tickets.example/bills", Phone.nextStarted(bills).getDataString());

        // A screen opened with no team extra must also show the banner and sponsor.
        assertBannerAndSponsorShown(Phone.start(new Intent(RuntimeEnvironment.getApplication(), StandingsActivity.class)));

        // This team's page carries a web ad, checked by the address its WebView last loaded.
        WebView webAd = injuries("MIA").findViewById(R.id.fragment_base_web_ad);
        assertTrue(webAd.isShown());
        assertEquals("http://127.0.0.1:8765/ads/web.html", shadowOf(webAd).getLastLoadedUrl());

        // For this team the whole ad frame must not be shown.
        assertFalse(injuries("NYJ").findViewById(R.id.fragment_base_ad_frame).isShown());
    }
}
