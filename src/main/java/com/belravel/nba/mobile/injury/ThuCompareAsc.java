package com.belravel.nba.mobile.injury;

/** Orders a team's players by their Thu practice: did not practise, limited, full, unknown. */
class ThuCompareAsc extends InjuryRowOrder {
    @Override
    int comparePlayers(InjuryPlayer a, InjuryPlayer b) {
        return a.thu.compareTo(b.thu);
    }
}
