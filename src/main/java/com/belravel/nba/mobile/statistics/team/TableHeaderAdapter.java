package com.belravel.nba.mobile.statistics.team;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.nfl.bills.R;

/**
 * The header cells of a stats table: each column's label in the given cell layout (a TextView
 * with the id stats_header_cell_text), described by its description for screen readers.
 */
public class TableHeaderAdapter extends de.codecrafters.tableview.TableHeaderAdapter {

    /** One column's label and its description. */
    public static class TableHeaderItem {
        public final String label;
        public final String description;

        public TableHeaderItem(String label, String description) {
            this.label = label;
            this.description = description;
        }
    }

    private final int cellLayout;
    private final TableHeaderItem[] items;
    private final SparseIntArray gravities = new SparseIntArray();

    public TableHeaderAdapter(Context context, int cellLayout, TableHeaderItem[] items) {
        super(context);
        this.cellLayout = cellLayout;
        this.items = items;
    }

    /** The gravity of a column's label; centred unless set. */
    public void setAlignColumn(int column, int gravity) {
        gravities.put(column, gravity);
    }

    @Override
    public View getHeaderView(int columnIndex, ViewGroup parentView) {
        View cell = LayoutInflater.from(getContext()).inflate(cellLayout, parentView, false);
        TextView text = cell.findViewById(R.id.stats_header_cell_text);
        TableHeaderItem item = items[columnIndex];
        text.setText(item.label);
        text.setGravity(gravities.get(columnIndex, Gravity.CENTER));
        if (item.description != null && !item.description.isEmpty()) cell.setContentDescription(item.description);
        return cell;
    }
}
