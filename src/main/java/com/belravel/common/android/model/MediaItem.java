package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One piece of media (a video, an article, a photo gallery or audio), read from
 * {@code <MediaItem Id Type="VIDEO|ARTICLE|PHOTO|AUDIO" VideoType="TURNER|..." Title Date="2024-09-08T13:00:00"
 * DateString ThumbUrl FeatureImageUrl Url><Social .../></MediaItem>}. Items sort newest first.
 */
public class MediaItem implements Serializable, Comparable<MediaItem>, ShareData {
    private static final long serialVersionUID = 1L;

    public enum Type { VIDEO, ARTICLE, PHOTO, AUDIO, UNKNOWN }

    /** The source of a video; Turner videos may be left out by the app. */
    public enum VideoType { TURNER, OTHER }

    public final String id, date_string, thumbUrl, featureImageUrl, url;
    /** Set by screens that play an item under another title. */
    public String title;
    public final Type type;
    public final VideoType video_type;
    public final Date date;
    public final Social social;

    public MediaItem(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        date_string = node.getAttributeWithName("DateString");
        thumbUrl = node.getAttributeWithName("ThumbUrl");
        featureImageUrl = node.getAttributeWithName("FeatureImageUrl");
        url = node.getAttributeWithName("Url");
        type = parse(Type.class, node.getAttributeWithName("Type"), Type.UNKNOWN);
        video_type = parse(VideoType.class, node.getAttributeWithName("VideoType"), VideoType.OTHER);
        Date d = null;
        try {
            d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(node.getAttributeWithName("Date"));
        } catch (ParseException e) {
            // A missing or unreadable date sorts last.
        }
        date = d;
        social = new Social(node.hasChildWithName("Social") ? node.getChildWithName("Social") : null);
    }

    private static <E extends Enum<E>> E parse(Class<E> type, String value, E fallback) {
        try {
            return Enum.valueOf(type, value.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** Newest first; items without a date come last. */
    @Override
    public int compareTo(MediaItem other) {
        if (date == null) return other.date == null ? 0 : 1;
        if (other.date == null) return -1;
        return other.date.compareTo(date);
    }

    @Override
    public String getHeadline() {
        return title;
    }

    @Override
    public String getImageUrl() {
        return featureImageUrl.isEmpty() ? thumbUrl : featureImageUrl;
    }

    @Override
    public Social getSocial() {
        return social;
    }

    /** The ad channel of the pre-roll played before a video; null for the player's default. */
    public String ad_channel;

    /** A video at this address, with no id, title or date. */
    public MediaItem(String url) {
        id = "";
        title = "";
        date_string = "";
        thumbUrl = "";
        featureImageUrl = "";
        this.url = url == null ? "" : url;
        type = Type.VIDEO;
        video_type = VideoType.OTHER;
        date = null;
        social = new Social(null);
    }
}
