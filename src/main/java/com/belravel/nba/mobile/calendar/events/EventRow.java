package com.belravel.nba.mobile.calendar.events;

/**
 * A row of the events list: an event with an image (EVENT) or without one (SIMPLE_EVENT).
 */
public class EventRow {
    public enum Type { SIMPLE_EVENT, EVENT }

    public final Type type;
    public final VenueEvent event;

    public EventRow(VenueEvent event) {
        this.event = event;
        type = event.imageUrl.isEmpty() ? Type.SIMPLE_EVENT : Type.EVENT;
    }
}
