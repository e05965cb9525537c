package com.belravel.nba.mobile.injury;

/** Orders a team's players by their Wed practice: did not practise, limited, full, unknown. */
class WedCompareAsc extends InjuryRowOrder {
    @Override
    int comparePlayers(InjuryPlayer a, InjuryPlayer b) {
        return a.wed.compareTo(b.wed);
    }
}
