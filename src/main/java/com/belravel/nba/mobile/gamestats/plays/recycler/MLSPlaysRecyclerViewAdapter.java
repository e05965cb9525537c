/*
 * Shows a soccer match's plays in a RecyclerView using two row layouts. Plays of type T get a
 * time/status row; every other type gets a two-sided row where the icon, title and subtitle appear
 * on the home or the away side. getItemViewType returns the play type's ordinal.
 * onCreateViewHolder uses that value to choose the layout, the holder uses it to look up only the
 * views that layout contains, and onBindViewHolder fills them from the same SoccerPlaysData.
 * setData only stores the reference; the list redraws when the adapter is notified.
 */
package com.belravel.nba.mobile.gamestats.plays.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.gamestats.plays.data.SoccerPlay;
import com.belravel.nba.mobile.gamestats.plays.data.SoccerPlaysData;
import com.belravel.nfl.bills.R;

public class MLSPlaysRecyclerViewAdapter extends RecyclerView.Adapter<MLSPlaysRecyclerViewAdapter.PlaysRecyclerViewHolder> {

    /**
     * Read by getItemCount, getItemViewType and onBindViewHolder; null behaves as an empty list.
     */
    SoccerPlaysData data;

    @Override
    public PlaysRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int playType)
    {
        View row;
        // playType is the ordinal returned by getItemViewType, so a goal play (type G) has a
        // different ordinal from T and gets soccer_play.
        if(playType == SoccerPlay.PlayType.T.ordinal()) {
            row= LayoutInflater.from(parent.getContext()).inflate(R.layout.soccer_play_time, parent, false);
        } else {
            row= LayoutInflater.from(parent.getContext()).inflate(R.layout.soccer_play, parent, false);
        }

        PlaysRecyclerViewHolder viewHolder = new PlaysRecyclerViewHolder(row, playType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PlaysRecyclerViewHolder holder, int position) {

        // With no data nothing is bound, and the holder keeps its inflated state.
        if (data != null) {
            SoccerPlay play = data.get(position);

            if(play.type == SoccerPlay.PlayType.T) {

                holder.time.setText(play.title);
                // The connector line is hidden only on the last row, e.g. position 4 of 5 plays.
                // Every other position sets it visible again because holders are recycled.
                if(position == data.size() - 1)
                {
                    holder.verticalLine.setVisibility(View.GONE);
                }
                else
                {
                    holder.verticalLine.setVisibility(View.VISIBLE);
                }

            } else {
                // Event rows show play.time here, while T rows put play.title into the same time
                // view.
                holder.time.setText(play.time);

                //show layout based on home/away
                if(play.isHome) {
                    holder.homeTitle.setText(play.title);
                    // A null subtitle is not equal to the empty string, so it is treated as
                    // present and shown.
                    if(!"".equals(play.subTitle)) {
                        holder.homeSubTitle.setText(play.subTitle);
                        holder.homeSubTitle.setVisibility(View.VISIBLE);
                    } else {
                        holder.homeSubTitle.setVisibility(View.GONE);
                    }

                    // The icon is set as a background resource by play type. A type with no case
                    // here keeps whatever background the recycled holder already had.
                    switch (play.type) {
                        case G:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_goal);
                            break;
                        case Y:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_yellowcard);
                            break;
                        case R:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_redcard);
                            break;
                        case S:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_switch);
                            break;
                        case D:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_doubleyellow);
                            break;
                        case T:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_gamestatus);
                            break;
                    }

                    // The away views become INVISIBLE rather than GONE, so they still take up
                    // their space in the layout. The home subtitle's visibility was already
                    // decided above.
                    holder.awayIcon.setVisibility(View.INVISIBLE);
                    holder.awayTitle.setVisibility(View.INVISIBLE);
                    holder.awaySubTitle.setVisibility(View.INVISIBLE);

                    holder.homeIcon.setVisibility(View.VISIBLE);
                    holder.homeTitle.setVisibility(View.VISIBLE);

                } else {
                    // Mirror of the home branch, with the roles of the two sides swapped.
                    holder.awayTitle.setText(play.title);
                    if(!"".equals(play.subTitle)) {
                        holder.awaySubTitle.setText(play.subTitle);
                        holder.awaySubTitle.setVisibility(View.VISIBLE);
                    } else {
                        holder.awaySubTitle.setVisibility(View.GONE);
                    }

                    switch (play.type) {
                        case G:
                            holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_goal);
                            break;
                        case Y:
                            holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_yellowcard);
                            break;
                        case R:
                            holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_redcard);
                            break;
                        case S:
                            holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_switch);
                            break;
                        case D:
                            holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_doubleyellow);
                            break;
                        case T:
                            holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_gamestatus);
                            break;
                    }

                    // Every view on the other side is reset on each bind, since the same holder
                    // may have shown a home play before.
                    holder.homeIcon.setVisibility(View.INVISIBLE);
                    holder.homeTitle.setVisibility(View.INVISIBLE);
                    holder.homeSubTitle.setVisibility(View.INVISIBLE);

                    holder.awayIcon.setVisibility(View.VISIBLE);
                    holder.awayTitle.setVisibility(View.VISIBLE);

                }
            }

        }

    }

    public void setData(SoccerPlaysData data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Zero items when no data has been set, so RecyclerView asks for no view types or
        // bindings.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (data != null)
        {
            SoccerPlay play = data.get(position);

            // The ordinal doubles as the view type, linking this to onCreateViewHolder and the
            // holder constructor.
            return play.type.ordinal();

        }
        return -1;
    }

    /**
     * Only the fields that match the inflated layout are filled, and the rest stay null. A T
     * holder has no home or away views, and an event holder has no verticalLine or timeIcon.
     * Binding is safe because onBindViewHolder branches on the same play type that chose the
     * layout.
     */
    public class PlaysRecyclerViewHolder extends RecyclerView.ViewHolder {

        View playView;
        TextView time;
        View verticalLine;
        ImageView timeIcon;

        ImageView awayIcon;
        TextView awaySubTitle;
        TextView awayTitle;

        TextView homeTitle;
        TextView homeSubTitle;
        ImageView homeIcon;

        public PlaysRecyclerViewHolder(View view,int playType) {
            super(view);

            playView = view;

            if(playType == SoccerPlay.PlayType.T.ordinal()) {
                time = (TextView) view.findViewById(R.id.soccer_play_time_text);
                timeIcon = (ImageView) view.findViewById(R.id.soccer_play_time_icon);
                verticalLine = view.findViewById(R.id.soccer_play_vertical_line);

            } else {
                awayIcon = (ImageView) view.findViewById(R.id.soccer_play_away_icon);
                awayTitle = (TextView) view.findViewById(R.id.soccer_play_away_title);
                awaySubTitle = (TextView) view.findViewById(R.id.soccer_play_away_subtitle);
                homeTitle = (TextView) view.findViewById(R.id.soccer_play_home_title);
                homeSubTitle = (TextView) view.findViewById(R.id.soccer_play_home_subtitle);
                homeIcon = (ImageView) view.findViewById(R.id.soccer_play_home_icon);
                time = (TextView) view.findViewById(R.id.soccer_play_time);
            }

        }
    }

}
