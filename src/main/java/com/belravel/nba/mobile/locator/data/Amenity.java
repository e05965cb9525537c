package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Something to find in the venue, with its locations in order:
 * <pre>
 * &lt;Amenity Id="3" Name="Pizza Stand" Type="EAT" Keywords="pizza,food,slice" Description="..."&gt;
 *   &lt;Location .../&gt;...
 *   &lt;Menu&gt;&lt;Item Name="Cheese slice" Price="$8"/&gt;...&lt;/Menu&gt;
 * &lt;/Amenity&gt;
 * </pre>
 * An unknown Type is OTHER.
 */
public class Amenity extends ArrayList<Location> {
    private static final long serialVersionUID = 1L;

    public enum Type { EAT, DRINK, SHOP, RESTROOM, SERVICE, OTHER }

    public final String id, name, description;
    public final Type type;
    public final ArrayList<String> keywords = new ArrayList<>();
    /** The menu: each item's name and price. */
    public final ArrayList<String[]> menu = new ArrayList<>();

    public Amenity(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        description = node.getAttributeWithName("Description");
        Type t;
        try {
            t = Type.valueOf(node.getAttributeWithName("Type").toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            t = Type.OTHER;
        }
        type = t;
        for (String k : node.getAttributeWithName("Keywords").split(",")) {
            if (!k.trim().isEmpty()) keywords.add(k.trim().toLowerCase(Locale.US));
        }
        for (Node location : node.getChildrenWithName("Location")) add(new Location(location, name));
        if (node.hasChildWithName("Menu")) {
            for (Node item : node.getChildWithName("Menu").getChildrenWithName("Item")) {
                menu.add(new String[] { item.getAttributeWithName("Name"), item.getAttributeWithName("Price") });
            }
        }
    }

    /** The sections of all its locations, such as "105, 134". */
    public String getAllSections() {
        StringBuilder b = new StringBuilder();
        for (Location location : this) {
            if (b.length() > 0) b.append(", ");
            b.append(location.section);
        }
        return b.toString();
    }
}
