/*
 * Turns DriveRow values into list rows: quarter headings and the no-drives note use the header
 * layout, each drive gets an item row, and only drive rows can be tapped.
 */
package com.belravel.nba.mobile.gamestats.drive.list;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/** The drives list: quarter headings, then a row per drive (team and result, then its summary). */
public class DriveAdapter extends ArrayListAdapter<DriveRow> {

    public DriveAdapter(Context context, ArrayList<DriveRow> rows) {
        super(context, rows);
    }

    /**
     * Headers and notes are type 0 and drives type 1, so a recycled view reaching getView already
     * has its row's layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(DriveRow row) {
        return row.type == DriveRow.Type.DRIVE ? 1 : 0;
    }

    @Override
    public boolean isEnabled(DriveRow row) {
        return row.type == DriveRow.Type.DRIVE;
    }

    @Override
    protected View getView(View view, DriveRow row, int position) {
        if (row.type != DriveRow.Type.DRIVE) {
            if (view == null) view = inflate.inflate(R.layout.table_header_row, null);
            // A NO_DRIVES row has no quarter, so it shows fixed text instead of reading
            // row.quarter.
            format.formatTextView(view, R.id.table_header_row_text,
                    row.type == DriveRow.Type.QUARTER ? row.quarter.title : "NO DRIVES YET");
            return view;
        }
        if (view == null) view = inflate.inflate(R.layout.table_item_row, null);
        // Team BUF, result Touchdown, start 12:41 and summary "8 plays" give "BUF - Touchdown"
        // over "12:41  8 plays".
        format.formatTextView(view, R.id.table_item_title, row.drive.team + " - " + row.drive.result);
        format.formatTextView(view, R.id.table_item_description, row.drive.start + "  " + row.drive.summary);
        format.setViewVisibility(view, R.id.table_item_icon, View.GONE);
        return view;
    }
}
