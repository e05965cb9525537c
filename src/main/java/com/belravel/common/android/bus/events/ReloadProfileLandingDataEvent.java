package com.belravel.common.android.bus.events;

/**
 * Posted on the RxBus when the user's profile has changed, so the profile screens show it again;
 * carries the user's new display name.
 */
public class ReloadProfileLandingDataEvent {
    public final String name;

    public ReloadProfileLandingDataEvent(String name) {
        this.name = name;
    }
}
