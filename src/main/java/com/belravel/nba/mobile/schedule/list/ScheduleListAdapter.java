package com.belravel.nba.mobile.schedule.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * Draws the schedule: section headings, and each game with its date, the matchup from the team's
 * side ("BUF vs NYJ" at home, "BUF @ MIA" away), the result or kick-off time, the opponent's logo
 * (fetched as the row shows) and, where the game sells tickets, a tickets link that is recorded
 * under the screen's analytics name.
 */
public class ScheduleListAdapter extends ArrayListAdapter<ScheduleRow> {
    private final Handler handler;
    private final String analyticsMajor;
    private Team team;
    private boolean listening = true;

    public ScheduleListAdapter(Context context, ArrayList<ScheduleRow> rows, Handler handler, String analyticsMajor) {
        super(context, rows);
        this.handler = handler;
        this.analyticsMajor = analyticsMajor;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    /** Stops the logo fetches still under way from touching the rows. */
    public void removeSubscriptions() {
        listening = false;
    }

    @Override
    public int getViewTypeCount() {
        return ScheduleRow.Type.values().length;
    }

    @Override
    public int getItemViewType(ScheduleRow row) {
        return row.type.ordinal();
    }

    @Override
    public boolean isEnabled(ScheduleRow row) {
        return row.type == ScheduleRow.Type.GAME;
    }

    @Override
    protected View getView(View convertView, ScheduleRow row, int position) {
        if (row.type == ScheduleRow.Type.SECTION) {
            View view = convertView != null ? convertView : inflate.inflate(R.layout.schedule_section_item, null);
            format.formatTextView(view, R.id.schedule_section_title, row.section.heading);
            return view;
        }
        final ScheduleGame game = row.game;
        final View view = convertView != null ? convertView : inflate.inflate(R.layout.schedule_game_item, null);
        view.setTag(game.id);
        String us = team == null || team.triCode.isEmpty() ? "" : team.triCode + " ";
        format.formatTextView(view, R.id.schedule_item_date, game.date_formatted);
        format.formatTextView(view, R.id.schedule_item_matchup, us + (game.home ? "vs " : "@ ") + game.opponent);
        format.formatTextView(view, R.id.schedule_item_result, game.result.isEmpty() ? game.time_formatted : game.result);

        View tickets = view.findViewById(R.id.schedule_item_tickets);
        tickets.setVisibility(game.has_tickets_link ? View.VISIBLE : View.GONE);
        format.formatTextView(view, R.id.schedule_item_tickets, game.tickets_label.isEmpty() ? "TICKETS" : game.tickets_label);
        tickets.setOnClickListener(v -> {
            AnalyticsManager.registerEvent(analyticsMajor, game.id, "TICKETS");
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.tickets_url)));
        });

        format.setViewVisibility(view, R.id.schedule_item_logo, View.INVISIBLE);
        String logoUrl = game.opponentLogoUrl.isEmpty()
                ? LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT) : game.opponentLogoUrl;
        ImageCache.retreiveImage(handler, logoUrl, (url, image, tag) -> {
            // The row may have been reused for another game by the time the logo arrives.
            if (listening && image != null && game.id.equals(view.getTag())) {
                format.formatImageView(view, R.id.schedule_item_logo, image);
                format.setViewVisibility(view, R.id.schedule_item_logo, View.VISIBLE);
            }
        }, game);
        return view;
    }
}
