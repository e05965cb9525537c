package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.Locale;

/**
 * An item of a media feed:
 * <pre>
 * &lt;Item Id="n1" Type="NEWS|VIDEO|AUDIO|PHOTOS" Subtype="YCURL" Title="" Description="" Date=""
 *       ThumbnailUrl="" ThumbnailType="LARGE|SMALL" Url="" LiveEvent="false" LiveNow="false"
 *       Exclusive="false" Sponsored="false" /&gt;
 * </pre>
 * A YCURL item's Url is a yc:// link; a missing ThumbnailType leaves the choice to the feed.
 */
public class MediaItem implements Serializable {
    public enum Type { NEWS, VIDEO, AUDIO, PHOTOS }

    public enum Subtype { NONE, YCURL }

    public enum ThumbnailType { LARGE, SMALL }

    public String id, title, description, date, thumbnail_url, url;
    public Type type;
    public Subtype subtype;
    public ThumbnailType thumbnailType;
    public boolean live_event, live_now, exclusive;
    /** Whether the item shows its sponsor, so its impressions are reported. */
    public boolean showingSponsor;

    public MediaItem(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        description = node.getAttributeWithName("Description");
        date = node.getAttributeWithName("Date");
        thumbnail_url = node.getAttributeWithName("ThumbnailUrl");
        url = node.getAttributeWithName("Url");
        type = valueOf(Type.class, node.getAttributeWithName("Type"), Type.NEWS);
        subtype = valueOf(Subtype.class, node.getAttributeWithName("Subtype"), Subtype.NONE);
        String thumb = node.getAttributeWithName("ThumbnailType");
        thumbnailType = thumb.isEmpty() ? null : valueOf(ThumbnailType.class, thumb, ThumbnailType.SMALL);
        live_event = node.getBooleanAttributeWithName("LiveEvent");
        live_now = node.getBooleanAttributeWithName("LiveNow");
        exclusive = node.getBooleanAttributeWithName("Exclusive");
        showingSponsor = node.getBooleanAttributeWithName("Sponsored");
    }

    private static <E extends Enum<E>> E valueOf(Class<E> type, String name, E fallback) {
        try {
            return Enum.valueOf(type, name.trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
