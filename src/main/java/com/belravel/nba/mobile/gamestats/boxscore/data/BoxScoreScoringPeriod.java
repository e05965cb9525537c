package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The scoring plays (or penalties) of one period of a box score, in order, under a heading such as
 * "1ST PERIOD" with a sub-heading such as the score at its end:
 * <pre>
 * &lt;Period MainHeading="1ST PERIOD" SubHeading="BUF 1 - BOS 0"&gt;
 *   &lt;Play .../&gt; (see BoxScoreScoringPlay)
 * &lt;/Period&gt;
 * </pre>
 */
public class BoxScoreScoringPeriod extends ArrayList<BoxScoreScoringPlay> {
    private static final long serialVersionUID = 1L;

    public final String mainHeading;
    public final String subHeading;

    public BoxScoreScoringPeriod(Node node) {
        mainHeading = node.getAttributeWithName("MainHeading");
        subHeading = node.getAttributeWithName("SubHeading");
        for (Node play : node.getChildrenWithName("Play")) add(new BoxScoreScoringPlay(play));
    }
}
