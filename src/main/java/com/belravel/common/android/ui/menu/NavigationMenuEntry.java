package com.belravel.common.android.ui.menu;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * One entry of the app's navigation menu, read from an Item of the menu config:
 * <pre>
 * &lt;Item Type="ITEM" Title="Schedule" Description="" Icon="" BackgroundImage=""
 *       Url="yc://feature/SCHEDULE" Devices="mobile,tablet" Platforms="android,ios" /&gt;
 * </pre>
 * A missing Type is ITEM; missing Devices or Platforms mean every device and platform.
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
        title = node.getAttributeWithName("Title");
        description = node.getAttributeWithName("Description");
        icon_uri = node.getAttributeWithName("Icon");
        background_img_url = node.getAttributeWithName("BackgroundImage");
        url = node.getAttributeWithName("Url");
        app_launch_app_name = node.getAttributeWithName("AppName");
        app_launch_package_name = node.getAttributeWithName("PackageName");
        devices = node.getAttributeWithName("Devices").toLowerCase(Locale.US);
        platforms = node.getAttributeWithName("Platforms").toLowerCase(Locale.US);
    }

    public NavigationMenuEntry(EntryType type, String id) {
        this.type = type;
        this.id = id;
    }

    public boolean isTabletEntry() {
        return devices.isEmpty() || devices.contains("tablet");
    }

    public boolean isMobileEntry() {
        return devices.isEmpty() || devices.contains("mobile");
    }

    public boolean isAndroidEntry() {
        return platforms.isEmpty() || platforms.contains("android");
    }

    private static EntryType entryType(String type) {
        try {
            return type.isEmpty() ? EntryType.ITEM : EntryType.valueOf(type.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return EntryType.ITEM;
        }
    }
}
