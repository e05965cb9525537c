package com.belravel.nba.mobile.wallpapers;

import com.belravel.common.android.xml.Node;

/**
 * A file the user may download, such as a wallpaper or a ringtone: an Item element of the
 * wallpapers or ringtones feed,
 * <pre>
 * &lt;Item Id="12" Title="Highmark Stadium" PreviewUrl="http://.../12_small.jpg" DownloadUrl="http://.../12.jpg"/&gt;
 * </pre>
 * The id is a number (the wallpaper list uses it as the row id). Missing attributes give "".
 */
public class Downloadable {
    public final String id;
    public final String title;
    public final String preview_url;
    public final String download_url;

    public Downloadable(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        preview_url = node.getAttributeWithName("PreviewUrl");
        download_url = node.getAttributeWithName("DownloadUrl");
    }
}
