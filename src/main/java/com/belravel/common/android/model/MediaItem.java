package com.belravel.common.android.model;

import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * One piece of media (a story, a podcast, a video or a photo gallery), read from an Item element
 * of a media feed:
 * <pre>
 * &lt;Item Id="v12" Type="VIDEO|AUDIO|PHOTOS|NEWS" Title="..." Description="..." Url="http://..."
 *       ThumbUrl="http://..." ImageUrl="http://..." Date="2024-09-08T17:00:00Z" Exclusive="false"&gt;
 *   &lt;Filter Key="team" Value="BUF"/&gt;
 *   &lt;Social Url="http://..." Facebook="..." Twitter="..." Text="..."/&gt;
 * &lt;/Item&gt;
 * </pre>
 * Url is what plays (the stream, the audio file, the story's page; for a gallery, nothing: its id
 * names it). An unknown Type is NEWS. Filter children tag the item for the filtered media screens,
 * each key with its values. Items are equal when their ids are, and sort newest first.
 */
public class MediaItem implements Comparable<MediaItem> {
    public enum Type {
        NEWS, AUDIO, VIDEO, PHOTOS;

        /** The letter naming the type in file names: N, A, V or P. */
        public static char toChar(Type type) {
            return type.name().charAt(0);
        }
    }

    public final String id;
    public final Type type;
    public final String title;
    public final String description;
    public final String url;
    public final String thumbUrl;
    public final String featureImageUrl;
    /** The Date text as the feed gives it, and as a time (null when missing or unreadable). */
    public final String date;
    public final Date dateObject;
    public final boolean exclusive;
    public final HashMap<String, ArrayList<String>> filterItems = new HashMap<>();
    public final SocialShareData social;

    private String resourceMajor;
    private String resourceMinor;

    public MediaItem(Node node) {
        id = node.getAttributeWithName("Id");
        Type parsed;
        try {
            parsed = Type.valueOf(node.getAttributeWithName("Type").toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            parsed = Type.NEWS;
        }
        type = parsed;
        title = node.getAttributeWithName("Title");
        description = node.getAttributeWithName("Description");
        url = node.getAttributeWithName("Url");
        thumbUrl = node.getAttributeWithName("ThumbUrl");
        featureImageUrl = node.getAttributeWithName("ImageUrl");
        exclusive = node.getBooleanAttributeWithName("Exclusive");
        String when = node.getAttributeWithName("Date");
        Date parsedDate = null;
        if (!when.isEmpty()) {
            try {
                parsedDate = DateFormatter.parseIso8601(when);
            } catch (ParseException e) {
                parsedDate = null;
            }
        }
        date = when.isEmpty() ? null : when;
        dateObject = parsedDate;
        for (Node filter : node.getChildrenWithName("Filter")) {
            String key = filter.getAttributeWithName("Key");
            if (!filterItems.containsKey(key)) filterItems.put(key, new ArrayList<String>());
            filterItems.get(key).add(filter.getAttributeWithName("Value"));
        }
        social = node.hasChildWithName("Social") ? new SocialShareData(node.getChildWithName("Social")) : null;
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
}
