package com.belravel.nba.mobile.live.cameras.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The camera feed (LOADING_PATH_CAMERAS, plus a replay's id for its replay cameras): its cameras
 * in order and the message shown where they can't be watched.
 * <pre>
 * &lt;Cameras UnavailableText="Live cameras are available only inside the stadium." DefaultCamera="1"&gt;
 *   &lt;HeaderText&gt;...&lt;/HeaderText&gt;
 *   &lt;Camera .../&gt;...
 * &lt;/Cameras&gt;
 * </pre>
 */
public class CameraData extends ArrayList<CameraAngle> {
    private static final long serialVersionUID = 1L;

    public final String unavailable_text;

    public CameraData(Node node) {
        unavailable_text = node.getAttributeWithName("UnavailableText");
        for (Node camera : node.getChildrenWithName("Camera")) add(new CameraAngle(camera));
    }
}
