package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A period's scoring plays: &lt;ScoringPeriod MainHeading="1ST QUARTER" SubHeading=""&gt;&lt;Play .../&gt;. */
public class BoxScoreScoringPeriod extends ArrayList<BoxScoreScoringPlay> {
    public final String mainHeading, subHeading;

    public BoxScoreScoringPeriod(Node node) {
        mainHeading = node.getAttributeWithName("MainHeading");
        subHeading = node.getAttributeWithName("SubHeading");
        for (Node play : node.getChildrenWithName("Play")) add(new BoxScoreScoringPlay(play));
    }
}
