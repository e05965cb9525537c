package com.belravel.nba.mobile.home;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * Draws the home lists: headings, and score rows with the away team on the left and the home team
 * on the right, their scores once the game has started (their records before), and the game's
 * status or start time. A score row's view is tagged with its game id; its team logos are fetched
 * for the cache listener, with the game as the tag, and the listener places them.
 */
public class HomeListAdapter extends ArrayListAdapter<HomeRow> {
    private ImageCache.ImageCacheListener cacheListener;
    private Handler handler;

    public HomeListAdapter(Context context, ArrayList<HomeRow> rows) {
        super(context, rows);
    }

    public void setCacheListener(ImageCache.ImageCacheListener listener, Handler handler) {
        this.cacheListener = listener;
        this.handler = handler;
    }

    @Override
    public int getViewTypeCount() {
        return HomeRow.Type.values().length;
    }

    @Override
    public int getItemViewType(HomeRow row) {
        return row.type.ordinal();
    }

    @Override
    public boolean isEnabled(HomeRow row) {
        return row.type != HomeRow.Type.HEADER;
    }

    @Override
    protected View getView(View convertView, HomeRow row, int position) {
        if (row.type == HomeRow.Type.HEADER) {
            View view = convertView != null ? convertView : inflate.inflate(R.layout.schedule_section_item, null);
            format.formatTextView(view, R.id.schedule_section_title, row.title);
            return view;
        }
        ScoresGame game = row.scoresGame;
        View view = convertView != null ? convertView : inflate.inflate(R.layout.scores_game_item, null);
        view.setTag(game.game_id);
        boolean started = game.state != ScoresGame.GameState.PREVIEW;
        format.formatTextView(view, R.id.schedule_item_left_team, game.away_team.name);
        format.formatTextView(view, R.id.schedule_item_right_team, game.home_team.name);
        format.formatTextView(view, R.id.schedule_item_left_team_score, started ? game.away_team.score : game.away_team.record);
        format.formatTextView(view, R.id.schedule_item_right_team_score, started ? game.home_team.score : game.home_team.record);
        format.formatTextView(view, R.id.schedule_item_left_time, started ? game.status : game.date_formatted + " " + game.time_formatted);
        format.setViewVisibility(view, R.id.schedule_item_logo_left, View.INVISIBLE);
        format.setViewVisibility(view, R.id.schedule_item_logo_right, View.INVISIBLE);
        if (cacheListener != null) {
            ImageCache.retreiveImage(handler, LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT), cacheListener, game);
            ImageCache.retreiveImage(handler, LogoFactory.logoUrl(game.home_team.triCode, LogoFactory.BackgroundType.LIGHT), cacheListener, game);
        }
        return view;
    }
}
