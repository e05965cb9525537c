package com.belravel.nba.mobile.rewards;

import com.belravel.common.android.xml.NodeFactory;
import android.net.Uri;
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

    /** Hears whether the loyalty server accepted a code; may be called off the UI thread. */
    public interface ValidateLoyaltyCodeListener {
        /** The server's answer, with UUID, Campaign and Group. */
        void success(Node response);

        /** The server's answer, or one made here, with a UserMessage holding Title and Content. */
        void failure(Node response);
    }

    /**
     * Asks the loyalty server about a code the user typed: a GET of base_url +
     * LOADING_PATH_LOYALTY_CODES + the code. An answer with a UUID accepts it, for example
     * <pre>
     * &lt;LoyaltyCode&gt;&lt;UUID&gt;8f2c...&lt;/UUID&gt;&lt;Campaign&gt;GAMEDAY&lt;/Campaign&gt;&lt;Group&gt;FANS&lt;/Group&gt;&lt;/LoyaltyCode&gt;
     * </pre>
     * any other answer refuses it with its UserMessage (one saying the code was not accepted when
     * the answer has none, as for an unknown code).
     */
    public static void validateLoyaltyCode(Context context, final String code, final ValidateLoyaltyCodeListener listener) {
        final String url = BaseConfig.urlWithPath(context.getString(R.string.LOADING_PATH_LOYALTY_CODES)) + Uri.encode(code);
        reporter.execute(() -> {
            Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null,
                    true, true, false);
            Node answer = c.successfulResponse() ? NodeFactory.nodeFromBytes(c.data) : null;
            if (answer != null && answer.hasChildWithName("UUID")) {
                listener.success(answer);
            } else if (answer != null && answer.hasChildWithName("UserMessage")) {
                listener.failure(answer);
            } else {
                Node refusal = new Node("LoyaltyCode");
                Node message = new Node("UserMessage");
                message.addChild(new Node("Title", "Code Not Accepted"));
                message.addChild(new Node("Content", c.code == Connection.CODE_NO_NETWORK
                        ? "The code could not be checked. Please try again later."
                        : "The code " + code + " is not valid."));
                refusal.addChild(message);
                listener.failure(refusal);
            }
        });
    }

    /**
     * Reports that the user redeemed an accepted code, as a POST to the loyalty actions address:
     * {@code <UserAction Type="LOYALTY_CODE" AppId UUID Campaign Group Time/>}.
     */
    public static void submitLoyaltyCodeAction(Context context, String uuid, String campaign, String group) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Node report = new Node("UserAction");
        report.setAttribute("Type", "LOYALTY_CODE");
        report.setAttribute("AppId", BaseConfig.APP_ID);
        report.setAttribute("UUID", uuid);
        report.setAttribute("Campaign", campaign);
        report.setAttribute("Group", group);
        report.setAttribute("Time", iso.format(new Date()));
        final byte[] body = report.toNetworkString().getBytes(StandardCharsets.UTF_8);
        final String url = BaseConfig.urlWithPath(context.getString(R.string.LOADING_PATH_LOYALTY_ACTIONS));
        reporter.execute(() -> {
            Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.POST, body,
                    Collections.singletonMap("Content-Type", "text/xml"), null, true, false, false);
            if (!c.successfulResponse()) DLog.v("Loyalty", "Code action not reported: " + c.code);
        });
    }
}
