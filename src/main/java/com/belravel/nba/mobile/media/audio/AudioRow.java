package com.belravel.nba.mobile.media.audio;

import com.belravel.nba.mobile.wallpapers.Downloadable;

/**
 * A row of the ringtones list: one downloadable item.
 */
public class AudioRow {
    public final Downloadable item;

    public AudioRow(Downloadable item) {
        this.item = item;
    }
}
