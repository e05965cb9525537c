package com.belravel.nba.mobile.c2dm;

import com.belravel.common.android.xml.Node;

/**
 * A push topic the user can follow:
 * &lt;Tag Id="BREAKING" Description="Breaking news" EnabledByDefault="true" ExclusiveId=""
 * Test="false" Hidden="false" Header="false" /&gt;. Tags sharing an ExclusiveId exclude each
 * other; a Header tag is only a heading. enabled says whether the user follows it.
 */
public class NotificationTag {
    public final String tag_id, description, exclusive_id;
    public final boolean enabled_by_default, isTest, hidden, isHeader;
    public boolean enabled;

    public NotificationTag(Node node) {
        tag_id = node.getAttributeWithName("Id");
        description = node.getAttributeWithName("Description");
        exclusive_id = node.getAttributeWithName("ExclusiveId");
        enabled_by_default = node.getBooleanAttributeWithName("EnabledByDefault");
        isTest = node.getBooleanAttributeWithName("Test");
        hidden = node.getBooleanAttributeWithName("Hidden");
        isHeader = node.getBooleanAttributeWithName("Header");
    }
}
