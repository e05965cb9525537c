package com.belravel.nba.mobile.gamestats.table;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A game feed shown as a table of sections, such as the player stats, the drives, the injuries or
 * the game's news: each section has a title and an optional column heading, and rows of a label,
 * a value and an optional second line. A row with a Url opens it when tapped.
 * <pre>
 * &lt;Table&gt;
 *   &lt;Section Title="BILLS PASSING" Header="C/ATT  YDS  TD"&gt;
 *     &lt;Row Label="J. Allen" Value="20/30  250  2" Detail="" Url=""/&gt;
 *   &lt;/Section&gt;
 * &lt;/Table&gt;
 * </pre>
 */
public class GameTableData {
    public final ArrayList<Section> sections = new ArrayList<>();

    public GameTableData(Node node) {
        for (Node section : node.getChildrenWithName("Section")) sections.add(new Section(section));
    }

    public static class Section {
        public final String title;
        public final String header;
        public final ArrayList<Row> rows = new ArrayList<>();

        Section(Node node) {
            title = node.getAttributeWithName("Title");
            header = node.getAttributeWithName("Header");
            for (Node row : node.getChildrenWithName("Row")) rows.add(new Row(row));
        }
    }

    public static class Row {
        public final String label;
        public final String value;
        public final String detail;
        public final String url;

        Row(Node node) {
            label = node.getAttributeWithName("Label");
            value = node.getAttributeWithName("Value");
            detail = node.getAttributeWithName("Detail");
            url = node.getAttributeWithName("Url");
        }
    }
}
