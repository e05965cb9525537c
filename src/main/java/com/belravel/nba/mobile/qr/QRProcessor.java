package com.belravel.nba.mobile.qr;

import android.content.Intent;

/**
 * Works out what a scanned QR code opens; its listener hears the Intent to start or the error.
 */
public class QRProcessor {
    /** Told the outcome of processing a code; may be called off the UI thread. */
    public interface QRProcessorListner {
        void onError(Exception e);

        void onIntentReceived(Intent intent);
    }
}
