package com.belravel.nba.mobile.util;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * An entry of a sub-menu config, a home tab of type SUBMENU:
 * &lt;Item Type="LINK|KEEPSAKE" Title="" Description="" ImageUrl="" Url="yc://..." HighMemory="false" /&gt;.
 * Keepsakes that need much memory show on memory-rich devices only.
 */
public class SubMenuEntry {
    public enum SubMenuEntryType { LINK, KEEPSAKE }

    public final SubMenuEntryType type;
    public final String title, description, image_url, url;
    public final boolean high_memory;

    public SubMenuEntry(Node node) {
        type = "KEEPSAKE".equalsIgnoreCase(node.getAttributeWithName("Type")) ? SubMenuEntryType.KEEPSAKE : SubMenuEntryType.LINK;
        title = node.getAttributeWithName("Title");
        description = node.getAttributeWithName("Description");
        image_url = node.getAttributeWithName("ImageUrl");
        url = node.getAttributeWithName("Url");
        high_memory = node.getBooleanAttributeWithName("HighMemory");
    }
}
