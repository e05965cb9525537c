package com.belravel.nba.mobile.statistics.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.statistics.StatsGroupTableAdapter;
import com.belravel.nba.mobile.statistics.StatsTable;
import com.belravel.nfl.bills.R;

import java.util.List;

/**
 * A standings table: the teams' lines under the header, with a line drawn under the row at the
 * divider index (none for -1) and the app's own team shaded.
 */
public class StandingsStatsTable extends StatsTable<Standing> {
    private int dividerIndex = -1;

    public StandingsStatsTable(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /** The row under which the divider is drawn; -1 for none. Set it before populateData. */
    public void setDividerIndex(int dividerIndex) {
        this.dividerIndex = dividerIndex;
    }

    @Override
    public StatsGroupTableAdapter<Standing> createPrimaryTableAdapter(Context context, List<Standing> data) {
        return new StandingsAdapter(getContext(), data);
    }

    @Override
    public StatsGroupTableAdapter<Standing> createDataTableAdapter(Context context, List<Standing> data) {
        return new StandingsAdapter(getContext(), data);
    }

    private class StandingsAdapter extends StatsGroupTableAdapter<Standing> {
        StandingsAdapter(Context context, List<Standing> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            if (position == dividerIndex) row.setBackgroundResource(R.drawable.standings_divider_row);
            else if (getRowData(position).is_client_team) row.setBackgroundResource(R.color.stats_row_stripe);
            return row;
        }
    }
}
