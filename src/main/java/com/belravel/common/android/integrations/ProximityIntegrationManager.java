/*
 * Forwards an activity's create, start and result callbacks to each registered proximity
 * integration, in the order they were registered. The integrations live in one static list shared
 * across the process, which register only ever adds to. Each static forwarder walks that list, so
 * an empty list makes every call do nothing.
 */
package com.belravel.common.android.integrations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the home screen's life cycle to the proximity (beacon) integrations the app registers.
 * The app registers none, so nothing reacts.
 */
public final class ProximityIntegrationManager {
    /** A proximity integration. */
    public interface ProximityIntegration {
        void onActivityCreate(Bundle savedInstanceState, Activity activity);

        void onActivityStart(Activity activity);

        void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity);
    }

    /**
     * Keeps registration order, and nothing is ever removed or checked for duplicates, so an
     * integration registered twice gets each callback twice.
     */
    private static final List<ProximityIntegration> integrations = new ArrayList<>();

    /**
     * Private, so the class is used only through its static methods.
     */
    private ProximityIntegrationManager() {
    }

    public static void register(ProximityIntegration integration) {
        integrations.add(integration);
    }

    public static void onActivityCreate(Bundle savedInstanceState, Activity activity) {
        // A callback that throws stops the loop, and the integrations after it are not called.
        for (ProximityIntegration i : integrations) i.onActivityCreate(savedInstanceState, activity);
    }

    public static void onActivityStart(Activity activity) {
        for (ProximityIntegration i : integrations) i.onActivityStart(activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        for (ProximityIntegration i : integrations) i.onActivityResult(requestCode, resultCode, data, activity);
    }
}
