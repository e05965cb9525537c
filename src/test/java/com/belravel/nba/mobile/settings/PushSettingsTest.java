/*
 * Walks the notification settings on a fresh install and then a team's topics, with the tests run
 * in name order because push state lives in statics for the whole run. The first test checks the
 * app settings rows and the measurement link, opts in (which registers first), leaves the screen,
 * and finds every push row on when the screen opens again. The second opts in, picks a team from
 * the list, turns a topic on, then restarts the team screen from its own intent to see that topic
 * kept and another still off. on finds a row by its label and reads its checkbox.
 */
package com.belravel.nba.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.settings.notifications.NotificationSettingsActivity;
import com.belravel.nba.mobile.settings.notifications.TeamNotificationActivity;
import com.belravel.nfl.bills.R;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import phone.Feeds;
import phone.Phone;
import phone.Session;

/** The app keeps its push state in statics, which live through the run: the fresh install goes first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    /**
     * Its name starts with f, which sorts before the t of the other test under NAME_ASCENDING, so
     * it sees the statics untouched.
     */
    @Test
    public void freshInstallOptsInOnTheSettingsScreenAndKeepsItAfterLeaving() {
        Session session = new Session(new Intent(RuntimeEnvironment.getApplication(), ApplicationSettingsActivity.class));
        Activity settings = session.top();
        assertTrue(Phone.texts(settings).containsAll(Arrays.asList("APP FEEDBACK", "PRIVACY POLICY", "Nielsen Measurement",
                "Not Logged In", "Log In", "Enable Notifications", "Breaking news", "Scoring updates")));
        // A width above zero means the button group has been laid out, not only added.
        assertTrue(((ViewGroup) settings.findViewById(R.id.custom_button_group)).getChildAt(0).getWidth() > 0);
        Phone.tap(settings, "Nielsen Measurement");
        // Tapping the measurement row starts a view of the opt-out page, read here from the
        // intent's data.
        assertEquals("http://127.0.0.1:8765/nielsen/optout.html", Phone.nextStarted(settings).getDataString());

        // Notifications start off on a fresh install.
        assertFalse(on(settings, "Enable Notifications"));
        Phone.tap(settings, "On"); // no registration yet: the push service is asked first
        assertTrue(Phone.texts(settings).contains("Registration Successful"));
        Phone.tap(settings, "PRIVACY POLICY");
        session.step(); // the settings screen stops

        // A new screen started from the old one must show every push row on, so the opt-in
        // outlived the first screen.
        Activity again = Phone.start(new Intent(settings, ApplicationSettingsActivity.class));
        assertTrue(on(again, "Enable Notifications") && on(again, "Breaking news") && on(again, "Scoring updates"));
    }

    @Test
    public void teamNotificationsListTheTeamsAndKeepATeamsTopics() {
        Session session = new Session(new Intent(RuntimeEnvironment.getApplication(), NotificationSettingsActivity.class));
        Phone.tap(session.top(), "On"); // opted in (registering first on a fresh install)
        Phone.tap(session.top(), "Team Notifications");
        // settle returns the team list that the tap opened.
        List<String> teams = Phone.texts(session.settle());
        assertTrue(teams.containsAll(Arrays.asList("SELECT A TEAM", "Buffalo Bills", "Miami Dolphins", "New York Jets")));
        Phone.tap(session.top(), "Miami Dolphins");
        Activity team = session.settle();
        assertTrue(team instanceof TeamNotificationActivity);
        assertTrue(Phone.texts(team).containsAll(Arrays.asList("DOLPHINS", "REMINDERS AND UPDATES", "Breaking news")));
        // The team's topics start off even though notifications were turned on above.
        assertFalse(on(team, "Breaking news"));
        Phone.tap(team, "On");

        // Restarting from the team screen's own intent reopens the same team, so the topic just
        // turned on must show on and the untouched one off.
        Activity again = Phone.start(team.getIntent());
        assertTrue(on(again, "Breaking news"));
        assertFalse(on(again, "Scoring updates"));
    }

    /** Whether the settings row with the label is turned on. */
    private static boolean on(Activity screen, String label) {
        ViewGroup list = screen.findViewById(R.id.table_list_frame);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.setting_label);
            // contentEquals compares the label with the CharSequence the view holds; rows without
            // a label view are skipped.
            if (text != null && label.contentEquals(text.getText())) {
                return ((CheckBox) row.findViewById(R.id.setting_enabled_checkbox)).isChecked();
            }
        }
        // A missing row fails with its label instead of reading as off.
        throw new AssertionError("no row " + label);
    }
}
