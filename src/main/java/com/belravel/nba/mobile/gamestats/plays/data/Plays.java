package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A group of plays in game order, such as one drive: the Play children of a Plays element.
 */
public class Plays extends ArrayList<Play> {
    public Plays(Node node) {
        for (Node play : node.getChildrenWithName("Play")) add(new Play(play));
        lastPlayTime = node.getIntAttributeWithName("LastPlayTime", 0);
    }

    /** The time of the group's last moment, in seconds (the timeline runs up to it); 0 when absent. */
    public final int lastPlayTime;
}
