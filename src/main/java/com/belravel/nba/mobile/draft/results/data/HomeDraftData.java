package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The draft as the home headline shows it, from the home feed:
 * &lt;Draft Title="NFL DRAFT" Running="true" ClockRunning="true" Seconds="600"
 * Timestamp="2026-04-23T20:05:00-0400"&gt;&lt;Pick .../&gt;&lt;/Draft&gt;. The clock counts down from
 * Seconds at Timestamp; a missing Timestamp counts from now.
 */
public class HomeDraftData extends ArrayList<Pick> {
    public final String title;
    public final boolean draftRunning;
    public final boolean clockRunning;
    public final long seconds;
    public final Date timestamp;

    public HomeDraftData(Node node) {
        title = node.getAttributeWithName("Title");
        draftRunning = node.getBooleanAttributeWithName("Running");
        clockRunning = node.getBooleanAttributeWithName("ClockRunning");
        seconds = node.getIntAttributeWithName("Seconds", 0);
        Date time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(node.getAttributeWithName("Timestamp"));
        } catch (ParseException e) {
            time = new Date();
        }
        timestamp = time;
        for (Node pick : node.getChildrenWithName("Pick")) add(new Pick(pick));
    }
}
