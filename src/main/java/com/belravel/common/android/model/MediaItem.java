package com.belravel.common.android.model;

import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * One piece of media (a story, a podcast, a video or a photo gallery), read from an item of a
 * media feed:
 * <pre>
 * &lt;Item Id="v12" Type="NEWS|VIDEO|AUDIO|PHOTOS" Subtype="YCURL" VideoType="TURNER" Title=""
 *       Description="" Url="" ThumbUrl="" ImageUrl="" ThumbnailType="LARGE|SMALL"
 *       Date="2024-09-08T17:00:00Z" DateString="SEP 8" TimeFormatted="2 HOURS AGO" Exclusive="false" LiveEvent="false"
 *       LiveNow="false" Sponsored="false"&gt;
 *   &lt;Filter Key="team" Value="BUF"/&gt;
 *   &lt;Social Url="" Facebook="" Twitter="" Text=""/&gt;
 * &lt;/Item&gt;
 * </pre>
 * Url is what plays (the stream, the audio file, the story's page; a YCURL item's is a yc://
 * link; for a gallery, nothing: its id names it). An unknown Type is NEWS; ThumbnailUrl and
 * FeatureImageUrl are read as ThumbUrl and ImageUrl too. Filter children tag the item for the
 * filtered media screens, each key with its values. Items are equal when their ids are, and sort
 * newest first.
 */
public class MediaItem implements Serializable, Comparable<MediaItem>, ShareData {
    private static final long serialVersionUID = 1L;

    public enum Type {
        NEWS, AUDIO, VIDEO, PHOTOS;

        /** The letter naming the type in file names: N, A, V or P. */
        public static char toChar(Type type) {
            return type.name().charAt(0);
        }

        /** The type as a reader sees it: News, Audio, Video or Photos. */
        public static String toReadableType(Type type) {
            return type.name().charAt(0) + type.name().substring(1).toLowerCase(Locale.US);
        }
    }

    public enum Subtype { NONE, YCURL }

    public enum ThumbnailType { LARGE, SMALL }

    /** The source of a video; Turner videos may be left out by the app. */
    public enum VideoType { TURNER, OTHER }

    public final String id, description, url;
    /** Set by screens that play an item under another title. */
    public String title;
    /** The ad channel of the pre-roll played before a video; null for the player's default. */
    public String ad_channel;
    public final String thumbUrl, thumbnail_url, featureImageUrl;
    /** The Date text as the feed gives it (null when missing), as a time, and as shown. */
    public final String date;
    public final Date dateObject;
    public final String date_string;
    /** The time as shown (TimeFormatted), such as "2 HOURS AGO"; empty when the feed gives none. */
    public String time_formatted = "";
    public final Type type;
    public final Subtype subtype;
    /** Null when the feed leaves the choice of thumbnail to the screen. */
    public final ThumbnailType thumbnailType;
    public final VideoType video_type;
    public final boolean exclusive, live_event, live_now;
    /** Whether the item shows its sponsor, so its impressions are reported. */
    public final boolean showingSponsor;
    public final HashMap<String, ArrayList<String>> filterItems = new HashMap<>();
    /** The texts for sharing it; a screen that builds an item itself may set them. */
    public SocialShareData social;

    private String resourceMajor;
    private String resourceMinor;

