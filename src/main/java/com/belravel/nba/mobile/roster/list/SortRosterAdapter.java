/*
 * Turns a list of SortRosterRow items into list cells, with one cell kind per row type: group
 * headers, a sortable column header, player stat cells and coach cells with headshots. Because the
 * view type is the row type's ordinal, the list recycles a view only for rows of the same type.
 * That lets each builder cast the recycled view to its own cell class. Headshots come from a map
 * keyed by coach id, supplied through setHeadshots. The constructor sets the selected color on
 * both sortable cell classes statically, so the color applies to every such cell, not only this
 * adapter's.
 */
package com.belravel.nba.mobile.roster.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.SortableStatGroupHeaderCell;
import com.belravel.common.android.ui.SortableStatGroupStatCell;
import com.belravel.nfl.bills.R;

import java.util.HashMap;

public class SortRosterAdapter extends ArrayListAdapter<SortRosterRow> 
{
	
	private HashMap<String, Bitmap> headshots;
	private int currentColumn= 0;
	private boolean ascending;
	
	/**
	 * ARGB colors: fully transparent, black at alpha 0x80 for the selected header, and white at
	 * alpha 0xC0 for the selected stat cell.
	 */
	private static final int BLANK= 0x00000000, SHADED_HEADER= 0x80000000, SHADED_STAT= 0xC0FFFFFF;
	private SortableStatGroupHeaderCell.SortableStatsGroupHeaderCellListener listener;
	
	
	private boolean rowsAreClickable;
	
	public SortRosterAdapter(Context context, SortableStatGroupHeaderCell.SortableStatsGroupHeaderCellListener listener, boolean rowsAreClickable)
	{ 
		super(context); 
		this.listener= listener;
		this.rowsAreClickable= rowsAreClickable;
		
		SortableStatGroupHeaderCell.setSelectedColor(SHADED_HEADER);
		SortableStatGroupStatCell.setSelectedColor(SHADED_STAT);
	}
	
	public void setCurrentColumn(int col)
	{ currentColumn= col; }
	public void setHeadshots(HashMap<String, Bitmap> headshots)
	{ this.headshots= headshots; }
	public void setAscending(boolean ascending)
	{ this.ascending= ascending; }
	
	/**
	 * One view type per enum constant keeps a separate recycling pool for each row type, so the
	 * casts in the builders hold.
	 */
	@Override
	public int getViewTypeCount()
	{ return SortRosterRow.Type.values().length; }
	@Override
	public int getItemViewType(SortRosterRow row) 
	{ return row.type.ordinal(); }

	/**
	 * Only player and coach rows are enabled and so react to taps; group and sort-header rows are
	 * inert.
	 */
	@Override
	public boolean isEnabled(SortRosterRow row)
	{ switch(row.type)
		{
		case Player: case Coach: return true;
		default: return false;
		}
	}
	
	@Override
	protected View getView(View view, SortRosterRow row, int position) 
	{
		switch(row.type)
		{ 
		case Player: return getPlayerView(view, row);
		case Coach: return getCoachView(view, row);
		case SortHeader: return getSortHeaderView(view, row);
		case Group: return getGroupView(view, row);
		default: return view;
		}
	}
	
	private View getGroupView (View view, SortRosterRow row)
	{
		if(view == null){ view = inflate.inflate(R.layout.list_item_header_simple, null); }
		((TextView) view.findViewById(R.id.list_item_header_simple_header)).setText(row.group_header);
		((TextView) view.findViewById(R.id.list_item_header_simple_header)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		
		view.setBackgroundResource(R.drawable.list_1line_blank);
		
		return view;
	}
	
	private View getPlayerView(View view, SortRosterRow row)
	{
		if(view == null)
		{ 
			view = new SortableStatGroupStatCell(context); 
		}
		
		SortableStatGroupStatCell stat_cell = (SortableStatGroupStatCell)view;
		// With clickable rows the background is a state drawable that shows press feedback;
		// otherwise it is the plain blank background.
		stat_cell.row_view.setBackgroundResource(rowsAreClickable ? R.drawable.list_item_state : R.drawable.list_1line_blank);
		// The two leading spaces indent the name inside the cell.
		stat_cell.name.setText("  "+row.player.name);
		stat_cell.number.setText(row.player.number );
		stat_cell.number.setVisibility(View.VISIBLE);
		stat_cell.year.setText(row.player.year);
		return view;
	}
	
	private View getCoachView(View view, SortRosterRow row)
	{	    		
	    Bitmap coach_bmp = null;
	    if(view == null){ view = inflate.inflate(R.layout.sort_roster_coach_list_item, null); }
        format.formatTextView(view, R.id.coach_list_item_name, row.coach.name);
        format.formatTextView(view, R.id.coach_list_item_title, row.coach.title);
        // Tagging the view with the coach id lets code that holds only an id find this row's view.
        view.setTag(row.coach.id);
        // Both a missing map and a missing entry for this id fall through to the placeholder
        // drawable.
        if (headshots != null)
        	coach_bmp= headshots.get(row.coach.id);
        if(coach_bmp !=null)
        {
            format.formatImageView(view, R.id.coach_list_item_thumb, coach_bmp);
        }
        else
        {
            format.formatImageView(view, R.id.coach_list_item_thumb, R.drawable.stats_player_missing);
        }

        return view;
	}
	
	private View getSortHeaderView(View view, SortRosterRow row)
	{
		if(view == null) { view = new SortableStatGroupHeaderCell(context); }
		SortableStatGroupHeaderCell header_cell = (SortableStatGroupHeaderCell)view;
		header_cell.header.setText("NAME");
		header_cell.pre_header.setText("#");
		header_cell.pre_header.setVisibility(View.VISIBLE);
		// The header forwards its sort taps to the adapter's listener, carrying the row's section
		// as its object so the listener knows which section was tapped.
		header_cell.listener = listener;
		header_cell.object = row.section;
		return view;
	}

}
