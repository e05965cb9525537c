package com.belravel.nba.mobile.home;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.social.hub.SocialHubItem;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.nba.mobile.util.SubMenuEntry;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;

/**
 * A row of the home lists: a heading, a game of the schedule, or a game of the scores; and on
 * the home screen's tabs also media items, inline ads, the team's stats, posts, sub-menu entries,
 * replays and their notices.
 */
public class HomeRow {
    public enum Type {
        HEADER, SCHEDULE, SCORES_GAME, INLINE_AD, NEWS, NEWS_LG, VIDEO, VIDEO_LG, AUDIO, AUDIO_LG, PHOTOS, PHOTOS_LG,
        TEAM, TWEET, TWEET_THUMB, SUBMENU_ITEM, HIGHLIGHT, CAMERAS, DRIVES, NO_HIGLIGHTS, REPLAYS_UNAVAILABLE
    }

    public final Type type;
    public String title;
    public ScheduleGame game;
    public ScoresGame scoresGame;

    public HomeRow(String title) {
        this(Type.HEADER);
        this.title = title;
    }

    public HomeRow(ScoresGame scoresGame) {
        this(Type.SCORES_GAME);
        this.scoresGame = scoresGame;
    }

    public AdsData.Ad ad;
    public MediaItem mediaItem;
    /** Whether a media row crops its image to the top. */
    public boolean topCrop;
    public TeamData teamData;
    public Team team;
    public SocialHubItem tweet;
    public SubMenuEntry menuEntry;
    public Highlight highlight;
    /** The text and image of a notice row. */
    public String text;
    public String imageUrl;

    public HomeRow(Type type) {
        this.type = type;
    }

    public HomeRow(Type type, String text) {
        this(type);
        this.text = text;
    }

    public HomeRow(Type type, String text, String imageUrl) {
        this(type, text);
        this.imageUrl = imageUrl;
    }

    public HomeRow(AdsData.Ad ad) {
        this(Type.INLINE_AD);
        this.ad = ad;
    }

    /** A media group's heading. */
    public HomeRow(MediaGroup group) {
        this(group.title);
    }

    /** A media item, drawn large when large is set. */
    public HomeRow(MediaItem item, boolean large, boolean topCrop) {
        this(mediaType(item.type, large));
        this.mediaItem = item;
        this.topCrop = topCrop;
        this.title = item.title;
    }

    public HomeRow(TeamData teamData) {
        this(Type.TEAM);
        this.teamData = teamData;
        this.title = teamData.name;
    }

    /** A game of the schedule of the client team. */
    public HomeRow(ScheduleGame game, Team team) {
        this(Type.SCHEDULE);
        this.game = game;
        this.team = team;
    }

    /** A post, with its thumbnail when thumbs is set. */
    public HomeRow(SocialHubItem tweet, boolean thumbs) {
        this(thumbs ? Type.TWEET_THUMB : Type.TWEET);
        this.tweet = tweet;
    }

    public HomeRow(SubMenuEntry entry) {
        this(Type.SUBMENU_ITEM);
        this.menuEntry = entry;
        this.title = entry.title;
    }

    /** A replay section's heading. */
    public HomeRow(HighlightSection section) {
        this(section.title);
    }

    public HomeRow(Highlight highlight) {
        this(Type.HIGHLIGHT);
        this.highlight = highlight;
        this.title = highlight.title;
    }

    private static Type mediaType(MediaItem.Type type, boolean large) {
        switch (type) {
            case VIDEO: return large ? Type.VIDEO_LG : Type.VIDEO;
            case AUDIO: return large ? Type.AUDIO_LG : Type.AUDIO;
            case PHOTOS: return large ? Type.PHOTOS_LG : Type.PHOTOS;
            default: return large ? Type.NEWS_LG : Type.NEWS;
        }
    }
}