    public MediaItem(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        description = node.getAttributeWithName("Description");
        url = node.getAttributeWithName("Url");
        thumbUrl = first(node, "ThumbUrl", "ThumbnailUrl");
        thumbnail_url = thumbUrl;
        featureImageUrl = first(node, "ImageUrl", "FeatureImageUrl");
        type = valueOf(Type.class, node.getAttributeWithName("Type"), Type.NEWS);
        subtype = valueOf(Subtype.class, node.getAttributeWithName("Subtype"), Subtype.NONE);
        String thumb = node.getAttributeWithName("ThumbnailType");
        thumbnailType = thumb.isEmpty() ? null : valueOf(ThumbnailType.class, thumb, ThumbnailType.SMALL);
        video_type = valueOf(VideoType.class, node.getAttributeWithName("VideoType"), VideoType.OTHER);
        exclusive = node.getBooleanAttributeWithName("Exclusive");
        live_event = node.getBooleanAttributeWithName("LiveEvent");
        live_now = node.getBooleanAttributeWithName("LiveNow");
        showingSponsor = node.getBooleanAttributeWithName("Sponsored");
        String when = node.getAttributeWithName("Date");
        Date parsed = null;
        if (!when.isEmpty()) {
            try {
                parsed = DateFormatter.parseIso8601(when);
            } catch (ParseException e) {
                parsed = null;
            }
        }
        date = when.isEmpty() ? null : when;
        dateObject = parsed;
        date_string = node.getAttributeWithName("DateString");
        time_formatted = node.getAttributeWithName("TimeFormatted");
        for (Node filter : node.getChildrenWithName("Filter")) {
            String key = filter.getAttributeWithName("Key");
            if (!filterItems.containsKey(key)) filterItems.put(key, new ArrayList<String>());
            filterItems.get(key).add(filter.getAttributeWithName("Value"));
        }
        social = new SocialShareData(node.getChildWithName("Social"));
    }

    /** A copy of another item (for example one of a subclass) as a plain MediaItem. */
    public MediaItem(MediaItem item) {
        id = item.id;
        title = item.title;
        description = item.description;
        url = item.url;
        thumbUrl = item.thumbUrl;
        thumbnail_url = item.thumbnail_url;
        featureImageUrl = item.featureImageUrl;
        date = item.date;
        dateObject = item.dateObject;
        date_string = item.date_string;
        time_formatted = item.time_formatted;
        type = item.type;
        subtype = item.subtype;
        thumbnailType = item.thumbnailType;
        video_type = item.video_type;
        exclusive = item.exclusive;
        live_event = item.live_event;
        live_now = item.live_now;
        showingSponsor = item.showingSponsor;
        filterItems.putAll(item.filterItems);
        social = item.social;
    }

    /** A video at this address, with no id, title or date. */
    public MediaItem(String url) {
        this(videoNode(url));
    }

    private static Node videoNode(String url) {
        Node node = new Node("Item");
        node.setAttribute("Type", Type.VIDEO.name());
        node.setAttribute("Url", url == null ? "" : url);
        return node;
    }

    /** An item known only by its id and type (such as a photo gallery), with empty texts. */
    public MediaItem(String id, Type type) {
        this(itemNode(id, type));
    }

    private static Node itemNode(String id, Type type) {
        Node node = new Node("Item");
        node.setAttribute("Id", id);
        node.setAttribute("Type", type.name());
        return node;
    }

    private static String first(Node node, String name, String other) {
        String value = node.getAttributeWithName(name);
        return value.isEmpty() ? node.getAttributeWithName(other) : value;
    }

    private static <E extends Enum<E>> E valueOf(Class<E> type, String name, E fallback) {
        try {
            return Enum.valueOf(type, name.trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** The analytics names of the page the item is shown on, reported when it is played. */
    public String getResourceMajor() {
        return resourceMajor;
    }

    public void setResourceMajor(String resourceMajor) {
        this.resourceMajor = resourceMajor;
    }

    public String getResourceMinor() {
        return resourceMinor;
    }

    public void setResourceMinor(String resourceMinor) {
        this.resourceMinor = resourceMinor;
    }

    /** Newest first; items without a time come last, in id order. */
    @Override
    public int compareTo(MediaItem other) {
        if (dateObject != null && other.dateObject != null) {
            int byDate = other.dateObject.compareTo(dateObject);
            if (byDate != 0) return byDate;
        } else if (dateObject != null || other.dateObject != null) {
            return dateObject != null ? -1 : 1;
        }
        return id.compareTo(other.id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaItem && ((MediaItem) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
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
    public SocialShareData getSocial() {
        return social;
    }
}
