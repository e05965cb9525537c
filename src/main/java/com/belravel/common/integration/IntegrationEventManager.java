package com.belravel.common.integration;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes app events (push tags registered, a sign-in, a message center launch) to the
 * integrations that listen for them.
 */
public final class IntegrationEventManager {
    /** An integration that acts on events of some types. */
    public interface ActionEventListener {
        void onActionEvent(String type, Object data);
    }

    private static final List<ActionEventListener> listeners = new ArrayList<>();

    private IntegrationEventManager() {
    }

    public static synchronized void addActionEventListener(ActionEventListener listener) {
        listeners.add(listener);
    }

    public static synchronized void performActionEvent(String type, Object data) {
        for (ActionEventListener l : new ArrayList<>(listeners)) l.onActionEvent(type, data);
    }
}
