/*
 * Reads a coach's page from one XML node into three immutable strings, taking name and title from
 * attributes.
 */
package com.belravel.nba.mobile.roster.coaches;

import com.belravel.common.android.xml.Node;

/** A coach's page: {@code <Coach Name="..." Title="..."><Bio>...</Bio></Coach>}. */
public class CoachBioData {
    public final String name, title, bio;

    public CoachBioData(Node node) {
        name = node.getAttributeWithName("Name");
        title = node.getAttributeWithName("Title");
        // trim drops any whitespace around the Bio text.
        bio = node.getTextForChild("Bio").trim();
    }
}
