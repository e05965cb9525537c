package com.belravel.nba.mobile.media.photos.slideshow;

import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterPhoto;
import com.belravel.nba.mobile.media.photos.data.Photo;

import java.io.Serializable;

/**
 * A photo as handed to the slideshow in an intent: its id, full-size image and caption.
 */
public class SlideshowPhoto implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id;
    public final String imageUrl;
    public final String caption;

    public SlideshowPhoto(Photo photo) {
        id = photo.id;
        imageUrl = photo.imageUrl;
        caption = photo.description;
    }

    public SlideshowPhoto(CheerleaderRosterPhoto photo) {
        id = photo.id;
        imageUrl = photo.imageUrl;
        caption = photo.name;
    }
}
