package com.belravel.nba.mobile.injury;

import java.util.Comparator;

/**
 * The base of the injury table's sort orders: a team's header stays first and its other
 * non-player rows last; players are ordered by compare.
 */
abstract class InjuryRowOrder implements Comparator<InjuryRow> {
    @Override
    public int compare(InjuryRow a, InjuryRow b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a.type != InjuryRow.Type.PLAYER) return rank;
        return comparePlayers(a.player, b.player);
    }

    private static int rank(InjuryRow row) {
        switch (row.type) {
            case HEADER: return 0;
            case PLAYER: return 1;
            case NO_PLAYERS: return 2;
            default: return 3;
        }
    }

    abstract int comparePlayers(InjuryPlayer a, InjuryPlayer b);
}
