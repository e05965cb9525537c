/*
 * Splits a stats table across two TableViews inside a parent view, a primary table holding header
 * columns 0 through the primary index and a data table holding the rest, with both fed the same
 * row list. The constructor binds both tables by id, so the parent view must contain both.
 * populateData copies header descriptions onto every row's stats, then builds headers, column
 * weights, alignment and adapters for each table. Unless setScrollable(true) was called first, it
 * also resizes the parent to fit every row. Both setScrollable and setStatsHeaderCell only take
 * effect if called before populateData.
 */
package com.belravel.nba.mobile.statistics;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.nba.mobile.statistics.team.TableHeaderAdapter;
import com.belravel.nfl.bills.R;

import de.codecrafters.tableview.TableView;

import java.util.ArrayList;
import java.util.List;

public class StatsTable<T extends StatsGroups> {
    /**
     * Relative weights for data-table columns chosen from the header width code: "L" gives 5, "M"
     * gives 3, anything else 2, so an L column is 2.5 times a small one.
     */
    protected static int LARGE_COLUMN_WEIGHT = 5;
    protected static int MEDIUM_COLUMN_WEIGHT = 3;
    protected static int SMALL_COLUMN_WEIGHT = 2;

    @BindView(R.id.primary_table)
    TableView<T> primaryTable;
    @BindView(R.id.data_table)
    TableView<T> dataTable;

    private final ViewGroup mParentView;
    private final Context mContext;
    private boolean isScrollable;
    private int mPrimaryColumn;
    /**
     * Layout used for every header cell, replaceable through setStatsHeaderCell before
     * populateData runs.
     */
    private int mStatsHeaderCell = R.layout.stats_header_cell;

