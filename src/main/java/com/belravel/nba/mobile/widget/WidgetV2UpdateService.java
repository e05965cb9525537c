package com.belravel.nba.mobile.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Keeps the home screen widget up to date while it shows a game: every period (the extra
 * "WidgetV2UpdateService setData period" in milliseconds, 60 seconds without it) it sends the app's
 * widgets an update broadcast, until it is stopped.
 */
public class WidgetV2UpdateService extends Service {
    public static final String EXTRA_PERIOD = "WidgetV2UpdateService setData period";
    private static final long DEFAULT_PERIOD_MS = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long period = DEFAULT_PERIOD_MS;
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            handler.postDelayed(this, period);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        period = intent == null ? DEFAULT_PERIOD_MS : intent.getLongExtra(EXTRA_PERIOD, DEFAULT_PERIOD_MS);
        handler.removeCallbacks(update);
        handler.postDelayed(update, period);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(update);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
