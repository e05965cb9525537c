package com.belravel.nba.mobile.live.cameras.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The camera feed's cameras for the multi-angle player (see CameraData), and the id of the camera
 * it opens on (the Cameras element's DefaultCamera).
 */
public class CustomCameraData extends ArrayList<CustomCameraAngle> {
    private static final long serialVersionUID = 1L;

    public final String defaultCameraID;

    public CustomCameraData(Node node) {
        defaultCameraID = node.getAttributeWithName("DefaultCamera");
        for (Node camera : node.getChildrenWithName("Camera")) add(new CustomCameraAngle(camera));
    }
}
