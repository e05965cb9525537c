package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.model.MediaItem;

import java.io.Serializable;

/**
 * The parts of a media item that a player screen needs, as handed to it in an intent.
 */
public class SerializableMediaItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id;
    public final String title;
    public final String description;
    public final String url;
    /** The item's ISO 8601 time as the feed gave it; null when it had none. */
    public final String timestamp;

    public SerializableMediaItem(MediaItem item) {
        id = item.id;
        title = item.title;
        description = item.description;
        url = item.url;
        timestamp = item.date;
    }
}
