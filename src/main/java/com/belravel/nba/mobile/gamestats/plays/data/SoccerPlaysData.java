package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A soccer match's play-by-play in match order, from the Play elements of the feed's root:
 * <pre>
 * &lt;SoccerPlays&gt;
 *   &lt;Play Type="T" Title="KICK OFF"/&gt;
 *   &lt;Play Type="G|Y|R|S|D" Time="23'" Title="GOAL" SubTitle="J. Smith (assist: K. Lee)" IsHome="true"/&gt;
 * &lt;/SoccerPlays&gt;
 * </pre>
 */
public class SoccerPlaysData extends ArrayList<SoccerPlay> {
    private static final long serialVersionUID = 1L;

    public SoccerPlaysData(Node node) {
        for (Node play : node.getChildrenWithName("Play")) add(new SoccerPlay(play));
    }
}
