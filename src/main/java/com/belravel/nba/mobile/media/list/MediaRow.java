package com.belravel.nba.mobile.media.list;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.media.data.MediaGroup;

/**
 * A row of a media list: a group's heading (HEADER), or an item, shown small or, with the _LG
 * types, with a large image.
 */
public class MediaRow {
    public enum Type { HEADER, NEWS, NEWS_LG, AUDIO, AUDIO_LG, VIDEO, VIDEO_LG, PHOTOS, PHOTOS_LG }

    public final Type type;
    public final MediaGroup group;
    public final MediaItem item;
    /** Whether a large image is cropped from its top rather than its centre. */
    public final boolean topCrop;

    public MediaRow(MediaGroup group) {
        type = Type.HEADER;
        this.group = group;
        item = null;
        topCrop = false;
    }

    public MediaRow(MediaItem item, boolean largeImage, boolean topCrop) {
        type = Type.valueOf(item.type.name() + (largeImage ? "_LG" : ""));
        group = null;
        this.item = item;
        this.topCrop = topCrop;
    }

    public boolean isLarge() {
        return type.name().endsWith("_LG");
    }
}
