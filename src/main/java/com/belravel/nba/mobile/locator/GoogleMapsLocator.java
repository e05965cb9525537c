/*
 * Shows a Google Map centred on a point whose coordinates, zoom, title and API key are resolved in
 * onCreate, with intent extras taking precedence over the locator config node and string
 * resources. populateViews inflates the layout and asks the map fragment for its map
 * asynchronously, and setupMap moves the camera once the map arrives. onActivityResult repeats
 * that map request when the Play Services request code returns and the services report success. A
 * nested AsyncTask builds a Places nearby-search URL from the same coordinates and key and
 * collects the returned place names.
 */
package com.belravel.nba.mobile.locator;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Google Maps implementation
 *
 */
public class GoogleMapsLocator extends YinzMenuActivity {

    /**
     * The latitude, longitude and zoom extras are read with getFloatExtra, so a caller must put
     * float values; a value of another type yields the default instead.
     */
    public static final String EXTRA_TITLE = "Google Maps Locator activity extra title";
    public static final String EXTRA_LATITUDE = "Google Maps Locator activity extra latitude";
    public static final String EXTRA_LONGITUDE = "Google Maps Locator activity extra longitude";
    public static final String EXTRA_ZOOM = "Google Maps Locator activity extra zoom";
    public static final String EXTRA_API_KEY = "Google Maps Locator activity extra api key";

    /**
     * Request code that onActivityResult matches before retrying the map load.
     */
    private final int PLAY_SERVICES_REQUEST = 0;

    private String title;
    private float lat;
    private float lng;
    /**
     * Camera zoom used when the intent carries no zoom extra.
     */
    private float zoom = 18.0f;
    private String browserApiKey;

    private GoogleMap map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        this.title = intent.getStringExtra(EXTRA_TITLE);

        // Stadium coordinates apply only when the config node has children, and a missing child
        // reads as 0, so without config or extras the map centres on 0,0.
        Node config = ConfigLoader.retrieveConfig("google_maps_locator_config");
        if (config.hasChildren()) {
            this.lat = config.getFloatChildWithName("StadiumLat", 0);
            this.lng = config.getFloatChildWithName("StadiumLng", 0);
        }
        this.browserApiKey = getString(ResourceCache.retrieveStringResourceId(this, "google_maps_browser_app_api_key"));

        // load data from extras if present
        if (intent.hasExtra(EXTRA_LATITUDE)) {
            // These reads come after the config reads, so an extra always overrides the configured
            // value, e.g. a latitude extra of 40.75 replaces a configured StadiumLat.
            this.lat = intent.getFloatExtra(EXTRA_LATITUDE, 0);
        }

        if (intent.hasExtra(EXTRA_LONGITUDE)) {
            this.lng = intent.getFloatExtra(EXTRA_LONGITUDE, 0);
        }

        if (intent.hasExtra(EXTRA_ZOOM)) {
            this.zoom = intent.getFloatExtra(EXTRA_ZOOM, 18.0f);
        }

        if (intent.hasExtra(EXTRA_API_KEY)) {
            this.browserApiKey = intent.getStringExtra(EXTRA_API_KEY);
        }

        // The fields are all resolved before the superclass onCreate runs.
        super.onCreate(savedInstanceState);

        // The title is set as given here, and populateTitlebar sets it again in upper case.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    protected void populateViews() {
        super.populateViews();
        setContentView(R.layout.google_maps_locator_activity);

        // load the map
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.google_maps_locator_map);
        // The callback fires later, so map stays null until onMapReady assigns it.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                map = googleMap;
                setupMap();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupMap() {
        // Guards against a call before any map has been delivered; the failure is only logged.
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        } else {
            DLog.v("UNABLE TO LOAD MAP");
        }
    }

    private String getPlacesUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("https://maps.googleapis.com/maps/api/place/nearbysearch/json?");
        // The floats are appended in Java's default float form, e.g. lat 42.77 and lng -78.79 give
        // location=42.77,-78.79.
        sb.append("location=").append(lat).append(",").append(lng);
        sb.append("&rankby=distance");
        // Only these two app IDs add a keyword filter to the distance-ranked search.
        if (Config.APP_ID.equals("NBA_NYK") || Config.APP_ID.equals("NHL_NYR")) {
            sb.append("&keyword=MSG");
        }
        sb.append("&key=").append(browserApiKey);
        return sb.toString();
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title.toUpperCase());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, and the map is requested again only if Play Services
        // now report success.
        if (requestCode == PLAY_SERVICES_REQUEST) {
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)
                    == ConnectionResult.SUCCESS) {
                MapFragment mapFragment = (MapFragment) getFragmentManager()
                        .findFragmentById(R.id.google_maps_locator_map);
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(final GoogleMap googleMap) {
                        map = googleMap;
                        setupMap();
                    }
                });
            }
        }
    }

    /**
     * Fetches the nearby-search results off the UI thread and returns just the place names.
     */
    private class GetPlacesDataThread extends AsyncTask<Void, Void, List<String>> {

        @Override
        protected List<String> doInBackground(Void... voids) {
            List<String> names = new ArrayList<String>();
            try {
                Connection c = ConnectionFactory.getConnection(
                        getPlacesUrl(),
                        ConnectionFactory.RequestMethod.GET,
                        null,
                        null,
                        null,
                        false,
                        true,
                        false);

                // A failed response leaves the list empty rather than raising an error.
                if (c.successfulResponse()) {
                    // The response bytes are decoded with the platform default charset.
                    JSONObject json = new JSONObject(new String(c.data));
                    JSONArray jArray = json.getJSONArray("results");
                    for (int i = 0; i < jArray.length(); i++) {
                        names.add(jArray.getJSONObject(i).getString("name"));
                    }
                }
            } catch (Exception ex) {
                // Any exception, including a missing "results" or "name" key, is logged, and names
                // collected before it stay in the returned list.
                DLog.e("Error retrieving places data", ex);
            }
            DLog.v(names.toString());
            return names;
        }

    }

}
