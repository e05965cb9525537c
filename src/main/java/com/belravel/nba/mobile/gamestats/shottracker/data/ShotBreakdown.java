package com.belravel.nba.mobile.gamestats.shottracker.data;

import java.util.EnumMap;

/**
 * The makes and attempts of one kind of shot (free throws, paint, other twos or threes), quarter
 * by quarter, counted from the shots of a team or player.
 */
public class ShotBreakdown {
    private final EnumMap<ShotTrackerShot.Quarter, int[]> quarters = new EnumMap<>(ShotTrackerShot.Quarter.class);

    public ShotBreakdown() {
        for (ShotTrackerShot.Quarter quarter : ShotTrackerShot.Quarter.values()) quarters.put(quarter, new int[2]);
    }

    /** Counts the shot as an attempt of its quarter, and a make when it went in. */
    public void add(ShotTrackerShot shot) {
        int[] counts = quarters.get(shot.quarter);
        if (shot.type == ShotTrackerShot.Type.MAKE) counts[0]++;
        counts[1]++;
    }

    /** The quarter's makes (index 0) and attempts (index 1). */
    public int[] getQuarter(ShotTrackerShot.Quarter quarter) {
        return quarters.get(quarter);
    }
}
