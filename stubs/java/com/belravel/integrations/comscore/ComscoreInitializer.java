/* Stand-in for the comScore integration (com.belravel.integrations.comscore over comScore's SDK), which no registry serves: it only records that the app started it. */
package com.belravel.integrations.comscore;

import android.content.Context;

public class ComscoreInitializer {
    private static boolean started;
    private final Context context;

    public ComscoreInitializer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void initComScore() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
