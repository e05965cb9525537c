/*
 * Stand-in for Google Maps' CameraUpdateFactory (play-services-maps is served, but its map needs Google Play
 * services on the phone, which Robolectric lacks, so no map ever became ready there). The stand-in
 * map lists its markers instead of drawing tiles; see MapFragment.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    /** Frames the bounds; the stand-in centres on them. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds.getCenter(), 0);
    }
}
