package com.belravel.nba.mobile.gamestats.drive.data;

import com.belravel.common.android.xml.Node;

/**
 * A drive of a game: {@code <Drive Id="2024-R1-D3" Team="BUF" Start="12:41" Result="Touchdown"
 * Summary="8 plays, 75 yds, 4:12"/>}; its plays are the drive plays feed of its id.
 */
public class Drive {
    public final String id, team, start, result, summary;

    public Drive(Node node) {
        id = node.getAttributeWithName("Id");
        team = node.getAttributeWithName("Team");
        start = node.getAttributeWithName("Start");
        result = node.getAttributeWithName("Result");
        summary = node.getAttributeWithName("Summary");
    }
}
