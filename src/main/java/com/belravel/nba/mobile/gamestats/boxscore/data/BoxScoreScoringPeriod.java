package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The scoring plays of a period: {@code <ScoringPeriod MainHeading="1ST QUARTER" SubHeading="BUF 7 - NYJ 0">
 * <Play .../>...</ScoringPeriod>}.
 */
public class BoxScoreScoringPeriod extends ArrayList<BoxScoreScoringPlay> {
    private static final long serialVersionUID = 1L;

    public final String mainHeading, subHeading;

    public BoxScoreScoringPeriod(Node node) {
        mainHeading = node.getAttributeWithName("MainHeading");
        subHeading = node.getAttributeWithName("SubHeading");
        for (Node play : node.getChildrenWithName("Play")) add(new BoxScoreScoringPlay(play));
    }
}
