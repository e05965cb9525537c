package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * A tab of the home lists' filter bar:
 * &lt;Tab Id="MEDIA" Type="MEDIA" Title="NEWS" IconUrl="" Url="" /&gt;. Url is the sub-menu
 * config of a SUBMENU tab. A missing Id is the type's id.
 */
public class FilterBarTab {
    public final String id;
    public final HomeData.ListType list_type;
    public final String title;
    public final String icon_url;
    public final String url;

    public FilterBarTab(Node node) {
        list_type = HomeData.ListType.fromString(node.getAttributeWithName("Type"));
        String tabId = node.getAttributeWithName("Id");
        id = tabId.isEmpty() ? HomeData.ListType.getId(list_type) : tabId;
        title = node.getAttributeWithName("Title");
        icon_url = node.getAttributeWithName("IconUrl");
        url = node.getAttributeWithName("Url");
    }
}
