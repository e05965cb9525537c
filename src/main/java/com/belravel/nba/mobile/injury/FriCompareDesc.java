package com.belravel.nba.mobile.injury;

/** Orders a team's players by their Fri practice, the reverse of FriCompareAsc. */
class FriCompareDesc extends InjuryRowOrder {
    @Override
    int comparePlayers(InjuryPlayer a, InjuryPlayer b) {
        return b.fri.compareTo(a.fri);
    }
}
