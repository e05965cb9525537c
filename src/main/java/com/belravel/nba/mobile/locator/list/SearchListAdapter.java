/*
 * Backs the locator's search results list with a replaceable list of amenities. setAmenities swaps
 * the results and setUserLocation sets the seat, and both call notifyDataSetChanged so the list
 * redraws. Every row is drawn by AmenityRows.row, which shows the nearest section once the seat's
 * int_name is nonzero.
 */
package com.belravel.nba.mobile.locator.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.SeatingLocation;

import java.util.ArrayList;

/** The locator's search results: the amenities that match the query. */
public class SearchListAdapter extends BaseAdapter {
    private final LayoutInflater inflate;
    private final ViewFormatter format = new ViewFormatter();
    /**
     * Kept by reference, so a caller that changes this list in place must call
     * notifyDataSetChanged itself.
     */
    private ArrayList<Amenity> amenities;
    /**
     * Starts as an empty seat whose int_name is 0, so rows list all sections until a seat is set.
     */
    private SeatingLocation userLocation = new SeatingLocation();

    public SearchListAdapter(Context context, ArrayList<Amenity> amenities) {
        this.inflate = LayoutInflater.from(context);
        this.amenities = amenities;
    }

    public void setAmenities(ArrayList<Amenity> amenities) {
        this.amenities = amenities;
        notifyDataSetChanged();
    }

    public ArrayList<Amenity> visibleAmenities() {
        return amenities;
    }

    public SeatingLocation getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(SeatingLocation location) {
        userLocation = location;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return amenities.size();
    }

    @Override
    public Object getItem(int position) {
        return amenities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id points to a different amenity after setAmenities.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return AmenityRows.row(inflate, format, view, amenities.get(position), userLocation);
    }
}
