/*
 * Adapts a list of StatisticsRow items, picking a view by each row's type. Each enum constant gets
 * its own view type, so recycled views only come back for rows of the same type, which lets the
 * casts below hold. Only Player rows are enabled. Player rows bind to a stat cell, header rows to
 * a header cell wired to the listener, and team rows pass the recycled view through unchanged.
 */
package com.belravel.nba.mobile.statistics.list;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;
import com.belravel.nfl.bills.R;

public class StatisticsAdapter extends ArrayListAdapter<StatisticsRow> {

    private boolean rowsAreClickable;
    private StatGroupHeaderCell.StatsGroupHeaderCellListener listener;

    public StatisticsAdapter(Context context, StatGroupHeaderCell.StatsGroupHeaderCellListener listener, boolean rowsClickable) {
        super(context);
        this.listener = listener;
        rowsAreClickable = rowsClickable;
    }

    @Override
    public int getViewTypeCount() { return StatisticsRow.Type.values().length; }

    @Override
    public int getItemViewType(StatisticsRow object) { return object.type.ordinal(); }

    /**
     * Only Player rows are selectable; team and header rows are not.
     */
    @Override
    public boolean isEnabled(StatisticsRow object) {
        switch (object.type) {
            case Player : return true;
            default: return false;
        }
    }

    @Override
    protected View getView(View convertView, StatisticsRow object, int position) {

        switch (object.type) {
            case Team : return getTeamView(convertView, object);
            case Player : return getPlayerView(convertView, object);
            case PlayerHeader : return getPlayerHeaderView(convertView, object);
            // Any other type returns the recycled view as is.
            default: return convertView;
        }

    }


    private View getPlayerView(View v, StatisticsRow row)  {
        if (v == null) {
            v = new StatGroupStatCell(context);
        }

        StatGroupStatCell statCell = (StatGroupStatCell) v;
        // Set on every bind, since a recycled cell keeps the previous row's background.
        if(rowsAreClickable){
            statCell.row_view.setBackgroundResource(R.drawable.list_item_state);
        }else{
            statCell.row_view.setBackgroundResource(R.drawable.list_item_blank);
        }
        statCell.name.setText(row.player.name);
        // The 5 is in raw pixels, not dp.
        statCell.name.setPadding(5, 0, 0, 0);
        statCell.number.setText(row.player.number);
        statCell.number.setVisibility(View.VISIBLE);

        return v;
    }

    private View getPlayerHeaderView(View v, StatisticsRow row) {
        if (v == null) {
            v = new StatGroupHeaderCell(context);
        }

        StatGroupHeaderCell headerCell = (StatGroupHeaderCell) v;
        headerCell.header.setText(row.section.heading);
        // Listener and section are stored on the cell so header events can report which section
        // they came from.
        headerCell.listener = listener;
        headerCell.object = row.section;

        return v;
    }

    /**
     * Binds nothing and returns the passed view unchanged.
     */
    private View getTeamView(View v, StatisticsRow row) {

        return v;
    }

}
