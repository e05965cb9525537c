package com.belravel.nba.mobile.injury;

/** Orders a team's players by their Thu practice, the reverse of ThuCompareAsc. */
class ThuCompareDesc extends InjuryRowOrder {
    @Override
    int comparePlayers(InjuryPlayer a, InjuryPlayer b) {
        return b.thu.compareTo(a.thu);
    }
}
