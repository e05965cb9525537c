/*
 * Stand-in for the TableView of the SortableTableView library (de.codecrafters.tableview), which
 * no registry serves. Written from the app's calls: a header row over the data rows, each row
 * split into columns whose widths share the row by their weights (1 each unless set). The header
 * is laid out again when the column count changes, the rows when the data adapter is set; there is
 * no sorting.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.LinearLayout;

public class TableView<T> extends LinearLayout {
    private final LinearLayout headerRow;
    private final LinearLayout rows;
    private final SparseIntArray weights = new SparseIntArray();
    private int columnCount;
    private TableHeaderAdapter headerAdapter;
    private TableDataAdapter<T> dataAdapter;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerRow = new LinearLayout(context);
        addView(headerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        showHeader();
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnWeight(int column, int weight) {
        weights.put(column, weight);
    }

    public int getColumnWeight(int column) {
        return weights.get(column, 1);
    }

    public void setHeaderBackgroundColor(int color) {
        headerRow.setBackgroundColor(color);
    }

    public void setHeaderAdapter(TableHeaderAdapter adapter) {
        headerAdapter = adapter;
        showHeader();
    }

    /** Lays out the header row again, with the current adapter, column count and weights. */
    private void showHeader() {
        headerRow.removeAllViews();
        if (headerAdapter == null) return;
        for (int c = 0; c < columnCount; c++) {
            headerRow.addView(headerAdapter.getHeaderView(c, this), cellParams(c));
        }
    }

    public TableHeaderAdapter getHeaderAdapter() {
        return headerAdapter;
    }

    public void setDataAdapter(TableDataAdapter<T> adapter) {
        dataAdapter = adapter;
        adapter.table = this;
        showHeader();
        rows.removeAllViews();
        for (int r = 0; r < adapter.getCount(); r++) rows.addView(adapter.getView(r, null, rows));
    }

    public TableDataAdapter<T> getDataAdapter() {
        return dataAdapter;
    }

    LayoutParams cellParams(int column) {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, getColumnWeight(column));
    }
}
