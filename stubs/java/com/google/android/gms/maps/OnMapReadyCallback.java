/*
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps is served, but its map needs Google Play
 * services on the phone, which Robolectric lacks, so no map ever became ready there). The stand-in
 * map lists its markers instead of drawing tiles; see MapFragment.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
