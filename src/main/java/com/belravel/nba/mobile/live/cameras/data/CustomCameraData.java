package com.belravel.nba.mobile.live.cameras.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The cameras feed as the switching player reads it; DefaultCamera names the one it opens on. */
public class CustomCameraData extends ArrayList<CustomCameraAngle> {
    public final String defaultCameraID;

    public CustomCameraData(Node node) {
        defaultCameraID = node.getAttributeWithName("DefaultCamera");
        for (Node camera : node.getChildrenWithName("Camera")) add(new CustomCameraAngle(camera));
    }
}
