package com.belravel.nba.mobile.injury;

/** Orders a team's players by their Wed practice, the reverse of WedCompareAsc. */
class WedCompareDesc extends InjuryRowOrder {
    @Override
    int comparePlayers(InjuryPlayer a, InjuryPlayer b) {
        return b.wed.compareTo(a.wed);
    }
}
