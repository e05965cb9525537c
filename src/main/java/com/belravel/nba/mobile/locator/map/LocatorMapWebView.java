package com.belravel.nba.mobile.locator.map;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.Location;
import com.belravel.nba.mobile.locator.data.SeatingLocation;
import com.belravel.nba.mobile.locator.data.Venue;
import com.belravel.nfl.bills.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The locator's venue map: the map page at venue_base_url + LOADING_PATH_VENUE_MAP + venue id,
 * driven through its script functions setLevels(levels), showAmenities(pins), snapTo(locationId)
 * and showSeat(seat), each given JSON; calls made before the page has loaded wait for it. The
 * page calls Locator.amenityTapped(locationId) when a pin is tapped.
 */
public class LocatorMapWebView extends MapWebView {
    private final ArrayList<String> pending = new ArrayList<>();
    private boolean loaded;
    private AmenityDetailRequestListener listener;
    private ArrayList<Amenity> amenities = new ArrayList<>();

    public LocatorMapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
                for (String script : pending) evaluateJavascript(script, null);
                pending.clear();
            }
        });
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void amenityTapped(String locationId) {
                for (Amenity amenity : amenities) {
                    for (Location location : amenity) {
                        if (location.id.equals(locationId) && listener != null) {
                            listener.onAmenityDetailRequested(location);
                            return;
                        }
                    }
                }
            }
        }, "Locator");
    }

    /** Loads the venue's map page. */
    public void initMap(String venueId) {
        loaded = false;
        loadUrl(getContext().getString(R.string.venue_base_url) + getContext().getString(R.string.LOADING_PATH_VENUE_MAP)
                + venueId);
    }

    /** The screen that hears pin taps, when it is an AmenityDetailRequestListener. */
    public void setParentActivity(Activity activity) {
        listener = activity instanceof AmenityDetailRequestListener ? (AmenityDetailRequestListener) activity : null;
    }

    public void setLevelData(ArrayList<Venue.Level> levels) {
        JSONArray json = new JSONArray();
        for (Venue.Level level : levels) json.put(object("id", level.id, "name", level.name));
        run("setLevels(" + json + ")");
    }

    /** Shows the pins of these amenities' locations, and no others. */
    public void setAmenities(ArrayList<Amenity> amenities) {
        this.amenities = amenities;
        JSONArray json = new JSONArray();
        for (Amenity amenity : amenities) {
            for (Location l : amenity) {
                json.put(object("id", l.id, "name", l.name, "type", amenity.type.name(), "level", l.level,
                        "section", l.section, "x", l.x, "y", l.y));
            }
        }
        run("showAmenities(" + json + ")");
    }

    /** Centres the map on one location of an amenity. */
    public void snapTo(Amenity amenity, Location location) {
        run("snapTo(" + JSONObject.quote(location.id) + ")");
    }

    /** Marks where the user sits. */
    public void setSeatingLocation(SeatingLocation seat) {
        run("showSeat(" + object("name", seat.name, "suite", seat.is_suite, "x", seat.x, "y", seat.y) + ")");
    }

    private void run(String script) {
        if (loaded) evaluateJavascript(script, null);
        else pending.add(script);
    }

    private static JSONObject object(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
