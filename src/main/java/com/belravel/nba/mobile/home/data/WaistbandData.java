package com.belravel.nba.mobile.home.data;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.model.DynamicTitleBarData;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.home.cards.CardStyle;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * A tab bar of card lists (cards_url + its path): its tabs (see FilterBarTab), whether the bar and
 * the title bar show, their colours, the title bar's images (see DynamicTitleBarData), and the
 * card list shown above the tabs (the link of AdditionalCardsList, whose Path parameter names the
 * list; none when it has no Path):
 * <pre>
 * &lt;Waistband HideTabs="false" ShowTitlebar="true"&gt;
 *   &lt;Style TitlebarBackgroundColor="#00338D" TitlebarTextColor="#FFFFFF" TabBackgroundColor="#00338D"
 *          TabIndicatorColor="#C60C30" TabTextColor="#B3C2DD" SelectedTabTextColor="#FFFFFF"&gt;
 *     &lt;Titlebar&gt;...&lt;/Titlebar&gt;
 *   &lt;/Style&gt;
 *   &lt;AdditionalCardsList Url="yc://feature/CARDS?Path=home/header&amp;amp;majorResource=HOME"/&gt;
 *   &lt;Tab Title="NEWS" Default="true" Action="yc://feature/CARDS?path=home/news"/&gt;
 * &lt;/Waistband&gt;
 * </pre>
 * Colours that are missing (or not colours) are the app's title bar colours; without a Titlebar
 * element the title bar keeps the page title. ShowTitlebar is true unless it says false.
 */
public class WaistbandData {
    public final ArrayList<FilterBarTab> cardTabs = new ArrayList<>();
    public final boolean hideTabs;
    private final boolean showTitlebar;
    private final Node style;
    private final YCUrl additionalCardsList;

    public WaistbandData(Node node) {
        hideTabs = node.getBooleanAttributeWithName("HideTabs");
        showTitlebar = !"false".equalsIgnoreCase(node.getAttributeWithName("ShowTitlebar").trim());
        Node styleNode = node.getChildWithName("Style");
        style = styleNode == null ? new Node("Style") : styleNode;
        Node list = node.getChildWithName("AdditionalCardsList");
        additionalCardsList = new YCUrl(list == null ? "" : list.getAttributeWithName("Url"));
        for (Node tab : node.getChildrenWithName("Tab")) cardTabs.add(new FilterBarTab(tab));
    }

    /** The link of the card list above the tabs; the same object on each call. */
    public YCUrl getAdditionalCardsListYcurl() {
        return additionalCardsList;
    }

    public boolean showTitlebar() {
        return showTitlebar;
    }

    /** The title bar's images, or null when the feed gives none. */
    public DynamicTitleBarData getDynamicTitleBarData() {
        Node titlebar = style.getChildWithName("Titlebar");
        return titlebar == null ? null : new DynamicTitleBarData(titlebar);
    }

    public int getTitlebarBackgroundColor(Context context) {
        return color(context, "TitlebarBackgroundColor", R.color.titlebar_background);
    }

    public int getTitlebarTextColor(Context context) {
        return color(context, "TitlebarTextColor", R.color.titlebar_text);
    }

    public int getTabBGColor(Context context) {
        return color(context, "TabBackgroundColor", R.color.titlebar_background);
    }

    public int getTabIndicatorColor(Context context) {
        return color(context, "TabIndicatorColor", R.color.accent);
    }

    public int getUnselectedTabTextColor(Context context) {
        return color(context, "TabTextColor", R.color.tab_text);
    }

    public int getSelectedTabTextColor(Context context) {
        return color(context, "SelectedTabTextColor", R.color.titlebar_text);
    }

    private int color(Context context, String attribute, int fallback) {
        Integer color = CardStyle.parse(style.getAttributeWithName(attribute));
        return color != null ? color : ContextCompat.getColor(context, fallback);
    }
}
