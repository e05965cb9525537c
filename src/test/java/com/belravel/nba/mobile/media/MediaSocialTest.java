/*
 * Runs media and social screens on the served feeds: sharing an event to Facebook, a story's share
 * choices, the tweet list and a tweet's retweet text, tweet row recycling, the fight song player
 * and a game's news tab. Most tests start a screen with Phone.start, then tap, settle and read its
 * texts or the next started intent. The tweet-list test uses a Session so the screen that the
 * tapped row opens becomes the top. The recycling test builds its own TwitterAdapter on the list
 * screen's main looper and feeds it two rows parsed from inline XML.
 */
package com.belravel.nba.mobile.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.audio.FightSongActivity;
import com.belravel.nba.mobile.calendar.events.EventDetailActivity;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.media.blogs.BlogActivity;
import com.belravel.nba.mobile.twitter.TwitterActivity;
import com.belravel.nba.mobile.twitter.data.Tweet;
import com.belravel.nba.mobile.twitter.list.TwitterAdapter;
import com.belravel.nba.mobile.twitter.list.TwitterRow;
import com.belravel.nba.mobile.twitter.tweet.TweetActivity;
import com.belravel.nfl.bills.R;
import com.facebook.FacebookActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import phone.Feeds;
import phone.Phone;
import phone.Session;

@RunWith(RobolectricTestRunner.class)
public class MediaSocialTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    /**
     * Builds an explicit intent against the Robolectric application for the given screen; tests
     * add their extras to it.
     */
    private static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void shareToFacebookOpensItsDialog() {
        // Starts event 31 and clicks the first child of its titlebar's right frame, which the test
        // relies on being the share control; the settle shows the chooser dialog before it is
        // read.
        Activity event = Phone.start(intent(EventDetailActivity.class).putExtra(EventDetailActivity.EXTRA_ID, "31"));
        ((ViewGroup) event.findViewById(R.id.titlebar_right_frame)).getChildAt(0).performClick();
        Phone.settle(event);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        // Facebook must be the chooser's first item, since item 0 is the one clicked next.
        assertEquals("Facebook", popup.getListView().getAdapter().getItem(0));
        // A null view with position 0 is enough for the list's item click; the settle then lets
        // the share start its activity.
        popup.getListView().performItemClick(null, 0, 0);
        Phone.settle(event);
        Intent dialog = Phone.nextStarted(event);
        assertEquals(FacebookActivity.class.getName(), dialog.getComponent().getClassName());
        // describe renders the whole intent as text, so the event's page address may sit anywhere
        // in its extras; that text is also the failure message.
        assertTrue(Phone.describe(dialog), Phone.describe(dialog).contains("http://127.0.0.1:8765/events/openhouse.html"));
    }

    @Test
    public void aStorysTitlebarShareButtonOffersTheWaysToShare() {
        Activity story = Phone.start(intent(BlogActivity.class).putExtra(BlogActivity.EXTRA_TYPE, "STORY"));
        // One share method is checked as proof that the list of ways to share opened.
        Phone.tap(story, "Share");
        assertTrue(Phone.texts(story).contains("Text Message"));
    }

    @Test
    public void theTweetListShowsTheTextAndARowOpensTheTweet() {
        // The Session follows started activities, so after the row tap, settle returns the tweet
        // screen that opened on top.
        Session session = new Session(intent(TwitterActivity.class));
        assertTrue(Phone.texts(session.top()).contains("Game day in Orchard Park. Let's go!"));
        Phone.tapRow(session.top(), 0);
        Activity tweet = session.settle();
        assertTrue(tweet instanceof TweetActivity);
        List<String> texts = Phone.texts(tweet);
        assertTrue(texts.toString(), texts.contains("@BuffaloBills") && texts.contains("Game day in Orchard Park. Let's go!"));
        // The expected retweet text is RT, the handle, the tweet text and a hashtag, joined by
        // spaces.
        Phone.tap(tweet, "RETWEET");
        assertEquals("RT @BuffaloBills Game day in Orchard Park. Let's go! #BillsMafia",
                Phone.nextStarted(tweet).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aRecycledTweetRowDropsTheImageOfTheTweetItShowedBefore() {
        Activity list = Phone.start(intent(TwitterActivity.class));
        // The Handler is bound to the list's main looper, so work the adapter posts runs when the
        // list is settled.
        TwitterAdapter adapter = new TwitterAdapter(list, new Handler(list.getMainLooper()));
        adapter.setItems(new ArrayList<>(Arrays.asList(
                new TwitterRow(new Tweet(NodeFactory.nodeFromString("<Tweet Content=\"a\" ImageUrl=\"http://127.0.0.1:8765/images/photo.png\" />"))),
                new TwitterRow(new Tweet(NodeFactory.nodeFromString("<Tweet Content=\"b\" ImageUrl=\"http://127.0.0.1:8765/images/none.png\" />"))))));
        // The first getView with no view creates the row; the settle lets photo a load, and the
        // second getView with the same row binds it again now that the image is there.
        View row = adapter.getView(0, null, null);
        Phone.settle(list);
        row = adapter.getView(0, row, null);
        ImageView thumb = row.findViewById(R.id.social_item_thumb);
        assertNotNull(((BitmapDrawable) thumb.getDrawable()).getBitmap());
        // Rebinds the same row to tweet b; the thumb view is kept from that row, so its drawable
        // must now hold no bitmap rather than a's photo.
        adapter.getView(1, row, null);
        assertEquals(null, ((BitmapDrawable) thumb.getDrawable()).getBitmap());
    }

    @Test
    public void theFightSongOpensWithItsLyricsAndPlays() {
        Activity song = Phone.start(intent(FightSongActivity.class));
        // The lyrics come back as a single text whose lines are joined by a newline.
        assertTrue(Phone.texts(song).contains("Let's go, Buffalo!\nStand up and shout for the Bills!"));
        // Before playing, the remaining time shows the full length with a minus sign, here three
        // minutes.
        assertEquals("-03:00", ((TextView) song.findViewById(R.id.time_remaining)).getText().toString());
        song.findViewById(R.id.fight_song_button).performClick();
        Phone.settle(song);
        // After the click and settle the elapsed time has moved off zero, which shows playback
        // ran.
        assertNotEquals("00:00", ((TextView) song.findViewById(R.id.time_elapsed)).getText().toString());
    }

    @Test
    public void aGamesFeaturedArticleShowsOnItsNewsTab() {
        Activity game = Phone.start(intent(GameStatsTabActivity.class).putExtra(GameStatsTabActivity.EXTRA_GAME_ID, "2024-R2"));
        Phone.tap(game, "NEWS");
        List<String> texts = Phone.texts(game);
        assertTrue(texts.toString(), texts.contains("Cook runs for three scores as Bills beat Dolphins")
                && texts.contains("Bills Staff") && texts.contains("11:45 PM") && texts.contains("3 MIN READ")
                && texts.contains("James Cook ran for 78 yards and three touchdowns, and the defense held Miami to 10 points in a 31-10 win at Hard Rock Stadium."));
        // The article image must have been set on the news image view; its contents are not
        // checked.
        assertNotNull(((ImageView) game.findViewById(R.id.news_image)).getDrawable());
    }
}
