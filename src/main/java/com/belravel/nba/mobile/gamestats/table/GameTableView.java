/*
 * Rebuilds all of its children on each setData call: for every section, an inflated header view
 * followed by an inflated row view for each of its rows, with empty texts hidden. Rows are counted
 * across all sections. Only when none were added is a single no-data row shown, so sections that
 * have headings but no rows still get that line beneath them.
 */
package com.belravel.nba.mobile.gamestats.table;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.util.DLog;
import com.belravel.nfl.bills.R;

/**
 * Shows a GameTableData: a heading per section, then its rows. A table with no rows shows one
 * line saying there is nothing to show yet.
 */
public class GameTableView extends LinearLayout {
    public GameTableView(Context context) {
        this(context, null);
    }

    public GameTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Replaces what is shown; a null table counts as empty. */
    public void setData(GameTableData data) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int rows = 0;
        if (data != null) {
            for (GameTableData.Section section : data.sections) {
                View header = inflater.inflate(R.layout.game_table_header, this, false);
                setText(header, R.id.game_table_header_title, section.title);
                setText(header, R.id.game_table_header_columns, section.header);
                addView(header);
                for (GameTableData.Row row : section.rows) {
                    addView(rowView(inflater, row.label, row.value, row.detail, row.url));
                    rows++;
                }
            }
        }
        // The empty url keeps this line from being tappable.
        if (rows == 0) addView(rowView(inflater, getContext().getString(R.string.gamestats_no_data), "", "", ""));
    }

    private View rowView(LayoutInflater inflater, String label, String value, String detail, final String url) {
        View view = inflater.inflate(R.layout.game_table_row, this, false);
        setText(view, R.id.game_table_row_label, label);
        setText(view, R.id.game_table_row_value, value);
        setText(view, R.id.game_table_row_detail, detail);
        // Only rows with a non-empty url get a click listener, so the other rows do not react to
        // taps.
        if (!TextUtils.isEmpty(url)) {
            view.setOnClickListener(v -> {
                try {
                    // A url that no installed app can open is logged instead of letting
                    // ActivityNotFoundException escape the click.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    DLog.e("Nothing opens " + url, e);
                }
            });
        }
        return view;
    }

    /** Sets the text, hiding the view when it is empty. */
    private static void setText(View parent, int id, String text) {
        TextView view = parent.findViewById(id);
        view.setText(text);
        // GONE rather than INVISIBLE, so an empty detail or column heading takes no room in the
        // layout.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
