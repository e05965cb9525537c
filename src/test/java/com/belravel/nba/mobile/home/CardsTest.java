/*
 * Robolectric tests of the home card screens over the test feeds: the tabs screen with its list
 * above the tabs and its card types, and the gameday option chooser that saves a choice and opens
 * its list. The season ticket hub must store the member record, and ad card clicks must be logged.
 * Cards further down are reached with scrollsTo, which walks the view tree and scrolls each
 * RecyclerView that has an adapter, one position at a time, until the text appears.
 */
package com.belravel.nba.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.gameday.activity.CardOptionsChooserActivity;
import com.belravel.nba.mobile.hub.STHHubCardsActivity;
import com.belravel.nba.mobile.hub.data.MemberInfoSingleton;
import com.belravel.nba.mobile.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import phone.Feeds;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    /**
     * The tabs screen reads its path and title from these literal extra keys.
     */
    private static Activity homeTabs() {
        return Phone.start(new Intent(RuntimeEnvironment.getApplication(), CardsTabsActivity.class)
                .putExtra("key_path", "tabs").putExtra("key_title", "HOME"));
    }

    /**
     * Counts Analytics log lines that start with INLINE_AD click and mention the ad id; it is a
     * count, not a flag, so a click logged twice fails the exact checks.
     */
    private static int adClicksLogged(String adId) {
        int clicks = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith("INLINE_AD click") && item.msg.contains(adId)) clicks++;
        }
        return clicks;
    }

    /** Scrolls the card lists card by card until one shows the text; false when none does. */
    private static boolean scrollsTo(Activity activity, String text) {
        return scrollsTo(activity, activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first: a RecyclerView with an adapter is scrolled and not searched inside, other
     * ViewGroups are walked child by child, and the first hit ends the whole walk.
     */
    private static boolean scrollsTo(Activity activity, View view, String text) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            // getItemCount is read on every pass, so items added while scrolling are reached too.
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                Phone.scrollTo(list, position);
                // Idling the main looper runs the pending binding and layout, so the newly shown
                // card's texts can be read.
                shadowOf(Looper.getMainLooper()).idle();
                // The whole activity's texts are checked, not just this list's, so a match
                // anywhere on screen counts.
                if (Phone.texts(activity).contains(text)) return true;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (scrollsTo(activity, ((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theTabsShowTheirCardLists() {
        Activity tabs = homeTabs();
        List<String> texts = Phone.texts(tabs);
        assertTrue(texts.contains("NEWS"));
        assertTrue(texts.contains("GAME DAY"));
        assertTrue(texts.contains("Training camp opens Wednesday")); // the list above the tabs
        assertTrue(texts.contains("Bills edge Cardinals in the opener")); // media
        assertTrue(texts.contains("Bills Store: new jerseys")); // ad
        assertTrue(texts.contains("18/23, 232 YDS, 2 TD")); // stats leaders
        // Reached with scrollsTo because the card need not be on screen when the tabs open.
        assertTrue(scrollsTo(tabs, "Season Ticket Member Night")); // event
    }

    @Test
    public void confirmingAChosenOptionSavesItAndOpensItsList() {
        // The chooser reads its options from the config address given under this literal extra
        // key.
        Activity chooser = Phone.start(new Intent(RuntimeEnvironment.getApplication(), CardOptionsChooserActivity.class)
                .putExtra("gameday experience chooser activity config url", "http://127.0.0.1:8765/config/card_options"));
        Phone.tap(chooser, "FAMILY");
        Phone.tap(chooser, "CONFIRM");
        // CONFIRM must save the chosen option's id under GAMEDAY_TYPE_ID in the default
        // preferences, then open its list.
        assertEquals("gameday/family", PreferenceManager.getDefaultSharedPreferences(chooser)
                .getString(CardOptionsChooserActivity.GAMEDAY_TYPE_ID, null));
        Intent started = Phone.nextStarted(chooser);
        assertEquals(CardOptionsCardListActivity.class.getName(), started.getComponent().getClassName());
        // The started list must load the cards for the FAMILY option.
        assertTrue(Phone.texts(Phone.start(started)).contains("Kids Zone"));
    }

    @Test
    public void theHubKeepsTheMemberRecordAndShowsItsCards() {
        Activity hub = Phone.start(new Intent(RuntimeEnvironment.getApplication(), STHHubCardsActivity.class)
                .putExtra("STHHubCardsActivity Path", "hub"));
        // Opening the hub must fill the member record singleton, not only draw cards.
        assertNotNull(MemberInfoSingleton.INSTANCE.getInformation());
        List<String> texts = Phone.texts(hub);
        assertTrue(texts.contains("Sam Rivera")); // the account rep card
        assertTrue(texts.contains("Your 2025 renewal is open"));
    }

    @Test
    public void anAdCardOpensItsClickthroughAndIsLogged() {
        Activity tabs = homeTabs();
        Phone.tap(tabs, "Bills Store: new jerseys");
        Intent web = Phone.nextStarted(tabs);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/store/jerseys.html", web.getStringExtra("Web activity extra url"));
        // Exactly one click is logged for the first ad.
        assertEquals(1, adClicksLogged("card-ad-1"));

        // The second ad is reached by scrolling; tapping it starts no activity, since nextStarted
        // gives null, yet its click must still be logged once.
        assertTrue(scrollsTo(tabs, "Presented by Highmark"));
        Phone.tap(tabs, "Presented by Highmark");
        assertNull(Phone.nextStarted(tabs));
        assertEquals(1, adClicksLogged("card-ad-2"));
    }
}
