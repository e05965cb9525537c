/*
 * Binds injury report rows to list views. There are four row kinds: team header, player,
 * last-updated text and an empty-team placeholder. Each kind has its own layout and its own
 * recycled view type. Player rows show the number, the bold name, the injury and one icon per
 * practice day. Tapping a header label asks the owning InjuryFragment to sort that team's table.
 */
package com.belravel.nba.mobile.injury;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nfl.bills.R;

public class InjuryAdapter extends ArrayListAdapter<InjuryRow> {

    public boolean asc = false;
    /**
     * Only the two-argument constructor sets this. Header click listeners call into it.
     */
    InjuryFragment fragment;

	public InjuryAdapter(Context c) {
		super(c);
	}
    public InjuryAdapter (Context c, InjuryFragment fragment){
        super(c);
        this.fragment = fragment;
    }

	/*
	 * ROW TYPE METHODS
	 */
	@Override
	public int getViewTypeCount() {
		// One view type per InjuryRow.Type value, with the ordinal as the type id. The list
		// therefore only passes back a convertView that was inflated for the same row kind, so the
		// casts below hold.
		return InjuryRow.Type.values().length;
	}
	@Override
	public int getItemViewType(InjuryRow row) {
		return row.type.ordinal();
	}
	
	/*
	 * ENABLED ON INJURY ROW LOGIC
	 */
	@Override
	public boolean isEnabled(InjuryRow row) {
		// Only player rows can be selected. Headers, timestamps and placeholders are not clickable
		// as list items.
		switch(row.type){
		case PLAYER:
			return true;
		default:
			return false;
		}
	}
	
	/*
	 * VIEW INFLATION METHOD
	 */
	@Override
	public View getView(View convertView, InjuryRow item, int position) {
		// A row type outside these four cases returns convertView unchanged.
		switch(item.type){
		case PLAYER:
			convertView = getPlayerView(convertView, item);
			break;
		case HEADER:
			convertView = getHeaderView(convertView, item);
			break;
		case UPDATED:
			convertView = getUpdatedView(convertView, item);
			break;
		case NO_PLAYERS:
			convertView = getNoPlayersView(convertView, item);
			break;
		}
		return convertView;
	}
	
	private View getHeaderView(View convertView, InjuryRow row) {
		if(convertView == null){
			convertView = inflate.inflate(R.layout.injury_row_header, null);
		}
		format.formatTextView(convertView, R.id.injury_team, row.team.name);
        // The team name is stored as the view's tag so that sortTable can tell which team's header
        // was tapped.
        convertView.setTag(row.team.name);
        TextView teamText = (TextView) convertView.findViewById(R.id.injury_team);
        TextView wednesdayText = (TextView) convertView.findViewById(R.id.injury_row_header_wed);
        TextView thursdayText = (TextView) convertView.findViewById(R.id.injury_row_header_thu);
        TextView fridayText = (TextView) convertView.findViewById(R.id.injury_row_header_fri);

        final View parentView = convertView;

        // The team label and all three day labels sort the table. Each passes the header view, the
        // tapped label and the team name.
        setOnClickCustomListener(parentView, teamText, row.team.name);
        setOnClickCustomListener(parentView, wednesdayText, row.team.name);
        setOnClickCustomListener(parentView, thursdayText, row.team.name);
        setOnClickCustomListener(parentView, fridayText, row.team.name);

		return convertView;
	}
	private View getPlayerView(View convertView, InjuryRow row) {
		if(convertView == null){
			convertView = inflate.inflate(R.layout.injury_row_player, null);
		}
		format.formatTextView(convertView, R.id.injury_player_injury,row.player.injury);
		TextView playerName = (TextView) convertView.findViewById(R.id.injury_player_name);
		// The number and name are separated by two spaces and the name is bold. For example,
		// number 17 and name Smith give "17  <b>Smith</b>".
		String text = row.player.number+"  "+"<b>"+row.player.name+"</b>";
		playerName.setText(Html.fromHtml(text));
		
		ImageView wed = (ImageView) convertView.findViewById(R.id.injury_status_week_wed);
		ImageView thu = (ImageView) convertView.findViewById(R.id.injury_status_week_thu);
		ImageView fri = (ImageView) convertView.findViewById(R.id.injury_status_week_fri);
		
		// Each practice day gets its icon from the player's status for that day.
		wed.setImageResource(iconForParticipation(row.player.wed));
		thu.setImageResource(iconForParticipation(row.player.thu));
		fri.setImageResource(iconForParticipation(row.player.fri));
		
		return convertView;
	}
	private View getNoPlayersView(View convertView, InjuryRow row) {
		if(convertView == null){
			convertView = inflate.inflate(R.layout.injury_row_no_injuries, null);
		}
		return convertView;
	}
	private View getUpdatedView(View convertView, InjuryRow row) {
		if(convertView == null){
			convertView = inflate.inflate(R.layout.injury_row_updated, null);
		}
		format.formatTextView(convertView, R.id.injury_activity_list_item_updated_updated,row.updated_text);
		return convertView;
	}
	
	/**
	 * Maps a practice status to its icon: NONE, FULL and UNKNOWN (pending) have their own icons,
	 * and any other status shows the partial icon.
	 */
	public static int iconForParticipation(InjuryPlayer.PracticeStatus type){
		switch(type){
		case NONE:
			return R.drawable.icon_injury_practice_none;
		case FULL:
			return R.drawable.icon_injury_practice_full;
		case UNKNOWN:
			return R.drawable.icon_injury_practice_pending;
		default:
			return R.drawable.icon_injury_practice_partial;
		}
	}



    private void setOnClickCustomListener(final View parentView, final View v, final String teamName) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.sortTable(parentView, v, teamName);
            }
        });
    }
}
