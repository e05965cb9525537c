/*
 * Shows a venue's ride locations as markers on a Google map and opens a detail screen when a
 * marker's info window is tapped. The venue XML named by EXTRA_CONFIG is fetched on a worker
 * thread, while the map loads asynchronously. The mapLoaded and configFileLoaded flags are checked
 * and set only on the UI thread, so whichever of the two finishes second calls populate. A
 * GoogleApiClient connected between onStart and onStop supplies the user's last known position. At
 * tap time, that position is compared with the departing region to tell the detail screen whether
 * the user is inside the radius.
 */
package com.belravel.nba.mobile.uber;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nfl.bills.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class UberMapActivity extends YinzMenuActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener,
	GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback {
	/**
	 * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private static final int REQUEST_FINE_LOCATION = 1;
	private static final int REQUEST_COARSE_LOCATION = 2;

	protected String page_title;
	public static final String EXTRA_TITLE = "submenu activity extra title";

	protected String analyticsMajorRes;
	public static final String EXTRA_ANALYTICS_MAJOR_RES = "submenu activity extra analytics major res";

	protected String analyticsMinorRes;
	public static final String EXTRA_ANALYTICS_MINOR_RES = "submenu activity extra analytics minor res";

	protected String config_filename;
	public static final String EXTRA_CONFIG = "submenu activity extra config file";

	/**
	 * Center of the DepartingRegion from the config; distances are measured to this point, not to
	 * the tapped location.
	 */
	double departingLat;
	double departingLon;

	/**
	 * Stays 0 until getLocation obtains a fix, so the distance is measured from coordinate 0,0 in
	 * that case.
	 */
	double userLat;
	double userLon;

	/**
	 * Compared with distanceBetween's result, which is in metres, so this value is in metres too.
	 */
	double radius;
	LatLngBounds mapBounds;
	ArrayList<Location> locations;

	String infoText;

	boolean configFileLoaded = false;
	boolean mapLoaded = false;

	GoogleMap map;
	SupportMapFragment mapFragment;

	// Google client to interact with Google API
	GoogleApiClient mGoogleApiClient;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.uber_map_activity);

		final Intent intent = getIntent();

		page_title = intent.getStringExtra(EXTRA_TITLE);
		analyticsMajorRes = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
		analyticsMinorRes = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
		config_filename = intent.getStringExtra(EXTRA_CONFIG);

		mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// The map arrives later through onMapReady, possibly before or after the config thread has
		// finished.
		mapFragment.getMapAsync(this);

		loadConfig(config_filename);

		// The client is built only once and is then connected and disconnected in onStart and
		// onStop.
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
					.addApi(LocationServices.API).build();
		}
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle(page_title);
		// The info button toggles the same overlay that populate first shows with the config's
		// Info text.
		titlebar.setAdditionalRightIconButton(this, R.drawable.icon_info, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (overlayView.getVisibility() == View.VISIBLE) {
					overlayView.setVisibility(View.GONE);
				}
				else {
					overlayView.setVisibility(View.VISIBLE);
				}
			}
		}, 1);
	}

	@Override
	protected void onStart() {
		// A successful connect leads to onConnected, which reads the user's location.
		mGoogleApiClient.connect();
		super.onStart();
	}

	@Override
	protected void onStop() {
		mGoogleApiClient.disconnect();
		super.onStop();
	}

	@Override
	public void onMapReady(GoogleMap map) {
		this.map = map;

		// If the config is not ready yet, the runnable posted by loadConfigSync will call populate
		// instead.
		if (configFileLoaded) {
			populate();
		}

		mapLoaded = true;
	}

	private void loadConfig(final String uri) {
		// A null or empty address loads nothing and shows no spinner, so populate never runs.
		if(uri != null && uri.length() != 0) {
			super.showSpinner();
			new Thread() {
				public void run() {
					loadConfigSync(uri);
				}
			}.start();
		}
	}

	private void loadConfigSync(String uri) {
		// Runs on the worker thread started by loadConfig, so the network call does not block the
		// UI.
		final Connection c = ConnectionFactory.getConnection(uri, ConnectionFactory.RequestMethod.GET, null, null, null, true);

		if (c.successfulResponse()) {
			DLog.v("Data is valid");

			Node venue = NodeFactory.nodeFromBytes(c.data);

			if (venue.hasChildWithName("InitialLocation")) {
				Node initialLocation = venue.getChildWithName("InitialLocation");

				Node northeast = initialLocation.getChildWithName("Northeast");
				Node southwest = initialLocation.getChildWithName("Southwest");

				// LatLngBounds takes the southwest corner first, then the northeast one.
				mapBounds = new LatLngBounds(new LatLng(southwest.getFloatAttributeWithName("Latitude"), southwest.getFloatAttributeWithName("Longitude")), new LatLng(
						northeast.getFloatAttributeWithName("Latitude"), northeast.getFloatAttributeWithName("Longitude")));
			}

			Node departingRegion = venue.getChildWithName("DepartingRegion");

			Node center = departingRegion.getChildWithName("Center");
			departingLat = center.getFloatAttributeWithName("Latitude");
			departingLon = center.getFloatAttributeWithName("Longitude");

			// The center and this radius define the zone where a user counts as departing from the
			// venue.
			radius = departingRegion.getFloatChildWithName("Radius", 500);

			infoText = venue.getTextForChild("Info");

			String venueName = venue.getTextForChild("VenueName");

			if (venue.hasChildWithName("Locations")) {
				Node locationsNode = venue.getChildWithName("Locations");
				locations = new ArrayList<Location>(locationsNode.countChildrenWithName("Location"));

				for (Node locationNode : locationsNode.getChildrenWithName("Location")) {
					Location location = new Location(locationNode);
					// Each location carries the venue name so the detail screen can build its
					// arriving/departing text.
					location.venueName = venueName;
					locations.add(location);
				}
			}

			// The parsed fields are written on the worker thread, and the flag check and populate
			// call run on the UI thread, which the map API needs.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mapLoaded) {
						populate();
					}

					configFileLoaded = true;
				}
			});
		} else {
			DLog.v("Data NOT valid: response code: " + c.code);
		}
		// The spinner is hidden on both the success and the failure paths.
		super.postHideSpinner();

	}

	private void populate() {
		// The overlay starts visible with the info text, and one tap hides it.
		overlayView.setVisibility(View.VISIBLE);
		overlayLabel.setText(infoText);
		overlayView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				overlayView.setVisibility(View.GONE);
			}
		});

		// Padding 0 fits the bounds to the edges of the map view.
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(mapBounds, 0));

		for (Location location : locations) {
			// One AsyncTask per location, so markers appear one by one as their icons download.
			AddMarker addMarker = new AddMarker(this);
			addMarker.execute(location);
		}

		map.setOnInfoWindowClickListener(this);
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		DLog.v("In onInfoWindowClick");
		String title = marker.getTitle();

		// Markers are matched back to locations by title, which AddMarker set from location.title.
		for (Location location : locations) {
			if (title.equals(location.title)) {
				Intent intent = new Intent(this, UberLocationDetailActivity.class);

				float[] distance = new float[2];
				DLog.v("Location lat = " + departingLat);
				DLog.v("Location lon = " + departingLon);
				// Example: a user 300 m from the departing center with a radius of 500 gives
				// distance[0] = 300, which is not greater than 500, so the extra is true.
				android.location.Location.distanceBetween(userLat, userLon, departingLat, departingLon, distance);

				if (distance[0] > radius) {
					DLog.v("Outside the radius, distance = " + distance[0]);
					intent.putExtra(UberLocationDetailActivity.EXTRA_INSIDE_RADIUS, false);
				}
				else {
					DLog.v("Inside the radius, distance = " + distance[0]);
					intent.putExtra(UberLocationDetailActivity.EXTRA_INSIDE_RADIUS, true);
				}

				// Set before startActivity so the detail screen's onCreate sees this location.
				UberLocationDetailActivity.location = location;
				startActivity(intent);
			}
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		getLocation();
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	private void getLocation() {
		// Fine location is checked first, then coarse. Each missing permission is requested and
		// the method returns, and onRequestPermissionsResult calls it again after a grant.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, REQUEST_FINE_LOCATION);
			return;
		} else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION }, REQUEST_COARSE_LOCATION);
			return;
		}
		// May return null when the device has no recent fix, which leaves the user's coordinates
		// unchanged.
		android.location.Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

		// If we were able to get a lock
		if (lastLocation != null) {
			userLat = lastLocation.getLatitude();
			userLon = lastLocation.getLongitude();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked; after a grant, getLocation runs again and moves on to
		// the next permission or to the location read.
		if (requestCode == REQUEST_FINE_LOCATION || requestCode == REQUEST_COARSE_LOCATION) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getLocation();
			}
		}
	}

	@Override
	public String getAnalyticsMajorString() {
		return analyticsMajorRes;
	}

	@Override
	public String getAnalyticsMinorString() {
		return analyticsMinorRes;
	}

	/**
	 * Built from one Location element of the venue XML; the map activity sets venueName
	 * afterwards.
	 */
	public class Location implements Serializable {
		private static final long serialVersionUID = 1L;

		String venueName;

		int ID;
		String title;
		String description;
		String locationDescription;

		String iconUrl;
		String imageUrl;

		float latitude;
		float longitude;

		public boolean pickUpOnly;
		public boolean dropOffOnly;

		ArrayList<Service> services;

		public Location(Node node) {
			ID = node.getIntAttributeWithName("ID", 0);
			title = node.getTextForChild("Title");
			description = node.getTextForChild("Description");
			locationDescription = node.getTextForChild("LocationDescription");
			iconUrl = node.getTextForChild("IconURL");
			imageUrl = node.getTextForChild("ImageURL");

			Node coordinateNode = node.getChildWithName("Coordinate");
			latitude = coordinateNode.getFloatAttributeWithName("Latitude");
			longitude = coordinateNode.getFloatAttributeWithName("Longitude");

			Node typeNode = node.getChildWithName("Type");
			// Type "a" sets dropOffOnly and "d" sets pickUpOnly. Any other or empty text leaves
			// both false, so the ride button works in both directions.
			String type = typeNode.text;
			if (!TextUtils.isEmpty(type)) {
				if ("a".equals(type)) {
					dropOffOnly = true;
				} else if ("d".equals(type)) {
					pickUpOnly = true;
				}
			}

			// Without a Services child, services stays null, which the detail screen checks before
			// using it.
			if (node.hasChildWithName("Services")) {
				Node servicesNode = node.getChildWithName("Services");

				services = new ArrayList<Service>(servicesNode.countChildrenWithName("Service"));
				for (Node serviceNode : servicesNode.getChildrenWithName("Service")) {
					services.add(new Service(serviceNode));
				}
			}
		}

		/**
		 * One Service element; the detail screen reads only logoURL and clientID from it.
		 */
		class Service implements Serializable {
			private static final long serialVersionUID = 1L;

			public Service(Node node) {
				type = node.getAttributeWithName("Type");
				logoURL = node.getTextForChild("LogoURL");
				majorResource = node.getTextForChild("MajorResource");
				title = node.getTextForChild("Title");
				buttonText = node.getTextForChild("ButtonText");
				clientID = node.getTextForChild("ClientID");
			}

			String type;
			String logoURL;
			String majorResource;
			String title;
			String buttonText;
			String clientID;
		}
	}

	/**
	 * Downloads a location's icon off the main thread, then adds the marker on the UI thread in
	 * onPostExecute.
	 */
	class AddMarker extends AsyncTask<Location, Integer, MarkerOptions> {
		private Context context;
		private Location location;

		public AddMarker(Context context) {
			this.context = context;
		}

		@Override
		protected MarkerOptions doInBackground(Location... params) {
			location = params[0];

			MarkerOptions markerOptions = null;

			try {
				// Picasso's blocking get() is used here because doInBackground runs off the main
				// thread. The bitmap is scaled to 100 by 100 pixels.
				Bitmap bitmap = Picasso.get().load(location.iconUrl).resize(100, 100).get();
				BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);

				markerOptions = new MarkerOptions().position(new LatLng(location.latitude, location.longitude)).title(location.title).snippet(location.locationDescription)
						.icon(icon);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Null when the icon download threw, which onPostExecute treats as no marker.
			return markerOptions;
		}

		@Override
		protected void onPostExecute(MarkerOptions markerOptions) {
			// Icon download failed, so there is no marker to add
			if (markerOptions == null) {
				return;
			}
			map.addMarker(markerOptions);
		}
	}
}
