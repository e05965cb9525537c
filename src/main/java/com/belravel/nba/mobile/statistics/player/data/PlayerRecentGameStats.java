/*
 * Holds the date, opponent and home flag of one game, read from a Game element's attributes.
 */
package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One game of a player's season: {@code <Game Date="Sep 8" Opponent="Cardinals" Home="true"/>}.
 */
public class PlayerRecentGameStats implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String date;
    public final String opponent;
    public final boolean is_home;

    public PlayerRecentGameStats(Node node) {
        date = node.getAttributeWithName("Date");
        opponent = node.getAttributeWithName("Opponent");
        // The Home attribute is read as a boolean; is_home tells whether the player's team was at
        // home.
        is_home = node.getBooleanAttributeWithName("Home");
    }
}
