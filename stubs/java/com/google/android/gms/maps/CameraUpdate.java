/*
 * Stand-in for Google Maps' CameraUpdate (play-services-maps is served, but its map needs Google Play
 * services on the phone, which Robolectric lacks, so no map ever became ready there). The stand-in
 * map lists its markers instead of drawing tiles; see MapFragment.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Where to move the map's camera: a centre, and a zoom (0 when it frames bounds). */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
