/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps is served, but its map needs Google Play
 * services on the phone, which Robolectric lacks, so no map ever became ready there). The stand-in
 * map lists its markers instead of drawing tiles; see MapFragment.
 */
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

/**
 * The map of a MapFragment or SupportMapFragment: the camera's centre as a caption, then a row per
 * marker (its title and snippet); tapping a row is a tap on the marker's info window.
 */
public final class GoogleMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final TextView caption;
    private final LinearLayout markers;
    private OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap(LinearLayout view) {
        caption = new TextView(view.getContext());
        caption.setText("Map");
        view.addView(caption);
        markers = new LinearLayout(view.getContext());
        markers.setOrientation(LinearLayout.VERTICAL);
        view.addView(markers);
    }

    public void moveCamera(CameraUpdate update) {
        caption.setText(String.format(Locale.US, "Map centred on %.4f, %.4f", update.target.latitude,
                update.target.longitude));
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        TextView row = new TextView(markers.getContext());
        row.setPadding(0, 24, 0, 24);
        row.setText(marker.getSnippet() == null || marker.getSnippet().isEmpty() ? marker.getTitle()
                : marker.getTitle() + "\n" + marker.getSnippet());
        row.setOnClickListener(v -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
        markers.addView(row);
        return marker;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }
}
