package com.belravel.common.android.ui.menu;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * One entry of the app's navigation menu (the side menu or a sub-menu), read from an Item of its
 * config:
 * <pre>
 * &lt;Item Type="ITEM" FormFactors="m" Platforms="A"&gt;
 *     &lt;Title&gt;Schedule&lt;/Title&gt; &lt;Description /&gt; &lt;IconURL /&gt; &lt;BackgroundImageURL /&gt;
 *     &lt;URL&gt;yc://feature/SCHEDULE&lt;/URL&gt; &lt;AppName /&gt; &lt;PackageName /&gt;
 * &lt;/Item&gt;
 * </pre>
 * A missing Type is ITEM. FormFactors holds m (mobile) and t (tablet), Platforms A (Android) and
 * I (iOS); missing, they mean every device and platform.
 */
public class NavigationMenuEntry {
    public enum EntryType { ITEM, KEEPSAKE, SECTION, DIVIDER, BACKGROUNDIMAGE, APP_DL_LAUNCH }

    public EntryType type;
    public String id;
    public String title = "";
    public String description = "";
    public String icon_uri = "";
    public String background_img_url = "";
    public String url = "";
    public String app_launch_app_name = "";
    public String app_launch_package_name = "";
    private String devices = "";
    private String platforms = "";

    public NavigationMenuEntry(Node node, String id) {
        this.id = id;
        type = entryType(node.getAttributeWithName("Type"));
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
        icon_uri = node.getTextForChild("IconURL");
        background_img_url = node.getTextForChild("BackgroundImageURL");
        url = node.getTextForChild("URL");
        app_launch_app_name = node.getTextForChild("AppName");
        app_launch_package_name = node.getTextForChild("PackageName");
        devices = node.getAttributeWithName("FormFactors").toLowerCase(Locale.US);
        platforms = node.getAttributeWithName("Platforms").toLowerCase(Locale.US);
    }

    public NavigationMenuEntry(EntryType type, String id) {
        this.type = type;
        this.id = id;
    }

    public boolean isTabletEntry() {
        return devices.isEmpty() || devices.contains("t");
    }

    public boolean isMobileEntry() {
        return devices.isEmpty() || devices.contains("m");
    }

    public boolean isAndroidEntry() {
        return platforms.isEmpty() || platforms.contains("a");
    }

    private static EntryType entryType(String type) {
        try {
            return type.isEmpty() ? EntryType.ITEM : EntryType.valueOf(type.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return EntryType.ITEM;
        }
    }
}
