/*
 * Shows one ride location and sets up a button that opens the Uber app with that location filled
 * in, or opens the Uber sign-up page if the app is not installed. The map screen sets the static
 * location field and passes EXTRA_INSIDE_RADIUS before starting this activity. The flag decides
 * whether the location is the pickup or the drop-off, and it can hide the button for locations
 * limited to one direction. If location is null, only the title and the empty layout are shown.
 */
package com.belravel.nba.mobile.uber;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nfl.bills.R;

public class UberLocationDetailActivity extends YinzMenuActivity {
    public static final String EXTRA_INSIDE_RADIUS = "Uber Location Detail Activity Extra Inside Radius";
    /**
     * Static hand-off field, set by the map screen just before startActivity. It is read in
     * onCreate and read again when the button is clicked, so if it is replaced in between, the
     * click uses the newer location.
     */
    public static UberMapActivity.Location location;

    private boolean insideRadius;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Detail");

        Intent intent = getIntent();
        // A missing extra reads as false, so the location is treated as a drop-off and the user's
        // own position becomes the pickup.
        insideRadius = intent.getBooleanExtra(EXTRA_INSIDE_RADIUS, false);

        setContentView(R.layout.uber_location_detail_activity);

        if (location != null) {

            TextView nameTV = (TextView)findViewById(R.id.location_detail_name);
            format.formatTextView(nameTV, location.title);

            TextView locationTV = (TextView)findViewById(R.id.location_detail_location);
            format.formatTextView(locationTV, location.locationDescription);

            TextView arrivingDepartingTV = (TextView)findViewById(R.id.location_detail_arriving_departing);
            // With the flag true and venueName "Arena", the text becomes "Departing from Arena";
            // with it false, "Arriving at Arena".
            String departinArrivingStr = (insideRadius ? "Departing from " : "Arriving at ") + location.venueName;
            format.formatTextView(arrivingDepartingTV, departinArrivingStr);

            ImageView detailImage = (ImageView)findViewById(R.id.location_detail_image);
            Picasso.get().load(location.imageUrl).into(detailImage);

            ImageView uberImage = (ImageView)findViewById(R.id.uber_image);
            // Only the first service is used, here and for the client ID below. A location without
            // a Services element has none, so no logo and an empty client ID.
            if (location.services != null)
                Picasso.get().load(location.services.get(0).logoURL).into(uberImage);

            // drop-off
            if (location.dropOffOnly && insideRadius) {
                // Inside the radius this location would be the pickup, which a drop-off-only
                // location does not allow. The button is hidden and the arriving/departing text is
                // replaced.
                View b = findViewById(R.id.ride_there_button);
                b.setVisibility(View.GONE);
                format.formatTextView(arrivingDepartingTV, "Drop-off only");
            }
            // pickup
            else if (location.pickUpOnly && !insideRadius) {
                // Outside the radius this location would be the drop-off, which a pick-up-only
                // location does not allow.
                View b = findViewById(R.id.ride_there_button);
                b.setVisibility(View.GONE);
                format.formatTextView(arrivingDepartingTV, "Pick-up only");
            }
            else {
                // The click listener is attached only in this branch; in the two branches above
                // the button is hidden instead.
                View rideThereButton = findViewById(R.id.ride_there_button);
                rideThereButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String actionUrl;
                        String clientID = location.services != null ? location.services.get(0).clientID : "";
                        // Inside the radius, this location's coordinates are the pickup. Outside
                        // it, the pickup is my_location and this location is the drop-off.
                        if (insideRadius) {
                            // Coordinates are joined in as float text, while the title goes
                            // through Uri.encode so spaces and symbols stay inside the nickname
                            // parameter.
                            actionUrl = "uber://?action=setPickup&pickup[latitude]=" + location.latitude + "&pickup" +
                                "[longitude]=" + location.longitude + "&pickup[nickname]=" + Uri.encode(location.title) + "&client_id="
                                + clientID;
                        }
                        else {
                            actionUrl = "uber://?action=setPickup&pickup=my_location&dropoff[latitude]=" +
                                location.latitude + "&dropoff[longitude]=" + location.longitude
                                + "&dropoff[nickname]=" + Uri.encode(location.title) + "&client_id=" + clientID;
                        }

                        Intent intent = null;
                        try {
                            // Throws if the Uber app is not installed
                            getPackageManager().getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);
                            intent = new Intent(Intent.ACTION_VIEW);

                            intent.setData(Uri.parse(actionUrl));
                        } catch (PackageManager.NameNotFoundException e) {
                            // If the app is missing, the browser opens the sign-up page with the
                            // same client ID instead of the deep link.
                            String deepLink = "https://m.uber.com/sign-up?client_id=" + clientID;
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(deepLink));
                        }

                        // Both the try and the catch paths assign intent, so it is set by this
                        // point.
                        startActivity(intent);
                    }
                });

            }
        }
    }
}
