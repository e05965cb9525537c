package com.belravel.nba.mobile.statistics.team;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A named stat, read from {@code <Stat Name="Points per game" ShortName="PPG" Value="27.1"
 * Detail="3rd in NFL" NameSingular="Point" NamePlural="Points"/>}.
 */
public class NamedValueStat implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String name, shortName, value, detail, nameSingular, namePlural;

    public NamedValueStat(Node node) {
        name = node.getAttributeWithName("Name");
        shortName = node.getAttributeWithName("ShortName");
        value = node.getAttributeWithName("Value");
        detail = node.getAttributeWithName("Detail");
        nameSingular = node.getAttributeWithName("NameSingular");
        namePlural = node.getAttributeWithName("NamePlural");
    }
}
