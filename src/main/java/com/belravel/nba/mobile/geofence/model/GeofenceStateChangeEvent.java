package com.belravel.nba.mobile.geofence.model;

import java.util.HashMap;

/** Posted on the RxBus when the user enters (enable) or leaves a geofence, with its key-value pairs. */
public class GeofenceStateChangeEvent {
    /** The pairs a geofence sets while the user is inside it. */
    public static class State {
        public final HashMap<String, String> entries;

        public State(HashMap<String, String> entries) {
            this.entries = entries;
        }
    }

    public final boolean enable;
    public final State state;

    public GeofenceStateChangeEvent(boolean enable, State state) {
        this.enable = enable;
        this.state = state;
    }
}
