/*
 * Stand-in for Google Maps' MapFragment (play-services-maps is served, but its map needs Google Play
 * services on the phone, which Robolectric lacks, so no map ever became ready there). The stand-in
 * map lists its markers instead of drawing tiles; see MapFragment.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** A (framework) fragment holding a map; getMapAsync hands the map over once its view exists. */
public class MapFragment extends Fragment {
    private GoogleMap map;
    private OnMapReadyCallback pending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(32, 32, 32, 32);
        map = new GoogleMap(view);
        if (pending != null) deliver(pending);
        pending = null;
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) deliver(callback);
        else pending = callback;
    }

    private void deliver(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
