package com.belravel.nba.mobile.calendar.sync;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belravel.nfl.bills.R;

/**
 * Keeps the device calendar's copy of the schedule up to date: once scheduled, it is woken about
 * once a day and copies the schedule again, in place of the events it wrote before.
 */
public class CalendarUpdateSyncReceiver extends BroadcastReceiver {

    /** Wakes this receiver about once a day from now on. */
    public static void scheduleCalendarUpdates(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms == null) return;
        PendingIntent wake = PendingIntent.getBroadcast(context, 0, new Intent(context, CalendarUpdateSyncReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, wake);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Account account = new Account(context.getString(R.string.CALENDAR_SYNC_ACCOUNT),
                context.getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
        final PendingResult pending = goAsync();
        CalendarUpdateSyncAdapter.updateCalendar(context.getApplicationContext(), account, success -> pending.finish(), 0L, true);
    }
}
