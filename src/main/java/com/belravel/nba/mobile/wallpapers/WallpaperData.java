package com.belravel.nba.mobile.wallpapers;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The wallpapers feed (base_url + LOADING_PATH_WALLPAPERS): the Item elements of its root, each a
 * Downloadable.
 * <pre>
 * &lt;Wallpapers&gt;
 *   &lt;Item Id="1" Title="..." PreviewUrl="..." DownloadUrl="..."/&gt;
 * &lt;/Wallpapers&gt;
 * </pre>
 */
public class WallpaperData {
    public final ArrayList<Downloadable> wallpapers = new ArrayList<>();

    public WallpaperData(Node node) {
        for (Node item : node.getChildrenWithName("Item")) wallpapers.add(new Downloadable(item));
    }
}
