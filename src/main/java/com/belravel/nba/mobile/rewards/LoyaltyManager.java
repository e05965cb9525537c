package com.belravel.nba.mobile.rewards;

import android.content.Context;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nfl.bills.R;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The fan loyalty programme: the user's actions that earn points are reported to the loyalty
 * server (base_url + LOADING_PATH_LOYALTY_ACTIONS) on a worker thread, one POST each, as
 * <pre>
 * &lt;UserAction Type="VIEW_BOX_SCORE" AppId="NFL_BUF" Time="2024-09-08T17:02:11Z"/&gt;
 * </pre>
 * (an action on an item, such as VIEW_ARTICLE or LISTEN_POD, adds its ItemId and ItemTitle).
 * A report that fails is only logged.
 */
public final class LoyaltyManager {
    public enum UserActionType { VIEW_BOX_SCORE, OPEN_APP, TWEET, SHARE_CONTENT, VIEW_ARTICLE, LISTEN_POD }

    /** An action of the user, stamped with the time it was made. */
    public static class UserAction {
        public final UserActionType type;
        public final Date time = new Date();

        public UserAction(UserActionType type) {
            this.type = type;
        }

        /** An action on an item, such as reading an article: its title and id. */
        public UserAction(UserActionType type, String itemTitle, String itemId) {
            this(type);
            this.itemTitle = itemTitle;
            this.itemId = itemId;
        }

        public String itemTitle;
        public String itemId;
    }

    private static final ExecutorService reporter = Executors.newSingleThreadExecutor();

    private LoyaltyManager() {
    }

    public static void reportAction(Context context, UserAction action) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Node report = new Node("UserAction");
        report.setAttribute("Type", action.type.name());
        report.setAttribute("AppId", BaseConfig.APP_ID);
        report.setAttribute("Time", iso.format(action.time));
        if (action.itemId != null) report.setAttribute("ItemId", action.itemId);
        if (action.itemTitle != null) report.setAttribute("ItemTitle", action.itemTitle);
        final byte[] body = report.toNetworkString().getBytes(StandardCharsets.UTF_8);
        final String url = BaseConfig.urlWithPath(context.getString(R.string.LOADING_PATH_LOYALTY_ACTIONS));
        reporter.execute(() -> {
            Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.POST, body,
                    Collections.singletonMap("Content-Type", "text/xml"), null, true, false, false);
            if (!c.successfulResponse()) DLog.v("Loyalty", "Action " + action.type + " not reported: " + c.code);
        });
    }

    private static volatile boolean gameday;
    private static volatile boolean gameIsActive;

    /** Whether today is a game day, as the home feed says. */
    public static void setGameday(boolean isGameday) {
        gameday = isGameday;
    }

    public static boolean isGameday() {
        return gameday;
    }

    /** Whether the team's game is being played now. */
    public static void setGameIsActive(boolean active) {
        gameIsActive = active;
    }

    public static boolean isGameActive() {
        return gameIsActive;
    }
}
