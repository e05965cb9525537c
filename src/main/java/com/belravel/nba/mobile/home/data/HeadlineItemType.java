package com.belravel.nba.mobile.home.data;

/** What a headline shows: a game's box score, an article or a video. */
public enum HeadlineItemType {
    BOXSCORE, ARTICLE, VIDEO;

    static HeadlineItemType fromString(String s) {
        for (HeadlineItemType t : values()) {
            if (t.name().equalsIgnoreCase(s)) return t;
        }
        return ARTICLE;
    }
}
