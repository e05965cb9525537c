package com.belravel.nba.mobile.injury;

/** Orders a team's players by name, Z to A. */
class NameCompareDesc extends InjuryRowOrder {
    @Override
    int comparePlayers(InjuryPlayer a, InjuryPlayer b) {
        return b.name.compareToIgnoreCase(a.name);
    }
}
