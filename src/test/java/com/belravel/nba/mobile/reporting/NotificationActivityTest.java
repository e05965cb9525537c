/*
 * Fills in and submits the venue issue report, then checks the XML body that was posted and the
 * thank-you message. The post lands in the POSTED file, which the After method deletes, so a later
 * run doesn't read an old report.
 */
package com.belravel.nba.mobile.reporting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belravel.nfl.bills.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import phone.Feeds;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    /**
     * Relative to the working directory; the file exists only after a submit has posted.
     */
    private static final File POSTED = new File("target/test-feeds/venue/Notify/Index.posted");

    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    @After
    public void forgetReport() {
        POSTED.delete();
    }

    @Test
    public void sendsTheReportToTheVenueServer() throws Exception {
        Activity activity = Phone.start(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        assertTrue(Phone.texts(activity).contains("Please follow up with me"));
        // ISSUE and SUBISSUE are static fields set directly instead of picked on screen, so their
        // values stay for the rest of the run.
        NotificationActivity.ISSUE = "Cleanliness";
        NotificationActivity.SUBISSUE = "Restroom";
        ((EditText) activity.findViewById(R.id.notification_activity_input_section)).setText("Section 101");
        ((EditText) activity.findViewById(R.id.notification_activity_input_comments)).setText("Out of paper");
        Phone.tap(activity, "Submit");
        // The tap must have finished the post before this read; a missing file makes readAllBytes
        // throw and the test fail.
        String report = new String(Files.readAllBytes(POSTED.toPath()), StandardCharsets.UTF_8);
        // The venue code leads, then comment and section in that order, so the field order of the
        // built XML is part of the check.
        assertTrue(report, report.startsWith("<Report><Venue>NFL_BUF</Venue><Comment>Out of paper</Comment><Section>Section 101</Section>"));
        // FollowUp is false because the follow-up option shown on the screen was never tapped.
        assertTrue(report, report.contains("<Issue>Cleanliness</Issue><Subissue>Restroom</Subissue><FollowUp>false</FollowUp>"));
        assertTrue(Phone.texts(activity).contains("Thank you for reporting this issue."));
    }
}
