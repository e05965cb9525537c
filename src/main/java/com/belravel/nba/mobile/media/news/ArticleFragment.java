package com.belravel.nba.mobile.media.news;

/** The older news article screen's settings: its text size, which the app settings change. */
public final class ArticleFragment {
    /** The article text size in dp; -1 for the default. */
    public static int ARTICLE_TEXT_SIZE = -1;

    private ArticleFragment() {
    }
}
