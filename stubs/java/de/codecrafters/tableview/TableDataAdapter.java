/*
 * Stand-in for the data adapter of the SortableTableView library (de.codecrafters.tableview),
 * which no registry serves: a list adapter over the table's rows whose row views are made of the
 * cell views getCellView gives, weighted as the table's columns, each at its own height.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

public abstract class TableDataAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> data;
    TableView<T> table;

    public TableDataAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public T getRowData(int rowIndex) {
        return data.get(rowIndex);
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The row: one cell per column of the table it is set on. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        int columns = table == null ? 0 : table.getColumnCount();
        for (int c = 0; c < columns; c++) {
            View cell = getCellView(position, c, row);
            LinearLayout.LayoutParams params = table.cellParams(c);
            if (cell.getLayoutParams() != null) params.height = cell.getLayoutParams().height;
            row.addView(cell, params);
        }
        return row;
    }
}
