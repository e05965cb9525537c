/*
 * Drives the home screens on the served example feeds. open starts a screen in a Session and, when
 * the onboarding screen settles on top, taps Skip and settles again, so each test reads the home
 * screen itself. launcherWith swaps one feed's text before opening the launcher and writes the
 * example file back afterwards, so later tests in the run see the example feeds again. The tests
 * cover the launcher's texts and its side menu starting the box score with a game id, the filter
 * bar's tab switch, the update prompt, and the retry row left by a truncated home feed.
 */
package com.belravel.nba.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belravel.common.android.R;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.onboarding.OnboardingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import phone.Feeds;
import phone.Phone;
import phone.Session;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    @BeforeClass
    public static void feeds() {
        // Runs once for the class before any test, as JUnit's BeforeClass does, so every test
        // reads from the started feeds.
        Feeds.start();
    }

    /** Opens the screen as the phone does and skips the onboarding that opens over it. */
    private static Activity open(Class<? extends Activity> screen) {
        Session session = new Session(new Intent(RuntimeEnvironment.getApplication(), screen));
        Activity top = session.settle();
        // Any other top screen is returned as it is; only the onboarding screen costs the extra
        // tap and settle.
        if (!(top instanceof OnboardingActivity)) return top; // shown once a run
        Phone.tap(top, "Skip");
        return session.settle();
    }

    /**
     * Reads the example file from the feeds directory under the working directory as UTF-8, so
     * "home/version" reads feeds/home/version; launcherWith uses it to put back what Feeds.put
     * replaced.
     */
    private static String example(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get("feeds", path)), StandardCharsets.UTF_8);
    }

    /** The launcher's texts while the feed at the path is served as given. */
    private static List<String> launcherWith(String path, String text) throws IOException {
        Feeds.put(path, text);
        try {
            return Phone.texts(open(NBAHomeActivity.class));
        } finally {
            // The restore sits in finally, so a failing open or texts call still leaves the
            // example feed served; the example file for the path must exist, or this read throws
            // IOException.
            Feeds.put(path, example(path));
        }
    }

    @Test
    public void theLauncherShowsTheHomeFeedAndOpensMenuEntries() {
        Activity home = open(NBAHomeActivity.class);
        List<String> texts = Phone.texts(home);
        assertTrue(texts.contains("JAX @ BUF"));
        assertTrue(texts.contains("Allen leads Bills past Dolphins"));
        assertFalse(texts.contains("Update Available")); // the example version feed is the app's
        // The menu is opened and settled before the tap, so the Game Center entry is on screen
        // when tap looks for it.
        home.findViewById(R.id.side_navigation_menu_button).performClick();
        Phone.settle(home);
        Phone.tap(home, "Game Center");
        Intent started = Phone.nextStarted(home);
        assertEquals(BoxScoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2024-R3", started.getStringExtra("game_id"));
    }

    @Test
    public void homeActivitySwitchesTabsFromItsFilterBar() {
        Activity home = open(HomeActivity.class);
        assertTrue(Phone.texts(home).contains("LATEST NEWS"));
        Phone.tap(home, "SCHEDULE");
        List<String> texts = Phone.texts(home);
        assertTrue(texts.contains("REGULAR SEASON"));
        assertFalse(texts.contains("LATEST NEWS"));
    }

    @Test
    public void aNewerVersionPromptsAnUpdate() throws IOException {
        // Serves the newer example version file in place of the version feed; the launcher must
        // then show the prompt that the first test finds absent.
        assertTrue(launcherWith("home/version", example("home/version_newer")).contains("Update Available"));
    }

    @Test
    public void aBrokenHomeFeedLeavesTheScreenUsable() throws IOException {
        // The home feed is cut off inside an element, so it can't parse; the game row must still
        // show while the failed part offers the retry text.
        List<String> texts = launcherWith("home/index.xml", "<Home><Headlines><Item Id=\"1\"");
        assertTrue(texts.contains("JAX @ BUF"));
        assertTrue(texts.contains("This content is not available right now. Tap to try again."));
    }
}
