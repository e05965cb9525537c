package com.belravel.nba.mobile.social.hub;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The Twitter timelines a screen can show, from
 * {@code <TwitterKit ComposeText="#BillsMafia"><Item Title="Bills" Type="SEARCH|COLLECTION|LIST"
 * Query="..." ListSlug="..." Owner="..." Default="true"/>...</TwitterKit>}. A SEARCH item's query
 * is the search, a COLLECTION item's the collection id; a LIST item names a list by its slug and
 * owner. The default item is the one marked Default, else the first.
 */
public class TwitterKitData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** One timeline. */
    public static class Item implements Serializable {
        private static final long serialVersionUID = 1L;

        public enum Type { SEARCH, COLLECTION, LIST }

        public final String title, listSlug, owner;
        /** Null when the feed names no known type. */
        public final Type type;
        final boolean isDefault;
        private final String query;

        Item(Node node) {
            title = node.getAttributeWithName("Title");
            listSlug = node.getAttributeWithName("ListSlug");
            owner = node.getAttributeWithName("Owner");
            query = node.getAttributeWithName("Query");
            isDefault = node.getBooleanAttributeWithName("Default");
            Type t;
            try {
                t = Type.valueOf(node.getAttributeWithName("Type").toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                t = null;
            }
            type = t;
        }

        public String getQuery() {
            return query;
        }
    }

    public final String composeText;
    public final ArrayList<Item> twitterKitItems = new ArrayList<>();

    public TwitterKitData(Node node) {
        composeText = node.getAttributeWithName("ComposeText");
        for (Node item : node.getChildrenWithName("Item")) twitterKitItems.add(new Item(item));
    }

    /** The item marked Default, else the first; null when there are none. */
    public Item getDefault() {
        for (Item item : twitterKitItems) if (item.isDefault) return item;
        return twitterKitItems.isEmpty() ? null : twitterKitItems.get(0);
    }
}
