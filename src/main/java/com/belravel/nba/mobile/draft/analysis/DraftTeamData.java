package com.belravel.nba.mobile.draft.analysis;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A team's draft analysis (LOADING_PATH_DRAFT_ANALYSIS + team id):
 * {@code <Team Title="Buffalo Bills"><Needs>WR, CB, DT</Needs><Text>The Bills ...</Text></Team>}.
 */
public class DraftTeamData implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String title;
    /** The team's needs. */
    public final String description;
    public final String text;

    public DraftTeamData(Node node) {
        title = node.getAttributeWithName("Title");
        description = node.getTextForChild("Needs");
        text = node.getTextForChild("Text");
    }
}
