package com.belravel.nba.mobile.media.data;

import java.io.Serializable;

/**
 * One choice of the media type sheet: its label and the app URL (yc:// or web) it opens.
 */
public class MediaMultiSelectOption implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String title;
    public final String url;

    public MediaMultiSelectOption(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
