package com.belravel.common.integration;

/** An Application that keeps an in-venue light show in step with the home screen. */
public interface WhamCityInterface {
    /** Called each time the home screen comes back. */
    void update();
}
