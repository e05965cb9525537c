package com.belravel.nba.mobile.injury;

/** Orders a team's players by their Fri practice: did not practise, limited, full, unknown. */
class FriCompareAsc extends InjuryRowOrder {
    @Override
    int comparePlayers(InjuryPlayer a, InjuryPlayer b) {
        return a.fri.compareTo(b.fri);
    }
}
