package com.belravel.nba.mobile.injury;

/** Orders a team's players by name, A to Z. */
class NameCompareAsc extends InjuryRowOrder {
    @Override
    int comparePlayers(InjuryPlayer a, InjuryPlayer b) {
        return a.name.compareToIgnoreCase(b.name);
    }
}
