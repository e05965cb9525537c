package com.belravel.nba.mobile.home.data;

import android.text.TextUtils;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

/**
 * A tab of a tab bar or of the home lists' filter bar: its id and list type (a missing Id is the
 * type's id), title, what a screen reader says for it, icon, whether it is selected at first, the
 * sub-menu config of a SUBMENU tab (Url), and its action, the link of the page it shows (for a
 * card list, yc://feature/CARDS?path=...&amp;majorResource=...&amp;minorResource=...):
 * <pre>
 * &lt;Tab Id="MEDIA" Type="MEDIA" Title="NEWS" AccessibilityText="News" IconUrl="" Url=""
 *      Default="true" Action="yc://feature/CARDS?path=home/news"/&gt;
 * </pre>
 * A tab without an Action has a null action.
 */
public class FilterBarTab {
    public final String id;
    public final HomeData.ListType list_type;
    public final String title;
    public final String accessibilityText;
    public final String icon_url;
    public final String url;
    public final boolean isDefault;
    private final YCUrl action;

    public FilterBarTab(Node node) {
        list_type = HomeData.ListType.fromString(node.getAttributeWithName("Type"));
        String tabId = node.getAttributeWithName("Id");
        id = tabId.isEmpty() ? HomeData.ListType.getId(list_type) : tabId;
        title = node.getAttributeWithName("Title");
        accessibilityText = node.getAttributeWithName("AccessibilityText");
        icon_url = node.getAttributeWithName("IconUrl");
        url = node.getAttributeWithName("Url");
        isDefault = node.getBooleanAttributeWithName("Default");
        String actionUrl = node.getAttributeWithName("Action");
        action = TextUtils.isEmpty(actionUrl) ? null : new YCUrl(actionUrl);
    }

    /** The tab's action; its query parameters can be changed in place. */
    public YCUrl getAction() {
        return action;
    }
}
