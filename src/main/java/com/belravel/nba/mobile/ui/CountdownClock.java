/*
 * Shows the time left until a moment as days, hours, minutes and seconds, kept current by one
 * CountDownTimer that each startCountdown replaces and that detaching from the window cancels.
 */
package com.belravel.nba.mobile.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Date;
import java.util.Locale;

/** Counts down to a time: days, hours, minutes and seconds left, each second. */
public class CountdownClock extends AppCompatTextView {
    private CountDownTimer timer;

    public CountdownClock(Context context) {
        super(context);
    }

    public CountdownClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down to the time; a null or past time shows zero. */
    public void startCountdown(Date until) {
        // Cancelling first stops an earlier countdown from overwriting the text after a restart.
        if (timer != null) timer.cancel();
        long left = until == null ? 0 : Math.max(0, until.getTime() - System.currentTimeMillis());
        show(left);
        // No timer is made for zero, so the zero just shown stays on screen.
        if (left == 0) return;
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    private void show(long millis) {
        long s = millis / 1000;
        // For 90061000 ms, s is 90061, shown as 1D 01H 01M 01S; days are not capped, so they can
        // run past two digits.
        setText(String.format(Locale.US, "%dD %02dH %02dM %02dS", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) timer.cancel();
        super.onDetachedFromWindow();
    }
}
