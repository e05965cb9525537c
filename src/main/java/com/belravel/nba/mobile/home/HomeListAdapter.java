/*
 * Turns each HomeRow into a list row view, picking the layout by the row's type. getView draws
 * headings and score rows itself and passes every other type to getHomeRowView. Logos and images
 * are requested from ImageCache only after setCacheListener has supplied a listener. Each request
 * carries the row's data object (game, media item, post or entry) as its tag, which is how the
 * listener matches the image back to its row. Rows drawn before setCacheListener is called request
 * no images.
 */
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
 * <p>
 * The home screen's other rows: schedule games like score rows (the team and its opponent,
 * the result or the start time), media items, posts and sub-menu entries with their title and
 * text (their images fetched for the cache listener with the item as the tag, the row tagged
 * with the item's id, the post's id or the entry's title), inline ads, the team's record, and
 * replays and notices as text.
 */
public class HomeListAdapter extends ArrayListAdapter<HomeRow> {
    /**
     * Stays null until setCacheListener is called, and every image request below is skipped while
     * it is null.
     */
    private ImageCache.ImageCacheListener cacheListener;
    /**
     * Passed with the listener on each ImageCache.retreiveImage call.
     */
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
        // There is one view type per HomeRow.Type, so adding a Type raises the count with no other
        // change.
        return HomeRow.Type.values().length;
    }

    @Override
    public int getItemViewType(HomeRow row) {
        // The type's ordinal is the view type, so a view offered for reuse matches the layout of
        // the row being drawn.
        return row.type.ordinal();
    }

    @Override
    public boolean isEnabled(HomeRow row) {
        // Headings are not enabled, so they can't be tapped; every other type is.
        return row.type != HomeRow.Type.HEADER;
    }

    @Override
    protected View getView(View convertView, HomeRow row, int position) {
        // Only HEADER and SCORES_GAME rows reach the code below.
        if (row.type != HomeRow.Type.HEADER && row.type != HomeRow.Type.SCORES_GAME) return getHomeRowView(convertView, row);
        if (row.type == HomeRow.Type.HEADER) {
            View view = convertView != null ? convertView : inflate.inflate(R.layout.schedule_section_item, null);
            format.formatTextView(view, R.id.schedule_section_title, row.title);
            return view;
        }
        ScoresGame game = row.scoresGame;
        View view = convertView != null ? convertView : inflate.inflate(R.layout.scores_game_item, null);
        view.setTag(game.game_id);
        // Any state other than PREVIEW counts as started. A PREVIEW game shows both teams' records
        // and "date time", while a live or finished game shows the scores and its status.
        boolean started = game.state != ScoresGame.GameState.PREVIEW;
        format.formatTextView(view, R.id.schedule_item_left_team, game.away_team.name);
        format.formatTextView(view, R.id.schedule_item_right_team, game.home_team.name);
        format.formatTextView(view, R.id.schedule_item_left_team_score, started ? game.away_team.score : game.away_team.record);
        format.formatTextView(view, R.id.schedule_item_right_team_score, started ? game.home_team.score : game.home_team.record);
        format.formatTextView(view, R.id.schedule_item_left_time, started ? game.status : game.date_formatted + " " + game.time_formatted);
        // Both logos are hidden on each bind because a reused view may still show another game's
        // logos. Only the listener, given the game as tag, can show them again.
        format.setViewVisibility(view, R.id.schedule_item_logo_left, View.INVISIBLE);
        format.setViewVisibility(view, R.id.schedule_item_logo_right, View.INVISIBLE);
        if (cacheListener != null) {
            // Both logo requests carry the same game as their tag.
            ImageCache.retreiveImage(handler, LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT), cacheListener, game);
            ImageCache.retreiveImage(handler, LogoFactory.logoUrl(game.home_team.triCode, LogoFactory.BackgroundType.LIGHT), cacheListener, game);
        }
        return view;
    }

    private View getHomeRowView(View convertView, HomeRow row) {
        switch (row.type) {
            case SCHEDULE: {
                // Schedule games reuse the score row layout and accept a recycled view.
                View view = convertView != null ? convertView : inflate.inflate(R.layout.scores_game_item, null);
                view.setTag(row.game.id);
                // With no team, the client side's name is empty and only the opponent's logo is
                // requested.
                String us = row.team == null ? "" : row.team.name;
                // When game.home is true the client team plays at home and goes on the right. For
                // example, home=false puts the client team on the left and the opponent on the
                // right.
                String away = row.game.home ? row.game.opponent : us;
                String home = row.game.home ? us : row.game.opponent;
                format.formatTextView(view, R.id.schedule_item_left_team, away);
                format.formatTextView(view, R.id.schedule_item_right_team, home);
                // The score fields are cleared because a recycled score row may still hold a
                // game's scores.
                format.formatTextView(view, R.id.schedule_item_left_team_score, "");
                format.formatTextView(view, R.id.schedule_item_right_team_score, "");
                // An empty result means the game hasn't been played yet, so its date and time are
                // shown instead.
                format.formatTextView(view, R.id.schedule_item_left_time, row.game.result.isEmpty()
                        ? row.game.date_formatted + " " + row.game.time_formatted : row.game.result);
                format.setViewVisibility(view, R.id.schedule_item_logo_left, View.INVISIBLE);
                format.setViewVisibility(view, R.id.schedule_item_logo_right, View.INVISIBLE);
                if (cacheListener != null) {
                    ImageCache.retreiveImage(handler, LogoFactory.logoUrl(row.game.opponentTriCode, LogoFactory.BackgroundType.LIGHT), cacheListener, row.game);
                    if (row.team != null) {
                        ImageCache.retreiveImage(handler, LogoFactory.logoUrl(row.team.triCode, LogoFactory.BackgroundType.LIGHT), cacheListener, row.game);
                    }
                }
                return view;
            }
            case NEWS: case NEWS_LG: case VIDEO: case VIDEO_LG: case AUDIO: case AUDIO_LG: case PHOTOS: case PHOTOS_LG: {
                // Media, post, sub-menu and text rows always inflate a new view and ignore
                // convertView.
                View view = inflate.inflate(R.layout.home_media_item, null);
                view.setTag(row.mediaItem.id);
                format.formatTextView(view, R.id.media_item_title, row.mediaItem.title);
                format.formatTextView(view, R.id.media_item_description, row.mediaItem.description);
                // The image stays hidden until the listener places it, and nothing is requested
                // when the thumbnail URL is empty.
                format.setViewVisibility(view, R.id.media_item_image, View.GONE);
                if (cacheListener != null && !row.mediaItem.thumbnail_url.isEmpty()) {
                    ImageCache.retreiveImage(handler, row.mediaItem.thumbnail_url, cacheListener, row.mediaItem);
                }
                return view;
            }
            case TWEET: case TWEET_THUMB: {
                View view = inflate.inflate(R.layout.home_twitter_item_view, null);
                view.setTag(row.tweet.id);
                format.formatTextView(view, R.id.twitter_item_date, row.tweet.time);
                format.formatTextView(view, R.id.twitter_item_name, row.tweet.user);
                format.formatTextView(view, R.id.twitter_item_text, row.tweet.content);
                format.setViewVisibility(view, R.id.social_item_thumb, View.GONE);
                // Only TWEET_THUMB rows with a non-empty image URL request an image, so a plain
                // TWEET row never shows one.
                if (row.type == HomeRow.Type.TWEET_THUMB && cacheListener != null && !row.tweet.imageUrl.isEmpty()) {
                    ImageCache.retreiveImage(handler, row.tweet.imageUrl, cacheListener, row.tweet);
                }
                return view;
            }
            case SUBMENU_ITEM: {
                View view = inflate.inflate(R.layout.home_submenu_item, null);
                // Unlike other rows, this one is tagged with its title rather than an id.
                view.setTag(row.menuEntry.title);
                format.formatTextView(view, R.id.submenu_item_title, row.menuEntry.title);
                format.formatTextView(view, R.id.submenu_item_description, row.menuEntry.description);
                if (cacheListener != null && !row.menuEntry.image_url.isEmpty()) {
                    ImageCache.retreiveImage(handler, row.menuEntry.image_url, cacheListener, row.menuEntry);
                }
                return view;
            }
            default: {
                View view = inflate.inflate(R.layout.home_text_item, null);
                String title;
                // The text defaults to row.text. A TEAM row replaces both title and text with the
                // team's name and record.
                String text = row.text;
                switch (row.type) {
                    case INLINE_AD: title = row.ad.title; break;
                    case TEAM: title = row.teamData.name; text = row.teamData.record; break;
                    // DRIVES and CAMERAS take fixed titles from string resources. HIGHLIGHT,
                    // NO_HIGLIGHTS and REPLAYS_UNAVAILABLE fall to the default and use row.title.
                    case DRIVES: title = context.getString(R.string.home_row_drives); break;
                    case CAMERAS: title = context.getString(R.string.home_row_cameras); break;
                    default: title = row.title;
                }
                // A null becomes an empty string; for example, a notice built with HomeRow(Type,
                // text) has no title.
                format.formatTextView(view, R.id.home_text_item_title, title == null ? "" : title);
                format.formatTextView(view, R.id.home_text_item_text, text == null ? "" : text);
                return view;
            }
        }
    }
}
