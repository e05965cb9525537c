package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * A player of an injury report: {@code <Player Id Number Name Injury="Knee" Wed="NONE|LIMITED|FULL"
 * Thu=".." Fri=".."/>}, with his practice on each day of the week's report (NONE: did not
 * practise; LIMITED; FULL; anything else, such as a day still to come, is UNKNOWN).
 */
public class InjuryPlayer {
    public enum PracticeStatus { NONE, LIMITED, FULL, UNKNOWN }

    public final String id, number, name, injury;
    public final PracticeStatus wed, thu, fri;

    public InjuryPlayer(Node node) {
        id = node.getAttributeWithName("Id");
        number = node.getAttributeWithName("Number");
        name = node.getAttributeWithName("Name");
        injury = node.getAttributeWithName("Injury");
        wed = status(node.getAttributeWithName("Wed"));
        thu = status(node.getAttributeWithName("Thu"));
        fri = status(node.getAttributeWithName("Fri"));
    }

    private static PracticeStatus status(String value) {
        try {
            return PracticeStatus.valueOf(value.trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return PracticeStatus.UNKNOWN;
        }
    }
}
