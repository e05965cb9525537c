package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The events feed (base_url + LOADING_PATH_EVENTS_LIST): the venue's upcoming events in the
 * feed's order.
 * <pre>
 * &lt;Events&gt;
 *   &lt;Event Id="31" Title="Bills vs. Jets" Date="2024-10-14T20:15:00" ShowTime="true"
 *          DetailType="WEB|NATIVE|NONE" Url="http://..." ImageUrl="http://..."/&gt;
 * &lt;/Events&gt;
 * </pre>
 */
public class EventsData extends ArrayList<VenueEvent> {
    public EventsData(Node node) {
        for (Node event : node.getChildrenWithName("Event")) add(new VenueEvent(event));
    }
}
