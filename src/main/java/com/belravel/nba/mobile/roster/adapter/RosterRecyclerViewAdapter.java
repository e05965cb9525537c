/*
 * Keeps the roster as given and rebuilds a separate row list from it whenever the roster or the
 * sort changes; every adapter query and binding reads the rows. Position order uses the feed's
 * list as is, headers included, while number and name order drop the headers and sort the players.
 * Because the view type is a layout id, creating a holder just inflates it, and binding picks its
 * fields by the same id.
 */
package com.belravel.nba.mobile.roster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.nba.mobile.roster.SortRosterActivity;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The rows of a roster, sorted three ways: by number or by name as one list of players, or by
 * position as the feed's sections, each under its header. A row's view type is its layout:
 * roster_section_header for headers, else the player card layout of the preset ("F2", "F35" or
 * the default row). Player rows are tagged with their player, and taps go to the context when it
 * is a View.OnClickListener.
 */
public class RosterRecyclerViewAdapter extends RecyclerView.Adapter<RosterRecyclerViewAdapter.RowHolder> {

    /** A row's view. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View view) {
            super(view);
        }
    }

    private final Context context;
    private ArrayList<StatisticsPlayer> players = new ArrayList<>();
    private final ArrayList<StatisticsPlayer> rows = new ArrayList<>();
    private SortRosterActivity.SortSelection sort = SortRosterActivity.SortSelection.NUMBER;
    private String playerCardPreset = "";

    public RosterRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /** "F2" and "F35" pick their player card layouts; anything else the default row. */
    public void setPlayerCardPreset(String preset) {
        playerCardPreset = preset == null ? "" : preset;
    }

    /** The roster: section headers, each followed by its section's players. */
    public void updatePlayers(ArrayList<StatisticsPlayer> players) {
        // A null roster becomes empty, so buildRows and getItemCount see zero rows rather than
        // failing.
        this.players = players == null ? new ArrayList<StatisticsPlayer>() : players;
        buildRows();
    }

    public void updateSort(SortRosterActivity.SortSelection sort) {
        this.sort = sort;
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        // The feed's list is already grouped by position with headers in place, so it is copied
        // without sorting.
        if (sort == SortRosterActivity.SortSelection.POSITION) {
            rows.addAll(players);
            return;
        }
        for (StatisticsPlayer p : players) if (!p.isHeader()) rows.add(p);
        // Name order compares "last first" strings, so "Josh Allen" sorts as "Allen Josh"; number
        // order compares numberValue ascending and breaks ties by full name, ignoring case.
        Comparator<StatisticsPlayer> order = sort == SortRosterActivity.SortSelection.NAME
                ? (a, b) -> lastFirst(a).compareToIgnoreCase(lastFirst(b))
                : (a, b) -> a.numberValue() != b.numberValue() ? Integer.compare(a.numberValue(), b.numberValue())
                : a.name.compareToIgnoreCase(b.name);
        Collections.sort(rows, order);
    }

    private static String lastFirst(StatisticsPlayer p) {
        // Splits at the first space only, so "Von Miller Jr." becomes "Miller Jr. Von"; a name
        // with no space is used whole.
        int space = p.name.indexOf(' ');
        return space < 0 ? p.name : p.name.substring(space + 1) + " " + p.name.substring(0, space);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (rows.get(position).isHeader()) return R.layout.roster_section_header;
        switch (playerCardPreset) {
            case "F2": return R.layout.card_roster_f2_player_layout;
            case "F35": return R.layout.card_roster_f35_player_layout;
            default: return R.layout.roster_player_nfl;
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        StatisticsPlayer player = rows.get(position);
        View v = holder.itemView;
        int type = getItemViewType(position);
        if (type == R.layout.roster_section_header) {
            ((TextView) v.findViewById(R.id.roster_section_header_text)).setText(player.name);
            // Headers carry no player tag and no click handler, so tapping one does nothing.
            v.setTag(null);
            v.setOnClickListener(null);
            return;
        }
        // The default row and the card layouts name their image view differently, so the id
        // follows the layout.
        ImageView thumb = v.findViewById(type == R.layout.roster_player_nfl ? R.id.roster_player_thumb : R.id.card_roster_player_image);
        if (type == R.layout.roster_player_nfl) {
            setText(v, R.id.roster_player_number, player.number + "  " + player.position);
            setText(v, R.id.roster_player_name, player.name);
            setText(v, R.id.roster_player_stat1, player.height + ", " + player.weight);
            // The college shows when it is known, otherwise the year.
            setText(v, R.id.roster_player_stat2, TextUtils.isEmpty(player.college) ? player.year : player.college);
        } else {
            setText(v, R.id.card_roster_player_name, player.name);
            setText(v, R.id.card_roster_player_position, player.position);
            if (type == R.layout.card_roster_f35_player_layout) {
                setText(v, R.id.card_roster_player_number, player.number);
                setText(v, R.id.card_roster_player_info, player.height + ", " + player.weight);
            } else {
                // On the F2 card the number leads the info line, for example "#17 6-5, 237".
                setText(v, R.id.card_roster_player_info, "#" + player.number + " " + player.height + ", " + player.weight);
            }
        }
        // The placeholder is set first, so a recycled row never shows the previous player's photo
        // while loading or when this player has no image URL.
        thumb.setImageResource(R.drawable.player_missing);
        if (!TextUtils.isEmpty(player.imageUrl)) {
            Picasso.get().load(player.imageUrl).placeholder(R.drawable.player_missing).into(thumb);
        }
        // The tag carries the row's player for whoever handles the click.
        v.setTag(player);
        // When the context is not a click listener, the handler is cleared, so a recycled row
        // keeps no old handler.
        v.setOnClickListener(context instanceof View.OnClickListener ? (View.OnClickListener) context : null);
    }

    private static void setText(View row, int id, String text) {
        // Missing views are skipped, so a field absent from a layout is left out rather than
        // throwing.
        TextView view = row.findViewById(id);
        if (view != null) view.setText(text);
    }
}
