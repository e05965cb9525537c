package com.belravel.nba.mobile.locator.map;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.belravel.nba.mobile.locator.data.Location;

/**
 * A web view showing a venue map page; the page reports taps on its pins to the listener.
 */
public class MapWebView extends WebView {
    /** Told which location's pin was tapped, to show that amenity's details; may be off the UI thread. */
    public interface AmenityDetailRequestListener {
        void onAmenityDetailRequested(Location location);
    }

    public MapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
