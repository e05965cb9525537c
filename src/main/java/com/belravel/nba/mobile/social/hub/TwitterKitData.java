package com.belravel.nba.mobile.social.hub;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The Twitter timelines config (config_base_url + LOADING_PATH_TWITTER_KIT):
 * &lt;TwitterKit&gt;&lt;Item Type="SEARCH|COLLECTION" Query="#BillsMafia" Default="true" /&gt;&lt;/TwitterKit&gt;.
 * A COLLECTION's query is the collection's id.
 */
public class TwitterKitData {
    /** A timeline. */
    public static class Item {
        public enum Type { SEARCH, COLLECTION }

        public final Type type;
        public final boolean isDefault;
        private final String query;

        Item(Node node) {
            type = "COLLECTION".equalsIgnoreCase(node.getAttributeWithName("Type")) ? Type.COLLECTION : Type.SEARCH;
            query = node.getAttributeWithName("Query");
            isDefault = node.getBooleanAttributeWithName("Default");
        }

        public String getQuery() {
            return query;
        }
    }

    public final ArrayList<Item> twitterKitItems = new ArrayList<>();

    public TwitterKitData(Node node) {
        for (Node item : node.getChildrenWithName("Item")) twitterKitItems.add(new Item(item));
    }

    /** The item marked Default, else the first; null when there are none. */
    public Item getDefault() {
        for (Item item : twitterKitItems) {
            if (item.isDefault) return item;
        }
        return twitterKitItems.isEmpty() ? null : twitterKitItems.get(0);
    }
}
