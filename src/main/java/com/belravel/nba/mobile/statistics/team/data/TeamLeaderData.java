package com.belravel.nba.mobile.statistics.team.data;

import com.belravel.common.android.xml.Node;

/**
 * A team leader in a stat: {@code <TeamLeader Heading="GOALS" Id="8" Name="..." Number="8"
 * Position="C" Stat0="32 G" Stat1="71 PTS" ImageUrl="..."/>}.
 */
public class TeamLeaderData {
    public final String heading, id, name, number, position, stat0, stat1, imageUrl;

    public TeamLeaderData(Node node) {
        heading = node.getAttributeWithName("Heading");
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        number = node.getAttributeWithName("Number");
        position = node.getAttributeWithName("Position");
        stat0 = node.getAttributeWithName("Stat0");
        stat1 = node.getAttributeWithName("Stat1");
        imageUrl = node.getAttributeWithName("ImageUrl");
    }
}
