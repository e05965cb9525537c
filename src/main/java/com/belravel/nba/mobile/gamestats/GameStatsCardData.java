package com.belravel.nba.mobile.gamestats;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

/** A game as the home cards and headlines show it: its box score. */
public class GameStatsCardData {
    public final String gameId;
    public final BoxScoreData boxScoreData;

    public GameStatsCardData(String gameId, BoxScoreData boxScoreData) {
        this.gameId = gameId;
        this.boxScoreData = boxScoreData;
    }
}
