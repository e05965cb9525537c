/*
 * Stand-in for the Jalvilix video SDK's core (the SDK is not served): the state its API
 * classes share. It queues player commands for a CommandProcessor running on its own thread,
 * passes internal and data events to the listeners registered, and holds the APIs (video:
 * VideoAPIImpl, general: JalvilixAPIImpl, analytics: NielsenAnalyticsAPI, Chromecast:
 * CCastAPIImpl) and the plugin manager. No Jalvilix server or player engine is reached.
 */
package com.jalvilix.androidsdk.integration;

import android.os.Bundle;

import com.jalvilix.androidsdk.integration.api.AnalyticsAPI;
import com.jalvilix.androidsdk.integration.api.CCastAPI;
import com.jalvilix.androidsdk.integration.api.JalvilixAPI;
import com.jalvilix.androidsdk.integration.api.VideoAPI;
import com.jalvilix.androidsdk.integration.impl.CCastAPIImpl;
import com.jalvilix.androidsdk.integration.impl.CommandProcessor;
import com.jalvilix.androidsdk.integration.impl.JalvilixAPIImpl;
import com.jalvilix.androidsdk.integration.impl.NielsenAnalyticsAPI;
import com.jalvilix.androidsdk.integration.impl.VideoAPIImpl;
import com.jalvilix.androidsdk.integration.queue.QueuedEvent;
import com.jalvilix.androidsdk.internal.plugins.PluginManager;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JalvilixCore {
    /** Hears the SDK's internal events (names in EventNames). */
    public interface InternalEventListener {
        void onInternalEvent(String name, Bundle payload);
    }

    /** Hears the SDK's data events, the ones an app may listen to. */
    public interface DataEventListener {
        void onDataEvent(JalvilixGlobals.DataEvent event, String message, Bundle payload);
    }

    /** The command thread runs while this is true; close clears it. */
    public volatile boolean running = true;
    /** The commands waiting for the command thread; lock it to use it. */
    public final LinkedList<QueuedEvent> commandQueue = new LinkedList<>();
    public final PluginManager pluginManager = new PluginManager();
    public final VideoAPI video;
    public final JalvilixAPI api = new JalvilixAPIImpl(this);
    public final AnalyticsAPI analytics = new NielsenAnalyticsAPI(this);
    public final CCastAPI ccast = new CCastAPIImpl(this);
    public JalvilixPlayerUI ui;
    public final List<InternalEventListener> internalListeners = new CopyOnWriteArrayList<>();
    public final List<DataEventListener> dataListeners = new CopyOnWriteArrayList<>();
    /** Whether the last load used the default playback options. */
    public boolean defaultOptionsLoad = true;
    /** When the last load was asked for, in milliseconds since the epoch. */
    public long loadStartTime;

    /** Starts the command thread; the new core is the one JalvilixSDK's static calls reach. */
    public JalvilixCore() {
        video = new VideoAPIImpl(this);
        JalvilixSDK.core = this;
        Thread commands = new Thread(new CommandProcessor(this), "JalvilixCommands");
        commands.setDaemon(true);
        commands.start();
    }

    /** Queues the command for the command thread; false once the core is closed. */
    public boolean enqueueCommand(CommandProcessor.PlayerCommand command, Bundle extras, Object options) {
        if (!running) return false;
        synchronized (commandQueue) {
            commandQueue.addLast(new QueuedEvent(command, extras, options));
            commandQueue.notifyAll();
        }
        return true;
    }

    public void publishInternalEvent(String name, Bundle payload) {
        for (InternalEventListener listener : internalListeners) listener.onInternalEvent(name, payload);
    }

    public void publishDataEvent(JalvilixGlobals.DataEvent event, String message, Bundle payload) {
        for (DataEventListener listener : dataListeners) listener.onDataEvent(event, message, payload);
    }

    /** Called once initPlayer has wired the session; the stand-in has nothing more to prepare. */
    public void onPlayerInitialized() {
    }

    /** Stops the command thread once the commands already queued have run. */
    public boolean close() {
        running = false;
        synchronized (commandQueue) {
            commandQueue.notifyAll();
        }
        return true;
    }
}
