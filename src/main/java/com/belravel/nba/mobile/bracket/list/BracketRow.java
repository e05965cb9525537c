package com.belravel.nba.mobile.bracket.list;

import com.belravel.nba.mobile.bracket.data.BracketGame;
import com.belravel.nba.mobile.bracket.data.BracketSection;

/**
 * A row of the bracket list: a round's heading or one of its games.
 */
public class BracketRow {
    public enum Type { HEADER, GAME }

    public final Type type;
    public final String heading;
    public final BracketGame game;

    public BracketRow(BracketSection section) {
        type = Type.HEADER;
        heading = section.heading;
        game = null;
    }

    public BracketRow(BracketGame game) {
        type = Type.GAME;
        heading = null;
        this.game = game;
    }
}
