package com.belravel.nba.mobile.locator.list;

import android.view.LayoutInflater;
import android.view.View;

import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.Location;
import com.belravel.nba.mobile.locator.data.SeatingLocation;
import com.belravel.nfl.bills.R;

/**
 * The row of an amenity in the locator's lists: its name, then its sections, or, once the user has
 * said where they sit, the section of its location nearest to theirs.
 */
final class AmenityRows {
    private AmenityRows() {
    }

    static View row(LayoutInflater inflate, ViewFormatter format, View view, Amenity amenity, SeatingLocation user) {
        if (view == null) view = inflate.inflate(R.layout.table_item_row, null);
        format.formatTextView(view, R.id.table_item_title, amenity.name);
        Location nearest = null;
        if (user.int_name != 0) {
            for (Location location : amenity) {
                if (nearest == null || Math.abs(location.section - user.int_name) < Math.abs(nearest.section - user.int_name)) {
                    nearest = location;
                }
            }
        }
        format.formatTextView(view, R.id.table_item_description, nearest != null
                ? "Nearest: Section " + nearest.section : "Sections " + amenity.getAllSections());
        format.setViewVisibility(view, R.id.table_item_description, View.VISIBLE);
        format.setViewVisibility(view, R.id.table_item_icon, View.GONE);
        return view;
    }

    /** Plain text rows, for category names. */
    static View text(LayoutInflater inflate, ViewFormatter format, View view, String text) {
        if (view == null) view = inflate.inflate(R.layout.table_item_row, null);
        format.formatTextView(view, R.id.table_item_title, text);
        format.setViewVisibility(view, R.id.table_item_description, View.GONE);
        format.setViewVisibility(view, R.id.table_item_icon, View.GONE);
        return view;
    }
}
