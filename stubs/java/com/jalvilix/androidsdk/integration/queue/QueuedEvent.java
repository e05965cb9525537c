/*
 * Stand-in for the Jalvilix video SDK's queued command (the SDK is not served): the command, its
 * extras and the playback options it was given.
 */
package com.jalvilix.androidsdk.integration.queue;

import android.os.Bundle;

import com.jalvilix.androidsdk.integration.impl.CommandProcessor;

public class QueuedEvent {
    public final CommandProcessor.PlayerCommand command;
    public final Bundle extras;
    public final Object options;

    public QueuedEvent(CommandProcessor.PlayerCommand command, Bundle extras, Object options) {
        this.command = command;
        this.extras = extras == null ? new Bundle() : extras;
        this.options = options;
    }
}
