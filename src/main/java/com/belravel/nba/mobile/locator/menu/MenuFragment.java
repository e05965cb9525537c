/*
 * Shows one amenity's card. setData stores the amenity, its sections text and the detail flag, and
 * show() writes them into the inflated layout. setData may come before or after the view exists,
 * so both setData and onViewCreated call show(), which does nothing until the view and an amenity
 * are both present. The map button passes control back to WebLocatorActivity.
 */
package com.belravel.nba.mobile.locator.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.locator.WebLocatorActivity;
import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nfl.bills.R;

/**
 * The card of one amenity over the locator's list: its name, the sections it is at, its
 * description and its menu (with prices in high detail), and a button that shows it on the map.
 */
public class MenuFragment extends Fragment {
    private Amenity amenity;
    private String sections;
    private boolean highDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_fragment, container, false);
        view.findViewById(R.id.menu_fragment_map_button).setOnClickListener(v -> {
            // Only a WebLocatorActivity host reacts, and under any other activity the tap does
            // nothing.
            if (getActivity() instanceof WebLocatorActivity) ((WebLocatorActivity) getActivity()).viewMapFromMenu();
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show();
    }

    public void setData(Amenity amenity, String sections, boolean highDetail) {
        this.amenity = amenity;
        this.sections = sections;
        this.highDetail = highDetail;
        show();
    }

    private void show() {
        View view = getView();
        if (view == null || amenity == null) return;
        ((TextView) view.findViewById(R.id.menu_fragment_name)).setText(amenity.name);
        ((TextView) view.findViewById(R.id.menu_fragment_sections)).setText("Sections " + sections);
        ((TextView) view.findViewById(R.id.menu_fragment_description)).setText(amenity.description);
        LinearLayout items = view.findViewById(R.id.menu_fragment_items);
        // Cleared first, so a repeated show() doesn't append a second copy of the menu.
        items.removeAllViews();
        for (String[] item : amenity.menu) {
            TextView row = new TextView(view.getContext());
            row.setPadding(0, 8, 0, 8);
            // Price is added only in high detail and when it is non-empty, so {"Cheese
            // slice","$8"} gives "Cheese slice  $8", and otherwise just the name shows.
            row.setText(highDetail && !item[1].isEmpty() ? item[0] + "  " + item[1] : item[0]);
            items.addView(row);
        }
    }
}
