package com.belravel.nba.mobile.media.audio;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.wallpapers.Downloadable;

import java.util.ArrayList;

/**
 * A ringtones feed (base_url + the screen's path): the Item elements of its root, in order, each
 * a Downloadable whose PreviewUrl is played and whose DownloadUrl is saved.
 * <pre>
 * &lt;Ringtones&gt;
 *   &lt;Item Id="1" Title="Touchdown Horn" PreviewUrl="http://.../horn.mp3" DownloadUrl="http://.../horn.mp3"/&gt;
 * &lt;/Ringtones&gt;
 * </pre>
 */
public class AudioDownloadData extends ArrayList<Downloadable> {
    public AudioDownloadData(Node node) {
        for (Node item : node.getChildrenWithName("Item")) add(new Downloadable(item));
    }
}
