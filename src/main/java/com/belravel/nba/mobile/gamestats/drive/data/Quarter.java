package com.belravel.nba.mobile.gamestats.drive.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A quarter of a game and its drives in order: {@code <Quarter Title="1ST QUARTER"><Drive .../>...</Quarter>}. */
public class Quarter {
    public final String title;
    public final ArrayList<Drive> drives = new ArrayList<>();

    public Quarter(Node node) {
        title = node.getAttributeWithName("Title");
        for (Node drive : node.getChildrenWithName("Drive")) drives.add(new Drive(drive));
    }
}
