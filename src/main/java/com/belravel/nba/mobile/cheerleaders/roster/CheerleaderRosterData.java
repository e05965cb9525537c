package com.belravel.nba.mobile.cheerleaders.roster;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The cheerleader roster feed (base_url + LOADING_PATH_CHEERLEADER_ROSTER) or gallery feed
 * (LOADING_PATH_CHEERLEADER_GALLERY): photos in order. The cheerleader screens hand it to each
 * other in intents, as the list it is.
 * <pre>
 * &lt;Cheerleaders&gt;
 *   &lt;Photo Id="c1" Name="Ashley" ThumbUrl="http://..." ImageUrl="http://..."/&gt;
 * &lt;/Cheerleaders&gt;
 * </pre>
 */
public class CheerleaderRosterData extends ArrayList<CheerleaderRosterPhoto> {
    private static final long serialVersionUID = 1L;

    public CheerleaderRosterData(Node node) {
        for (Node photo : node.getChildrenWithName("Photo")) add(new CheerleaderRosterPhoto(photo));
    }

    /** The photos of a list handed over in an intent. */
    public CheerleaderRosterData(ArrayList<CheerleaderRosterPhoto> photos) {
        super(photos);
    }
}
