package com.belravel.common.android.ui.menu;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.Locale;

/**
 * An entry of a menu feed (the side menu, a sub-menu page):
 * <pre>
 * &lt;Item Type="SECTION|DIVIDER|KEEPSAKE|BACKGROUNDIMAGE|APP_DL_LAUNCH" Platforms="A" FormFactors="m,t"&gt;
 *   &lt;Title&gt;Tickets&lt;/Title&gt; &lt;Description/&gt; &lt;IconURL/&gt; &lt;BackgroundImageURL/&gt;
 *   &lt;URL&gt;yc://feature/TICKETS&lt;/URL&gt; &lt;AppName/&gt; &lt;PackageName/&gt;
 * &lt;/Item&gt;
 * </pre>
 * Without a Type, an item with a background image is a BACKGROUNDIMAGE entry and any other a
 * LINK. Platforms (A for Android) and FormFactors (m for phones, t for tablets) list where the
 * entry shows; an entry without them shows everywhere.
 */
public class NavigationMenuEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum EntryType { LINK, SECTION, DIVIDER, KEEPSAKE, BACKGROUNDIMAGE, APP_DL_LAUNCH }

    public EntryType type;
    public String id;
    public String title = "";
    public String description = "";
    public String icon_uri = "";
    public String background_img_url = "";
    public String url = "";
    public String app_launch_app_name = "";
    public String app_launch_package_name = "";
    private String platforms = "";
    private String formFactors = "";

    public NavigationMenuEntry(EntryType type, String id) {
        this.type = type;
        this.id = id;
    }

    public NavigationMenuEntry(Node node, String id) {
        this.id = id;
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
        icon_uri = node.getTextForChild("IconURL");
        background_img_url = node.getTextForChild("BackgroundImageURL");
        url = node.getTextForChild("URL");
        app_launch_app_name = node.getTextForChild("AppName");
        app_launch_package_name = node.getTextForChild("PackageName");
        platforms = node.getAttributeWithName("Platforms").toUpperCase(Locale.US);
        formFactors = node.getAttributeWithName("FormFactors").toLowerCase(Locale.US);
        try {
            type = EntryType.valueOf(node.getAttributeWithName("Type").toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            type = background_img_url.isEmpty() ? EntryType.LINK : EntryType.BACKGROUNDIMAGE;
        }
    }

    public boolean isAndroidEntry() {
        return platforms.isEmpty() || platforms.contains("A");
    }

    public boolean isMobileEntry() {
        return formFactors.isEmpty() || formFactors.contains("m");
    }

    public boolean isTabletEntry() {
        return formFactors.isEmpty() || formFactors.contains("t");
    }
}
