package com.belravel.nba.mobile.media.photos.submit;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The photo submission feed (base_url + LOADING_PATH_PHOTO_UPLOADS): its destinations in order
 * (the screen uses the first).
 * <pre>
 * &lt;Destinations&gt;
 *   &lt;Destination Id="fanphotos" Type="UPLOAD|EMAIL" Titlebar="FAN PHOTOS" Title="Show us your Bills pride"
 *                ShowInputFields="true" EmailAddress="" EmailSubject="" EmailBody=""&gt;
 *     &lt;Description&gt;Send a photo...&lt;/Description&gt;
 *     &lt;Disclaimer&gt;By submitting...&lt;/Disclaimer&gt;
 *   &lt;/Destination&gt;
 * &lt;/Destinations&gt;
 * </pre>
 * An empty or missing Disclaimer sends the photo without asking.
 */
public class Destinations extends ArrayList<Destination> {
    public Destinations(Node node) {
        for (Node destination : node.getChildrenWithName("Destination")) add(new Destination(destination));
    }
}
