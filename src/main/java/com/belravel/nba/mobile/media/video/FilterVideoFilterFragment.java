/*
 * Builds a scrolling panel of check boxes from the filters passed to getInstance, and reads and
 * writes every box's state straight from the host activity, which must implement
 * SearchVideoInterface and owns the selections and presets. The boxes list keeps the current
 * view's boxes so clear() can untick them after the host's selections are emptied. getInstance
 * must be used so the filters argument exists before onCreateView reads it.
 */
package com.belravel.nba.mobile.media.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.media.video.data.VideoFilter;
import com.belravel.nba.mobile.media.video.data.VideoKeyValuePair;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The filter choices of the filtered video screen: under each filter's name a check box for each
 * of its values, ticked for the values selected now, and a search button. Ticking changes the
 * host's selections at once; the button runs the search, which closes this panel.
 */
public class FilterVideoFilterFragment extends Fragment {

    /** The screen holding the selections and running the search. */
    public interface SearchVideoInterface {
        void search(boolean shouldPop);

        void filterDataAdd(String key, String value);

        boolean filterDataContains(String key, String value);

        void filterDataRemove(String key, String value);

        ArrayList<VideoKeyValuePair<HashMap<String, LinkedList<String>>>> getPresets();

        void addPreset(String name);

        void removePreset(int index);

        void filterClear();
    }

    private static final String ARG_FILTERS = "filters";

    private SearchVideoInterface host;
    private final ArrayList<CheckBox> boxes = new ArrayList<>();

    /** A panel for these filters; the selections are read from the host when it shows. */
    public static FilterVideoFilterFragment getInstance(ArrayList<VideoFilter> filters,
                                                        HashMap<String, LinkedList<String>> filterData) {
        FilterVideoFilterFragment fragment = new FilterVideoFilterFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FILTERS, filters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the activity does not implement
        // SearchVideoInterface, so every host of this panel has to implement it.
        host = (SearchVideoInterface) context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int pad = getResources().getDimensionPixelSize(R.dimen.filter_panel_padding);
        panel.setPadding(pad, pad, pad, pad);
        // The view can be rebuilt for the same fragment, so boxes from an earlier view are dropped
        // and clear() only touches the boxes now on screen.
        boxes.clear();
        // requireArguments throws when the fragment was not made by getInstance; the cast from
        // Serializable is what the suppressed warning covers.
        for (final VideoFilter filter : (ArrayList<VideoFilter>) requireArguments().getSerializable(ARG_FILTERS)) {
            TextView name = new TextView(context);
            name.setText(filter.name);
            name.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
            name.setTextSize(16);
            panel.addView(name);
            // values and labels are parallel lists, so the label at index i names the value at
            // index i.
            for (int i = 0; i < filter.values.size(); i++) {
                final String value = filter.values.get(i);
                CheckBox box = new CheckBox(context);
                box.setText(filter.labels.get(i));
                // The box is ticked before its listener is set, so showing the current selections
                // does not call filterDataAdd back into the host.
                box.setChecked(host.filterDataContains(filter.key, value));
                box.setOnCheckedChangeListener((b, checked) -> {
                    if (checked) host.filterDataAdd(filter.key, value);
                    else host.filterDataRemove(filter.key, value);
                });
                boxes.add(box);
                panel.addView(box);
            }
        }
        Button search = new Button(context);
        search.setText(R.string.filter_video_search);
        search.setOnClickListener(v -> host.search(true));
        panel.addView(search);
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(ContextCompat.getColor(context, R.color.screen_background));
        // A clickable background takes the taps that land between the rows, so they do not reach
        // whatever lies beneath the panel.
        scroll.setClickable(true);
        scroll.addView(panel);
        return scroll;
    }

    /** Clears every selection. */
    public void clear() {
        host.filterClear();
        // Unticking a box fires its listener, so each box that was ticked also calls
        // filterDataRemove for its value after the host has already cleared.
        for (CheckBox box : boxes) box.setChecked(false);
    }
}
