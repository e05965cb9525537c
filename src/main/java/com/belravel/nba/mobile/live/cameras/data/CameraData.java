package com.belravel.nba.mobile.live.cameras.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The in-venue cameras feed: &lt;Cameras UnavailableText=""&gt;&lt;Camera .../&gt;&lt;/Cameras&gt;
 * (see CameraAngle); UnavailableText is shown when there are none.
 */
public class CameraData extends ArrayList<CameraAngle> {
    public final String unavailable_text;

    public CameraData(Node node) {
        unavailable_text = node.getAttributeWithName("UnavailableText");
        for (Node camera : node.getChildrenWithName("Camera")) add(new CameraAngle(camera));
    }
}
