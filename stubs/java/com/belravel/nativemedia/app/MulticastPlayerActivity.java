/* Stand-in for the native media library's multicast player (com.belravel.nativemedia), which no registry serves: a screen that only closes. */
package com.belravel.nativemedia.app;

import android.app.Activity;
import android.os.Bundle;

/** The in-venue multicast video player; not to be had here, so it closes at once. */
public class MulticastPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
