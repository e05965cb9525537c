package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * The fans' rating of a draft pick: &lt;Rating Show="true" Votes="1,204" Stars="3.5" /&gt;; Stars
 * is the average in half stars.
 */
public class Rating implements Serializable {
    /** A number of stars in half-star steps. */
    public enum Stars {
        STARS_0_0, STARS_0_5, STARS_1_0, STARS_1_5, STARS_2_0, STARS_2_5, STARS_3_0, STARS_3_5, STARS_4_0,
        STARS_4_5, STARS_5_0;

        /** "3.5" is STARS_3_5; anything unreadable is no stars. */
        public static Stars fromString(String s) {
            try {
                int halves = Math.round(Float.parseFloat(s.trim()) * 2);
                return values()[Math.max(0, Math.min(halves, values().length - 1))];
            } catch (NumberFormatException | NullPointerException e) {
                return STARS_0_0;
            }
        }

        /** "3.5" for STARS_3_5. */
        public String toNetworkString() {
            return String.valueOf(ordinal() / 2) + "." + (ordinal() % 2 == 0 ? "0" : "5");
        }
    }

    public final boolean show;
    public final String votes;
    public final Stars stars;

    public Rating(Node node) {
        if (node == null) node = new Node();
        show = node.getBooleanAttributeWithName("Show");
        votes = node.getAttributeWithName("Votes");
        stars = Stars.fromString(node.getAttributeWithName("Stars"));
    }
}
