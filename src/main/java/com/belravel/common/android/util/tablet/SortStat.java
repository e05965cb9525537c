package com.belravel.common.android.util.tablet;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.Locale;

/**
 * One cell of a stats table, read from {@code <Stat Value="..." Width="L|M|S" Type="TEXT|LOGO|WL"
 * Plural="..." Singular="..."/>}. In a header row, Value is the column's label and Plural and
 * Singular describe it (for screen readers); Width sizes the column. A LOGO cell's value is a
 * team's tricode; a WL cell's value is a run of W and L.
 */
public class SortStat implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum Type { TEXT, LOGO, WL }

    public String value;
    public String width;
    public String pluralDesc;
    public String singluarDesc;
    public Type type;

    public SortStat(Node node) {
        value = node.getAttributeWithName("Value");
        width = node.hasAttributeWithName("Width") ? node.getAttributeWithName("Width") : "S";
        pluralDesc = node.getAttributeWithName("Plural");
        singluarDesc = node.getAttributeWithName("Singular");
        Type t;
        try {
            t = Type.valueOf(node.getAttributeWithName("Type").toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            t = Type.TEXT;
        }
        type = t;
    }
}
