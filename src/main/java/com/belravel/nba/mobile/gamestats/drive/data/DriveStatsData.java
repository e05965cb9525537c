package com.belravel.nba.mobile.gamestats.drive.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A game's drives with their video replays (LOADING_PATH_GAMESTATS_DRIVE + game id):
 * {@code <DriveStats UnavailableText="..."><Quarter ...>...</Quarter>...</DriveStats>} (see Quarter,
 * Drive). The message is shown while the game has no drives yet.
 */
public class DriveStatsData {
    public final String gameId;
    public final String unavailable_text;
    public final ArrayList<Quarter> quarters = new ArrayList<>();

    public DriveStatsData(Node node, String gameId) {
        this.gameId = gameId;
        unavailable_text = node.getAttributeWithName("UnavailableText");
        for (Node quarter : node.getChildrenWithName("Quarter")) quarters.add(new Quarter(quarter));
    }
}
