package com.belravel.nba.mobile.gamestats.shottracker.data;

/**
 * The shooting of one kind of shot over the chosen quarters, ready to show: line1 the makes of
 * the attempts ("7/16"), line2 the percentage ("43.8%"), and percentage the ratio (0.438).
 */
public class ShotRegion {
    public final String line1;
    public final String line2;
    public final float percentage;

    public ShotRegion(String line1, String line2, float percentage) {
        this.line1 = line1;
        this.line2 = line2;
        this.percentage = percentage;
    }
}
