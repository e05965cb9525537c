package com.belravel.nba.mobile.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

import de.codecrafters.tableview.TableDataAdapter;

import java.util.List;

/**
 * The cells of a stats table: row r, column c shows stat c + offset of the row's first stats
 * group. A LOGO stat shows its team's logo, any other its value. Cells are described by the
 * stat's singular or plural description (singular for a value of 1).
 */
public class StatsGroupTableAdapter<T extends StatsGroups> extends TableDataAdapter<T> {
    private final SparseIntArray gravities = new SparseIntArray();
    private int offset;

    public StatsGroupTableAdapter(Context context, List<T> data) {
        super(context, data);
    }

    /** The gravity of a column's cells; centred unless set. */
    public void setAlignColumn(int column, int gravity) {
        gravities.put(column, gravity);
    }

    /** The index of the stat shown in column 0 (the columns before it are in another table). */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** The stat a cell shows, or null past the row's last stat. */
    protected SortStat statAt(int rowIndex, int columnIndex) {
        T row = getRowData(rowIndex);
        if (row.isEmpty() || columnIndex + offset >= row.get(0).size()) return null;
        return row.get(0).get(columnIndex + offset);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        SortStat stat = statAt(rowIndex, columnIndex);
        if (stat != null && stat.type == SortStat.Type.LOGO) {
            ImageView logo = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.stats_logo_cell, parentView, false);
            String url = LogoFactory.logoUrl(stat.value, LogoFactory.BackgroundType.LIGHT);
            if (!TextUtils.isEmpty(url)) Picasso.get().load(url).into(logo);
            logo.setContentDescription(stat.value);
            return logo;
        }
        TextView cell = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.stats_cell, parentView, false);
        cell.setGravity(gravities.get(columnIndex, Gravity.CENTER));
        if (stat != null) {
            cell.setText(stat.value);
            String desc = "1".equals(stat.value) && !TextUtils.isEmpty(stat.singluarDesc) ? stat.singluarDesc : stat.pluralDesc;
            if (!TextUtils.isEmpty(desc)) cell.setContentDescription(stat.value + " " + desc);
        }
        return cell;
    }
}
