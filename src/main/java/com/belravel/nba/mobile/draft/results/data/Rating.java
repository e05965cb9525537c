package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.Locale;

/**
 * The fans' rating of a draft pick: {@code <Rating Show="true" Stars="3.5" Votes="1,204 votes"/>}.
 * Stars is the average on a 0 to 5 scale, shown in half stars.
 */
public class Rating implements Serializable {
    private static final long serialVersionUID = 1L;

    /** A number of stars in half-star steps. */
    public enum Stars {
        STARS_0_0, STARS_0_5, STARS_1_0, STARS_1_5, STARS_2_0, STARS_2_5,
        STARS_3_0, STARS_3_5, STARS_4_0, STARS_4_5, STARS_5_0;

        /** The nearest half star to a number such as "3.7" (3.5); 0 stars for anything else. */
        public static Stars fromString(String value) {
            try {
                int halves = Math.round(Float.parseFloat(value.trim()) * 2);
                return values()[Math.max(0, Math.min(values().length - 1, halves))];
            } catch (NumberFormatException | NullPointerException e) {
                return STARS_0_0;
            }
        }

        /** The number as the server takes it, such as "3.5". */
        public String toNetworkString() {
            return String.format(Locale.US, "%.1f", ordinal() / 2f);
        }
    }

    public final boolean show;
    public final Stars stars;
    public final String votes;

    public Rating(Node node) {
        show = node.getBooleanAttributeWithName("Show");
        stars = Stars.fromString(node.getAttributeWithName("Stars"));
        votes = node.getAttributeWithName("Votes");
    }
}
