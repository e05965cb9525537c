package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The custom tab bar config: &lt;TabBar Layout="home_filter_button_text"&gt;&lt;Tab .../&gt;&lt;/TabBar&gt;
 * (see FilterBarTab); Layout names the button layout, empty for the default.
 */
public class FilterBarConfigData {
    public final String layout;
    public final ArrayList<FilterBarTab> tabs = new ArrayList<>();

    public FilterBarConfigData(Node node) {
        if (node == null) node = new Node();
        layout = node.getAttributeWithName("Layout");
        for (Node tab : node.getChildrenWithName("Tab")) tabs.add(new FilterBarTab(tab));
    }
}
