package com.belravel.nba.mobile.media.news;

/**
 * The bar that moves between articles under a news article. The article asks for its height,
 * which is told once the bar is laid out (0 while no bar is shown).
 */
public final class NewsNavigationFragment {
    public interface NewsNavigationHeightListener {
        void onNavigationHeightReceived(int height);
    }

    private static int height;

    private NewsNavigationFragment() {
    }

    /** The listener is told the bar's height at once. */
    public static void setNewsNavigationHeightListener(NewsNavigationHeightListener listener) {
        listener.onNavigationHeightReceived(height);
    }
}
