/*
 * Fetches the calendar feed on a background thread, finds or makes the sync account's calendar
 * through the calendar provider, optionally deletes that calendar's events, then inserts one event
 * per game and reports whether it got that far. calendarFor supplies the id that both the delete
 * and every event row need, and event builds each row from a game. All working state is local to
 * the worker thread; the only field is the game-length constant.
 */
package com.belravel.nba.mobile.calendar.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.calendar.data.GameCalendarData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nfl.bills.R;

import java.util.TimeZone;

/**
 * Copies the team's schedule (the calendar feed) into a calendar of the device that belongs to
 * the app's sync account, named after the team ("Buffalo Bills Schedule"); the calendar is made
 * the first time. Each game becomes a three-hour event titled "vs OPP" or "@ OPP".
 */
public final class CalendarUpdateSyncAdapter {
    /**
     * Added to each game's start to give its end: 3 × 60 × 60 × 1000 = 10,800,000 ms, so a 1:00 PM
     * kickoff ends at 4:00 PM; the L makes the product a long.
     */
    private static final long GAME_MILLIS = 3 * 60 * 60 * 1000L;

    /**
     * Not instantiated; everything is reached through the static methods.
     */
    private CalendarUpdateSyncAdapter() {
    }

    /**
     * Updates the calendar on a thread of its own, after delayMillis; replaceEvents removes the
     * calendar's events first (otherwise the games are added to them). The listener is told the
     * outcome on that thread.
     */
    public static void updateCalendar(final Context context, final Account account, final CalendarSyncListener listener,
                                      final long delayMillis, final boolean replaceEvents) {
        // Network and provider work runs on this new thread, not the caller's, and the listener is
        // called on it as well.
        new Thread(() -> {
            // Stays false unless the inserts ran; a failed response, no calendar id or any
            // exception leaves it false.
            boolean ok = false;
            try {
                // An interrupted sleep throws InterruptedException, which the catch below turns
                // into a false result.
                if (delayMillis > 0) Thread.sleep(delayMillis);
                String url = BaseConfig.getBaseUrl() + context.getString(R.string.LOADING_PATH_CALENDAR);
                Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null,
                        true, true, false);
                // A failed response leaves node null, so the device calendar is left untouched.
                Node node = c.successfulResponse() ? NodeFactory.nodeFromBytes(c.data) : null;
                if (node != null) {
                    GameCalendarData data = new GameCalendarData(node);
                    ContentResolver resolver = context.getContentResolver();
                    // The name is used only if the calendar has to be made; an existing one is
                    // found by account alone.
                    long calendarId = calendarFor(resolver, account, data.team.fullName + " Schedule");
                    if (calendarId >= 0) {
                        // Deleting first keeps repeated runs from stacking copies of the same
                        // games; without it, each run adds every game again.
                        if (replaceEvents) {
                            resolver.delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.CALENDAR_ID + " = ?",
                                    new String[] { String.valueOf(calendarId) });
                        }
                        // One insert per game; an exception partway keeps the games already
                        // inserted while reporting false.
                        for (ScheduleGame game : data.values()) resolver.insert(CalendarContract.Events.CONTENT_URI, event(calendarId, game));
                        ok = true;
                    }
                }
            } catch (Exception e) {
                DLog.e("The schedule could not be copied to the calendar", e);
            }
            // Runs after success, failure and any caught exception alike, so the listener is told
            // exactly once.
            if (listener != null) listener.onCalendarSyncComplete(ok);
        }).start();
    }

    /**
     * Builds one event row; home games are titled "vs " plus the opponent, away games "@ " plus
     * the opponent.
     */
    private static ContentValues event(long calendarId, ScheduleGame game) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, (game.home ? "vs " : "@ ") + game.opponent);
        values.put(CalendarContract.Events.DTSTART, game.date.getTime());
        values.put(CalendarContract.Events.DTEND, game.date.getTime() + GAME_MILLIS);
        // Start and end are epoch millis; the device's current zone id goes with them.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        return values;
    }

    /** The id of the account's calendar, made when missing; -1 when it can't be had. */
    private static long calendarFor(ContentResolver resolver, Account account, String name) {
        // Matches on account name and type only, taking the first row's id; a null or empty cursor
        // falls through to making a calendar. try-with-resources closes the cursor before the
        // insert.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[] { CalendarContract.Calendars._ID },
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[] { account.name, account.type }, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getLong(0);
        }
        // The provider lets only a sync adapter create calendars, so the insert URI marks the
        // caller as one for this account.
        Uri asSyncAdapter = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.type)
                .build();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account.name);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, account.type);
        values.put(CalendarContract.Calendars.NAME, name);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        // The account owns the calendar, and it is marked synced and visible.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account.name);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        Uri made = resolver.insert(asSyncAdapter, values);
        // The new row's URI ends in its id, so ".../calendars/7" gives 7; a null URI gives -1,
        // which updateCalendar treats as failure.
        return made == null ? -1 : Long.parseLong(made.getLastPathSegment());
    }
}
