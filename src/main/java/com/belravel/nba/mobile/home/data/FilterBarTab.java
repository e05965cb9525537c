package com.belravel.nba.mobile.home.data;

import android.text.TextUtils;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

/**
 * A tab of a tab bar: its title, what a screen reader says for it, whether it is selected at
 * first, and its action, the link of the page it shows (for a card list,
 * yc://feature/CARDS?path=...&amp;majorResource=...&amp;minorResource=...):
 * <pre>
 * &lt;Tab Title="NEWS" AccessibilityText="News" Default="true" Action="yc://feature/CARDS?path=home/news"/&gt;
 * </pre>
 * A tab without an Action has a null action.
 */
public class FilterBarTab {
    public final String title;
    public final String accessibilityText;
    public final boolean isDefault;
    private final YCUrl action;

    public FilterBarTab(Node node) {
        title = node.getAttributeWithName("Title");
        accessibilityText = node.getAttributeWithName("AccessibilityText");
        isDefault = node.getBooleanAttributeWithName("Default");
        String url = node.getAttributeWithName("Action");
        action = TextUtils.isEmpty(url) ? null : new YCUrl(url);
    }

    /** The tab's action; its query parameters can be changed in place. */
    public YCUrl getAction() {
        return action;
    }
}