    public StatsTable(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;

        ButterKnife.bind(this, parentView);
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Builds the adapter with the stored context rather than the argument; subclasses can override
     * either factory to supply their own adapter.
     */
    public StatsGroupTableAdapter<T> createPrimaryTableAdapter(Context context, List<T> data) {
        return new StatsGroupTableAdapter<>(getContext(), data);
    }

    public StatsGroupTableAdapter<T> createDataTableAdapter(Context context, List<T> data) {
        return new StatsGroupTableAdapter<>(getContext(), data);
    }

    public void populateData(StatsGroup headers, ArrayList<T> data) {
        // Index of the last column kept in the primary table; with primary = 1, columns 0 and 1 go
        // to the primary table and 2 onward to the data table.
        mPrimaryColumn = headers.primary;

        // Copy the header descriptions onto every stat of every row
        for (T t: data) {
            for (StatsGroup s: t) {
                // Each stat is matched to the header at the same position, so a group with more
                // stats than headers makes headers.get throw.
                for (int i = 0; i < s.size(); i++) {
                    SortStat stat = s.get(i);
                    SortStat h = headers.get(i);
                    stat.pluralDesc = h.pluralDesc;
                    stat.singluarDesc = h.singluarDesc;
                }
            }
        }

        int i;
        ArrayList<TableHeaderAdapter.TableHeaderItem> primaryColumns = new ArrayList<>();
        List<SortStat> dataColumns;

        // subList's end is exclusive, hence the +1 so the primary column itself lands in the
        // primary table.
        dataColumns = headers.subList(0, getPrimaryColumn() + 1);

        for (i = 0; i < dataColumns.size(); i++) {
            SortStat h = dataColumns.get(i);
            primaryColumns.add(new TableHeaderAdapter.TableHeaderItem(h.value, h.pluralDesc));

            // Only "L" headers change weight here, to 2; other primary columns keep the table's
            // own weight.
            if (h.width.equals("L")) {
                primaryTable.setColumnWeight(i, 2);
            }
        }

        primaryTable.setColumnCount(primaryColumns.size());

        TableHeaderAdapter primaryHeaders = new TableHeaderAdapter(mContext, mStatsHeaderCell, primaryColumns.toArray(new TableHeaderAdapter.TableHeaderItem[primaryColumns.size()]));
        // The first header cell is start-aligned; its data cells are centered below, while later
        // data columns are only vertically centered.
        primaryHeaders.setAlignColumn(0, Gravity.START);
        primaryTable.setHeaderAdapter(primaryHeaders);

        StatsGroupTableAdapter<T> primaryTableAdapter = createPrimaryTableAdapter(mContext, data);
        primaryTableAdapter.setAlignColumn(0, Gravity.CENTER);

        for (i = 1; i < dataColumns.size(); i++) {
            primaryTableAdapter.setAlignColumn(i, Gravity.CENTER_VERTICAL);
        }

        primaryTable.setDataAdapter(primaryTableAdapter);
        primaryTable.setHeaderBackgroundColor(mContext.getResources().getColor(R.color.team_secondary));

        ArrayList<TableHeaderAdapter.TableHeaderItem> dataTableHeader = new ArrayList<>();
        // With 6 headers and primary 1, this takes header indices 2 to 5, which become data-table
        // columns 0 to 3.
        dataColumns = headers.subList(getPrimaryColumn() + 1, headers.size());

        // Data-table columns are numbered from 0, so the index restarts rather than continuing
        // from the primary table.
        i = 0;
        for (SortStat h: dataColumns) {
            dataTableHeader.add(new TableHeaderAdapter.TableHeaderItem(h.value, h.pluralDesc));

            if (h.width.equals("L")) {
                dataTable.setColumnWeight(i, LARGE_COLUMN_WEIGHT);
            }
            else if (h.width.equals("M")) {
                dataTable.setColumnWeight(i, MEDIUM_COLUMN_WEIGHT);
            }
            else {
                dataTable.setColumnWeight(i, SMALL_COLUMN_WEIGHT);
            }
            i++;
        }

        TableHeaderAdapter statsTableHeader = new TableHeaderAdapter(mContext, mStatsHeaderCell, dataTableHeader.toArray(new TableHeaderAdapter.TableHeaderItem[dataTableHeader.size()]));
        dataTable.setHeaderAdapter(statsTableHeader);
        dataTable.setHeaderBackgroundColor(mContext.getResources().getColor(R.color.team_secondary));

        StatsGroupTableAdapter<T> dataTableAdapter = createDataTableAdapter(mContext, data);
        // Uses the same split point as the header sublist, so the adapter's column 0 lines up with
        // header index primary + 1.
        dataTableAdapter.setOffset(getPrimaryColumn() + 1);

        dataTable.setColumnCount(dataTableHeader.size());

        for (i = 0; i < dataTableHeader.size(); i++) {
            dataTable.setColumnWeight(i, dataTable.getColumnWeight(i));
        }

        // Must follow setDataAdapter on the primary table, since the height pass reads that
        // table's adapter; the data table's adapter is not needed for it.
        if (!isScrollable) {
            setHeightBasedOnItems();
        }

        dataTable.setDataAdapter(dataTableAdapter);
        dataTable.setMinimumWidth((int)mContext.getResources().getDimension(R.dimen.stats_group_table_column_width_small));
    }

    /**
     * Sums the measured height of each primary-table row plus the first header cell and sets it as
     * the parent's height, so 10 rows of 40px and a 50px header give 450px. Only the primary table
     * is measured, and the parent must already have layout params.
     */
    protected void setHeightBasedOnItems() {
        int totalHeight = 0;
        ListAdapter listAdapter = primaryTable.getDataAdapter();
        int items = listAdapter.getCount();
        View listItem;

        for (int itemPos = 0; itemPos < items; itemPos++) {
            // A null convertView makes the adapter build a fresh row, and measure(0, 0) measures
            // it unconstrained, as 0 is an unspecified measure spec.
            listItem = listAdapter.getView(itemPos, null, primaryTable);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        listItem = primaryTable.getHeaderAdapter().getHeaderView(0, primaryTable);
        listItem.measure(0, 0);
        totalHeight += listItem.getMeasuredHeight();

        ViewGroup.LayoutParams params = mParentView.getLayoutParams();
        params.height = totalHeight;
        mParentView.setLayoutParams(params);
        mParentView.requestLayout();
    }

    public void setScrollable(boolean isScrollable) {
        this.isScrollable = isScrollable;
    }

    protected int getPrimaryColumn() {
        return mPrimaryColumn;
    }

    public void setStatsHeaderCell(int mStatsHeaderCell) {
        this.mStatsHeaderCell = mStatsHeaderCell;
    }
}
