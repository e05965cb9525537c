package com.belravel.nba.mobile.cheerleaders.calendar.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The cheerleader calendar feed (base_url + LOADING_PATH_CHEERLEADER_CALENDAR) or its gallery
 * (LOADING_PATH_CHEERLEADER_GALLERY): photos in order, the first being the cover. The calendar
 * screens hand it to each other in intents, as the list it is.
 * <pre>
 * &lt;Calendar&gt;
 *   &lt;Photo Id="jan" ThumbUrl="http://..." ImageUrl="http://..." SlideUrl="http://..."
 *          OverlayUrl="" DownloadUrl=""&gt;
 *     &lt;Social Url="http://..." Facebook="..." Twitter="..." Text="..."/&gt;
 *   &lt;/Photo&gt;
 * &lt;/Calendar&gt;
 * </pre>
 */
public class CheerleaderCalendarData extends ArrayList<CheerleaderCalendarPhoto> {
    private static final long serialVersionUID = 1L;

    public CheerleaderCalendarData(Node node) {
        for (Node photo : node.getChildrenWithName("Photo")) add(new CheerleaderCalendarPhoto(photo));
    }

    /** The photos of a list handed over in an intent. */
    public CheerleaderCalendarData(ArrayList<CheerleaderCalendarPhoto> photos) {
        super(photos);
    }
}
